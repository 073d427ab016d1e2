/*
 * Launches the midlet activity under a package name the test controls, then taps MORE GAMES twice:
 * once as a .kindle package, checking the started view intent, and once as a .nook package,
 * checking the shop activity intent and the page its web view loads. The static pkg field is the
 * state shared between the test and the activity, so changing it between taps switches the store
 * branch without restarting.
 */
package sk.minotra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.webkit.WebView;

import inlogic.android.app.InlogicMidletActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import sk.minotra.protennis2017.R;
import sk.minotra.webviewshopapi.MainActivity;

/**
 * Job 15: MORE GAMES on a .kindle package opens its link, on a .nook package the shop activity.
 * The manifest's package has neither, so the launcher runs here under a package name set by the test.
 */
@RunWith(MidpRunner.class)
public class MoreGamesJobTest {
	/**
	 * Read through Store.getPackageName on every call, so reassigning it mid-test takes effect on
	 * the next tap.
	 */
	static String pkg = "sk.minotra.protennis2017.kindle";

	public static class Store extends InlogicMidletActivity {
		@Override
		public String getPackageName() {
			return pkg;
		}
	}

	@Test
	public void moreGamesOpensLinkOrShop() throws Exception {
		Context ctx = RuntimeEnvironment.getApplication();
		ActivityInfo info = new ActivityInfo();
		info.packageName = ctx.getPackageName();
		info.name = Store.class.getName();
		info.metaData = new Bundle();
		info.metaData.putString("midlet", "sk.minotra.X");
		// Registering Store, with its midlet meta-data entry, in the shadow package manager lets
		// Robolectric build it as an activity of the app.
		shadowOf(ctx.getPackageManager()).addOrUpdateActivity(info);
		Start.allowMedia();
		Activity a = Robolectric.buildActivity(Store.class).setup().get();
		StartJobTest.until(() -> ScreenMenu.mode == ScreenMenu.MODE_MAIN_MENU);
		assertEquals("MORE GAMES", new String(ScreenMenu.mainMenuItems[ScreenMenu.MI_MORE_GAMES]));

		Start.tap(a, 60, 535);
		Intent link = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, link.getAction());
		assertEquals("http://redirect.example/moregames/amazon/go", link.getDataString());

		pkg = "sk.minotra.protennis2017.nook";
		Start.tap(a, 60, 535);
		Intent shop = shadowOf(a).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), shop.getComponent().getClassName());
		assertTrue(ScreenMenu.nookReturn);
		WebView web = Robolectric.buildActivity(MainActivity.class, shop).setup().get().findViewById(R.id.webView1);
		assertEquals("http://redirect.example/moregames/nook/go", shadowOf(web).getLastLoadedUrl());
	}
}
