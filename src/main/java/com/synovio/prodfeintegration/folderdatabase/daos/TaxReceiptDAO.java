/*
 * Stores one kind of receipt. exists guards save against a second copy, and getAuthorization reads
 * back what a cancellation reuses.
 */
package com.synovio.prodfeintegration.folderdatabase.daos;

import java.sql.SQLException;

/**
 * Stores receipts of type T; V is the stored authorization that a cancellation reuses.
 */
public interface TaxReceiptDAO<T, V> {
    V getAuthorization(String accessKey) throws SQLException;

    boolean exists(T taxReceipt) throws SQLException;

    void save(T taxReceipt) throws SQLException;
}
