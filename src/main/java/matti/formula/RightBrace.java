/*
 * Draws two vertical strokes with rounded ends: arcs turning right at this group's x plus 20% of
 * the width, and arcs turning left at the end node's x plus 80%.
 */
package matti.formula;

import matti.pattern.GraphicsPainter;
import matti.geom.Point;

public class RightBrace extends Spacer {

	public void draw(GraphicsPainter g) {

		int x1 = getSize().x - scale(width, 0.8);
		int y1 = getSize().y - scale(width, 0.4);

		
		int x2 = this.x+scale(width,0.2); 
		int y2 = super.y;
		// The radius is 40% of the width, so width 10 gives 4. Each line is shortened by r at both
		// ends so that the arcs meet it.
		int r = scale(width, 0.4);
		Point p1 = new Point( x2,y2-(x1-r));
		Point p2 = new Point( x2,y2+(y1-r));

		 g.drawLineTo(p1, p2);
 
	 	g.drawArc( p1.x, p1.y-r, 2*r, 2*r, 90, 90 );
	 	g.drawArc( p2.x, p2.y-r, 2*r, 2*r, 180, 90 );

		p1.x = p2.x = this.parent.getX() + scale(width,0.8);
	
		g.drawLineTo(p1, p2);

	 	g.drawArc( p1.x-2*r, p1.y-r, 2*r, 2*r, 0, 90 );
	 	g.drawArc( p2.x-2*r, p2.y-r, 2*r, 2*r, 270, 90 );
	}
	
	public RightBrace(Node startNode) {
		super(startNode);
	}
}
