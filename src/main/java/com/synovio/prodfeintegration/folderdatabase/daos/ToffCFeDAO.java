/*
 * Keeps CF-e events in the table toff_evento_cfe, one row per access key and operation, and reads
 * back the authorization row that a cancellation reuses.
 */
package com.synovio.prodfeintegration.folderdatabase.daos;

import com.synovio.prodfeintegration.folderdatabase.taxreceipts.CFe;
import com.synovio.prodfeintegration.folderdatabase.taxreceipts.CFeAuthorized;
import com.synovio.prodfeintegration.taskcommons.infra.database.DatabaseConnection;

import java.sql.SQLException;

public final class ToffCFeDAO implements TaxReceiptDAO<CFe, CFeAuthorized> {

    private final DatabaseConnection conn;

    public ToffCFeDAO(DatabaseConnection conn) {
        this.conn = conn;
    }

    /**
     * Reads the row with operation 'A' for the key. The date comes back as java.sql.Date.toString,
     * year-month-day, which is the form SAVE parses with TO_DATE, so it can be written again
     * unchanged.
     */
    @Override public CFeAuthorized getAuthorization(String accessKey) throws SQLException {
        return conn.queryOne(SELECT, rs -> new CFeAuthorized(
                rs.getString("toff_unidade_fk"),
                rs.getString("toff_serial_sat"),
                rs.getString("toff_coo"),
                rs.getDate("toff_data").toString()), accessKey);
    }

    @Override
    public boolean exists(CFe cfe) throws SQLException {
        // Counts rows with the same key and operation, so an authorization and the cancellation of
        // the same key are stored side by side, while a second copy of either is not.
        return conn.queryOne(IS_SAVED, rs -> rs.getInt("isSaved") > 0, cfe.accessKey, cfe.operation);
    }

    @Override
    public void save(CFe cfe) throws SQLException {
        conn.update(SAVE, cfe.accessKey, cfe.operation, cfe.unit, cfe.serial, cfe.coo, cfe.date,
                cfe.emissionTime, cfe.nnf, cfe.serie);
    }

    private static final String SELECT =
            "SELECT * FROM toff_evento_cfe WHERE toff_chave_acesso = ? AND toff_operacao = 'A'";

    private static final String IS_SAVED =
            "SELECT COUNT(*) isSaved FROM toff_evento_cfe WHERE toff_chave_acesso = ? AND toff_operacao = ?";

    private static final String SAVE = """
        INSERT INTO toff_evento_cfe(
          toff_chave_acesso, toff_operacao, toff_unidade_fk, toff_serial_sat, toff_coo, toff_data, toff_hora,
          toff_numero_cupom, toff_serie_sat
        )
        VALUES(?, ?, ?, ?, ?, TO_DATE(?, 'YYYY-MM-DD'), ?, ?, ?)
    """;

}
