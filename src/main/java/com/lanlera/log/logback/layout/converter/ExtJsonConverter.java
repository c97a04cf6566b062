/*
 * Keeps an optional JSON snippet for each thread and prints it wherever a pattern uses %extJson.
 * Callers store it with setExtJson before logging and clear it with resetExtJson afterwards, and
 * convert only reads the value of the thread that formats the event.
 */
package com.lanlera.log.logback.layout.converter;

import ch.qos.logback.classic.pattern.ClassicConverter;
import ch.qos.logback.classic.spi.ILoggingEvent;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 输出当前线程设置的扩展json，未设置时输出空串
 */
public class ExtJsonConverter extends ClassicConverter {
    private static final Logger log = LoggerFactory.getLogger(ExtJsonConverter.class);
    /**
     * EXT_JSON value
     */
    public static final ThreadLocal<String> EXT_JSON_THREAD_LOCAL = new ThreadLocal<>();

    /**
     * 分隔符
     */
    public static final String SPLIT = "|";
    /**
     * 正则校验
     */
    public static final String REGEX = "^[\r\n\f\t\\x20]*[\\{\\[][\\s\\S]*";

    /**
     * On pooled threads, skipping this call lets the value show up in later, unrelated log lines
     * on the same thread.
     */
    public static void resetExtJson() {
        EXT_JSON_THREAD_LOCAL.remove();
    }

    /**
     * Blank input is ignored and leaves any earlier value in place. Otherwise the text must start
     * with { or [ after optional whitespace and must not contain |, so ' {"a":1}' is stored while
     * 'a=1' is only logged as an error.
     */
    public static void setExtJson(String extJson) {
        if (StringUtils.isBlank(extJson)) {
            return;
        }
        // json 格式校验
        if (extJson.matches(REGEX) && !extJson.contains(SPLIT)) {
            EXT_JSON_THREAD_LOCAL.set(extJson);
        } else {
            log.error("extJson format error [{}]", extJson);
        }
    }

    @Override
    public String convert(ILoggingEvent iLoggingEvent) {
        String extJson = EXT_JSON_THREAD_LOCAL.get();
        if (StringUtils.isNotBlank(extJson)) {
            return extJson;
        }
        return "";
    }
}
