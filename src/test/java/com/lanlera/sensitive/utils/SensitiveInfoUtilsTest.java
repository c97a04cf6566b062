/*
 * Pins the masking for each type on typical values and the edge cases: blank input returned
 * unchanged and values too short for both kept ends hidden entirely.
 */
package com.lanlera.sensitive.utils;

import static com.lanlera.sensitive.enums.SensitiveTypeEnum.BANK_CARD;
import static com.lanlera.sensitive.enums.SensitiveTypeEnum.CHINESE_NAME;
import static com.lanlera.sensitive.enums.SensitiveTypeEnum.EMAIL;
import static com.lanlera.sensitive.enums.SensitiveTypeEnum.ID_CARD;
import static com.lanlera.sensitive.enums.SensitiveTypeEnum.MOBILE_PHONE;
import static com.lanlera.sensitive.enums.SensitiveTypeEnum.PASSWORD;
import static com.lanlera.sensitive.utils.SensitiveInfoUtils.convertMsg;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class SensitiveInfoUtilsTest {

    @Test
    public void masksEachTypeKeepingLength() {
        assertEquals("张**", convertMsg(CHINESE_NAME, "张三丰"));
        // 18 characters keep the last 4, leaving 14 asterisks.
        assertEquals("**************1234", convertMsg(ID_CARD, "110101199003071234"));
        assertEquals("138****5678", convertMsg(MOBILE_PHONE, "13812345678"));
        // 19 digits keep the first 6 and last 4, leaving 9 asterisks.
        assertEquals("622202*********0123", convertMsg(BANK_CARD, "6222021234567890123"));
        assertEquals("a****@example.com", convertMsg(EMAIL, "alice@example.com"));
        assertEquals("******", convertMsg(PASSWORD, "secret"));
    }

    @Test
    public void blankStaysAndShortValueIsHiddenWhole() {
        assertEquals("", convertMsg(MOBILE_PHONE, ""));
        assertEquals("*******", convertMsg(MOBILE_PHONE, "1381234"));
        // One character is not longer than the one kept, so it is hidden.
        assertEquals("*", convertMsg(CHINESE_NAME, "张"));
        // The part before @ has length 1, so it is fully masked while the domain stays.
        assertEquals("*@example.com", convertMsg(EMAIL, "a@example.com"));
    }
}
