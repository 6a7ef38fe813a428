package com.synovio.prodfeintegration.taskcommons.infra.database;

import java.sql.SQLException;
import java.util.List;

/**
 * Each method runs one complete SQL string.
 */
public interface DatabaseConnection {
    <T> List<T> query(String sql, RowMapper<List<T>> rowMapper) throws SQLException;

    <T> T queryOne(String sql, RowMapper<T> rowMapper) throws SQLException;

    void update(String sql) throws SQLException;
}
