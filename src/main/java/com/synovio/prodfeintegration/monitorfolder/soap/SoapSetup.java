/*
 * Applies settings to a JAX-WS BindingProvider.
 */
package com.synovio.prodfeintegration.monitorfolder.soap;

import jakarta.xml.ws.BindingProvider;

public interface SoapSetup {
    void setup(BindingProvider bindingProvider);
}
