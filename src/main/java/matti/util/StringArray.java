package matti.util;

import java.util.Enumeration;

/**
 * Enumerates a copy of a list's elements, so the list may change meanwhile.
 */
public class StringArray implements Enumeration<Object> {
	private Object[] items;
	private int next = 0;

	public boolean hasMoreElements() {
		return next < items.length;
	}

	public Object nextElement() {
		return items[next++];
	}

	StringArray(Object[] items) {
		// StringList passes the array from toArray, a fresh copy.
		this.items = items;
	}
}
