/*
 * Contract for players that step with update and draw with drawFrame.
 */
package sk.minotra.animations;

import javax.microedition.lcdui.Graphics;

public interface MPlayer {
	void update();

	void drawFrame(Graphics g);
}
