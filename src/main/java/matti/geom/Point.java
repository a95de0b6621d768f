/*
 * An integer point; plus, minus and offset each return a new Point and leave this one unchanged.
 */
package matti.geom;

public class Point {
	public int x, y;

	public Point plus(Point p) {
		return new Point(x + p.x, y + p.y);
	}

	public Point minus(Point p) {
		return new Point(x - p.x, y - p.y);
	}

	public Point offset(int dx, int dy) {
		return new Point(x + dx, y + dy);
	}

	public Point(int x, int y) {
		this.x = x;
		this.y = y;
	}

	public Point(Point p) {
		this(p.x, p.y);
	}
}
