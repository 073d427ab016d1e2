/*
 * Entry point of the MIDlet on the Android wrapper. The constructor stores the instance in
 * singleton, sets bDisableWakeLock when the package name contains ".nook", and registers one
 * scaling resolution. startApp creates the MainCanvas only on its first call and passes later
 * resumes to showNotify, while pauseApp passes to hideNotify. quitApp stops the sound and ends the
 * MIDlet through singleton, so it needs the constructor to have run.
 */
package sk.minotra;

import inlogic.android.app.InlogicMidletActivity;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

public class X  extends MIDlet
{
	public static X singleton = null;

    /**
     * Keep a reference to the canvas.
     */
    public static MainCanvas mainCanvas = null;

    /**
     * Candidate resolutions to scale to.
     */
    private int[][] resolutions = { { 240, 320 }, { 480, 640 }, { 480, 688 },
            { 480, 720 }, { 480, 739 }, { 480, 800 }, { 480, 803 },
            { 480, 819 }, { 480, 854 } };
    
    /**
     * Creates the MIDlet and selects the scaling resolution.
     */
    public X() {
    	singleton = this;
        if (InlogicMidletActivity.DEFAULT_ACTIVITY.getPackageName().contains(
                ".nook")) {
            InlogicMidletActivity.bDisableWakeLock = true;
        }
        setResolution();
    }

    /**
     * Picks the candidate whose height/width ratio is closest to the screen's, preferring the
     * width closest to the screen width on ties. The <= comparison lets later entries win when
     * equal.
     */
    private void setResolution() {
		int defaultW = InlogicMidletActivity.DEFAULT_ACTIVITY.getDefaultView()
				.getWidth();
		int defaultH = InlogicMidletActivity.DEFAULT_ACTIVITY.getDefaultView()
				.getHeight();
		// Worked example: a 600x800 screen gives a ratio of 1.333, and 240x320 and 480x640 tie on
		// that ratio. 480x640 wins because |600-480| = 120 is below |600-240| = 360. A 480x854
		// screen picks 480x854 exactly.
		float targetRatio = (float) defaultH / (float) defaultW;
		int selected = 0;
		// The first pass compares entry 0 with itself and keeps it, so the loop starts from a
		// valid choice.
		for (int i = 0; i < resolutions.length; i++) {
			float selectedRatio = (float) resolutions[selected][1]
					/ (float) resolutions[selected][0];
			float currentRatio = (float) resolutions[i][1]
					/ (float) resolutions[i][0];
			if (Math.abs(targetRatio - currentRatio) < Math.abs(targetRatio
					- selectedRatio)) {
				selected = i;
			} else if (Math.abs(targetRatio - currentRatio) == Math.abs(targetRatio
					- selectedRatio)) {
				if (Math.abs(defaultW - resolutions[i][0]) <= Math.abs(defaultW
						- resolutions[selected][0])) {
					selected = i;
				}
			}
		}
		System.out.println("Selected resolution for scale "
				+ resolutions[selected][0] + "x" + resolutions[selected][1]
				+ "=" + ((float) resolutions[selected][1])
				/ ((float) resolutions[selected][0]));
		InlogicMidletActivity.addSupportedResolution(resolutions[selected][0],
				resolutions[selected][1]);
    }
    
    
    public static  String getLangCode ()
    {
  	  // The full locale string is returned when it starts with one of six supported language
  	  // prefixes, so "de-DE" stays "de-DE"; anything else becomes "en".
  	  String strDefaultLanguage = MIDlet.DEFAULT_MIDLET.getAppProperty("locale");
  	  boolean bSupported = false;
  	  // Set the supported languages
  	 bSupported |= strDefaultLanguage.startsWith("de");
	  bSupported |= strDefaultLanguage.startsWith("en");
	  bSupported |= strDefaultLanguage.startsWith("es");
	  bSupported |= strDefaultLanguage.startsWith("fr");
	  bSupported |= strDefaultLanguage.startsWith("pt");
	  bSupported |= strDefaultLanguage.startsWith("it");
	  if (!bSupported) {
		strDefaultLanguage = "en";
	  }
	  return strDefaultLanguage;

  }

	/**
	 * Called by the runtime environment when the application is started or
	 * restarted.
	 * 
	 * @throws MIDletStateChangeException
	 */
	protected void startApp() throws MIDletStateChangeException
	{
		// The canvas is built only once, and later starts resume the existing one.
		if (mainCanvas == null)
		{
			mainCanvas = new MainCanvas();
			Display.getDisplay(this).setCurrent(mainCanvas);
			mainCanvas.startCanvas();
		}
		else {
			mainCanvas.showNotify();
		}

	}


	protected void pauseApp()
	{
		mainCanvas.hideNotify();
	}


	public void destroyApp(boolean unconditional)
	{

	}

	public void requestLink(String link) {
		try {
			// Any failure to open the link is dropped without notice.
			platformRequest(link);
		} catch (Exception e) {
		}
	}

	public static void quitApp() {
		MainCanvas.soundManager.Stop();
		singleton.destroyApp(true);
		singleton.notifyDestroyed();
	}
}
