/*
 * Writes events to the rolling file only when the root logger level is DEBUG, checking once on the
 * first non-null event and caching the result.
 */
package com.lanlera.log.logback.appender;

import ch.qos.logback.classic.Level;
import ch.qos.logback.classic.LoggerContext;
import ch.qos.logback.core.rolling.RollingFileAppender;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 标量扩展RollingFileAppender，在root的logger级别为debug的状态下，该日志输出才会被启用，否则关闭
 */
public class ExtDebugRollingFileAppender<E> extends RollingFileAppender<E> {

    /**
     * Shared by every instance; null means the root level is not yet checked.
     */
    private static Boolean enable = null;

    @Override
    protected void append(E eventObject) {
        if(enable == null && eventObject != null) {
            LoggerContext lc = (LoggerContext) LoggerFactory.getILoggerFactory();
            Level rootLevel = lc.getLogger(Logger.ROOT_LOGGER_NAME).getLevel();
            // Any other root level, such as INFO, gives false and stops output.
            enable = Level.DEBUG.equals(rootLevel);
        }
        if(enable)
            super.append(eventObject);
    }
}
