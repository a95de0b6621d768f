/*
 * A field that MApplet can focus, send key presses to, and blink.
 */
package matti.gui.event;

public interface Focusable {
	boolean canGainFocus();
	void gainFocus();
	void loseFocus();
	void processKeyEvent(KeyEvent evt);
	void blinkCaret();
}
