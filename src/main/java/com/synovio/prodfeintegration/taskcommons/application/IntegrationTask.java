/*
 * Runs one integration cycle: pending packets are read from the source and handed to the target.
 * The statuses the target returns are then written back to the source.
 */
package com.synovio.prodfeintegration.taskcommons.application;

public final class IntegrationTask<T, U> implements Runnable {

    private final Source<T, U> source;
    private final Target<T, U> target;

    public IntegrationTask(IntegrationFactory<T, U> factory) {
        source = factory.source();
        target = factory.target();
    }

    @Override
    public void run() {
        try {
            final var packets  = source.pendentPacket();
            final var statuses = target.receive(packets);

            source.update(statuses);
        } catch (Exception e) {
            // Any failure, checked or not, is rethrown wrapped. Under a ScheduledExecutorService,
            // a thrown exception cancels later runs of this task.
            throw new IllegalArgumentException(e);
        }
    }
}
