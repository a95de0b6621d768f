package matti.formula;

import matti.pattern.GraphicsPainter;
import matti.geom.Candidate;
import matti.geom.Point;

public class LeftBrace extends Group {

	public void draw(GraphicsPainter g){
		

		int x = padX;
		int y1 = padY;

		int width1= x - scale(super.width, 0.2);
		int high1 = y1 - scale(super.width, 0.2);

		int width2= super.width;

		// Draws a vertical line at half the width; scale never returns below 1.
		g.drawLine( super.x + scale(width2,0.5), super.y-width1, 
			super.x + scale(width2,0.5), super.y+high1 );
	
		// The second line is at the parent's x, so it spans the group from start to end.
		g.drawLine( this.parent.getX() + scale(width2,0.5), super.y-width1, 
			this.parent.getX() + scale(width2,0.5), super.y+ high1 );
	}

	Candidate getHandle() {
		// Shifts the bounds horizontally onto the parent's x.
		return getBounds().translate( new Point(parent.getX()-getX(), 0) );

	}

	public LeftBrace(Node startNode) {
		super(startNode);
	}

}
