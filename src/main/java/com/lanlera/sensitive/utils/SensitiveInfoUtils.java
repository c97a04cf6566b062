/*
 * Masks sensitive text by type, keeping a set number of leading and trailing characters and
 * replacing every other character with one asterisk, so length is kept. convertMsg picks the
 * counts for each type and mask applies them.
 */
package com.lanlera.sensitive.utils;

import com.lanlera.sensitive.enums.SensitiveTypeEnum;

import org.apache.commons.lang.StringUtils;

/**
 * 敏感信息脱敏工具类，隐藏的字符以*替换，长度不变
 */
public final class SensitiveInfoUtils {
    /**
     * 替换字符
     */
    public static final String MASK = "*";

    private SensitiveInfoUtils() {
    }

    /**
     * 按脱敏类型对内容进行脱敏
     *
     * @param type  脱敏类型
     * @param value 要脱敏的内容
     * @return 脱敏后的内容，空串原样返回
     */
    public static String convertMsg(SensitiveTypeEnum type, String value) {
        // Null, empty and whitespace-only values come back unchanged.
        if (StringUtils.isBlank(value)) {
            return value;
        }
        switch (type) {
            case CHINESE_NAME:
                return mask(value, 1, 0);
            case ID_CARD:
                return mask(value, 0, 4);
            case MOBILE_PHONE:
                return mask(value, 3, 4);
            case BANK_CARD:
                return mask(value, 6, 4);
            case EMAIL:
                int idx = value.indexOf('@');
                if (idx < 0) {
                    idx = value.length();
                }
                return mask(value.substring(0, idx), 1, 0) + value.substring(idx);
            // PASSWORD reaches this branch and keeps no characters, so every one is hidden.
            default:
                return mask(value, 0, 0);
        }
    }

    /**
     * 保留前left位和后right位，其余以*替换；长度不超过保留位数时全部替换
     */
    private static String mask(String value, int left, int right) {
        int length = value.length();
        // Too short to keep both ends: "1381234" as a mobile number has 7 ≤ 3 + 4 characters, so
        // it becomes seven asterisks.
        if (length <= left + right) {
            return StringUtils.repeat(MASK, length);
        }
        return value.substring(0, left) + StringUtils.repeat(MASK, length - left - right)
                + value.substring(length - right);
    }
}
