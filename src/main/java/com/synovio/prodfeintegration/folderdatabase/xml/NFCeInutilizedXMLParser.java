/*
 * Turns an NFCe inutilization document, whose root is ProcInutNFe, into an NFCe record. isEligible
 * checks for that root. doParse takes unit, serial, cashier and COO from the file name, fixes the
 * checksum at "0", and reads the remaining fields from the document. The status is passed through
 * getStatus before it reaches the builder. The constructor hands the next parser to the chain
 * base.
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

public final class NFCeInutilizedXMLParser extends ChainXMLParser<NFCe> {


	private static final XPathExpression COUNT;
	private static final XPathExpression DATE;
	private static final XPathExpression SERIE;
	private static final XPathExpression NNF;
	private static final XPathExpression UF;
	private static final XPathExpression EMISSION_DATE;
	private static final XPathExpression MODEL;
	private static final XPathExpression VERSION;
	private static final XPathExpression STATUS;
	private static final XPathExpression PROTOCOL;
	private static final XPathExpression PROTOCOL_DATETIME;
	private static final XPathExpression ACCESS_KEY;
	private static final XPathExpression JUSTIFICATION;
	private static final XPathExpression REASON;

	static {
		try {
			final XPath xpath = XPathFactory.newInstance().newXPath();
			COUNT = xpath.compile("count(/ProcInutNFe)");
			// DATE, EMISSION_DATE and PROTOCOL_DATETIME all read dhRecbto, so these three fields
			// carry the same value. NNF takes only nNFIni.
			DATE = xpath.compile("//dhRecbto");
			SERIE = xpath.compile("//serie");
			NNF = xpath.compile("//nNFIni");
			UF = xpath.compile("//cUF");
			EMISSION_DATE = xpath.compile("//dhRecbto");
			MODEL = xpath.compile("//mod");
			VERSION = xpath.compile("//ProcInutNFe/@versao");
			STATUS = xpath.compile("//cStat");
			PROTOCOL = xpath.compile("//nProt");
			PROTOCOL_DATETIME = xpath.compile("//dhRecbto");
			// This reads nProt, as PROTOCOL does, so the access key equals the protocol number.
			ACCESS_KEY = xpath.compile("//nProt");
			JUSTIFICATION = xpath.compile("//xJust");
			REASON = xpath.compile("//xMotivo");
		} catch (XPathExpressionException e) {
			throw new IllegalArgumentException(e);
		}
	}

	public NFCeInutilizedXMLParser(XMLParser<NFCe> next) {
		super(next);
	}

	@Override
	protected boolean isEligible(Document document) throws Exception {
		final Number count = (Number) COUNT.evaluate(document, XPathConstants.NUMBER);
		return count.intValue() > 0;
	}

	@Override
	protected NFCe doParse(final File file, Document document) throws Exception {
		// Unit, serial, cashier and COO are taken from the file name
		final String[] metadata = file.getName().split("[_.]");
		// For p_u1_s2_c3_o4.xml, the split gives u1 as unit, s2 as serial, c3 as cashier and o4 as
		// COO, and fewer than five parts throws ArrayIndexOutOfBoundsException. Unlike in the
		// authorized parser, the date is passed on without reformatting.
		return new NFCe.Builder()
				.unit(metadata[1])
				.serial(metadata[2])
				.cashier(metadata[3])
				.date(DATE.evaluate(document))
				.serie(SERIE.evaluate(document))
				.nnf(NNF.evaluate(document))
				.uf(UF.evaluate(document))
				.emissionDate(EMISSION_DATE.evaluate(document))
				.model(MODEL.evaluate(document))
				.checksum("0")
				.coo(metadata[4])
				.version(VERSION.evaluate(document))
				.status(getStatus(document))
				.protocol(PROTOCOL.evaluate(document))
				.protocolTime(PROTOCOL_DATETIME.evaluate(document))
				.accessKey(ACCESS_KEY.evaluate(document))
				.justification(JUSTIFICATION.evaluate(document))
				.reason(REASON.evaluate(document))
				.file(file).build();
	}
	
	// A duplicated-range rejection (563) is reported as status 102
	private String getStatus(Document document) throws Exception {
		// Any other status is returned as read, including an empty one when cStat is missing.
		String status = STATUS.evaluate(document);
		if (isInutilizationWithDuplicatedRange(status)) {
			return "102";
		} else {
			return status;
		}
	}

	private boolean isInutilizationWithDuplicatedRange(String status) {
		// Calling equals on the literal keeps a null status from throwing. The comparison is on
		// exact text, so " 563" with a space would not match.
		return "563".equals(status);
	}
}
