package sk.minotra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * Job 13: a cup round: bracket, intro window, match, then the next round after a win, or the next
 * cup after a loss (a new season after the last cup), with ATP points, saved in store "B".
 */
@RunWith(MidpRunner.class)
public class CupJobTest {
	static final int NULL = ScreenMenu.INT_NULL;

	/** From the bracket: starts the match and closes its intro window. */
	static screenGame play(Activity a) throws Exception {
		ChampionshipJobTest.until(() -> ScreenMenu.mode == ScreenMenu.MODE_PRE_MATCH);
		ChampionshipJobTest.softLeft(a);
		ChampionshipJobTest.until(() -> ChampionshipJobTest.active() instanceof screenGame && screenGame.gameInterruption);
		screenGame g = (screenGame) ChampionshipJobTest.active();
		assertTrue(g.showChampionshipTable);
		ChampionshipJobTest.tapGame(a, 40, 785);
		assertFalse(g.showChampionshipTable);
		return g;
	}

	@Test
	public void roundsCupsAndSeasons() throws Exception {
		Activity a = ChampionshipJobTest.toTournament(0);
		ChampionshipJobTest.pick(a, ScreenMenu.MODE_TOURNAMENT, 0);
		ChampionshipJobTest.until(() -> ScreenMenu.mode == ScreenMenu.MODE_PRE_MATCH);
		// the first round: the player on top against the opponent of the match
		assertEquals(15, Common.tournamentRoster[0][0]);
		assertEquals(Common.tournamentRoster[1][0], Common.Oponent);
		assertEquals(NULL, Common.tournamentRoster[0][8]);

		screenGame g = play(a);
		assertEquals(3, Common.surfaceType);
		assertEquals(0, ChampionshipJobTest.saved()[1]);
		// at 5-0, 40-0 the player takes the last point
		MatchEndJobTest.lastPoint(g, g.PLAYER);
		assertEquals("YOU WIN", new String(screenGame.winTitle));
		// next round: the winners go on in the bracket, and it is saved
		ChampionshipJobTest.tapGame(a, 40, 785);
		ChampionshipJobTest.until(() -> ChampionshipJobTest.active() instanceof ScreenMenu && ScreenMenu.mode == ScreenMenu.MODE_PRE_MATCH);
		assertEquals(1, Common.championshipGrade);
		assertEquals(15, Common.tournamentRoster[0][8]);
		assertEquals(Common.tournamentRoster[1][8], Common.Oponent);
		int[] save = ChampionshipJobTest.saved();
		assertEquals(1, save[1]);
		assertEquals(15, ChampionshipJobTest.slot(save, 8, 0));
		int second = Common.Oponent;

		// a loss in the last cup of the season
		Common.cup = 3;
		g = play(a);
		assertEquals(2, Common.surfaceType);
		MatchEndJobTest.lastPoint(g, g.ENEMY);
		assertEquals("YOU LOST", new String(screenGame.winTitle));
		ChampionshipJobTest.tapGame(a, 40, 785);
		ChampionshipJobTest.until(() -> ScreenMenu.mode == ScreenMenu.MODE_TOURNAMENT);
		// the cup's points: the player reached the second round, its winner went further
		assertEquals(1, screenGame.playerATPPoints[15][3]);
		assertTrue(screenGame.playerATPPoints[second][3] >= 2);
		// a new season starts with the first cup and an empty bracket, saved
		assertEquals(0, Common.cup);
		assertEquals(1, Common.season);
		assertEquals(0, Common.championshipGrade);
		save = ChampionshipJobTest.saved();
		assertEquals(0, save[0]);
		assertEquals(1, save[9]);
		assertEquals(1, save[72 + 4 * 15 + 3]);
		for (int m = 0; m < 15; m++) {
			assertEquals(NULL, Common.tournamentRoster[0][m]);
			assertEquals(NULL, ChampionshipJobTest.slot(save, m, 1));
		}
		ChampionshipJobTest.pick(a, ScreenMenu.MODE_TOURNAMENT, 1);
		ChampionshipJobTest.until(() -> ScreenMenu.mode == ScreenMenu.MODE_RANKING);
		assertEquals("RANKINGS 2018", new String(((ScreenMenu) ChampionshipJobTest.active()).strRankingSeason));
	}
}
