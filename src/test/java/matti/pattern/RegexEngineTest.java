/*
 * Tests a formula editor through its editing calls and through the cursor it hands out. The tests
 * check the item sequence, where layout places items, and how a path splits at a separator. Items
 * are collected by walking a copied cursor from first to end, and text() writes each character
 * item as itself and any other item as "#". The tests expect structure codes 0 and 1 to lift their
 * contents, code 2 to lower them, and codes 3 to 7 to keep them on the baseline.
 */
package matti.pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.util.Vector;

import org.junit.Test;

import matti.formula.Fraction;
import matti.formula.node.CharSymbol;
import matti.formula.node.LayoutItem;
import matti.formula.node.PathCursor;
import matti.formula.node.PathSplitter;
import matti.geom.Point;
import matti.gui.TestWindow;
import matti.gui.TextInput;

public class RegexEngineTest {

	private static Vector<LayoutItem> items(RegexEngine editor) {
		Vector<LayoutItem> items = new Vector<LayoutItem>();
		PathCursor c = editor.copyCursor();
		for (LayoutItem n = c.moveToFirst(); !c.isAtEnd(); n = c.next())
			items.add(n);
		return items;
	}

	private static String text(RegexEngine editor) {
		String s = "";
		for (LayoutItem n : items(editor))
			s += n instanceof CharSymbol ? "" + ((CharSymbol) n).getCharacter() : "#";
		return s;
	}

	@Test
	public void editsAndLaysOutAFormula() {
		RegexEngine editor = new RegexEngine();
		editor.addChars("1+");
		// Code 0 builds the fraction that is read back at index 2. After moveRight, '4' lands in
		// the part that is laid out below the baseline.
		editor.createNode(0);
		editor.addChar('3');
		editor.moveRight();
		editor.addChar('4');
		editor.layout();
		Vector<LayoutItem> items = items(editor);
		Fraction fraction = (Fraction) items.get(2);
		// Layout measures y from the baseline, negative above and positive below. So index 3 must
		// sit above the baseline and index 5 below it.
		assertTrue(items.get(3).getY() < 0);
		assertTrue(items.get(5).getY() > 0);
		// The formula's width is the sum of its top-level items, here '1', '+' and the fraction.
		assertEquals(items.get(0).getWidth() + items.get(1).getWidth() + fraction.getWidth(),
			editor.getWidth());

		RegexEngine power = new RegexEngine();
		power.addChar('x');
		// Code 1 is expected to raise '2' (index 2), and code 2 to lower '1' (index 6).
		power.createNode(1);
		power.addChar('2');
		power.moveRight();
		power.addChar('y');
		power.createNode(2);
		power.addChar('1');
		power.layout();
		items = items(power);
		assertTrue(items.get(2).getY() < 0);
		assertTrue(items.get(6).getY() > 0);

		RegexEngine empty = new RegexEngine();
		empty.addChar('x');
		empty.createNode(1);
		// Deleting inside a structure that is still empty removes the structure itself.
		empty.deleteBefore();
		assertEquals("x", text(empty));

		RegexEngine list = new RegexEngine();
		list.addChars("1,22,x");
		PathCursor from = list.copyCursor(), to = list.copyCursor();
		to.find(from.moveToFirst().getNext().getNext());
		PathCursor copy = new PathCursor();
		// Copies from the first item up to, but not including, the first '2', which gives "1,".
		new NfaBuilder(copy).emitUntil(from, to);
		assertEquals("1,", text(new RegexEngine(copy)));
		// Splitting "1,22,x" at commas gives one part for each run between separators, with sizes
		// 1, 2 and 1.
		PathCursor[] parts = new PathSplitter().splitPaths(new CharSymbol(','), list.copyCursor());
		assertEquals(3, parts.length);
		assertEquals(1, parts[0].size());
		assertEquals(2, parts[1].size());
		assertEquals(1, parts[2].size());

		list = new RegexEngine();
		list.addChars(",1,,x");
		parts = new PathSplitter().splitPaths(new CharSymbol(','), list.copyCursor());
		// A leading comma and two adjacent commas each produce an empty part, so ",1,,x" splits
		// into four parts.
		assertEquals(4, parts.length);
		assertEquals(0, parts[0].size());
		assertEquals(1, parts[1].size());
		assertEquals(0, parts[2].size());
		assertEquals(1, parts[3].size());
	}

