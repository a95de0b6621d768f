/*
 * Something that draws itself through a TextInput and can be shown or hidden.
 */
package matti.gui;

public interface Drawable {
	void draw(TextInput gui);
	boolean isVisible();
	void setVisible(boolean v);
}
