/*
 * Logs to System.out only. error and fatal with a cause print the stack trace to the same stream
 * right after the line.
 */
package com.synovio.prodfeintegration.observability;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

/**
 * Writes one line a message to standard output: date and time, thread name, level and message.
 */
public final class DefaultLogger implements Logger {

    /**
     * Local time on a 24-hour clock, with no zone and no milliseconds.
     */
    private static final DateTimeFormatter FORMAT = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    @Override
    public void debug(String message) {
        print("DEBUG", message);
    }

    @Override
    public void error(String message) {
        print("ERROR", message);
    }

    @Override
    public void error(String message, Throwable cause) {
        print("ERROR", message);
        cause.printStackTrace(System.out);
    }

    @Override
    public void fatal(String message, Throwable cause) {
        print("FATAL", message);
        // fatal differs from error only in its level text; it neither exits nor rethrows.
        cause.printStackTrace(System.out);
    }

    private void print(String level, String message) {
        System.out.printf("%s [%s] %s %s%n",
                LocalDateTime.now().format(FORMAT), Thread.currentThread().getName(), level, message);
    }
}
