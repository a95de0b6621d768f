/*
 * Each Widget adds itself here when constructed. paint draws every widget in creation order into a
 * Graphics moved and clipped to its rectangle. Mouse events go to the topmost widget under the
 * pointer, in coordinates relative to that widget, and key presses go to the focused field. start
 * runs a timer that blinks the focused field's caret every 500 ms on the AWT event thread; stop
 * cancels it.
 */
package matti.gui;

import java.applet.Applet;
import java.awt.EventQueue;
import java.awt.Graphics;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import matti.geom.Point;
import matti.gui.event.Focusable;
import matti.gui.event.KeyEvent;

/**
 * The applet that holds, draws and sets up the widgets made on it and hands them its events.
 */
public class MApplet extends Applet {
	/**
	 * Kept in creation order: paint draws in this order and widgetAt searches it backwards, so
	 * later widgets lie over earlier ones.
	 */
	private Vector<Widget> widgets = new Vector<Widget>();
	private Vector<Focusable> fields = new Vector<Focusable>();
	/**
	 * The field that receives key presses; only requestFocus changes it.
	 */
	private Focusable focus = null;
	/**
	 * The widget last sent mouseEntered, so mouseMoved can tell when the pointer crosses to
	 * another one.
	 */
	private Widget pointed = null;
	/**
	 * Zero means no separator.
	 */
	private char separator = 0;
	private Timer timer = null;

	void addWidget(Widget widget) {
		widgets.addElement(widget);
	}

	/**
	 * The focused field blinks its caret only once registered.
	 */
	public void registerWidget(Focusable field) {
		fields.addElement(field);
	}

	public void requestFocus(Focusable field) {
		// Asking for the field that already has focus does nothing, and a field that refuses focus
		// leaves the current one focused.
		if (field == focus || !field.canGainFocus())
			return;
		if (focus != null)
			focus.loseFocus();
		focus = field;
		field.gainFocus();
		// Takes keyboard focus for the applet itself, so the Dispatcher's key listener receives
		// the keys.
		requestFocus();
	}

	public boolean isRightToLeft() {
		return !getComponentOrientation().isLeftToRight();
	}

	public boolean hasSeparator() {
		return separator != 0;
	}

	public char getSeparator() {
		return separator;
	}

	/**
	 * Words of label texts then stand apart by this character, and lines break on it.
	 */
	public void setSeparator(char separator) {
		this.separator = separator;
	}

	public String formatText(String text) {
		return hasSeparator() ? text.replace(' ', separator) : text;
	}

	public String formatPair(String text, String value) {
		// The space joining text and value is formatted too, so with separator '_' the pair "a b",
		// "1" gives "a_b_1".
		return formatText(text + " " + value);
	}

	/**
	 * Widgets are set up once the applet is displayable and has its size, and those made later
	 * on their first paint.
	 */
	public void doLayout() {
		super.doLayout();
		setUpWidgets();
	}

	private final void setUpWidgets() {
		for (int i = 0; i < widgets.size(); i++) {
			Widget widget = widgets.elementAt(i);
			// The ready flag limits setup to once per widget, even though doLayout and paint both
			// call this.
			if (!widget.ready) {
				widget.setupComponent();
				widget.ready = true;
			}
		}
	}

	public void paint(Graphics g) {
		setUpWidgets();
		for (int i = 0; i < widgets.size(); i++) {
			Widget widget = widgets.elementAt(i);
			// The created Graphics has its origin at the widget's corner and is clipped to its
			// size, so each widget draws from 0,0.
			Graphics clip = g.create(widget.x, widget.y, widget.width, widget.height);
			TextInput graphics = new TextInput(clip);
			graphics.setFont(widget.getFont());
			widget.draw(graphics);
			clip.dispose();
		}
	}

	public void start() {
		// A daemon timer, so it does not keep the JVM running.
		timer = new Timer(true);
		timer.schedule(new TimerTask() {
			public void run() {
				// The blink is handed to the event thread, so it runs between event handlers
				// instead of on the timer's thread.
				EventQueue.invokeLater(new Runnable() {
					public void run() {
						if (focus != null && fields.contains(focus))
							focus.blinkCaret();
					}
				});
			}
		}, 500, 500);
	}

	public void stop() {
		if (timer != null)
			timer.cancel();
	}

	private final Widget widgetAt(int x, int y) {
		// The last made lies on top.
		for (int i = widgets.size() - 1; i >= 0; i--) {
			Widget widget = widgets.elementAt(i);
			if (x >= widget.x && x < widget.x + widget.width
					&& y >= widget.y && y < widget.y + widget.height)
				return widget;
		}
		return null;
	}

	private class Dispatcher extends MouseAdapter implements KeyListener {

		/**
		 * A widget at 10,10 gets a press at 250,40 as 240,30.
		 */
		private Point relative(Widget widget, MouseEvent e) {
			return new Point(e.getX() - widget.x, e.getY() - widget.y);
		}

		public void mousePressed(MouseEvent e) {
			Widget widget = widgetAt(e.getX(), e.getY());
			if (widget != null)
				widget.mousePressed(relative(widget, e));
		}

		public void mouseMoved(MouseEvent e) {
			Widget widget = widgetAt(e.getX(), e.getY());
			if (widget != pointed) {
				if (pointed != null)
					pointed.mouseExited(relative(pointed, e));
				pointed = widget;
				if (widget != null)
					widget.mouseEntered(relative(widget, e));
			}
			if (widget != null)
				widget.mouseMoved(relative(widget, e));
		}

		/**
		 * Entering the applet counts as a move, so the widget under the pointer gets mouseEntered.
		 */
		public void mouseEntered(MouseEvent e) {
			mouseMoved(e);
		}

		public void mouseExited(MouseEvent e) {
			if (pointed != null)
				pointed.mouseExited(relative(pointed, e));
			pointed = null;
		}

		public void keyPressed(java.awt.event.KeyEvent e) {
			if (focus != null)
				focus.processKeyEvent(new KeyEvent(e.getKeyCode(), e.getKeyChar()));
		}

		public void keyReleased(java.awt.event.KeyEvent e) {
		}

		public void keyTyped(java.awt.event.KeyEvent e) {
		}
	}

	public MApplet() {
		// One Dispatcher is the first mouse and key listener, which TestWindow calls directly.
		Dispatcher dispatcher = new Dispatcher();
		addMouseListener(dispatcher);
		addMouseMotionListener(dispatcher);
		addKeyListener(dispatcher);
	}
}
