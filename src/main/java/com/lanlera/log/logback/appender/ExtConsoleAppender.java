package com.lanlera.log.logback.appender;

import ch.qos.logback.core.ConsoleAppender;

/**
 * 标量扩展ConsoleAppender
 */
public class ExtConsoleAppender<E> extends ConsoleAppender<E> {

}
