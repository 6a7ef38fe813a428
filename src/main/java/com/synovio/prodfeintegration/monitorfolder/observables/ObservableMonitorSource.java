/*
 * Wraps the export source so that a failure to fetch or to update pending receipts is logged and
 * then rethrown unchanged.
 */
package com.synovio.prodfeintegration.monitorfolder.observables;

import com.synovio.prodfeintegration.monitorfolder.TaxReceipt;
import com.synovio.prodfeintegration.observability.Logger;
import com.synovio.prodfeintegration.taskcommons.application.Source;

import java.util.List;

public final class ObservableMonitorSource implements Source<List<TaxReceipt>, List<String>> {

    private final Logger logger = Logger.logger();
    private final Source<List<TaxReceipt>, List<String>> source;

    public ObservableMonitorSource(Source<List<TaxReceipt>, List<String>> source) {
        this.source = source;
    }

    @Override
    public List<TaxReceipt> pendentPacket() throws Exception {
        // On success the list is passed back untouched and nothing is logged.
        try { return source.pendentPacket(); }
        catch (Exception e) {
            logger.error("Erro ao buscar os pendentes", e);
            throw e;
        }
    }

    @Override
    public void update(List<String> statuses) throws Exception {
        try { source.update(statuses); }
        catch (Exception e) {
            // The message includes the statuses through List.toString, so every status sent
            // appears in the log.
            logger.error("Erro ao atualizar os pendentes: " + statuses, e);
            throw e;
        }
    }
}
