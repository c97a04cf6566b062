package com.lanlera.log.logback.layout.converter;

import ch.qos.logback.classic.pattern.ClassicConverter;
import ch.qos.logback.classic.spi.ILoggingEvent;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 标量扩展json
 */
public class ExtJsonConverter extends ClassicConverter {

    public static final ThreadLocal<String> EXT_JSON_THREAD_LOCAL = new ThreadLocal<>();
    private static final Logger logger = LoggerFactory.getLogger(ExtJsonConverter.class);

    /**
     * 支持类型为,json格式
     */
    public static final String SPLIT = "|";
    public static final String REGEX = "^[\r\n\f\t\\x20]*[\\{\\[][\\s\\S]*";

    public static void resetExtJson() {
        EXT_JSON_THREAD_LOCAL.remove();
    }

    public static void setExtJson(String extJson) {
        if (StringUtils.isBlank(extJson)) {
            return;
        }
        try {
            if (!extJson.matches(REGEX)) {
                throw new Exception("json格式错误");
            }
            if (extJson.contains(SPLIT)) {
                throw new Exception("json扩展域中不能出现|");
            }
            EXT_JSON_THREAD_LOCAL.set(extJson);
        } catch (Exception e) {
            logger.error("扩展日志格式错误", e);
        }
    }

    @Override
    public String convert(ILoggingEvent event) {
        try {
            String extJson = EXT_JSON_THREAD_LOCAL.get();
            if (StringUtils.isNotBlank(extJson)) {
                return extJson;
            } else {
                return "";
            }
        } catch (Throwable t) {
            System.err.println("ExtJsonConverter处理异常" + t.getMessage());
            return "";
        }
    }
}
