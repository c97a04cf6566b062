package com.lanlera.log.util;

import static org.junit.Assert.assertEquals;

import com.lanlera.log.example.LogExample.Address;
import com.lanlera.log.example.LogExample.User;

import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

import org.junit.Test;

public class LogFormatUtilTest {
    private static final User USER = new User("张三丰", "13812345678", "alice@example.com",
            new Address("Beijing", "Chaoyang"), Arrays.asList("vip", "new"));
    private static final String USER_LINE = "User{name:张** mobile:138****5678 email:a****@example.com "
            + "Address{city:Beijing district:Chaoyang   }  tags:vip new }";

    @Test
    public void formatsBeanWithMaskedFieldsNestedBeanAndList() {
        assertEquals(USER_LINE, LogFormatUtil.formatBean(USER));
    }

    @Test
    public void formatsMapCollectionAndArray() {
        Map<String, Object> map = Collections.<String, Object>singletonMap("user", USER);
        assertEquals("user:" + USER_LINE + " ", LogFormatUtil.formatMap(map));
        assertEquals(USER_LINE + " 7 ", LogFormatUtil.formatCollection(Arrays.asList(USER, 7)));
        assertEquals("1 2  text user:" + USER_LINE + "  ",
                LogFormatUtil.formatObjectArray(new Object[]{Arrays.asList(1, 2), "text", map}));
    }

    @Test
    public void nullInputsGiveTheirMessages() {
        assertEquals(LogFormatUtil.OBJECT_IS_NULL, LogFormatUtil.formatBean(null));
        assertEquals("Map is NULL.", LogFormatUtil.formatMap(null));
        assertEquals(LogFormatUtil.OBJECT_IS_NULL, LogFormatUtil.formatCollection(null));
        assertEquals("Object[] is NULL.", LogFormatUtil.formatObjectArray(null));
    }
}
