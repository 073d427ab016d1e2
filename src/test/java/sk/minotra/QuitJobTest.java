package sk.minotra;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;

/** Job 5: back on the main menu stops the music and finishes the activity. */
@RunWith(MidpRunner.class)
public class QuitJobTest {
	@Test
	public void backOnMainMenuQuits() throws Exception {
		Activity a = StartJobTest.toMenu("en");
		Start.back(a);
		assertTrue(a.isFinishing());
		assertFalse(StartJobTest.menuMusic());
	}
}
