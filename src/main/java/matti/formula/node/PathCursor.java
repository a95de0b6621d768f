/*
 * Keeps a current position in a doubly linked list of layout items running from a ListHead to its
 * Operand tail. Several cursors may share one list. Position tests copy the cursor and scan from
 * the first item, so each test costs a walk of the list. Items are relinked in place, and the tail
 * is the end position, so next never moves past it.
 */
package matti.formula.node;

public class PathCursor {
	private ListHead list = null;
	private LayoutItem current = null;

	public boolean isAtStart() {
		// Start is the first item after the head. On an empty list, start and end are both the
		// tail.
		return( this.current == this.list.getNext() );
	}

	public boolean isAtEnd() {
		return( this.current == this.list.getTail() );
	}

	public boolean isValid() {
		return( true );
	}

	public LayoutItem getNode() {
		return this.current;
	}

	public boolean removeIfNotEnd() {
		return( (isValid()) && (!isAtEnd()) && removeCurrent(true)  );
	}

	/**
	 * Orders the two cursors, then steps front back one item and back forward one item and links
	 * those two. This drops the run from front's node through back's node. At the first item or
	 * before the tail a cursor cannot step out, so that edge item is kept. Returns false when the
	 * list is empty or both cursors land on one node.
	 */
	public boolean joinPaths(PathCursor front, PathCursor back) {
		if (front.isAfter(back)) {
			PathCursor temp = front;
			front = back;
			back = temp;
		}
		back.next();
		front.prev();
		if (back.isAtEnd()) {
			back.prev();
		}
		if ( (!back.isEmpty()) && (!front.isSameAs(back)) ) {
			LayoutItem e0 = back.getNode();
			LayoutItem e1 = front.getNode();
			e0.setPrev(e1);
			e1.setNext(e0);
			this.current = e0;
			return( true );
		}
		return( false );
	}

	/**
	 * If this cursor is on the node, it moves to the following item first so it stays on a linked
	 * item. Returns false when the node is not met before the tail.
	 */
	public boolean removeNode(LayoutItem node) {
		PathCursor par = new PathCursor(this);
		par.moveToFirst();
		while (!par.isAtEnd()) {
			if (par.getNode() == node) {
				if (this.current == par.getNode()) {
					this.current = par.peekNext();
				}
				return( par.removeIfNotEnd() );
			}
			par.next();
		}
		return( false );
	}

	/**
	 * Removes the current LayoutItem and moves to the following one
	 */

	public boolean removeCurrent(boolean isEnd) {
		// The head is never removed, and nothing happens unless isEnd is true.
		if ( (!isEnd) || (this.current == this.list) ) {
			return( false );
		}
		LayoutItem prev = this.current.getPrev();
		LayoutItem next = this.current.getNext();
		prev.setNext(this.current.getNext());
		next.setPrev(this.current.getPrev());
		this.current = next;
		return( true );
	}

	public LayoutItem moveToEnd() {
		this.current = this.list.getTail();
		return this.current;
	}

	public LayoutItem getList() {
		return this.list;
	}

	public LayoutItem copyFrom(PathCursor other) {
		this.current = other.current;
		this.list = other.list;
		return this.current;
	}

	public boolean isNotBefore(PathCursor other) {
		return !isBefore(other);
	}

	/**
	 * True when this cursor's node is met before other's while walking from the first item. Equal
	 * nodes, or a cursor on the tail, give false.
	 */
	public boolean isBefore(PathCursor other) {
		if (other.getNode() == this.current) {
			return false;
		}
		LayoutItem compare = other.getNode();
		PathCursor par = new PathCursor(this);
		LayoutItem item = par.moveToFirst();
		while (par.isAtEnd() == false) {
			if (item == this.current) {
				return true;
			} else if (item == compare) {
				return false;
			}
			item = par.next();
		}
		return false;
	}

	/**
	 * Strictly after: false when both cursors are on the same node.
	 */
	public boolean isAfter(PathCursor other) {
		return !isAtOrBefore(other);
	}

	/**
	 * Links newItem between the current item and its predecessor; the cursor stays where it was.
	 */
	public LayoutItem insertBefore(LayoutItem newItem) {
		LayoutItem last = this.current.getPrev();
		last.setNext(newItem);
		newItem.setPrev(last);
		this.current.setPrev(newItem);
		newItem.setNext(this.current);
		return newItem;
	}

	public boolean isEmpty() {
		return( this.list.getNext() == this.list.getTail() );
	}

	public boolean isSameAs(PathCursor other) {
		return( this.current == other.current );
	}

	public boolean isAtOrBefore(PathCursor other) {
		if (other.getNode() == this.current) {
			return true;
		}
		return isBefore(other);
	}

	public LayoutItem next() {
		if ( !isAtEnd() ) {
			this.current = this.current.getNext();
		}
		return( this.current );
	}

	public LayoutItem prev() {
		if ( !isAtStart() ) {
			this.current = this.current.getPrev();
		}
		return( this.current );
	}

	public LayoutItem peekNext() {
		if ( !isAtEnd() ) {
			return( this.current.getNext() );
		}
		return( this.current );
	}

	public LayoutItem peekPrev() {
		return( this.current.getPrev() );
	}

	public void rescale(int scale) {
		// scale is an absolute target scale for the head. Each item is shifted by the same
		// difference, so relative scales stay the same: moving the head from 2 to 5 adds 3 to each
		// item.
		int delta = scale - this.list.getScale();
		PathCursor par = new PathCursor(this);
		LayoutItem element = par.moveToFirst();
		while (par.isAtEnd() == false) {
			element.setScale(element.getScale() + delta);
			element = par.next();
		}
		this.list.setScale(scale);
		this.list.getEnd().setScale(scale);
	}

	public LayoutItem moveToFirst() {
		this.current = this.list.getNext();
		return this.current;
	}

	/**
	 * When find is absent, the cursor is left on the tail and null is returned.
	 */
	public LayoutItem find(LayoutItem find) {
		this.current = this.list.getNext();
		while (this.current != this.list.getTail()) {
			if (this.current == find) {
				return this.current;
			}
			this.current = this.current.getNext();
		}
		return null;
	}

	/**
	 * Counts the items between head and tail; the tail is not counted.
	 */
	public int size() {
		int l = 0;
		PathCursor par = new PathCursor(this);
		for (par.moveToFirst(); !par.isAtEnd(); par.next()) {
			l++;
		}
		return l;
	}

	/**
	 * A new list is empty, so the cursor starts on the tail.
	 */
	public PathCursor() {
		this.list = new ListHead();
		this.current = this.list.getTail();
	}

	public PathCursor(int scale) {
		this.list = new ListHead(scale);
		this.current = this.list.getTail();
	}

	public PathCursor(PathCursor par) {
		this.list = par.list;
		this.current = par.current;
	}

	public PathCursor(PathCursor par, LayoutItem item) {
		this.list = par.list;
		this.current = item;
	}

	public PathCursor(PathCursor par, boolean atFirst) {
		this.list = par.list;
		this.current = atFirst ? this.list.getNext() : par.current;
	}

	/**
	 * Follows prev links back to the ListHead, so current must be linked into a list.
	 */
	public PathCursor(LayoutItem current) {
		this.current = current;
		LayoutItem item = current;
		while (!(item instanceof ListHead)) {
			item = item.getPrev();
		}
		this.list = (ListHead) item;
	}
}
