/*
 * Checks that one debug line reaches both app.log and debug.log under target/logs, with a random
 * UUID in the message so a match can only come from this run.
 */
package com.lanlera.log.logback.appender;

import static org.junit.Assert.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.UUID;

import org.junit.Test;
import org.slf4j.LoggerFactory;

public class ExtRollingFileAppenderTest {

    @Test
    public void debugLineReachesAppLogAndDebugLog() throws Exception {
        String message = "file check " + UUID.randomUUID();
        LoggerFactory.getLogger(ExtRollingFileAppenderTest.class).debug(message);
        for (String file : new String[]{"target/logs/app.log", "target/logs/debug.log"}) {
            // Each file is read right after logging, so the line must already be written.
            String text = new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8);
            assertTrue(file, text.contains(message));
        }
    }
}
