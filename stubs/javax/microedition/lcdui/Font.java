// Stands in for the vendor's MIDP-on-Android bridge.
package javax.microedition.lcdui;

import android.graphics.Paint;

/**
 * A system font as an Android Paint; sizes are in logical canvas pixels.
 */
public class Font {
	public static final int FACE_SYSTEM = 0, STYLE_PLAIN = 0, SIZE_SMALL = 8;

	final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	private Font(int size) {
		paint.setTextSize(size == SIZE_SMALL ? 20 : 26);
	}

	public static Font getFont(int face, int style, int size) {
		return new Font(size);
	}

	public int getHeight() {
		return (int) Math.ceil(paint.descent() - paint.ascent());
	}

	public int stringWidth(String str) {
		return (int) Math.ceil(paint.measureText(str));
	}
}
