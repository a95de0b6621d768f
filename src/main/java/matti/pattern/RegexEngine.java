/*
 * Wraps one formula cursor with an editing builder and a layout, and forwards keyboard edits,
 * drawing and hit-testing to them. initialize, initializeWithSize and resetWith each replace all
 * three fields together, so the builder and the layout are built on the same formula. Drawing
 * walks the formula cursor over every node and, on request, paints the caret from the builder's
 * own cursor, while sizes are read from the layout's extent and width.
 */
package matti.pattern;

import java.awt.event.KeyEvent;

import matti.formula.node.CharSymbol;
import matti.formula.node.LayoutItem;
import matti.formula.node.PathCursor;
import matti.formula.Node;
import matti.formula.Operand;
import matti.geom.Candidate;
import matti.geom.Point;
import matti.gui.TextInput;

public class RegexEngine
    { protected PathCursor       formula= null;
      protected NfaBuilder       builder= null;
      protected FormulaLayout    formulaLayout= null;

	public void moveLeft()
    	{ builder.moveLeft(); }

	public void deleteBefore()
		{ builder.deleteBefore(); }

	/**
	 * Returns false when the range from start to end cuts through a structure.
	 */
	private final boolean holdsWholeStructures(PathCursor start, PathCursor end)
    	{ LayoutItem op; 
    
          PathCursor cur= new PathCursor(start);
          PathCursor t= new PathCursor(end);
          
          // When t reports empty, nothing is checked and the range is accepted.
          if(t.isEmpty()) return true;
          
          // When end comes first, the two ends are swapped and start is pointed at the earlier
          // one, so the comparisons below use the range's real start.
          if(t.isBefore(start)) 
          	{ PathCursor tmp= cur;
          	  cur= t;
          	  t= tmp;
          	  start= end;
          	}
    	 
          // An end cursor sitting at the end of the list is pulled back onto the last node, so the
          // inclusive loops stay on real nodes.
          if(t.isAtEnd()) t.prev();

          // First pass: a marker inside the range whose structure begins before the range would be
          // split, so false is returned; after each look-up the cursor goes back to the marker.
          while(cur.isAtOrBefore(t))
             { op= cur.getNode();
               if(op instanceof Operand)
                    { cur.find(((Operand)op).getStart());
                      if(cur.isBefore(start))
                            return false;
                      cur.find(op);
                    }
                  cur.next();
            }

          // Second pass: each non-character node in the range is followed to its end, and a
          // structure ending past the range is rejected, so each structure must open and close
          // inside the range.
          cur.copyFrom(start);
          while(cur.isAtOrBefore(t))
            { op= cur.getNode();
              if(!(op instanceof CharSymbol))
                    { cur.find( ((Node)op).getEnd() );
                      if(cur.isAfter(t))
                      	return false;
                      cur.find(op);
                    }
                  cur.next();
            }

          return true;
        }

	public void deleteAfter()
		{ builder.deleteAfter(); }

	public void draw(TextInput s, Point p)
        { GraphicsPainter painter = new GraphicsPainter(s,p);
            this.draw(painter, false);
        }

	public void draw(GraphicsPainter s, boolean showCaret)
		{ LayoutItem n= this.formula.moveToFirst();

		  while(!formula.isAtEnd())
		  	{ n.draw(s); n= formula.next(); }
		  
		  if(showCaret)
		  	this.builder.getCaretBox().drawSpan(s);
	}

	public void layout()  
    	{ formulaLayout.layout() ; }

	public void moveRight() 
		{ builder.moveRight(); }

	/**
	 * The layout extent holds the ascent in x and the descent in y, and getHeight adds the two.
	 */
	public int getAscent() 
		{ return this.formulaLayout.getExtent().x; }

	public int getDescent() 
		{ return formulaLayout.getExtent().y; }

	public Point getCaretPosition()
    	{ return builder.getCaretBox().getPosition(); }

	public int getHeight() 	
		{ return formulaLayout.getExtent().x + formulaLayout.getExtent().y; }

	public PathCursor copyCursor() 
    	{ return new PathCursor(this.formula); }

	public int getWidth()
    	{ return this.formulaLayout.getWidth(); }

	public LayoutItem addChar(char c)
    	{ return builder.addChar(c); }

	public LayoutItem addNode(CharSymbol n)
    	{ return builder.addNode(n); }

	public void addRelation(String s)
    	{ this.builder.addRelation(s); }

	/**
	 * Codes 0 to 6 select fraction, radical, overline, integral, left brace, hat and right brace,
	 * and each build leaves the caret inside the new structure's first operand.
	 */
	public LayoutItem createNode( int c)
		{ switch(c)
        	{ case 0: 
          			return builder.buildFraction();
          		case 1: 
          			return builder.buildRadical();
              	case 2: 
              		return builder.buildOverline();
              	case 3: 
              		return builder.buildIntegral();
              	case 4: 
              		return builder.buildLeftBrace();
              	case 5: 
              		return builder.buildHat();
              	case 6: 
              		return builder.buildRightBrace();
              	}
              // Any code outside 0 to 6 builds a Blank.
              return builder.buildBlank();
        }

	private final LayoutItem createNodeBetween(int c, PathCursor cur, PathCursor t)
		{ if(!holdsWholeStructures(cur, t)) return null;
		  switch(c)
        	{ case 0: return builder.buildFractionBetween(cur, t);
          		case 1: return builder.buildRadicalBetween(cur, t);
              	case 2: return builder.buildOverlineBetween(cur, t);
              	case 3: return builder.buildIntegralBetween(cur, t);
              	case 4: return builder.buildLeftBraceBetween(cur, t);
              	case 5: return builder.buildHatBetween(cur, t);
              	case 6: return builder.buildRightBraceBetween(cur, t);
              	}
              return builder.buildBlankBetween(cur, t);
        }

	public void addLiteral(String s)
    	{ builder.addLiteral(s); }

	/**
	 * Takes AWT key codes: Backspace, End, Home, Left, Right and Delete.
	 */
	public boolean handleCommand(int c)
		{ switch(c)
                { case KeyEvent.VK_BACK_SPACE: deleteBefore(); break;
                	case KeyEvent.VK_END: 
                		while(this.builder.moveRight()); 
                		break;
                  case KeyEvent.VK_HOME: 
                  	while(this.builder.moveLeft()); 
                  	break;
                  case KeyEvent.VK_LEFT: builder.moveLeft(); break;
                  case KeyEvent.VK_RIGHT: builder.moveRight(); break;
                  case KeyEvent.VK_DELETE: deleteAfter(); break;
                }
              return true;
        }

	/**
	 * Finds the node at or nearest to the given point; the point is shifted
	 * by the layout offset.
	 */
	protected LayoutItem findNearestNode( Point p)
        { p.x -= 2; p.y -= 15;
        PathCursor node= new PathCursor(formula);

            // Points at or beyond the formula's width resolve to whatever moving to the end
            // returns.
            if(formulaLayout.getWidth() <= p.x)
                   return node.moveToEnd();

            LayoutItem m= node.moveToFirst();
            // Points within the width reported by the first node's list resolve to the first node.
            if(node.getList().getWidth() >= p.x)
                   return m;

            LayoutItem n= m;
            // Otherwise the first node whose bounds contain the point wins. Failing that, the
            // nearest node wins, but only if it is closer than 10000; if every node is at least
            // that far away, the first node is returned.
            double d= 10000;
            Candidate box;

            for(m= node.moveToFirst(); !node.isAtEnd(); m= node.next())
              { box= m.getBounds();
                if(box.contains(p))
                     return m;
                else if(box.distanceTo(p) < d)
                      { n= m;
                          d= box.distanceTo(p);
                      }
              }
        return n;
        }

	public RegexEngine() 
		{ this.initialize(); }

	public RegexEngine(int size) 
		{ this.initializeWithSize(size); }
	
	public RegexEngine(PathCursor text) 
		{ this.resetWith(text); }
	
	public void initialize() 
		{ formula= new PathCursor();
		  builder= new NfaBuilder(formula);
		  formulaLayout= new FormulaLayout(formula);
		}

	public void initializeWithSize(int size) 
		{ formula= new PathCursor(size);
		  builder= new NfaBuilder(formula);
		  formulaLayout= new FormulaLayout(formula);
		}

	public void selectNearestNode(Point cur)
    	{ builder.selectNode(findNearestNode(cur));
        }

	public void attachFrom(PathCursor cur)
		{ builder.selectNode(cur.getNode()); }

	public void attachNode(LayoutItem node)
		{ builder.selectNode(node); }

	public void addChars(String s)
    	{ int j=s.length();

    		for(int i=0; i<j; ++i)
    			this.addChar(s.charAt(i));
    		this.formulaLayout.layout();
    	}

	public void resetWith(PathCursor text)
		{ formula= text;
		  this.builder= new NfaBuilder(text);
		  this.formulaLayout= new FormulaLayout(text);
		  this.layout();
		}

	private final boolean isOnNode(Point t)	
		{ return findNearestNode(t).getBounds().contains(t); }

    }
