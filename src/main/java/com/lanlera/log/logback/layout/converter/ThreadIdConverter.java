/*
 * Logback converter printing the numeric id of the thread that renders the event.
 */
package com.lanlera.log.logback.layout.converter;

import ch.qos.logback.classic.pattern.ClassicConverter;
import ch.qos.logback.classic.spi.ILoggingEvent;

/**
 * 输出当前线程的线程id
 */
public class ThreadIdConverter extends ClassicConverter {

    @Override
    public String convert(ILoggingEvent iLoggingEvent) {
        return String.valueOf(Thread.currentThread().getId());
    }
}
