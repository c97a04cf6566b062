/*
 * Registers custom conversion words in Logback's pattern-layout converter map when this class
 * loads, so patterns can use %sensitiveMsg, %logTraceId and %extJson. The "thread" entry makes
 * %thread resolve to ThreadIdConverter instead of Logback's built-in thread-name converter.
 */
package com.lanlera.log.logback.layout;

import ch.qos.logback.classic.PatternLayout;

import com.lanlera.log.logback.layout.converter.ExtJsonConverter;
import com.lanlera.log.logback.layout.converter.LogTraceIdConverter;
import com.lanlera.log.logback.layout.converter.SensitiveMessageConverter;
import com.lanlera.log.logback.layout.converter.ThreadIdConverter;

/**
 * thread
 * logTraceId
 * sensitiveMsg 脱敏日志
 * extJson
 * Logback 配置文件扩展layout
 */
public class ExtLayout extends PatternLayout {

    static {
        // 自定义的线程id的转换规则的key值是 thread
        defaultConverterMap.put("thread", ThreadIdConverter.class.getName());
        defaultConverterMap.put("sensitiveMsg", SensitiveMessageConverter.class.getName());
        defaultConverterMap.put("logTraceId", LogTraceIdConverter.class.getName());
        defaultConverterMap.put("extJson", ExtJsonConverter.class.getName());
    }
}
