/*
 * Breaks a flat list of text boxes into lines that fit the owner panel, stacks those lines down
 * the panel and draws each box. relayout first runs wrapLines, which groups boxes into lines, sets
 * each box's left and splits boxes that overflow. It then runs layoutVertically, which sets tops
 * and a shared height per line, and finally rebuilds items from the lines. setItems must be called
 * before relayout. With autoWrap on, the owner may be resized and the wrap repeated.
 */
package matti.text;

import java.util.Enumeration;

import matti.gui.Font;
import matti.gui.Layer;
import matti.gui.TextInput;
import matti.gui.event.ScrollBar;
import matti.util.StringList;

class LineLayout extends Layer {
	private TextPanel owner;
	private final int topMargin = 10, leftMargin = 5,
		rightMargin = leftMargin, lineSpacing = 4;
	private StringList items = new StringList();
	private StringList lines = new StringList();
	boolean autoWrap = true;

	public void draw(TextInput gc) {
		for(Enumeration<TextBox> e = items.enumerate(); e.hasMoreElements();)
			e.nextElement().draw(gc);
	}
	
	private final Font findBox(matti.xml.Element c) {
		return null;
	}
	
	void setItems(StringList i) {
		items = i;
	}

	void relayout() {
		wrapLines();
		int y = layoutVertically();
		// Rebuilding items from the lines keeps the tails made by splitting, so they are drawn and
		// are wrapped again on the next relayout.
		items.reset();
		for(Enumeration<StringList> h =
				lines.enumerate(); h.hasMoreElements();) {
			StringList line = h.nextElement();
			for(Enumeration<TextBox> z =
					line.enumerate(); z.hasMoreElements();) {
				TextBox b = z.nextElement();
				items.add(b);
			}
		}
		if (!autoWrap)
			return;
		// A scrollbar shrinks the usable width, so wrapping is repeated after a resize.
		if (owner.hasScrollbar() && y < owner.getHeight()) {
			owner.setSize(owner.getWidth(), owner.getHeight());
			wrapLines();
			layoutVertically();
		}
		// When content is taller than the panel and no scrollbar shows, the panel grows by 5 and
		// the text is rewrapped. The panel height then becomes the content height plus topMargin.
		if (!owner.hasScrollbar() && y > owner.getHeight()) {
			owner.setSize(owner.getWidth(), owner.getHeight() + 5);
			wrapLines();
			y = layoutVertically();
			owner.setSize(owner.getWidth(), y + topMargin);
		}
		items.reset();
		for(Enumeration<StringList> h =
				lines.enumerate(); h.hasMoreElements();) {
			StringList line = h.nextElement();
			for(Enumeration<TextBox> z =
					line.enumerate(); z.hasMoreElements();) {
				TextBox b = z.nextElement();
				items.add(b);
			}
		}
	}

	// line wrapping.
	private final void wrapLines() {
		// An owner width of 200 leaves 190 for text, less the scrollbar width when a scrollbar
		// shows.
		int width = owner.getWidth() -
			leftMargin - rightMargin;
		if (owner.hasScrollbar())
			width -= ScrollBar.width();
		lines.reset();
		StringList line = new StringList();
		int x = leftMargin;
		int remaining = width;
		TextBox from = null;
		Enumeration<TextBox> ptr = items.enumerate();
		// from is the box in hand, including a split tail carried to the next line, so the loop
		// runs until that box is placed and items are used up.
		while (from != null || ptr.hasMoreElements()) {
			if (from == null)
				from = ptr.nextElement();
			if (from.breakBefore) {
				// start new line
				lines.add(line);
				line = new StringList();
				x = leftMargin;
				remaining = width;
			}
			line.add(from);
			from.left = x;
			// The fit test ignores trailing spaces, but x advances by the full width: with 50
			// left, a box measuring 40 and 46 fits and leaves 4.
			int w1 = from.getPrefixWidth(true);
			if (w1 <= remaining) {
				// will fit
				int w2 = from.getFullWidth();
				remaining -= w2;
				x += w2;
				if (x >= width || from.breakAfter) {
					// start new line
					lines.add(line);
					line = new StringList();
					x = leftMargin;
					remaining = width;
				}
				from = null;
			} else {
				// wont fit
				lines.add(line);
				// split
				TextBox left =
					from.splitAt(remaining);
				// A head that still overflows a shared line goes whole to the next line.
				if (left != null && line.size() > 1 && from.getPrefixWidth(true) > remaining) {
					from.text += left.text;
					from.breakAfter = left.breakAfter;
					left = null;
				}
				// The line is already stored in lines, so removing from takes it off that stored
				// line before it moves, unsplit, to a fresh line. A box alone on its line stays
				// there even though it overflows.
				if (left == null) {
					if (line.size() > 1) {
						line.remove(from);
						x = leftMargin;
						from.left = x;
						remaining = width - from.getFullWidth();
						line = new StringList();
					} else {
						line = new StringList();
						from = null;
					}
				} else {
					// A blank head is dropped from the line, and the tail becomes the box in hand.
					if (from.isBlank()) {
						line.remove(from);
					}
					from = left;
					line = new StringList();
				}
				remaining = width;
				x = leftMargin;
			}
		}
		lines.add(line);
	}

	private final int layoutVertically() {
		// Lines of height 20 and 18 get tops 10 and 34, and the method returns 56.
		int y = topMargin;
		for(Enumeration<StringList> z = lines.enumerate();
				z.hasMoreElements();) {
			StringList line =
				z.nextElement();
			int h = 0;
			// line height
			for(Enumeration<TextBox> j = line.enumerate();
					j.hasMoreElements();) {
				TextBox box =
				j.nextElement();
				box.top = y;
				// Line height is the largest box height.
				h = Math.max(h, box.getLineHeight());
			}
			// set line height on each box
			for(Enumeration<TextBox> j = line.enumerate();
					j.hasMoreElements();) {
				j.nextElement().height = h;
			}
			y += h + lineSpacing;
		}
		return y;
	}

	LineLayout(TextPanel owner) {
		this.owner = owner;
	}
}
