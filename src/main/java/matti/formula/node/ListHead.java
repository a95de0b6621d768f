/*
 * Acts as the sentinel head of a layout list. It creates its own Operand tail, links head and tail
 * both ways and draws nothing.
 */
package matti.formula.node;

import matti.formula.Group;
import matti.formula.Operand;
import matti.pattern.GraphicsPainter;

public class ListHead extends Group {

	private Operand tail = null;

	public void draw(GraphicsPainter p) {
	}

	public LayoutItem getTail() {
		return this.tail;
	}

	ListHead() {
		init();
	}

	ListHead(int scale) {
		init();
		this.scale = scale;
		this.tail.scale = scale;
	}

	private final void init() {
		this.tail = new Operand();
		setNext(this.tail);
		this.tail.setPrev(this);
		// Head and tail also refer to each other as parents.
		this.parent = this.tail;
		this.tail.setParent(this);
	}
}
