/*
 * Draws text from a bitmap font whose glyphs sit in rows of one image, each row the same height.
 * The constructor splits the character list on '\n' into rows and records each glyph's x and y
 * slot from the running widths. The draw methods save the current clip into the shared view
 * rectangle, walk the text forward or backward according to the anchor, and draw each glyph
 * through the clipping drawChar. Tag characters found in the glyph list set fontColor, which only
 * the constructor and setColor change, so a colour stays in effect across later calls.
 */
package sk.minotra.graphics;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import sk.minotra.util.Rectangle;

public class GFont
{

  /**
   * Written by each drawString call and used as its loop bound, so it holds the length of the last
   * string drawn.
   */
  int length;
  private Image font = null;

  /**
   * Sentinel meaning no fill colour: while fontColor equals it, glyphs are drawn without a
   * background rectangle.
   */
  private int INT_NULL = -9999;
  private int fontColor = INT_NULL;
  /**
   * Glyph widths in pixels, indexed like chrs, so there is one entry per non-newline character of
   * the constructor's list.
   */
  private short[] charLenght = null;
  private short[] charXPos = null;
  private short[] charYPos = null;
  private char[] chrs = null;
  private int height = 0;
  private int baseLineHeight = 0;
  

  private int spaceWidth = 0;
  private int charSpaceWidth = 0;

  /**
   * Example: chars "AB\nC" on a 20-pixel-high image gives 2 rows and height 10, so A is at (0,0),
   * B at (width of A,0) and C at (0,10).
   */
  public GFont(Image fontImg, char[] chars, short[] lenghts, int charSpaceWidth, int spaceWidth)
  {
    font = fontImg;
    fontColor = INT_NULL;
    charLenght = lenghts;

    this.spaceWidth = spaceWidth;
    this.charSpaceWidth = charSpaceWidth;

    int lines = 1;
    int i;

    for (i = 0; i < chars.length; i++)
    {
      if (chars[i] == '\n')
      {
        lines++;
      }
    }

    // Integer division, so any leftover image pixels below the last full row are never used.
    height = fontImg.getHeight() / lines;
    setBaseLineHeight(height);

    // Newlines only split rows, so they are left out of the glyph table.
    this.chrs = new char[chars.length - (lines - 1)];

    charXPos = new short[chrs.length];
    charYPos = new short[chrs.length];

    int k = 0;
    int xPos = 0, yPos = 0;

    for (i = 0; i < chars.length; i++)
    {
      if (chars[i] != '\n')
      {
        chrs[k] = chars[i];
        charXPos[k] = (short) xPos;
        charYPos[k] = (short) yPos;
        xPos += lenghts[k];
        k++;
      }
      else
      {
        xPos = 0;
        yPos += height;
      }
    }
  }

  public int getSpaceWidth()
  {
    return this.spaceWidth;
  }

  /**
   * Looks the glyph up by character and draws it at full size without testing the saved clip
   * rectangle; unknown characters draw nothing.
   */
  public void drawChar(Graphics g, int x, int y, char ch)
  {
    int index = getIndex(ch);
    if (index == -1)
      return;

    if (fontColor != INT_NULL)
    {
      g.setColor(fontColor);
      g.fillRect(x, y, charLenght[index], height);
    }

    g.drawRegion(font, charXPos[index], charYPos[index], charLenght[index], height, 0, x, y, 20);
  }

