/*
 * Draws one frame of a vertical strip image in which each frame has its own height, and steps
 * through a frame sequence with a delay between frames.
 */
package sk.minotra;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class RegionSprite 
{
	private int actualFrame = 0;
	private int sequenceFrame = 0;
	private int x;
	private int y;
	private int anchor = 0;
	private int delay = 0;
	private int delayCount = 0;
	private Image image;
	
	private int[] framesHeight;
	private int[] framesYPos;
	private int[] frameSequence;
	
	public RegionSprite(String filename, int[] frames)
	{
		try 
		{
			image = Image.createImage(filename);
			System.out.println("RegionSprite loaded : " + filename);
		}
		catch (Exception e) 
		{
			System.out.println("Error loading RegionSprite : " + filename);
		}

		// Frame tops are running sums of the heights: heights {10, 20, 15} give tops {0, 10, 30},
		// and the default sequence plays the frames in order.
		framesHeight = frames;
		framesYPos = new int[frames.length];
		frameSequence = new int[frames.length];
		int YPos = 0;
		for (int i = 0; i < frames.length; i++)
		{
			framesYPos[i] = YPos;
			YPos += frames[i];
			frameSequence[i] = i;
		}
	}
	
	public void setFrame(int index)
	{
		actualFrame = index;
	}
	
	public void setDelay(int delay)
	{
		this.delay = delay;
	}
	
	public void setFrameSequence(int[] sequence)
	{
		frameSequence = sequence;
	}
	
	public void setPosition(int xPos, int yPos)
	{
		x = xPos;
		y = yPos;
	}
	
	public void nextFrame()
	{
		// With delay d the frame changes on every (d+1)th call, and the sequence index wraps to 0
		// after its last entry.
		if (delayCount < delay)
		{
			delayCount ++;
		}
		else
		{
			if (sequenceFrame < frameSequence.length - 1)
			{
				sequenceFrame++;
			}
			else
			{
				sequenceFrame = 0;
			}
			actualFrame = frameSequence[sequenceFrame];
			
			delayCount = 0;
		}
	}
	
	public void paint(Graphics g)
	{
		g.drawRegion(image, 0, framesYPos[actualFrame], image.getWidth(), framesHeight[actualFrame], Sprite.TRANS_NONE, x, y, anchor);
	}
	
	public void setAnchor(int a)
	{
		anchor = a;
	}
	
}
