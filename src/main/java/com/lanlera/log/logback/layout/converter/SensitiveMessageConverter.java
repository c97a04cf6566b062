/*
 * Prints the event's message with its {} placeholders already filled in, and turns a null or
 * whitespace-only message into an empty string.
 */
package com.lanlera.log.logback.layout.converter;

import ch.qos.logback.classic.pattern.ClassicConverter;
import ch.qos.logback.classic.spi.ILoggingEvent;

import org.apache.commons.lang.StringUtils;

/**
 * 输出格式化后的日志消息，空消息输出空串
 */
public class SensitiveMessageConverter extends ClassicConverter {

    @Override
    public String convert(ILoggingEvent iLoggingEvent) {
        String msg = iLoggingEvent.getFormattedMessage();
        if (StringUtils.isBlank(msg)) {
            return "";
        }
        return msg;
    }
}
