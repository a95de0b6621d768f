/*
 * Pairs an image with the character it stands for and with the width and height CharSymbol uses
 * for layout, which may differ from the image's pixel size.
 */
package matti.formula.node;

import java.awt.Image;

public class SymbolImage {

	Image image;
	char character;
	int width;
	int height;

	public int getImageHeight() {
		return image.getHeight(null);
	}

	public int getImageWidth() {
		return image.getWidth(null);
	}

	public SymbolImage(Image image, char character, int width, int height) {
		this.width = width;
		this.height = height;
		this.image = image;
		this.character = character;
	}

	public SymbolImage(SymbolImage other) {
		this(other.image, other.character, other.width, other.height);
	}
}
