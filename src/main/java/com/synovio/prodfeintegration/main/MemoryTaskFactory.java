/*
 * Always creates the periodic task ObservableMemoryTask named memory-task, with no enable flag to
 * check, running at the same configured interval as the other tasks.
 */
package com.synovio.prodfeintegration.main;

import com.synovio.prodfeintegration.observability.ObservableMemoryTask;
import com.synovio.prodfeintegration.taskcommons.infra.GeneralConfig;
import com.synovio.prodfeintegration.taskcommons.infra.factories.PeriodicTask;
import com.synovio.prodfeintegration.taskcommons.infra.factories.TaskFactory;

import java.util.Optional;

public final class MemoryTaskFactory implements TaskFactory {
    private final GeneralConfig config;

    public MemoryTaskFactory(GeneralConfig config) {
        this.config = config;
    }

    @Override
    public Optional<PeriodicTask> create() {
        return Optional.of(new PeriodicTask(new ObservableMemoryTask("memory-task"), config.interval()));
    }
}
