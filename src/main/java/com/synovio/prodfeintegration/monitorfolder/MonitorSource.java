/*
 * Exchanges JSON payloads with the tax receipt SOAP service. pendentPacket sends the CNPJs from
 * the DAO and maps the content element of the reply into receipts. update sends the processed
 * indexes back. Each call gets a new client from the factory, so no client is kept between calls.
 */
package com.synovio.prodfeintegration.monitorfolder;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.synovio.prodfeintegration.monitorfolder.daos.CNPJsDAO;
import com.synovio.prodfeintegration.monitorfolder.factories.TaxReceiptClientFactory;
import com.synovio.prodfeintegration.monitorfolder.json.JsonMapper;
import com.synovio.prodfeintegration.monitorfolder.json.JsonUtil;
import com.synovio.prodfeintegration.monitorfolder.soap.TaxReceiptClient;
import com.synovio.prodfeintegration.taskcommons.application.Source;

import java.util.List;

public final class MonitorSource implements Source<List<TaxReceipt>, List<String>> {
    private final Gson gson;
    private final CNPJsDAO dao;
    private final TaxReceiptClientFactory clientFactory;
    private final JsonMapper<List<TaxReceipt>> mapper;

    public MonitorSource(CNPJsDAO dao, TaxReceiptClientFactory clientFactory, JsonMapper<List<TaxReceipt>> mapper) {
        this.gson = new Gson();

        this.dao = dao;
        this.clientFactory = clientFactory;
        this.mapper = mapper;
    }

    @Override
    public List<TaxReceipt> pendentPacket() throws Exception {
        TaxReceiptClient client = clientFactory.create();
        // JsonUtil wraps the CNPJ list under the key cnpjs.
        String request = JsonUtil.toJsonString(dao.cnpjs(), "cnpjs");
        String rawResponse = client.getPendents(request);
        // The reply must parse as a JSON object; if it has no content member, get returns null,
        // and that null is passed to the mapper unchanged.
        JsonObject response = gson.fromJson(rawResponse, JsonObject.class);

        return mapper.map(response.get("content"));
    }

    @Override
    public void update(List<String> statuses) throws Exception {
        TaxReceiptClient client = clientFactory.create();
        // The indexes go under the key indexes, and the service's reply is discarded.
        String request = JsonUtil.toJsonString(statuses, "indexes");
        client.updatePendents(request);
    }
}
