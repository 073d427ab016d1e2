package sk.minotra;

import static org.junit.Assert.*;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

import android.graphics.Bitmap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import sk.minotra.fx.SoundManager;
import sk.minotra.text.ResourceBundle;
import sk.minotra.util.Keys;
import sk.minotra.util.Rectangle;

/** The match rules of screenGame: points, games, sets, tie-break, match end, faults and outs. */
@RunWith(MidpRunner.class)
public class ScoringTest {
	final List<String> sounds = new ArrayList<String>();
	int ends;
	screenGame g;
	/** screenGame's PLAYER and ENEMY. */
	static final int P = 0, E = 1;

	@Before
	public void setUp() throws Exception {
		// Records every sound effect the game plays, by name.
		Field f = SoundManager.class.getDeclaredField("mapSfxPlayers");
		f.setAccessible(true);
		f.set(null, new HashMap<String, Integer>() {
			public boolean containsKey(Object k) {
				sounds.add((String) k);
				return true;
			}

			public Integer get(Object k) {
				return 1;
			}
		});
		SoundManager.bMusicOn = true;
		StoreTest.host();
		MainCanvas.texts = new ResourceBundle(MIDlet.DEFAULT_MIDLET, "/assets/lang/en/g.csr");
		screenGame.tutorial = false;
		Common.Oponent = 0;
		match(1);
	}

	void match(int sets) {
		Common.numOfSets = sets;
		g = new screenGame(null) {
			public void modeWinGame() {
				ends++;
			}
		};
		g.resetPoints();
	}

	void points(int pl, int n) {
		for (int i = 0; i < n; i++) g.addScore(pl);
	}

	void games(int pl, int n) {
		points(pl, 4 * n);
	}

	String message() {
		return new String(g.messageStr);
	}

	String lastSound() {
		return sounds.get(sounds.size() - 1);
	}

	/** Games of the enemy (row 0) and the player (row 1) in a set. */
	int[] set(int i) {
		return new int[] { g.setScore[0][i], g.setScore[1][i] };
	}

	@Test
	public void pointsDeuceAdvantageAndGames() {
		points(P, 3);
		points(E, 3);
		assertEquals(Arrays.asList("15_0.wav", "30_0.wav", "40_0.wav", "40_15.wav", "40_30.wav", "deuce.wav"), sounds);
		g.addScore(P);
		assertArrayEquals(new int[] { 4, 3 }, g.gamePoints);
		g.addScore(E);
		assertArrayEquals(new int[] { 3, 3 }, g.gamePoints);
		points(E, 2);
		// the receiver broke the serve: the enemy's game, and the enemy serves next
		assertArrayEquals(new int[] { 0, 0 }, g.gamePoints);
		assertArrayEquals(new int[] { 1, 0 }, set(0));
		assertEquals(E, g.servingPlayer);
		assertEquals(" GAME" + screenGame.playerNames[0] + " ", message());
		// the umpire calls the server's score first
		g.addScore(E);
		assertEquals("15_0.wav", lastSound());
		points(P, 3);
		assertArrayEquals(new int[] { 1, 0 }, set(0));
		g.addScore(P);
		assertArrayEquals(new int[] { 1, 1 }, set(0));
		assertEquals(P, g.servingPlayer);
		assertEquals(" GAME" + g.playerName + " ", message());
	}

	@Test
	public void setsNeedSixGamesTwoAheadOrTieBreak() {
		match(5);
		games(P, 5);
		games(E, 5);
		games(P, 1);
		assertEquals(0, g.actualSet);
		games(P, 1);
		assertEquals(1, g.actualSet);
		assertArrayEquals(new int[] { 5, 7 }, set(0));
		games(E, 4);
		games(P, 4);
		games(E, 1);
		assertEquals(1, g.actualSet);
		games(E, 1);
		assertEquals(2, g.actualSet);
		assertArrayEquals(new int[] { 6, 4 }, set(1));
		games(P, 5);
		games(E, 6);
		games(P, 1);
		assertTrue(g.tieBreak);
		assertEquals(2, g.actualSet);
		// tie-break points count by side; the serve changes after the first point, then every two
		int server = g.servingPlayer;
		g.addScore(P);
		assertNotEquals(server, g.servingPlayer);
		points(P, 5);
		points(E, 6);
		g.addScore(P);
		g.addScore(E);
		g.addScore(P);
		assertArrayEquals(new int[] { 8, 7 }, g.gamePoints);
		assertTrue(g.tieBreak);
		g.addScore(P);
		assertFalse(g.tieBreak);
		assertEquals(3, g.actualSet);
		assertArrayEquals(new int[] { 6, 7 }, set(2));
		assertArrayEquals(new int[] { 0, 0 }, g.gamePoints);
	}

