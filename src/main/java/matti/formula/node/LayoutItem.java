/*
 * Base class for every layout item. It holds scale, baseline position, sizes and width, plus the
 * prev and next links that PathCursor walks and relinks as a doubly linked list. Metric helpers
 * such as getBodySize come from the superclass.
 */
package matti.formula.node;

import matti.geom.Candidate;
import matti.geom.Point;
import matti.glyph.FontCacheBase;
import matti.pattern.Box;
import matti.pattern.GraphicsPainter;

public abstract class LayoutItem extends FontCacheBase {

	/**
	 * The font scale passed to the metric helpers; PathCursor.rescale shifts it by a difference.
	 */
	protected int scale = 0;
	protected int y = 0;
	protected int x = 0;
	protected int sizeX = 0;
	protected int sizeY = 0;
	protected int width = 0;
	/**
	 * Each setter changes only this side of a link, so callers must set both directions to keep
	 * the list consistent.
	 */
	private LayoutItem prev = null;
	private LayoutItem next = null;

	public abstract void draw( GraphicsPainter p);

	public int getY() {
		return( this.y );
	}
	/**
	 * Bounding rectangle anchored sizeY above the baseline;
	 * this base version reports no width or height.
	 *
	 * @return bounding rectangle
	 */
	public Candidate getBounds() {
		// Anchored at y - sizeY, with zero width and height here.
		return( new Candidate(x, y - sizeY, 0, 0) );
	}

	public Box getBox() {
		return( new Box(x, y, getBodySize(scale)) );
	}

	public int getScale() {
		return scale;
	}

	public Point getSize() {
		return( new Point(sizeX, sizeY) );
	}

	public int getSizeX() {
		return sizeX;
	}

	public int getSizeY() {
		return sizeY;
	}

	public LayoutItem getNext() {
		return next;
	}

	public LayoutItem getPrev() {
		return prev;
	}

	public int getWidth() {
		return width;
	}

	public int getX() {
		return( this.x );
	}

	public void setY(int y) {
		this.y = y;
	}

	public void setScale(int scale) {
		this.scale = scale;
	}

	public void setSizeX(int sizeX) {
		this.sizeX = sizeX;
	}

	public void setSizeY(int sizeY) {
		this.sizeY = sizeY;
	}

	/**
	 * Returns the node passed in, so links can be chained.
	 */
	public LayoutItem setNext(LayoutItem node) {
		this.next = node;
		return node;
	}

	public LayoutItem setPrev(LayoutItem node) {
		this.prev = node;
		return node;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public void setX(int x) {
		this.x = x;
	}

	public LayoutItem() {}

	/**
	 * Copies geometry and scale only; prev and next stay null, so the copy is in no list.
	 */
	public LayoutItem(LayoutItem other) {
		this.scale = other.scale;
		this.y = other.y;
		this.x = other.x;
		this.sizeX = other.sizeX;
		this.sizeY = other.sizeY;
		this.width = other.width;
	}
}
