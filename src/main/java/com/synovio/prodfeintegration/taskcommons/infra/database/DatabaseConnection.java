package com.synovio.prodfeintegration.taskcommons.infra.database;

import java.sql.SQLException;
import java.util.List;

/**
 * Each method runs one complete SQL string; values given after it are bound, in order, to its
 * parameters.
 */
public interface DatabaseConnection {
    <T> List<T> query(String sql, RowMapper<List<T>> rowMapper) throws SQLException;

    <T> T queryOne(String sql, RowMapper<T> rowMapper, Object... values) throws SQLException;

    void update(String sql, Object... values) throws SQLException;
}
