/*
 * Turns an authorized NFCe document into an NFCe record, reading every field from the document
 * itself through static compiled XPath expressions. isEligible accepts a document only when its
 * root is nfeProc with an NFe child, and doParse then fills the builder field by field. Unit,
 * serial, cashier and date come from the first four obsCont entries, so those entries must appear
 * in that order. The constructor hands the next parser to the chain base.
 */
package com.synovio.prodfeintegration.folderdatabase.xml;

import com.synovio.prodfeintegration.folderdatabase.taxreceipts.NFCe;

import java.io.File;

import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpression;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Document;

public final class NFCeAuthorizedXMLParser extends ChainXMLParser<NFCe> {


	private static final XPathExpression COUNT;
	private static final XPathExpression UNIT;
	private static final XPathExpression SERIAL;
	private static final XPathExpression CASHIER;
	private static final XPathExpression DATE;
	private static final XPathExpression SERIE;
	private static final XPathExpression NNF;
	private static final XPathExpression UF;
	private static final XPathExpression EMISSION_DATE;
	private static final XPathExpression MODEL;
	private static final XPathExpression CHECKSUM;
	private static final XPathExpression COO;
	private static final XPathExpression VERSION;
	private static final XPathExpression STATUS;
	private static final XPathExpression PROTOCOL;
	private static final XPathExpression PROTOCOL_DATETIME;
	private static final XPathExpression ACCESS_KEY;
	private static final XPathExpression REASON;

	static {
		try {
			final XPath xpath = XPathFactory.newInstance().newXPath();
			COUNT = xpath.compile("count(/nfeProc/NFe)");
			// //obsCont[1] matches every obsCont that is first among its siblings. Evaluating it
			// to a string keeps only the first match in document order.
			UNIT = xpath.compile("//obsCont[1]");
			SERIAL = xpath.compile("//obsCont[2]");
			CASHIER = xpath.compile("//obsCont[3]");
			DATE = xpath.compile("//obsCont[4]");
			SERIE = xpath.compile("//serie");
			NNF = xpath.compile("//nNF");

			UF = xpath.compile("//cUF");
			EMISSION_DATE = xpath.compile("//dhEmi");
			MODEL = xpath.compile("//mod");
			CHECKSUM = xpath.compile("//cDV");
			COO = xpath.compile("//cNF");
			VERSION = xpath.compile("//infNFe/@versao");
			// //cStat, //nProt and //xMotivo each take the first match in document order, so when
			// several elements share a name, the earliest one wins.
			STATUS = xpath.compile("//cStat");
			PROTOCOL = xpath.compile("//nProt");
			PROTOCOL_DATETIME = xpath.compile("//dhRecbto");
			ACCESS_KEY = xpath.compile("//chNFe");
			REASON = xpath.compile("//xMotivo");
		} catch (XPathExpressionException e) {
			throw new IllegalArgumentException(e);
		}
	}

	public NFCeAuthorizedXMLParser(XMLParser<NFCe> next) {
		super(next);
	}

	@Override
	protected boolean isEligible(Document document) throws Exception {
		final Number count = (Number) COUNT.evaluate(document, XPathConstants.NUMBER);
		return count.intValue() > 0;
	}

	@Override
	protected NFCe doParse(final File file, Document document) throws Exception {
		// An absent element evaluates to an empty string rather than null, so missing fields reach
		// the builder as "". An obsCont date of 12/34/5678 becomes 5678-34-12, and text in any
		// other layout is passed on unchanged.
		return new NFCe.Builder()
				.unit(UNIT.evaluate(document))
				.serial(SERIAL.evaluate(document))
				.cashier(CASHIER.evaluate(document))
				.date(DATE.evaluate(document).replaceAll("(\\d{2})/(\\d{2})/(\\d{4})", "$3-$2-$1"))
				.serie(SERIE.evaluate(document))
				.nnf(NNF.evaluate(document))
				.uf(UF.evaluate(document))
				.emissionDate(EMISSION_DATE.evaluate(document))
				.model(MODEL.evaluate(document))
				.checksum(CHECKSUM.evaluate(document))
				.coo(COO.evaluate(document))
				.version(VERSION.evaluate(document))
				.status(STATUS.evaluate(document))
				.protocol(PROTOCOL.evaluate(document))
				.protocolTime(PROTOCOL_DATETIME.evaluate(document))
				.accessKey(ACCESS_KEY.evaluate(document))
				.reason(REASON.evaluate(document))
				.file(file).build();
	}
}
