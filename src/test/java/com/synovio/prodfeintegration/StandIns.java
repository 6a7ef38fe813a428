/*
 * Gives tests what they share: free ports, configurations bound with Gson as ConfigFactory binds
 * them, files from the test classpath, and query results as plain strings.
 */
package com.synovio.prodfeintegration;

import com.google.gson.Gson;
import com.synovio.prodfeintegration.taskcommons.infra.GeneralConfig;
import com.synovio.prodfeintegration.taskcommons.infra.database.DatabaseConfig;
import com.synovio.prodfeintegration.taskcommons.infra.database.DatabaseConnection;

import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

/**
 * Configurations bound as ConfigFactory binds them, on free localhost ports, and test data.
 */
public final class StandIns {

    private static final Gson GSON = new Gson();

    private StandIns() {
    }

    public static int freePort() throws Exception {
        // Port 0 lets the system pick a free port, and the socket is closed on return so the
        // database can bind that port.
        try (var socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }

    public static DatabaseConfig databaseConfig(int port, boolean alwaysRollback) {
        return GSON.fromJson("""
                {"port": "%d", "instance": "test", "username": "sa", "password": "sa", "alwaysRollback": %b}
                """.formatted(port, alwaysRollback), DatabaseConfig.class);
    }

    public static GeneralConfig generalConfig(String json) {
        return GSON.fromJson(json, GeneralConfig.class);
    }

    public static Path resource(String name) throws Exception {
        // getResource looks the name up from the classpath root; a missing resource gives null,
        // and the call then throws NullPointerException.
        return Path.of(StandIns.class.getResource("/" + name).toURI());
    }

    public static void copyXML(String name, Path folder) throws Exception {
        // The copy keeps the file name, and Files.copy throws when the target already exists.
        Files.copy(resource("xmls/" + name), folder.resolve(name));
    }

    public static List<List<String>> rows(DatabaseConnection conn, String sql) throws Exception {
        return conn.query(sql, rs -> {
            final List<List<String>> rows = new ArrayList<>();
            while (rs.next()) {
                final List<String> row = new ArrayList<>();
                // JDBC columns count from 1, and every value is read with getString, so numbers
                // and dates come back as their text.
                for (int column = 1; column <= rs.getMetaData().getColumnCount(); column++) {
                    row.add(rs.getString(column));
                }
                rows.add(row);
            }
            return rows;
        });
    }
}
