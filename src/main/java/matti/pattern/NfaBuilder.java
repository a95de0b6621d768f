/*
 * Edits a formula held as a flat list of layout items, through one cursor that marks the insertion
 * point. Characters and relation symbols are inserted before the cursor. Each structure (fraction,
 * radical, overline, brace, hat, integral, blank) is inserted as its own node followed by one or
 * two Operand marker nodes, and the cursor is left just after the structure so that typing fills
 * its first operand. Every new node takes its scale from the node just before the cursor. The emit
 * methods replay another cursor's nodes into this one, rebuilding structures empty and stepping
 * over their markers so that nesting is reproduced.
 */
package matti.pattern;

import matti.glyph.FontCacheBase;
import matti.formula.node.CharSymbol;
import matti.formula.node.LayoutItem;
import matti.formula.node.PathCursor;
import matti.formula.node.RelationSymbol;
import matti.formula.Blank;
import matti.formula.Fraction;
import matti.formula.Hat;
import matti.formula.Integral;
import matti.formula.LeftBrace;
import matti.formula.Node;
import matti.formula.Operand;
import matti.formula.Overline;
import matti.formula.Radical;
import matti.formula.RightBrace;

/**
 * Inserts and removes nodes at the cursor position of a node list.
 */
public class NfaBuilder extends FontCacheBase
    {
  /**
   * The single cursor that every edit reads and moves; insertions go before its position, and
   * removals take the node at it.
   */
  private      PathCursor   fragments= new PathCursor();

    /**
     * Steps left first so that the node just before the caret is the one deleted. If deleteAfter
     * refuses there because the structure is not closed, the cursor steps left once more and the
     * deletion is retried one node further back; the result of that second step is not checked.
     */
    public boolean deleteBefore()
        { if(!moveLeft()) return false;
        if(this.deleteAfter()) return true;
        moveLeft();
        return this.deleteAfter();
        }

    public boolean moveLeft() 
    	{ boolean prevExists= !fragments.isAtStart();
    	  fragments.prev();
		  return prevExists;
		}

	protected int currentScale()
        { return fragments.peekPrev().getScale(); }

	/**
	 * Removes the node at the cursor; a structure is removed together with
	 * its operand markers, and only when it is closed.
	 */
	public boolean deleteAfter() 
		{ if(fragments.isAtEnd()) return false;
		  LayoutItem node= fragments.getNode();
		  // Plain items, such as characters and relation symbols, are removed on their own.
		  if( !(node instanceof Node) )
		  		{ fragments.removeIfNotEnd(); return true; }
		  // For a structure or one of its markers, deletion works from the structure's start node
		  // and refuses, leaving the list unchanged, while that start is not closed.
		  Node op= ((Node)node).getStart();
		  if(!op.isClosed()) return false;
		  // From the start node, two removals take the structure and the node after it, and a
		  // Fraction takes a third; this matches the one or two markers that the non-range build
		  // methods place right after the structure.
		  fragments.find(op.getStart());
		  fragments.removeIfNotEnd();
		  fragments.removeIfNotEnd();
		  if(op instanceof Fraction) fragments.removeIfNotEnd();
		  return true;
		}

	public void append(PathCursor base, PathCursor item)
    	{ fragments.joinPaths(base, item); }

	public boolean moveRight()
		{ boolean m= !fragments.isAtEnd();
		  fragments.next();
		  return m;
		}

	public Box getCaretBox()
		{ return fragments.getNode().getBox(); }

	public LayoutItem currentNode()
		{ return fragments.getNode(); }

	public PathCursor copy()
		{ return new PathCursor(fragments); }

	public void emitAll(PathCursor cur)
		{ LayoutItem node= cur.getNode();
		  while(!cur.isAtEnd())
		  	{ this.emitNode(node);
		  	  node= cur.next();
		  	}
		}

	public void emitUntil(PathCursor cur, PathCursor end)
		{ LayoutItem node= cur.getNode();
		  while(cur.isBefore(end))
		  	{ this.emitNode(node);
		  	  node= cur.next();
		  	}
		}

	/**
	 * Inserts a copy of the given node; structures are rebuilt empty.
	 */
	private final void emitNode(LayoutItem node)
        { CharSymbol n;
        
          // Characters are copied and re-scaled to this list's current scale, not the scale they
          // had in the source.
          if(node instanceof CharSymbol) 
        	{ n= new CharSymbol( (CharSymbol)node); 
        	  n.setScale(this.currentScale()); 
        	  addNode(n); 
        	}
          
          // Structures are rebuilt empty, and each build leaves the cursor inside the new first
          // operand, so the source's following nodes land inside it.
          if(node instanceof LeftBrace)
        	this.buildLeftBrace();
        if(node instanceof Radical) 
        	this.buildRadical();
        if(node instanceof Fraction) 
	 	    this.buildFraction();
        if(node instanceof RightBrace)
	 	    this.buildRightBrace();
        if(node instanceof Blank) 
        	this.buildBlank();
        if(node instanceof Hat)  
        	this.buildHat();
        if(node instanceof Integral) 
        	this.buildIntegral();
        if(node instanceof Overline)  
	 	    this.buildOverline();
        // A source marker closes an operand; stepping right passes the matching new marker. For a
        // Fraction, the first source marker moves the cursor from the first slot to the second,
        // and the next one leaves the fraction.
        if(node instanceof Operand)  
        	this.moveRight();
        }

	public LayoutItem buildLeftBrace()
		{ int      n= this.currentScale();
		  Operand  op= new Operand(); 
          LeftBrace b= new LeftBrace(op);
		  // LeftBrace, Blank, RightBrace, Hat and Integral give their operand the same scale as
		  // the structure.
		  op.setScale(n);
          b.setScale(n);
          // The brace and then its marker go in before the cursor, and one step back puts the
          // cursor on the marker, so the next insertion lands between the two.
          fragments.insertBefore(b);
          fragments.insertBefore(op);
		  fragments.prev();
          return b;
		}

	public LayoutItem buildLeftBraceBetween(PathCursor cur, PathCursor end)
		{ fragments.copyFrom(cur);
		  int      n= this.currentScale();
		  Operand  op= new Operand(); 
          LeftBrace b= new LeftBrace(op);
		  op.setScale(n);
          b.setScale(n);
          fragments.insertBefore(b);
		  fragments.copyFrom(end);
		  fragments.next();
          fragments.insertBefore(op);
		  fragments.prev();
          return b;
		}

	public LayoutItem addChar(char c)
    	{ if(isLiteralChar(c)) 
    		{ CharSymbol n= new CharSymbol(c, currentScale());
          	  fragments.insertBefore(n);
          	  return n;
            }
          return null;
        }

	public LayoutItem addNode(CharSymbol n)
    	{ n.setScale(currentScale());
          fragments.insertBefore(n);
          return n;
        } 

	public LayoutItem addNode(RelationSymbol n)
        { n.setScale(currentScale());
          fragments.insertBefore(n);
          return n;
        }

	public LayoutItem buildBlank()
		{ int     n= this.currentScale();
		  Operand op= new Operand(); 
          Blank   b= new Blank(op);
		  op.setScale(n);
          b.setScale(n);
          fragments.insertBefore(b);
          fragments.insertBefore(op);
		  fragments.prev();
          return b;
		}

	public LayoutItem buildBlankBetween(PathCursor cur, PathCursor end)
		{ fragments.copyFrom(cur);
		  int     n= this.currentScale();
		  Operand op= new Operand(); 
          Blank   b= new Blank(op);
		  op.setScale(n);
          b.setScale(n);
          fragments.insertBefore(b);
		  fragments.copyFrom(end);
		  fragments.next();
          fragments.insertBefore(op);
		  fragments.prev();
          return b;
		}

	public LayoutItem buildRadical()
		{ int     n= this.currentScale();
		  Operand op= new Operand(); 
          Radical b= new Radical(op);
		  // op.setScale(n++) gives the marker the outer scale n and the radical n+1, and text
		  // typed inside reads the radical's scale. With a current scale of 2, the marker gets 2,
		  // the radical 3, text inside 3, and text after the marker 2 again.
		  op.setScale(n++);
          b.setScale(n);
          fragments.insertBefore(b);
          fragments.insertBefore(op);
		  fragments.prev();
          return b;
		}

	public LayoutItem buildRadicalBetween(PathCursor cur, PathCursor end)
		{ fragments.copyFrom(cur);
		  int     n= this.currentScale();
		  Operand op= new Operand(); 
          Radical b= new Radical(op);
		  // As in buildRadical, the radical sits one scale step above its marker, but the wrapped
		  // nodes are not re-scaled.
		  op.setScale(n++);
          b.setScale(n);
          fragments.insertBefore(b);
		  fragments.copyFrom(end);
		  fragments.next();
          fragments.insertBefore(op);
		  fragments.prev();
          return b;
		}

	public LayoutItem buildFraction()
		{ int      n= this.currentScale();
		  Operand op1= new Operand(); 
		  Operand op2= new Operand(); 
          // The Fraction is constructed with op2 first: op2 separates its two slots and op1 closes
          // it. Both slots read scale n+1 (from the fraction and from op2), while op1 carries n so
          // that text after the fraction returns to the outer scale.
          Fraction b= new Fraction(op2, op1);
		  op1.setScale(n++);
		  op2.setScale(n);
          b.setScale(n);
          fragments.insertBefore(b);
          fragments.insertBefore(op2);
          fragments.insertBefore(op1);
		  // Two steps back put the cursor on op2, so typing starts in the first slot.
		  fragments.prev();
		  fragments.prev();
          return b;
		}

	public LayoutItem buildFractionBetween(PathCursor cur, PathCursor end)
		{ fragments.copyFrom(cur);
		  int      n= this.currentScale();
		  Operand op1= new Operand(); 
		  Operand op2= new Operand(); 
          Fraction b= new Fraction(op2, op1);
		  op1.setScale(n++);
		  op2.setScale(n);
          b.setScale(n);
          fragments.insertBefore(b);
		  fragments.copyFrom(end);
		  fragments.next();
          // Both markers go after the range. The marker order is the same as in buildFraction.
          fragments.insertBefore(op2);
          fragments.insertBefore(op1);
		  // Two steps back leave the cursor on op2, so the wrapped range forms the first slot and
		  // the second slot starts empty.
		  fragments.prev();
		  fragments.prev();
          return b;
		}

	public LayoutItem addRelation(String str)
    	{ RelationSymbol n= new RelationSymbol(str);
          n.setScale(currentScale());
          fragments.insertBefore(n);
          return n;
        }

	public LayoutItem buildOverline()
		{ int      n= this.currentScale();
		  Operand op= new Operand(); 
          Overline b= new Overline(op);
		  // Like the radical, the overline is one scale step above its marker.
		  op.setScale(n++);
          b.setScale(n);
          fragments.insertBefore(b);
          fragments.insertBefore(op);
		  fragments.prev();
          return b;
		}

	public LayoutItem buildOverlineBetween(PathCursor cur, PathCursor end)
		{ fragments.copyFrom(cur);
		  int      n= this.currentScale();
		  Operand op= new Operand(); 
          Overline b= new Overline(op);
		  op.setScale(n++);
          b.setScale(n);
          fragments.insertBefore(b);
		  fragments.copyFrom(end);
		  fragments.next();
          fragments.insertBefore(op);
		  fragments.prev();
          return b;
		}

	/**
	 * Letters, digits, space and the listed punctuation are accepted as input.
	 */
	private final boolean isLiteralChar(char c)
	    { if(Character.isLetterOrDigit(c)) return true;
    
          // Character.isLetterOrDigit accepts any Unicode letter or digit, not just ASCII ones;
          // the list below holds all 32 ASCII punctuation characters.
          boolean b= 
    	      c=='~' || c=='`' ||
              c=='!' || c=='@' ||
              c=='#' || c=='$' ||
              c=='%' || c=='^' ||
              c=='&' || c=='*' ||
              c=='(' || c==')' ||
              c=='_' || c=='-' ||
              c=='+' || c=='=' ||
              c=='{' || c=='}' ||
              c=='[' || c==']' ||
              c=='|' || c=='\\'||
    	      c==':' || c==';' ||
              c=='"' || c=='\'' ||
              c=='<' || c==',' ||
              c=='>' || c=='.' ||
              c=='?' || c=='/';
              
          if(b) return true;
              
		  // Space is the only whitespace accepted; tabs and newlines are rejected.
		  return c==' ';
         }

	public void attachFrom(PathCursor cur)
		{ selectNode(cur.getNode()); }

	public void selectNode(LayoutItem node)
		{ fragments.find(node); }

	public void setFormula(PathCursor fragments)
		{ this.fragments= new PathCursor(fragments); }

	public void attachNode(LayoutItem node)
		{ fragments.find(node); }

	public NfaBuilder(PathCursor fragments) 
    	{ this.setFormula(fragments);
        }

	/**
	 * Keeps the cursor created by the field initializer.
	 */
	protected NfaBuilder()
	    {}

	public LayoutItem buildRightBrace()
		{ int     n= this.currentScale();
		  Operand op= new Operand(); 
          RightBrace b= new RightBrace(op);
		  op.setScale(n);
          b.setScale(n);
          fragments.insertBefore(b);
          fragments.insertBefore(op);
		  fragments.prev();
          return b;
		}

	public LayoutItem buildRightBraceBetween(PathCursor cur, PathCursor end)
		{ fragments.copyFrom(cur);
		  int     n= this.currentScale();
		  Operand op= new Operand(); 
          RightBrace b= new RightBrace(op);
		  op.setScale(n);
          b.setScale(n);
          fragments.insertBefore(b);
		  fragments.copyFrom(end);
		  fragments.next();
          fragments.insertBefore(op);
		  fragments.prev();
          return b;
		}

	public LayoutItem buildHat()
		{ int     n= this.currentScale();
		  Operand op= new Operand(); 
          Hat b= new Hat(op);
		  op.setScale(n);
          b.setScale(n);
          fragments.insertBefore(b);
          fragments.insertBefore(op);
		  fragments.prev();
          return b;
		}

	public LayoutItem buildHatBetween(PathCursor cur, PathCursor end)
		{ fragments.copyFrom(cur);
		  int     n= this.currentScale();
		  Operand op= new Operand(); 
          Hat b= new Hat(op);
		  op.setScale(n);
          b.setScale(n);
          fragments.insertBefore(b);
		  fragments.copyFrom(end);
		  fragments.next();
          fragments.insertBefore(op);
		  fragments.prev();
          return b;
		}

	public LayoutItem buildIntegral()
		{ int     n= this.currentScale();
		  Operand op= new Operand(); 
          Integral b= new Integral(op);
		  op.setScale(n);
          b.setScale(n);
          fragments.insertBefore(b);
          fragments.insertBefore(op);
		  fragments.prev();
          return b;
		}

	public LayoutItem buildIntegralBetween(PathCursor cur, PathCursor end)
		{ fragments.copyFrom(cur);
		  int     n= this.currentScale();
		  Operand op= new Operand(); 
          Integral b= new Integral(op);
		  op.setScale(n);
          b.setScale(n);
          fragments.insertBefore(b);
		  fragments.copyFrom(end);
		  fragments.next();
          fragments.insertBefore(op);
		  fragments.prev();
          return b;
		}

	public LayoutItem addLiteral(String s)
    	{ int    n= s.length();
          char[] a= s.toCharArray();
          LayoutItem m= this.addChar(a[0]);
          for(int i=1; i<n; ++i)
          	this.addChar(a[i]);
          return m;
        }

     public boolean isEmpty() 
    	{ return fragments.isEmpty(); }
}
