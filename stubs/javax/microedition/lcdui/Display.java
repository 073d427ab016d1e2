// Stands in for the vendor's MIDP-on-Android bridge.
package javax.microedition.lcdui;

import android.view.ViewGroup;

import inlogic.android.app.InlogicMidletActivity;

import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.midlet.MIDlet;

/**
 * Shows a canvas in the activity's default view.
 */
public class Display {
	private Display() {
	}

	public static Display getDisplay(MIDlet midlet) {
		return new Display();
	}

	public void setCurrent(GameCanvas canvas) {
		ViewGroup parent = InlogicMidletActivity.DEFAULT_ACTIVITY.getDefaultView();
		parent.removeAllViews();
		parent.addView(canvas.getView(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
	}
}
