/*
 * Pairs a Runnable with its repeat interval, which TaskController schedules in seconds.
 */
package com.synovio.prodfeintegration.taskcommons.infra.factories;

public record PeriodicTask(Runnable task, int interval) {
}
