/*
 * A minimal IScreen: update only requests a repaint, paint sets the clip and colour without
 * drawing anything, and the pointer and key-press handlers do nothing.
 */
package sk.minotra;

import javax.microedition.lcdui.Graphics;

import sk.minotra.screen.IScreen;
import sk.minotra.util.Keys;

public class ScreenPlain implements IScreen
{
	int mode;
	long modeDelay;
	MainCanvas mainCanvas;
	
	public ScreenPlain(MainCanvas mainCanvas)
	{
		this.mainCanvas = mainCanvas;
	}

	public void beforeShow()
	{
	}
	
	public void afterHide()
	{
	}
	
	public void trace(String s)
	{
		System.out.println(s);
	}
	
	public void update(long lastRunLenght)
	{	
		
		// Each loop tick only asks the canvas to repaint.
		mainCanvas.repaint();
	}
	
	private void keyReleased_mainMenu(int keyCode)
	{
        if (Keys.isActionGeneratedByKey(5, keyCode))
        {
        	
        	return;
        }
	}
	
	public void keyPressed(int keyCode)
	{
	}
	
	public void keyReleased(int keyCode)
	{
		keyReleased_mainMenu(keyCode);
	}
	
	public void paint(Graphics g)
	{
		g.setClip(0,0,MainCanvas.WIDTH, MainCanvas.HEIGHT);
		
		g.setColor(0x000000);

	}
	
	public void pointerPressed(int x, int y)
	{
		
	}

	public void pointerDragged(int x, int y)
	{
		
	}

	public void pointerReleased(int x, int y)
	{
		
	}
}
