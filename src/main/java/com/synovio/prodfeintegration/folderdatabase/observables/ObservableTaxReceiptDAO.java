/*
 * Wraps another TaxReceiptDAO and logs each failed call before rethrowing the same SQLException.
 * Callers therefore see the wrapped DAO's results and failures unchanged, apart from the added log
 * lines.
 */
package com.synovio.prodfeintegration.folderdatabase.observables;

import com.synovio.prodfeintegration.folderdatabase.daos.TaxReceiptDAO;
import com.synovio.prodfeintegration.folderdatabase.taxreceipts.TaxReceipt;
import com.synovio.prodfeintegration.observability.Logger;

import java.sql.SQLException;

public final class ObservableTaxReceiptDAO<T extends TaxReceipt, V>
        implements TaxReceiptDAO<T, V> {

    private final Logger logger = Logger.logger();
    private final TaxReceiptDAO<T, V> dao;

    public ObservableTaxReceiptDAO(TaxReceiptDAO<T, V> dao) {
        this.dao = dao;
    }

    @Override
    public V getAuthorization(String accessKey) throws SQLException {
        // Only the access key is logged here, not the exception message.
        try { return dao.getAuthorization(accessKey); }
        catch (SQLException e) {
            logger.error("Erro ao recuperar a autorização da chave de acesso: " + accessKey);
            throw e;
        }
    }

    @Override
    public boolean exists(T taxReceipt) throws SQLException {
        // Only SQLException is caught; any other exception passes through without being logged.
        try {
            return dao.exists(taxReceipt);
        } catch (SQLException e) {
            logger.error("Erro ao verificar se já consta na base: " + taxReceipt.file().getName());
            logger.error(e.getMessage());
            throw e;
        }
    }

    @Override
    public void save(T taxReceipt) throws SQLException {
        // The same exception object is rethrown, so the original stack trace is kept and the
        // failure still reaches the caller.
        try { dao.save(taxReceipt); }
        catch (SQLException e) {
            logger.error("Erro ao salvar: " + taxReceipt.file().getName());
            logger.error(e.getMessage());
            throw e;
        }
    }

}
