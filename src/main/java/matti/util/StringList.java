/*
 * A Vector whose elements() enumerates a snapshot of the list.
 */
package matti.util;

import java.util.Enumeration;
import java.util.Vector;

public class StringList extends Vector<Object> {

	/**
	 * The cast is unchecked, so a wrong T fails only when an element is used.
	 */
	@SuppressWarnings("unchecked")
	public <T> Enumeration<T> enumerate() {
		return (Enumeration<T>) super.elements();
	}

	public void reset() {
		removeAllElements();
	}

	public StringArray elements() {
		return new StringArray(toArray());
	}
}
