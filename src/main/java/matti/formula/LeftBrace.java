/*
 * Draws two vertical lines of equal extent: one half the width past this group's x, and one at the
 * same offset from its end node's x. The handle is shifted to the end node.
 */
package matti.formula;

import matti.pattern.GraphicsPainter;
import matti.geom.Candidate;
import matti.geom.Point;

public class LeftBrace extends Group {

	public void draw(GraphicsPainter g){
		

		// Each line reaches sizeX less 20% of the width above y, and sizeY less the same amount
		// below y.
		int width1= sizeX - scale(super.width, 0.2);
		int high1 = sizeY - scale(super.width, 0.2);

		g.drawLine( super.x + scale(super.width,0.5), super.y-width1, 
			super.x + scale(super.width,0.5), super.y+high1 );
	
		g.drawLine( this.parent.getX() + scale(super.width,0.5), super.y-width1, 
			this.parent.getX() + scale(super.width,0.5), super.y+ high1 );
	}

	Candidate getHandle() {
		return getBounds().translate( new Point(parent.getX()-getX(), 0) );

	}

	public LeftBrace(Node startNode) {
		super(startNode);
	}

}
