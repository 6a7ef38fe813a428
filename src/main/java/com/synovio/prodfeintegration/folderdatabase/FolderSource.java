/*
 * Acts as the folder side of an import cycle. pendentPacket lists the .xml files of the folder,
 * and update, called with the files the target handled, moves them into the subfolder processados,
 * so the next listing no longer offers them.
 */
package com.synovio.prodfeintegration.folderdatabase;

import com.synovio.prodfeintegration.observability.Logger;
import com.synovio.prodfeintegration.taskcommons.application.Source;
import com.synovio.prodfeintegration.taskcommons.infra.utils.FileSystemUtil;

import java.io.File;
import java.io.IOException;
import java.util.List;

/**
 * Gives the XML files of a folder, and moves the handled ones into its folder "processados". A file
 * that fails to move is logged and stays, to be tried again next cycle.
 */
public final class FolderSource implements Source<List<File>, List<File>> {

    private final Logger logger = Logger.logger();
    private final String folder;

    public FolderSource(String folder) {
        this.folder = folder;
    }

    @Override
    public List<File> pendentPacket() {
        FileSystemUtil.createFolder(folder);
        return FileSystemUtil.listFrom(folder, ".xml");
    }

    @Override
    public void update(List<File> handledFiles) {
        // The subfolder path ends with the platform separator; for the folder xmls on Linux it is
        // xmls/processados/.
        final var processed = new File(folder, "processados").getPath() + File.separator;
        // Each file is moved on its own, so one failure does not keep the others from moving.
        for (File file : handledFiles) {
            try {
                FileSystemUtil.moveTo(file, processed);
            } catch (IOException e) {
                logger.error("Erro ao mover o arquivo: " + file.getName() + " (" + e + ")");
            }
        }
    }
}
