/*
 * Every measurement uses the font metrics of the current font, so setFont must come before any
 * width or height is read.
 */
package matti.gui;

import java.awt.Graphics;

import matti.geom.Candidate;
import matti.geom.Point;

/**
 * Draws and measures text on a java.awt.Graphics.
 */
public class TextInput {
	private Graphics graphics;

	public Graphics getGraphics() {
		return graphics;
	}

	public void setFont(java.awt.Font font) {
		graphics.setFont(font);
	}

	public void setColor(Palette color) {
		graphics.setColor(color);
	}

	public int getLineHeight() {
		// FontMetrics.getHeight is ascent plus descent plus leading.
		return graphics.getFontMetrics().getHeight();
	}

	public int stringWidth(String s) {
		return graphics.getFontMetrics().stringWidth(s);
	}

	public int getAscent() {
		return graphics.getFontMetrics().getAscent();
	}

	public int getDescent() {
		return graphics.getFontMetrics().getDescent();
	}

	public void drawString(String s, int x, int y) {
		graphics.drawString(s, x, y);
	}

	/**
	 * Draws the text in the line whose bottom is at the point's y.
	 */
	public void drawText(String s, Point p) {
		// drawString takes the baseline; with descent 4 and p.y 40 the baseline is 36, so
		// descenders end at 40.
		graphics.drawString(s, p.x, p.y - getDescent());
	}

	public void drawLine(int x1, int y1, int x2, int y2) {
		graphics.drawLine(x1, y1, x2, y2);
	}

	public void fillRect(int x, int y, int w, int h) {
		graphics.fillRect(x, y, w, h);
	}

	public void drawRect(int x, int y, int w, int h) {
		graphics.drawRect(x, y, w, h);
	}

	public void drawImage(Image image, Candidate c) {
		// The image is scaled to fill the rectangle; no observer is passed.
		graphics.drawImage(image.image, c.left, c.top, c.width, c.height, null);
	}

	public TextInput(Graphics graphics) {
		this.graphics = graphics;
	}

	/**
	 * A copy that keeps its own font and colour.
	 */
	public TextInput(TextInput other) {
		// Graphics.create gives a copy that draws on the same surface.
		this(other.graphics.create());
	}
}
