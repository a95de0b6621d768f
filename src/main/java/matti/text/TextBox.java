/*
 * Run of text with a font, a color, a position and break flags, measured through a shared
 * TextMetrics. LineLayout reads its prefix and full widths to wrap lines, and calls splitAt when a
 * box overflows. draw centres the text in the line height that layout sets.
 */
package matti.text;

import matti.geom.Candidate;
import matti.gui.Drawable;
import matti.gui.Font;
import matti.gui.Palette;
import matti.gui.TextInput;
import matti.util.MathUtil;

public class TextBox
		extends Candidate
		implements Drawable {
	Font font;
	Palette color = Palette.DEFAULT;
	String text;
	TextMetrics metrics;
	boolean breakAfter = false,
		breakBefore = false, breakable = true;

	public void setBreakable(boolean b) {
		breakable = b;
	}

	public void draw(TextInput gui) {
		gui.setFont(font);
		gui.setColor(color);
		// The baseline is top plus half of the height plus ascent less descent, which centres the
		// text vertically in its line.
		int dx = gui.getAscent() - gui.getDescent();
		int y = MathUtil.half(height + dx);
		gui.drawString(text, left, y+top);
	}

	public int getLineHeight() {
		return metrics.measureHeight(font);
	}

	/**
	 * Only trailing spaces are left out; text made only of spaces gives 0.
	 */
	public int getPrefixWidth(boolean startOfLine) {
		int end = text.length();
		while (end-- > 0 && isSpace(text.charAt(end)));
		if (end < 0)
			return 0;
		return metrics.measureTextIn(text.substring(0, end + 1), font);
	}
	public int getFullWidth() {
		return metrics.measureTextIn(text, font);
	}

	public boolean isBlank() {
		for(int i = 0; i < text.length(); i++) {
			if (!isSpace(text.charAt(i))) {
				return false;
			}
		}
		return true;
	}

	public boolean isVisible() {
		return true;
	}

	/**
	 * Only the plain space counts, not tabs or other whitespace.
	 */
	static boolean isSpace(char c) {
		if (c==' ') return true;
		return false;
	}

	public void setVisible(boolean v) {
	}

	/**
	 * Cuts after the last space that fits endOfLine; with no such space, it cuts after the first
	 * space past the overflow, or not at all. Spaces leading the tail move to the end of this box,
	 * and the tail takes over breakAfter. For ab cd, where "ab " fits but "ab c" does not, this
	 * box keeps "ab " and cd is returned. Returns null when the box is not breakable or no cut
	 * falls before the end.
	 */
	public TextBox splitAt(int endOfLine) {
		if (!breakable)
			return null;
		// measureText uses the last font set, so this box's font is set first.
		metrics.setFont(font);
		int i = 0, last = -1;
		boolean go = true;
		String substring = "";
		while (go && i < text.length()) {
			char c = text.charAt(i++);
			substring += c;
			int width = metrics.measureText(substring);
			if (isSpace(c) && width <= endOfLine) {
				last = i;
			}
			if (width > endOfLine) {
				if (last != -1) {
					i = last;
					go = false;
				} else {
					if (isSpace(c)) {
						go = false;
					}
				}
			}
		}
		if (i < text.length() && i != -1) {
			String rest = text.substring(i);
			text = text.substring(0, i);
			int l = rest.length();
			while (rest.length() > 0)
				if (isSpace(rest.charAt(0)))
					rest = rest.substring(1);
				else
					break;
			for(int j = 0; j < l - rest.length(); j++)
				text+=" ";
			TextBox tb = new TextBox(metrics,
				rest, font, color);
			tb.breakAfter = breakAfter;
			breakAfter = false;
			return tb;
		}
		return null;
	}

	public String toString() {
		return new StringBuffer("TexctBox :").append(this.text).toString();
	}


	protected TextBox() {
	}

	public TextBox(TextMetrics f, String text,
			Font font, Palette color)
	{
		this.metrics = f;
		this.text = text;
		this.font = font;
		this.color = color;
	}
}
