/*
 * A Runnable that renames its current thread and logs an approximate memory figure in megabytes at
 * debug level each time it runs.
 */
package com.synovio.prodfeintegration.observability;

import java.util.function.LongSupplier;

public final class ObservableMemoryTask implements Runnable {

    private static final long MEGABYTE_IN_BYTES = 1024L * 1024L;
    /**
     * A fixed allowance in megabytes, added on top of the heap reading.
     */
    private static final long ESTIMATED_UNCALCULATED_MEMORY_IN_MB = 50;
    private final Logger logger;
    private final String name;
    private final LongSupplier totalMemory;

    public ObservableMemoryTask(String name) {
        this.logger = Logger.logger();
        this.name = name;
        this.totalMemory = Runtime.getRuntime()::totalMemory;
    }

    @Override
    public void run() {
        Thread.currentThread().setName(name);
        logger.debug("Uso de memória: " + memoryUsage() + "MB");
    }

    private int memoryUsage() {
        // Uses the heap currently reserved by the JVM, not the part in use, rounded up. For
        // example, 268,435,456 bytes gives 256, so the log shows 306MB.
        final double heapMemory = Math.ceil(totalMemory.getAsLong() / ((double) MEGABYTE_IN_BYTES));

        return (int) (heapMemory + ESTIMATED_UNCALCULATED_MEMORY_IN_MB);
    }
}
