package sk.minotra.animations;

import javax.microedition.lcdui.Image;

/**
 * Supplies frame images for sprites by file name, image index and the orientations in use.
 */
public interface MSpriteImageLoader {
	public Image[] loadImage(String fileName, int imageIndex, int orientations);
	/**
	 * Loads only the given clip rectangle of the file.
	 */
	public Image[] loadImageClip(String fileName, int imageIndex, int clipX, int clipY, int clipWidth, int clipHeight, int orientations);
}
