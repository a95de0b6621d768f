/*
 * Draws two vertical bars with short ticks, one near this group's x with ticks pointing right and
 * one near its end node's x with ticks pointing left.
 */
package matti.formula;

import matti.pattern.GraphicsPainter;
import matti.geom.Point;

public class Hat extends Spacer {
	
	/**
	 * The bars sit 20% of the width past x and 80% past the end node's x, ticks are 30% of the
	 * width, and the bar extent is the size less 20% of the width.
	 */
	public void draw(GraphicsPainter g) {
		int x1 = getSize().x - scale(getWidth(), 0.2);
		int y1 = getSize().y - scale(getWidth(), 0.2);
		
		int x2 = getWidth();
		int y2 = super.y;

		Point p1 = new Point(x+scale(x2,0.2),y2-x1);
		Point p2 = new Point(x+scale(x2,0.2),y2+y1);
		Point p3 = new Point(scale(x2,0.3),0);

		g.drawLineTo(p1,p2);
		g.drawLineTo(p1,p1.plus(p3));
		g.drawLineTo(p2,p2.plus(p3));
		
		x2=this.parent.getX() + scale(x2,0.8);
		p1.x=x2;
		p2.x=x2;

		g.drawLineTo(p1,p2);
		g.drawLineTo(p1,p1.minus(p3));
		g.drawLineTo(p2,p2.minus(p3));

	}
	
	public Hat(Node startNode) {
		super(startNode);
	}
}
