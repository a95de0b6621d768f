/*
 * Spacer that takes up layout space like any other spacer but draws nothing.
 */
package matti.formula;

import matti.pattern.GraphicsPainter;

public class Blank extends Spacer {
	
	public void draw(GraphicsPainter g) {
	}

	public Blank(Node startNode) {
		super(startNode);
	}
}
