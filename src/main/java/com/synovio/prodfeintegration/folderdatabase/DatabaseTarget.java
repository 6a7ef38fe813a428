/*
 * Turns a list of XML files into stored receipts, one file at a time. Each file is read into a DOM
 * document and handed to the parser, and the receipt it gives is saved through the DAO unless it
 * is already there. The returned list tells the caller which files are done. A file missing from
 * it is one the parser gave null for, or one whose reading, parsing or storing threw.
 */
package com.synovio.prodfeintegration.folderdatabase;

import com.synovio.prodfeintegration.folderdatabase.daos.TaxReceiptDAO;
import com.synovio.prodfeintegration.folderdatabase.taxreceipts.TaxReceipt;
import com.synovio.prodfeintegration.folderdatabase.xml.XMLParser;
import com.synovio.prodfeintegration.observability.Logger;
import com.synovio.prodfeintegration.taskcommons.application.Target;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Saves the receipt of each file unless it is stored already, and returns the files whose receipt
 * is stored. A file that the parser takes no receipt of, or whose handling fails, is left out.
 */
public final class DatabaseTarget<T extends TaxReceipt> implements Target<List<File>, List<File>> {

    private final Logger logger = Logger.logger();
    /**
     * One factory serves the whole target, and a new DocumentBuilder is taken from it for each
     * file.
     */
    private final DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
    private final XMLParser<T> parser;
    private final TaxReceiptDAO<T, ?> dao;

    public DatabaseTarget(XMLParser<T> parser, TaxReceiptDAO<T, ?> dao) {
        this.parser = parser;
        this.dao = dao;
    }

    @Override
    public List<File> receive(List<File> files) {
        final List<File> handledFiles = new ArrayList<>();

        for (File file : files) {
            try {
                final var document = documentBuilderFactory.newDocumentBuilder().parse(file);
                final T taxReceipt = parser.parse(file, document);
                if (taxReceipt == null) {
                    continue;
                }
                // A receipt that is already stored still counts as handled, so a file met again is
                // passed back without a second save.
                if (!dao.exists(taxReceipt)) {
                    dao.save(taxReceipt);
                }
                handledFiles.add(file);
            } catch (Exception e) {
                logger.error("Erro ao processar o arquivo: " + file.getName() + " (" + e.getMessage() + ")");
            }
        }

        return handledFiles;
    }
}
