package sk.minotra.graphics;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import sk.minotra.util.Rectangle;

/**
 * Zakladna trieda na paintovanie zakladnych objektov nakresleneho skinu
 */
public class Rendering2D {

    /**
     * Vykresli skin ako obrazok sa sklada z 3 casti <br>
     * 1. cast vlavo<br>
     * 2. cast stred<br>
     * 3. cast vpravo<br>
     * <br>
     *  +---------+<br>
     *  |1|  2  |3|<br>
     *  +---------+<br>
     * @param g tam kde sa vykresluje
     * @param skin skin ktory vykreslujeme
     * @param bounds oblast kde sa vykresluje
     */
    public static void paintImageFromSkin3H(Graphics g, Sprite skin, Rectangle bounds) {

        // A Sprite's frames all share one size, so the width read here applies to frame 0, 1 and
        // 2.
        int skinWidth = skin.getWidth();
        skin.setFrame(1);

        // The middle frame 1 is tiled between the two end caps, from the end of the left cap to
        // the start of the right cap.
        int stepX = bounds.x + skin.getWidth();
        int toHorizontal = bounds.getRight() - skin.getWidth();

        Rectangle view = new Rectangle(g.getClipX(), g.getClipY(), g.getClipWidth(), g.getClipHeight());
        // The tiling is clipped to the middle strip crossed with the current clip. This stops the
        // last tile spilling over the right cap.
        Rectangle r = new Rectangle(stepX, bounds.y, toHorizontal - stepX, skin.getHeight());

        Rectangle intersect = view.getIntersectsRectangle(r);

        // When the middle strip is outside the clip, only the caps are drawn.
        if (intersect != null) {

            g.setClip(intersect.x, intersect.y, intersect.width, intersect.height);

            while (stepX < toHorizontal)
            {
                skin.setPosition(stepX, bounds.y);
                skin.paint(g);

                stepX += skinWidth;
            }

            // The clip is restored before the caps so that they can paint outside the middle
            // strip.
            g.setClip(view.x, view.y, view.width, view.height);
        }

        skin.setFrame(0);
        skin.setPosition(bounds.x, bounds.y);
        skin.paint(g);

        skin.setFrame(2);
        skin.setPosition(bounds.getRight() - skin.getWidth(), bounds.y);
        skin.paint(g);

        g.setClip(view.x, view.y, view.width, view.height);
    }

    /**
     * Vykresli skin zvisle ako obrazok sa sklada z 3 casti <br>
     * 1. cast hore<br>
     * 2. cast stred<br>
     * 3. cast dole<br>
     * <br>
     *  +-+<br>
     *  |1|<br>
     *  |2|<br>
     *  |3|<br>
     *  +-+<br>
     *
     * @param g tam kde sa vykresluje
     * @param skin skin ktory vykreslujeme
     * @param bounds oblast kde sa vykresluje
     */
    public static void paintImageFromSkin3V(Graphics g, Sprite skin, Rectangle bounds) {

        // A Sprite's frames all share one size, so one height serves the top cap, the middle and
        // the bottom cap.
        int skinHeight = skin.getHeight();
        skin.setFrame(1);
        int stepY = bounds.y + skin.getHeight();
        int toVertical = bounds.getBottom() - skin.getHeight();

        Rectangle view = new Rectangle(g.getClipX(), g.getClipY(), g.getClipWidth(), g.getClipHeight());
        // The tiling is clipped to the middle strip crossed with the current clip. This keeps the
        // last tile off the bottom cap.
        Rectangle r = new Rectangle(bounds.x, stepY, skin.getWidth(), toVertical - stepY);

        Rectangle intersect = view.getIntersectsRectangle(r);

        if (intersect != null)
        {
            g.setClip(intersect.x, intersect.y, intersect.width, intersect.height);

            while (stepY < toVertical)
            {
                skin.setPosition(bounds.x, stepY);
                skin.paint(g);

                stepY += skinHeight;
            }

            // The clip is restored so that the caps at either end are not cut by the middle
            // strip's clip.
            g.setClip(view.x, view.y, view.width, view.height);
        }

        skin.setFrame(0);
        skin.setPosition(bounds.x, bounds.y);
        skin.paint(g);

        skin.setFrame(2);
        skin.setPosition(bounds.x, bounds.getBottom() - skin.getHeight());
        skin.paint(g);


        g.setClip(view.x, view.y, view.width, view.height);
    }

