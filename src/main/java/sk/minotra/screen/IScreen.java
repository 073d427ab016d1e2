/*
 * Contract for a screen that is painted, updated with a long value, told when shown or hidden, and
 * given key and pointer events.
 */
package sk.minotra.screen;

import javax.microedition.lcdui.Graphics;

public interface IScreen {
	
	public void paint (Graphics g);
	public void update(long t);
	
	public void beforeShow();
	public void afterHide();
	
	public void keyPressed (int k);
	public void keyReleased(int k);
	
	public void pointerPressed (int x, int y);
	public void pointerDragged (int x, int y);
	public void pointerReleased(int x, int y);
	
}
