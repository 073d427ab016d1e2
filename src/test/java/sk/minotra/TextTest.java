/*
 * Checks the text layer against the stub graphics: the English and German bundles, the small
 * bitmap font's widths and word wrapping, glyph drawing from a sheet's second row, and
 * Rendering2D's skin painters. The drawing tests build tiny images of known ARGB colours and read
 * single pixels back, so each assertion ties one glyph or skin frame to one pixel.
 */
package sk.minotra;

import static org.junit.Assert.*;

import android.graphics.Bitmap;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.midlet.MIDlet;

import org.junit.Test;
import org.junit.runner.RunWith;

import sk.minotra.graphics.GFont;
import sk.minotra.graphics.Rendering2D;
import sk.minotra.text.PreparedText;
import sk.minotra.text.ResourceBundle;
import sk.minotra.util.Rectangle;

/** Text bundles, the bitmap font's measuring, drawing and word wrapping, and Rendering2D's skins. */
@RunWith(MidpRunner.class)
public class TextTest {

	@Test
	public void bundleLookups() {
		StoreTest.host();
		ResourceBundle en = new ResourceBundle(MIDlet.DEFAULT_MIDLET, "/assets/lang/en/g.csr");
		ResourceBundle de = new ResourceBundle(MIDlet.DEFAULT_MIDLET, "/assets/lang/de/g.csr");
		assertEquals("PLAY", en.getString("PLAY"));
		assertEquals("SPIELEN", de.getString("PLAY"));
		assertEquals("BELAG", de.getString("SURFACE"));
		assertTrue(en.getString("LOST_2").startsWith("Bad luck"));
		// A missing key gives null rather than an exception, whether it is looked up by name or by
		// hash.
		assertNull(en.getString("NO_SUCH_KEY"));
		assertNull(en.getHashedString(12345));
	}

	@SuppressWarnings("unchecked")
	static Vector<String> lines(PreparedText t) throws Exception {
		// Reflection reaches the private textLines field, so renaming that field breaks this
		// helper at run time, not at compile time.
		Field f = PreparedText.class.getDeclaredField("textLines");
		f.setAccessible(true);
		return (Vector<String>) f.get(t);
	}

	@Test
	public void fontWidthsAndWrapping() throws Exception {
		StoreTest.host();
		Resources.initGraphicsDirs(480, 800);
		Resources.loadGFont(Resources.GFONT_SMALL);
		GFont f = Resources.resGFonts[Resources.GFONT_SMALL];
		// the 1424 sheet's table: A 10, B 10, I 2, one pixel between glyphs; unknown glyphs take A's width
		assertEquals(22, f.stringWidth("AB".toCharArray()));
		assertEquals(6, f.stringWidth2("II"));
		assertEquals(32, f.stringWidth2("AB\u2603"));

		// The wrap width is exactly that of "aaa bbb", so a line holds at most two words. The text
		// gives "aaa bbb", "ccc ddd", "eee" and "fff", then an empty line from "\n\n", then "ggg":
		// six lines, so six font heights.
		int w = f.stringWidth("aaa bbb".toCharArray());
		PreparedText t = new PreparedText(f);
		t.prepareText("aaa bbb ccc ddd eee\nfff\n\nggg", w);
		assertEquals(Arrays.asList("aaa bbb", "ccc ddd", "eee", "fff", "", "ggg"), lines(t));
		for (String s : lines(t)) assertTrue(f.stringWidth2(s) <= w);
		assertEquals(6 * f.getHeight(), t.getTextHeight());
	}

	@Test
	public void glyphsOfTheSecondRow() {
		// one-pixel glyphs: A red in the first row, B blue in the second
		int red = 0xffff0000, blue = 0xff0000ff;
		GFont f = new GFont(Image.createRGBImage(new int[] { red, red, blue, blue }, 1, 4, false),
				new char[] { 'A', '\n', 'B' }, new short[] { 1, 1 }, 0, 1);
		Bitmap b = Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888);
		Graphics g = new Graphics(b);
		// Anchor 20 is TOP (16) | LEFT (4) in the stub Graphics, so the glyph's top-left lands at
		// (0, 0).
		f.drawString2(g, "B", 0, 0, 20);
		f.drawChar(g, 1, 0, 'B');
		f.drawChar(g, 2, 0, '\u2603');
		assertEquals(blue, b.getPixel(0, 1));
		assertEquals(blue, b.getPixel(1, 1));
		// The unknown char drawn at column 2 leaves that pixel at the bitmap's initial 0.
		assertEquals(0, b.getPixel(2, 1));
	}

	@Test
	public void skinsKeepTheirPartsWhateverTheClip() {
		// a 3x3 sheet of one-pixel frames; frame n is the colour n + 1
		int[] px = new int[9];
		// Since | binds after +, frame i gets the opaque colour 0xff000000 | (i + 1).
		for (int i = 0; i < 9; i++) px[i] = 0xff000000 | i + 1;
		Image sheet = Image.createRGBImage(px, 3, 3, false);
		Sprite skin = new Sprite(sheet, 1, 1);
		Bitmap b = Bitmap.createBitmap(3, 3, Bitmap.Config.ARGB_8888);
		Graphics g = new Graphics(b);
		// Each clip admits one pixel, and each painter must still put the right part there. The
		// 3HV box puts frame 0 (colour 1) at its top-left corner, and the 3H row puts frame 2
		// (colour 3) at its right end. 1V shows the sheet's own pixel at (1, 2), which is colour
		// 8.
		g.setClip(0, 0, 1, 1);
		Rendering2D.paintImageFromSkin3HV(g, skin, new Rectangle(0, 0, 3, 3));
		g.setClip(2, 1, 1, 1);
		Rendering2D.paintImageFromSkin3H(g, skin, new Rectangle(0, 1, 3, 1));
		g.setClip(1, 2, 1, 1);
		Rendering2D.paintImageFromSkin1V(g, sheet, new Rectangle(0, 0, 3, 3));
		assertEquals(0xff000001, b.getPixel(0, 0));
		assertEquals(0xff000003, b.getPixel(2, 1));
		assertEquals(0xff000008, b.getPixel(1, 2));
	}
}