    /**
     * Vykresli skin ako obrazok sa sklada z 1 casti <br>
     * +---+<br>
     * |1|1|<br>
     * +---+<br>
     *
     * @param g tam kde sa vykresluje
     * @param skin skin ktory vykreslujeme
     * @param bounds oblast kde sa vykresluje
     */
    public static void paintImageFromSkin1H(Graphics g, Image skin, Rectangle bounds) {

        int skinWidth = skin.getWidth();

        Rectangle view = new Rectangle(g.getClipX(), g.getClipY(), g.getClipWidth(), g.getClipHeight());
        // If bounds lies outside the clip, nothing is painted.
        Rectangle intersect = view.getIntersectsRectangle(bounds);

        if (intersect != null)
        {
            g.setClip(intersect.x, intersect.y, intersect.width, intersect.height);

            // Tiles are counted from bounds.x, so the pattern stays fixed to the bounds whatever
            // the clip is. Tiles ending before the visible area are skipped.
            int stepX = bounds.x;
            int toHorizontal = intersect.getRight();
            while (stepX < toHorizontal)
            {
                // vykresluju sa len tie kt. nachazdzaju vyrezu
                if (stepX + skinWidth >= intersect.x)
                    g.drawImage(skin, stepX, bounds.y, 20);
                stepX += skinWidth;
            }

            g.setClip(view.x, view.y, view.width, view.height);
        }
    }

    /**
     * Vykresli skin ako obrazok sa sklada z 1 casti <br>
     * +-+<br>
     * |1|<br>
     * |1|<br>
     * |1|<br>
     * +-+<br>
     *
     * @param g tam kde sa vykresluje
     * @param skin skin ktory vykreslujeme
     * @param bounds oblast kde sa vykresluje
     */
    public static void paintImageFromSkin1V(Graphics g, Image skin, Rectangle bounds) {

        int skinHeight = skin.getHeight();

        Rectangle view = new Rectangle(g.getClipX(), g.getClipY(), g.getClipWidth(), g.getClipHeight());
        Rectangle intersect = view.getIntersectsRectangle(bounds);

        if (intersect != null)
        {
            g.setClip(intersect.x, intersect.y, intersect.width, intersect.height);

            // Tiles are counted from bounds.y, so the pattern stays fixed to the bounds whatever
            // the clip is.
            int stepY = bounds.y;
            int toVertical = intersect.getBottom();
            while (stepY < toVertical)
            {
                g.drawImage(skin, bounds.x, stepY, 20);
                stepY += skinHeight;
            }

            g.setClip(view.x, view.y, view.width, view.height);
        }
    }

