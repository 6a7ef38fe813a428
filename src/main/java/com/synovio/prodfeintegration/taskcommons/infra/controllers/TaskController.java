/*
 * Schedules each given PeriodicTask at a fixed rate as soon as the controller is constructed. Each
 * task first runs after five seconds and then every interval seconds.
 */
package com.synovio.prodfeintegration.taskcommons.infra.controllers;

import com.synovio.prodfeintegration.taskcommons.infra.factories.PeriodicTask;

import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public final class TaskController {

    private static final int INITIAL_DELAY = 5;

    public TaskController(List<PeriodicTask> periodicTasks) {
        // One thread runs all tasks, so a slow task delays the others. No reference to the
        // scheduler is kept.
        final ScheduledExecutorService scheduler = Executors.newScheduledThreadPool(1);

        periodicTasks.forEach(periodicTask -> {
            scheduler.scheduleAtFixedRate(periodicTask.task(), INITIAL_DELAY, periodicTask.interval(), TimeUnit.SECONDS);
        });
    }
}
