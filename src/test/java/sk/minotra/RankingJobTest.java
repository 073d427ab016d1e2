package sk.minotra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;

/** Job 12: the rankings table with the player's row, scrolled when it is longer than the window. */
@RunWith(MidpRunner.class)
public class RankingJobTest {
	@Test
	public void rankingsShowPlayerRowAndScroll() throws Exception {
		Activity a = ChampionshipJobTest.toTournament(0);
		ChampionshipJobTest.pick(a, ScreenMenu.MODE_TOURNAMENT, 1);
		ChampionshipJobTest.until(() -> ScreenMenu.mode == ScreenMenu.MODE_RANKING);
		ScreenMenu m = (ScreenMenu) ChampionshipJobTest.active();
		assertEquals("RANKINGS 2017", new String(m.strRankingSeason));
		// a new championship: the player has the fewest points, the last of the 16 rows
		assertEquals(15, ScreenMenu.playerPosition);
		assertTrue(m.strInstructions.startsWith("1. " + screenGame.playerNames[0] + "\n"));
		assertTrue(m.strInstructions.endsWith("16. " + screenGame.playerNames[15] + "\n"));
		assertTrue(m.strRanking.startsWith("7200\n"));
		assertTrue(m.strRanking.endsWith("\n800\n"));
		// the player's row is lit white behind its text, the row above is not
		Start.idle(200);
		int fh = Resources.resGFonts[2].getHeight();
		int x = m.rectInstr.x + m.rectInstr.width / 2, y = m.rectInstr.y + fh * 15 + 2;
		Bitmap shot = Start.screen(a);
		assertEquals(0xffffffff, shot.getPixel(x, y));
		assertNotEquals(0xffffffff, shot.getPixel(x, y - fh));

		// 16 rows fit at 480x800: a drag does not move the table
		Start.drag(a, 240, 500, 240, 150);
		assertEquals(0, m.instMove);
		// in a window shorter than the table, dragging up scrolls it to its end, and back down
		ScreenMenu.instTextH = fh * 6;
		Start.idle(200);
		int top = m.rectInstr.y + 5, bottom = m.rectInstr.y + fh * 6 - 5;
		Start.drag(a, 240, bottom, 240, top);
		assertEquals(bottom - top, m.instMove);
		Start.drag(a, 240, bottom, 240, top);
		Start.drag(a, 240, bottom, 240, top);
		assertEquals(m.txtInstructions.getTextHeight() - fh * 6, m.instMove);
		for (int i = 0; i < 3; i++) Start.drag(a, 240, top, 240, bottom);
		assertEquals(0, m.instMove);

		// a touch on the third row of the window selects nothing (the screen measured two rows)
		int h = Resources.resSprs[20].getHeight() + ScreenMenu.MENU_SPACING;
		m.pointerPressed(60, ScreenMenu.menuY + h * 3 + h / 2);
		assertEquals(ScreenMenu.INT_NULL, m.menuSelected);

		ChampionshipJobTest.softRight(a);
		ChampionshipJobTest.until(() -> ScreenMenu.mode == ScreenMenu.MODE_TOURNAMENT);
	}
}
