// Stand-in for the maker's Oracle connection library (oraconnection21): only the members that
// DatabaseConnectionFactory calls.
package com.synovio.oraconnection21;

public final class OraConnectionManagerFactory {

    public OraConnectionManager create(OraConnectionManagerConfig config) {
        return new OraConnectionManager(config);
    }
}
