// Stands in for the vendor's MIDP-on-Android bridge.
package javax.microedition.lcdui.game;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Equal frames cut from an image in row order; the position is the top-left of the drawn frame.
 */
public class Sprite {
	/** As MIDP; Graphics.drawRegion also takes the other MIDP values 1 and 4 to 7. */
	public static final int TRANS_NONE = 0, TRANS_MIRROR = 2, TRANS_ROT180 = 3;

	private final Image image;
	private final int frameWidth, frameHeight, columns;
	private int frame, x, y, transform;

	public Sprite(Image image, int frameWidth, int frameHeight) {
		if (frameWidth < 1 || frameHeight < 1 || image.getWidth() % frameWidth != 0
				|| image.getHeight() % frameHeight != 0)
			throw new IllegalArgumentException("image size is not a multiple of the frame size");
		this.image = image;
		this.frameWidth = frameWidth;
		this.frameHeight = frameHeight;
		columns = image.getWidth() / frameWidth;
	}

	public void setFrame(int frame) {
		this.frame = frame;
	}

	public void setPosition(int x, int y) {
		this.x = x;
		this.y = y;
	}

	public void setTransform(int transform) {
		this.transform = transform;
	}

	public int getWidth() {
		return frameWidth;
	}

	public int getHeight() {
		return frameHeight;
	}

	public void paint(Graphics g) {
		g.drawRegion(image, frame % columns * frameWidth, frame / columns * frameHeight, frameWidth,
				frameHeight, transform, x, y, Graphics.TOP | Graphics.LEFT);
	}
}
