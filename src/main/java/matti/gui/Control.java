/*
 * A widget whose showHover puts its cursor on the host applet; hideHover resets the host's cursor
 * to null.
 */
package matti.gui;

public class Control extends Widget {

	public void showHover() {
		getHost().setCursor(cursor);
	}

	public void hideHover() {
		getHost().setCursor(null);
	}

	public Control(MApplet host) {
		super(host);
	}

	public Control(Widget parent) {
		super(parent);
	}
}
