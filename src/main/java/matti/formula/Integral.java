/*
 * Draws a hooked stroke that runs from this group's x to the middle of its end node, and moves the
 * handle over to that end node.
 */
package matti.formula;

import matti.pattern.GraphicsPainter;
import matti.geom.Candidate;
import matti.geom.Point;

public class Integral extends Group {

	/**
	 * Height is the sum of the size's two parts; the strokes are a short hook, a long rise to 90%
	 * of the height, a flat run to the end node's middle and a drop back to 70%.
	 */
	public void draw(GraphicsPainter g) {
		int height = getSize().x+getSize().y;
		int width = getWidth();
		
		int g_x =  getX();
		int u_y = getY()+getSize().y;
		int l_x =  parent.getX() + scale(parent.getWidth(), 0.5);
		
		g.drawLine(g_x+scale(width,0.1),	u_y-scale(height,0.2), 
				g_x+scale(width,0.3),   	u_y-scale(height,0.05));
		
		g.drawLine(g_x+scale(width,0.3),  	u_y-scale(height,0.05),
				g_x+scale(width,0.8),   	u_y-scale(height,0.9));
		
		g.drawLine(g_x+scale(width,0.8),  	u_y-scale(height,0.9),
				l_x,	 				u_y-scale(height,0.9));
		
		g.drawLine(l_x,	 				u_y-scale(height,0.9),
				l_x,	 				u_y-scale(height,0.7));

	}

	Candidate getHandle() {
		return getBounds().translate( new Point(parent.getX()-getX(), 0) );

	}

	public Integral(Node startNode) {
		super(startNode);
	}
}
