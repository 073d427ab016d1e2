// Stands in for the vendor's MIDP-on-Android bridge.
package javax.microedition.lcdui.game;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import java.util.concurrent.ConcurrentLinkedQueue;

import inlogic.android.app.InlogicMidletActivity;

import javax.microedition.lcdui.Graphics;

/**
 * A canvas at the logical resolution chosen with InlogicMidletActivity.addSupportedResolution.
 * repaint paints into a back buffer on the calling thread; an Android view shows that buffer
 * scaled to its own size and hands touches (in logical coordinates) and keys back. The back key
 * arrives as -7, other keys as their Android key codes. Touches and keys are queued and handed to
 * the canvas at the next repaint, on the thread that repaints (the game loop), so they never run
 * in the middle of a game update.
 */
public abstract class GameCanvas {
	private final Bitmap buffer = Bitmap.createBitmap(InlogicMidletActivity.resolutionWidth,
			InlogicMidletActivity.resolutionHeight, Bitmap.Config.ARGB_8888);
	private final View view;
	private final ConcurrentLinkedQueue<Runnable> events = new ConcurrentLinkedQueue<Runnable>();

	protected GameCanvas(boolean suppressKeyEvents) {
		view = new View(InlogicMidletActivity.DEFAULT_ACTIVITY) {
			private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
			private final Rect dst = new Rect();

			protected void onDraw(Canvas canvas) {
				dst.set(0, 0, getWidth(), getHeight());
				synchronized (buffer) {
					canvas.drawBitmap(buffer, null, dst, paint);
				}
			}

			public boolean onTouchEvent(MotionEvent e) {
				final int x = (int) (e.getX() * buffer.getWidth() / getWidth());
				final int y = (int) (e.getY() * buffer.getHeight() / getHeight());
				switch (e.getActionMasked()) {
				case MotionEvent.ACTION_DOWN:
					events.add(() -> pointerPressed(x, y));
					break;
				case MotionEvent.ACTION_MOVE:
					events.add(() -> pointerDragged(x, y));
					break;
				case MotionEvent.ACTION_UP:
					events.add(() -> pointerReleased(x, y));
					break;
				}
				return true;
			}

			public boolean onKeyDown(int keyCode, KeyEvent e) {
				events.add(() -> keyPressed(midpKey(keyCode)));
				return true;
			}

			public boolean onKeyUp(int keyCode, KeyEvent e) {
				events.add(() -> keyReleased(midpKey(keyCode)));
				return true;
			}
		};
	}

	/** The back key is the right soft key, -7; other keys keep their Android key codes. */
	private static int midpKey(int keyCode) {
		return keyCode == KeyEvent.KEYCODE_BACK ? -7 : keyCode;
	}

	/** The view that shows this canvas. */
	public View getView() {
		return view;
	}

	/** Full screen hides the status bar; the canvas always fills its view. */
	public void setFullScreenMode(boolean mode) {
		InlogicMidletActivity.DEFAULT_ACTIVITY.getWindow().setFlags(
				mode ? WindowManager.LayoutParams.FLAG_FULLSCREEN : 0, WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

	public void repaint() {
		for (Runnable event; (event = events.poll()) != null;)
			event.run();
		synchronized (buffer) {
			paint(new Graphics(buffer));
		}
		view.postInvalidate();
	}

	public void paint(Graphics g) {
	}

	protected void keyPressed(int keyCode) {
	}

	protected void keyReleased(int keyCode) {
	}

	protected void pointerPressed(int x, int y) {
	}

	protected void pointerDragged(int x, int y) {
	}

	protected void pointerReleased(int x, int y) {
	}
}
