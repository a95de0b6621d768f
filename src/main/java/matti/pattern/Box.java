package matti.pattern;

import matti.geom.Point;

public class Box {
    private int x = 0;
    private int above = 0;
    private int below = 0;
    private int y = 0;

    /**
     * Draw vertical line
     */
    public void drawSpan(GraphicsPainter g){
        // The line runs from y - above down to y + below, all at the same x.
        g.drawLineAt(new Point(x, y - above), new Point(x, y + below));
    }

    public Point getPosition(){
        return new Point(x, y);
    }

    /**
     * Vertical span at (x, y), reaching size.x above and size.y - 2 below.
     */
    public Box(int x, int y, Point size) {
        this.x = x;
        this.y = y;
        this.above = size.x;
        // A size of (5, 10) gives a span reaching 5 above y and 8 below it.
        this.below = size.y - 2;
    }
}
