/*
 * Writes XML text under a file name; failures surface as exceptions.
 */
package com.synovio.prodfeintegration.monitorfolder.file;

public interface FileSaver {
    void save(String filename, String xml) throws Exception;
}
