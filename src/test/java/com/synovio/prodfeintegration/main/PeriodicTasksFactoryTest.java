/*
 * Checks which periodic tasks PeriodicTasksFactory builds from a config.json and the interval each
 * one runs at. The helper writes the given JSON into a temporary folder and reads it through
 * ConfigFactory. It builds a DatabaseConnectionFactory from the file's "database" section, then
 * maps each created PeriodicTask to its interval.
 */
package com.synovio.prodfeintegration.main;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.synovio.prodfeintegration.taskcommons.infra.factories.DatabaseConnectionFactory;
import com.synovio.prodfeintegration.taskcommons.infra.factories.PeriodicTask;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PeriodicTasksFactoryTest {

    @TempDir Path folder;

    private List<Integer> intervals(String config) throws Exception {
        final var file = Files.writeString(folder.resolve("config.json"), config);
        final var configFactory = new ConfigFactory(file);
        final var connectionFactory = new DatabaseConnectionFactory(configFactory.databaseConfig());

        return new PeriodicTasksFactory(configFactory, connectionFactory).create().stream()
                .map(PeriodicTask::interval).toList();
    }

    @Test
    void buildsEveryEnabledTaskWithTheConfiguredInterval() throws Exception {
        // With both import and export enabled and interval 7, four tasks come back, each with
        // interval 7.
        assertEquals(List.of(7, 7, 7, 7), intervals("""
                {"general": {"importEnabled": true, "exportEnabled": true, "interval": 7}, "database": {}}
                """));
    }

    @Test
    void keysLeftOutKeepTheDefaultsAndOnlyTheMemoryTaskRuns() throws Exception {
        // With an empty "general" section only one task comes back, with interval 10. So leaving
        // out both flags builds no import or export task, and the interval defaults to 10.
        assertEquals(List.of(10), intervals("""
                {"general": {}, "database": {}}
                """));
    }
}
