package matti.pattern;

import matti.glyph.FontCacheBase;
import matti.formula.Fraction;
import matti.formula.Integral;
import matti.formula.LeftBrace;
import matti.formula.Node;
import matti.formula.Overline;
import matti.formula.Radical;
import matti.formula.Spacer;
import matti.formula.node.CharSymbol;
import matti.formula.node.LayoutItem;
import matti.formula.node.PathCursor;
import matti.geom.Point;

/**
 * Lays out a formula tree: measures, sizes and positions its items.
 */
public class FormulaLayout extends FontCacheBase {

    /**
     * Tree being laid out; null until set
     */
    private PathCursor root = null;

    /**
     * Layout entire tree
     */
    public void layout(){
        // Without a tree there is nothing to lay out, and the end item is left untouched.
        if (root == null) return;

        //Measure, size and position
        PathCursor start = new PathCursor(root);
        // The end item is placed only after every pass has run, because its x is the total width
        // of the laid-out formula.
        start.moveToFirst();
        PathCursor end = new PathCursor(root);
        LayoutItem last = end.moveToEnd();
        layoutRange(start, end);

        //Size of the end item
        Point pad = getBodySize(0);
        // The end item gets the body size for scale 0 rather than a measured size.
        last.setSizeX(pad.x);
        last.setSizeY(pad.y);

        //Place end item after the whole formula
        last.setX(getWidth());
    }

    /**
     * Measure, size and position all items from start up to end.
     */
    public void layoutRange(PathCursor start, PathCursor end){
        // Every pass moves the cursor, so it is put back at the start item before each later pass.
        // The passes must run in this order: sizing and placing read the sizes stored by
        // measuring.
        PathCursor p = new PathCursor(start);

        //MEASURE
        measureItems(p, end);

        //SIZE
        p.find(start.getNode());
        sizeItems(p, end);

        //POSITION
        p.find(start.getNode());
        // Vertical placement runs before horizontal positioning, each over the same range from the
        // start item.
        placeRange(p, end, 0);
        p.find(start.getNode());
        positionItems(p, end, 0);
    }

    /**
     * Largest extent of the top-level items of the tree.
     */
    public Point getExtent(){
        if (root == null) return new Point(0,0);

        //First
        PathCursor start = new PathCursor(root);
        start.moveToFirst();

        //End
        PathCursor end = new PathCursor(root);
        end.moveToEnd();

        return measureRange(start, end);
    }

    /**
     * Largest extent of the items from start
     * up to (but not including) end.
     */
    public Point measureRange(PathCursor start, PathCursor end){
        Point m = new Point(0,0);
        // An empty or reversed range yields (0, 0).
        if (start.isNotBefore(end)) return m;

        LayoutItem item = start.getNode();
        while(start.isBefore(end)){
            m.x = Math.max(m.x, item.getSize().x);
            m.y = Math.max(m.y, item.getSize().y);

            //Skip node
            if (item instanceof Node)
                start.find(((Node)item).getEnd());

            item = start.next();
        }
        return m;
    }

    /**
     * Measure width of the whole formula
     */
    public int getWidth(){
        if (root == null) return 0;

        //First
        PathCursor start = new PathCursor(root);
        start.moveToFirst();

        //End
        PathCursor end = new PathCursor(root);
        end.moveToEnd();

        return sumWidths(start, end);
    }

    /**
     * This sums the widths of items from start up to end. Only fraction contents are skipped; the
     * contents of other nodes add their own widths.
     */
    public int sumWidths(PathCursor start, PathCursor end){
        int w=0;
        LayoutItem item = start.getNode();
        while(start.isBefore(end)){
            w += item.getWidth();

            //Skip fraction contents
            if (item instanceof Fraction){
                start.find(((Fraction)item).getEnd());
            }

            item = start.next();
        }
        return w;
    }

