/*
 * Turns a ResultSet into a value. OracleConnection calls it before the statement and connection
 * are closed.
 */
package com.synovio.prodfeintegration.taskcommons.infra.database;

import java.sql.ResultSet;
import java.sql.SQLException;

public interface RowMapper<T> {
    T map(ResultSet rs) throws SQLException;
}
