package matti.geom;

/**
 * A rectangle given by its top left corner and its size.
 */
public class Candidate {
	public int left, top, width, height;

	public Candidate translate(Point p) {
		return new Candidate(left + p.x, top + p.y, width, height);
	}

	/**
	 * The right and bottom edges are outside: left 0 and width 10 hold x from 0 to 9.
	 */
	public boolean contains(Point p) {
		return p.x >= left && p.x < left + width
			&& p.y >= top && p.y < top + height;
	}

	public double distanceTo(Point p) {
		// Zero inside; outside, the distance to the nearest edge or corner.
		int dx = Math.max(0, Math.max(left - p.x, p.x - (left + width)));
		// Points on the right or bottom edge get distance 0 although contains excludes them. For
		// the box 0,0,10,10 and the point (13,14): dx 3, dy 4, distance 5.
		int dy = Math.max(0, Math.max(top - p.y, p.y - (top + height)));
		return Math.sqrt(dx * dx + dy * dy);
	}

	/**
	 * A new copy, so changing it leaves this rectangle as it is.
	 */
	public Candidate getBounds() {
		return new Candidate(left, top, width, height);
	}

	protected Candidate() {
	}

	public Candidate(int x, int y, int w, int h) {
		left = x;
		top = y;
		width = w;
		height = h;
	}

	public Candidate(Point corner, int w, int h) {
		this(corner.x, corner.y, w, h);
	}
}
