/*
 * A focusable control that edits its content through a RegexEngine, places it according to the
 * alignment and draws it with a blinking caret. Key and mouse events change the editor;
 * layoutEditor then recomputes the drawing origin and repaint redraws. Enter fires onEdit and
 * printable keys fire onCharTyped on the listeners. The editor is built by setInitialText (from
 * setupComponent) or initEditor, so drawing, layout and the text accessors need one of these to
 * have run first. getText flattens the content to a string when it holds only characters, and the
 * integer and double accessors parse that string.
 */
package matti.input;

import java.text.NumberFormat;
import java.util.Enumeration;

import matti.geom.Point;
import matti.expr.parser.Parser;
import matti.expr.parser.Result;
import matti.expr.parser.source.Source;
import matti.util.StringList;
import matti.util.MathUtil;
import matti.formula.node.PathCursor;
import matti.formula.node.CharSymbol;
import matti.formula.node.LayoutItem;
import matti.gui.Control;
import matti.gui.Cursor;
import matti.gui.MApplet;
import matti.gui.Palette;
import matti.gui.TextInput;
import matti.gui.Widget;
import matti.gui.event.Focusable;
import matti.gui.event.KeyEvent;
import matti.pattern.GraphicsPainter;
import matti.pattern.RegexEngine;

public class TextField extends Control implements Focusable
{
  private boolean caretOn = false;
  private boolean focused = false;
  private boolean enabled = true;
  /**
   * Null until setInitialText or initEditor creates it; subclasses drive it directly.
   */
  protected RegexEngine editor = null;
  /**
   * Passed to the RegexEngine constructor, so setMaxChars only affects editors created afterwards.
   */
  private int maxChars = 0;
  private int alignment = LEFT;
  /**
   * Set by layoutEditor. It serves both as the drawing offset and as the point mouse positions are
   * made relative to in mousePressed.
   */
  protected Point origin = null;
  private Palette normalColor = Palette.DEFAULT;
  private Palette disabledColor = Palette.LIGHT;
  /**
   * Each element is cast to TextFieldListener when the list is enumerated.
   */
  protected StringList listeners = new StringList();
  /**
   * Holds only the starting text, which setupComponent loads into the editor; edits do not update
   * it.
   */
  private String text = "";

  static final int LEFT = 1;
  static final int CENTER = 2;
  static final int RIGHT = 3;

  public void addListener(TextFieldListener listener)
  {
    listeners.add(listener);
  }

  /**
   * Only flips the flag. draw shows the caret only when the field is also enabled and focused.
   */
  public void blinkCaret()
  {
    if (isShowing())
      {
        caretOn = !caretOn;
        repaint();
      }
  }

  public boolean canGainFocus()
  {
    return enabled && isShowing();
  }

  public void alignCenter()
  {
    alignment = CENTER;
  }

  public void initEditor()
  {
    editor = new RegexEngine(maxChars);
    layoutEditor();
    repaint();
  }

  protected void draw(TextInput graphics)
  {
    super.draw(graphics);
    GraphicsPainter painter = new GraphicsPainter(graphics, origin);
    painter.setColor(enabled ? normalColor : disabledColor);
    editor.draw(painter, enabled && focused && caretOn);
  }

  protected void layoutEditor()
  {
    // Layout must run before getWidth is read below.
    editor.layout();
    // Text is anchored at half the height; the horizontal origin depends on alignment and on the
    // editor's width after layout.
    int y = MathUtil.round(height * 0.5);
    switch(alignment)
    {
      case LEFT:
      {
        origin = new Point(5, y);
        break;
      }
      case CENTER:
      {
        // Example: width 100 and editor width 40 give x = round(30) = 30. RIGHT gives 60, or 56
        // when a scroll bar is present.
        origin = new Point(
          MathUtil.round((width - editor.getWidth()) * 0.5),
          y
        );
        break;
      }
      case RIGHT:
      {
        origin = new Point(
          width - editor.getWidth() - (hasScrollbar() ? 4 : 0),
          y
        );
        break;
      }
    }
  }

  public void gainFocus()
  {
    focused = true;
    caretOn = true;
    repaint();
  }

  protected RegexEngine getEditor()
  {
    return editor;
  }

  public Double getDoubleValue()
  {
    String s = getText();
    if (s == null)
      return null;
    // The parse uses the host locale, like NumericField's separators. NumberFormat.parse stops at
    // the first unparsable character, so "12abc" gives 12.0, while empty text throws and yields
    // null.
    NumberFormat format = NumberFormat.getInstance(getHost().getLocale());
    try
      {
        Number n = format.parse(s);
        return new Double(n.doubleValue());
      }
    catch (Exception ex)
      {
        return null;
      }
  }

  /**
   * Parses from the editor's cursor; any exception becomes null, so null means the expression
   * could not be evaluated.
   */
  public Result evaluate(Source source)
  {
    try
    {
      Parser parser = new Parser(source);
      return parser.parse(editor.copyCursor());
    }
    catch (Exception ex)
    {
      return null;
    }
  }

  public Integer getIntValue()
  {
    String s = getText();
    if (s == null)
      return null;
    try
      {
        // Integer.valueOf ignores the locale: "1,000", "1.5" and "" all fail and give null.
        return Integer.valueOf(s);
      }
    catch (NumberFormatException ex)
      {
        return null;
      }
  }

