/*
 * Writes each XML into one folder through FileSystemUtil, calling createFolder before every write,
 * so the folder is requested again each time.
 */
package com.synovio.prodfeintegration.monitorfolder.file;

import com.synovio.prodfeintegration.taskcommons.infra.utils.FileSystemUtil;

public final class FolderFileSaver implements FileSaver {

    private final String folder;

    public FolderFileSaver(String folder) {
        this.folder = folder;
    }

    @Override
    public void save(String filename, String xml) throws Exception {
        FileSystemUtil.createFolder(folder);
        FileSystemUtil.createFile(folder, filename, xml);
    }
}
