/*
 * Builds the periodic export task only when export is enabled, handing config and the connection
 * factory to MonitorFolderIntegrationFactory and running it at the configured interval.
 */
package com.synovio.prodfeintegration.monitorfolder.factories;

import com.synovio.prodfeintegration.taskcommons.application.IntegrationTask;
import com.synovio.prodfeintegration.taskcommons.infra.GeneralConfig;
import com.synovio.prodfeintegration.taskcommons.infra.factories.DatabaseConnectionFactory;
import com.synovio.prodfeintegration.taskcommons.infra.factories.PeriodicTask;
import com.synovio.prodfeintegration.taskcommons.infra.factories.TaskFactory;

import java.util.Optional;

public final class MonitorFolderTaskFactory implements TaskFactory {
    private final GeneralConfig config;
    private final DatabaseConnectionFactory connectionFactory;

    public MonitorFolderTaskFactory(GeneralConfig config, DatabaseConnectionFactory connectionFactory) {
        this.config = config;
        this.connectionFactory = connectionFactory;
    }

    @Override
    public Optional<PeriodicTask> create() {
        if (!config.isExportEnabled()) {
            return Optional.empty();
        }
        // Unlike the import factories, it passes the connection factory itself rather than one
        // connection taken from it, so the integration decides when connections are opened.
        final var task = new IntegrationTask<>(new MonitorFolderIntegrationFactory(config, connectionFactory));
        return Optional.of(new PeriodicTask(task, config.interval()));
    }
}
