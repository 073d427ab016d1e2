package sk.minotra;

import static org.junit.Assert.*;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;

/** Back from an exhibition, the main menu shows its own title, laid out for its own rows. */
@RunWith(MidpRunner.class)
public class MenuReturnTest {

	@Test
	public void mainMenuTitleAfterExhibition() throws Exception {
		Activity a = Start.launch("en");
		// PLAY, EXHIBITION, EASY, 1 set, HARD COURT
		screenGame g = Exhibition.start(a, 378, 378, 378);
		assertEquals("SURFACE", new String(ScreenMenu.menuTitle));
		Start.idle(500);
		while (g.winner == screenGame.INT_NULL) g.addScore(g.PLAYER);
		Start.idle(500);
		// left soft key leaves the finished match
		Start.tap(a, 48, 776);
		Exhibition.until(() -> Exhibition.screen() instanceof ScreenMenu, 10000);
		assertEquals(ScreenMenu.MODE_MAIN_MENU, ScreenMenu.mode);
		assertSame(ScreenMenu.tenisTitle, ScreenMenu.menuTitle);
		assertEquals(ScreenMenu.mainMenuItems.length + 1, ScreenMenu.itemW.length);
		assertEquals(ScreenMenu.getItemW(ScreenMenu.tenisTitle, Resources.resGFonts[4]), ScreenMenu.itemW[0]);
	}
}
