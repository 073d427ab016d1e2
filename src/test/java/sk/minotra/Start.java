/*
 * Launches the manifest's launcher activity and feeds it taps, drags and back presses, pumping the
 * main looper after each event so posted work runs. The controller field holds the controller of
 * the last launched activity, which other tests use to pause and resume it. main passes the script
 * path and language as system properties and runs the run test through JUnit.
 */
package sk.minotra;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Starts the game as Android does (the manifest's launcher activity, at 480x800 under Robolectric)
 * and plays a script of user input, one command a line:
 * wait MS | tap X Y | drag X1 Y1 X2 Y2 | back | pause | resume | shot FILE.png | # comment.
 * Usage: Start SCRIPT [LANGUAGE]; record stores are kept in the folder named by -Dappdata
 * (default appdata) between runs.
 */
@RunWith(MidpRunner.class)
public class Start {

	static ActivityController<? extends Activity> controller;

	public static void main(String[] args) {
		System.setProperty("start.script", args[0]);
		if (args.length > 1) System.setProperty("start.lang", args[1]);
		Result r = JUnitCore.runClasses(Start.class);
		r.getFailures().forEach(f -> System.out.println("FAILED: " + f.getTrace()));
		System.exit(r.wasSuccessful() ? 0 : 1);
	}

	/** Host side of MediaPlayer under Robolectric: every asset plays for a second. */
	public static void allowMedia() {
		// MediaInfo(1000, 0) gives each data source a 1000 ms duration and no preparation delay.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
	}

	/** Starts the launcher activity that the manifest names. */
	public static Activity launch(String lang) throws Exception {
		// The leading plus adds the language to the current qualifiers instead of replacing them.
		if (lang != null) RuntimeEnvironment.setQualifiers("+" + lang);
		allowMedia();
		Context ctx = RuntimeEnvironment.getApplication();
		Intent intent = ctx.getPackageManager().getLaunchIntentForPackage(ctx.getPackageName());
		@SuppressWarnings("unchecked")
		Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		// setup() takes the activity through create, start, resume and visible, so the game is
		// running when launch returns.
		controller = Robolectric.buildActivity(cls, intent).setup();
		return controller.get();
	}

	public static void idle(long ms) throws InterruptedException {
		long end = System.currentTimeMillis() + ms;
		do {
			ShadowLooper.idleMainLooper();
			// Each pass sleeps at most 20 ms and at least 1 ms, so idle(150) pumps the looper
			// about eight times; the extra pump after the loop runs work posted during the last
			// sleep.
			Thread.sleep(Math.min(20, Math.max(1, end - System.currentTimeMillis())));
		} while (System.currentTimeMillis() < end);
		ShadowLooper.idleMainLooper();
	}

	static void touch(Activity a, int action, float x, float y, long down) {
		// All events of one gesture share the down time, while the event time is the current
		// uptime.
		MotionEvent e = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
		a.dispatchTouchEvent(e);
		e.recycle();
		ShadowLooper.idleMainLooper();
	}

	public static void tap(Activity a, float x, float y) throws InterruptedException {
		touch(a, MotionEvent.ACTION_DOWN, x, y, SystemClock.uptimeMillis());
		idle(150);
		touch(a, MotionEvent.ACTION_UP, x, y, SystemClock.uptimeMillis());
		idle(150);
	}

	public static void drag(Activity a, float x1, float y1, float x2, float y2) throws InterruptedException {
		long down = SystemClock.uptimeMillis();
		touch(a, MotionEvent.ACTION_DOWN, x1, y1, down);
		// Eight moves 30 ms apart step linearly to the end point; a drag from y 500 to 150 moves
		// by 43.75 each step, the last move landing exactly on 150 before the up event.
		for (int i = 1; i <= 8; i++) {
			idle(30);
			touch(a, MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 8, y1 + (y2 - y1) * i / 8, down);
		}
		touch(a, MotionEvent.ACTION_UP, x2, y2, down);
		idle(150);
	}

	public static void back(Activity a) throws InterruptedException {
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		idle(100);
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		idle(150);
	}

	public static Bitmap screen(Activity a) {
		View v = a.getWindow().getDecorView();
		Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
		v.draw(new Canvas(b));
		return b;
	}

	static void copy(File from, File to) throws Exception {
		// listFiles gives null when the folder is absent, as on a first run without the appdata
		// folder, so nothing is copied.
		File[] files = from.listFiles();
		if (files == null) return;
		to.mkdirs();
		for (File f : files) {
			if (f.isDirectory()) copy(f, new File(to, f.getName()));
			else Files.copy(f.toPath(), new File(to, f.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
		}
	}

	@Test
	public void run() throws Exception {
		File data = new File(System.getProperty("appdata", "appdata"));
		File files = RuntimeEnvironment.getApplication().getFilesDir();
		// Record stores from earlier runs are copied into the app's files folder before launch, so
		// the game reads them at start.
		copy(data, files);
		Activity a = launch(System.getProperty("start.lang"));
		BufferedReader in = new BufferedReader(new FileReader(System.getProperty("start.script")));
		for (String line; (line = in.readLine()) != null;) {
			String[] w = line.trim().split("\\s+");
			// Blank lines and lines whose first word starts with # are skipped; unknown commands
			// are reported but do not stop the script.
			if (w[0].isEmpty() || w[0].startsWith("#")) continue;
			System.out.println("> " + line.trim());
			switch (w[0]) {
				case "wait": idle(Long.parseLong(w[1])); break;
				case "tap": tap(a, Float.parseFloat(w[1]), Float.parseFloat(w[2])); break;
				case "drag": drag(a, Float.parseFloat(w[1]), Float.parseFloat(w[2]), Float.parseFloat(w[3]), Float.parseFloat(w[4])); break;
				case "back": back(a); break;
				case "pause": controller.pause(); idle(100); break;
				case "resume": controller.resume(); idle(100); break;
				case "shot":
					try (FileOutputStream out = new FileOutputStream(w[1])) {
						screen(a).compress(Bitmap.CompressFormat.PNG, 100, out);
					}
					break;
				default: System.out.println("unknown command: " + line);
			}
		}
		in.close();
		System.out.println("activity finished: " + a.isFinishing());
		// Copying back afterwards keeps what the game saved for the next run.
		copy(files, data);
	}
}
