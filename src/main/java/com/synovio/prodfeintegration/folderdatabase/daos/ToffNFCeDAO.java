/*
 * Maps NFC-e receipts to and from the toff_evento_nfce table through a shared DatabaseConnection.
 * getAuthorization reads one row by access key and rebuilds an NFCeAuthorized, exists counts rows
 * that match a receipt's identifying columns and status, and save inserts a new row. save splits
 * the emission timestamp into separate time, month and two-digit year columns, and
 * emissionDateFormat later reassembles them, so the two must change together.
 */
package com.synovio.prodfeintegration.folderdatabase.daos;

import com.synovio.prodfeintegration.folderdatabase.taxreceipts.NFCe;
import com.synovio.prodfeintegration.folderdatabase.taxreceipts.NFCeAuthorized;
import com.synovio.prodfeintegration.taskcommons.infra.database.DatabaseConnection;

import java.sql.ResultSet;
import java.sql.SQLException;

public final class ToffNFCeDAO implements TaxReceiptDAO<NFCe, NFCeAuthorized> {

    private final DatabaseConnection conn;

    public ToffNFCeDAO(DatabaseConnection conn) {
        this.conn = conn;
    }

    /**
     * Every column read here comes from SELECT *; the emission date is not stored as one column
     * but rebuilt from its parts by emissionDateFormat.
     */
    @Override public NFCeAuthorized getAuthorization(String accessKey) throws SQLException {
        return conn.queryOne(SELECT, rs -> new NFCeAuthorized.Builder()
                .unit(rs.getString("toff_unidade_fk_pk"))
                .serial(rs.getString("toff_serial_vecf_pk"))
                .cashier(rs.getString("toff_caixa"))
                .date(rs.getString("toff_data"))
                .serie(rs.getString("toff_serie_nota_pk"))
                .nnf(rs.getString("toff_numero_nota_pk"))
                .uf(rs.getString("toff_codigo_uf"))
                .emissionDate(emissionDateFormat(rs))
                .model(rs.getString("toff_modelo"))
                .checksum(rs.getString("toff_dig_controle"))
                .coo(rs.getString("toff_numero_aleatorio"))
                .version(rs.getString("toff_versao_xml"))
                .build(), accessKey);
    }

    /**
     * Rebuilds a timestamp from the parts save stored: toff_ano 24, toff_mes 3 and toff_hora
     * "14:05:09" give "2024-03-01T14:05:09-03:00". The day is always 01 and the offset always
     * -03:00, because neither is stored.
     */
    private String emissionDateFormat(ResultSet rs) throws SQLException {
        return "20%d-%02d-01T%s-03:00"
                .formatted(rs.getInt("toff_ano"), rs.getInt("toff_mes"), rs.getString("toff_hora"));
    }

    @Override
    public boolean exists(NFCe nfce) throws SQLException {
        // Arguments follow the placeholder order of IS_SAVED; a receipt counts as present when any
        // row shares its number, series, unit, serial and status.
        return conn.queryOne(IS_SAVED, rs -> rs.getInt("isSaved") > 0, nfce.nnf, nfce.serie, nfce.unit, nfce.serial, nfce.status);
    }

    @Override
    public void save(NFCe nfce) throws SQLException {
        // Values bind by position to the 23 placeholders of SAVE, so reordering either side breaks
        // the insert. With emissionDate "2024-03-15T14:05:09-03:00" this stores time "14:05:09",
        // month "03" and year "24". date needs at least ten characters, or substring throws. coo
        // fills both toff_numero_aleatorio and toff_coo.
        conn.update(SAVE,
                nfce.accessKey,
                nfce.nnf,
                nfce.serie,
                nfce.justification,
                nfce.reason,
                nfce.protocol,
                nfce.protocolTime,
                nfce.serial,
                nfce.cashier,
                nfce.unit,
                nfce.date.substring(0, 10),
                nfce.emissionDate.split("T")[1].substring(0, 8),
                "99",
                "N",
                nfce.status,
                nfce.uf,
                nfce.emissionDate.split("-")[1],
                nfce.emissionDate.split("-")[0].substring(2, 4),
                nfce.model,
                nfce.checksum,
                nfce.coo,
                nfce.version,
                nfce.coo
        );
    }

    private static final String SELECT =
            "SELECT * FROM toff_evento_nfce WHERE toff_chave_acesso = ?";

    private static final String IS_SAVED = """
        SELECT
          COUNT(*) isSaved
        FROM
          toff_evento_nfce
        WHERE
            toff_numero_nota_pk = ? AND toff_serie_nota_pk = ? AND toff_unidade_fk_pk = ?
          AND toff_serial_vecf_pk = ? AND toff_status_sefaz_pk = ?
    """;

    /**
     * protocolTime is parsed by TO_TIMESTAMP_TZ with an explicit offset pattern, and the
     * ten-character date by TO_DATE.
     */
    private static final String SAVE = """
        INSERT INTO toff_evento_nfce(
          toff_chave_acesso, toff_numero_nota_pk, toff_serie_nota_pk, toff_justificativa, toff_motivo, toff_protocolo,
          toff_protocolo_time, toff_serial_vecf_pk, toff_caixa, toff_unidade_fk_pk, toff_data, toff_hora,
          toff_numero_maquina, toff_integrado, toff_status_sefaz_pk, toff_codigo_uf, toff_mes, toff_ano, toff_modelo,
          toff_dig_controle, toff_numero_aleatorio, toff_versao_xml, toff_coo
        )
       VALUES(?, ?, ?, ?, ?, ?, TO_TIMESTAMP_TZ(?, 'YYYY-MM-DD"T"HH24:MI:SSTZH:TZM'), ?, ?, ?,
              TO_DATE(?, 'YYYY-MM-DD'), ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)
    """;

}
