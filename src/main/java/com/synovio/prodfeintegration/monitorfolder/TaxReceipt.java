/*
 * An immutable tax receipt, built through its Builder. The constructor requires every field to be
 * set and every string to be non-empty, and throws a NullPointerException otherwise. The operation
 * code decides whether the receipt is archived and which filename pattern it gets.
 */
package com.synovio.prodfeintegration.monitorfolder;

import java.util.Objects;

public final class TaxReceipt {
    /**
     * Pattern is index, unit padded to four digits, serial, coo padded to six digits, and the date
     * part. For example, index A, unit 3, serial S, coo 42 and datetime X1TY give
     * A_0003_S_000042_X1.xml.
     */
    private static final String FILENAME_TEMPLATE = "%s_%04d_%s_%06d_%s.xml";
    /**
     * Used for inutilized receipts: index, unit padded to four digits, serial, cashier padded to
     * four digits and coo padded to six digits, with no date part.
     */
    private static final String INUTILIZED_FILENAME_TEMPLATE = "%s_%04d_%s_%04d_%06d.xml";

    private final int operation;
    private final String index;
    private final int cashier;
    private final int unit;
    private final String serial;
    private final int coo;
    private final String datetime;
    private final String xml;

    private TaxReceipt(Builder builder) {
        // A builder field left unset is null, and requireNonNull throws on it before the Integer
        // is unboxed into the int field.
        this.operation = Objects.requireNonNull(builder.operation);
        this.index = validate(builder.index);
        this.cashier = Objects.requireNonNull(builder.cashier);
        this.unit = Objects.requireNonNull(builder.unit);
        this.serial = validate(builder.serial);
        this.coo = Objects.requireNonNull(builder.coo);
        this.datetime = validate(builder.datetime);
        this.xml = validate(builder.xml);
    }

    /**
     * An empty string is rejected the same way as null: both throw a NullPointerException that has
     * no message.
     */
    private String validate(String value) {
        if (Objects.isNull(value) || value.isEmpty()) {
            throw new NullPointerException();
        }

        return  value;
    }

    public String index() {
        return index;
    }

    public String xml() {
        return xml;
    }

    public String filename() {
        if (isInutilized()) {
            return INUTILIZED_FILENAME_TEMPLATE.formatted(index, unit, serial, cashier, coo);
        }

        // Only the text before the first T of datetime is used; a datetime with no T is used
        // whole.
        return FILENAME_TEMPLATE.formatted(index, unit, serial, coo, datetime.split("T")[0]);
    }

    /**
     * Codes 0 and 4 count as authorized, 1, 6 and 7 as cancelled, and 2 as inutilized. Any other
     * code, such as 3 or 5, is not archivable.
     */
    public boolean isArchivable() {
        return isAuthorized() || isCancelled() || isInutilized();
    }

    private boolean isAuthorized() {
        return operation == 0 || operation == 4;
    }

    private boolean isCancelled() {
        return operation == 1 || operation == 6 || operation == 7;
    }

    private boolean isInutilized() {
        return operation == 2;
    }

    /**
     * The builder holds boxed values so that an unset field stays null and the constructor catches
     * it. Each setter returns the builder so calls can be chained.
     */
    public static final class Builder {
        private Integer operation;
        private String index;
        private Integer cashier;
        private Integer unit;
        private String serial;
        private Integer coo;
        private String datetime;
        private String xml;

        public Builder operation(Integer operation) {
            this.operation = operation;
            return this;
        }

        public Builder index(String index) {
            this.index = index;
            return this;
        }

        public Builder cashier(Integer cashier) {
            this.cashier = cashier;
            return this;
        }

        public Builder unit(Integer unit) {
            this.unit = unit;
            return this;
        }

        public Builder serial(String serial) {
            this.serial = serial;
            return this;
        }

        public Builder coo(Integer coo) {
            this.coo = coo;
            return this;
        }

        public Builder datetime(String datetime) {
            this.datetime = datetime;
            return this;
        }

        public Builder xml(String xml) {
            this.xml = xml;
            return this;
        }

        public TaxReceipt build() {
            return new TaxReceipt(this);
        }
    }
}
