/*
 * Limits a text field to numeric input. A printable key is inserted only if it is a digit, or the
 * first decimal separator or minus sign, and only while the text is shorter than the length cap.
 * The separator and minus characters come from the host locale and are loaded on the first key
 * event. Editing keys work through the inherited editor, and accepted changes notify the
 * registered listeners. Every event that passes the enabled check ends with a relayout and
 * repaint.
 */
package matti.input;

import java.text.DecimalFormatSymbols;
import java.util.Enumeration;

import matti.gui.MApplet;
import matti.gui.Widget;
import matti.gui.event.KeyEvent;

public class NumericField extends TextField
{
  /**
   * -1 means no cap. The current length is checked before each printable key, so with 5 a sixth
   * character is refused.
   */
  protected long maxLength = -1L;
  protected boolean allowMinus = true;
  protected boolean allowDecimal = true;
  /**
   * Set once loadSymbols has run, so the locale lookup happens only once. Until then the defaults
   * '.' and '-' apply.
   */
  protected boolean symbolsLoaded = false;
  protected char decimalSeparator = '.';
  protected char minusSign = '-';

  private final void loadSymbols()
  {
    // Runs from the first key event, so the host must be reachable by then.
    DecimalFormatSymbols symbols = new DecimalFormatSymbols(getHost().getLocale());

    decimalSeparator = symbols.getDecimalSeparator();
    minusSign = symbols.getMinusSign();

    symbolsLoaded = true;
  }

  public void processKeyEvent(KeyEvent evt)
  {
    if ( !isEnabled() )
    {
      return;
    }

    if (!symbolsLoaded)
      loadSymbols();

    if (evt.code == KeyEvent.BACKSPACE)
    {
      editor.deleteBefore();
      // Backspace and Delete also report onCharTyped with the event's character, so listeners see
      // deletions as well as insertions.
      for (Enumeration e = listeners.elements(); e.hasMoreElements();)
      {
        TextFieldListener listener =
          (TextFieldListener) e.nextElement();
        listener.onCharTyped(this, evt.character);
      }
    }
    else
    if (evt.code == KeyEvent.DELETE)
    {
      editor.deleteAfter();
      for (Enumeration e = listeners.elements(); e.hasMoreElements();)
      {
        TextFieldListener listener =
          (TextFieldListener) e.nextElement();
        listener.onCharTyped(this, evt.character);
      }
    }
    else
    if (evt.code == KeyEvent.LEFT)
    {
      editor.moveLeft();
    }
    else
    if (evt.code == KeyEvent.RIGHT)
    {
      editor.moveRight();
    }
    else
    if (evt.code == KeyEvent.ENTER)
    {
      for (Enumeration e = listeners.elements(); e.hasMoreElements();)
      {
        TextFieldListener listener =
          (TextFieldListener) e.nextElement();
        listener.onEdit(this);
      }
    }
    else
    if (evt.isPrintable())
    {
      // Example: with maxLength 3 and text "12", the length 2 is below 3 and one more character
      // may go in; at "123" the key is dropped.
      boolean okay = getText().length() < maxLength || maxLength == -1L;
      if (okay)
      {
        char c = evt.character;
        // Accept one decimal separator, one minus sign and any digits.
        int accept = 0;
        // Each check looks for the character anywhere in the current text. With "1.5", a second
        // '.' is refused wherever the caret is.
        if (allowDecimal && c == decimalSeparator && getText().indexOf(decimalSeparator) == -1)
          accept = 1;
        // The minus is tried only if the decimal test failed, so a locale whose two symbols
        // coincide still gets one consistent decision.
        if (accept == 0 && allowMinus && c == minusSign && getText().indexOf(minusSign) == -1)
          accept = 1;
        if (accept == 0 && Character.isDigit(c))
          accept = 1;
        // A rejected key changes nothing and notifies no one, but the relayout and repaint below
        // still run.
        if (accept != 0)
        {
          editor.addChar(evt.character);
          for (Enumeration e = listeners.elements(); e.hasMoreElements();)
          {
            TextFieldListener listener =
              (TextFieldListener) e.nextElement();
            listener.onCharTyped(this, evt.character);
          }
        }
      }
    }

    layoutEditor();
    repaint();
  }

  public void setMaxLength(long maxLength)
  {
    this.maxLength = maxLength;
  }

  /**
   * Sets whether a decimal character is valid in this field.
   *
   * @param allowDecimal boolean
   */
  public void setAllowDecimal(boolean allowDecimal)
  {
    this.allowDecimal = allowDecimal;
  }

  /**
   * Sets whether a negative sign is valid in this field.
   *
   * @param allowMinus boolean
   */
  public void setAllowMinus(boolean allowMinus)
  {
    this.allowMinus = allowMinus;
  }

  public NumericField(MApplet applet)
  {
    super(applet);
  }

  public NumericField(MApplet applet, String text)
  {
    super(applet, text);
  }

  public NumericField(Widget parent)
  {
    super(parent);
  }

  public NumericField(Widget parent, String text)
  {
    super(parent, text);
  }
}
