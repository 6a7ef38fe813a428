/*
 * Turns an authorized CFe XML document into a CFe record with operation "A". Unit, serial, COO and
 * date come from the file name, and the other fields come from the document through static
 * compiled XPath expressions. isEligible accepts a document only when its root is CFe, and doParse
 * then builds the record. The constructor hands the next parser to the chain base.
 */
package com.synovio.prodfeintegration.folderdatabase.xml;

import com.synovio.prodfeintegration.folderdatabase.taxreceipts.CFe;

import java.io.File;

import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpression;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Document;

public final class CFeAuthorizedXMLParser extends ChainXMLParser<CFe> {


	private static final XPathExpression COUNT;
	private static final XPathExpression EMISSION_TIME;
	private static final XPathExpression ACCESS_KEY;
	private static final XPathExpression NNF;
	private static final XPathExpression SERIE;

	static {
		// A malformed expression is rethrown from the static initializer, so the class fails to
		// load instead of keeping null expressions.
		try {
			final XPath xpath = XPathFactory.newInstance().newXPath();
			COUNT = xpath.compile("count(/CFe)");
			EMISSION_TIME = xpath.compile("//hEmi");
			ACCESS_KEY = xpath.compile("//infCFe/@Id");
			NNF = xpath.compile("//nCFe");
			SERIE = xpath.compile("//nserieSAT");
		} catch (XPathExpressionException e) {
			throw new IllegalArgumentException(e);
		}
	}

	public CFeAuthorizedXMLParser(XMLParser<CFe> next) {
		super(next);
	}

	@Override
	protected boolean isEligible(Document document) throws Exception {
		final Number count = (Number) COUNT.evaluate(document, XPathConstants.NUMBER);
		return count.intValue() > 0;
	}

	@Override
	protected CFe doParse(final File file, Document document) throws Exception {
		// Unit, serial, COO and date are taken from the file name
		final String[] metadata = file.getName().split("[_.]");
		// A name such as p_u1_s2_c3_d4.xml splits into p, u1, s2, c3, d4 and xml, so index 0 and
		// the extension are skipped, and a name with fewer than five parts throws
		// ArrayIndexOutOfBoundsException. hEmi 123456 becomes 12:34:56. After lowercasing, every
		// "cfe" is removed from the Id, so CFe123 becomes 123.
		return new CFe.Builder()
				.unit(metadata[1])
				.serial(metadata[2])
				.coo(metadata[3])
				.date(metadata[4])
				.emissionTime(EMISSION_TIME.evaluate(document).replaceAll("(\\d{2})(\\d{2})(\\d{2})", "$1:$2:$3"))
				.accessKey(ACCESS_KEY.evaluate(document).toLowerCase().replace("cfe", ""))
				.nnf(NNF.evaluate(document))
				.serie(SERIE.evaluate(document))
				.operation("A")
				.file(file).build();
	}
}
