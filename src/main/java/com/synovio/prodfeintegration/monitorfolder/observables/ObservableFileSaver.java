/*
 * Logs a failing save with its file name and rethrows the same exception, so callers still see the
 * failure; a successful save logs nothing.
 */
package com.synovio.prodfeintegration.monitorfolder.observables;

import com.synovio.prodfeintegration.monitorfolder.file.FileSaver;
import com.synovio.prodfeintegration.observability.Logger;

public final class ObservableFileSaver implements FileSaver {

    private final Logger logger = Logger.logger();
    private final FileSaver fileSaver;

    public ObservableFileSaver(FileSaver fileSaver) {
        this.fileSaver = fileSaver;
    }

    @Override
    public void save(String filename, String xml) throws Exception {
        try { fileSaver.save(filename, xml); }
        catch (Exception e) {
            logger.error("Erro ao salvar o arquivo: " + filename, e);
            throw e;
        }
    }
}
