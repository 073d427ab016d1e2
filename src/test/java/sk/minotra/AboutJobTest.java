/*
 * Reaches the main menu, taps the row at height 456, waits for the about mode, checks the leading
 * lines of the shown text, then presses back.
 */
package sk.minotra;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;

/** Job 4: the about window shows name, version and rights line; back returns to the menu. */
@RunWith(MidpRunner.class)
public class AboutJobTest {
	@Test
	public void aboutShowsNameVersionRightsAndBackReturns() throws Exception {
		Activity a = StartJobTest.toMenu("en");
		Start.tap(a, 60, 456);
		StartJobTest.until(() -> ScreenMenu.mode == ScreenMenu.MODE_ABOUT);
		assertTrue(StartJobTest.menu().strInstructions.startsWith("Tennis\nVer: 1.0\nAll rights reserved\n"));

		Start.back(a);
		StartJobTest.until(() -> ScreenMenu.mode == ScreenMenu.MODE_MAIN_MENU);
		// assertSame requires the main menu array object itself to be shown again, and the
		// activity must also stay open.
		assertSame(ScreenMenu.mainMenuItems, ScreenMenu.menuItems);
		assertFalse(a.isFinishing());
	}
}