    /**
     * Check if range contains only CharSymbols and Overlines
     */
    private final boolean isSimpleRange(PathCursor start, PathCursor end){
        // An empty range counts as simple.
        LayoutItem item = start.getNode();
        while(start.isBefore(end)){
            if (item instanceof CharSymbol){
                //Plain character, nothing to skip
            }else if (item instanceof Overline){
                //Skip contents
                start.find(((Overline)item).getEnd());
            }else{
                return false;
            }
            item = start.next();
        }
        return true;
    }

    /**
     * Recursively place items in (start,end) range.
     * ASSUME already measured.
     */
    private final void placeRange(PathCursor start, PathCursor end, int bottomY){
        LayoutItem item = start.getNode();
        while(start.isBefore(end)){
            // Composite items place their own contents, so the loop jumps past them afterwards.
            boolean skip = true;

            //Special positioning
            if (item instanceof Fraction){
                placeFraction((Fraction)item, bottomY);
            }else if (item instanceof Radical){
                placeRadical((Radical)item, bottomY);
            }else if (item instanceof Overline){
                placeOverline((Overline)item, bottomY);
            }else{
                item.setY(bottomY);
                skip = false;
            }

            //Skip node
            if (skip){
                // This cast holds because only Fraction, Radical and Overline set skip.
                start.find(((Node)item).getEnd());
            }

            item = start.next();
        }
    }

    /**
     * Place radical and its contents above bottomY.
     */
    private final void placeRadical(Radical r, int bottomY){
        r.setStartY(bottomY);
        // The radical's y and its contents sit content-height above the incoming baseline.
        bottomY -= r.getSize().y;
        r.setY(bottomY);
        placeRange(new PathCursor(root, r.getNext()), new PathCursor(root, r.getEnd()), bottomY);
    }

    /**
     * Place fraction and both of its parts.
     */
    private final void placeFraction(Fraction fraction, int bottomY){

        fraction.setY(bottomY);

        //First part goes above
        int upperY = bottomY - fraction.getTopOffset().y;
        fraction.setStartY(upperY);

        //Second part goes below
        int lowerY = bottomY + fraction.getBottomOffset().x;
        fraction.setBottomY(lowerY);

        placeRange(new PathCursor(root, fraction.getNext()), new PathCursor(root, fraction.getBottom()), upperY);
        placeRange(new PathCursor(root, fraction.getBottom().getNext()), new PathCursor(root, fraction.getTop()), lowerY);
    }

    /**
     * Place overline and its contents below bottomY.
     */
    private final  void placeOverline(Overline line, int bottomY){
        line.setStartY(bottomY);

        //Place contents based on height
        bottomY += line.getSize().x;
        line.setY(bottomY);
        placeRange(new PathCursor(root, line.getNext()), new PathCursor(root, line.getEnd()), bottomY);
    }

    /**
     * Measure items in range and store the sizes of composite items.
     * Returns the largest extent, starting from the scale's half size.
     */
    private final Point measureItems(PathCursor start, PathCursor end){
        LayoutItem item = start.getNode();
        // The running extent starts from the scale's half size, so it is never smaller than that
        // size.
        Point m = getHalfSize(item.getScale());
        while(start.isBefore(end)){
            Point chm = null;

            if (item instanceof Fraction){
                chm = measureFraction((Fraction)item);
                // A fraction jumps to getTop rather than getEnd, and the loop then steps past that
                // item.
                start.find(((Fraction)item).getTop());
            }else if (item instanceof Node){
                //Contains other LayoutItems
                if (item instanceof Radical){
                    chm = measureRadical((Radical)item);
                }else if (item instanceof Overline){
                    chm = measureOverline((Overline)item);
                }else{
                    chm = measureNode((Node)item);
                }

                //Go to end node
                start.find(((Node)item).getEnd());
            }else{
                //Size is known
                chm = item.getSize();
            }

            //Keep the largest extent
            if (chm != null){
                m.x = Math.max(m.x, chm.x);
                m.y = Math.max(m.y, chm.y);
            }

            item = start.next();
        }
        return m;
    }

