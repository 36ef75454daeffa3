package util;

import java.util.Random;

/**
 * Number parsing that never throws, random numbers and small conversions.
 */
public class Tools {

	private static final Random random = new Random();
	private static final Random showRandom = new Random();

	/**
	 * Lenient parse: 0 for null, empty or malformed text.
	 */
	public static int getInt(String s) {
		try {
			return Integer.parseInt(s.trim());
		} catch (Exception e) {
			return 0;
		}
	}

	/** Lenient parse like getInt. */
	public static long getLong(String s) {
		try {
			return Long.parseLong(s.trim());
		} catch (Exception e) {
			return 0;
		}
	}

	/** Lenient parse like getInt. */
	public static float getFloat(String s) {
		try {
			return Float.parseFloat(s.trim());
		} catch (Exception e) {
			return 0;
		}
	}

	/**
	 * A random int in 0..n-1 (fight rules).
	 */
	public static int getRandomInt(int n) {
		return random.nextInt(n);
	}

	/**
	 * A random int in 0..n-1 from a separate generator, for visual jitter only.
	 */
	public static int getRandomIntForShow(int n) {
		return showRandom.nextInt(n);
	}

	/**
	 * True with probability p / q.
	 */
	public static boolean randomResult(int p, int q) {
		return getRandomInt(q) < p;
	}

	/**
	 * Truncation toward zero, (int) f.
	 */
	public static int floatToint(float f) {
		return (int) f;
	}

	public static Integer toInteger(int i) {
		return Integer.valueOf(i);
	}

	/**
	 * One glyph code per character of a number string: digits 0..9, '+' 11, '-' 12, '/' 13, any
	 * other character negative.
	 */
	public static int[] getIntArray(String s) {
		int[] codes = new int[s.length()];
		for (int i = 0; i < codes.length; i++) {
			char c = s.charAt(i);
			if (c >= '0' && c <= '9') {
				codes[i] = c - '0';
			} else if (c == '+') {
				codes[i] = 11;
			} else if (c == '-') {
				codes[i] = 12;
			} else if (c == '/') {
				codes[i] = 13;
			} else {
				codes[i] = -1;
			}
		}
		return codes;
	}
}
