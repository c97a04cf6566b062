package com.lanlera.log.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 方法备注
 *给日志打印添加唯一键
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface LogTraceId {

    /**
     * 唯一键标识
     */
    String prefix() default "";

    /**
     * 该参数 作为唯一键
     */
    String[] filed() default {};
}
