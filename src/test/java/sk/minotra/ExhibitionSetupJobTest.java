package sk.minotra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;

/** Job 6: PLAY > EXHIBITION > difficulty > sets > surface starts the match; back walks it in reverse. */
@RunWith(MidpRunner.class)
public class ExhibitionSetupJobTest {

	@Test
	public void choicesStartTheMatchAndBackUndoesThem() throws Exception {
		Activity a = Start.launch("en");
		Exhibition.until(() -> ScreenMenu.mode == ScreenMenu.MODE_MAIN_MENU, 30000);
		Start.idle(300);
		Exhibition.choose(a, 355, ScreenMenu.MODE_GAME_TYPE);
		Exhibition.choose(a, 378, ScreenMenu.MODE_DIFFICULTY);
		assertTrue(Common.exhibition);
		// MEDIUM, then the second set row (best of 3)
		Exhibition.choose(a, 429, ScreenMenu.MODE_NUM_OF_SETS);
		assertEquals(1, Common.difficulty);
		Exhibition.choose(a, 429, ScreenMenu.MODE_SURFACE);
		assertEquals(3, Common.numOfSets);
		assertEquals("SURFACE", new String(ScreenMenu.menuTitle));

		int[] back = { ScreenMenu.MODE_NUM_OF_SETS, ScreenMenu.MODE_DIFFICULTY, ScreenMenu.MODE_GAME_TYPE, ScreenMenu.MODE_MAIN_MENU };
		for (int m : back) {
			Start.back(a);
			Exhibition.until(() -> ScreenMenu.mode == m, 15000);
			Start.idle(100);
		}
		// leaving the difficulty menu by back forgets the difficulty
		assertEquals(ScreenMenu.INT_NULL, Common.difficulty);

		// HARD, best of 5, CLAY
		screenGame g = Exhibition.start(a, 480, 480, 456);
		assertEquals(2, Common.difficulty);
		assertEquals(5, Common.numOfSets);
		assertEquals(screenGame.SURFACE_CLAY, Common.surfaceType);
		assertEquals(screenGame.MODE_GAME, screenGame.mode);
		assertEquals(5, g.setScore[1].length);
		assertNotNull(screenGame.sprCourt);
		assertNotNull(g.enemy);
	}
}
