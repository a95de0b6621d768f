/*
 * Each test builds a host with one 300 by 60 field at 10,10. A listener logs each typed character
 * and a '!' for each edit. The tests drive the field through TestWindow clicks and keys and check
 * its text, focus, rendering, alignment and values. tearDown closes the window, which also stops
 * the host's timer.
 */
package matti.input;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import matti.formula.Radical;
import matti.gui.MApplet;
import matti.gui.Palette;
import matti.gui.TestWindow;

public class TextFieldTest {
	private TestWindow window;
	private TextField field;
	/**
	 * The log shared by the listeners: typed characters in order, with '!' for each onEdit.
	 */
	private String events = "";

	@Before
	public void setUp() {
		window = new TestWindow(new MApplet());
		field = new TextField(window.applet);
		field.setLocation(10, 10);
		field.setSize(300, 60);
		field.addListener(new TextFieldListener() {
			public void onCharTyped(TextField source, char ch) {
				events += ch;
			}

			public void onEdit(TextField source) {
				events += "!";
			}
		});
	}

	@After
	public void tearDown() {
		window.close();
	}

	@Test
	public void editsAFormulaThroughTheHost() {
		window.show();
		// 250,40 lies inside the field, which spans 10 to 310 across and 10 to 70 down.
		window.click(250, 40);
		assertTrue(field.isFocused());
		window.type("12+3");
		window.key(KeyEvent.VK_LEFT, KeyEvent.CHAR_UNDEFINED);
		window.key(KeyEvent.VK_LEFT, KeyEvent.CHAR_UNDEFINED);
		// Two lefts put the caret after "12", so backspace removes the '2'.
		window.key(KeyEvent.VK_BACK_SPACE, '\b');
		assertEquals("1+3", field.getText());
		// Delete removes the '+', right moves past the 3, and 4 is appended, giving "134".
		window.key(KeyEvent.VK_DELETE, (char) 127);
		window.key(KeyEvent.VK_RIGHT, KeyEvent.CHAR_UNDEFINED);
		window.type("4");
		window.key(KeyEvent.VK_ENTER, '\n');
		assertEquals("134", field.getText());
		// Arrows, backspace and delete send no characters to the listener, and Enter gives the one
		// '!'.
		assertEquals("12+34!", events);
		// A click 29 pixels into the field puts the caret after the first digit, so the 0 makes
		// "1034".
		window.click(39, 40);
		window.type("0");
		assertEquals("1034", field.getText());
	}

	@Test
	public void caretBlinksWhileFocused() throws Exception {
		field.setInitialText("1");
		window.show();
		// Showing the frame does not call start, so the blink timer is started here.
		window.applet.start();
		window.click(250, 40);
		Set<Integer> looks = new HashSet<Integer>();
		// Twelve renders 100 ms apart span 1.2 seconds, enough for the 500 ms blink to show both
		// states, caret on and caret off.
		for (int i = 0; i < 12; i++) {
			Thread.sleep(100);
			BufferedImage image = window.render();
			looks.add(java.util.Arrays.hashCode(image.getRGB(10, 10, 300, 60, null, 0, 300)));
		}
		assertEquals(2, looks.size());
	}

	@Test
	public void disabledFieldIgnoresKeysAndIsGrey() {
		field.setInitialText("7");
		window.show();
		field.setEnabled(false);
		window.click(250, 40);
		window.type("8");
		assertEquals("7", field.getText());
		BufferedImage image = window.render();
		// columnsOf leaves -1 when the colour is absent, so grey text is present and black text is
		// not.
		assertTrue(TestWindow.columnsOf(image, Palette.LIGHT.getRGB(), 10, 10, 300, 60)[1] > 0);
		assertEquals(-1, TestWindow.columnsOf(image, Palette.DEFAULT.getRGB(), 10, 10, 300, 60)[1]);
	}

	@Test
	public void alignmentPlacesTheFormula() {
		window.show();
		field.alignRight();
		field.setInitialText("12");
		// origin is read only after the text is set under each alignment.
		int right = field.origin.x;
		field.alignCenter();
		field.setInitialText("12");
		int center = field.origin.x;
		field.alignLeft();
		field.setInitialText("12");
		assertEquals(5, field.origin.x);
		assertEquals(300 - field.getEditor().getWidth(), right);
		// With an editor 20 wide, right alignment puts the formula at 280 and centring at 140.
		assertEquals(Math.round((300 - field.getEditor().getWidth()) * 0.5), center);
	}

	@Test
	public void structuresGoThroughCreateNode() {
		window.show();
		field.setCaretPosition(1);
		BufferedImage image = window.render();
		int[] box = TestWindow.columnsOf(image, Palette.DEFAULT.getRGB(), 10, 10, 300, 60);
		// The black drawing spans more than 3 columns.
		assertTrue(box[1] - box[0] > 3);
		field.replaceText("2");
		assertTrue(field.getEditor().copyCursor().moveToFirst() instanceof Radical);
		// Once the formula starts with a structure, getText gives null.
		assertNull(field.getText());
	}

	@Test
	public void readsTheFieldsText() {
		window.applet.setLocale(Locale.GERMANY);
		window.show();
		assertFalse(field.hasText());
		field.setInitialText("4");
		// Inserted after "4", the 2 gives 42.
		field.insertText("2");
		assertTrue(field.hasIntValue());
		assertEquals(Integer.valueOf(42), field.getIntValue());
		// Under the German locale the comma is the decimal separator, so 1.5 is read, and it is
		// not a whole number.
		field.setInitialText("1,5");
		assertEquals(1.5, field.getDoubleValue(), 0);
		assertFalse(field.hasIntValue());
		assertNull(field.getIntValue());
	}

	@Test
	public void focusMovesBetweenFields() {
		TextField other = new TextField(window.applet);
		other.setLocation(10, 100);
		other.setSize(300, 60);
		window.show();
		window.click(100, 40);
		// The second click moves focus, so the 5 goes only to the other field.
		window.click(100, 130);
		assertFalse(field.isFocused());
		assertTrue(other.isFocused());
		window.type("5");
		assertEquals("", field.getText());
		assertEquals("5", other.getText());
	}

	@Test
	public void numericFieldTakesOnlyANumber() {
		NumericField number = new NumericField(window.applet);
		number.setLocation(10, 100);
		number.setSize(300, 60);
		number.setMaxLength(5);
		number.addListener(new TextFieldListener() {
			public void onCharTyped(TextField source, char ch) {
				events += ch;
			}

			public void onEdit(TextField source) {
			}
		});
		window.applet.setLocale(Locale.US);
		window.show();
		window.click(100, 130);
		// The second '.', the second '-' and the 'x' are refused, and the 4 would pass the maximum
		// length of 5, leaving "-1.23".
		window.type("-1.2.-x34");
		assertEquals("-1.23", number.getText());
		window.key(KeyEvent.VK_BACK_SPACE, '\b');
		assertEquals("-1.2", number.getText());
		// Only accepted characters and the backspace reach onCharTyped.
		assertEquals("-1.23\b", events);
	}

	@Test
	public void numericFieldTakesTheLocalesSeparator() {
		NumericField number = new NumericField(window.applet);
		number.setLocation(10, 100);
		number.setSize(300, 60);
		window.applet.setLocale(Locale.GERMANY);
		window.show();
		window.click(100, 130);
		// Under the German locale the '.' is refused and the ',' is taken as the separator.
		window.type("1.,5");
		assertEquals("1,5", number.getText());
		assertEquals(1.5, number.getDoubleValue(), 0);
	}
}
