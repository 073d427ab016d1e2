/*
 * Plays animation 9 of the real 480x800 sprite resource against a stub sprite that only counts end
 * callbacks, checking the frame after each tick in three loop modes, then checks the key-to-action
 * table and the static held-key set.
 */
package sk.minotra;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;

import sk.minotra.animations.MSprite;
import sk.minotra.animations.MSpriteAnimationPlayer;
import sk.minotra.animations.MSpriteData;
import sk.minotra.animations.MSpriteLoader;
import sk.minotra.util.Keys;

/** The animation player on the real tennis.anu, and the key to action mapping. */
@RunWith(MidpRunner.class)
public class AnimationKeysTest {
	int ends;

	/** Frames within animation 9 (the serve: durations 1, 1, 2, 2 ticks) after each of 8 updates. */
	String play(MSpriteAnimationPlayer p, int loopOffset) {
		p.setLoopOffset(loopOffset);
		p.setAnimation(9);
		String s = "";
		for (int i = 0; i < 8; i++) {
			p.update();
			s += p.getCurrentFrame();
		}
		return s;
	}

	@Test
	public void loopsPlaysOnceAndCountsTicks() throws Exception {
		StoreTest.host();
		MainCanvas.WIDTH = 480;
		MainCanvas.HEIGHT = 800;
		MSpriteData data = MSpriteLoader.loadMSprite("/assets/480x800/tennis.anu", false, AnimationsLoader.getInstance());
		MSpriteAnimationPlayer p = new MSpriteAnimationPlayer(data, new MSprite() {
			public void updateSpritePosition(int left, int top) {
			}

			public int getSpriteDrawX() {
				return 0;
			}

			public int getSpriteDrawY() {
				return 0;
			}

			public byte getSpriteOrientation() {
				return 0;
			}

			public void endOfAnimation() {
				ends++;
			}
		});
		// With durations 1,1,2,2, frames 0 and 1 advance on the first update of their stay and
		// frames 2 and 3 on the second, so the frames read 1,2,2,3,3; offset 0 then jumps from
		// frame 3 back to frame 0, giving 0,1,2.
		assertEquals("12233012", play(p, 0));
		assertEquals("12233122", play(p, 1));
		assertEquals(0, ends);
		// Offset -1 calls endOfAnimation once, on the sixth update, after which every update
		// returns early and frame 3 holds.
		assertEquals("12233333", play(p, -1));
		assertEquals(1, ends);
	}

	@Test
	public void keysMapToActionsUntilReleased() {
		// d-pad and the phone keys 2/8/4/6/5: up, down, left, right, fire
		int[][] map = { { 19, 1 }, { 9, 1 }, { 20, 2 }, { 15, 2 }, { 21, 3 }, { 11, 3 }, { 22, 4 }, { 13, 4 }, { 23, 5 }, { 12, 5 } };
		for (int[] m : map)
			for (int a = 1; a <= 5; a++) assertEquals(a == m[1], Keys.isActionGeneratedByKey(a, m[0]));
		assertTrue(Keys.isFKLeft(18));
		assertFalse(Keys.isFKLeft(-7));
		assertTrue(Keys.isFKRight(-7));
		assertFalse(Keys.isFKRight(18));

		Keys.keyPressed(21);
		Keys.keyPressed(12);
		assertTrue(Keys.isActionPressed(3));
		assertTrue(Keys.isActionPressed(5));
		assertFalse(Keys.isActionPressed(4));
		Keys.keyReleased(21);
		assertFalse(Keys.isActionPressed(3));
		assertTrue(Keys.isKeyPressed(12));
		// The held set is static, so this reset clears it for every caller.
		Keys.resetAllPressedKeysAndActions();
		assertFalse(Keys.isActionPressed(5));
		assertFalse(Keys.isKeyPressed(12));
	}
}
