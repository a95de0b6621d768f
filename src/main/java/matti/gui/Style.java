/*
 * A style holder; DEFAULT is the shared instance a Panel starts with.
 */
package matti.gui;

public class Style {
	public static final Style DEFAULT = new Style();
}
