/*
 * Invisible group whose handle is its bounds shifted right to its end node's x.
 */
package matti.formula;

import matti.pattern.GraphicsPainter;
import matti.geom.Candidate;
import matti.geom.Point;

public class Spacer extends Group {



	public void draw(GraphicsPainter g) {
	}

	Candidate getHandle() {
		return getBounds().translate( new Point(parent.getX()-getX(), 0) );

	}

	public Spacer(Node startNode) {
		super(startNode);
	}
}
