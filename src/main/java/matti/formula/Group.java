/*
 * Base for groups that span from themselves to an end node held in parent, which the constructor
 * links back to this group.
 */
package matti.formula;

import matti.geom.Candidate;

public abstract class Group extends Node {

	public Node getStart() {
		return this;
	}
	
	public Node getEnd() {
		return parent;
	}
	
	Candidate getHandle() {
		return getBounds();
	}
	
	/**
	 * Rounds up with a minimum of 1: scale(10, 0.25) is 3 and scale(0, 0.5) is 1.
	 */
	protected int scale(int d, double factor) {
		return Math.max((int)Math.ceil(d * factor), 1); 
	}
		
	protected Group() {
	}

	protected Group(Node start) {
		parent = start;
		start.setParent(this);
	}
}
