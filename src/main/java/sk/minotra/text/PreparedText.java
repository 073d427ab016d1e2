/*
 * Word-wraps text to a pixel width and draws the lines, using a GFont when one is set and
 * otherwise a system Font. prepareText splits on newlines, then on spaces, filling textLines.
 * drawText and getTextHeight read that vector, so prepareText must run first. drawText keeps the
 * caller's clip in the clip field and restores it after drawing.
 */
package sk.minotra.text;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

import sk.minotra.graphics.GFont;
import sk.minotra.util.Rectangle;

public class PreparedText
{

    private Vector textLines = null;

    private Font font = null;

    private GFont gFont = null;

    /**
     * Set before each line only on the system Font path; the GFont path does not use it.
     */
    private int fontColor = 0xff00;

    /**
     * Scratch rectangle reused by each drawText call to hold the caller's clip.
     */
    Rectangle clip = new Rectangle(0, 0, 0, 0);

    public PreparedText(Font font)
    {
        this.font = font;
    }


    public PreparedText(GFont font)
    {
        this.gFont = font;
    }


    public void setFont(Font font)
    {
        this.font = font;
    }


    public void setFont(GFont font)
    {
        this.gFont = font;
    }


    /**
     * Greedy wrap: adds one word at a time and, once the joined text is wider than width, emits
     * the last version that fitted and starts the next line with the overflowing word. With width
     * 50, "ab cd" at 45 pixels fits; adding "ef" reaches 70, so "ab cd" is emitted and "ef" starts
     * the next line.
     */
    private void separateTextToLines(Vector lineVector, String str, int width)
    {
        String acceptableStr = "";
        String sTmp = "";
        int sTmpWidth = 0;
        StringTokenizer st = new StringTokenizer(str, " ");
        while (st.hasMoreTokens())
        {
            String token = st.nextToken();
            sTmp += (sTmp == "" ? "" : " ") + token;
            if (gFont != null)
                sTmpWidth = gFont.stringWidth(sTmp.toCharArray());
            else if (font != null)
                sTmpWidth = font.stringWidth(sTmp);
            if (sTmpWidth <= width)
                acceptableStr = new String(sTmp);
            else
            {
                lineVector.addElement(new String(acceptableStr));
                acceptableStr = sTmp = token;
            }
        }
        // The line still being built is added after the last word, so each hard line, even an
        // empty one, yields at least one entry.
        lineVector.addElement(new String(acceptableStr));
    }


    public void prepareText(String text, int lineWidth)
    {
        Vector hardLines = new Vector();
        // This tokenizer returns an empty token between adjacent newlines, so blank lines stay as
        // empty lines.
        StringTokenizer st = new StringTokenizer(text, "\n");
        while (st.hasMoreTokens())
            hardLines.addElement(st.nextToken());

        textLines = new Vector();
        int hardLinesCount = hardLines.size();
        for (int i = 0; i < hardLinesCount; i++)
        {
            separateTextToLines(textLines, (String) hardLines.elementAt(i), lineWidth);
        }

    }


    /**
     * Each line is drawn lineHeight below the previous one, and all lines are shifted up by
     * yIncrement pixels.
     */
    public void drawText(Graphics g, Rectangle clipRect, int yIncrement, int anchor, boolean setClip)
    {
        int lineHeight = 0;
        int off = 0;

        clip.x = g.getClipX();
        clip.y = g.getClipY();
        clip.width = g.getClipWidth();
        clip.height = g.getClipHeight();

        if (setClip)
            g.setClip(clipRect.x, clipRect.y, clipRect.width, clipRect.height);

        if (gFont != null)
            lineHeight = gFont.getHeight();
        else if (font != null)
            lineHeight = font.getHeight();

        int size = textLines.size();

        int x = clipRect.x, y = clipRect.y;

        // BOTTOM, VCENTER and HCENTER are tested for bottom, vertical centre and horizontal centre;
        // only the start point moves, and lines still stack downward from it.
        if ((anchor & Graphics.BOTTOM) == Graphics.BOTTOM)
            y = clipRect.getBottom();
        else if ((anchor & Graphics.VCENTER) == Graphics.VCENTER)
            y = clipRect.getCenterY();

        if ((anchor & Graphics.RIGHT) == Graphics.RIGHT)
            x = clipRect.getRight();
        else if ((anchor & Graphics.HCENTER) == Graphics.HCENTER)
            x = clipRect.getCenterX();

        for (int i = 0; i < size; i++)
        {
            if (gFont != null)
                gFont.drawString2(g, (String) textLines.elementAt(i), x, y + off - yIncrement, anchor);
            else if (font != null)
            {
                g.setColor(fontColor);
                g.drawString((String) textLines.elementAt(i), x, y + off - yIncrement, anchor);
            }

            off += lineHeight;
        }

        g.setClip(clip.x, clip.y, clip.width, clip.height);
    }


    public void setFontColor(int color)
    {
        fontColor = color;
    }


    public int getTextHeight()
    {
        int h = 0;
        if (gFont != null)
            h = gFont.getHeight();
        else if (font != null)
            h = font.getHeight();

        // For example, 3 lines in a 12-pixel font give 36.
        return textLines.size() * h;
    }

}
