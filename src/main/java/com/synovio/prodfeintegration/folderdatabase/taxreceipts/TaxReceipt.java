/*
 * A receipt parsed from an XML file, keeping that file.
 */
package com.synovio.prodfeintegration.folderdatabase.taxreceipts;

import java.io.File;

/**
 * A receipt read from an XML file, with the file it came from.
 */
public interface TaxReceipt {
    File file();
}
