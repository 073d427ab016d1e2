// Stands in for the vendor's MIDP-on-Android bridge.
package javax.microedition.midlet;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import inlogic.android.app.InlogicMidletActivity;

/**
 * A MIDlet run by InlogicMidletActivity, which calls start, pause and destroy from its lifecycle.
 */
public abstract class MIDlet {
	/** The MIDlet created last, set as soon as its constructor starts. */
	public static MIDlet DEFAULT_MIDLET;

	protected MIDlet() {
		DEFAULT_MIDLET = this;
	}

	public Activity getActivity() {
		return InlogicMidletActivity.DEFAULT_ACTIVITY;
	}

	/** "MIDlet-Name" is the app label, "MIDlet-Version" the version name, "locale" the device language. */
	public String getAppProperty(String key) {
		Activity a = getActivity();
		try {
			if (key.equals("MIDlet-Name"))
				return a.getApplicationInfo().loadLabel(a.getPackageManager()).toString();
			if (key.equals("MIDlet-Version"))
				return a.getPackageManager().getPackageInfo(a.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
		if (key.equals("locale"))
			return a.getResources().getConfiguration().getLocales().get(0).getLanguage();
		return null;
	}

	public boolean platformRequest(String url) {
		final Activity a = getActivity();
		a.runOnUiThread(() -> a.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url))));
		return false;
	}

	public void notifyDestroyed() {
		getActivity().runOnUiThread(getActivity()::finish);
	}

	public final void start() throws MIDletStateChangeException {
		startApp();
	}

	public final void pause() {
		pauseApp();
	}

	public final void destroy() throws MIDletStateChangeException {
		destroyApp(true);
	}

	protected abstract void startApp() throws MIDletStateChangeException;

	protected abstract void pauseApp();

	protected abstract void destroyApp(boolean unconditional) throws MIDletStateChangeException;
}
