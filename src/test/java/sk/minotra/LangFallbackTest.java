package sk.minotra;

import static org.junit.Assert.assertEquals;

import inlogic.android.app.InlogicMidletActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Job 1: a device language without texts falls back to English (the MIDlet is created, not started). */
@RunWith(MidpRunner.class)
public class LangFallbackTest {
	@Test
	public void unsupportedLanguageGivesEnglish() {
		RuntimeEnvironment.setQualifiers("+ja");
		Robolectric.buildActivity(InlogicMidletActivity.class).create();
		assertEquals("en", X.getLangCode());
	}
}
