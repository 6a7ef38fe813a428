/*
 * Takes a batch of packets and returns statuses for the Source to record.
 */
package com.synovio.prodfeintegration.taskcommons.application;

public interface Target<T, U> {
    U receive(T packets);
}
