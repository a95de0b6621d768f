package matti.example;

import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import matti.expr.parser.Result;
import matti.expr.parser.source.Source;
import matti.gui.MApplet;
import matti.input.NumericField;
import matti.input.TextField;
import matti.input.TextFieldListener;
import matti.input.WrappedLabel;
import matti.text.TextPanel;

/**
 * A formula field, a numeric field, a label and a rich-text panel. Enter in the formula field
 * shows its text and its value with x = 2 in the label.
 */
public class ExampleApplet extends MApplet implements TextFieldListener, Source {
	private TextField formula;
	private WrappedLabel label;

	public void init() {
		formula = new TextField(this, "1+2x");
		formula.setLocation(10, 10);
		formula.setSize(380, 60);
		formula.addListener(this);
		NumericField number = new NumericField(this, "12");
		number.setLocation(10, 80);
		number.setSize(120, 40);
		label = new WrappedLabel(this, "Type a formula in the field above and press Enter: this label"
			+ " then shows the formula and its value with x = 2.");
		label.setLocation(10, 130);
		label.setSize(380, 40);
		TextPanel panel = new TextPanel(this);
		panel.setLocation(10, 240);
		panel.setSize(380, 60);
		panel.setText("<b>Bold</b>, <i>italic</i> and <font color=\"200,0,0\" size=\"20\">red</font>"
			+ " text.<br/>A second line, long enough to wrap at the width of the panel.");
	}

	/**
	 * Only x has a value, 2. Any other name gives null, and the parser then fails with "no value
	 * for" that name.
	 */
	public Double getValue(String name) {
		return "x".equals(name) ? Double.valueOf(2) : null;
	}

	public void onCharTyped(TextField source, char ch) {
	}

	public void onEdit(TextField source) {
		Result result = source.evaluate(this);
		// evaluate gives null for a formula it cannot read (see ParserTest, where "1+" gives
		// null), so the label then shows "?".
		label.setFormattedText(source.getText() + " =", result == null ? "?" : "" + result.getValue());
	}

	/**
	 * Does the part of an applet viewer: a window that holds the applet.
	 */
	public static void main(String[] args) {
		final Frame frame = new Frame("matti");
		final ExampleApplet applet = new ExampleApplet();
		frame.add(applet);
		frame.setSize(420, 380);
		frame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				applet.stop();
				frame.dispose();
			}
		});
		// No applet viewer runs here, so init and start are called by hand; start begins the caret
		// blink timer, which windowClosing cancels through stop.
		applet.init();
		applet.start();
		frame.setVisible(true);
	}
}
