package matti.xml;

import org.w3c.dom.Node;
import org.w3c.dom.Text;

/**
 * An element or a text of a parsed document.
 */
public class Element {
	private Node node;

	public String getName() {
		return node.getNodeName();
	}

	/**
	 * "" when absent.
	 */
	public String getAttribute(String name) {
		// On a text node the cast throws ClassCastException.
		return ((org.w3c.dom.Element) node).getAttribute(name);
	}

	/**
	 * 0 when absent or not a number.
	 */
	public int getIntAttribute(String name) {
		try {
			// parseInt takes no spaces, so " 12" gives 0, as does a missing attribute.
			return Integer.parseInt(getAttribute(name));
		} catch (NumberFormatException ex) {
			return 0;
		}
	}

	public Element getFirstChild() {
		return next(node.getFirstChild());
	}

	public Element getNextSibling() {
		return next(node.getNextSibling());
	}

	/**
	 * The first element or text from n on; comments and the like are passed over.
	 */
	private static Element next(Node n) {
		// Whitespace between elements is a Text node and is returned like any other text.
		while (n != null && !(n instanceof Text) && !(n instanceof org.w3c.dom.Element))
			n = n.getNextSibling();
		return n == null ? null : new Element(n);
	}

	public boolean isText() {
		return node instanceof Text;
	}

	public String getText() {
		// Null for an element; only text nodes have a value.
		return node.getNodeValue();
	}

	Element(Node node) {
		this.node = node;
	}
}
