// Stand-in for the maker's Oracle connection library (oraconnection21): only the members that
// DatabaseConnectionFactory calls. The connections go to H2 in Oracle mode (see OraConnectionManager).
package com.synovio.oraconnection21;

public final class OraConnectionManagerConfig {

    final String host;
    final String port;
    final String instance;
    final String username;
    final String password;

    private OraConnectionManagerConfig(Builder builder) {
        this.host = builder.host;
        this.port = builder.port;
        this.instance = builder.instance;
        this.username = builder.username;
        this.password = builder.password;
    }

    /**
     * The stored credential and the pool size are taken and ignored: the stand-in has no wallet
     * and opens a connection for each call.
     */
    public static final class Builder {

        private String host;
        private String port;
        private String instance;
        private String username;
        private String password;

        public Builder setHost(String host) {
            this.host = host;
            return this;
        }

        public Builder setPort(String port) {
            this.port = port;
            return this;
        }

        public Builder setInstance(String instance) {
            this.instance = instance;
            return this;
        }

        public Builder setStoredCredential(boolean storedCredential) {
            return this;
        }

        public Builder setUsername(String username) {
            this.username = username;
            return this;
        }

        public Builder setPassword(String password) {
            this.password = password;
            return this;
        }

        public Builder setPoolSize(int poolSize) {
            return this;
        }

        public OraConnectionManagerConfig build() {
            return new OraConnectionManagerConfig(this);
        }
    }
}
