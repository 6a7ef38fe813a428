/*
 * Checks that the task from MemoryTaskFactory, built from an empty general config, prints one log
 * line with the memory in use. System.out is swapped for a buffer while the task runs on a new
 * thread. It is restored in finally, so a failing run does not leave later output going into the
 * buffer.
 */
package com.synovio.prodfeintegration.observability;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.synovio.prodfeintegration.StandIns;
import com.synovio.prodfeintegration.main.MemoryTaskFactory;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.Test;

class MemoryTaskTest {

    @Test
    void logsTheMemoryInUseOnTheTasksThread() throws Exception {
        final var task = new MemoryTaskFactory(StandIns.generalConfig("{}")).create().orElseThrow().task();
        final var out = new ByteArrayOutputStream();
        final var stdout = System.out;
        System.setOut(new PrintStream(out, true, UTF_8));
        try {
            final var thread = new Thread(task);
            thread.start();
            // Joining waits for the task to finish, so the buffer holds all its output before it
            // is read.
            thread.join();
        } finally {
            System.setOut(stdout);
        }

        final var line = out.toString(UTF_8);
        // matches must cover the whole output: exactly one line, ending in one line break, with a
        // date and time, "[memory-task]", the DEBUG level and a whole number of MB.
        assertTrue(line.matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d \\[memory-task] DEBUG Uso de memória: \\d+MB\\R"), line);
    }
}
