package sk.minotra.util;

import java.util.Random;

public class RandomNum {
	private static final Random random = new Random();

	/**
	 * 0 .. n-1.
	 */
	public static int getRandomUInt(int n) {
		return random.nextInt(n);
	}

	/**
	 * -(n-1) .. n-1.
	 */
	public static int getRandomInt(int n) {
		return random.nextInt() % n;
	}

	/**
	 * value out of max, scaled to 0..length (0 when max is 0).
	 */
	public static int barValue(int value, int max, int length) {
		return max == 0 ? 0 : value * length / max;
	}
}
