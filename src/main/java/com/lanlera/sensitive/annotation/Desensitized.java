package com.lanlera.sensitive.annotation;

import com.lanlera.sensitive.enums.SensitiveTypeEnum;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 字段脱敏标识，格式化打印日志时按类型对字段内容进行脱敏
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface Desensitized {

    /**
     * 脱敏类型
     */
    SensitiveTypeEnum type();
}
