/*
 * Builds a descending series of font sizes in one family, each step held as plain, italic and bold
 * fonts plus metrics measured from the plain face, and answers size and glyph queries by step
 * index. The constructor calls loadFonts with the static defaults, so setDefaultFont has to run
 * before any cache it should affect is built. Every getter passes its index through clampIndex and
 * reads the same slot of the vector it needs, with index 0 being the largest size.
 */
package matti.glyph;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Toolkit;
import java.util.Vector;

import matti.geom.Point;

// ****************************************************************
//
//		"F O N T  C A C H E"
//
// ****************************************************************

// Use this to create a font cache:
// setDefaultFont (family, size)  // call it once, then
// new FontCache ()

public class FontCache {
	
	private static int defaultSize = 25;
	private static String defaultFamily = "Serif";
	
	
	/**
	 * Only caches constructed after this call see the new family and size; caches already built
	 * keep what they loaded.
	 */
	public static void setDefaultFont (String family, int size) {
		defaultFamily = family;
		defaultSize = size;
	}
	
	
	// instance methods:
	
	private Vector metricsList = new Vector (10, 2);
	/**
	 * These vectors run parallel to metricsList: slot n of each holds the same size, because
	 * loadFonts adds to all four in one pass.
	 */
	private Vector plainFonts = new Vector (10, 2);
	private Vector italicFonts = new Vector (10, 2);
	private Vector boldFonts = new Vector (10, 2);
	private String family;
	private int count;
	
	
	private final GlyphMetrics metricsAt (int arg) {
		return (GlyphMetrics)metricsList.elementAt (clampIndex (arg));
	}
	
	
	public int getLeading (int arg) {
		return metricsAt (arg).getLeading ();
	}
	
	
	public int getCount () {
		return count;
	}
	
	
	public Font getPlainFont (int arg) {
		return getStyledFont (arg, Font.PLAIN);
	}
	
	
	/**
	 * Any style other than ITALIC or BOLD alone, including BOLD|ITALIC, falls through to the plain
	 * font.
	 */
	public Font getStyledFont (int arg, int style) {
		switch (style) {
			case Font.ITALIC: return (Font) italicFonts.elementAt (clampIndex (arg));
			case Font.BOLD: return (Font) boldFonts.elementAt (clampIndex (arg));
			default: return (Font) plainFonts.elementAt (clampIndex (arg));
		}
	}
	
	
	public Point getCharSize (char arg, int index) {
		return metricsAt (index).getCharSize (arg);
	}
	
	
	public Point getBodySize (int arg) {
		return metricsAt (arg).getBodySize ();
	}
	
	
	public int getMaxAdvance (int arg) {
		return metricsAt (arg).getMaxAdvance ();
	}
	
	
	public Point getHalfSize (int arg) {
		return metricsAt (arg).getHalfSize ();
	}
	
	
	public int getDescent (int arg) {
		return metricsAt (arg).getDescent ();
	}
	
	
	public int getCharWidth (char arg, int index) {
		return metricsAt (index).getCharWidth (arg);
	}
	
	
	boolean hasAscender (char arg, int index) {
		return metricsAt (index).hasAscender (arg);
	}
	
	
	boolean hasDescender (char arg, int index) {
		return metricsAt (index).hasDescender (arg);
	}
	
	
	/**
	 * Negative indexes are mirrored (-2 becomes 2), and anything past the end lands on the last,
	 * smallest step; with count 3, an index of 7 returns 2.
	 */
	private final int clampIndex (int arg) {
		if (arg < 0) arg *= -1;
		return arg < count ? arg : count - 1;
	}
	
	
	private final void loadFonts (String family, int size) {
		
		this.family = family;
		metricsList.removeAllElements ();
		plainFonts.removeAllElements ();
		italicFonts.removeAllElements ();
		boldFonts.removeAllElements ();
		
		// Sizes below 9 are raised to 8, which yields a single step because the loop breaks after
		// its first pass.
		if (size < 9) size = 8;
		
		for (int n = 0; n < 10; n++) {
			
			Font i = new Font (family, Font.ITALIC, size);
			italicFonts.addElement (i);
			
			Font b = new Font (family, Font.BOLD, size);
			boldFonts.addElement (b);
			
			Font p = new Font (family, Font.PLAIN, size);
			plainFonts.addElement (p);
			
			FontMetrics fm = Toolkit.getDefaultToolkit ().getFontMetrics (p);
			metricsList.addElement (new GlyphMetrics (fm));
			
			// Steps down by 2 only while size is at least 10. From 25 this gives 25, 23, ... 11,
			// 9, then 9 again until ten entries are made. An even start such as 14 gives 14, 12,
			// 10 and stops once size reaches 8.
			size -= size >= 10 ? 2 : 0;
			
			if (size == 8) break;
			
		}
		
		count = plainFonts.size ();
		
	}
	
	
	public FontCache () {
		loadFonts (defaultFamily, defaultSize);
	}
	
}
