/*
 * Tests that the task built by NFCeTaskFactory reads the XML files dropped into a temporary
 * folder, stores each event it recognises as a row of toff_evento_nfce, and moves each file it
 * took into a "processados" subfolder. Each test gets a new H2 database in Oracle mode, started by
 * OracleServer with schema.sql loaded, and a task built from a config that enables import and
 * points xmlsDirectory at the folder. The tests copy resource XMLs in, run the task one or more
 * times, then read the table back through the same connection factory and check which files moved.
 */
package com.synovio.prodfeintegration.folderdatabase;

import static com.synovio.prodfeintegration.StandIns.copyXML;
import static com.synovio.prodfeintegration.StandIns.rows;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.synovio.prodfeintegration.StandIns;
import com.synovio.prodfeintegration.folderdatabase.factories.NFCeTaskFactory;
import com.synovio.prodfeintegration.taskcommons.infra.factories.DatabaseConnectionFactory;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;

import org.h2.tools.Server;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standins.OracleServer;

class NFCeTaskFactoryTest {

    /**
     * Ordering by toff_status_sefaz_pk fixes the row order, so the expected rows in the first test
     * are listed as 100, 102, 135.
     */
    private static final String SELECT = """
            SELECT toff_status_sefaz_pk, toff_numero_nota_pk, toff_unidade_fk_pk, toff_serial_vecf_pk, toff_caixa,
                   toff_data, toff_hora, toff_chave_acesso, toff_justificativa, toff_coo
              FROM toff_evento_nfce ORDER BY toff_status_sefaz_pk""";

    @TempDir Path folder;
    private Server database;
    private DatabaseConnectionFactory connectionFactory;
    private Runnable task;

    @BeforeEach
    void startDatabase() throws Exception {
        // Each test takes a new free port, and OracleServer.start makes a new temporary base
        // directory, so no rows carry over from one test to the next.
        final var databaseConfig = StandIns.databaseConfig(StandIns.freePort(), false);
        database = OracleServer.start(databaseConfig);
        connectionFactory = new DatabaseConnectionFactory(databaseConfig);
        final var config = StandIns.generalConfig("{\"importEnabled\": true, \"xmlsDirectory\": \"%s\"}".formatted(folder));
        // create() gives an Optional: orElseThrow makes the setup fail if the factory builds no
        // task for this config.
        task = new NFCeTaskFactory(config, connectionFactory).create().orElseThrow().task();
    }

    @AfterEach
    void stopDatabase() {
        // Stopping the server after each test frees its port.
        database.stop();
    }

    /**
     * Each name must exist under folder/processados; the name is also the failure message, so a
     * failure shows which file did not move.
     */
    private void assertProcessed(String... names) {
        for (String name : names) {
            assertTrue(Files.exists(folder.resolve("processados").resolve(name)), name);
        }
    }

    @Test
    void importsAnAuthorizationItsCancellationAndAnInutilization() throws Exception {
        for (String name : List.of("nfce-authorized.xml", "nfce-cancelled.xml", "I_0007_S1_0003_000050.xml", "malformed.xml",
                "A_0007_S_000042_2023-12-25.xml")) {
            copyXML(name, folder);
        }

        // a cancellation listed before its authorization is taken on the next cycle
        task.run();
        task.run();

        // The authorization and its cancellation share note number 123 and this access key, so
        // both rows carry it.
        final var key = "35231212345678000199650010000001231234567890";
        // Arrays.asList builds the first row because List.of throws on a null element, and that
        // row's justification column is null.
        assertEquals(List.of(
                Arrays.asList("100", "123", "7", "S1", "3", "2023-12-25 00:00:00", "10:30:00", key, null, "12345678"),
                List.of("102", "124", "7", "S1", "3", "2023-12-25 00:00:00", "12:00:00", "135230000000003", "Falha na emissao do documento", "000050"),
                List.of("135", "123", "7", "S1", "3", "2023-12-25 00:00:00", "10:30:00", key, "Cliente desistiu da compra na Caixa d'Agua", "12345678")),
                rows(connectionFactory.connection(), SELECT));
        // Only these three files move; the other two are checked below.
        assertProcessed("nfce-authorized.xml", "nfce-cancelled.xml", "I_0007_S1_0003_000050.xml");
        // a malformed file stays, and so does a CF-e file that no NFC-e parser takes
        assertTrue(Files.exists(folder.resolve("malformed.xml")));
        assertTrue(Files.exists(folder.resolve("A_0007_S_000042_2023-12-25.xml")));
    }

    @Test
    void aReceiptAlreadyStoredIsNotSavedAgainButItsFileMoves() throws Exception {
        // The second copy puts the same file back after the first run has moved it out.
        copyXML("nfce-authorized.xml", folder);
        task.run();
        copyXML("nfce-authorized.xml", folder);
        task.run();

        // One row after two runs: the second run finds the receipt already stored and saves
        // nothing.
        assertEquals(1, rows(connectionFactory.connection(), SELECT).size());
        assertProcessed("nfce-authorized.xml");
        // The file is gone from the watched folder, so the second run still moved it.
        assertTrue(Files.notExists(folder.resolve("nfce-authorized.xml")));
    }
}
