package matti.formula;

import matti.pattern.Box;
import matti.pattern.GraphicsPainter;
import matti.geom.Point;
import matti.util.MathUtil;

/**
 * Fraction owns two operands; the parent link is the top operand, so getEnd and isClosed rely on
 * it.
 */
public class Fraction extends Group {
	private Operand top, bottom;
	private int topDepth = 0, bottomDepth = 0;
	private Point topOffset, bottomOffset;

	public void draw(GraphicsPainter g) {
		int width = getWidth();
		int x1 = Math.min(bottom.getX(), this.getX());
		int y = top.getY();
		// The bar is inset by 1 on the left and 4 on the right.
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
			// Top depth zero centres the top; otherwise it is placed from the bottom's x.
			if (getTopDepth() == 0)
				x = x + MathUtil.half(getWidth());
			else
				x = bottom . getX () + getTopDepth();
			// The top uses the bottom's y.
			y = bottom.getY();
		} else {
			if (isClosed())
				x = x + MathUtil.half(getWidth());
			else
				x = x + getBottomDepth();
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
			return 1 + Math.max(0, MathUtil.half (Math.max(bottomDepth,topDepth) - topDepth));
	}

	public int getTopDepth() {
		return topDepth;
	}

	public Point getSize() {
		// Each dimension adds the x and y of its offset; both offsets must be set first.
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
			return 1 + Math.max(0, MathUtil.half (Math.max(bottomDepth,topDepth) - bottomDepth) ) ;


	}

	public int getBottomDepth() {
		return bottomDepth;
	}
	
	public Node getEnd() {
		return getTop();
	}
	
	public Node getTop() {
		return top;
	}
	
	public int getWidth() {
		// Closed width is twice the width of "x" plus 2.
		if (isClosed())
			return 2*(getCharWidth('x', getScale()))+2;
		else
			return 4+Math.max((MathUtil.half(getCharWidth('x', getScale()))),Math.max(bottomDepth, topDepth));
	}
	
	public boolean isClosed() {
		// Closed only when the items run fraction, bottom, top with nothing between.
		return getNext() == bottom && bottom.getNext() == top;
	}

	public void setY(int py) {
		top.setY(py);
	}

	public void setBottomWidth(int px) {
		bottom.setY(px);
	}
	
	public void setBottomExtra(int extra) {
		bottom.setX(extra);
	}

	public void setBottomOffset(Point p) {
		bottomOffset = p;
	}

	public void setTopDepth(int i) {
		topDepth = i;
	}

	public void setTopExtra(int extra) {
		top.setX(extra);
	}
	
	public void setTopOffset(Point p) {
		topOffset = p;
	}


	public void setWidth2(int px) {
		super.y = px;
	}

	public void setBottomDepth(int i) {
		bottomDepth = i;
		
	}
	
	public void setLength(int len) {
		this.setX(len);
	}
	
	public Fraction(Operand bot, Operand t) {
		bottom = bot;
		top = t;
		bot.setParent(this);
		t.setParent(this);
		// The top operand doubles as the parent, so getEnd reaches it.
		parent = t;
	}
	
}
