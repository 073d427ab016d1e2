package sk.minotra.animations;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Plays one animation of an MSpriteData at a time for an MSprite, one update per game tick.
 */
public class MSpriteAnimationPlayer implements MPlayer {
	// Sprite transforms for flip bits H = 1, V = 2: none, mirror, mirror+rot180, rot180.
	private static final int[] TRANSFORMS = { 0, 2, 1, 3 };

	private MSpriteData data;
	private MSprite sprite;
	private int startFrame;
	private int endFrame;
	private int frame;
	private int ticks;
	private boolean ended;
	/**
	 * At the end the animation goes back to startFrame + loopOffset; -1 plays it once and holds
	 * the last frame. Kept across setAnimation.
	 */
	private int loopOffset;

	public MSpriteAnimationPlayer(MSpriteData data, MSprite sprite) {
		this.data = data;
		this.sprite = sprite;
	}

	public void setAnimation(int id) {
		startFrame = data.animationTable[id << 1];
		endFrame = data.animationTable[(id << 1) + 1];
		frame = startFrame;
		ticks = 0;
		ended = false;
	}

	public void setLoopOffset(int loopOffset) {
		this.loopOffset = loopOffset;
	}

	public int getCurrentFrame() {
		return frame - startFrame;
	}

	public void update() {
		if (ended || ++ticks < data.frameTable[frame << 2]) return;
		ticks = 0;
		if (frame < endFrame) {
			frame++;
		} else if (loopOffset >= 0) {
			frame = startFrame + loopOffset;
		} else {
			// Set before the call, which may start another animation.
			ended = true;
			sprite.endOfAnimation();
		}
	}

	public void drawFrame(Graphics g) {
		int orientation = sprite.getSpriteOrientation();
		int x = sprite.getSpriteDrawX();
		int y = sprite.getSpriteDrawY();
		short[] pool = data.framePoolTable;
		for (int i = data.frameTableIndex[frame << 1]; i < data.frameTableIndex[(frame << 1) + 1]; i += 4) {
			int clip = pool[i] << 2;
			int props = pool[i + 3];
			int w = data.imageClipPool[clip + 2];
			int h = data.imageClipPool[clip + 3];
			// The sprite's orientation flips the clip's own flags and mirrors its offset.
			int dx = (orientation & MSprite.ORIENTATION_FLIP_H) != 0 ? -pool[i + 1] - w : pool[i + 1];
			int dy = (orientation & MSprite.ORIENTATION_FLIP_V) != 0 ? -pool[i + 2] - h : pool[i + 2];
			Image image = ((Image[]) data.imageVector.elementAt((props & 0xF8) >> 3))[0];
			g.drawRegion(image, data.imageClipPool[clip], data.imageClipPool[clip + 1], w, h,
					TRANSFORMS[((props >> 1) ^ orientation) & 3], x + dx, y + dy, 0);
		}
	}
}
