/*
 * Gives subclasses access to one font cache shared by all of them, and every method forwards to it
 * with unchanged arguments. That cache is built when this class is initialized, so
 * FontCache.setDefaultFont must be called before then for its family and size to apply.
 */
package matti.glyph;

import java.awt.Font;

import matti.geom.Point;

// ****************************************************************
//
//		"F O N T  C A C H E  B A S E"
//
// ****************************************************************

public abstract class FontCacheBase {
	
	private static FontCache cache = new FontCache ();
	
	
	protected int getLeading (int arg) {
		return cache.getLeading (arg);
	}
	
	
	protected Font getPlainFont (int arg) {
		return cache.getPlainFont (arg);
	}
	
	
	protected Font getStyledFont (int arg, int style) {
		return cache.getStyledFont (arg, style);
	}
	
	
	protected Point getCharSize (char arg, int index) {
		return cache.getCharSize (arg, index);
	}
	
	
	public Point getBodySize (int arg) {
		return cache.getBodySize (arg);
	}
	
	
	protected int getMaxAdvance (int arg) {
		return cache.getMaxAdvance (arg);
	}
	
	
	/**
	 * Reads the point size of the plain font at the clamped step, so an out-of-range index reports
	 * the smallest size.
	 */
	protected int getFontSize (int arg) {
		return cache.getPlainFont (arg).getSize ();
	}
	
	
	protected Point getHalfSize (int arg) {
		return cache.getHalfSize (arg);
	}
	
	
	protected int getDescent (int arg) {
		return cache.getDescent (arg);
	}
	
	
	protected int getCharWidth (char arg, int index) {
		return cache.getCharWidth (arg, index);
	}
	
	
	protected boolean hasAscender (char arg, int index) {
		return cache.hasAscender (arg, index);
	}
	
	
	protected boolean hasDescender (char arg, int index) {
		return cache.hasDescender (arg, index);
	}
	
}
