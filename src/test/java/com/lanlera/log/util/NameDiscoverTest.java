/*
 * Checks that parameter names of pay are read both from OrderService and from a proxy class built
 * on it.
 */
package com.lanlera.log.util;

import static org.junit.Assert.assertArrayEquals;

import com.lanlera.log.example.OrderService;

import org.junit.Test;
import org.springframework.aop.aspectj.annotation.AspectJProxyFactory;

public class NameDiscoverTest {
    private static final String[] NAMES = {"orderId", "userId", "amount"};

    @Test
    public void givesParameterNamesOfClassAndOfItsProxy() throws Exception {
        // No aspect is added; the proxy only supplies a second class to look the method up on.
        Object proxy = new AspectJProxyFactory(new OrderService()).getProxy();
        for (Class<?> c : new Class<?>[]{OrderService.class, proxy.getClass()}) {
            assertArrayEquals(c.getName(), NAMES,
                    NameDiscover.getParameterNames(c.getMethod("pay", String.class, String.class, int.class)));
        }
    }
}
