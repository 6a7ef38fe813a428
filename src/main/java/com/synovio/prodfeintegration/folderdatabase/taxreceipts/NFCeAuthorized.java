/*
 * Holds, as text, the stored values of an NFC-e authorization that a cancellation reuses. It is
 * made only through its Builder, since the constructor is private, and its public fields are
 * final.
 */
package com.synovio.prodfeintegration.folderdatabase.taxreceipts;

/**
 * The stored data of an authorized NFC-e that its cancellation reuses.
 */
public final class NFCeAuthorized {

    /**
     * The fields mirror the builder's one to one, so a field added here needs a builder field, a
     * setter and a line in the constructor.
     */
    public final String unit;
    public final String serial;
    public final String cashier;
    public final String date;
    public final String serie;
    public final String nnf;
    public final String uf;
    public final String emissionDate;
    public final String model;
    public final String checksum;
    public final String coo;
    public final String version;

    /**
     * Copies every builder value at once, so later changes to the builder do not reach this
     * object.
     */
    private NFCeAuthorized(Builder builder) {
        this.unit         = builder.unit;
        this.serial       = builder.serial;
        this.cashier      = builder.cashier;
        this.date         = builder.date;
        this.serie        = builder.serie;
        this.nnf          = builder.nnf;
        this.uf           = builder.uf;
        this.emissionDate = builder.emissionDate;
        this.model        = builder.model;
        this.checksum     = builder.checksum;
        this.coo          = builder.coo;
        this.version      = builder.version;
    }

    /**
     * Collects the twelve values one by one. Each setter returns this builder so calls chain, a
     * setter called twice keeps the last value, and a value never set is null in the built object.
     * No value is checked.
     */
    public static final class Builder {

        private String unit;
        private String serial;
        private String cashier;
        private String date;
        private String serie;
        private String nnf;
        private String uf;
        private String emissionDate;
        private String model;
        private String checksum;
        private String coo;
        private String version;

        public Builder unit(String unit) {
            this.unit = unit;
            return this;
        }

        public Builder serial(String serial) {
            this.serial = serial;
            return this;
        }

        public Builder cashier(String cashier) {
            this.cashier = cashier;
            return this;
        }

        public Builder date(String date) {
            this.date = date;
            return this;
        }

        public Builder serie(String serie) {
            this.serie = serie;
            return this;
        }

        public Builder nnf(String nnf) {
            this.nnf = nnf;
            return this;
        }

        public Builder uf(String uf) {
            this.uf = uf;
            return this;
        }

        public Builder emissionDate(String emissionDate) {
            this.emissionDate = emissionDate;
            return this;
        }

        public Builder model(String model) {
            this.model = model;
            return this;
        }

        public Builder checksum(String checksum) {
            this.checksum = checksum;
            return this;
        }

        public Builder coo(String coo) {
            this.coo = coo;
            return this;
        }

        public Builder version(String version) {
            this.version = version;
            return this;
        }

        /**
         * Can be called more than once, and each call gives a new object with the values set so
         * far. For example, build, then cashier("2"), then build again gives two objects that
         * differ only in cashier.
         */
        public NFCeAuthorized build() {
            return new NFCeAuthorized(this);
        }

    }

}
