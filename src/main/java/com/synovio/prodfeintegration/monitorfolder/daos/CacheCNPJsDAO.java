package com.synovio.prodfeintegration.monitorfolder.daos;

import java.sql.SQLException;
import java.util.List;

/**
 * Asks the wrapped DAO once and answers later calls from what it kept.
 */
public final class CacheCNPJsDAO implements CNPJsDAO {

    private final CNPJsDAO dao;
    private List<String> cnpjs;

    public CacheCNPJsDAO(CNPJsDAO dao) {
        this.dao = dao;
    }

    @Override
    public List<String> cnpjs() throws SQLException {
        // Null marks "not yet loaded". A failing first call keeps nothing and is tried again on
        // the next call, while an empty list is kept and returned from then on.
        if (cnpjs == null) {
            cnpjs = dao.cnpjs();
        }
        return cnpjs;
    }
}
