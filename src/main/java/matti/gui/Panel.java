/*
 * A widget that paints its background and then its layers, each over the ones added before it;
 * refresh repaints the whole host. getImage reads an image file with ImageIO.
 */
package matti.gui;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Vector;

import javax.imageio.ImageIO;

public class Panel extends Widget {
	private Style style = Style.DEFAULT;
	private Vector<Layer> layers = new Vector<Layer>();

	public void setStyle(Style style) {
		this.style = style;
	}

	public void addLayer(Layer layer) {
		layers.addElement(layer);
	}

	public void refresh() {
		repaint();
	}

	protected void draw(TextInput graphics) {
		super.draw(graphics);
		for (int i = 0; i < layers.size(); i++)
			layers.elementAt(i).draw(graphics);
	}

	public Image getImage(String src) {
		try {
			return new Image(ImageIO.read(new File(src)));
		} catch (IOException ex) {
			// Rethrown unchecked, so callers need no throws clause.
			throw new UncheckedIOException(ex);
		}
	}

	public Panel(MApplet host) {
		super(host);
	}

	public Panel(Widget parent) {
		super(parent);
	}
}
