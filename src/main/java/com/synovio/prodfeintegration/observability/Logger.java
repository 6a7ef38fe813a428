/*
 * Logging contract for the integration. logger() builds a new DefaultLogger on each call rather
 * than sharing one.
 */
package com.synovio.prodfeintegration.observability;

public interface Logger {
    static Logger logger() {
        return new DefaultLogger();
    }

    void debug(String message);

    void error(String message);

    void error(String message, Throwable cause);

    void fatal(String message, Throwable cause);
}
