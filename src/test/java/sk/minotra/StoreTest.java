/*
 * Saves known settings and championship values through MainCanvas, overwrites them, loads, and
 * compares, so each field must come back from the record store. host must run first, as store
 * access goes through the bridge's default MIDlet and activity.
 */
package sk.minotra;

import static org.junit.Assert.*;

import inlogic.android.app.InlogicMidletActivity;

import javax.microedition.midlet.MIDlet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import sk.minotra.fx.SoundManager;

/** Settings (store "A") and the championship (store "B") survive a save and a load. */
@RunWith(MidpRunner.class)
public class StoreTest {

	/** The bridge's current MIDlet and activity (assets, files folder) without starting the game. */
	static void host() {
		MIDlet.DEFAULT_MIDLET = new MIDlet() {
			protected void startApp() {
			}

			protected void pauseApp() {
			}

			protected void destroyApp(boolean unconditional) {
			}
		};
		// get() without setup() returns the activity without running its lifecycle, so the game
		// does not start.
		InlogicMidletActivity.DEFAULT_ACTIVITY = Robolectric.buildActivity(InlogicMidletActivity.class).get();
	}

	static int[][] copy(int[][] a) {
		int[][] c = new int[a.length][];
		// Each row is cloned so the snapshot stays unchanged when fill later rewrites the
		// originals.
		for (int i = 0; i < a.length; i++) c[i] = a[i].clone();
		return c;
	}

	/**
	 * Numbers the cells in row order, continuing across rows: rows of length 2 filled from 100
	 * become {100, 101}, {102, 103}; filling from 0 gives 0, 1, 2 and so on, not zeros, which
	 * still differs from the saved values.
	 */
	static void fill(int[][] a, int from) {
		for (int[] row : a)
			for (int j = 0; j < row.length; j++) row[j] = from++;
	}

	@Test
	public void settingsRoundTrip() {
		host();
		MainCanvas.soundManager = new SoundManager();
		// no store yet: sound starts on
		MainCanvas.loadSettings();
		assertTrue(MainCanvas.soundManager.IsSoundOn());
		MainCanvas.soundManager.SetSoundOn(false);
		MainCanvas.sentMessages = true;
		MainCanvas.saveSettings();
		// Both values are flipped after saving, so only the load can bring back false and true.
		MainCanvas.soundManager.SetSoundOn(true);
		MainCanvas.sentMessages = false;
		MainCanvas.loadSettings();
		assertFalse(MainCanvas.soundManager.IsSoundOn());
		assertTrue(MainCanvas.sentMessages);
	}

	@Test
	public void championshipRoundTrip() {
		host();
		Common.cup = 2;
		Common.championshipGrade = 1;
		Common.oponents = new int[] { 3, 4, 5, 6 };
		Common.difficulty = 7;
		Common.surfaceType = 8;
		Common.numOfSets = 9;
		Common.season = 10;
		fill(Common.atpPlayers, 100);
		fill(Common.tournamentRoster, 200);
		fill(screenGame.playerATPPoints, 300);
		int[][] atp = copy(Common.atpPlayers), roster = copy(Common.tournamentRoster), points = copy(screenGame.playerATPPoints);
		MainCanvas.saveGame();

		Common.cup = Common.championshipGrade = Common.numOfSets = Common.season = 0;
		Common.savedOponent1 = Common.savedOponent2 = Common.savedOponent3 = Common.savedOponent4 = 0;
		Common.savedDifficulty = Common.savedSurface = 0;
		fill(Common.atpPlayers, 0);
		fill(Common.tournamentRoster, 0);
		fill(screenGame.playerATPPoints, 0);
		MainCanvas.loadGame();

		// oponents, difficulty and surfaceType come back in the savedOponent, savedDifficulty and
		// savedSurface fields, which were zeroed above so only the load can set them.
		assertArrayEquals(new int[] { 2, 1, 9, 10, 3, 4, 5, 6, 7, 8 },
				new int[] { Common.cup, Common.championshipGrade, Common.numOfSets, Common.season,
						Common.savedOponent1, Common.savedOponent2, Common.savedOponent3, Common.savedOponent4,
						Common.savedDifficulty, Common.savedSurface });
		assertArrayEquals(atp, Common.atpPlayers);
		assertArrayEquals(roster, Common.tournamentRoster);
		assertArrayEquals(points, screenGame.playerATPPoints);
	}
}
