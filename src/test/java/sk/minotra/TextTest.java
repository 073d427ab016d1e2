package sk.minotra;

import static org.junit.Assert.*;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Vector;

import javax.microedition.midlet.MIDlet;

import org.junit.Test;
import org.junit.runner.RunWith;

import sk.minotra.graphics.GFont;
import sk.minotra.text.PreparedText;
import sk.minotra.text.ResourceBundle;

/** Text bundles, the bitmap font's measuring and word wrapping. */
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
		assertNull(en.getString("NO_SUCH_KEY"));
	}

	@SuppressWarnings("unchecked")
	static Vector<String> lines(PreparedText t) throws Exception {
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

		int w = f.stringWidth("aaa bbb".toCharArray());
		PreparedText t = new PreparedText(f);
		t.prepareText("aaa bbb ccc ddd eee\nfff\n\nggg", w);
		assertEquals(Arrays.asList("aaa bbb", "ccc ddd", "eee", "fff", "", "ggg"), lines(t));
		for (String s : lines(t)) assertTrue(f.stringWidth2(s) <= w);
		assertEquals(6 * f.getHeight(), t.getTextHeight());
	}
}
