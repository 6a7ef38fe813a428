/*
 * Holds one CFe receipt as an immutable value built through its Builder. The builder only collects
 * values and the private constructor checks them, so build() either returns a receipt with every
 * field filled or throws NullPointerException. The file field ties the receipt to its source file
 * and satisfies TaxReceipt.
 */
package com.synovio.prodfeintegration.folderdatabase.taxreceipts;

import java.io.File;
import java.util.Objects;

public final class CFe implements TaxReceipt {

    public final String unit;
    public final String serial;
    public final String coo;
    public final String date;
    public final String emissionTime;
    public final String accessKey;
    public final String nnf;
    public final String serie;
    public final String operation;
    public final File file;

    /**
     * All nine string fields are mandatory and are checked in declaration order, so the first
     * missing or empty one stops construction; file must be non-null.
     */
    private CFe(Builder builder) {
        this.unit         = validate(builder.unit);
        this.serial       = validate(builder.serial);
        this.coo          = validate(builder.coo);
        this.date         = validate(builder.date);
        this.emissionTime = validate(builder.emissionTime);
        this.accessKey    = validate(builder.accessKey);
        this.nnf          = validate(builder.nnf);
        this.serie        = validate(builder.serie);
        this.operation    = validate(builder.operation);
        this.file         = Objects.requireNonNull(builder.file);
    }

    /**
     * Empty counts as missing: "" throws just as null does, while " " passes because only isEmpty
     * is checked. The NullPointerException carries no message naming the field.
     */
    private String validate(String value) {
        if (Objects.isNull(value) || value.isEmpty()) throw new NullPointerException();
        return value;
    }

    @Override public File file() { return file; }

    /**
     * Setters accept any value, including null, and return the same builder for chaining. The
     * builder is mutable and can be reused, because each build reads its current values.
     */
    public static final class Builder {

        private String unit;
        private String serial;
        private String coo;
        private String date;
        private String emissionTime;
        private String accessKey;
        private String nnf;
        private String serie;
        private String operation;
        private File file;

        public Builder unit(String unit) {
            this.unit = unit;
            return this;
        }

        public Builder serial(String serial) {
            this.serial = serial;
            return this;
        }

        public Builder coo(String coo) {
            this.coo = coo;
            return this;
        }

        public Builder date(String date) {
            this.date = date;
            return this;
        }

        public Builder emissionTime(String emissionTime) {
            this.emissionTime = emissionTime;
            return this;
        }

        public Builder accessKey(String accessKey) {
            this.accessKey = accessKey;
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

        public Builder operation(String operation) {
            this.operation = operation;
            return this;
        }

        public Builder file(File file) {
            this.file = file;
            return this;
        }

        /**
         * Throws NullPointerException if any required value was never set or was set empty.
         */
        public CFe build() {
            return new CFe(this);
        }

    }

}
