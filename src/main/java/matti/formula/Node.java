/*
 * Abstract formula node with a start node, an end node and a parent link; by default its box
 * begins where the previous item ends and uses that item's scale.
 */
package matti.formula;

import matti.formula.node.LayoutItem;
import matti.pattern.Box;
import matti.geom.Point;

public abstract class Node extends LayoutItem {
	protected Node parent = null;

	public abstract Node getStart();
	public abstract Node getEnd();
	
	public Box getBox() {
		int xx = getPrev().getX() + getPrev().getWidth();
		int sca = getPrev().getScale();
		return new Box(xx, y, getBodySize(sca));
	}
	
	/**
	 * Closed means no item lies between the start and the end.
	 */
	public boolean isClosed() {
		return getStart().getNext() == getEnd();
	}
	
	public void setPoint(Point p) {
		sizeX = p.x;
		sizeY = p.y;
	}
	
	public void setParent(Node p) {
		parent = p;
	}

	protected Node() {
	}
}
