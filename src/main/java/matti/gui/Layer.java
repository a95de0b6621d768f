package matti.gui;

/**
 * Drawn by its panel over the panel's background.
 */
public abstract class Layer {
	/**
	 * Layers are drawn in the order added, after the panel's background, so later ones cover
	 * earlier ones.
	 */
	public abstract void draw(TextInput gc);
}
