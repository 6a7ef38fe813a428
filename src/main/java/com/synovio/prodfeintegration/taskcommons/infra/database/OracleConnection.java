/*
 * Implements DatabaseConnection over an OraConnectionManager. Each call takes a connection and
 * closes it, along with its statement, through try-with-resources. Every SQLException is rethrown
 * with the SQL text as the message and the original as the cause.
 */
package com.synovio.prodfeintegration.taskcommons.infra.database;

import com.synovio.oraconnection21.OraConnectionManager;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.List;

public final class OracleConnection implements DatabaseConnection {

    private final OraConnectionManager manager;
    private final boolean alwaysRollback;

    public OracleConnection(OraConnectionManager manager, boolean alwaysRollback) {
        this.manager = manager;
        this.alwaysRollback = alwaysRollback;
    }

    @Override
    public <T> List<T> query(String sql, RowMapper<List<T>> rowMapper) throws SQLException {
        // The plain Statement binds no values, so the SQL must be complete. The ResultSet is not
        // closed on its own and goes with the statement.
        try (final var conn = manager.getConnection(); final var st = conn.createStatement()) {
            final var rs = st.executeQuery(sql);

            return rowMapper.map(rs);
        } catch (SQLException e) {
            throw new SQLException(sql, e);
        }
    }

    @Override
    public <T> T queryOne(String sql, RowMapper<T> rowMapper, Object... values) throws SQLException {
        try (final var conn = manager.getConnection(); final var st = prepare(conn, sql, values)) {
            final var rs = st.executeQuery();
            // The cursor moves to the first row without checking the result. With no rows, the
            // mapper gets a ResultSet that has no current row, and reading a column then throws.
            rs.next();

            return rowMapper.map(rs);
        } catch (SQLException e) {
            throw new SQLException(sql, e);
        }
    }

    @Override
    public void update(String sql, Object... values) throws SQLException {
        try (final var conn = manager.getConnection(); final var st = prepare(conn, sql, values)) {
            // Auto-commit is off only in rollback mode, so otherwise each update commits as it
            // runs, and in rollback mode its changes are undone right after.
            conn.setAutoCommit(!alwaysRollback);

            st.executeUpdate();

            if (alwaysRollback) {
                conn.rollback();
            }
        } catch (SQLException e) {
            throw new SQLException(sql, e);
        }
    }

    private static PreparedStatement prepare(Connection conn, String sql, Object... values) throws SQLException {
        final var st = conn.prepareStatement(sql);
        for (int i = 0; i < values.length; i++) {
            // JDBC parameters are 1-based, so values[0] binds to the first "?" placeholder.
            st.setObject(i + 1, values[i]);
        }
        return st;
    }
}
