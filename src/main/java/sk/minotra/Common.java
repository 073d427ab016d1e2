/*
 * Holds game-wide static state shared across screens: chosen difficulty, surface, sets, opponents,
 * tournament progress and its saved copy. It also provides drawing helpers for tiled framed
 * windows and corner function-key icons, and maps screen taps on those icons to key releases.
 * Further helpers pick four distinct random opponents, toggle sound, and compute whole-degree
 * sine, cosine and circle offsets in fixed point from a lookup table.
 */
package sk.minotra;

import java.lang.reflect.Array;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

import sk.minotra.util.RandomNum;

public class Common {
	public static final int EASY = 0;
	public static final int MEDIUM = 1;
	public static final int HARD = 2;
	/**
	 * Sentinel meaning "not set": difficulty, the saved values and empty opponent slots start at
	 * it.
	 */
	public static final int INT_NULL = -9999;
	
	public static int Oponent = 0;
	
	public static boolean win = false;
	
	public static int surfaceType = 0;
	public static int numOfSets = 0;
	public static int difficulty = INT_NULL;

	public static boolean exhibition = false;
	
	public static int cup = 0;
	public static int championshipGrade = 0;
	public static int season = 0;
	public static int[][] atpPlayers = new int[2][16];
	public static int[][] tournamentRoster = new int[2][15];
	/**
	 * Saved tournament state; each value stays INT_NULL until something is stored.
	 */
	public static int savedChampionship = INT_NULL, savedGrade = INT_NULL, 
					  savedOponent1 = INT_NULL, 
					  savedOponent2 = INT_NULL, 
					  savedOponent3 = INT_NULL, 
					  savedOponent4 = INT_NULL,
					  savedDifficulty = INT_NULL,
					  savedSurface = INT_NULL,
					  savedNumOfSets = INT_NULL;
	
	public static int[] oponents;

	
	public static int moveX = 0;
	public static int moveY = 0;
	 
	public static final int FN_PLAY = 0, 
							FN_YES = 1, 
							FN_NO = 2, 
							FN_QUIT = 3, 
							FN_BACK = 4, 
							FN_MENU = 5, 
							FN_ARROW = 6;
	public static int sprW = 0, sprH = 0, fnMargin = 0, fnH = 0; // width, height of Window frame; margin and height of function key
	
	private static Font defaultFont =
		Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
	
	/**
	 * A tap counts only in the bottom band, as tall as sprite 14, and within one sprite width of
	 * the left or right edge. There it forwards a fixed key code to X.mainCanvas.keyReleased and
	 * returns true; any other point returns false.
	 */
	public static boolean fnkTouch(int x, int y) {
		boolean ret = true;
		
		if (y > MainCanvas.HEIGHT - Resources.resSprs[14].getHeight()) {
			if (x < Resources.resSprs[14].getWidth()) {
				X.mainCanvas.keyReleased(18);
				return ret;
			} 
			if (x > MainCanvas.WIDTH - Resources.resSprs[14].getWidth()) {
				X.mainCanvas.keyReleased(-7);
				return ret;
			}
		}
		
		return false;
	}
	
	/**
	 * Draws a framed box from a nine-frame sprite. Frame 4 tiles the interior, 1 and 7 the top and
	 * bottom edges, 3 and 5 the left and right edges, and 0, 2, 6, 8 the corners. Tile size is
	 * read into sprW and sprH on the first call and reused afterwards.
	 */
	public static void paintWindow(int x, int y, int width, int height, Graphics g) {
		//-----get segments count 
		Sprite spr = Resources.resSprs[21];
		
		if (Common.sprW == 0) {
			Common.sprW = spr.getWidth();
			Common.sprH = spr.getHeight();
		}
		// One extra tile per axis lets the tiling reach past the box, and the clips trim the
		// overflow. For width 100 and sprW 16, col is 7 and the tiles span 112 pixels.
		int col = width / Common.sprW + 1;
		int row = height / Common.sprH + 1;
		
		//-----draw center
		spr.setFrame(4);
		// Clip to the interior, inset by one tile on every side, so the fill cannot cover the
		// border.
		g.setClip(Common.sprW + x, Common.sprH + y, width - (Common.sprW << 1), height - (Common.sprH << 1));
		for (int i = 0; i < col; i++) {
			for (int j = 0; j < row; j++) {
				spr.setPosition(Common.sprW * i + x, Common.sprH * j + y);
				spr.paint(g);
			}
		}
		
		//----draw top & bottom frame
		g.setClip(Common.sprW + x, y, width - (Common.sprW << 1), height);
		for (int i = 0; i < col; i++) {
			 spr.setFrame(1);
			 spr.setPosition(Common.sprW * i + x, y);
			 spr.paint(g);
			 
			 spr.setFrame(7);
			 spr.setPosition(Common.sprW * i + x, y + height - Common.sprH);
			 spr.paint(g);
		}

		//---- draw left & right frame
		g.setClip(x, Common.sprH + y, width, height - (Common.sprH << 1));
		for (int i = 0; i < row; i++) {
			 spr.setFrame(3);
			 spr.setPosition(x, Common.sprH * i + y);
			 spr.paint(g);
			 
			 spr.setFrame(5);
			 spr.setPosition(x + width - Common.sprW, Common.sprH * i + y);
			 spr.paint(g);
		}

		// Clip is reset to the whole screen, not to whatever the caller had set, and the corners
		// are then drawn unclipped.
		g.setClip(0, 0, MainCanvas.WIDTH, MainCanvas.HEIGHT);
		
		//-----draw corners
		spr.setFrame(0);
		spr.setPosition(x, y);
		spr.paint(g);
		
		spr.setFrame(2);
		spr.setPosition(x + width - Common.sprW, y);
		spr.paint(g);
		
		spr.setFrame(6);
		spr.setPosition(x, y + height - Common.sprH);
		spr.paint(g);
		
		spr.setFrame(8);
		spr.setPosition(x + width - Common.sprW, y + height - Common.sprH);
		spr.paint(g);
	}


