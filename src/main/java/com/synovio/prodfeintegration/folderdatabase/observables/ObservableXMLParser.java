/*
 * Decorates an XMLParser so that any exception from parse is logged with its message and the file
 * name in brackets. The exception is then rethrown unchanged, so results and failures are
 * otherwise those of the wrapped parser.
 */
package com.synovio.prodfeintegration.folderdatabase.observables;

import com.synovio.prodfeintegration.folderdatabase.xml.XMLParser;
import com.synovio.prodfeintegration.observability.Logger;

import java.io.File;

import org.w3c.dom.Document;

public final class ObservableXMLParser<T> implements XMLParser<T> {

    private final Logger logger = Logger.logger();
    private final XMLParser<T> parser;

    public ObservableXMLParser(XMLParser<T> parser) {
        this.parser = parser;
    }

    @Override
    public T parse(File file, Document doc) throws Exception {
        try { return parser.parse(file, doc); }
        catch (Exception e) {
            logger.error(e.getMessage() + " [" + file.getName() + "]");
            throw e;
        }
    }

}
