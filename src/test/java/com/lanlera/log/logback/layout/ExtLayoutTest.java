/*
 * Renders events through the custom layout with a pattern joining thread id, trace key, extra JSON
 * and masked message by pipes, so empty columns show as adjacent pipes. Static state a test sets
 * is cleared after each test so the next one starts empty.
 */
package com.lanlera.log.logback.layout;

import static org.junit.Assert.assertEquals;

import ch.qos.logback.classic.Level;
import ch.qos.logback.classic.Logger;
import ch.qos.logback.classic.spi.LoggingEvent;

import com.lanlera.log.logback.layout.converter.ExtJsonConverter;
import com.lanlera.log.logback.layout.converter.LogTraceIdConverter;

import org.junit.After;
import org.junit.Test;
import org.slf4j.LoggerFactory;

public class ExtLayoutTest {
    private static final Logger LOGGER = (Logger) LoggerFactory.getLogger(ExtLayoutTest.class);

    private static String render(String message) {
        ExtLayout layout = new ExtLayout();
        layout.setContext(LOGGER.getLoggerContext());
        // The assertions compare the %thread column with Thread.getId(), so it must print the
        // numeric thread id.
        layout.setPattern("%thread|%logTraceId|%extJson|%sensitiveMsg");
        layout.start();
        return layout.doLayout(new LoggingEvent(Logger.FQCN, LOGGER, Level.INFO, message, null, null));
    }

    @After
    public void reset() {
        LogTraceIdConverter.resetLogTraceId();
        ExtJsonConverter.resetExtJson();
    }

    @Test
    public void rendersThreadIdTraceIdExtJsonAndMessage() {
        long threadId = Thread.currentThread().getId();
        // A blank message with nothing set renders as the id followed by three pipes with nothing
        // between.
        assertEquals(threadId + "|||", render(" "));
        LogTraceIdConverter.setLogTraceId("order_42");
        ExtJsonConverter.setExtJson("{\"a\":1}");
        assertEquals(threadId + "|order_42|{\"a\":1}|hello", render("hello"));
    }

    @Test
    public void setExtJsonKeepsJsonAndRefusesOtherText() {
        String kept = Thread.currentThread().getId() + "|| [1,2]|";
        // The leading space is kept, showing the value is printed as given.
        ExtJsonConverter.setExtJson(" [1,2]");
        assertEquals(kept, render(""));
        ExtJsonConverter.setExtJson("{\"a\":\"x|y\"}");
        // Both the pipe-containing JSON and plain text are refused, so the render still shows "
        // [1,2]".
        ExtJsonConverter.setExtJson("plain text");
        assertEquals(kept, render(""));
    }
}
