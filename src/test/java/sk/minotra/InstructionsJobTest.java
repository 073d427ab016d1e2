/*
 * Opens the instructions from the main menu by touch, drags the text up and then further down, and
 * taps the soft key corner to return.
 */
package sk.minotra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;

/** Job 3: the instructions window scrolls by dragging; the bottom-right soft key returns to the menu. */
@RunWith(MidpRunner.class)
public class InstructionsJobTest {
	@Test
	public void dragScrollsAndBackReturns() throws Exception {
		Activity a = StartJobTest.toMenu("en");
		Start.tap(a, 60, 405);
		StartJobTest.until(() -> ScreenMenu.mode == ScreenMenu.MODE_INSTRUCTIONS);
		ScreenMenu m = StartJobTest.menu();
		Start.idle(200);
		assertEquals(0, m.instMove);
		Start.drag(a, 240, 600, 240, 400);
		assertTrue("scrolled: " + m.instMove, m.instMove > 0);
		// This drag down is twice as long as the first drag up, yet the offset ends at 0 and not
		// below it, so scrolling stops at the top.
		Start.drag(a, 240, 300, 240, 700);
		assertEquals(0, m.instMove);

		Start.tap(a, 408, 752);
		StartJobTest.until(() -> ScreenMenu.mode == ScreenMenu.MODE_MAIN_MENU);
		assertSame(ScreenMenu.mainMenuItems, ScreenMenu.menuItems);
	}
}
