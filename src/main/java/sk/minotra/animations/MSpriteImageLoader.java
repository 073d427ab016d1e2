package sk.minotra.animations;

import javax.microedition.lcdui.Image;

/**
 * Supplies frame images for sprites by file name and target size.
 */
public interface MSpriteImageLoader {
	public Image[] loadImage(String fileName, int sizeX, int sizeY);
	/**
	 * Loads only the given clip rectangle of the file.
	 */
	public Image[] loadImageClip(String fileName, int clipX, int clipY, int clipWidth, int clipHeight, int sizeX, int sizeY);
}
