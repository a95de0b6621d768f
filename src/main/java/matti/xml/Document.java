package matti.xml;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.xml.sax.InputSource;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Parses markup with the JDK's XML parser.
 */
public class Document {
	private Element root = null;
	private String error = null;

	/**
	 * False on malformed markup; getError then tells why.
	 */
	public boolean parse(String text) {
		try {
			// A new builder on every call.
			DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
			// The default handler keeps the parser from printing the error itself.
			builder.setErrorHandler(new DefaultHandler());
			org.w3c.dom.Document doc = builder.parse(new InputSource(new StringReader(text)));
			// The root and the error of an earlier call are not cleared: a failed parse keeps the
			// last root.
			root = new Element(doc.getDocumentElement());
			return true;
		} catch (Exception ex) {
			// The message may be null.
			error = ex.getMessage();
			return false;
		}
	}

	public String getError() {
		return error;
	}

	public Element getRoot() {
		return root;
	}
}
