/*
 * Wires the monitor-folder integration from the general config and the database connection
 * factory. source builds a MonitorSource from three parts: a CacheCNPJsDAO wrapping a
 * DatabaseCNPJsDAO, SOAP clients for the configured WSDL with the setups from SoapSetupFactory,
 * and a collection mapper that runs TaxReceiptJsonMapper on each element. target builds a
 * FolderTarget that saves into the configured XML directory. The source, the target, the per-item
 * mapper and the file saver are each wrapped in an Observable decorator before use.
 */
package com.synovio.prodfeintegration.monitorfolder.factories;

import com.synovio.prodfeintegration.monitorfolder.FolderTarget;
import com.synovio.prodfeintegration.monitorfolder.MonitorSource;
import com.synovio.prodfeintegration.monitorfolder.TaxReceipt;
import com.synovio.prodfeintegration.monitorfolder.daos.CacheCNPJsDAO;
import com.synovio.prodfeintegration.monitorfolder.daos.DatabaseCNPJsDAO;
import com.synovio.prodfeintegration.monitorfolder.file.FolderFileSaver;
import com.synovio.prodfeintegration.monitorfolder.json.CollectionJsonMapper;
import com.synovio.prodfeintegration.monitorfolder.json.TaxReceiptJsonMapper;
import com.synovio.prodfeintegration.monitorfolder.observables.ObservableFileSaver;
import com.synovio.prodfeintegration.monitorfolder.observables.ObservableFolderTarget;
import com.synovio.prodfeintegration.monitorfolder.observables.ObservableJsonMapper;
import com.synovio.prodfeintegration.monitorfolder.observables.ObservableMonitorSource;
import com.synovio.prodfeintegration.taskcommons.application.IntegrationFactory;
import com.synovio.prodfeintegration.taskcommons.application.Source;
import com.synovio.prodfeintegration.taskcommons.application.Target;
import com.synovio.prodfeintegration.taskcommons.infra.GeneralConfig;
import com.synovio.prodfeintegration.taskcommons.infra.factories.DatabaseConnectionFactory;

import java.util.List;

public final class MonitorFolderIntegrationFactory implements IntegrationFactory<List<TaxReceipt>, List<String>> {
    private final GeneralConfig config;
    private final DatabaseConnectionFactory connectionFactory;

    public MonitorFolderIntegrationFactory(GeneralConfig config, DatabaseConnectionFactory connectionFactory) {
        this.config = config;
        this.connectionFactory = connectionFactory;
    }

    @Override
    public Source<List<TaxReceipt>, List<String>> source() {
        // A connection is taken each time source is called, and the DAO chain is built anew, so
        // two calls produce sources that share no DAO.
        CacheCNPJsDAO cnpjsDAO = new CacheCNPJsDAO(new DatabaseCNPJsDAO(connectionFactory.connection()));
        SoapSetupFactory setupFactory = new SoapSetupFactory(config);
        TaxReceiptClientFactory clientFactory = new TaxReceiptClientFactory(config.wsdl(), setupFactory.setups());
        // The observable wrapper goes around the per-item mapper, so it applies to each single
        // receipt mapping rather than to the whole list.
        CollectionJsonMapper<TaxReceipt> jsonMapper = new CollectionJsonMapper<>(new ObservableJsonMapper(new TaxReceiptJsonMapper()));

        return new ObservableMonitorSource(new MonitorSource(cnpjsDAO, clientFactory, jsonMapper));
    }

    @Override
    public Target<List<TaxReceipt>, List<String>> target() {
        // The target needs no database connection, only the XML directory from the config.
        ObservableFileSaver fileSaver = new ObservableFileSaver(new FolderFileSaver(config.xmlsDirectory()));
        return new ObservableFolderTarget(new FolderTarget(fileSaver));
    }
}
