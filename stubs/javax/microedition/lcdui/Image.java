// Stands in for the vendor's MIDP-on-Android bridge.
package javax.microedition.lcdui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.midlet.MIDlet;

/**
 * An image over an Android Bitmap; files come from the app's assets.
 */
public class Image {
	private static Bitmap.Config config = Bitmap.Config.ARGB_4444;

	final Bitmap bitmap;

	private Image(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	/** Sets the bitmap config that later createImage calls decode to. */
	public static void setImageConfig(Bitmap.Config c) {
		config = c;
	}

	/** The path "/480x800/kurt.png" is the asset "480x800/kurt.png". */
	public static Image createImage(String name) throws IOException {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inPreferredConfig = config;
		Bitmap b;
		try (InputStream in = MIDlet.DEFAULT_MIDLET.getActivity().getAssets().open(
				name.startsWith("/") ? name.substring(1) : name)) {
			b = BitmapFactory.decodeStream(in, null, options);
		}
		if (b == null)
			throw new IOException("cannot decode " + name);
		return new Image(b);
	}

	public static Image createRGBImage(int[] rgb, int width, int height, boolean processAlpha) {
		Bitmap b = Bitmap.createBitmap(rgb, width, height, Bitmap.Config.ARGB_8888);
		b.setHasAlpha(processAlpha);
		return new Image(b);
	}

	public void getRGB(int[] rgb, int offset, int scanlength, int x, int y, int width, int height) {
		bitmap.getPixels(rgb, offset, scanlength, x, y, width, height);
	}

	public int getWidth() {
		return bitmap.getWidth();
	}

	public int getHeight() {
		return bitmap.getHeight();
	}
}
