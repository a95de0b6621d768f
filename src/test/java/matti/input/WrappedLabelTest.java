/*
 * Tests a wrapping label by rendering it in a test window, measuring where its ink lands, and
 * reading the lines it splits its text into. Each test gets a fresh window with the label at (10,
 * 10), 300 by 30, and closes the window afterwards. Pixel checks allow 2 pixels of slack.
 */
package matti.input;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.ComponentOrientation;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.util.Enumeration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import matti.gui.Palette;
import matti.gui.TestWindow;
import matti.gui.MApplet;

public class WrappedLabelTest {
	private TestWindow window;
	private WrappedLabel label;

	@Before
	public void setUp() {
		window = new TestWindow(new MApplet());
		label = new WrappedLabel(window.applet, "one");
		label.setLocation(10, 10);
		label.setSize(300, 30);
	}

	@After
	public void tearDown() {
		window.close();
	}

	/**
	 * The tests read index 0 as the left edge and index 1 as the right edge of the
	 * default-coloured ink inside the label's rectangle.
	 */
	private int[] textColumns() {
		return TestWindow.columnsOf(window.render(), Palette.DEFAULT.getRGB(), 10, 10, 300, label.getHeight());
	}

	@Test
	public void placesItsLinesAsItsSettingsSay() {
		window.show();
		int space = label.measureText(" ");
		int[] left = textColumns();
		// Left-aligned ink must start no more than 2 pixels past x = 20, which is 10 pixels inside
		// the label's left edge.
		assertTrue(left[0] - 20 <= 2);
		label.setCentered(true);
		int[] centered = textColumns();
		// 310 is the label's right edge (10 + 300). A space width is subtracted because the line
		// keeps a trailing space, so the two gaps must match to within 2 pixels.
		assertTrue(Math.abs((centered[0] - 10) - (310 - centered[1] - space)) <= 2);
		label.setCentered(false);
		window.applet.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
		int[] right = textColumns();
		// Only the applet's orientation changes here, yet the ink must end within 2 pixels of 300
		// minus a space width.
		assertTrue(310 - 10 - space - right[1] <= 2);

		label.setTextWithValue("Total", 5);
		label.appendText(" units");
		assertEquals("Total 5 units ", label.lines.elementAt(0));
		label.setText("one\ntwo three\n four");
		assertEquals("one", label.lines.elementAt(0));
		assertEquals("two three", label.lines.elementAt(1));
		// The leading space of " four" is dropped, and only the last line gains a trailing space.
		assertEquals("four ", label.lines.elementAt(2));
		window.applet.setSeparator('_');
		label.setText("a b");
		// The applet's separator replaces every space, including the trailing one.
		assertEquals("a_b_", label.lines.elementAt(0));
	}

	@Test
	public void wrapsAtWordEndsAndGrows() {
		label.setText("the quick brown fox jumps over the lazy dog and runs far away again");
		window.show();
		assertTrue(label.lines.size() > 1);
		for (Enumeration e = label.lines.elements(); e.hasMoreElements();) {
			String line = (String) e.nextElement();
			// Each wrapped line ends in a space and stays under 280 pixels, which is the width
			// less 10 at each side.
			assertTrue(line.endsWith(" "));
			assertTrue(label.measureText(line) < 300 - 20);
		}
		assertTrue(label.getHeight() >= label.lines.size() * label.getFontHeight());

		label.setText("gjpqy");
		assertEquals(1, label.lines.size());
		BufferedImage alone = new BufferedImage(300, 100, BufferedImage.TYPE_INT_RGB);
		Graphics g = alone.getGraphics();
		g.setColor(Palette.TEXT);
		g.fillRect(0, 0, 300, 100);
		g.setFont(label.getFont());
		g.setColor(Palette.DEFAULT);
		g.drawString("gjpqy", 10, 50);
		// Drawing the same descender-heavy word alone on a large canvas gives the full ink count,
		// so equal counts mean the label clipped none of it.
		assertEquals(inkOf(alone, 0, 0, 300, 100), inkOf(window.render(), 10, 10, 300, label.getHeight()));
	}

	private static int inkOf(BufferedImage image, int x, int y, int w, int h) {
		int count = 0;
		for (int i = x; i < x + w; i++)
			for (int j = y; j < y + h; j++)
				if ((image.getRGB(i, j) & 0xffffff) == (Palette.DEFAULT.getRGB() & 0xffffff))
					count++;
		return count;
	}
}
