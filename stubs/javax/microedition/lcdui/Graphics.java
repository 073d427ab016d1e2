// Stands in for the vendor's MIDP-on-Android bridge.
package javax.microedition.lcdui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * MIDP drawing over an Android Canvas. Anchors use the bridge's values (0 is top-left).
 */
public class Graphics {
	public static final int BOTTOM = 2, LEFT = 4, RIGHT = 8, TOP = 16, VCENTER = 32, HCENTER = 64;

	/** Per Sprite.TRANS_* value, the matrix terms x' = a*x + b*y, y' = c*x + d*y of the region. */
	private static final int[][] TRANSFORMS = { { 1, 0, 0, 1 }, { 1, 0, 0, -1 }, { -1, 0, 0, 1 },
			{ -1, 0, 0, -1 }, { 0, 1, 1, 0 }, { 0, -1, 1, 0 }, { 0, 1, -1, 0 }, { 0, -1, -1, 0 } };

	private final Canvas canvas;
	private final Paint paint = new Paint();
	private final Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
	private final Matrix matrix = new Matrix();
	private final Rect src = new Rect(), dst = new Rect();
	private int tx, ty, clipX, clipY, clipW, clipH;

	/** Draws into the bitmap; the clip starts as the whole bitmap. */
	public Graphics(Bitmap bitmap) {
		canvas = new Canvas(bitmap);
		canvas.save();
		clipW = bitmap.getWidth();
		clipH = bitmap.getHeight();
		paint.setStrokeWidth(1);
		paint.setStrokeCap(Paint.Cap.SQUARE);
		setColor(0);
	}

	public void setColor(int rgb) {
		paint.setColor(0xFF000000 | rgb);
	}

	public void translate(int x, int y) {
		tx += x;
		ty += y;
		canvas.translate(x, y);
	}

	/** Replaces the clip; it stays put in device space when the origin moves later. */
	public void setClip(int x, int y, int width, int height) {
		clipX = x + tx;
		clipY = y + ty;
		clipW = width;
		clipH = height;
		canvas.restoreToCount(1);
		canvas.save();
		canvas.translate(tx, ty);
		canvas.clipRect(x, y, x + width, y + height);
	}

	public int getClipX() {
		return clipX - tx;
	}

	public int getClipY() {
		return clipY - ty;
	}

	public int getClipWidth() {
		return clipW;
	}

	public int getClipHeight() {
		return clipH;
	}

	public void fillRect(int x, int y, int width, int height) {
		paint.setStyle(Paint.Style.FILL);
		canvas.drawRect(x, y, x + width, y + height, paint);
	}

	/** Outlines width+1 by height+1 pixels, as MIDP does. */
	public void drawRect(int x, int y, int width, int height) {
		paint.setStyle(Paint.Style.STROKE);
		canvas.drawRect(x + 0.5f, y + 0.5f, x + width + 0.5f, y + height + 0.5f, paint);
	}

	public void drawLine(int x1, int y1, int x2, int y2) {
		paint.setStyle(Paint.Style.STROKE);
		canvas.drawLine(x1 + 0.5f, y1 + 0.5f, x2 + 0.5f, y2 + 0.5f, paint);
	}

	public void drawString(String str, int x, int y, int anchor) {
		Paint p = font.paint;
		p.setColor(paint.getColor());
		canvas.drawText(str, anchorX(x, font.stringWidth(str), anchor),
				anchorY(y, font.getHeight(), anchor) - p.ascent(), p);
	}

	public void drawImage(Image img, int x, int y, int anchor) {
		drawRegion(img, 0, 0, img.getWidth(), img.getHeight(), 0, x, y, anchor);
	}

	/** The anchor places the transformed region, whose sides swap for the quarter turns. */
	public void drawRegion(Image img, int xSrc, int ySrc, int width, int height, int transform,
			int x, int y, int anchor) {
		int[] t = TRANSFORMS[transform];
		int w = t[0] == 0 ? height : width, h = t[0] == 0 ? width : height;
		matrix.setValues(new float[] { t[0], t[1], t[0] < 0 ? width : t[1] < 0 ? height : 0,
				t[2], t[3], t[2] < 0 ? width : t[3] < 0 ? height : 0, 0, 0, 1 });
		matrix.postTranslate(anchorX(x, w, anchor), anchorY(y, h, anchor));
		src.set(xSrc, ySrc, xSrc + width, ySrc + height);
		dst.set(0, 0, width, height);
		canvas.save();
		canvas.concat(matrix);
		canvas.drawBitmap(img.bitmap, src, dst, paint);
		canvas.restore();
	}

	private static int anchorX(int x, int width, int anchor) {
		return (anchor & RIGHT) != 0 ? x - width : (anchor & HCENTER) != 0 ? x - width / 2 : x;
	}

	private static int anchorY(int y, int height, int anchor) {
		return (anchor & BOTTOM) != 0 ? y - height : (anchor & VCENTER) != 0 ? y - height / 2 : y;
	}
}