  /**
   * BOTTOM lifts y by the full height and VCENTER by half. LEFT or HCENTER walks forward from x,
   * RIGHT walks backward with x as the right edge, and with no horizontal bit nothing is drawn.
   */
  public void drawString(Graphics g, char[] str, int x, int y, int anchor)
  {
    length = str.length;

    // Snapshot of the clip, read by the private drawChar to trim each glyph.
    view.x = g.getClipX();
    view.y = g.getClipY();
    view.width = g.getClipWidth();
    view.height = g.getClipHeight();

    if ( (anchor & Graphics.BOTTOM) == Graphics.BOTTOM)
    {
      y -= height;
    }
    else if ( (anchor & Graphics.VCENTER) == Graphics.VCENTER)
    {
      y -= height >> 1;
    }
    int index;
    if ( (anchor & Graphics.LEFT) == Graphics.LEFT ||
        (anchor & Graphics.HCENTER) == Graphics.HCENTER)
    {

      if ( (anchor & Graphics.HCENTER) == Graphics.HCENTER)
      {
        // Example: a 40-pixel-wide string anchored at x=100 starts at x=80.
        x = x - (stringWidth(str) >> 1);
      }

      for (int i = 0; i < length; i++)
      {
        index = getIndex(str[i]);

        // Characters missing from the glyph table advance by spaceWidth instead of being drawn.
        if (index == -1)
        {
          x += spaceWidth;
        }
        else
        {
          // Tags change the colour and take no width; in the RIGHT branch the walk is reversed, so
          // a tag colours the glyphs that come before it in the text.
          if (isTag(chrs[index]))
            setColor(chrs[index]);

          if (!isTag(chrs[index]))
          {
            drawChar(g, view, x, y, index);
            x += charLenght[index] + charSpaceWidth;
          }
        }
      }
    }
    else if ( (anchor & Graphics.RIGHT) == Graphics.RIGHT)
    {
      for (int i = length - 1; i >= 0; i--)
      {
        index = getIndex(str[i]);

        if (index == -1)
        {
          x -= spaceWidth;
        }
        else
        {
          if (isTag(chrs[index]))
            setColor(chrs[index]);

          if (!isTag(chrs[index]))
          {
            // x is moved first so the glyph ends at the previous x, then the gap is added on its
            // left.
            x -= charLenght[index];
            drawChar(g, view, x, y, index);
            x -= charSpaceWidth;
          }
        }
      }
    }
  }

  /**
   * Same layout as drawString, reading a String and centring with stringWidth2.
   */
  public void drawString2(Graphics g, String str, int x, int y, int anchor)
  {
    length = str.length();

    view.x = g.getClipX();
    view.y = g.getClipY();
    view.width = g.getClipWidth();
    view.height = g.getClipHeight();

    if ( (anchor & Graphics.BOTTOM) == Graphics.BOTTOM)
    {
      y -= height;
    }
    else if ( (anchor & Graphics.VCENTER) == Graphics.VCENTER)
    {
      y -= height >> 1;
    }
    int index;
    if ( (anchor & Graphics.LEFT) == Graphics.LEFT ||
        (anchor & Graphics.HCENTER) == Graphics.HCENTER)
    {

      if ( (anchor & Graphics.HCENTER) == Graphics.HCENTER)
      {
        x = x - (stringWidth2(str) >> 1);
      }

      for (int i = 0; i < length; i++)
      {
        index = getIndex(str.charAt(i));

        if (index == -1)
        {
          x += spaceWidth;
        }
        else
        {
          if (isTag(chrs[index]))
            setColor(chrs[index]);

          if (!isTag(chrs[index]))
          {
            drawChar(g, view, x, y, index);
            x += charLenght[index] + charSpaceWidth;
          }
        }
      }
    }
    else if ( (anchor & Graphics.RIGHT) == Graphics.RIGHT)
    {
      for (int i = length - 1; i >= 0; i--)
      {
        index = getIndex(str.charAt(i));

        if (index == -1)
        {
          x -= spaceWidth;
        }
        else
        {
          if (isTag(chrs[index]))
            setColor(chrs[index]);

          if (!isTag(chrs[index]))
          {
            x -= charLenght[index];
            drawChar(g, view, x, y, index);
            x -= charSpaceWidth;
          }
        }
      }
    }
  }

  private boolean isTag(char chr)
  {
    return (chr == '#' || chr == '&' || chr == '*');
  }

  Rectangle view = new Rectangle(0, 0, 0, 0);
  Rectangle charView = new Rectangle(0, 0, 0, 0);

