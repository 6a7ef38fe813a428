/*
 * Checks that FolderTarget.receive returns the indexes of the receipts it handled and leaves out
 * any whose save threw.
 */
package com.synovio.prodfeintegration.monitorfolder;

import static com.synovio.prodfeintegration.monitorfolder.TaxReceiptTest.receipt;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.IOException;
import java.util.List;

import org.junit.jupiter.api.Test;

class FolderTargetTest {

    @Test
    void leavesOutTheReceiptsWhoseSaveFailed() {
        // The saver throws for filenames that start with "FAILS". A receipt's filename starts with
        // its index, as TaxReceiptTest shows, so only the first receipt fails.
        final var target = new FolderTarget((filename, xml) -> {
            if (filename.startsWith("FAILS")) {
                throw new IOException("disk full");
            }
        });

        // The failed receipt is left out and the input order is kept. The operation 3 receipt is
        // returned along with the saved one.
        assertEquals(List.of("SAVED", "NOT_ARCHIVABLE"),
                target.receive(List.of(receipt(0, "FAILS"), receipt(0, "SAVED"), receipt(3, "NOT_ARCHIVABLE"))));
    }
}
