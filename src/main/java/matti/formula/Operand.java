/*
 * Operand whose start is its parent group and whose bounds are that group's handle, so its parent
 * must be a Group.
 */
package matti.formula;

import matti.pattern.Box;
import matti.pattern.GraphicsPainter;
import matti.geom.Candidate;

public class Operand  extends Node {
	public void draw(GraphicsPainter g) {


	}

	public Candidate getBounds() {
		return ((Group)parent).getHandle();
	}

	/**
	 * The last item gets a box at y 0 with scale 0. Otherwise a Fraction or Radical start places
	 * it, and any other group uses the default box.
	 */
	public Box getBox() {
		if (getNext() == null)
			return new Box(x, 0, getBodySize(0));
		Node item = getStart();
		if (item instanceof Fraction)
			return ((Fraction)item).layoutChild(this);
		if (item instanceof Radical)
			return ((Radical)item).getBoxFor(this);
		return super.getBox();
	}
	
	public Node getStart() {
		return parent;
	}
	
	public Node getEnd() {
		return this;
	}
	
	public boolean isClosed() {
		return parent.isClosed();
	}


}
