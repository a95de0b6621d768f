/*
 * Draws one of four comparison signs with straight lines instead of font glyphs. The type string
 * given at construction picks the drawing routine, and unknown strings fall back to less. Width is
 * two 'x' widths, size is the body size at the item's scale, and equality compares only the type.
 */
package matti.formula.node;

import matti.geom.Point;
import matti.gui.Palette;
import matti.pattern.GraphicsPainter;

public class RelationSymbol extends LayoutItem {

	static final String LESS = "less";
	static final String LESS_OR_EQUAL = "less_or_equal";
	static final String GREATER = "greater";
	static final String GREATER_OR_EQUAL = "greater_or_equal";

	/**
	 * Always one of the four constants, because the constructor maps unknown strings to LESS.
	 */
	private String type = LESS;

	public boolean equals(Object obj) {
		if (obj instanceof RelationSymbol) {
			return this.type.equals(((RelationSymbol) obj).getType());
		}
		return false;
	}

	public void draw(GraphicsPainter p) {

		if (type.equals(LESS_OR_EQUAL)) {
			drawLessOrEqual(p);
		} else if (type.equals(GREATER_OR_EQUAL)) {
			drawGreaterOrEqual(p);
		} else if (type.equals(GREATER)) {
			drawGreater(p);
		} else {
			drawLess(p);
		}
	}

	public Point getSize() {
		return getBodySize(scale);
	}

	public String getType() {
		return type;

	}

	public int getWidth() {
		return( 2*getCharWidth('x', scale) );
	}

	/**
	 * The base line starts 0.2 of the width in and runs 0.6 of it, so width 20 gives dx 4 and a
	 * base 12 long. The second stroke joins p1 to a point above p0, raised by 0.2 of size x plus
	 * 0.3 of size y.
	 */
	private final void drawGreater(GraphicsPainter p) {

		p.setScale(this.scale);
		p.setColor(Palette.INK);

		int dx = (int) Math.round(0.2 * getWidth());
		int dy = (int) Math.round(0.2 * getSize().x);

		Point p0 = new Point(this.x + dx, this.y);
		Point p1 = p0.offset((int) Math.round(0.6 * getWidth()), 0);
		Point p2 = p0.offset(0, -dy - (int) Math.round(0.3 * getSize().y));

		p.drawLineTo(p0, p1);
		p.drawLineTo(p1, p2);
	}

	private final void drawGreaterOrEqual(GraphicsPainter p) {
		p.setScale(this.scale);
		p.setColor(Palette.INK);

		int dx = (int) Math.round(0.2 * getWidth());
		int dy = (int) Math.round(0.2 * getSize().x);
		Point p0 = new Point(this.x + dx, this.y);
		Point p1 = p0.offset((int) Math.round(0.6 * getWidth()), 0);
		Point p2 = p0.offset(0, -dy - (int) Math.round(0.3 * getSize().y));

		p.drawLineTo(p0, p1);
		p.drawLineTo(p1, p2);
		// A second base line, offset 4 in y, forms the 'or equal' bar.
		p0.y = p0.y + 4;
		p1.y = p1.y + 4;
		p.drawLineTo(p0, p1);
	}

	private final void drawLess(GraphicsPainter p) {

		p.setScale(this.scale);
		p.setColor(Palette.INK);

		int dx = (int) Math.round(0.2 * getWidth());
		int dy = (int) Math.round(0.2 * getSize().x);

		Point p0 = new Point(this.x + dx, this.y);
		Point p1 = p0.offset((int) Math.round(0.6 * getWidth()), 0);
		// Here the raised point sits above p1 and the stroke runs from p0, mirroring greater.
		Point p2 = p1.offset(0, -dy - (int) Math.round(0.3 * getSize().y));

		p.drawLineTo(p0, p1);
		p.drawLineTo(p0, p2);
	}

	private final void drawLessOrEqual(GraphicsPainter p) {

		p.setScale(this.scale);
		p.setColor(Palette.INK);

		int dx = (int) Math.round(0.2 * getWidth());
		int dy = (int) Math.round(0.2 * getSize().x);
		Point p0 = new Point(this.x + dx, this.y);
		Point p1 = p0.offset((int) Math.round(0.6 * getWidth()), 0);
		Point p2 = p1.offset(0, -dy - (int) Math.round(0.3 * getSize().y));

		p.drawLineTo(p0, p1);
		p.drawLineTo(p0, p2);
		// The bar here is offset by 3, not the 4 used for greater or equal.
		p0.y = p0.y + 3;
		p1.y = p1.y + 3;
		p.drawLineTo(p0, p1);
	}

	/**
	 * Stores the constant itself rather than the argument, so type always holds one of the four
	 * shared strings.
	 */
	public RelationSymbol(String type) {
		if (type.equals(LESS_OR_EQUAL)) {
			this.type = LESS_OR_EQUAL;
		} else if (type.equals(GREATER_OR_EQUAL)) {
			this.type = GREATER_OR_EQUAL;
		} else if (type.equals(GREATER)) {
			this.type = GREATER;
		} else {
			this.type = LESS;
		}
	}
}
