/*
 * Gives the setups applied to a SOAP binding: only one, an EndpointSoapSetup built from
 * config.base(), in a list that cannot be changed.
 */
package com.synovio.prodfeintegration.monitorfolder.factories;

import com.synovio.prodfeintegration.monitorfolder.soap.EndpointSoapSetup;
import com.synovio.prodfeintegration.monitorfolder.soap.SoapSetup;
import com.synovio.prodfeintegration.taskcommons.infra.GeneralConfig;

import java.util.List;

public final class SoapSetupFactory {
    private final GeneralConfig config;

    public SoapSetupFactory(GeneralConfig config) {
        this.config = config;
    }

    public List<SoapSetup> setups() {
        return List.of(new EndpointSoapSetup(config.base()));
    }
}
