/*
 * Lays out and draws a fraction whose bottom and top operands both have this group as their
 * parent. Operand.getBox calls layoutChild to place each operand against this group's x and the
 * stored top and bottom widths. getWidth, getTopExtra and getBottomExtra switch to fixed sizes
 * when isClosed finds the bottom right after this group and the top right after the bottom.
 * Offsets and widths are only stored by setters, so they must be set before getSize or layout
 * reads them.
 */
package matti.formula;

import matti.pattern.Box;
import matti.pattern.GraphicsPainter;
import matti.geom.Point;
import matti.util.MathUtil;

public class Fraction extends Group {
	private Operand top, bottom;
	private int topWidth = 0, bottomWidth = 0;
	private Point topOffset, bottomOffset;

	/**
	 * The bar lies at the top operand's y and starts from the leftmost of this group and its
	 * bottom operand, inset by 1 on the left and 4 on the right.
	 */
	public void draw(GraphicsPainter g) {
		int width = getWidth();
		int x1 = Math.min(bottom.getX(), this.getX());
		int y = top.getY();
		g.drawLine(x1+1,y,x1+width-4,y);
	}

	public Box getBox() {
		int y = top.getY();
		int xx = getPrev().getX() + getPrev().getWidth();
		return new Box(xx, y, getBodySize(scale));
	}

	Box layoutChild(Node child) {
		int x = this.x,
			y = this.y;
		if (child == top) {
			// Top width zero centres the top; otherwise it is placed from the bottom's x.
			if (getTopWidth() == 0)
				x = x + MathUtil.half(getWidth());
			else
				x = bottom . getX () + getTopWidth();
			y = bottom.getY();
		} else {
			if (isClosed())
				x = x + MathUtil.half(getWidth());
			else
				x = x + getBottomWidth();
		}
		return new Box(x, y, getBodySize(scale));
	}
	
	public Point getBottomOffset() {
		return bottomOffset;
	}
	
	public int getTopExtra() {
		if (isClosed())
			return 0;
		else
			return 1 + Math.max(0, MathUtil.half (Math.max(bottomWidth,topWidth) - topWidth));
	}

	public int getTopWidth() {
		return topWidth;
	}

	public Point getSize() {
		int x = topOffset.x + topOffset.y;
		int y = bottomOffset.x + bottomOffset.y;
		return new Point(x, y);
	}

	public Node getBottom() {
		return bottom;
	}
 
	public Point getTopOffset() {
		return topOffset;
	}

	public int getBottomExtra() {
		if (isClosed())
			return 0;
		else
			return 1 + Math.max(0, MathUtil.half (Math.max(bottomWidth,topWidth) - bottomWidth) ) ;


	}

	public int getBottomWidth() {
		return bottomWidth;
	}
	
	public Node getEnd() {
		return getTop();
	}
	
	public Node getTop() {
		return top;
	}
	
	/**
	 * Closed, an x width of 8 gives 2*8+2 = 18; open, operand widths 30 and 20 with a narrow x
	 * give 4+30 = 34.
	 */
	public int getWidth() {
		if (isClosed())
			return 2*(getCharWidth('x', getScale()))+2;
		else
			return 4+Math.max((MathUtil.half(getCharWidth('x', getScale()))),Math.max(bottomWidth, topWidth));
	}
	
	public boolean isClosed() {
		return getNext() == bottom && bottom.getNext() == top;
	}

	public void setY(int py) {
		top.setY(py);
	}

	public void setBottomY(int py) {
		bottom.setY(py);
	}
	
	public void setBottomX(int px) {
		bottom.setX(px);
	}

	public void setBottomOffset(Point p) {
		bottomOffset = p;
	}

	public void setTopWidth(int i) {
		topWidth = i;
	}

	public void setTopX(int px) {
		top.setX(px);
	}
	
	public void setTopOffset(Point p) {
		topOffset = p;
	}


	public void setStartY(int py) {
		super.y = py;
	}

	public void setBottomWidth(int i) {
		bottomWidth = i;
		
	}
	
	public void setStartX(int px) {
		this.setX(px);
	}
	
	public Fraction(Operand bot, Operand t) {
		bottom = bot;
		top = t;
		bot.setParent(this);
		t.setParent(this);
		parent = t;
	}
	
}
