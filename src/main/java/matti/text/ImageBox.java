/*
 * Text box that shows an image, is sized by that image and is never split, because breakable is
 * false.
 */
package matti.text;

import matti.gui.Image;
import matti.gui.TextInput;

public class ImageBox extends TextBox {
	private Image image;
	
	public void draw(TextInput gui) {
		gui.drawImage(image, getBounds());
	}

	public int getLineHeight() {
		return image.getHeight();
	}
	
	/**
	 * An image has no trailing spaces, so its prefix width is its full width.
	 */
	public int getPrefixWidth(boolean startOfLine) {
		return getFullWidth();
	}
	public int getFullWidth() {
		return image.getWidth();
	}

	public ImageBox(Image image) {
		this.image = image;
		super.breakable = false;
	}

}
