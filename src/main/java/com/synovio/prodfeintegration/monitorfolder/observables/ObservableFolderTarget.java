package com.synovio.prodfeintegration.monitorfolder.observables;

import com.synovio.prodfeintegration.monitorfolder.TaxReceipt;
import com.synovio.prodfeintegration.observability.Logger;
import com.synovio.prodfeintegration.taskcommons.application.Target;

import java.util.List;

/**
 * Logs a failing receive of the folder target and rethrows it unchanged; nothing is logged on
 * success.
 */
public final class ObservableFolderTarget implements Target<List<TaxReceipt>, List<String>> {

    private final Logger logger = Logger.logger();
    private final Target<List<TaxReceipt>, List<String>> target;

    public ObservableFolderTarget(Target<List<TaxReceipt>, List<String>> target) {
        this.target = target;
    }

    @Override
    public List<String> receive(List<TaxReceipt> taxReceipts) {
        // Only RuntimeException is caught, because receive declares no checked exception; an Error
        // passes through unlogged.
        try { return target.receive(taxReceipts); }
        catch (RuntimeException e) {
            logger.error("Erro ao gravar os XMLs na pasta", e);
            throw e;
        }
    }
}