	/**
	 * Fills four slots in order 0 to 3 with distinct values from RandomNum. A repeat is discarded
	 * and drawn again, and the loop ends only once the last slot is filled.
	 */
	public static void generateOponents() {
		oponents = new int[]{INT_NULL, INT_NULL, INT_NULL, INT_NULL};
		int newOponent;
		int nextSlot = 0;
		while (oponents[3] == INT_NULL) {
			newOponent = RandomNum.getRandomUInt(23); 
			// Empty slots hold INT_NULL, which a random value never equals, so comparing against all
			// four slots is enough.
			if ((oponents[0] != newOponent) && (oponents[1] != newOponent)
					&& (oponents[2] != newOponent) && (oponents[3] != newOponent)) {
				oponents[nextSlot] = newOponent;
				nextSlot++;
			}
		}
	}
	/**
	 * Loads the image and sprite resources at the listed indexes through Resources.
	 */
	public void loadMenu() {
		Resources.loadImages(new int[]{4, 2, 3});
		Resources.loadSprites(new int[]{0,1,2,3,4});
	}
	/**
	 * fnH and fnMargin are filled from sprite 14 on the first call, with zero meaning not yet set;
	 * the margin is a quarter of the sprite width. The transform is reset so the icon draws
	 * untransformed whatever the shared sprite last held.
	 */
	public static void paintLeftFn(int fnk, Graphics g) {
		if (fnH == 0) {
			fnH = Resources.resSprs[14].getHeight();
		}
		if (fnMargin == 0) {
			fnMargin = Resources.resSprs[14].getWidth() >> 2;
		}
		Resources.resSprs[14].setTransform(0);
		Resources.resSprs[14].setFrame(fnk);
		Resources.resSprs[14].setPosition(fnMargin, MainCanvas.HEIGHT - Resources.resSprs[14].getHeight() - fnMargin);
		Resources.resSprs[14].paint(g);
	}
	
	public static void paintRightFn(int fnk, Graphics g) {
		if (fnH == 0) {
			fnH = Resources.resSprs[14].getHeight();
		}
		if (fnMargin == 0) {
			fnMargin = Resources.resSprs[14].getWidth() >> 2;
		}
		Resources.resSprs[14].setTransform(0);
		Resources.resSprs[14].setFrame(fnk);
		// FN_MENU sits flush in the bottom-right corner. Every other icon is inset by fnMargin
		// from both edges, matching the left icon's inset.
		if (fnk == FN_MENU) {
			Resources.resSprs[14].setPosition(MainCanvas.WIDTH - Resources.resSprs[14].getWidth(), MainCanvas.HEIGHT - Resources.resSprs[14].getHeight());
		} else {
			Resources.resSprs[14].setPosition(MainCanvas.WIDTH - Resources.resSprs[14].getWidth()  - fnMargin, MainCanvas.HEIGHT - Resources.resSprs[14].getHeight() - fnMargin);
		}
		Resources.resSprs[14].paint(g);
	}
	public static int SND_GAME = 0, SND_MENU = 1;
	/**
	 * Toggles the sound on/off flag.
	 */
	public static void toggleSound() {
		if (MainCanvas.soundManager.IsSoundOn()) {
			MainCanvas.soundManager.SetSoundOn(false);
		} else {
			MainCanvas.soundManager.SetSoundOn(true);
		}
	}	
	
	/**
	 * Returns the sine of a whole-degree angle, multiplied by 256.
	 * Any angle is wrapped into the range <0, 359>.
	 *
	 * @param ang angle in degrees
	 * @return SIN(ang) * 256
	 */
	static int SIN(long ang) {
		long i;
		// Java's % keeps the dividend's sign, so a negative angle leaves a negative remainder that
		// is then shifted up by 360. For example, -30 becomes 330 and 725 becomes 5.
		i = ang % 360;
		i = (i < 0) ? 360 + i : i;

	  return SIN_TABLE[(int)i];
	}
	
