package matti.pattern;

import matti.geom.Point;

public class Box {
    private int x = 0;
    private int left = 0;
    private int bottom = 0;
    private int y = 0;

    /**
     * Draw vertical line
     */
    public void drawSpan(GraphicsPainter g){
        // The line runs from left pixels above y down to bottom pixels below y, all at the same x.
        g.drawLineAt(new Point(x, y - left), new Point(x, y + bottom));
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
        this.left = size.x;
        // A size of (5, 10) gives a span reaching 5 above y and 8 below it.
        this.bottom = size.y - 2;
    }
}
