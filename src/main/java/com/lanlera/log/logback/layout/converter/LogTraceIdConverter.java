/*
 * Logback converter that prints the key held in a static per-thread slot, which callers set and
 * clear through the two static helpers; an unset or blank key renders as an empty string.
 */
package com.lanlera.log.logback.layout.converter;

import ch.qos.logback.classic.pattern.ClassicConverter;
import ch.qos.logback.classic.spi.ILoggingEvent;

import org.apache.commons.lang.StringUtils;

/**
 * 输出当前线程设置的日志唯一键，未设置时输出空串
 */
public class LogTraceIdConverter extends ClassicConverter {
    /**
     * LOG_TRACE_ID value
     */
    public static final ThreadLocal<String> LOG_TRACE_ID_THREAD_LOCAL = new ThreadLocal<>();

    public static void resetLogTraceId() {
        LOG_TRACE_ID_THREAD_LOCAL.remove();
    }

    public static void setLogTraceId(String logTraceId) {
        LOG_TRACE_ID_THREAD_LOCAL.set(logTraceId);
    }

    @Override
    public String convert(ILoggingEvent iLoggingEvent) {
        // Reads the slot of the thread that renders the event.
        String logTraceId = LOG_TRACE_ID_THREAD_LOCAL.get();
        if (StringUtils.isNotBlank(logTraceId)) {
            return logTraceId;
        }
        return "";
    }
}
