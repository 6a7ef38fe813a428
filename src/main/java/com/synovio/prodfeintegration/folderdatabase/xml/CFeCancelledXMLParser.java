/*
 * Turns a CFe cancellation document into a CFe record with operation "C". isEligible accepts a
 * document only when its root is CFeCanc. doParse uses the DAO to look up the authorization named
 * by the chCanc attribute and copies unit, serial, COO and date from it. It reads emission time,
 * access key, number and series from the cancellation itself. The DAO is supplied at construction,
 * and the next parser goes to the chain base.
 */
package com.synovio.prodfeintegration.folderdatabase.xml;

import com.synovio.prodfeintegration.folderdatabase.daos.TaxReceiptDAO;
import com.synovio.prodfeintegration.folderdatabase.taxreceipts.CFe;
import com.synovio.prodfeintegration.folderdatabase.taxreceipts.CFeAuthorized;

import java.io.File;

import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpression;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Document;

public final class CFeCancelledXMLParser extends ChainXMLParser<CFe> {


	private static final XPathExpression COUNT;
	private static final XPathExpression EMISSION_TIME;
	private static final XPathExpression AUTHORIZATION_ACCESS_KEY;
	private static final XPathExpression ACCESS_KEY;
	private static final XPathExpression NNF;
	private static final XPathExpression SERIE;

	static {
		try {
			final XPath xpath = XPathFactory.newInstance().newXPath();
			COUNT = xpath.compile("count(/CFeCanc)");
			EMISSION_TIME = xpath.compile("//hEmi");
			// This is read from the same infCFe element as Id below, but it is used only to find
			// the authorization record, not stored on the result.
			AUTHORIZATION_ACCESS_KEY = xpath.compile("//infCFe/@chCanc");

			ACCESS_KEY = xpath.compile("//infCFe/@Id");
			NNF = xpath.compile("//nCFe");
			SERIE = xpath.compile("//nserieSAT");
		} catch (XPathExpressionException e) {
			throw new IllegalArgumentException(e);
		}
	}

	private final TaxReceiptDAO<CFe, CFeAuthorized> dao;

	public CFeCancelledXMLParser(TaxReceiptDAO<CFe, CFeAuthorized> dao, XMLParser<CFe> next) {
		super(next);
		this.dao = dao;
	}

	@Override
	protected boolean isEligible(Document document) throws Exception {
		final Number count = (Number) COUNT.evaluate(document, XPathConstants.NUMBER);
		return count.intValue() > 0;
	}

	@Override
	protected CFe doParse(final File file, Document document) throws Exception {
		// The cancelled receipt reuses the data of the authorization it refers to
		final CFeAuthorized authorized = dao.getAuthorization(AUTHORIZATION_ACCESS_KEY.evaluate(document).toLowerCase().replace("cfe", ""));
		// The chCanc value gets the same lowercasing and "cfe" removal that the authorized parser
		// applies to its Id, so CFe123 is looked up as 123, the form that parser gives its access
		// key. Emission time and this record's own key are normalized as in the authorized parser.
		return new CFe.Builder()
				.unit(authorized.unit)
				.serial(authorized.serial)
				.coo(authorized.coo)
				.date(authorized.date)
				.emissionTime(EMISSION_TIME.evaluate(document).replaceAll("(\\d{2})(\\d{2})(\\d{2})", "$1:$2:$3"))
				.accessKey(ACCESS_KEY.evaluate(document).toLowerCase().replace("cfe", ""))
				.nnf(NNF.evaluate(document))
				.serie(SERIE.evaluate(document))
				.operation("C")
				.file(file).build();
	}
}
