/*
 * Lays out and draws one character, or an image standing for a character, as a formula item. If an
 * image is set, size, width, bounds and drawing come from it; otherwise they come from inherited
 * character metrics at the item's scale. Primes, double quotes and equals signs get extra width,
 * and draw shifts them right to sit inside that box.
 */
package matti.formula.node;

import java.awt.Image;

import matti.geom.Candidate;
import matti.geom.Point;
import matti.gui.Style;
import matti.util.MathUtil;
import matti.pattern.GraphicsPainter;

public class CharSymbol extends LayoutItem {

	private char character;

	private Style style = null;

	private SymbolImage image = null;

	/**
	 * Equal when the characters match, whatever the image, style, scale or position.
	 */
	public boolean equals(Object obj) {
		if (obj instanceof CharSymbol) {
			return (this.character == ((CharSymbol) obj).getCharacter());
		}
		return false;
	}

	public void draw(GraphicsPainter p) {

		if (image != null) {
			p.drawImage(this.x, this.y + image.width, image.image);

		} else {
			int offsetY = 0;
			int offsetX = 0;
			p.setScale(this.scale);

			// Primes and double quotes shift right by one prime width, which is the extra width
			// getWidth adds for them.
			if (character == '\'' || character == '\"') {
				offsetX = offsetX + getCharWidth('\'', this.scale);
			} else if (character == '=') {
				// With a char width of 10 the sign starts 5 in, centring it in the 20 wide box
				// getWidth reports.
				offsetX = offsetX + MathUtil.round(0.5 * getCharWidth(character, this.scale));
			}
			p.drawChar(character, this.x + offsetX, this.y + getDescent(this.scale) + offsetY);
		}
	}

	/**
	 * The top is getSize().y above y. Without an image it moves down by the descent for
	 * descenders, up by it for ascenders, and down by 0.4 of it at positive scales: descent 10
	 * with a descender gives 10 + 4 = 14.
	 */
	public Candidate getBounds() {
		int width = getWidth();
		int height = getSize().x + getSize().y;
		int startY = this.y - getSize().y;
		if (image != null) {
			return ( new Candidate(this.x, startY, width, height) );
		} 
		int offset = hasDescender(this.character, this.scale) ? getDescent(this.scale) : 0;
		offset = offset - (hasAscender(this.character, this.scale) ? getDescent(this.scale) : 0);
		offset = offset + (this.scale > 0
				? (int) Math.round(0.4D * getDescent(this.scale))
				: 0);
		return( new Candidate(this.x, startY + offset, width, height) );
	}

	public char getCharacter() {
		return this.character;
	}

	/**
	 * Image items report the stored width and height fields, while getWidth uses the image's pixel
	 * width.
	 */
	public Point getSize() {
		if (image != null) {
			return( new Point(image.width, image.height) );
		}
		return( getCharSize(character, scale) );
	}

	public Style getStyle() {
		return this.style;
	}

	public int getWidth() {
		if (image != null) {
			return image.image.getWidth(null);
		} else if (character == '\'') {
			return( 2*getCharWidth('\'', this.scale) );
		} else if (character == '\"') {
			return getCharWidth('\'', this.scale) + getCharWidth(character, this.scale);
		} else if (character == '=') {
			return ( 2*getCharWidth(this.character, this.scale));
		}
		return( getCharWidth(this.character, this.scale) );
	}

	public boolean hasImage() {
		return( this.image != null );
	}

	public boolean hasStyle() {
		return( this.style != null );
	}

	public CharSymbol(char c) {
		this.character = c;
	}

	public CharSymbol(char c, int scale) {
		this.character = c;
		setScale(scale);
	}

	public CharSymbol(Image image, char character, int width, int height) {
		this(new SymbolImage(image, character, width, height));
	}

	public CharSymbol(Image image, char character, int width, int height, Style style) {
		this(new SymbolImage(image, character, width, height), style);
	}

	/**
	 * The image and style objects are shared. The prev and next links are not copied, so the copy
	 * starts unlinked.
	 */
	public CharSymbol(CharSymbol other) {
		super(other);
		this.image = other.image;
		this.character = other.character;
		this.style = other.style;
	}

	public CharSymbol(SymbolImage image) {
		this.image = image;
		this.character = image.character;
	}

	public CharSymbol(SymbolImage image, Style style) {
		this.image = image;
		this.character = image.character;
		this.style = style;
	}
}
