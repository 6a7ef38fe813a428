/*
 * Holds Oracle connection settings, read through getters only. The defaults are localhost, port
 * 1521 and an empty instance name.
 */
package com.synovio.prodfeintegration.taskcommons.infra.database;

public final class DatabaseConfig {
    private String host = "localhost";
    private String port = "1521";
    private String instance = "";

    /**
     * Passed to the connection manager config alongside the username and password.
     */
    private boolean storedCredential = false;
    private String username = "";
    private String password = "";

    /**
     * When set, OracleConnection rolls back every update instead of committing it.
     */
    private boolean alwaysRollback = false;

    public String host() {
        return host;
    }

    public String port() {
        return port;
    }

    public String instance() {
        return instance;
    }

    public boolean isStoredCredential() {
        return storedCredential;
    }

    public String username() {
        return username;
    }

    public String password() {
        return password;
    }

    public boolean isAlwaysRollback() {
        return alwaysRollback;
    }
}
