/*
 * Creates JAX-WS proxies for the tax receipt SOAP service. create loads the service from the
 * configured WSDL location using a fixed namespace and service name. It then obtains the port as a
 * TaxReceiptClient and applies each SoapSetup to it as a BindingProvider, in list order. Errors
 * from parsing the location or loading the service go to the caller.
 */
package com.synovio.prodfeintegration.monitorfolder.factories;

import com.synovio.prodfeintegration.monitorfolder.soap.SoapSetup;
import com.synovio.prodfeintegration.monitorfolder.soap.TaxReceiptClient;

import jakarta.xml.ws.BindingProvider;
import jakarta.xml.ws.Service;

import java.net.URI;
import java.util.List;

import javax.xml.namespace.QName;

public final class TaxReceiptClientFactory {
    private static final String NAMESPACE = "http://taxreceipt.general.proxy.synovio.com/";
    private static final String SERVICE = "TaxReceiptSoapServerService";
    private static final String PORT = "TaxReceiptSoapServerPort";

    private final String wsdl;
    private final List<SoapSetup> setups;

    public TaxReceiptClientFactory(String wsdl, List<SoapSetup> setups) {
        this.wsdl = wsdl;
        this.setups = setups;
    }

    public TaxReceiptClient create() throws Exception {
        TaxReceiptClient client = createClient();
        setup(client);

        return client;
    }

    private TaxReceiptClient createClient() throws Exception {
        // Going through URI first rejects a malformed location string; the service is loaded from
        // the WSDL again on every create call.
        Service service = Service.create(new URI(wsdl).toURL(), new QName(NAMESPACE, SERVICE));
        return createClient(service);
    }

    private TaxReceiptClient createClient(Service service) {
        return service.getPort(new QName(NAMESPACE, PORT), TaxReceiptClient.class);
    }

    private void setup(TaxReceiptClient client) {
        for (SoapSetup setup : setups) {
            // The cast relies on JAX-WS port proxies implementing BindingProvider, and each setup
            // runs on the finished proxy before it is returned.
            setup.setup((BindingProvider) client);
        }
    }
}
