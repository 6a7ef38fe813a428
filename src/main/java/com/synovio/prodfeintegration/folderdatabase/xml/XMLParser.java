/*
 * Turns a file and its already parsed DOM document into a receipt, or null.
 */
package com.synovio.prodfeintegration.folderdatabase.xml;

import java.io.File;

import org.w3c.dom.Document;

/**
 * Gives the receipt of an XML file, or null when it takes no receipt of that document.
 */
public interface XMLParser<T> {
    T parse(File file, Document document) throws Exception;
}
