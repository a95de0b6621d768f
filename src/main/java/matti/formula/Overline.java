/*
 * Draws nothing; setY moves its end node, while setStartY moves the overline itself.
 */
package matti.formula;

import matti.pattern.GraphicsPainter;

public class Overline extends Group {
	
	public void draw(GraphicsPainter g) {
	}
	
	public void setY(int i) {
		parent.setY(i);
	}
	
	public void setStartY(int y) {
		super.setY(y);
	}
	
	public Overline(Node startNode) {
		super(startNode);
	}

}
