/*
 * Creates a PeriodicTask, or returns an empty Optional when there is no task to schedule.
 */
package com.synovio.prodfeintegration.taskcommons.infra.factories;

import java.util.Optional;

public interface TaskFactory {
    Optional<PeriodicTask> create();
}
