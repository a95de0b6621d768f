/*
 * Gives the AWT hand cursor as a shared constant; the constructor is private.
 */
package matti.gui;

public class Cursor extends java.awt.Cursor {
	public static final Cursor HAND = new Cursor(HAND_CURSOR);

	private Cursor(int type) {
		super(type);
	}
}
