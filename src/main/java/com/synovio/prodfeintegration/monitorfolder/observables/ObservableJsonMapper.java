/*
 * Wraps another TaxReceipt mapper so that a failed conversion is logged with the full JSON text.
 * The same exception is then rethrown unchanged, leaving the caller to handle it.
 */
package com.synovio.prodfeintegration.monitorfolder.observables;

import com.google.gson.JsonElement;
import com.synovio.prodfeintegration.monitorfolder.TaxReceipt;
import com.synovio.prodfeintegration.monitorfolder.json.JsonMapper;
import com.synovio.prodfeintegration.observability.Logger;

public final class ObservableJsonMapper implements JsonMapper<TaxReceipt> {

    private final Logger logger;
    private final JsonMapper<TaxReceipt> mapper;

    public ObservableJsonMapper(JsonMapper<TaxReceipt> mapper) {
        this.logger = Logger.logger();
        this.mapper = mapper;
    }

    @Override
    public TaxReceipt map(JsonElement json) {
        try {
            return mapper.map(json);
        } catch (Exception e) {
            logger.error("Erro ao converter o JSON: " + json.toString());
            // This compiles without a throws clause because the try block throws no checked
            // exception, so only unchecked ones reach here.
            throw e;
        }
    }
}
