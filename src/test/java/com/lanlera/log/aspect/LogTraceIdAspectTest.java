/*
 * Checks the aspect end to end by calling a proxied service and reading the key column back from
 * the log file written by the test logging setup. Each assertion finds the last line containing
 * its message, so the line must already be in the file when it is read.
 */
package com.lanlera.log.aspect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.lanlera.log.example.OrderService;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.junit.Test;
import org.slf4j.LoggerFactory;
import org.springframework.aop.aspectj.annotation.AspectJProxyFactory;

public class LogTraceIdAspectTest {
    /**
     * Built once per test instance with the aspect added, so annotated methods run through around.
     */
    private final OrderService orders = proxy();

    private static OrderService proxy() {
        AspectJProxyFactory factory = new AspectJProxyFactory(new OrderService());
        factory.addAspect(LogTraceIdAspect.class);
        return factory.getProxy();
    }

    /**
     * app.log 中最后一条含 text 的日志的 %logTraceId 列
     */
    private static String logTraceIdOf(String text) throws Exception {
        // Scans from the end so the newest matching line wins; if no line matches, the index falls
        // below zero and get throws, failing the test.
        List<String> lines = Files.readAllLines(Paths.get("target/logs/app.log"), StandardCharsets.UTF_8);
        for (int i = lines.size() - 1; ; i--) {
            if (lines.get(i).contains(text)) {
                // The key is the text between the first "] [" and the next "]", so the log pattern
                // must place it inside that bracket pair.
                return StringUtils.substringBetween(lines.get(i), "] [", "]");
            }
        }
    }

    @Test
    public void idOfPrefixAndFiledValuesHoldsOnlyInsideTheCall() throws Exception {
        orders.pay("42", "u7", 5);
        LoggerFactory.getLogger(LogTraceIdAspectTest.class).info("after pay");
        assertEquals("order_42_u7", logTraceIdOf("pay order 42 of user u7: 5"));
        // The slot was cleared when pay returned, so the line logged afterwards has an empty key
        // column.
        assertEquals("", logTraceIdOf("after pay"));
    }

    @Test
    public void bareAnnotationGivesEachCallItsOwnId() throws Exception {
        orders.query("a");
        orders.query("b");
        String first = logTraceIdOf("query order a");
        // A bare annotation yields a UUID with dashes removed: 32 lowercase hex characters.
        assertTrue(first, first.matches("[0-9a-f]{32}"));
        assertNotEquals(first, logTraceIdOf("query order b"));
    }

    @Test
    public void nestedCallPutsBackTheCallersId() throws Exception {
        orders.refund("43", orders);
        // The inner query gets its own random key, and once it returns, refund's key "refund_43"
        // is back for the following line.
        assertTrue(logTraceIdOf("query order 43").matches("[0-9a-f]{32}"));
        assertEquals("refund_43", logTraceIdOf("refund order 43"));
    }
}
