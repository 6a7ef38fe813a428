/*
 * Lets parsers form a chain of responsibility: each link checks a document and either parses it or
 * passes it on.
 */
package com.synovio.prodfeintegration.folderdatabase.xml;

import java.io.File;

import org.w3c.dom.Document;

/**
 * A link of a chain of parsers: it parses the documents it is eligible for and hands the others to
 * next. The last link has no next, and a document that reaches past it gives null.
 */
public abstract class ChainXMLParser<T> implements XMLParser<T> {

    private final XMLParser<T> next;

    protected ChainXMLParser(XMLParser<T> next) {
        this.next = next;
    }

    @Override
    public final T parse(File file, Document document) throws Exception {
        // Once a link is eligible, its doParse result is returned even when null, and later links
        // are never asked.
        if (isEligible(document)) {
            return doParse(file, document);
        }
        return next == null ? null : next.parse(file, document);
    }

    protected abstract boolean isEligible(Document document) throws Exception;

    protected abstract T doParse(File file, Document document) throws Exception;
}
