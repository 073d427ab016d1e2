package sk.minotra;

import static org.junit.Assert.*;

import android.app.Activity;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;

/** Back from an exhibition, the main menu shows its own title, laid out for its own rows. */
@RunWith(MidpRunner.class)
public class MenuReturnTest {

	@Test
	public void mainMenuTitleAfterExhibition() throws Exception {
		Activity a = Start.launch("en");
		Field f = MainCanvas.class.getDeclaredField("activeScreen");
		f.setAccessible(true);
		for (int i = 0; i < 100 && ScreenMenu.mode != ScreenMenu.MODE_MAIN_MENU; i++) Start.idle(100);
		// PLAY, EXHIBITION, EASY, 1 set, HARD COURT, each once its menu has slid in
		for (int y : new int[] { 355, 355, 378, 378, 378 }) {
			int mode = ScreenMenu.mode;
			Start.idle(800);
			Start.tap(a, 60, y);
			for (int i = 0; i < 30 && ScreenMenu.mode == mode; i++) Start.idle(100);
		}
		assertEquals("SURFACE", new String(ScreenMenu.menuTitle));
		for (int i = 0; i < 100 && !(f.get(null) instanceof screenGame); i++) Start.idle(100);
		Start.idle(500);
		screenGame g = (screenGame) f.get(null);
		while (g.winner == screenGame.INT_NULL) g.addScore(g.PLAYER);
		Start.idle(500);
		// left soft key leaves the finished match
		Start.tap(a, 48, 776);
		Start.idle(500);
		assertEquals(ScreenMenu.MODE_MAIN_MENU, ScreenMenu.mode);
		assertSame(ScreenMenu.tenisTitle, ScreenMenu.menuTitle);
		assertEquals(ScreenMenu.mainMenuItems.length + 1, ScreenMenu.itemW.length);
		assertEquals(ScreenMenu.getItemW(ScreenMenu.tenisTitle, Resources.resGFonts[4]), ScreenMenu.itemW[0]);
	}
}
