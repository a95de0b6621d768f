/*
 * Measures text widths and line heights by setting a font on its own TextInput and querying it;
 * measureText uses whichever font was set last.
 */
package matti.text;

import matti.gui.Font;
import matti.gui.TextInput;

class TextMetrics {
	private TextInput gui;

	int getLineHeight() {
		return gui.getLineHeight();
	}

	int measureHeight(Font font) {
		gui.setFont(font);
		return gui.getLineHeight();
	}

	int measureText(String text) {
		return gui.stringWidth(text);
	}
	int measureTextIn(String text, Font font) {
		gui.setFont(font);
		return gui.stringWidth(text);
	}
	void setFont(Font font) {
		gui.setFont(font);
	}
	TextMetrics(TextInput item) {
		this.gui = new TextInput(item);
	}
}