	@Test
	public void matchEndsWithTheMajorityOfSets() {
		games(P, 5);
		assertEquals(screenGame.INT_NULL, g.winner);
		games(P, 1);
		assertEquals(P, g.winner);
		assertEquals(1, ends);

		match(3);
		games(P, 6);
		assertEquals(1, g.actualSet);
		assertEquals(screenGame.INT_NULL, g.winner);
		games(E, 6);
		assertEquals(screenGame.INT_NULL, g.winner);
		games(E, 5);
		assertEquals(screenGame.INT_NULL, g.winner);
		games(E, 1);
		assertEquals(E, g.winner);
		assertEquals(2, ends);

		match(5);
		for (int s = 0; s < 4; s++) {
			games(s % 2 == 0 ? P : E, 6);
			assertEquals(screenGame.INT_NULL, g.winner);
		}
		games(P, 5);
		assertEquals(screenGame.INT_NULL, g.winner);
		games(P, 1);
		assertEquals(P, g.winner);
		assertEquals(3, ends);
	}

	@Test
	public void setBannerAndCrowdNameTheSetWinner() {
		match(3);
		games(P, 6);
		assertEquals(" SET" + g.playerName + " ", message());
		assertEquals("publikum-potlesk1.wav", lastSound());
		games(E, 6);
		assertEquals(" SET" + screenGame.playerNames[0] + " ", message());
		assertEquals("publikum-oh1.wav", lastSound());
		games(P, 6);
		assertEquals(" SET" + g.playerName + " ", message());
		assertEquals("publikum-potlesk1.wav", lastSound());
	}

	/** One first bounce of a falling ball at (x, y). */
	void bounce(int x, int y) throws Exception {
		g.dropBall = 0;
		g.ballW = 0;
		g.ballSpeed = 1;
		g.ballRadius = 0;
		g.ballZ = 0;
		g.ballZSpeed = 0;
		g.ballZBuffer = -16;
		g.shotX = x;
		g.shotY = y;
		Method m = screenGame.class.getDeclaredMethod("updateBall");
		m.setAccessible(true);
		m.invoke(g);
		assertEquals(1, g.dropBall);
	}

	@Test
	public void faultsDoubleFaultsAndOuts() throws Exception {
		g.player = new Player("none", 0, 0);
		g.enemy = new Player("none", 1, 1);
		g.player.setForehandPossibleArea(0, 0, 0, 0);
		g.shotCollisionRect = new Rectangle(100, 100, 50, 50);
		// the player's serve lands out: a fault, no point
		g.servedShot = true;
		g.hitBall = false;
		bounce(20, 20);
		assertEquals(" FAULT ", message());
		assertEquals(1, g.serveFaults);
		assertArrayEquals(new int[] { 0, 0 }, g.gamePoints);
		assertEquals(1, Collections.frequency(sounds, "x_fault.wav"));
		// the second serve lands in: play goes on
		bounce(120, 120);
		assertEquals(1, g.serveFaults);
		assertArrayEquals(new int[] { 0, 0 }, g.gamePoints);
		// out again: double fault, the point goes to the receiver
		bounce(160, 120);
		assertEquals(" DOUBLE FAULT ", message());
		assertArrayEquals(new int[] { 0, 1 }, g.gamePoints);
		assertEquals(0, g.serveFaults);
		assertEquals(1, Collections.frequency(sounds, "x_fault.wav"));
		// the enemy's rally shot lands out: the player's point
		g.servedShot = false;
		g.hitBall = true;
		bounce(120, 20);
		assertEquals(" OUT ", message());
		assertArrayEquals(new int[] { 1, 1 }, g.gamePoints);
		assertTrue(g.interuptOnNextDrop);
	}

	@Test
	public void aimStepsAndBallFollowTheCamera() throws Exception {
		g.player = new Player("none", 0, 0);
		g.enemy = new Player("none", 1, 1);
		g.player.setForehandPossibleArea(0, 0, 0, 0);
		g.player.setBackhandPossibleArea(0, 0, 0, 0);
		// in shot state 11 with the ball in play, right and left steer the aim by 30 alike
		Field state = Player.class.getDeclaredField("playerState");
		state.setAccessible(true);
		state.set(g.player, 11);
		g.hitBall = true;
		g.leftAngle = 60;
		g.rightAngle = 300;
		g.playerAim = 180;
		for (int key : new int[] { 22, 21 }) {
			Keys.keyPressed(key);
			g.updateState();
			Keys.resetAllPressedKeysAndActions();
			assertEquals(key == 22 ? 150 : 180, g.playerAim);
		}
		// ball and shadow are drawn with the camera's vertical offset, as the players are
		Resources.initGraphicsDirs(480, 800);
		Resources.loadSprite(12);
		state.set(g.player, 0);
		g.ballW = Resources.resSprs[12].getWidth();
		g.ballX = 200;
		g.ballY = 300;
		Common.moveX = 0;
		Common.moveY = 40;
		Bitmap b = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		g.paintBall(new Graphics(b));
		int top = 0;
		while (b.getPixel(200, top) == 0) top++;
		assertEquals(300 + 40 - (g.ballW >> 1), top);
	}
}
