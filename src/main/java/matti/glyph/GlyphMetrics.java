/*
 * Derives a fixed set of heights from one font's metrics and classifies characters by whether they
 * rise above or drop below the main body, so getCharSize can pick full or half heights per glyph.
 * All heights are fixed at construction; afterwards only getCharWidth consults the stored
 * FontMetrics.
 */
package matti.glyph;

import java.awt.FontMetrics;

import matti.geom.Point;

// ****************************************************************
//
//		"G L Y P H  M E T R I C S"
//
// ****************************************************************


class GlyphMetrics {
	
	private int cellHeight;
	private int bodyHeight;
	private int halfCellHeight;
	private int halfBodyHeight;
	private int descent;
	private int maxAdvance;
	private int leading;
	private FontMetrics metrics;
	
	
	Point getCharSize (char arg) {
		
		// Glyphs with an ascender or descender get the full height, others get half. With body 13
		// and cell 11, 'g' gives 7 and 11, and 'A' gives 13 and 6.
		int upper = hasAscender (arg) ? bodyHeight : halfBodyHeight;
		int lower = hasDescender (arg) ? cellHeight : halfCellHeight;
		
		return new Point (upper, lower);
	}
	
	
	int getLeading () {
		return leading;
	}
	
	
	Point getBodySize () {
		return new Point (bodyHeight, cellHeight);
	}
	
	
	int getMaxAdvance () {
		return maxAdvance;
	}
	
	
	Point getHalfSize () {
		return new Point (halfBodyHeight, halfCellHeight);
	}
	
	
	int getDescent () {
		return descent;
	}
	
	
	int getCharWidth (char arg) {
		return metrics.charWidth (arg);
	}
	
	
	boolean hasAscender (char arg) {
		if (Character.isDigit (arg)) return true;
		if (Character.isUpperCase (arg)) return true;
		if (isBracket (arg)) return true;
		switch (arg) {
			case 'b':
			case 'd':
			case 'f':
			case 'h':
			case 'i':
			case 'j':
			case 'k':
			case 'l':
			case 't': return true;
		}
		return false;
	}
	
	
	boolean hasDescender (char arg) {
		if (Character.isDigit (arg)) return false;
		// Among capitals only 'Q' counts as descending. Parentheses and braces count as both
		// ascending and descending.
		if (Character.isUpperCase (arg)) return arg == 'Q';
		if (isBracket (arg)) return true;
		switch (arg) {
			case 'g':
			case 'j':
			case 'p':
			case 'q':
			case 'y': return true;
		}
		return false;
	}
	
	
	private final boolean isOpenBracket (char arg) {
		return arg == '(' || arg == '{';
	}
	
	
	private final boolean isBracket (char arg) {
		return arg == ')' || arg == '}' || arg == '(' || arg == '{';
	}
	
	
	private final boolean isCloseBracket (char arg) {
		return arg == ')' || arg == '}';
	}
	
	
	public GlyphMetrics (FontMetrics arg) {
		int baseline = arg.getMaxAscent ();
		int depth = arg.getMaxDescent ();
		descent = depth;
		// Example: a max ascent of 20 and a max descent of 5 give body 13 and cell 11, and their
		// halves round up to 7 and 6.
		bodyHeight = baseline - depth - 2;
		cellHeight = ( 2 * depth ) + 1;
		halfBodyHeight = (int)Math.round (0.5 * bodyHeight);
		halfCellHeight = (int)Math.round (0.5 * cellHeight);
		maxAdvance = arg.getMaxAdvance ();
		leading = arg.getLeading ();
		metrics = arg;
	}
	
}
