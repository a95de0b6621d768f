package matti.gui;

import matti.geom.Point;

/**
 * A rectangle on its host applet that draws itself and takes the host's events.
 */
public class Widget {
	private MApplet host;
	/**
	 * x and y are in host coordinates, also for widgets made from a parent, and MApplet reads them
	 * for hit tests and clipping.
	 */
	int x = 0, y = 0;
	protected int width = 0, height = 0;
	private Palette background = Palette.BACKGROUND;
	Cursor cursor = null;
	private Font font = new Font(16);
	/**
	 * Set by the host once setupComponent has run.
	 */
	boolean ready = false;

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public void setSize(int width, int height) {
		this.width = width;
		this.height = height;
		// Repaints the whole host, not only this widget.
		repaint();
	}

	public void setLocation(int x, int y) {
		this.x = x;
		this.y = y;
		repaint();
	}

	protected void draw(TextInput graphics) {
		graphics.setColor(background);
		// Coordinates are relative to the widget, because the host clips and moves the origin
		// before calling draw.
		graphics.fillRect(0, 0, width, height);
	}

	public void setBackground(Palette color) {
		background = color;
	}

	public void setCursor(Cursor cursor) {
		this.cursor = cursor;
	}

	public void setFont(Font font) {
		this.font = font;
		repaint();
	}

	public Font getFont() {
		return font;
	}

	public void repaint() {
		host.repaint();
	}

	public boolean isShowing() {
		return host.isShowing();
	}

	public boolean isReady() {
		return ready;
	}

	public MApplet getHost() {
		return host;
	}

	/**
	 * Measures in the widget's font; the host must be displayable.
	 */
	public TextInput getGraphics() {
		// Each call takes a fresh Graphics from the host, so measureText and getFontHeight cost
		// one each.
		TextInput graphics = new TextInput(host.getGraphics());
		graphics.setFont(font);
		return graphics;
	}

	public int measureText(String s) {
		return getGraphics().stringWidth(s);
	}

	public int getFontHeight() {
		return getGraphics().getLineHeight();
	}

	/**
	 * The host does not scroll, so a widget that reaches past its bottom needs a scroll bar.
	 */
	public boolean hasScrollbar() {
		// With y 350 and height 60 on a host 400 high, 410 > 400, so a bar is needed.
		return y + height > host.getHeight();
	}

	protected void setupComponent() {
	}

	public void mousePressed(Point p) {
	}

	public void mouseMoved(Point p) {
	}

	public void mouseEntered(Point p) {
	}

	public void mouseExited(Point p) {
	}

	public Widget(MApplet host) {
		this.host = host;
		// Registering on construction puts the widget on top of all made before it.
		host.addWidget(this);
	}

	public Widget(Widget parent) {
		this(parent.host);
	}
}
