/*
 * Builds the periodic CF-e import, or nothing when import is disabled. One connection feeds an
 * ObservableTaxReceiptDAO around ToffCFeDAO, and a chain of parsers tries authorizations first,
 * then cancellations. The folder-to-database integration runs at the configured interval.
 */
package com.synovio.prodfeintegration.folderdatabase.factories;

import com.synovio.prodfeintegration.folderdatabase.daos.ToffCFeDAO;
import com.synovio.prodfeintegration.folderdatabase.observables.ObservableTaxReceiptDAO;
import com.synovio.prodfeintegration.folderdatabase.observables.ObservableXMLParser;
import com.synovio.prodfeintegration.folderdatabase.xml.CFeAuthorizedXMLParser;
import com.synovio.prodfeintegration.folderdatabase.xml.CFeCancelledXMLParser;
import com.synovio.prodfeintegration.taskcommons.application.IntegrationTask;
import com.synovio.prodfeintegration.taskcommons.infra.GeneralConfig;
import com.synovio.prodfeintegration.taskcommons.infra.factories.DatabaseConnectionFactory;
import com.synovio.prodfeintegration.taskcommons.infra.factories.PeriodicTask;
import com.synovio.prodfeintegration.taskcommons.infra.factories.TaskFactory;

import java.util.Optional;

/**
 * Imports the CF-e XML files: authorizations, then cancellations.
 */
public final class CFeTaskFactory implements TaskFactory {
    private final GeneralConfig config;
    private final DatabaseConnectionFactory connectionFactory;

    public CFeTaskFactory(GeneralConfig config, DatabaseConnectionFactory connectionFactory) {
        this.config = config;
        this.connectionFactory = connectionFactory;
    }

    @Override
    public Optional<PeriodicTask> create() {
        if (!config.isImportEnabled()) {
            return Optional.empty();
        }
        final var dao = new ObservableTaxReceiptDAO<>(new ToffCFeDAO(connectionFactory.connection()));
        // The cancellation parser gets the same DAO that the target saves through, and it is the
        // last link, so a document neither link takes gives null and its file stays in the folder.
        final var parser = new ObservableXMLParser<>(new CFeAuthorizedXMLParser(new CFeCancelledXMLParser(dao, null)));

        // The target saves files one by one, so an authorization stored earlier in a run is
        // already there for a cancellation read later in the same run.
        final var task = new IntegrationTask<>(new FolderDatabaseIntegrationFactory<>(config, parser, dao));
        return Optional.of(new PeriodicTask(task, config.interval()));
    }
}
