package com.synovio.prodfeintegration.folderdatabase;

import com.synovio.prodfeintegration.taskcommons.application.Source;
import com.synovio.prodfeintegration.taskcommons.infra.utils.FileSystemUtil;

import java.io.File;
import java.util.List;

/**
 * Gives the XML files of a folder, and moves the handled ones into its folder "processados".
 */
public final class FolderSource implements Source<List<File>, List<File>> {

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
        final var processed = new File(folder, "processados").getPath() + File.separator;
        for (File file : handledFiles) {
            FileSystemUtil.moveTo(file, processed);
        }
    }
}
