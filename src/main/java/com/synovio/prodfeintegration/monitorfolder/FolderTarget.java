/*
 * Writes archivable receipts to disk through the FileSaver and returns the indexes of the receipts
 * it dealt with, in input order.
 */
package com.synovio.prodfeintegration.monitorfolder;

import com.synovio.prodfeintegration.monitorfolder.file.FileSaver;
import com.synovio.prodfeintegration.taskcommons.application.Target;

import java.util.ArrayList;
import java.util.List;

public final class FolderTarget implements Target<List<TaxReceipt>, List<String>> {
    private final FileSaver fileSaver;

    public FolderTarget(FileSaver fileSaver) {
        this.fileSaver = fileSaver;
    }

    @Override
    public List<String> receive(List<TaxReceipt> taxReceipts) {
        ArrayList<String> archivedIndexes = new ArrayList<>();

        // A receipt that is not archivable is not saved, but its index is still added to the
        // result, so only a failed save leaves an index out. For example, with three receipts
        // where the second fails to save, the result is the first and third indexes.
        for (TaxReceipt taxReceipt : taxReceipts) {
            if (taxReceipt.isArchivable()) {
                try {
                    fileSaver.save(taxReceipt.filename(), taxReceipt.xml());
                } catch (Exception ignore) {
                    // a receipt whose file could not be saved is left out of the returned indexes
                    continue;
                }
            }
            
            archivedIndexes.add(taxReceipt.index());
        }

        return archivedIndexes;
    }
}
