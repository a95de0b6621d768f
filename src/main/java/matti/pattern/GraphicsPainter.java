package matti.pattern;

import java.awt.Font;
import java.awt.Image;

import matti.glyph.FontCacheBase;
import matti.geom.Candidate;
import matti.geom.Point;
import matti.gui.Palette;
import matti.gui.TextInput;

public class GraphicsPainter extends FontCacheBase {

    /**
     * The global origin
     */
    private Point origin = null;

    /**
     * Target that receives the drawing calls
     */
    private TextInput graphics = null;

    /**
     * Buffer for drawing a single character
     */
    private char[] charBuffer = new char[1];
    /**
     * Both values start at 0 and are the values used for the font set in the constructor.
     */
    int fontScale = 0, fontStyle = 0;

    /**
     * Draw arc inside rectangle (the same parameters as java.awt.Graphics#drawArc());
     * Drawing from x, y.
     */
    public void drawArc(int x, int y, int width, int height, int startAngle, int arcAngle){
        // Only the corner is shifted by the origin; width, height and angles pass through
        // unchanged.
        graphics.getGraphics().drawArc(x + origin.x, y + origin.y, width, height, startAngle, arcAngle);
    }

    /**
     * Draw arc inside rectangle (the same parameters as java.awt.Graphics#drawArc());
     * Drawing from start, with the given size.
     */
    public void drawArcAt(Point start, Point size, int startAngle, int arcAngle){
        graphics.getGraphics().drawArc(start.x + origin.x, start.y + origin.y, size.x, size.y, startAngle, arcAngle);
    }

    /**
     * Draw line between two points.
     */
    public void drawLineAt(Point a, Point b){
        drawLineTo(a,b);
    }

    /**
     * Draw a single character, offset by the origin
     */
    public void drawChar(char c, int x, int y){
        charBuffer[0] = c;
        graphics.getGraphics().drawChars(charBuffer, 0, 1, x + origin.x, y + origin.y);
    }

    public void drawImage(int x, int y, Image img){
        //Image is drawn 16 pixels above y
        graphics.getGraphics().drawImage(img, x + origin.x, y + origin.y - 16, null);
    }

    /**
     * Apply origin to draw resources
     */
    public void drawLine(int x, int y, int x2, int y2){
        graphics.drawLine(x + origin.x, y + origin.y, x2 + origin.x, y2 + origin.y);
    }

    /**
     * Draw line between points (accounting for origin)
     */
    public void drawLineTo(Point a, Point b){
        graphics.drawLine(a.x + origin.x, a.y + origin.y, b.x + origin.x, b.y + origin.y);
    }

    /**
     * Fill rectangle, offset by the origin
     */
    public void fillBox(Candidate span){
        graphics.fillRect(span.left + origin.x, span.top + origin.y, span.width, span.height);
    }

    /**
     * Draw rectangle outline, offset by the origin
     */
    public void drawBox(Candidate c){
        graphics.drawRect(c.left + origin.x, c.top + origin.y, c.width, c.height);
    }

    /**
     * Get current pen color in palette format
     */
    public Palette getColor(){
        return new Palette(graphics.getGraphics().getColor());
    }

    /**
     * Set color
     */
    public void setColor(Palette color){
        graphics.setColor(color);
    }

    /**
     * Change the font to the given scale
     */
    public void setScale(int scale){
        // Only the scale changes; the current style is kept.
        setFont(scale, fontStyle);
    }

    /**
     * Change font scale and style
     */
    public void setFont(int fontScale, int fontStyle){
        // The scale and style are stored so that later setScale calls keep the style.
        this.fontScale = fontScale;
        this.fontStyle = fontStyle;
        Font newFont = getStyledFont(fontScale, fontStyle);
        graphics.setFont(newFont);
    }

    /**
     * Set origin to the value
     */
    public void setOrigin(Point point){
        // This stores the given point itself, so later changes to it shift all drawing.
        origin = point;
    }

    public GraphicsPainter(TextInput t){
        this(t, new Point(0,0), Palette.DEFAULT);
    }

    public GraphicsPainter(TextInput t, Point p){
        this(t, p, Palette.DEFAULT);
    }

    /**
     * Wrap the given TextInput, set its color and font
     */
    public GraphicsPainter(TextInput t, Point p, Palette color) {
        graphics = t;
        graphics.setColor(color);
        origin = p;
        // This applies the font for the fields' current values, which are 0 at construction.
        graphics.setFont(getStyledFont(fontScale, fontStyle));
    }
}