    /**
     * Measure Radical
     */
    private final Point measureRadical(Radical r){
        //Measure contained expression
        PathCursor start = new PathCursor(root, r);
        PathCursor end   = new PathCursor(root, r.getEnd());
        // Stepping once moves past the radical item itself, so only its contents are measured.
        start.next();
        Point m = measureItems(start, end);

        //Add half descent if simple
        start.find(r.getNext());
        if (isSimpleRange(start, end)){
            // A range holding only characters and overlines gets half the descent added above,
            // rounded.
            m.x += Math.round(0.5 * getDescent(r.getScale()));
        }

        //Store size of contents
        r.setSizeX(m.x);
        r.setSizeY(m.y);

        //Total extent goes above, nothing below
        int e = getLeading(r.getScale());
        // The result is all above the baseline. Contents of (10, 4) with a leading of 2 give (16,
        // 0).
        m.x += m.y + e;
        m.y = 0;
        return m;
    }

    /**
     * Measure node, padded by the descent
     */
    private final Point measureNode(Node n){
        //Measure contained expression
        PathCursor start = new PathCursor(root, n.getNext());
        PathCursor end   = new PathCursor(root, n.getEnd());
        Point m = measureItems(start, end);
        // The descent pads the extent both above and below.
        m.x += getDescent(n.getScale());
        m.y += getDescent(n.getScale());

        n.setPoint(m);
        return m;
    }

    private final Point measureFraction(Fraction f){
        //Measure first part
        PathCursor start = new PathCursor(root, f.getNext());
        PathCursor end = new PathCursor(root, f.getBottom());
        Point o = measureItems(start, end);

        //Add half descent (only if CharSymbols)
        start.find(f.getNext());
        if (isSimpleRange(start, end)){
            // The half descent is added only when the part holds plain characters and overlines.
            o.x += Math.round(0.5 * getDescent(f.getScale()));
        }

        //Measure second part
        start.find(f.getBottom().getNext());
        end.find(f.getTop());
        Point o2 = measureItems(start, end);

        //Add half descent (only if CharSymbols)
        start.find(f.getBottom().getNext());
        if (isSimpleRange(start, end)){
            o2.x += Math.round(0.5 * getDescent(f.getScale()));
        }

        //Store sizes of both parts
        f.setTopOffset(o);
        f.setBottomOffset(o2);

        //Add leading to both parts
        int addend = getLeading(f.getScale());
        // Each part's above and below extents are combined with the leading. Offsets (6, 3) and
        // (5, 2) with a leading of 1 give (10, 8).
        Point m = new Point(o.x + o.y + addend, o2.x + o2.y + addend);

        f.setSizeX(m.x);
        f.setSizeY(m.y);
        return m;
    }

    /**
     * Measure overline contents; the total extent goes below.
     */
    private final Point measureOverline(Overline ol){
        //Measure contained expression
        Point m = measureItems(new PathCursor(root, ol.getNext()),
                               new PathCursor(root, ol.getEnd()));

        //Store size of contents
        ol.setSizeX(m.x);
        ol.setSizeY(m.y);

        //Nothing above, total extent below
        int e = getLeading(ol.getScale());
        // The result is all below the baseline. Contents of (4, 3) with a leading of 1 give (0,
        // 8).
        m.y += m.x + e;
        m.x = 0;
        return m;
    }

    public void setRoot(PathCursor root){
        this.root = root;
    }