  /**
   * Draws only when the glyph box overlaps view; charView is that box trimmed to view. Example:
   * view.x=10, x=6, width 8 gives charView.x=10, width 4.
   */
  private void drawChar(Graphics g, Rectangle view, int x, int y, int index)
  {
    if (x + charLenght[index] > view.x &&
        x < view.x + view.width &&
        y + height > view.y &&
        y < view.y + view.height)
    {

      charView.x = x;
      charView.y = y;
      charView.width = charLenght[index];
      charView.height = height;

      if (x < view.x)
      {
        charView.x = view.x;
        charView.width = charLenght[index] - (view.x - x);
      }

      if (y < view.y)
      {
        charView.y = view.y;
        charView.height = height - (view.y - y);
      }

      if (charView.x + charView.width > view.x + view.width)
      {
        charView.width = charView.width -
            ( (charView.x + charView.width) - (view.x + view.width));
      }

      if (charView.y + charView.height > view.y + view.height)
      {
        charView.height = charView.height - ( (charView.y + charView.height) -
                                             (view.y + view.height));
      }

      // The fill covers only the visible part and is skipped for the space glyph.
      if (fontColor != INT_NULL)
      {
        if (chrs[index] != ' ')
        {
          g.setColor(fontColor);
          g.fillRect(charView.x, charView.y, charView.width, charView.height);
        }
      }
      // Anchor 20 is Graphics.TOP | Graphics.LEFT. The source x and y come from the glyph's slot
      // in the image strip.
      if (chrs[index] != ' ')

        g.drawRegion(font, charXPos[index], charYPos[index], charLenght[index], charView.height, 0, x, y, 20);
    }
  }

  /**
   * Maps a tag to an RGB colour; any other value leaves fontColor as it was.
   */
  private void setColor(int tag)
  {
    switch (tag)
    {
      case '&':
        fontColor = 0x00aa00;
        break;
      case '#':
        fontColor = 0xaa0000;
        break;
      case '*':
        fontColor = 0xffe7a1;
        break;
    }
  }

  /**
   * Linear search returning the first match, or -1 when the character is absent.
   */
  private int getIndex(char ch)
  {
    int i;
    for (i = 0; i < chrs.length; i++)
    {
      if (chrs[i] == ch)
      {
        break;
      }
    }
    if (i != chrs.length)
    {
      return i;
    }
    else
    {
      return -1;
    }
  }

  /**
   * Unlike stringWidth, this counts tag characters as glyphs. Each glyph adds its width plus
   * charSpaceWidth, so widths 5 and 6 with a gap of 1 give 13.
   */
  public int charsWidth(char[] str, int offset, int length)
  {
    int result = 0;
    int index;

    for (int i = offset + length - 1; i >= offset; i--)
    {
      index = getIndex(str[i]);

      if (index == -1)
      {
        result += spaceWidth;
      }
      else
      {
        result += charLenght[index] + charSpaceWidth;
      }
    }

    return result;
  }

  /**
   * Matches the drawString advance: tags add nothing and each glyph carries a trailing gap, which
   * HCENTER halves.
   */
  public int stringWidth(char[] str)
  {
    int result = 0;
    int index;

    for (int i = str.length - 1; i >= 0; i--)
    {
      index = getIndex(str[i]);

      if (index == -1)
      {
        result += spaceWidth;
      }
      else if (!isTag(chrs[index]))
      {
        result += charLenght[index] + charSpaceWidth;
      }
    }

    return result;
  }

  public int stringWidth2(String str)
  {
    int result = 0;
    int index;

    for (int i = str.length() - 1; i >= 0; i--)
    {
      index = getIndex(str.charAt(i));

      if (index == -1)
      {
        result += spaceWidth;
      }
      else if (!isTag(chrs[index]))
      {
        result += charLenght[index] + charSpaceWidth;
      }
    }

    return result;
  }

  public int getHeight()
  {
    return height;
  }

  public int getBaseLineHeight()
  {
    return this.baseLineHeight;
  }

  /**
   * The constructor sets this to the row height until it is changed here.
   */
  public void setBaseLineHeight(int height)
  {
    this.baseLineHeight = height;
  }
}
