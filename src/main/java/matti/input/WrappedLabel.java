/*
 * Breaks its text into lines that fit the width and draws them top to bottom, left-aligned,
 * centered or right-aligned for right-to-left hosts. setText and setFormattedText store the text,
 * which the host may reformat while supplying the break character, then call rewrap. wrapLines
 * packs the words from splitLines by measured width and honours embedded newlines. With wrap on,
 * the widget resizes its height to fit, and an overflowing pass is redone narrower by a scroll
 * bar's width. Nothing wraps until setupComponent sets ready and takes the top margin from the
 * font's line height.
 */
package matti.input;

import java.util.Enumeration;

import matti.geom.Point;
import matti.util.MathUtil;
import matti.util.StringArray;
import matti.util.StringList;
import matti.gui.Cursor;
import matti.gui.Font;
import matti.gui.MApplet;
import matti.gui.Palette;
import matti.gui.TextInput;
import matti.gui.Widget;
import matti.gui.event.ScrollBar;

public class WrappedLabel extends Widget
{
  protected boolean wrap = true;
  protected String text;
  protected StringList lines = new StringList();
  protected Point[] lineArray;
  /**
   * x is the left inset; y is where the first line is drawn and is replaced by the font line
   * height unless setMargin was called.
   */
  protected Point margin = new Point(10, 25);
  /**
   * Stops setFont and setupComponent from overwriting an explicit margin.
   */
  private boolean marginSet = false;
  protected boolean ready = false;
  protected boolean centered = false;
  protected Palette color = Palette.DEFAULT;
  /**
   * Word separator for splitLines. It is re-appended to each word, so measured widths include it.
   */
  private char lineBreak = ' ';
  protected double lineSpacing = 1.0;
  /**
   * Used for the wrap width and the right-to-left inset, while margin.x places left-aligned lines.
   */
  protected int marginX = 10;

  public void appendText(String text)
  {
    this.text += text;
    setText(this.text);
  }

  public void setCentered(boolean flag)
  {
    centered = flag;
  }

  protected void draw(TextInput graphics)
  {
    super.draw(graphics);

    graphics.setColor(color);

    Point origin = new Point(margin);

    // Example: spacing 1.5 with a 14-pixel line gives 21 pixels between baselines.
    int lineHeight = MathUtil.round(lineSpacing * graphics.getLineHeight());

    for (Enumeration e = lines.elements(); e.hasMoreElements();)
    {
      String s = (String) e.nextElement();
      if (centered)
        origin.x = MathUtil.round(Math.max(margin.x, 0.5 * (width - graphics.stringWidth(s))));
      else
      if (getHost().isRightToLeft())
        origin.x = width - graphics.stringWidth(s) - marginX;
      else
        origin.x = margin.x;
      graphics.drawText(s, origin);
      origin.y += lineHeight;
    }
  }

  protected void init(String text, Palette color)
  {
    setBackground(Palette.TEXT);
    setCursor(Cursor.HAND);
    this.text = text;
  }

  private final void rewrap()
  {
    // Example: width 300 with marginX 10 leaves 280 for text.
    int wrapWidth = width - marginX * 2;

    // If the text does not fit, wrap again leaving room for a scroll bar.
    if (!wrapLines(wrapWidth, wrap))
      wrapLines(wrapWidth - ScrollBar.width(), false);
  }