  /**
   * Returns the plain text of the field, or null if it holds anything
   * other than characters.
   */
  public String getText()
  {
    PathCursor cursor = new PathCursor(editor.copyCursor());
    // Starts empty, so an editor with no items yields "" rather than null.
    String str = "";
    LayoutItem current = cursor.moveToFirst();
    while(!cursor.isAtEnd())
    {
      if (current instanceof CharSymbol)
        str += ((CharSymbol) current).getCharacter();
      else
        return null;
      current = cursor.next();
    }
    return str;
  }

  public Palette getCurrentColor()
  {
    return enabled ? normalColor : disabledColor;
  }

  public boolean isFocused()
  {
    return focused;
  }

  public boolean hasText()
  {
    // A null from getText counts as having text; only "" returns false.
    return !"".equals(getText());
  }

  public void replaceText(String expr)
  {
    // createNode(1) opens an exponent that the literal goes into, and moveRight steps out of it.
    editor.createNode(1);
    editor.addLiteral(expr);
    editor.moveRight();
    layoutEditor();
    repaint();
  }

  public void setCaretPosition(int pos)
  {
    // pos goes to createNode, the same call replaceText uses with 1.
    editor.createNode(pos);
    layoutEditor();
    repaint();
  }

  public void insertText(String text)
  {
    editor.addLiteral(text);
    layoutEditor();
    repaint();
  }

  public boolean isEnabled()
  {
    return enabled;
  }

  public void processKeyEvent(KeyEvent evt)
  {
    if (!enabled)
      return;

    // Unlike NumericField, deletions here do not notify listeners.
    if (evt.code == KeyEvent.BACKSPACE)
      editor.deleteBefore();
    else
    if (evt.code == KeyEvent.DELETE)
      editor.deleteAfter();
    else
    if (evt.code == KeyEvent.LEFT)
      editor.moveLeft();
    else
    if (evt.code == KeyEvent.RIGHT)
      editor.moveRight();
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
      // No length or character check is made before insertion.
      editor.addChar(evt.character);
      for (Enumeration e = listeners.elements(); e.hasMoreElements();)
      {
        TextFieldListener listener =
          (TextFieldListener) e.nextElement();
        listener.onCharTyped(this, evt.character);
      }
    }

    layoutEditor();
    repaint();
  }

  public void requestFocus()
  {
    getHost().requestFocus(this);
  }

  public void alignRight()
  {
    alignment = RIGHT;
  }

  public boolean hasIntValue()
  {
    return getIntValue() != null;
  }

  public void alignLeft()
  {
    alignment = LEFT;
  }

  public void loseFocus()
  {
    focused = false;
    caretOn = false;
    repaint();
  }

  public void mouseEntered(Point p)
  {
    if (enabled)
      showHover();
  }

  public void mouseExited(Point p)
  {
    hideHover();
  }

  public void mousePressed(Point p)
  {
    if ( !enabled )
      return;
    // Focus goes through the host; the repaint below runs only if focused is true by the time the
    // node is selected.
    if (!focused)
      getHost().requestFocus(this);
    // Subtracting origin turns the widget-relative click into editor coordinates, so origin must
    // be current from layoutEditor.
    editor.selectNearestNode(p.minus(origin));
    caretOn = true;
    if (focused)
      repaint();
  }

  public void setDisabledColor(Palette color)
  {
    disabledColor = color;
  }

  public void setEnabled(boolean enabled)
  {
    this.enabled = enabled;
    // Repaints only once the widget is set up and visible.
    if (isReady() && isShowing())
      repaint();
  }

  public void setMaxChars(int maxChars)
  {
    this.maxChars = maxChars;
  }

  public void setPadding(int padding)
  {
    // Padding has no effect on this field.
  }

  protected void setOrigin(Point origin)
  {
    this.origin = origin;
  }

  public void setInitialText(String initialText)
  {
    // Null is treated as empty text.
    if (initialText == null)
      initialText = "";
    text = initialText;
    // A new editor replaces the old one, discarding its content and caret.
    editor = new RegexEngine(maxChars);
    editor.addChars(initialText);
    layoutEditor();
    if (isShowing())
      repaint();
  }

  public void setNormalColor(Palette color)
  {
    normalColor = color;
  }

  protected void setupComponent()
  {
    getHost().registerWidget(this);
    // Loads the constructor's text into a fresh editor, so the editor exists from here on.
    setInitialText(text);
    repaint();
  }

  public TextField(MApplet applet)
  {
    super(applet);

    setCursor(Cursor.HAND);
    setBackground(Palette.BACKGROUND);
  }

  public TextField(MApplet applet, String text)
  {
    super(applet);
    this.text = text;
    setCursor(Cursor.HAND);
    setBackground(Palette.BACKGROUND);
  }

  public TextField(Widget parent)
  {
    super(parent);
    setCursor(Cursor.HAND);
    setBackground(Palette.BACKGROUND);
  }

  public TextField(Widget parent, String text)
  {
    super(parent);
    this.text = text;
    setCursor(Cursor.HAND);
    setBackground(Palette.BACKGROUND);
  }
}
