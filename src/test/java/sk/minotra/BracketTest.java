package sk.minotra;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import javax.microedition.midlet.MIDlet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import sk.minotra.text.ResourceBundle;

/** The championship's rules: the draw, who goes through, the cup's points and the ranking. */
@RunWith(MidpRunner.class)
public class BracketTest {
	static final int NULL = ScreenMenu.INT_NULL;
	int[][] roster = Common.tournamentRoster;
	int[][] points = screenGame.playerATPPoints;

	@Before
	public void newChampionship() {
		for (int i = 0; i < 16; i++) points[i] = screenGame.defaultATPPoints[i].clone();
		for (int[] side : roster) Arrays.fill(side, NULL);
		Common.cup = Common.championshipGrade = 0;
		Common.win = false;
		ScreenMenu.addPoints();
	}

	boolean plays(int p, int m) {
		return roster[0][m] == p || roster[1][m] == p;
	}

	@Test
	public void winnerIsThePlayersResultOrDrawnByPoints() {
		Common.win = true;
		assertEquals(15, ScreenMenu.getWinner(15, 3));
		assertEquals(15, ScreenMenu.getWinner(3, 15));
		Common.win = false;
		points[0] = new int[] { 4, 4, 4, 4 };
		points[1] = new int[] { 0, 0, 0, 0 };
		points[2] = points[3] = new int[] { 1, 1, 1, 1 };
		boolean[] won = new boolean[16];
		for (int i = 0; i < 300; i++) {
			// the player lost: the other side goes through, even with the same points
			assertEquals(1, ScreenMenu.getWinner(15, 1));
			assertEquals(1, ScreenMenu.getWinner(1, 15));
			// ten times the points always win, on either side
			assertEquals(0, ScreenMenu.getWinner(0, 1));
			assertEquals(0, ScreenMenu.getWinner(1, 0));
			won[ScreenMenu.getWinner(2, 3)] = true;
		}
		assertTrue(won[2] && won[3]);
	}

	@Test
	public void drawHoldsEveryoneOnceAndRoundsTakeTheWinners() {
		ScreenMenu.generateRoster(ScreenMenu.GRADE_8);
		assertEquals(15, roster[0][0]);
		assertEquals(roster[1][0], Common.Oponent);
		boolean[] seen = new boolean[16];
		for (int m = 0; m < 8; m++) {
			for (int[] side : roster) {
				assertFalse(seen[side[m]]);
				seen[side[m]] = true;
			}
		}
		// a round already drawn is kept
		int[] first = roster[1].clone();
		ScreenMenu.generateRoster(ScreenMenu.GRADE_8);
		assertArrayEquals(first, roster[1]);
		// each later match takes the winners of the two before it; the player won them all
		Common.win = true;
		int[] base = { 0, 8, 12, 14 };
		for (int grade = 1; grade <= 3; grade++) {
			ScreenMenu.generateRoster(grade);
			for (int m = base[grade]; m < base[grade] + (8 >> grade); m++) {
				int before = base[grade - 1] + 2 * (m - base[grade]);
				assertTrue(plays(roster[0][m], before));
				assertTrue(plays(roster[1][m], before + 1));
			}
			assertEquals(15, roster[0][base[grade]]);
			assertEquals(roster[1][base[grade]], Common.Oponent);
		}
	}

	@Test
	public void lossPlaysTheCupOutAndRanksItsPoints() {
		new MIDlet() {
			protected void startApp() {
			}

			protected void pauseApp() {
			}

			protected void destroyApp(boolean unconditional) {
			}
		};
		MainCanvas.texts = new ResourceBundle(MIDlet.DEFAULT_MIDLET, "/assets/lang/en/g.csr");
		screenGame g = new screenGame(null);
		for (int k = 0; k < 20; k++) {
			newChampionship();
			Common.cup = 2;
			ScreenMenu.generateRoster(ScreenMenu.GRADE_8);
			int opponent = Common.Oponent;
			g.completeBracket();
			// the player lost the first round: the opponent goes on, the final is played
			assertEquals(opponent, roster[0][8]);
			assertFalse(plays(15, 8) || plays(15, 12) || plays(15, 14));
			// the cup's column: 8 reached round two, 4 the semifinal, 2 the final, 1 won it
			int[] reached = new int[5];
			for (int p = 0; p < 16; p++) {
				for (int r = 0; r <= points[p][2]; r++) reached[r]++;
				for (int c : new int[] { 0, 1, 3 }) assertEquals(screenGame.defaultATPPoints[p][c], points[p][c]);
			}
			assertArrayEquals(new int[] { 16, 8, 4, 2, 1 }, reached);
			assertEquals(0, points[15][2]);
			assertEquals(0, Common.championshipGrade);
			// the ranking follows the new points, best first, with the player's row found
			for (int i = 0; i < 16; i++) {
				assertEquals(ScreenMenu.getGrandSlamPoints(Common.atpPlayers[0][i]), Common.atpPlayers[1][i]);
				assertTrue(i == 0 || Common.atpPlayers[1][i - 1] >= Common.atpPlayers[1][i]);
			}
			assertEquals(15, Common.atpPlayers[0][ScreenMenu.playerPosition]);
		}
	}

	@Test
	public void rankingAndCupPoints() {
		// grades 4,4,4,3 make 2000 * 3 + 1200
		assertEquals(7200, Common.atpPlayers[1][0]);
		assertEquals(800, Common.atpPlayers[1][15]);
		// highest first; equal points keep their order
		for (int i = 0; i < 16; i++) {
			Common.atpPlayers[0][i] = i;
			Common.atpPlayers[1][i] = i == 15 ? 1 : i % 3;
		}
		ScreenMenu.sortByRanking();
		assertArrayEquals(new int[] { 2, 5, 8, 11, 14, 1, 4, 7, 10, 13, 15, 0, 3, 6, 9, 12 }, Common.atpPlayers[0]);
		assertEquals(10, ScreenMenu.playerPosition);
		// the player won the cup: the others' grades come from the rounds they reached
		Common.cup = 1;
		int[][] later = { { 15, 1, 2, 3, 15, 2, 15 }, { 4, 5, 6, 7, 5, 6, 2 } };
		for (int s = 0; s < 2; s++) System.arraycopy(later[s], 0, roster[s], 8, 7);
		ScreenMenu.updateAtpPoints();
		int[] grade = { 0, 1, 2, 1, 1, 2, 2, 1, 0, 0, 0, 0, 0, 0, 0 };
		for (int p = 0; p < 15; p++) {
			assertEquals(grade[p], points[p][1]);
			assertEquals(screenGame.defaultATPPoints[p][0], points[p][0]);
		}
	}
}
