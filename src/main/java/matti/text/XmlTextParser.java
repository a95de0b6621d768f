/*
 * Turns markup into the flat list of text and image boxes that LineLayout wraps. parseElement
 * walks elements recursively and saves font, color, style, size and face on entry. It changes them
 * for font, i and b, and restores them on exit, so a change covers only that element's contents.
 * Text nodes become boxes in the current font and color, br marks the last box to break after it,
 * and img adds an image box.
 */
package matti.text;

import java.util.Vector;

import matti.XmlReader;
import matti.gui.Font;
import matti.gui.Image;
import matti.gui.Palette;
import matti.util.MathUtil;
import matti.util.StringList;

class XmlTextParser extends XmlReader {
	private TextMetrics metrics;
	private Font defaultFont = new Font(16);
	private String defaultFace = "TimesRoman";
	private int plainStyle = Font.PLAIN,
		defaultSize = 16, currentStyle = Font.PLAIN,
		currentSize = 16;
	private String currentFace = "TimesRoman";
	private Font currentFont = new Font(16);
	private Palette  currentColor = Palette.DEFAULT,
		defaultColor = Palette.DEFAULT;
	TextPanel panel;

	/* strip non-space whitespace */
	private final String stripWhitespace(String text) {
		// Line breaks, tabs and other whitespace are dropped while plain spaces are kept, so a
		// line break followed by a space between two words leaves only the space.
		String result = "";
		int pos = 0;
		while (pos < text.length()) {
			char c = text.charAt(pos);
			if (!Character.isSpace(c) || c == ' ')
				result = result + c;
			pos++;
		}
		return result;
	}

	StringList parseText(String text) {
		matti.xml.Document doc = new matti.xml.Document();
		// The text is wrapped in one root element so that fragments with several top-level parts
		// still parse; on failure the error is printed and null returned.
		if (!doc.parse(
					"<" + "SomeText" + ">" +
					text +
					"</" + "SomeText" + ">")) {
			MathUtil.printError(doc.getError());
			return null;
		}
		return parseDocument(doc.getRoot());
	}

	StringList parseDocument(matti.xml.Element root) {
		StringList out = new StringList();
		// Only font and color are reset here; style, size and face keep whatever they already
		// hold.
		currentFont = defaultFont;
		currentColor = defaultColor;
		parseElement(root, out);
		return out;
	}

	private final Palette readColor(matti.xml.Element e) {
		String color = e.getAttribute("color");
		if ("".equals(color))
			return currentColor;
		// The attribute is split with MathUtil.split and its first three parts are parsed as
		// integers; fewer parts or a non-number keep the current color.
		int rgb[] = new int[3];
		try {
			Vector parts = MathUtil.split(color);
			for(int i = 0; i < 3; i++) {
				rgb[i] = Integer.valueOf(
						(String)parts.elementAt(i)
						).intValue();
			}
			return new Palette(rgb[0], rgb[1], rgb[2]);
		} catch (Exception ex) {
			return currentColor;
		}
	}

	protected void parseElement(matti.xml.Element root,
			StringList out) {
		/* get state */
		String tName = root.getName();
		Font stateFont = currentFont;
		Palette stateColor = currentColor;
		int stateStyle = currentStyle,
		    stateSize = currentSize;
		String stateFace = currentFace;
		boolean changed = true;
		/* modify state */
		if ("font".equals(tName)) {
			String face = root.getAttribute("face");
			if ("".equals(face))
				face = defaultFace;
			currentColor = readColor(root);
			// A font element with no size falls back to 16 rather than the enclosing size, while a
			// missing color keeps the enclosing color.
			currentSize = readSize(root);
			currentFace = face;
		} else if ("i".equals(tName)) {
			// Nesting replaces the style rather than combining it.
			currentStyle = Font.ITALIC;
		} else if ("b".equals(tName)) {
			currentStyle = Font.BOLD;
		} else {
			changed = false;
		}
		/* apply state to font */
		if (changed) {
			// The font is rebuilt only for font, i and b elements; other elements keep the
			// inherited font object.
			currentFont = new Font(
					currentFace,
					currentStyle,
					currentSize);
		}
		/* parse children */
		if ("br".equals(tName) &&
			out.size() > 0)
		{
			((TextBox)out
			.lastElement()).breakAfter = true;
		} else
		if ("img".equals(tName)) {
			String src = root.getAttribute("src");
			Image image = panel.getImage(src);
			TextBox tb = new ImageBox(image);
			// Width and height come from the element's attributes, not from the image.
			tb.width = root.getIntAttribute("width");
			tb.height = root.getIntAttribute("height");
			out.addElement(tb);
		} else {
			// A br that comes before any box also lands here and only walks its children.
			for(matti.xml.Element child = root.getFirstChild();
					child != null;
					child = child.getNextSibling()) {
				if (child.isText()) {
					String text = stripWhitespace(
							child.getText());
					TextBox box = new TextBox(
							metrics, text,
							currentFont,
							currentColor);
					// Text that is empty or all spaces after stripping adds no box.
					if (!box.isBlank()) {
						out
							.addElement(box);
					}
				} else
					parseElement(child, out);
			}
		}
		/* restore state */
		currentFont = stateFont;
		currentColor = stateColor;
		currentStyle = stateStyle;
		currentSize = stateSize;
		currentFace = stateFace;
	}

	private final int toSize(String size) {
		try {
			return  Integer.valueOf(size).intValue();
		} catch (Exception ex) {
			return defaultSize;
		}
	}

	private final int readSize(matti.xml.Element e) {
		String size = e.getAttribute("size");
		if ("".equals(size))
			return defaultSize;
		try {
			return Integer.valueOf(size).intValue();
		} catch (Exception ex) {
			return defaultSize;
		}
	}

	XmlTextParser(TextPanel owner, TextMetrics fm) {
		metrics = fm;
		this.panel = owner;
	}
}
