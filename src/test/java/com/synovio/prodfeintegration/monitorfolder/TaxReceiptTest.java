/*
 * Checks the filename a TaxReceipt derives from its fields. The receipt helper, also used by
 * FolderTargetTest, fixes unit 7, serial "S", coo 42, cashier 3 and datetime 2023-12-25T14:30:05,
 * and varies only the operation and the index.
 */
package com.synovio.prodfeintegration.monitorfolder;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class TaxReceiptTest {

    static TaxReceipt receipt(int operation, String index) {
        return new TaxReceipt.Builder().operation(operation).index(index).cashier(3).unit(7).serial("S").coo(42)
                .datetime("2023-12-25T14:30:05").xml("<CFe/>").build();
    }

    @Test
    void filenameHoldsTheDateOrForAnInutilizationTheCashier() {
        // Operation 0 gives index, unit padded to 4 digits, serial, coo padded to 6 digits, then
        // the date part of the datetime. Operation 2 drops the date and puts the cashier, padded
        // to 4 digits (0003), before the coo.
        assertEquals("A_0007_S_000042_2023-12-25.xml", receipt(0, "A").filename());
        assertEquals("A_0007_S_0003_000042.xml", receipt(2, "A").filename());
    }
}
