/*
 * Holds one NFC-e receipt as an immutable value assembled through its Builder; ToffNFCeDAO uses it
 * for existence checks and inserts. The private constructor requires sixteen string fields to be
 * present and leaves reason and justification optional, so build() either yields a filled receipt
 * or throws NullPointerException. file links the receipt to its source file and is what TaxReceipt
 * exposes, for example to the logging DAO wrapper.
 */
package com.synovio.prodfeintegration.folderdatabase.taxreceipts;

import java.io.File;
import java.util.Objects;

public final class NFCe implements TaxReceipt {

    public final String unit;
    public final String serial;
    public final String cashier;
    /**
     * ToffNFCeDAO.save uses the first ten characters, so a shorter value passes the check here but
     * fails at save.
     */
    public final String date;
    public final String serie;
    public final String nnf;
    public final String uf;
    /**
     * ToffNFCeDAO.save splits this on "T" and "-", so it needs a shape like
     * "2024-03-15T14:05:09-03:00"; the constructor only checks that it is non-empty.
     */
    public final String emissionDate;
    public final String model;
    public final String checksum;
    public final String coo;
    public final String version;
    public final String status;
    public final String protocol;
    /**
     * Stored through TO_TIMESTAMP_TZ with the pattern YYYY-MM-DD"T"HH24:MI:SSTZH:TZM, so the text
     * must follow that layout.
     */
    public final String protocolTime;
    public final String accessKey;
    public final String reason;
    public final String justification;
    public final File file;

    /**
     * Validation runs in declaration order, so the first missing value stops construction; reason
     * and justification are copied as given, null included.
     */
    private NFCe(Builder builder) {
        this.unit           = validate(builder.unit);
        this.serial         = validate(builder.serial);
        this.cashier        = validate(builder.cashier);
        this.date           = validate(builder.date);
        this.serie          = validate(builder.serie);
        this.nnf            = validate(builder.nnf);
        this.uf             = validate(builder.uf);
        this.emissionDate   = validate(builder.emissionDate);
        this.model          = validate(builder.model);
        this.checksum       = validate(builder.checksum);
        this.coo            = validate(builder.coo);
        this.version        = validate(builder.version);
        this.status         = validate(builder.status);
        this.protocol       = validate(builder.protocol);
        this.protocolTime   = validate(builder.protocolTime);
        this.accessKey      = validate(builder.accessKey);
        this.reason         = builder.reason;
        this.justification  = builder.justification;
        this.file           = Objects.requireNonNull(builder.file);
    }

    /**
     * Empty counts as missing: "" throws as null does, while text of only spaces passes. No
     * message names the failing field, so the stack trace is the only clue.
     */
    private String validate(String value) {
        if (Objects.isNull(value) || value.isEmpty()) throw new NullPointerException();
        return value;
    }

    @Override public File file() {
        return file;
    }

    /**
     * Setters accept any value and return this for chaining. Nothing is checked until build(), and
     * the builder can be reused since each build reads its current values.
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
        private String status;
        private String protocol;
        private String protocolTime;
        private String accessKey;
        private String reason;
        private String justification;
        private File file;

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

        public Builder status(String status) {
            this.status = status;
            return this;
        }

        public Builder protocol(String protocol) {
            this.protocol = protocol;
            return this;
        }

        public Builder protocolTime(String protocolTime) {
            this.protocolTime = protocolTime;
            return this;
        }

        public Builder accessKey(String accessKey) {
            this.accessKey = accessKey;
            return this;
        }

        public Builder reason(String reason) {
            this.reason = reason;
            return this;
        }

        public Builder justification(String justification) {
            this.justification = justification;
            return this;
        }

        public Builder file(File file) {
            this.file = file;
            return this;
        }

        /**
         * Throws NullPointerException when any of the sixteen required strings is missing or
         * empty, or the file is null.
         */
        public NFCe build() {
            return new NFCe(this);
        }

    }

}
