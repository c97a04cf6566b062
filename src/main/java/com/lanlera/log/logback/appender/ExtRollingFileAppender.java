package com.lanlera.log.logback.appender;

import ch.qos.logback.core.rolling.RollingFileAppender;

/**
 * 标量扩展RollingFileAppender
 */
public class ExtRollingFileAppender<E> extends RollingFileAppender<E> {

}
