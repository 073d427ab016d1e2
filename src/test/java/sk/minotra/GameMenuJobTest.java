package sk.minotra;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;

/** Job 9: the in-game menu: instructions, sound toggle, main menu with NO/YES, resume. */
@RunWith(MidpRunner.class)
public class GameMenuJobTest {

	/** Taps once the match takes touches again (it ignores them for a few ticks after a soft key). */
	static void tap(Activity a, screenGame g, int x, int y) throws InterruptedException {
		Exhibition.until(() -> g.pointerCounter == 0, 3000);
		Start.tap(a, x, y);
	}

	/** Taps row i of the in-game menu, counted below its title. */
	static void row(Activity a, screenGame g, int i) throws InterruptedException {
		tap(a, g, 60, g.menuY + (g.menuItemH + 1) * (i + 1) + g.menuItemH / 2);
	}

	static void mode(int m) throws InterruptedException {
		Exhibition.until(() -> screenGame.mode == m, 3000);
	}

	@Test
	public void menuPausesTogglesSoundAndLeaves() throws Exception {
		Activity a = Start.launch("en");
		// EASY, one set, INDOOR
		screenGame g = Exhibition.start(a, 378, 378, 405);
		Exhibition.readyToServe(g);
		tap(a, g, 440, 776);
		mode(screenGame.MODE_MENU);
		// the match stands still while the menu is up
		int ticks = g.updateCounter;
		Start.idle(500);
		assertEquals(ticks, g.updateCounter);

		row(a, g, 0);
		mode(screenGame.MODE_INSTRUCTIONS);
		Start.back(a);
		mode(screenGame.MODE_MENU);

		boolean on = MainCanvas.soundManager.IsSoundOn();
		row(a, g, 1);
		Exhibition.until(() -> MainCanvas.soundManager.IsSoundOn() != on, 3000);
		assertEquals(MainCanvas.texts.getString("SOUNDS") + " " + MainCanvas.texts.getString(on ? "OFF" : "ON"), new String(g.menuItems[1]));

		row(a, g, 2);
		mode(screenGame.MODE_QUIT);
		// below YES there is no row to select
		row(a, g, 2);
		assertEquals(screenGame.INT_NULL, screenGame.menuSelected);
		row(a, g, 0); // NO
		mode(screenGame.MODE_MENU);
		tap(a, g, 440, 776); // resume
		mode(screenGame.MODE_GAME);
		Exhibition.until(() -> g.updateCounter != ticks, 2000);

		tap(a, g, 440, 776);
		mode(screenGame.MODE_MENU);
		row(a, g, 2);
		mode(screenGame.MODE_QUIT);
		row(a, g, 1); // YES
		Exhibition.until(() -> Exhibition.screen() instanceof ScreenMenu && ScreenMenu.mode == ScreenMenu.MODE_MAIN_MENU, 5000);
	}
}