    /**
     * Vykresli skin ako obrazok sa sklada z 9 casti <br>
     *
     * +-----+<br>
     * |1|2|3|<br>
     * |4|5|6|<br>
     * |7|8|9|<br>
     * +-----+<br>
     *
     * @param g tam kde sa vykresluje
     * @param skin skin ktory vykreslujeme
     * @param bounds oblast kde sa vykresluje
     */
    public static void paintImageFromSkin3HV(Graphics g, Sprite skin, Rectangle bounds)
    {
        // The sprite holds a 3x3 grid of frames numbered 0 to 8 row by row: 0, 2, 6 and 8 are
        // corners, 1 and 7 are the top and bottom edges, 3 and 5 are the left and right edges, and
        // 4 is the centre.
        int skinWidth = skin.getWidth();
        int skinHeight = skin.getHeight();

        int startX = bounds.x + skinWidth;
        int startY = bounds.y + skinHeight;

        int stepX = startX;
        int stepY = startY;


        int toHorizontal = bounds.getRight() - skinWidth;
        int toVertical = bounds.getBottom() - skinHeight;

        Rectangle view = new Rectangle(g.getClipX(), g.getClipY(), g.getClipWidth(), g.getClipHeight());
        // The top and bottom edges are clipped to the columns between the corners, so the last
        // tile cannot overdraw a corner.
        Rectangle r = new Rectangle(startX, bounds.y, bounds.width - skinWidth * 2, bounds.height);

        Rectangle intersect = view.getIntersectsRectangle(r);

        if (intersect != null)
        {

            g.setClip(intersect.x, intersect.y, intersect.width, intersect.height);

            while (stepX < toHorizontal)
            {
                skin.setFrame(1);
                skin.setPosition(stepX, bounds.y);
                skin.paint(g);

                skin.setFrame(7);
                skin.setPosition(stepX, toVertical);
                skin.paint(g);

                stepX += skinWidth;
            }
        }

        r.x = bounds.x;
        r.y = startY;
        r.width = bounds.width;
        // The left and right edges are clipped to the rows between the corners.
        r.height = bounds.height - skinHeight * 2;

        intersect = view.getIntersectsRectangle(r);

        if (intersect != null)
        {
            g.setClip(intersect.x, intersect.y, intersect.width, intersect.height);

            while (stepY < toVertical)
            {
                skin.setFrame(3);
                skin.setPosition(bounds.x, stepY);
                skin.paint(g);

                skin.setFrame(5);
                skin.setPosition(toHorizontal, stepY);
                skin.paint(g);

                stepY += skinHeight;
            }
        }

        // The clip is restored so that the corners, which lie outside both edge clips, can
        // paint.
        g.setClip(view.x, view.y, view.width, view.height);

        skin.setFrame(0);
        skin.setPosition(bounds.x, bounds.y);
        skin.paint(g);

        skin.setFrame(2);
        skin.setPosition(bounds.getRight() - skinWidth, bounds.y);
        skin.paint(g);

        skin.setFrame(6);
        skin.setPosition(bounds.x, bounds.getBottom() - skinHeight);
        skin.paint(g);

        skin.setFrame(8);
        skin.setPosition(bounds.getRight() - skinWidth, bounds.getBottom() - skinHeight);
        skin.paint(g);

        r.x = startX;
        r.y = startY;
        // The centre area is the bounds minus one tile width on each side and one tile
        // height on top and bottom. For example, bounds 50x40 with 10x10 tiles leave a
        // 30x20 centre starting 10 px in.
        r.width = bounds.width - skinWidth * 2;
        r.height = bounds.height - skinHeight * 2;

        intersect = view.getIntersectsRectangle(r);
        if (intersect != null)
        {

            g.setClip(intersect.x, intersect.y, intersect.width, intersect.height);

            int count = 0;
            stepX = startX;
            stepY = startY;

            while (stepX < toHorizontal)
            {

                while (stepY < toVertical)
                {
                    count++;

                    skin.setFrame(4);
                    skin.setPosition(stepX, stepY);
                    skin.paint(g);

                    stepY += skinHeight;
                }

                stepX += skinWidth;
                // Each column starts again at the first row below the top edge.
                stepY = bounds.y + skinHeight;
            }

            g.setClip(view.x, view.y, view.width, view.height);
        }
    }

    /**
     * Vykresli skin ako obrazok sa sklada z 1 casti <br>
     *
     * +---+<br>
     * |1|1|<br>
     * |1|1|<br>
     * +---+<br>
     *
     * @param g tam kde sa vykresluje
     * @param skin skin ktory vykreslujeme
     * @param bounds oblast kde sa vykresluje
     */
    public static void paintImageFromSkin1HV(Graphics g, Image skin, Rectangle bounds)
    {
        int skinWidth = skin.getWidth();
        int skinHeight = skin.getHeight();

        Rectangle view = new Rectangle(g.getClipX(), g.getClipY(), g.getClipWidth(), g.getClipHeight());
        Rectangle intersect = view.getIntersectsRectangle(bounds);

        if (intersect != null)
        {
            g.setClip(intersect.x, intersect.y, intersect.width, intersect.height);

            // The grid is anchored at the bounds corner so that tiles line up whatever the clip
            // is.
            int stepX = bounds.x;
            int stepY = bounds.y;
            int toHorizontal = intersect.getRight();
            int toVertical = intersect.getBottom();

            while (stepY < toVertical) {
                while (stepX < toHorizontal) {
                    // vykresluju sa len tie skiny ktore sa pretinaju s vyrezom
                    if (stepX + skinWidth >= intersect.x && stepY + skinHeight >= intersect.y)
                        g.drawImage(skin, stepX, stepY, 20);
                    stepX += skinWidth;
                }
                stepY += skinHeight;
                // Each row starts again at the left of bounds.
                stepX = bounds.x;
            }

            g.setClip(view.x, view.y, view.width, view.height);
        }
    }
}
