/*
 * Builds the periodic NFC-e import, or nothing when import is disabled. It wires one connection
 * into an ObservableTaxReceiptDAO around ToffNFCeDAO and a three-link parser chain, both handed to
 * the folder-to-database integration at the configured interval.
 */
package com.synovio.prodfeintegration.folderdatabase.factories;

import com.synovio.prodfeintegration.folderdatabase.daos.ToffNFCeDAO;
import com.synovio.prodfeintegration.folderdatabase.observables.ObservableTaxReceiptDAO;
import com.synovio.prodfeintegration.folderdatabase.observables.ObservableXMLParser;
import com.synovio.prodfeintegration.folderdatabase.xml.NFCeAuthorizedXMLParser;
import com.synovio.prodfeintegration.folderdatabase.xml.NFCeCancelledXMLParser;
import com.synovio.prodfeintegration.folderdatabase.xml.NFCeInutilizedXMLParser;
import com.synovio.prodfeintegration.taskcommons.application.IntegrationTask;
import com.synovio.prodfeintegration.taskcommons.infra.GeneralConfig;
import com.synovio.prodfeintegration.taskcommons.infra.factories.DatabaseConnectionFactory;
import com.synovio.prodfeintegration.taskcommons.infra.factories.PeriodicTask;
import com.synovio.prodfeintegration.taskcommons.infra.factories.TaskFactory;

import java.util.Optional;

/**
 * Imports the NFC-e XML files: authorizations, then cancellations, then inutilizations.
 */
public final class NFCeTaskFactory implements TaskFactory {
    private final GeneralConfig config;
    private final DatabaseConnectionFactory connectionFactory;

    public NFCeTaskFactory(GeneralConfig config, DatabaseConnectionFactory connectionFactory) {
        this.config = config;
        this.connectionFactory = connectionFactory;
    }

    @Override
    public Optional<PeriodicTask> create() {
        if (!config.isImportEnabled()) {
            return Optional.empty();
        }
        final var dao = new ObservableTaxReceiptDAO<>(new ToffNFCeDAO(connectionFactory.connection()));
        // Links run in order: authorization, then cancellation, then inutilization, which ends the
        // chain with null as next. Only the cancellation link is given the DAO, through which the
        // stored authorization can be read. A document no link takes gives null, and its file
        // stays in the folder.
        final var parser = new ObservableXMLParser<>(new NFCeAuthorizedXMLParser(
                new NFCeCancelledXMLParser(dao, new NFCeInutilizedXMLParser(null))));

        final var task = new IntegrationTask<>(new FolderDatabaseIntegrationFactory<>(config, parser, dao));
        return Optional.of(new PeriodicTask(task, config.interval()));
    }
}
