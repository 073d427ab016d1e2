package sk.minotra;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

/** Shared steps of the match job tests: an exhibition reached from the main menu by touches. */
final class Exhibition {

	/** Idles until the condition holds, failing after ms of real time. */
	static void until(BooleanSupplier c, long ms) throws InterruptedException {
		long end = System.currentTimeMillis() + ms;
		while (!c.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			Start.idle(20);
		}
	}

	/** The canvas's active screen (a private field of the canvas). */
	static Object screen() {
		try {
			Field f = MainCanvas.class.getDeclaredField("activeScreen");
			f.setAccessible(true);
			return f.get(null);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/** Taps the menu row at y and waits until the menu shows mode. */
	static void choose(Activity a, int y, int mode) throws InterruptedException {
		Start.tap(a, 60, y);
		until(() -> ScreenMenu.mode == mode, 15000);
		Start.idle(100);
	}

	/**
	 * From the main menu: PLAY, EXHIBITION, then the rows at the given heights of the difficulty,
	 * sets and surface menus; returns the match once it has started.
	 */
	static screenGame start(Activity a, int difficultyY, int setsY, int surfaceY) throws InterruptedException {
		until(() -> ScreenMenu.mode == ScreenMenu.MODE_MAIN_MENU && screen() instanceof ScreenMenu, 30000);
		Start.idle(300);
		choose(a, 355, ScreenMenu.MODE_GAME_TYPE);
		return fromGameType(a, difficultyY, setsY, surfaceY);
	}

	/** The same from the PLAY menu. */
	static screenGame fromGameType(Activity a, int difficultyY, int setsY, int surfaceY) throws InterruptedException {
		choose(a, 378, ScreenMenu.MODE_DIFFICULTY);
		choose(a, difficultyY, ScreenMenu.MODE_NUM_OF_SETS);
		choose(a, setsY, ScreenMenu.MODE_SURFACE);
		Start.tap(a, 60, surfaceY);
		until(() -> screen() instanceof screenGame, 15000);
		return (screenGame) screen();
	}

	/** Waits until the player stands at the line, ready to serve. */
	static void readyToServe(screenGame g) throws InterruptedException {
		until(() -> !screenGame.gameInterruption && g.player.getState() == screenGame.STATE_BEFORE_SERVE, 30000);
	}
}
