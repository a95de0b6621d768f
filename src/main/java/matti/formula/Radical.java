/*
 * Draws a filled box only when closed, and places its operand. When closed, the operand goes a
 * quarter of the font size right of this group's x, so font 20 gives x+5. When open, it goes right
 * after the operand's previous item. setY moves the end node and setStartY moves this group.
 */
package matti.formula;

import matti.pattern.Box;
import matti.pattern.GraphicsPainter;
import matti.geom.Candidate;
import matti.geom.Point;
import matti.util.MathUtil;

public class Radical extends Group {

	public void draw(GraphicsPainter g) {
		if ( isClosed() ) {
			// The box is half the font size less 4 tall and the size's sum less 4 wide, and it is
			// raised above y by that width.
			int height = MathUtil.half(getFontSize(scale)) - 4;
			int width = getSize().x + getSize().y - 4;			
			Point p = new Point ( x+2, super.y - width );
			g.fillBox(new Candidate( p, height, width ));
		}
	}

		public int getWidth() {
			if ( isClosed() ) 
				return MathUtil.half( getFontSize(scale) );
			else
				return super.getWidth();
		}

	public Box getBoxFor(Operand operand) {
		if (this.isClosed()) {
			int x1 = this.x + (int)Math.round(0.25*this.getFontSize(scale));
			int sca = getPrev().getScale();
			return new Box(x1, operand.getY(), getBodySize(sca));
		}
		
		int xx = operand.getPrev().getX() + operand.getPrev().getWidth();
		int sca = operand.getPrev().getScale();
		int bas = operand.getY();
		return new Box(xx, bas, getBodySize(sca));
	}

	public void setY(int r) {
		parent.setY(r);
	}
	
	public void setStartY(int y) {
		super.setY(y);
	}

	public Radical(Node startNode) {
		super(startNode);
	}
}
