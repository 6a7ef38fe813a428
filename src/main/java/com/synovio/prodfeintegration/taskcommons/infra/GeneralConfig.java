/*
 * Holds general settings, read through getters only. The fields are non-final with defaults, so
 * any other value must be set without these methods.
 */
package com.synovio.prodfeintegration.taskcommons.infra;

public final class GeneralConfig {
    /**
     * Import and export are both off unless they are configured.
     */
    private boolean importEnabled = false;
    private boolean exportEnabled = false;

    private int interval = 10;
    private String wsdl = "";
    private String base = "";
    /**
     * Defaults to 600 (10 * 60).
     */
    private int timeout = 10 * 60;

    /**
     * Empty by default, like wsdl and base.
     */
    private String xmlsDirectory = "";

    private boolean retail = false;

    public boolean isImportEnabled() {
        return importEnabled;
    }

    public boolean isExportEnabled() {
        return exportEnabled;
    }

    public int interval() {
        return interval;
    }

    public String wsdl() {
        return wsdl;
    }

    public String base() {
        return base;
    }

    public int timeout() {
        return timeout;
    }

    public String xmlsDirectory() {
        return xmlsDirectory;
    }

    public boolean isRetail() {
        return retail;
    }
}
