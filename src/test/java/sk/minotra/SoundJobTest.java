package sk.minotra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;

/** Job 2: SOUND ON/OFF on the main menu changes the label and the music, and is saved in store "A". */
@RunWith(MidpRunner.class)
public class SoundJobTest {
	@Test
	public void toggleSoundIsSavedForNextStart() throws Exception {
		Activity a = StartJobTest.toMenu("en");
		Start.tap(a, 60, 507);
		StartJobTest.until(() -> new String(ScreenMenu.mainMenuItems[ScreenMenu.MI_SOUNDS]).endsWith("OFF"));
		assertEquals("SOUND OFF", new String(ScreenMenu.mainMenuItems[ScreenMenu.MI_SOUNDS]));
		assertFalse(StartJobTest.menuMusic());
		// the next start reads store "A" over the default (on)
		MainCanvas.soundManager.SetMusicOn(true);
		MainCanvas.loadSettings();
		assertFalse(MainCanvas.soundManager.IsSoundOn());

		Start.tap(a, 60, 507);
		StartJobTest.until(() -> new String(ScreenMenu.mainMenuItems[ScreenMenu.MI_SOUNDS]).endsWith("ON"));
		assertEquals("SOUND ON", new String(ScreenMenu.mainMenuItems[ScreenMenu.MI_SOUNDS]));
		assertTrue(StartJobTest.menuMusic());
		MainCanvas.soundManager.SetMusicOn(false);
		MainCanvas.loadSettings();
		assertTrue(MainCanvas.soundManager.IsSoundOn());
	}
}
