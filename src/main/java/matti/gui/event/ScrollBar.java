/*
 * Gives the width of a scroll bar: a fixed 17 pixels.
 */
package matti.gui.event;

public class ScrollBar {

	public static int width() {
		return 17;
	}
}
