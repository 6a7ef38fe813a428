// Stand-in for the maker's Oracle connection library (oraconnection21): only the members that
// OracleConnection calls. It hands on to an H2 TCP server in Oracle compatibility mode, the one
// that standins.OracleServer starts.
package com.synovio.oraconnection21;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

public final class OraConnectionManager {

    private final OraConnectionManagerConfig config;

    OraConnectionManager(OraConnectionManagerConfig config) {
        this.config = config;
    }

    public Connection getConnection() throws SQLException {
        final var url = "jdbc:h2:tcp://%s:%s/%s;MODE=Oracle".formatted(config.host, config.port, config.instance);
        return DriverManager.getConnection(url, config.username, config.password);
    }
}
