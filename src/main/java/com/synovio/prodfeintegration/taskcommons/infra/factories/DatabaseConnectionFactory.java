/*
 * Builds one OracleConnection from a DatabaseConfig when the factory is constructed, and returns
 * that same instance from each connection() call. The settings are copied into an
 * OraConnectionManagerConfig with a pool size of 1, and a manager is created from it. The
 * alwaysRollback flag bypasses the manager and goes straight to OracleConnection, which then
 * decides commit or rollback for every update made through this factory's connection.
 */
package com.synovio.prodfeintegration.taskcommons.infra.factories;

import com.synovio.oraconnection21.OraConnectionManagerConfig;
import com.synovio.oraconnection21.OraConnectionManagerFactory;
import com.synovio.prodfeintegration.taskcommons.infra.database.DatabaseConfig;
import com.synovio.prodfeintegration.taskcommons.infra.database.DatabaseConnection;
import com.synovio.prodfeintegration.taskcommons.infra.database.OracleConnection;

public final class DatabaseConnectionFactory {

    private final DatabaseConnection conn;

    public DatabaseConnectionFactory(DatabaseConfig dbConfig) {
        final var config = new OraConnectionManagerConfig.Builder().setHost(dbConfig.host())
                                                             .setPort(dbConfig.port())
                                                             .setInstance(dbConfig.instance())
                                                             .setStoredCredential(dbConfig.isStoredCredential())
                                                             .setUsername(dbConfig.username())
                                                             .setPassword(dbConfig.password())
                                                             .setPoolSize(1)
                                                             .build();

        conn = new OracleConnection(new OraConnectionManagerFactory().create(config), dbConfig.isAlwaysRollback());
    }

    public DatabaseConnection connection() {
        return conn;
    }
}