	@Test
	public void structureIsRemovedOnlyWhenEmpty() {
		RegexEngine editor = new RegexEngine();
		editor.createNode(6);
		editor.addChar('a');
		editor.handleCommand(KeyEvent.VK_HOME);
		// Delete at the very start must leave a structure that still holds 'a'.
		editor.handleCommand(KeyEvent.VK_DELETE);
		assertEquals("#a#", text(editor));
		editor.handleCommand(KeyEvent.VK_END);
		editor.handleCommand(KeyEvent.VK_BACK_SPACE);
		assertEquals("##", text(editor));
		// Once 'a' is gone, a second Backspace removes the now-empty structure.
		editor.handleCommand(KeyEvent.VK_BACK_SPACE);
		assertEquals("", text(editor));
	}

	@Test
	public void homeEndLeftAndRightStopAtTheEnds() {
		RegexEngine editor = new RegexEngine();
		editor.addChars("ab");
		editor.handleCommand(KeyEvent.VK_HOME);
		// Left at the start and Right at the end do not move the cursor, so the inserts land at
		// the two ends.
		editor.handleCommand(KeyEvent.VK_LEFT);
		editor.addChar('0');
		assertEquals("0ab", text(editor));
		editor.handleCommand(KeyEvent.VK_END);
		editor.handleCommand(KeyEvent.VK_RIGHT);
		editor.addChar('1');
		assertEquals("0ab1", text(editor));
	}

	/**
	 * The baseline of the first item inside each structure, after "a".
	 */
	private static int innerY(int code) {
		RegexEngine editor = new RegexEngine();
		editor.addChar('a');
		editor.createNode(code);
		editor.addChar('b');
		if (code == 0) {
			// A fraction also gets its second part filled.
			editor.moveRight();
			editor.addChar('c');
		}
		editor.layout();
		// Index 2 is the first item inside the structure, because 'a' is index 0 and the structure
		// is index 1.
		return items(editor).get(2).getY();
	}

	@Test
	public void eachStructureIsPlacedByItsKind() {
		assertTrue(innerY(0) < 0);
		assertTrue(innerY(1) < 0);
		assertTrue(innerY(2) > 0);
		for (int code = 3; code <= 7; code++)
			assertEquals(0, innerY(code));
	}

	@Test
	public void splittingWithoutTheSeparatorGivesTheWholeFormula() {
		RegexEngine editor = new RegexEngine();
		editor.addChars("abc");
		PathCursor[] parts = new PathSplitter().splitPaths(new CharSymbol(','), editor.copyCursor());
		assertEquals(1, parts.length);
		assertEquals(3, parts[0].size());
	}

	@Test
	public void drawsAFormulaAtAPoint() {
		RegexEngine editor = new RegexEngine();
		editor.addChars("11");
		BufferedImage image = new BufferedImage(120, 60, BufferedImage.TYPE_INT_RGB);
		Graphics g = image.getGraphics();
		g.setColor(Color.WHITE);
		g.fillRect(0, 0, 120, 60);
		editor.draw(new TextInput(g), new Point(50, 40));
		// Looks for black (0) ink over the whole image. The ink must start at or after x = 50 and
		// end before 50 plus the formula's width.
		int[] ink = TestWindow.columnsOf(image, 0, 0, 0, 120, 60);
		assertTrue(ink[0] >= 50);
		assertTrue(ink[1] < 50 + editor.getWidth());
	}
}
