/*
 * Base for on-screen objects whose frames are stepped and drawn by an MSpriteAnimationPlayer built
 * over the given sprite data, with this object handed to it as the MSprite. Subclasses supply the
 * draw position and react to animation starts and ends. The draw-position getters and
 * endOfAnimation pass through to those hooks, and the facing byte is reported as the orientation.
 */
package sk.minotra;

import javax.microedition.lcdui.Graphics;

import sk.minotra.animations.MPlayer;
import sk.minotra.animations.MSprite;
import sk.minotra.animations.MSpriteAnimationPlayer;
import sk.minotra.animations.MSpriteData;

public abstract class AnimatedObject implements MSprite {
	private MPlayer player;
	public int animation;
	public abstract void initSpriteAnimation(int animationID, MPlayer player);
	public abstract int getSpriteAnimationX();
	public abstract int getSpriteAnimationY();
	public abstract void endOfSpriteAnimation(int animation);
	
	public static final byte DIR_RIGHT = 0;
	public static final byte DIR_LEFT = 1;

	private byte dir = 0;
	
	public AnimatedObject(MSpriteData smd) {
		this.animation = 0;
		this.player = new MSpriteAnimationPlayer(smd, this);
		this.dir = DIR_RIGHT;
	}

	public int getSpriteDrawX() {
		return getSpriteAnimationX();
	}

	public int getSpriteDrawY() {
		return getSpriteAnimationY();
	}

	public byte getSpriteOrientation() {
		return dir;
	}

	public void updateSpritePosition(int colsToCheck, int rowsToCheck) {}
	public void endOfAnimation() {
		endOfSpriteAnimation(animation);
	}
	
	/**
	 * The subclass hook runs before the field changes, so inside initSpriteAnimation the animation
	 * field still holds the previous id.
	 */
	public void setAnimation(int animation) {
		initSpriteAnimation(animation, player);
		this.animation = animation;
	}
	
	public void updateAnimation() {
		player.update();
	}
	
	public void paintAnimation(Graphics g) {
		player.drawFrame(g);
	}
	
	protected MPlayer getPlayer() {
		return this.player;
	}
	
	protected int getAnimation() {
		return this.animation;
	}
	
	public void setDir(byte dir) {
		this.dir = dir;
	}
}
