/*
 * Panel that shows marked-up text: the parser turns markup into boxes, the layout wraps them, and
 * the panel refreshes. The parser needs graphics for its metrics, so it is built in
 * setupComponent. Text set before that waits in pendingText and is applied there. setDocument
 * needs setup to have run first.
 */
package matti.text;

import matti.geom.Point;
import matti.gui.MApplet;
import matti.gui.Palette;
import matti.gui.Panel;
import matti.gui.Style;
import matti.gui.Widget;
import matti.util.StringList;

public class TextPanel extends Panel {
	LineLayout layout;
	XmlTextParser parser;
	String pendingText = null;

	// events
	public void mouseMoved(Point p) {

	}
	
	public void mousePressed(Point p) {

		refresh();
	}

	public void setText(String text) {
		if (parser == null) {
			pendingText = text;
		} else {
			StringList out = parser.parseText(text);
			if (out != null) {
				layout.setItems(out);
				layout.relayout();
			}
			pendingText = null;
			refresh();
		}
	}
	
	public void setDocument(matti.xml.Element root) {
		StringList out = parser.parseDocument(root);
		if (out != null) {
			layout.setItems(out);
			layout.relayout();
		}
		refresh();
	}

	protected void setupComponent() {
		TextMetrics f = new TextMetrics(getGraphics());
		parser = new XmlTextParser(this, f);
		addLayer(layout);
		if (pendingText != null)
			setText(pendingText);
		refresh();
	}

	/**
	 * When off, relayout wraps only once and never resizes the panel.
	 */
	public void setAutoWrap(boolean b) {
		layout.autoWrap = b;
	}

	public TextPanel(MApplet applet) {
		super(applet);
		setStyle(Style.DEFAULT);
		setBackground(Palette.BACKGROUND);
		layout = new LineLayout(this);
	}

	public TextPanel(Widget applet) {
		super(applet);
		setStyle(Style.DEFAULT);
		setBackground(Palette.BACKGROUND);
		layout = new LineLayout(this);
	}
}