  private final boolean wrapLines(int maxWidth, boolean autoSize)
  {
    // Cleared first, so a widget that is not ready draws no lines.
    lines.clear();

    if ( !ready )
      return true;

    int lineHeight = MathUtil.round(lineSpacing * getFontHeight());

    String str = "";
    boolean flush = true;

    for (Enumeration e = splitLines(); e.hasMoreElements();)
    {
      String s1 = (String) e.nextElement() + lineBreak;
      if (s1.indexOf('\n') != -1)
      {
        lines.add(str + s1.substring(0, s1.indexOf('\n')));
        str = s1.endsWith("\n" + lineBreak) ? "" : s1.substring(s1.indexOf('\n') + 1);
        flush = true;
      }
      else
      if (measureText(str + s1) < maxWidth)
        str = str + s1;
      else
      {
        lines.add(str);
        flush = true;
        str = s1;
      }
      // The height check runs only after a line was added.
      if ( !flush )
        continue;
      if (autoSize && lineHeight * lines.size() > height )
        return false;
      flush = false;
    }
    // The last partial line is always added, so empty text still yields one line.
    lines.add(str);

    int totalHeight = lineHeight * lines.size();
    if (autoSize && totalHeight > height)
      return false;

    if (wrap)
    {
      // With wrap on, overflow survives only the scroll-bar pass, since the first pass returned
      // false. The height then grows by 7.
      if (totalHeight > height)
        totalHeight += 7;
      setSize(width, totalHeight);
    }
    repaint();
    return true;
  }

  /**
   * Splits on lineBreak and skips empty runs, so "a  b" with a space separator gives "a" and "b".
   */
  protected StringArray splitLines()
  {
    StringList list = new StringList();
    int i = 0;
    int j = 0;
    do
    {
      if (j >= text.length())
      {
        break;
      }
      if (text.charAt(j) == lineBreak)
      {
        if (j > i)
          list.add(text.substring(i, j));
        i = j + 1;
      }
      j++;
    } while (true);
    if (i < text.length())
      list.add(text.substring(i, text.length()));
    return list.elements();
  }

  public void setFont(Font font)
  {
    super.setFont(font);
    if (isReady() && !marginSet)
    {
      TextInput g2 = getGraphics();
      g2.setFont(font);
      // A new font moves the first line to its line height and rewraps, since widths change.
      margin = new Point(margin.x, g2.getLineHeight());
      rewrap();
    }
  }

  public void setMargin(Point pt)
  {
    margin = pt;
    marginX = pt.x;
    marginSet = true;
    if (isReady())
      rewrap();
  }

  public void setMarginX(int x)
  {
    marginX = x;
    margin = new Point(x, margin.y);
    if (isReady())
      rewrap();
  }

  public void setLineSpacing(double f)
  {
    // Takes effect on the next wrap or draw; nothing is recomputed here.
    lineSpacing = f;
  }

  public void setText(String s)
  {
    if (getHost().hasSeparator())
    {
      text = getHost().formatText(s);
      // Without a host separator, lineBreak keeps its previous value.
      lineBreak = getHost().getSeparator();
    }
    else
      text = s;
    rewrap();
  }

  public void setTextWithValue(String s, int i)
  {
    setFormattedText(s, i + "");
  }

  public void setFormattedText(String s, String s1)
  {
    if (getHost().hasSeparator())
    {
      text = getHost().formatPair(s, s1);
      lineBreak = getHost().getSeparator();
    }
    else
    {
      // Both branches format the pair; only the first also takes the host's separator.
      text = getHost().formatPair(s, s1);
    }
    rewrap();
  }

  public void setColor(Palette color)
  {
    this.color = color;
  }

  public void setDefaultColor(Palette color)
  {
    this.color = color;
  }

  protected void setupComponent()
  {
    // Set before setText, so the rewrap it triggers produces lines.
    ready = true;
    TextInput g2 = getGraphics();
    g2.setFont(getFont());
    if ( !marginSet )
      margin = new Point(margin.x, g2.getLineHeight());
    setText(text);
  }

  public void setWrap(boolean wrap)
  {
    this.wrap = wrap;
  }

  public WrappedLabel(MApplet app)
  {
    super(app);
    init("", Palette.TEXT);
  }

  public WrappedLabel(MApplet app, String text)
  {
    super(app);
    init(text, Palette.TEXT);
  }

  public WrappedLabel(Widget parent)
  {
    super(parent);
    init("", Palette.TEXT);
  }

  public WrappedLabel(Widget parent, String text)
  {
    super(parent);
    init(text, Palette.TEXT);
  }
}
