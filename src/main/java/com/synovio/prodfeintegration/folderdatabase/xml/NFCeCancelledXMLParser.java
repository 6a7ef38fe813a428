/*
 * Turns an NFCe cancellation event document into an NFCe record. isEligible accepts a document
 * only when its root is procEventoNFe. doParse uses the DAO to find the matching authorization by
 * chNFe and copies its identity fields from unit through version. Status, protocol, protocol time,
 * access key and justification come from the event itself. The DAO is supplied at construction,
 * and the next parser goes to the chain base.
 */
package com.synovio.prodfeintegration.folderdatabase.xml;

import com.synovio.prodfeintegration.folderdatabase.daos.TaxReceiptDAO;
import com.synovio.prodfeintegration.folderdatabase.taxreceipts.NFCe;
import com.synovio.prodfeintegration.folderdatabase.taxreceipts.NFCeAuthorized;

import java.io.File;

import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpression;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Document;

public final class NFCeCancelledXMLParser extends ChainXMLParser<NFCe> {


	private static final XPathExpression COUNT;
	private static final XPathExpression ACCESS_KEY;
	private static final XPathExpression STATUS;
	private static final XPathExpression PROTOCOL;
	private static final XPathExpression PROTOCOL_DATETIME;
	private static final XPathExpression JUSTIFICATION;

	static {
		try {
			final XPath xpath = XPathFactory.newInstance().newXPath();
			COUNT = xpath.compile("count(/procEventoNFe)");
			ACCESS_KEY = xpath.compile("//chNFe");
			STATUS = xpath.compile("//cStat");
			PROTOCOL = xpath.compile("//nProt");
			// Protocol time is read from the event registration element dhRegEvento rather than
			// from dhRecbto.
			PROTOCOL_DATETIME = xpath.compile("//dhRegEvento");
			JUSTIFICATION = xpath.compile("//xJust");
		} catch (XPathExpressionException e) {
			throw new IllegalArgumentException(e);
		}
	}

	private final TaxReceiptDAO<NFCe, NFCeAuthorized> dao;

	public NFCeCancelledXMLParser(TaxReceiptDAO<NFCe, NFCeAuthorized> dao, XMLParser<NFCe> next) {
		super(next);
		this.dao = dao;
	}

	@Override
	protected boolean isEligible(Document document) throws Exception {
		final Number count = (Number) COUNT.evaluate(document, XPathConstants.NUMBER);
		return count.intValue() > 0;
	}

	@Override
	protected NFCe doParse(final File file, Document document) throws Exception {
		// The cancellation event reuses the data of the authorization it refers to
		final NFCeAuthorized authorized = dao.getAuthorization(ACCESS_KEY.evaluate(document));
		// Unlike in the CFe cancellation parser, the key is passed to the DAO exactly as read,
		// with no lowercasing or prefix removal. Reason is not set here, and justification is
		// filled from xJust instead.
		return new NFCe.Builder()
				.unit(authorized.unit)
				.serial(authorized.serial)
				.cashier(authorized.cashier)
				.date(authorized.date)
				.serie(authorized.serie)
				.nnf(authorized.nnf)
				.uf(authorized.uf)
				.emissionDate(authorized.emissionDate)
				.model(authorized.model)
				.checksum(authorized.checksum)
				.coo(authorized.coo)
				.version(authorized.version)
				.status(STATUS.evaluate(document))
				.protocol(PROTOCOL.evaluate(document))
				.protocolTime(PROTOCOL_DATETIME.evaluate(document))
				.accessKey(ACCESS_KEY.evaluate(document))
				.justification(JUSTIFICATION.evaluate(document))
				.file(file).build();
	}
}
