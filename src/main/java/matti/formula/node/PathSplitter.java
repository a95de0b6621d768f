package matti.formula.node;

import java.util.Vector;

import matti.util.StringList;

public class PathSplitter {

	/**
	 * Moves the items from c1 up to the next one equal to node (or up to c2)
	 * into a new path and steps c1 past that separator.
	 */
	private final PathCursor extractSegment(LayoutItem node, PathCursor c1,
			PathCursor c2) {
		if (c1.getNode() == c2.getNode()) {
			return null;
		}
		LayoutItem front = c1.getNode();
		LayoutItem current = front;
		// Stops at the first separator or at c2; the separator itself is skipped by c1.next()
		// below and is never copied.
		while ((c1.getNode() != c2.getNode()) && (!current.equals(node))) {
			current = c1.next();
		}
		if (current == front) {
			c1.next();
			return new PathCursor();
		}
		LayoutItem back = current.getPrev();
		PathCursor result = new PathCursor();
		LayoutItem list = result.getList();
		list.setNext(front);
		front.setPrev(list);
		result.moveToEnd();
		LayoutItem tail = result.getNode();
		tail.setPrev(back);
		back.setNext(tail);
		c1.next();
		return result;
	}

	public PathCursor[] splitPaths(LayoutItem node, PathCursor cursor) {
		PathCursor end;
		// An empty path is returned as the only element, unchanged and uncopied.
		if (cursor.isEmpty()) {
			PathCursor[] single = new PathCursor[1];
			single[0] = cursor;
			return single;
		}
		Vector vector = new StringList();
		end = new PathCursor(cursor);
		end.moveToEnd();
		cursor.moveToFirst();
		// Segments are collected until extractSegment returns null at the end cursor. A leading
		// separator, or two adjacent ones, give an empty segment.
		for (PathCursor c = extractSegment(node, cursor, end);
				c != null;
				c = extractSegment(node, cursor, end)) {
			vector.addElement(c);
		}
		PathCursor[] array = new PathCursor[vector.size()];
		for (int i = 0; i < array.length; i++) {
			array[i] = (PathCursor) vector.elementAt(i);
		}
		return array;
	}
}
