/*
 * Reads the CNPJ column of every row of toff_unidade into a list.
 */
package com.synovio.prodfeintegration.monitorfolder.daos;

import com.synovio.prodfeintegration.taskcommons.infra.database.DatabaseConnection;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public final class DatabaseCNPJsDAO implements CNPJsDAO {

    private final DatabaseConnection conn;

    public DatabaseCNPJsDAO(DatabaseConnection conn) {
        this.conn = conn;
    }

    @Override
    public List<String> cnpjs() throws SQLException {
        // The mapper walks all rows itself. No rows gives an empty list, and since the query has
        // no ORDER BY, the order is the database's.
        return conn.query(SELECT, rs -> {
            final List<String> cnpjs = new ArrayList<>();
            while (rs.next()) {
                cnpjs.add(rs.getString("toff_cnpj"));
            }
            return cnpjs;
        });
    }

    private static final String SELECT = "SELECT toff_cnpj FROM toff_unidade";
}
