package com.lanlera.sensitive.enums;

/**
 * 脱敏类型
 */
public enum SensitiveTypeEnum {
    /**
     * 中文名，只显示第一个字
     */
    CHINESE_NAME,
    /**
     * 身份证号，只显示后4位
     */
    ID_CARD,
    /**
     * 手机号，显示前3位和后4位
     */
    MOBILE_PHONE,
    /**
     * 银行卡号，显示前6位和后4位
     */
    BANK_CARD,
    /**
     * 电子邮箱，只显示@前的第一个字符和@及域名
     */
    EMAIL,
    /**
     * 密码，全部隐藏
     */
    PASSWORD
}