    /**
     * Set widths of composite items.
     * ASSUME items already measured
     */
    private final void sizeItems(PathCursor start, PathCursor end){
        LayoutItem item = start.getNode();
        // Only fraction contents are skipped here; the contents of other composites are visited by
        // this same loop.
        while(start.isBefore(end)){
            if (item instanceof Fraction){
                sizeFraction((Fraction)item);
                // The fraction's parts were already sized inside sizeFraction.
                start.find(((Fraction)item).getEnd());
            }else if (item instanceof Radical){
                sizeRadical((Radical)item);
            }else if (item instanceof Overline){
                sizeOverline((Overline)item);
            }else if (item instanceof Integral){
                sizeIntegral((Integral)item);
            }else if (item instanceof LeftBrace){
                sizeLeftBrace((LeftBrace)item);
            }else if (item instanceof Spacer){
                sizeSpacer((Spacer)item);
            }

            item = start.next();
        }
    }

    private final void sizeLeftBrace(LeftBrace lb){
         lb.getStart().setWidth((int)Math.round(0.3 * getMaxAdvance(lb.getScale())));
         lb.getEnd().setWidth(lb.getWidth());
    }

    /**
     * Size Radical
     */
    private final void sizeRadical(Radical r){
        //Start and end get one pixel
        r.getStart().setWidth(1);
        r.getEnd().setWidth(1);
    }

    private final void sizeFraction(Fraction f){
        //Separator and end of the fraction
        LayoutItem bot = f.getBottom();
        Node top = f.getTop();

        //Size parts
        PathCursor fStart = new PathCursor(root, f);
        PathCursor bEnd = new PathCursor(root, bot);
        PathCursor tEnd = new PathCursor(root, top);

        // The fraction item itself is skipped, so sizing begins at its first part.
        fStart.next();
        sizeItems(fStart, bEnd);

        //Width of first part
        fStart.find(f.getNext());
        f.setBottomWidth(sumWidths(fStart, bEnd));
        bEnd.next();
        sizeItems(bEnd, tEnd);

        //Width of second part
        bEnd.find(bot.getNext());
        f.setTopWidth(sumWidths(bEnd, tEnd));
    }

    /**
     * Size Spacer
     */
    private final void sizeSpacer(Spacer s){
        //Item and end get the width of '('
        int w = getCharWidth('(', s.getScale());
        s.setWidth(w);
        s.getEnd().setWidth(w);
    }

    private final void sizeIntegral(Integral i){
        i.setWidth(getCharWidth('x', i.getScale()));
        i.getEnd().setWidth((int)Math.round(0.5 * getCharWidth('i', i.getScale())));
        i.getEnd().setWidth((int)Math.round(0.2 * getMaxAdvance(i.getScale())));
    }

    /**
     * Size Overline
     */
    private final void sizeOverline(Overline ol){
        //Start and end get one pixel
        ol.getStart().setWidth(1);
        ol.getEnd().setWidth(1);
    }

    /**
     * Position items on horizontal line.
     * ASSUME all items already sized
     * xb is current position on line.
     */
    private final void positionItems(PathCursor start, PathCursor end, int xb){
        // The parameter xb is the running x position. Each plain item is placed at xb, and then xb
        // grows by that item's width.
        LayoutItem item = start.getNode();
        while(start.isBefore(end)){
            if (item instanceof Fraction){
                Fraction f = (Fraction)item;
                PathCursor bEnd = new PathCursor(start, f.getBottom());
                PathCursor tEnd = new PathCursor(start, f.getTop());

                // Each fraction part starts at xb plus its own stored offset. Both parts are
                // positioned recursively before xb moves on.
                int x2 = f.getBottomExtra();
                f.setStartX(xb + x2);

                //Advance on first part
                start.next();
                positionItems(start, bEnd, xb + x2);

                int x3 = f.getTopExtra();
                f.setBottomX(xb + x3);

                //Advance on second part
                bEnd.next();
                positionItems(bEnd, tEnd, xb + x3);

                //Go to end node and place it
                xb += f.getWidth();
                start.find(f.getTop());
                f.setTopX(xb);
            }else{
                item.setX(xb);
                xb += item.getWidth();
            }
            item = start.next();
        }
    }

    public FormulaLayout(){
        root = null;
    }

    public FormulaLayout(PathCursor root){
        setRoot(root);
    }
}
