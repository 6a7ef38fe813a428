/*
 * Turns a JSON object into a TaxReceipt by reading fixed keys and Base64-decoding its embedded
 * XML. The input must be an object, and each key read must be present, because Gson's get returns
 * null for a missing key and the conversion call that follows then fails.
 */
package com.synovio.prodfeintegration.monitorfolder.json;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.synovio.prodfeintegration.monitorfolder.TaxReceipt;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

public final class TaxReceiptJsonMapper implements JsonMapper<TaxReceipt> {

    @Override
    public TaxReceipt map(JsonElement json) {
        return toTaxReceipt(json.getAsJsonObject());
    }

    private TaxReceipt toTaxReceipt(JsonObject rawTaxReceipt) {
        return new TaxReceipt.Builder()
                      .operation(rawTaxReceipt.get("operacao").getAsInt())
                      .index(rawTaxReceipt.get("index").getAsString())
                      .cashier(rawTaxReceipt.get("num_pdv").getAsInt())
                      .unit(rawTaxReceipt.get("und").getAsInt())
                      .serial(rawTaxReceipt.get("serial").getAsString())
                      .coo(rawTaxReceipt.get("coo").getAsInt())
                      .datetime(rawTaxReceipt.get("data_hora").getAsString())
                      .xml(xmlDecode(rawTaxReceipt))
                      .build();
    }

    private String xmlDecode(JsonObject rawTaxReceipt) {
        final String xml;

        // The XML may come under either of two keys. "xml" wins when both are present, and when
        // neither is, get returns null and the call fails.
        if (rawTaxReceipt.has("xml")) {
            xml = rawTaxReceipt.get("xml").getAsString();
        } else {
            xml = rawTaxReceipt.get("xml_recibo").getAsString();
        }

        // Line breaks of any kind are stripped first because the basic Base64 decoder rejects
        // them, for example in wrapped Base64 text.
        final var fixedXML = xml.replaceAll("\\R", "");

        // The decoded bytes are read as UTF-8 to form the XML string.
        return new String(Base64.getDecoder().decode(fixedXML), StandardCharsets.UTF_8);
    }
}
