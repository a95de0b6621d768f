/*
 * Tests a markup panel that parses tags into text boxes, lays them out with wrapping, and paints
 * them. Font, colour and wrap checks call the parser directly through panel.parser and feed the
 * result to panel.layout. Results of setText are checked through the panel's height and its
 * rendered pixels. Each test gets a fresh window with the panel at (10, 10), 200 by 20, and closes
 * the window afterwards.
 */
package matti.text;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import matti.gui.MApplet;
import matti.gui.Palette;
import matti.gui.TestWindow;
import matti.util.StringList;

public class TextPanelTest {
	private TestWindow window;
	private TextPanel panel;

	@Before
	public void setUp() {
		window = new TestWindow(new MApplet());
		panel = new TextPanel(window.applet);
		panel.setLocation(10, 10);
		panel.setSize(200, 20);
	}

	@After
	public void tearDown() {
		window.close();
	}

	private StringList parse(String markup) {
		return panel.parser.parseText(markup);
	}

	@Test
	public void showsMarkup() throws Exception {
		// Writes an 8 by 8 green PNG to a temporary file, so the img tag has a real image to load.
		File png = File.createTempFile("dot", ".png");
		png.deleteOnExit();
		BufferedImage dot = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
		java.awt.Graphics g = dot.getGraphics();
		g.setColor(Color.GREEN);
		g.fillRect(0, 0, 8, 8);
		ImageIO.write(dot, "png", png);
		panel.setText("<b>bold</b> <i>italic</i> <font color=\"255,0,0\">red</font><br/>"
			+ "<img src=\"" + png.getPath() + "\" width=\"8\" height=\"8\"/> and a line long enough to wrap");
		window.show();
		assertTrue(panel.getHeight() > 60);
		BufferedImage image = window.render();
		assertTrue(TestWindow.columnsOf(image, 0xff0000, 10, 10, 200, panel.getHeight())[1] > 0);
		// The image's first green column must be x = 15, which is the panel's left edge at 10 plus
		// 5.
		assertEquals(5 + 10, TestWindow.columnsOf(image, 0x00ff00, 10, 10, 200, panel.getHeight())[0]);

		int height = panel.getHeight();
		panel.setAutoWrap(false);
		panel.setText("one line only");
		// With autowrap off, setting a short text must leave the grown height unchanged.
		assertEquals(height, panel.getHeight());
	}

	@Test
	public void nestedTagsRestoreTheOuterFontAndColour() {
		window.show();
		// The inner font tag's colour is not a list of numbers, and the test expects e to keep the
		// outer red.
		StringList boxes = parse("<font color=\"255,0,0\" size=\"20\">a<b>b</b>c<font color=\"x,1\">e</font></font>d");
		TextBox a = (TextBox) boxes.get(0), b = (TextBox) boxes.get(1), c = (TextBox) boxes.get(2);
		TextBox e = (TextBox) boxes.get(3), d = (TextBox) boxes.get(4);
		assertEquals(new Color(255, 0, 0), a.color);
		assertEquals(a.color, b.color);
		assertTrue(b.font.isBold());
		assertSame(a.font, c.font);
		assertEquals(a.color, e.color);
		// After the outer font closes, d must return to the same default colour object, at size 16
		// and not bold.
		assertSame(Palette.DEFAULT, d.color);
		assertEquals(16, d.font.getSize());
		assertFalse(d.font.isBold());
	}

	@Test
	public void linesWrapAtASpaceWithinTheWidth() {
		window.show();
		String text = "aaaa bbbb eeeeeeeeee ff gggg hhhh iiii jjjj kkkk";
		// Runs with heights 20 and 300, so the wrap must not depend on the height the panel is
		// given.
		for (int height = 20; height < 400; height += 280) {
			StringList boxes = parse("<b>aaaa bbbb </b>" + text.substring(10));
			TextBox bold = (TextBox) boxes.get(0), plain = (TextBox) boxes.get(1);
			// The width allows 10 pixels, the bold run and only half of "eeeeeeeeee", so that word
			// cannot fit on the first line and must wrap.
			int width = 10 + bold.getFullWidth() + plain.metrics.measureTextIn("eeeee", plain.font);
			panel.setSize(width, height);
			panel.layout.setItems(boxes);
			panel.layout.relayout();
			String all = "";
			for (Object box : boxes) {
				assertTrue(((TextBox) box).left + ((TextBox) box).getPrefixWidth(true) <= width - 5);
				all += ((TextBox) box).text;
			}
			// Joining the boxes gives back the original text, so wrapping lost and repeated
			// nothing.
			assertEquals(text, all.trim());
			assertTrue(plain.top > bold.top);
			assertTrue(plain.text.endsWith(" "));
		}
	}

	@Test
	public void malformedMarkupLeavesThePanelAsItWas() {
		window.show();
		panel.setText("<b>bold</b> and some text long enough to wrap in the panel");
		int height = panel.getHeight();
		PrintStream err = System.err;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// System.err is captured to check that the parse error gets printed. It is restored in
		// finally, so later tests print normally even if setText throws.
		System.setErr(new PrintStream(printed));
		try {
			panel.setText("<b>bold");
		} finally {
			System.setErr(err);
		}
		assertTrue(printed.size() > 0);
		// The rejected markup must not change the panel's height.
		assertEquals(height, panel.getHeight());
		assertNotSame(-1, TestWindow.columnsOf(window.render(), Palette.DEFAULT.getRGB(), 10, 10, 200, height)[1]);
	}
}
