package sk.minotra.animations;

import java.util.Vector;

/**
 * The tables MSpriteLoader reads from a sprite resource, and the images of that sprite.
 */
public class MSpriteData {
	public short[] animationTable;
	public short[] frameTable;
	public short[] frameTableIndex;
	public short[] framePoolTable;
	public short[] imageClipPool;
	public int[] ellipseClipPool;
	public int[] lineClipPool;
	public int[] rectangleClipPool;
	public int[] roundedRectangleClipPool;
	public short[] positionerRectangleClipPool;
	public short[] imageIndexTable;
	/**
	 * One entry per image: an Image[] from the loader, or Image[][] per clip when split.
	 */
	public Vector imageVector = new Vector();

	/**
	 * The split mode only changes what MSpriteLoader puts into imageVector.
	 */
	public MSpriteData(boolean splitImageClips) {
	}
}
