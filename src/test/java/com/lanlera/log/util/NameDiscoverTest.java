package com.lanlera.log.util;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;

public class NameDiscoverTest {

    public void pay(String orderId, String userId, int amount) {
    }

    @Test
    public void givesParameterNames() throws Exception {
        assertArrayEquals(new String[]{"orderId", "userId", "amount"},
                NameDiscover.getParameterNames(getClass().getMethod("pay", String.class, String.class, int.class)));
    }
}
