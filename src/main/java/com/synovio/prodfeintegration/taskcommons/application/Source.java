/*
 * Provides pending packets of type T and records the statuses of type U produced for them.
 */
package com.synovio.prodfeintegration.taskcommons.application;

public interface Source<T, U> {
    T pendentPacket() throws Exception;

    void update(U statuses) throws Exception;
}
