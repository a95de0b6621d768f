package matti.gui;

/**
 * An image loaded whole, so its size is known.
 */
public class Image {
	java.awt.Image image;

	/**
	 * getWidth(null) and getHeight(null) give -1 while the size is unknown. Images read through
	 * ImageIO already know their size.
	 */
	public int getWidth() {
		return image.getWidth(null);
	}

	public int getHeight() {
		return image.getHeight(null);
	}

	Image(java.awt.Image image) {
		this.image = image;
	}
}
