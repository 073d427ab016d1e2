package sk.minotra.util;

import java.util.HashSet;

import javax.microedition.lcdui.game.GameCanvas;

/**
 * Keeps the keys held down, by Android key code, and maps them to game actions: 1 up, 2 down,
 * 3 left, 4 right, 5 fire. A key stays pressed until it is released or everything is reset.
 */
public class Keys {
	public static GameCanvas canvas;

	private static final HashSet<Integer> pressed = new HashSet<Integer>();

	public static synchronized void keyPressed(int keyCode) {
		pressed.add(keyCode);
	}

	public static synchronized void keyReleased(int keyCode) {
		pressed.remove(keyCode);
	}

	public static synchronized void resetAllPressedKeysAndActions() {
		pressed.clear();
	}

	public static synchronized boolean isKeyPressed(int keyCode) {
		return pressed.contains(keyCode);
	}

	public static synchronized boolean isActionPressed(int action) {
		for (int keyCode : pressed) {
			if (isActionGeneratedByKey(action, keyCode)) return true;
		}
		return false;
	}

	/**
	 * D-pad and the 2/4/6/8 keys move, d-pad centre and 5 fire.
	 */
	public static boolean isActionGeneratedByKey(int action, int keyCode) {
		switch (keyCode) {
			case 19: case 9: return action == 1;
			case 20: case 15: return action == 2;
			case 21: case 11: return action == 3;
			case 22: case 13: return action == 4;
			case 23: case 12: return action == 5;
		}
		return false;
	}

	public static boolean isFKLeft(int keyCode) {
		return keyCode == 18;
	}

	public static boolean isFKRight(int keyCode) {
		return keyCode == -7;
	}
}
