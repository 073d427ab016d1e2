package sk.minotra;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.graphics.Color;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import javax.microedition.media.Player;

import inlogic.android.app.InlogicMidletActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import sk.minotra.fx.SoundManager;

/** Job 1: logo, splash, then the main menu in the device language with the menu music. */
@RunWith(MidpRunner.class)
public class StartJobTest {

	/** Idles until the condition holds, failing after 10 s. */
	static void until(BooleanSupplier c) throws InterruptedException {
		Exhibition.until(c, 10000);
	}

	/** Launches and waits for the main menu with its music. */
	static Activity toMenu(String lang) throws Exception {
		Activity a = Start.launch(lang);
		until(() -> ScreenMenu.mode == ScreenMenu.MODE_MAIN_MENU && menuMusic());
		return a;
	}

	static boolean menuMusic() {
		try {
			Field f = SoundManager.class.getDeclaredField("apPlayers");
			f.setAccessible(true);
			return ((Player[]) f.get(MainCanvas.soundManager))[Sounds.SOUND_MENU].getState() == 4;
		} catch (Exception e) {
			return false;
		}
	}

	static ScreenMenu menu() {
		return (ScreenMenu) Exhibition.screen();
	}

	@Test
	public void logoThenGermanMenuWithMusic() throws Exception {
		Activity a = Start.launch("de");
		Start.idle(1000);
		assertEquals(ScreenMenu.MODE_LOGO, ScreenMenu.mode);
		assertNotEquals(Color.BLACK, Start.screen(a).getPixel(240, 400));
		until(() -> ScreenMenu.mode == ScreenMenu.MODE_MAIN_MENU && menuMusic());
		String[] items = new String[ScreenMenu.mainMenuItems.length];
		for (int i = 0; i < items.length; i++) items[i] = new String(ScreenMenu.mainMenuItems[i]);
		assertArrayEquals(new String[] { "SPIELEN", "ANLEITUNG", "INFO", "TON AN" }, items);
		assertSame(ScreenMenu.mainMenuItems, ScreenMenu.menuItems);
	}

	@Test
	public void screenIsScaledFromTheClosestRatio() throws Exception {
		// 320x480 is 3:2: drawn at 480x720, not at the 3:4 240x320 whose width is nearer
		RuntimeEnvironment.setQualifiers("w320dp-h480dp");
		Start.launch(null);
		assertEquals(480, InlogicMidletActivity.resolutionWidth);
		assertEquals(720, InlogicMidletActivity.resolutionHeight);
	}
}
