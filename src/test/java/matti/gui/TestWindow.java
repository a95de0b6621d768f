package matti.gui;

import java.awt.Frame;
import java.awt.Graphics;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

/**
 * Shows an applet in a window and hands it input as the user would.
 */
public class TestWindow {
	public final MApplet applet;
	private final Frame frame = new Frame();

	static {
		// Loaded before any window shows, so the toolkit's thread does not wait on it.
		MouseEvent.getMouseModifiersText(0);
	}

	public TestWindow(MApplet applet) {
		this.applet = applet;
		frame.add(applet);
		frame.setSize(420, 400);
	}

	public void show() {
		frame.setVisible(true);
	}

	public void close() {
		applet.stop();
		frame.dispose();
	}

	public void key(int code, char c) {
		// Calls the Dispatcher directly on the test thread, past the AWT event queue, so it needs
		// no keyboard focus.
		applet.getKeyListeners()[0].keyPressed(new KeyEvent(applet, KeyEvent.KEY_PRESSED, 0, 0, code, c));
	}

	public void type(String s) {
		for (char c : s.toCharArray())
			key(KeyEvent.VK_UNDEFINED, c);
	}

	public void click(int x, int y) {
		// Only mousePressed is sent; no move or enter comes before it.
		applet.getMouseListeners()[0].mousePressed(
			new MouseEvent(applet, MouseEvent.MOUSE_PRESSED, 0, 0, x, y, 1, false));
	}

	public BufferedImage render() {
		BufferedImage image = new BufferedImage(applet.getWidth(), applet.getHeight(),
			BufferedImage.TYPE_INT_RGB);
		Graphics g = image.getGraphics();
		// Paints off screen through the same path as the screen, including setting up widgets.
		applet.paint(g);
		g.dispose();
		return image;
	}

	/**
	 * The leftmost and rightmost columns within the rectangle that hold the colour.
	 */
	public static int[] columnsOf(BufferedImage image, int rgb, int x, int y, int w, int h) {
		// With no match the result stays {MAX_VALUE, -1}, so span[1] == -1 means the colour is
		// absent. Alpha is masked off.
		int[] span = { Integer.MAX_VALUE, -1 };
		for (int i = x; i < x + w; i++)
			for (int j = y; j < y + h; j++)
				if ((image.getRGB(i, j) & 0xffffff) == (rgb & 0xffffff)) {
					span[0] = Math.min(span[0], i);
					span[1] = Math.max(span[1], i);
				}
		return span;
	}
}
