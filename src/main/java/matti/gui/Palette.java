/*
 * Named colours as Color subclasses.
 */
package matti.gui;

import java.awt.Color;

public class Palette extends Color {
	public static final Palette DEFAULT = new Palette(0, 0, 0);
	public static final Palette LIGHT = new Palette(160, 160, 160);
	public static final Palette BACKGROUND = new Palette(255, 255, 255);
	public static final Palette TEXT = new Palette(255, 255, 225);
	public static final Palette INK = new Palette(0, 0, 128);

	public Palette(Color c) {
		// The second argument keeps the alpha of the given colour.
		super(c.getRGB(), true);
	}

	public Palette(int r, int g, int b) {
		super(r, g, b);
	}
}
