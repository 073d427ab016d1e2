package sk.minotra;

import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;

/** Job 14: pausing the activity on the menu stops the music, resuming starts it again. */
@RunWith(MidpRunner.class)
public class PauseJobTest {
	@Test
	public void pauseStopsAndResumeRestartsMusic() throws Exception {
		StartJobTest.toMenu("en");
		Start.controller.pause();
		assertFalse(StartJobTest.menuMusic());
		Start.controller.resume();
		StartJobTest.until(StartJobTest::menuMusic);
	}
}
