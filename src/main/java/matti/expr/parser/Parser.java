/*
 * Evaluates a laid-out formula by recursive descent over its linked items: expression handles +
 * and -, term handles * and / and factors side by side, factor applies powers, and primary reads
 * numbers, variables, brackets and structures. The fields item and end hold the current position
 * and the item that stops the current range. parseRange sets both for a nested range and puts the
 * outer end back when it returns, so structures can nest. Variable values come from the Source
 * given at construction.
 */
package matti.expr.parser;

import matti.expr.parser.source.Source;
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

/**
 * Computes the value of a formula; anything it cannot read throws IllegalArgumentException.
 */
public class Parser {
	private Source source;
	/**
	 * The next unread item; each reader moves it past whatever it consumes.
	 */
	private LayoutItem item;
	/**
	 * The item that stops the current range; it is compared against but never read itself.
	 */
	private LayoutItem end;

	public Result parse(PathCursor formula) {
		// The first item is taken before the cursor is moved to the end.
		LayoutItem first = formula.moveToFirst();
		return new Result(parseRange(first, formula.moveToEnd()));
	}

	/**
	 * The value of the items from first up to end, which must hold one expression.
	 */
	private final double parseRange(LayoutItem first, LayoutItem last) {
		// The caller's end is kept here and restored below, so reading a structure's inside leaves
		// the outer range as it was.
		LayoutItem outer = end;
		item = first;
		end = last;
		double value = expression();
		// Anything left before end means the range held more than one expression.
		if (peek() != end)
			throw new IllegalArgumentException("unexpected item");
		end = outer;
		// Reading resumes after the closing item, so the caller continues just past the structure.
		item = last.getNext();
		return value;
	}

	private final double expression() {
		// A leading minus negates only the first term: "-2*3-4" gives -6 - 4 = -10.
		double value = accept('-') ? -term() : term();
		while (true) {
			if (accept('+'))
				value += term();
			else if (accept('-'))
				value -= term();
			else
				return value;
		}
	}

	private final double term() {
		double value = factor();
		while (peek() != end) {
			if (accept('*'))
				value *= factor();
			else if (accept('/'))
				value /= factor();
			else if (isChar(item, '+') || isChar(item, '-') || isChar(item, ')') || isChar(item, ']'))
				return value;
			else
				// Two factors side by side multiply.
				value *= factor();
		}
		return value;
	}

	private final double factor() {
		double value = primary();
		// Exponents apply left to right, each to the value so far, and they bind tighter than a
		// leading minus: "-3" with exponent 2 gives -(3^2) = -9.
		while (peek() instanceof Radical) {
			Radical exponent = (Radical) item;
			value = Math.pow(value, parseRange(exponent.getNext(), exponent.getEnd()));
		}
		return value;
	}

	private final double primary() {
		LayoutItem first = peek();
		if (first == end)
			throw new IllegalArgumentException("missing operand");
		if (first instanceof Fraction) {
			Fraction f = (Fraction) first;
			// Items from the fraction up to getBottom are the numerator, and items after getBottom
			// up to getTop are the denominator; 3 over 4 gives 0.75.
			double top = parseRange(f.getNext(), f.getBottom());
			return top / parseRange(f.getBottom().getNext(), f.getTop());
		}
		// An Integral gives a square root, a LeftBrace an absolute value and a Spacer just its
		// contents, so {4 1-x} with x = 3 is 2.
		if (first instanceof Integral)
			return Math.sqrt(contents((Node) first));
		if (first instanceof LeftBrace)
			return Math.abs(contents((Node) first));
		if (first instanceof Spacer)
			return contents((Node) first);
		if (!(first instanceof CharSymbol))
			throw new IllegalArgumentException("unexpected item");
		char c = ((CharSymbol) first).getCharacter();
		// Brackets are read within the current range, and the closer must match the opener, so
		// "(1+2]" fails with missing bracket.
		if (c == '(' || c == '[') {
			item = item.getNext();
			double value = expression();
			if (!accept(c == '(' ? ')' : ']'))
				throw new IllegalArgumentException("missing bracket");
			return value;
		}
		if (Character.isDigit(c) || c == '.')
			return number();
		if (Character.isLetter(c))
			return variable();
		throw new IllegalArgumentException("unexpected " + c);
	}

	private final double contents(Node group) {
		return parseRange(group.getNext(), group.getEnd());
	}

	private final double number() {
		String digits = "";
		// Digits and dots are gathered with no spaces between, so "1.2.3" reaches parseDouble,
		// which throws NumberFormatException, itself an IllegalArgumentException.
		while (item != end && (isDigit(item) || isChar(item, '.'))) {
			digits += ((CharSymbol) item).getCharacter();
			item = item.getNext();
		}
		return Double.parseDouble(digits);
	}

	/**
	 * A letter names a variable; with a subscript after it the name is the letter and the
	 * subscript, so x with subscript 1 is x1.
	 */
	private final double variable() {
		String name = "" + ((CharSymbol) item).getCharacter();
		item = item.getNext();
		if (item instanceof Overline) {
			Node subscript = (Node) item;
			if (subscript.isClosed())
				throw new IllegalArgumentException("empty subscript");
			for (item = subscript.getNext(); item != subscript.getEnd(); item = item.getNext()) {
				if (!(item instanceof CharSymbol))
					throw new IllegalArgumentException("unexpected item");
				name += ((CharSymbol) item).getCharacter();
			}
			// The loop stops on the subscript's end marker; this step moves past it.
			item = item.getNext();
		}
		// A name with no value throws, as y does in the tests.
		Double value = source.getValue(name);
		if (value == null)
			throw new IllegalArgumentException("no value for " + name);
		return value.doubleValue();
	}

	private final LayoutItem peek() {
		// Spaces count for nothing.
		while (item != end && isChar(item, ' '))
			item = item.getNext();
		// Leaves item on the next non-space item, or on end.
		return item;
	}

	private final boolean accept(char c) {
		if (!isChar(peek(), c))
			return false;
		// The character is consumed only when it matches; otherwise item stays on it.
		item = item.getNext();
		return true;
	}

	private static boolean isChar(LayoutItem item, char c) {
		return item instanceof CharSymbol && ((CharSymbol) item).getCharacter() == c;
	}

	private static boolean isDigit(LayoutItem item) {
		return item instanceof CharSymbol && Character.isDigit(((CharSymbol) item).getCharacter());
	}

	public Parser(Source source) {
		this.source = source;
	}
}
