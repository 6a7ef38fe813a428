/*
 * Runs the CF-e import end to end against a database started for each test on a free port, with
 * XML files from the test resources copied into a temporary folder. Each test checks the stored
 * rows through one SELECT and which files were moved into processados.
 */
package com.synovio.prodfeintegration.folderdatabase;

import static com.synovio.prodfeintegration.StandIns.copyXML;
import static com.synovio.prodfeintegration.StandIns.rows;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

import com.synovio.prodfeintegration.StandIns;
import com.synovio.prodfeintegration.folderdatabase.factories.CFeTaskFactory;
import com.synovio.prodfeintegration.taskcommons.infra.database.DatabaseConfig;
import com.synovio.prodfeintegration.taskcommons.infra.factories.DatabaseConnectionFactory;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.h2.tools.Server;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standins.OracleServer;

class CFeTaskFactoryTest {

    /**
     * Ordered by operation, so the authorization row comes before the cancellation row and the
     * list comparison does not depend on insert order.
     */
    private static final String SELECT = """
            SELECT toff_operacao, toff_unidade_fk, toff_serial_sat, toff_coo, toff_data, toff_hora, toff_numero_cupom
              FROM toff_evento_cfe ORDER BY toff_operacao""";

    @TempDir Path folder;
    private int port;
    private Server database;

    @BeforeEach
    void startDatabase() throws Exception {
        port = StandIns.freePort();
        database = OracleServer.start(StandIns.databaseConfig(port, false));
    }

    @AfterEach
    void stopDatabase() {
        database.stop();
    }

    /**
     * The general config has import enabled and points xmlsDirectory at the temporary folder;
     * every other key keeps its default.
     */
    private DatabaseConnectionFactory runTask(DatabaseConfig databaseConfig) {
        final var connectionFactory = new DatabaseConnectionFactory(databaseConfig);
        final var config = StandIns.generalConfig("{\"importEnabled\": true, \"xmlsDirectory\": \"%s\"}".formatted(folder));
        final var task = new CFeTaskFactory(config, connectionFactory).create().orElseThrow().task();
        // The second run offers again whatever the first run left in the folder.
        task.run();
        task.run();
        return connectionFactory;
    }

    @Test
    void importsAnAuthorizationAndItsCancellation() throws Exception {
        copyXML("A_0007_S_000042_2023-12-25.xml", folder);
        copyXML("B_0007_S_000043_2023-12-25.xml", folder);
        copyXML("C_0007_S_000044_2023-12-25.xml", folder);

        final var connectionFactory = runTask(StandIns.databaseConfig(port, false));

        // Two rows: the authorization and its cancellation, which repeats the unit, serial and COO
        // but has its own time and coupon number; the date column reads back with a midnight time.
        assertEquals(List.of(
                List.of("A", "7", "S", "42", "2023-12-25 00:00:00", "14:30:05", "42"),
                List.of("C", "7", "S", "42", "2023-12-25 00:00:00", "15:00:00", "43")),
                rows(connectionFactory.connection(), SELECT));
        assertTrue(Files.exists(folder.resolve("processados/A_0007_S_000042_2023-12-25.xml")));
        assertTrue(Files.exists(folder.resolve("processados/B_0007_S_000043_2023-12-25.xml")));
        // a cancellation whose authorization is not stored stays
        assertTrue(Files.exists(folder.resolve("C_0007_S_000044_2023-12-25.xml")));
    }

    @Test
    void movesTheHandledFilesOntoAnotherFileSystem() throws Exception {
        // /dev/shm is a memory file system, so processados lies on another file system than folder
        assumeTrue(Files.isDirectory(Path.of("/dev/shm")));
        // The symbolic link makes processados a folder on the other file system, so a move out of
        // folder crosses file systems.
        final var otherFileSystem = Files.createTempDirectory(Path.of("/dev/shm"), "processados");
        Files.createSymbolicLink(folder.resolve("processados"), otherFileSystem);
        copyXML("A_0007_S_000042_2023-12-25.xml", folder);

        runTask(StandIns.databaseConfig(port, false));

        // Only the absence from folder is checked; the moved file and the link target are then
        // deleted by hand.
        assertTrue(Files.notExists(folder.resolve("A_0007_S_000042_2023-12-25.xml")));
        Files.delete(otherFileSystem.resolve("A_0007_S_000042_2023-12-25.xml"));
        Files.delete(otherFileSystem);
    }

    @Test
    void alwaysRollbackLeavesNoRow() throws Exception {
        copyXML("A_0007_S_000042_2023-12-25.xml", folder);

        final var connectionFactory = runTask(StandIns.databaseConfig(port, true));

        // With alwaysRollback the run still goes through, yet the SELECT finds nothing stored.
        assertEquals(List.of(), rows(connectionFactory.connection(), SELECT));
    }
}
