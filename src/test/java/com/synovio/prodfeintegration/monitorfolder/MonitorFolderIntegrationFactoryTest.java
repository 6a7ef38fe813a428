/*
 * End-to-end test of the export path. One IntegrationTask run over MonitorFolderIntegrationFactory
 * asks TaxReceiptSoapServer for the pending receipts of the CNPJs stored in toff_unidade. It
 * writes each receipt's XML into the folder under its filename and acknowledges the receipts, so
 * the service stops listing them. The setup starts an H2 database in Oracle mode holding one unit
 * (7, CNPJ 12345678000199). It also publishes the service at /taxreceipt on a second free port,
 * serving the entries of pendents.json. After the run, the test checks the folder and asks the
 * service object directly what is still pending.
 */
package com.synovio.prodfeintegration.monitorfolder;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.google.gson.JsonParser;
import com.synovio.prodfeintegration.StandIns;
import com.synovio.prodfeintegration.monitorfolder.factories.MonitorFolderIntegrationFactory;
import com.synovio.prodfeintegration.taskcommons.application.IntegrationTask;
import com.synovio.prodfeintegration.taskcommons.infra.factories.DatabaseConnectionFactory;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import jakarta.xml.ws.Endpoint;

import org.h2.tools.Server;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standins.OracleServer;
import standins.TaxReceiptSoapServer;

class MonitorFolderIntegrationFactoryTest {

    @TempDir Path folder;
    private Server database;
    private Endpoint service;
    private DatabaseConnectionFactory connectionFactory;
    private String base;

    @BeforeEach
    void startStandIns() throws Exception {
        final var databaseConfig = StandIns.databaseConfig(StandIns.freePort(), false);
        database = OracleServer.start(databaseConfig);
        connectionFactory = new DatabaseConnectionFactory(databaseConfig);
        // Only this CNPJ is stored, so the last assertion expects the entries of any other CNPJ in
        // pendents.json to stay pending.
        connectionFactory.connection().update("INSERT INTO toff_unidade VALUES (?, ?)", 7, "12345678000199");

        final var port = StandIns.freePort();
        service = TaxReceiptSoapServer.publish(port, StandIns.resource("pendents.json"));
        // The same base goes into the config both as the "wsdl" address (with "?wsdl" added) and
        // as "base".
        base = "http://localhost:" + port + "/taxreceipt";
    }

    @AfterEach
    void stopStandIns() {
        // The endpoint is stopped first, then the database.
        service.stop();
        database.stop();
    }

    /**
     * Calls getPendents on the very object the endpoint serves, so it sees the indexes
     * acknowledged through updatePendents during the run. It returns the "index" of every entry
     * still pending for that CNPJ.
     */
    private List<String> pendingIndexes(String cnpj) {
        final var reply = ((TaxReceiptSoapServer) service.getImplementor()).getPendents("{\"cnpjs\": [\"" + cnpj + "\"]}");
        final List<String> indexes = new ArrayList<>();
        JsonParser.parseString(reply).getAsJsonObject().getAsJsonArray("content")
                .forEach(entry -> indexes.add(entry.getAsJsonObject().get("index").getAsString()));
        return indexes;
    }

    @Test
    void writesThePendingReceiptsOfTheStoredCNPJsAndReportsThemBack() throws Exception {
        final var config = StandIns.generalConfig("""
                {"exportEnabled": true, "wsdl": "%s?wsdl", "base": "%s", "xmlsDirectory": "%s"}
                """.formatted(base, base, folder));
        final var name = "A_0007_S_000042_2023-12-25.xml";
        // a longer file left under the same name is overwritten whole
        Files.writeString(folder.resolve(name), "<CFe>" + "x".repeat(500) + "</CFe>");

        new IntegrationTask<>(new MonitorFolderIntegrationFactory(config, connectionFactory)).run();

        // The folder must hold exactly this one file afterwards, with nothing else left beside it.
        try (var files = Files.list(folder)) {
            assertEquals(List.of(folder.resolve(name)), files.toList());
        }
        // The content must equal the resource XML, so no tail of the longer 500-character file is
        // left behind.
        assertEquals(Files.readString(StandIns.resource("xmls/" + name)), Files.readString(folder.resolve(name)));
        // Every entry of the stored CNPJ was acknowledged.
        assertEquals(List.of(), pendingIndexes("12345678000199"));
        // Entry "C" belongs to a CNPJ that is not stored, so it was neither fetched nor
        // acknowledged.
        assertEquals(List.of("C"), pendingIndexes("99999999000100"));
    }
}
