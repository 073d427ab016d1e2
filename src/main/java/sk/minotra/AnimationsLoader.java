/*
 * Supplies sprite images to the animation code by mapping a sprite file and image index to a fixed
 * PNG resource. Only two .anu files are recognised, and each index in them selects one image.
 * Images are read from a folder named after the canvas size and returned as alpha-processed RGB
 * copies. One shared instance is reused, and clip loading returns null.
 */
package sk.minotra;

import javax.microedition.lcdui.Image;

import sk.minotra.animations.MSpriteImageLoader;

public class AnimationsLoader implements MSpriteImageLoader {

	private static AnimationsLoader animationLoader = null;
	
	private AnimationsLoader() {	
	}
	
	/**
	 * Created on the first call; every later call returns the same instance.
	 */
	public static AnimationsLoader getInstance() {
		if (animationLoader == null) {
			animationLoader = new AnimationsLoader();
		}
			
		return animationLoader;
	}
	
	int cnt = 0;
	/**
	 * Only slot 0 of the two-element array is filled; slot 1 stays null. orientations is
	 * ignored.
	 */
	public Image[] loadImage(String spriteFile, int imageIndex, int orientations) {
		// Both file checks run in turn. A file matching neither, or an index outside the listed
		// cases, leaves image null, and copyImage then throws a NullPointerException; the same
		// happens when a resource fails to load.
		Image[] images = new Image[2];
		Image image = null;
		
			if (spriteFile.equals("/assets/" + MainCanvas.WIDTH + "x" + MainCanvas.HEIGHT + "/tennis.anu")) {
				if (imageIndex == 0) {
					image = loadImage("/bck20.png");
				} else if (imageIndex == 1) {
					image = loadImage("/bck17.png");
				} else if (imageIndex == 2) {
					image = loadImage("/bck16.png");
				} else if (imageIndex == 3) {
					image = loadImage("/bck01.png");
				} else if (imageIndex == 4) {
					image = loadImage("/bck02.png");
				} else if (imageIndex == 5) {
					image = loadImage("/bck03.png");
				} else if (imageIndex == 6) {
					image = loadImage("/bck15.png");
				} else if (imageIndex == 7) {
					image = loadImage("/bck04.png");
				} else if (imageIndex == 8) {
					image = loadImage("/bck07.png");
				} else if (imageIndex == 9) {
					image = loadImage("/bck18.png");
				} else if (imageIndex == 10) {
					image = loadImage("/bck19.png");
				} else if (imageIndex == 11) {
					image = loadImage("/bck00.png");
				}
			}
			if (spriteFile.equals("/assets/" + MainCanvas.WIDTH + "x" + MainCanvas.HEIGHT + "/tennis_enemy.anu")) {
				if (imageIndex == 0) {
					image = loadImage("/fnt08.png");
				} else if (imageIndex == 1) {
					image = loadImage("/fnt06.png");
				} else if (imageIndex == 2) {
					image = loadImage("/fnt07.png");
				} else if (imageIndex == 3) {
					image = loadImage("/fnt10.png");
				} else if (imageIndex == 4) {
					image = loadImage("/fnt11.png");
				} else if (imageIndex == 5) {
					image = loadImage("/fnt09.png");
				} else if (imageIndex == 6) {
					image = loadImage("/fnt03.png");
				} else if (imageIndex == 7) {
					image = loadImage("/fnt01.png");
				} else if (imageIndex == 8) {
					image = loadImage("/fnt02.png");
				}
			}
			
			images[0] = copyImage(image);
		
		return images;
	}

	/**
	 * Reads every pixel as ARGB into a buffer of w*h ints with scanline length w. It then builds a
	 * new image from that buffer with alpha processing on, so transparent pixels stay transparent.
	 */
	public Image copyImage(Image src) {
		int w = src.getWidth();
		int h = src.getHeight();
		int[] rgbData = new int[w * h];
		src.getRGB(rgbData, 0, w, 0, 0, w, h);
		
		return Image.createRGBImage(rgbData, w, h, true);
	}
	
	public Image[] loadImageClip(String originalName, int imageIndex,
			int clipX, int clipY, int clipWidth, int clipHeight,
			int orientations) {
		return null;
	}
	
	/**
	 * Prefixes the name with a folder named after the canvas size, so "/bck20.png" on a 240 by 320
	 * canvas is read from "/240x320/bck20.png". On any exception it prints the name and returns
	 * null.
	 */
	public static Image loadImage(String imageName) {
		Image image = null;
		try {
			image = Image.createImage("/" + MainCanvas.WIDTH + "x" + MainCanvas.HEIGHT + imageName);
		} catch (Exception e) {
			System.out.println("Error loading Image " + imageName);			
		}
		
		return image;
	}
	
}
