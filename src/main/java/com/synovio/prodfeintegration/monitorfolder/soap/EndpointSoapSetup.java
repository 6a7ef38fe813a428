/*
 * Points a SOAP client proxy at a fixed address by setting the standard endpoint property in its
 * request context. Later calls on that proxy go there instead of to the service description's
 * address.
 */
package com.synovio.prodfeintegration.monitorfolder.soap;

import jakarta.xml.ws.BindingProvider;

public final class EndpointSoapSetup implements SoapSetup {

    private final String endpointAddress;

    public EndpointSoapSetup(String endpointAddress) {
        this.endpointAddress = endpointAddress;
    }

    @Override
    public void setup(BindingProvider bindingProvider) {
        bindingProvider.getRequestContext().put(BindingProvider.ENDPOINT_ADDRESS_PROPERTY, endpointAddress);
    }
}
