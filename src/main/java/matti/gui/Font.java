/*
 * An AWT font; the one-argument form gives plain TimesRoman at that size.
 */
package matti.gui;

public class Font extends java.awt.Font {

	public Font(int size) {
		this("TimesRoman", PLAIN, size);
	}

	public Font(String face, int style, int size) {
		super(face, style, size);
	}
}
