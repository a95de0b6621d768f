/*
 * Builds formulas in a RegexEngine from a small typing script and evaluates them with Parser, with
 * x = 3 and x1 = 5. Any failure becomes null, so the tests assert null for input the parser cannot
 * read. The first test goes instead through a TextField on a shown window.
 */
package matti.expr.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

import matti.expr.parser.source.Source;
import matti.gui.MApplet;
import matti.gui.TestWindow;
import matti.input.TextField;
import matti.pattern.RegexEngine;

public class ParserTest {

	private static Source values(final double x) {
		return new Source() {
			public Double getValue(String name) {
				// x1 is fixed at 5, so 2 times x with subscript 1 gives 10.
				return name.equals("x") ? Double.valueOf(x) : name.equals("x1") ? Double.valueOf(5) : null;
			}
		};
	}

	/**
	 * Types the script: "{N" inserts structure N, "}" steps right out of a part.
	 */
	private static Double eval(String script) {
		RegexEngine editor = new RegexEngine();
		for (int i = 0; i < script.length(); i++) {
			char c = script.charAt(i);
			// The character after '{' is the structure number, so only structures 0 to 9 can be
			// typed.
			if (c == '{')
				editor.createNode(script.charAt(++i) - '0');
			else if (c == '}')
				editor.moveRight();
			else if (c == '<')
				editor.addRelation("less");
			else
				editor.addChar(c);
		}
		try {
			return new Parser(values(3)).parse(editor.copyCursor()).getValue();
		} catch (RuntimeException ex) {
			return null;
		}
	}

	@Test
	public void evaluatesTheFormulaInAField() {
		TestWindow window = new TestWindow(new MApplet());
		TextField field = new TextField(window.applet);
		field.setSize(300, 60);
		window.show();
		try {
			window.click(100, 30);
			window.type("1+2*3");
			assertEquals(7, field.evaluate(values(3)).getValue(), 0);
			field.setInitialText("");
			field.setCaretPosition(0);
			window.type("x+1");
			window.key(java.awt.event.KeyEvent.VK_RIGHT, java.awt.event.KeyEvent.CHAR_UNDEFINED);
			window.type("4");
			assertEquals(1, field.evaluate(values(3)).getValue(), 0);
			field.setInitialText("2");
			field.setCaretPosition(1);
			window.type("10");
			// 1024 is 2 to the power 10.
			assertEquals(1024, field.evaluate(values(3)).getValue(), 0);
			field.setInitialText("");
			field.setCaretPosition(3);
			window.type("16");
			// 4 is the square root of 16.
			assertEquals(4, field.evaluate(values(3)).getValue(), 0);
			field.setInitialText("2x");
			// 2 times x with x = 2.5 gives 5.
			assertEquals(5, field.evaluate(values(2.5)).getValue(), 0);
			field.setInitialText("1+");
			assertNull(field.evaluate(values(3)));
		} finally {
			window.close();
		}
	}

	@Test
	public void followsPrecedenceAndTheLeadingMinus() {
		assertEquals(-10, eval("-2*3-4"), 0);
		assertEquals(1, eval("8/2/4"), 0);
		// The power binds before the minus: -(3^2) = -9.
		assertEquals(-9, eval("-3{12}"), 0);
		assertEquals(20, eval("(2+3)*[1+3]"), 0);
		assertEquals(7, eval(" 1 +  2 * 3 "), 0);
	}

	@Test
	public void computesEachStructure() {
		assertEquals(0.75, eval("{03}4}"), 0);
		assertEquals(9, eval("x{12}"), 0);
		assertEquals(3, eval("{39}"), 0);
		assertEquals(2, eval("{41-x}"), 0);
		// Structures 5, 6 and 9 act as brackets here: 2 times (3+1) = 8.
		assertEquals(8, eval("2{5x+1}"), 0);
		assertEquals(8, eval("2{6x+1}"), 0);
		assertEquals(8, eval("2{9x+1}"), 0);
	}

	@Test
	public void multipliesFactorsSideBySide() {
		assertEquals(6, eval("2x"), 0);
		assertEquals(12, eval("3(x+1)"), 0);
		assertEquals(1.5, eval("0.5x"), 0);
	}

	@Test
	public void namesAVariableByItsSubscript() {
		assertEquals(10, eval("2x{21}"), 0);
		assertNull(eval("x{2}"));
		assertNull(eval("y"));
	}

	@Test
	public void failsOnWhatItCannotRead() {
		assertNull(eval("{3}"));
		assertNull(eval("1<2"));
		assertNull(eval("1+"));
		assertNull(eval("2*"));
		assertNull(eval("1=1"));
		assertNull(eval("(1+2"));
		// An empty power at the start is an unexpected item.
		assertNull(eval("{1}2"));
	}
}
