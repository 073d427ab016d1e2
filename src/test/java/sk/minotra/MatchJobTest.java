package sk.minotra;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;

import sk.minotra.fx.SoundManager;

/** Job 7: a match from the menu; two taps serve, the ball flies, players animate, points are scored. */
@RunWith(MidpRunner.class)
public class MatchJobTest {

	@Test
	public void twoTapsServeAndPointsAreScored() throws Exception {
		Activity a = Start.launch("en");
		// EASY, one set, HARD COURT
		screenGame g = Exhibition.start(a, 378, 378, 355);
		Exhibition.readyToServe(g);

		// first tap starts the serve meter, which then moves
		Start.tap(a, 240, 300);
		Exhibition.until(() -> g.serveMeter, 2000);
		int meter = g.serveSpeed;
		Exhibition.until(() -> g.serveSpeed != meter, 2000);

		// second tap throws the ball up; then serve, flight, bounces, until a point is scored
		Start.tap(a, 240, 300);
		Set<Integer> played = new HashSet<Integer>(), enemy = new HashSet<Integer>();
		int flight = 0;
		long end = System.currentTimeMillis() + 90000;
		while (g.gamePoints[0] + g.gamePoints[1] == 0) {
			assertTrue("no point within 90 s", System.currentTimeMillis() < end);
			if (!screenGame.gameInterruption && g.player.getState() == screenGame.STATE_BEFORE_SERVE) {
				Start.tap(a, 240, 300);
				Start.idle(250);
				Start.tap(a, 240, 300);
			}
			played.add(g.player.getState() * 100 + g.player.getCurrentFrame());
			enemy.add(g.enemy.getState());
			flight = Math.max(flight, g.ballRadius);
			Start.idle(15);
		}
		// the toss reaches its last frame, the serve swing plays, and the player stands again
		assertTrue(played.toString(), played.contains(screenGame.STATE_SERVE1 * 100 + 1));
		assertTrue(played.toString(), played.stream().anyMatch(s -> s / 100 == screenGame.STATE_SERVE2));
		assertTrue(played.toString(), played.stream().anyMatch(s -> s / 100 == screenGame.STATE_IDLE));
		assertTrue(enemy.toString(), enemy.size() > 1);
		assertTrue(flight > 0);

		// the shot, the bounce and the umpire's call of the score were heard
		Field f = SoundManager.class.getDeclaredField("mapSfxPlayers");
		f.setAccessible(true);
		Set<?> sounds = ((Map<?, ?>) f.get(null)).keySet();
		assertTrue(sounds.toString(), sounds.contains("uder.wav") && sounds.contains("dopad.wav"));
		assertTrue(sounds.toString(), sounds.stream().anyMatch(s -> ((String) s).matches("\\d+_\\d+\\.wav")));
	}
}
