package sk.minotra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;

/** Job 10: PLAY > TUTORIAL: five good tries per exercise, counters, GOOD banner, completion. */
@RunWith(MidpRunner.class)
public class TutorialJobTest {
	screenGame g;

	/** Serves (tap, tap) until the count of good serves reaches n. */
	void serveUntil(Activity a, int n) throws Exception {
		for (int i = 0; i < 5 && screenGame.goodServeCount < n; i++) {
			ChampionshipJobTest.until(() -> g.player.getState() == 10 && !screenGame.gameInterruption);
			ChampionshipJobTest.tapGame(a, 240, 400);
			Start.tap(a, 240, 400);
			ChampionshipJobTest.until(() -> screenGame.goodServeCount >= n || screenGame.gameInterruption);
		}
	}

	@Test
	public void goodTriesCountToCompletion() throws Exception {
		Activity a = Start.launch("en");
		ChampionshipJobTest.pick(a, ScreenMenu.MODE_MAIN_MENU, 0);
		ChampionshipJobTest.pick(a, ScreenMenu.MODE_GAME_TYPE, 2);
		ChampionshipJobTest.until(() -> ScreenMenu.mode == ScreenMenu.MODE_TUTORIAL);
		String[] items = { "SERVING", "HITTING", "AIMING", "LOBBING" };
		for (int i = 0; i < 4; i++) assertEquals(items[i], new String(ScreenMenu.menuItems[i]));
		ChampionshipJobTest.pick(a, ScreenMenu.MODE_TUTORIAL, 0);
		// the serving exercise opens with its instructions
		ChampionshipJobTest.until(() -> ChampionshipJobTest.active() instanceof screenGame && screenGame.showTutorialTable);
		g = (screenGame) ChampionshipJobTest.active();
		assertTrue(screenGame.tutorial);
		assertEquals(0, screenGame.tutorialStep);
		assertEquals(" 0/5 ", new String(g.messageStr));
		ChampionshipJobTest.tapGame(a, 40, 785);
		assertFalse(screenGame.showTutorialTable);

		// a good serve counts, with the GOOD banner
		serveUntil(a, 1);
		assertEquals(" 1/5 ", new String(g.messageStr));
		assertTrue(g.messageCounter > 0);
		Bitmap shot = Start.screen(a);
		assertEquals(shot.getPixel(225, 20), shot.getPixel(200, 385));
		// the fifth good serve leads on to hitting
		screenGame.goodServeCount = 4;
		serveUntil(a, 5);
		ChampionshipJobTest.until(() -> screenGame.tutorialStep == 1 && screenGame.showTutorialTable);
		assertEquals(" 0/5 ", new String(g.messageStr));

		// the last lob: a swipe up after the machine's ball bounces
		screenGame.tutorialStep = 3;
		screenGame.goodLobCount = 4;
		ChampionshipJobTest.tapGame(a, 40, 785);
		for (int i = 0; i < 5 && screenGame.goodLobCount < 5; i++) {
			// walk towards the machine's ball, then swipe up once it has bounced
			ChampionshipJobTest.until(() -> !screenGame.gameInterruption && g.ballX == screenGame.INT_NULL);
			ChampionshipJobTest.tapGame(a, 220, 610);
			ChampionshipJobTest.until(() -> g.dropBall == 1 && g.hitBall);
			Start.drag(a, 240, 600, 240, 300);
			ChampionshipJobTest.until(() -> screenGame.goodLobCount == 5 || screenGame.gameInterruption);
		}
		ChampionshipJobTest.until(() -> screenGame.tutorialStep == 4 && screenGame.showTutorialTable);
		// completion: the left key returns to the main menu
		ChampionshipJobTest.tapGame(a, 40, 785);
		ChampionshipJobTest.until(() -> ChampionshipJobTest.active() instanceof ScreenMenu && ScreenMenu.mode == ScreenMenu.MODE_MAIN_MENU);
	}
}
