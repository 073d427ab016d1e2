package sk.minotra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import java.lang.reflect.Field;
import java.util.Vector;

import org.junit.Test;
import org.junit.runner.RunWith;

import sk.minotra.text.PreparedText;

/** Job 8: the last point opens YOU LOST / YOU WIN with the case's text; the left soft key leaves to the main menu. */
@RunWith(MidpRunner.class)
public class MatchEndJobTest {

	/** The words of the result window's text. */
	@SuppressWarnings("unchecked")
	static String shown(screenGame g) throws Exception {
		Field f = PreparedText.class.getDeclaredField("textLines");
		f.setAccessible(true);
		return String.join(" ", (Vector<String>) f.get(g.tutorialPreparedText)).replaceAll("\\s+", " ").trim();
	}

	static String text(String... keys) {
		String s = "";
		for (String k : keys) s += MainCanvas.texts.getString(k);
		return s.replaceAll("\\s+", " ").trim();
	}

	/**
	 * One set at 5-0 in games and 40-0 in points (gamePoints[0] is the server's: the player serves
	 * the first game) for the side that then takes the last point through the game's own scoring.
	 */
	static void lastPoint(screenGame g, int side) throws Exception {
		Exhibition.readyToServe(g);
		int row = side == g.PLAYER ? 1 : 0;
		g.setScore[row][0] = 5;
		g.gamePoints[side == g.PLAYER ? 0 : 1] = 3;
		g.addScore(side);
		assertEquals(side, g.winner);
	}

	/** The left soft key leaves to the main menu, which still runs: PLAY opens its menu. */
	static void leave(Activity a) throws Exception {
		Start.idle(300);
		Start.tap(a, 48, 776);
		Exhibition.until(() -> Exhibition.screen() instanceof ScreenMenu && ScreenMenu.mode == ScreenMenu.MODE_MAIN_MENU, 15000);
		Start.idle(300);
		Exhibition.choose(a, 355, ScreenMenu.MODE_GAME_TYPE);
	}

	@Test
	public void lostThenWonExhibitionReturnsToTheMenu() throws Exception {
		Activity a = Start.launch("en");
		// EASY, one set, GRASS
		screenGame g = Exhibition.start(a, 378, 378, 507);
		lastPoint(g, g.ENEMY);
		assertEquals("YOU LOST", new String(screenGame.winTitle));
		String lost = shown(g);
		assertTrue(lost, lost.equals(text("LOST_1")) || lost.equals(text("LOST_2")));
		leave(a);

		g = Exhibition.fromGameType(a, 378, 378, 507);
		lastPoint(g, g.PLAYER);
		assertEquals("YOU WIN", new String(screenGame.winTitle));
		assertEquals(text("WIN_BASE", "WIN_EASY"), shown(g));
		leave(a);
	}
}
