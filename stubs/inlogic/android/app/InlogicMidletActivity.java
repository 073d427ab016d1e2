// Stands in for the vendor's MIDP-on-Android bridge.
package inlogic.android.app;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

/**
 * Runs the MIDlet named by the activity's meta-data "midlet" and drives it from the activity
 * lifecycle. Keys go to the current canvas's view; the back key reaches the canvas as -7.
 */
public class InlogicMidletActivity extends Activity {
	public static InlogicMidletActivity DEFAULT_ACTIVITY;
	public static boolean bDisableWakeLock;
	/** The logical canvas size. */
	public static int resolutionWidth, resolutionHeight;

	private FrameLayout view;
	private MIDlet midlet;

	public static void addSupportedResolution(int width, int height) {
		resolutionWidth = width;
		resolutionHeight = height;
	}

	/** Already sized to the display when the MIDlet is created; layout may resize it later. */
	public FrameLayout getDefaultView() {
		return view;
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DEFAULT_ACTIVITY = this;
		view = new FrameLayout(this);
		setContentView(view);
		DisplayMetrics dm = getResources().getDisplayMetrics();
		view.layout(0, 0, dm.widthPixels, dm.heightPixels);
		try {
			String name = getPackageManager().getActivityInfo(getComponentName(),
					PackageManager.GET_META_DATA).metaData.getString("midlet");
			midlet = (MIDlet) Class.forName(name).getDeclaredConstructor().newInstance();
		} catch (Exception e) {
			throw new RuntimeException("cannot create the MIDlet", e);
		}
	}

	protected void onResume() {
		super.onResume();
		if (!bDisableWakeLock)
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		try {
			midlet.start();
		} catch (MIDletStateChangeException e) {
			e.printStackTrace();
		}
	}

	protected void onPause() {
		midlet.pause();
		super.onPause();
	}

	protected void onDestroy() {
		try {
			midlet.destroy();
		} catch (MIDletStateChangeException e) {
			e.printStackTrace();
		}
		super.onDestroy();
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		View canvas = view.getChildAt(0);
		return canvas != null ? canvas.onKeyDown(keyCode, event) : super.onKeyDown(keyCode, event);
	}

	public boolean onKeyUp(int keyCode, KeyEvent event) {
		View canvas = view.getChildAt(0);
		return canvas != null ? canvas.onKeyUp(keyCode, event) : super.onKeyUp(keyCode, event);
	}

	public void onBackPressed() {
		onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}
}
