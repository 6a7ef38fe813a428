/*
 * Holds, as text, the unit, serial, COO and date of a stored CF-e authorization as
 * ToffCFeDAO.getAuthorization reads them; the fields are set once.
 */
package com.synovio.prodfeintegration.folderdatabase.taxreceipts;

/**
 * The stored data of an authorized CF-e that its cancellation reuses.
 */
public final class CFeAuthorized {

    public final String unit;
    public final String serial;
    public final String coo;
    public final String date;

    public CFeAuthorized(String unit, String serial, String coo, String date) {
        this.unit   = unit;
        this.serial = serial;
        this.coo    = coo;
        this.date   = date;
    }
}