	/**
	 * Returns the cosine of a whole-degree angle, multiplied by 256.
	 *
	 * @param ang angle in degrees
	 * @return COS(ang) * 256
	 */
	 static int COS(long ang) {
	  // Uses cos(a) = sin(a + 90), so COS(0) reads the sine entry for 90 degrees.
	  return SIN(ang + 90);
	}

	/**
	 * Returns the 'X' offset of a point on a circle for the given angle and radius,
	 * computed as COS(ang) * radius >> 9.
	 *
	 * @param ang angle in degrees
	 * @param radius radius length
	 * @return horizontal offset from 0
	 */
	public static int getArcX(int ang, int radius) {
      // Table values are scaled by 256 but the product is shifted by 9, which divides by 512, so
      // the offset is half of radius times cosine. For example, getArcX(0, 100) gives 256 * 100 >>
      // 9 = 50. The arithmetic shift rounds negative products downward.
      return (COS(ang) * radius) >> 9;	
	}

	/**
	 * Returns the 'Y' offset of a point on a circle for the given angle and radius,
	 * computed as SIN(ang) * radius >> 9.
	 *
	 * @param ang angle in degrees
	 * @param radius radius length
	 * @return vertical offset from 0
	 */
	public static int getArcY(int ang, int radius) {
      // Uses the same scaling as getArcX, so getArcY(90, 100) gives 50 and getArcY(270, 100) gives
      // -50.
      return (SIN(ang) * radius) >> 9;	
	}
	
	
	/**
	 * SIN indexes this table directly with the wrapped angle, so it needs an entry for every whole
	 * degree from 0 to 359.
	 */
	static int[] SIN_TABLE =
	{
			0, 4, 8, 13, 17, 22, 26, 31, 35, 40, 44,
			48, 53, 57, 61, 66, 70, 74, 79, 83, 87, 91,
			95, 100, 104, 108, 112, 116, 120, 124, 127,
			131, 135, 139, 143, 146, 150, 154, 157,
			161, 164, 167, 171, 174, 177, 181, 184, 187, 190,
			193, 196, 198, 201, 204, 207, 209, 212, 214, 217,
			219, 221, 223, 226, 228, 230, 232, 233, 235, 237,
			238, 240, 242, 243, 244, 246, 247, 248, 249, 250,
			251, 252, 252, 253, 254, 254, 255, 255, 255, 255,
			255, 256, 255, 255, 255, 255, 255, 254, 254,
			253, 252, 252, 251, 250, 249, 248, 247, 246,
			244, 243, 242, 240, 238, 237, 235, 233, 232,
			230, 228, 226, 223, 221, 219, 217, 214, 212,
			209, 207, 204, 201, 198, 196, 193, 190,
			187, 184, 181, 177, 174, 171, 167, 164, 161,
			157, 154, 150, 146, 143, 139, 135, 131,
			127, 124, 120, 116, 112, 108, 104,
			100, 95, 91, 87, 83, 79, 74, 70,
			66, 61, 57, 53, 48, 44, 40, 35, 31,
			26, 22, 17, 13, 8, 4, 0, -4, -8, -13,
			-17, -22, -26, -31, -35, -40, -44, -48,
			-53, -57, -61, -66, -70, -74, -79, -83,
			-87, -91, -95, -100, -104, -108, -112, -116,
			-120, -124, -127, -131, -135, -139, -143, -146,
			-150, -154, -157, -161, -164, -167, -171, -174,
			-177, -181, -184, -187, -190, -193, -196,
			-198, -201, -204, -207, -209, -212, -214,
			-217, -219, -221, -223, -226, -228, -230,
			-232, -233, -235, -237, -238, -240, -242, -243,
			-244, -246, -247, -248, -249, -250, -251,
			-252, -252, -253, -254, -254, -255, -255,
			-255, -255, -255, -256, -255, -255, -255,
			-255, -255, -254, -254, -253, -252, -252,
			-251, -250, -249, -248, -247, -246, -244,
			-243, -242, -240, -238, -237, -235, -233,
			-232, -230, -228, -226, -223, -221, -219,
			-217, -214, -212, -209, -207, -204, -201,
			-198, -196, -193, -190, -187, -184, -181,
			-177, -174, -171, -167, -164, -161, -157,
			-154, -150, -146, -143, -139, -135, -131,
			-128, -124, -120, -116, -112, -108, -104,
			-100, -95, -91, -87, -83, -79, -74,
			-70, -66, -61, -57, -53, -48, -44,
			-40, -35, -31, -26, -22, -17, -13, -8, -4
		};
}
