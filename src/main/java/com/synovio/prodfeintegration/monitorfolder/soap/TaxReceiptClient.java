/*
 * JAX-WS maps these two methods to operations of that port type; each takes JSON as a plain
 * string, and getPendents returns it the same way.
 */
package com.synovio.prodfeintegration.monitorfolder.soap;

import jakarta.jws.WebService;

/**
 * Service endpoint interface of the port type TaxReceiptSoapServer. Requests and replies are JSON
 * text.
 */
@WebService(name = "TaxReceiptSoapServer", targetNamespace = "http://taxreceipt.general.proxy.synovio.com/")
public interface TaxReceiptClient {
    String getPendents(String request);

    void updatePendents(String request);
}
