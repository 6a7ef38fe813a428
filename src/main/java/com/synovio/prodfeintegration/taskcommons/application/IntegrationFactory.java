/*
 * Supplies the paired Source and Target that an IntegrationTask reads from and delivers to.
 */
package com.synovio.prodfeintegration.taskcommons.application;

public interface IntegrationFactory<T, U> {
    Source<T, U> source();

    Target<T, U> target();
}
