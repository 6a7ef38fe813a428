/*
 * Gives the two ends of an import cycle: a FolderSource over the configured XML folder and a
 * DatabaseTarget over the parser and DAO this factory was built with. The source lists the files,
 * the target stores their receipts and returns the handled ones, and the source then moves those
 * aside.
 */
package com.synovio.prodfeintegration.folderdatabase.factories;

import com.synovio.prodfeintegration.folderdatabase.DatabaseTarget;
import com.synovio.prodfeintegration.folderdatabase.FolderSource;
import com.synovio.prodfeintegration.folderdatabase.daos.TaxReceiptDAO;
import com.synovio.prodfeintegration.folderdatabase.taxreceipts.TaxReceipt;
import com.synovio.prodfeintegration.folderdatabase.xml.XMLParser;
import com.synovio.prodfeintegration.taskcommons.application.IntegrationFactory;
import com.synovio.prodfeintegration.taskcommons.application.Source;
import com.synovio.prodfeintegration.taskcommons.application.Target;
import com.synovio.prodfeintegration.taskcommons.infra.GeneralConfig;

import java.io.File;
import java.util.List;

/**
 * Connects the XML files of config.xmlsDirectory() to the database through parser and dao.
 */
public final class FolderDatabaseIntegrationFactory<T extends TaxReceipt> implements IntegrationFactory<List<File>, List<File>> {
    private final GeneralConfig config;
    private final XMLParser<T> parser;
    private final TaxReceiptDAO<T, ?> dao;

    public FolderDatabaseIntegrationFactory(GeneralConfig config, XMLParser<T> parser, TaxReceiptDAO<T, ?> dao) {
        this.config = config;
        this.parser = parser;
        this.dao = dao;
    }

    @Override
    public Source<List<File>, List<File>> source() {
        // The folder is read from config at every call, and each call makes a new source, while
        // parser and dao are the same objects in every target.
        return new FolderSource(config.xmlsDirectory());
    }

    @Override
    public Target<List<File>, List<File>> target() {
        return new DatabaseTarget<>(parser, dao);
    }
}
