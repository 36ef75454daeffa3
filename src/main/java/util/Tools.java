package util;

/**
 * Number parsing that never throws, random numbers and small conversions.
 */
public class Tools {

	/**
	 * Lenient parse: 0 for null, empty or malformed text.
	 */
	public static int getInt(String s) {
		throw new UnsupportedOperationException("not written yet");
	}

	/** Lenient parse like getInt. */
	public static long getLong(String s) {
		throw new UnsupportedOperationException("not written yet");
	}

	/** Lenient parse like getInt. */
	public static float getFloat(String s) {
		throw new UnsupportedOperationException("not written yet");
	}

	/**
	 * A random int in 0..n-1 (fight rules).
	 */
	public static int getRandomInt(int n) {
		throw new UnsupportedOperationException("not written yet");
	}

	/**
	 * A random int in 0..n-1 from a separate generator, for visual jitter only.
	 */
	public static int getRandomIntForShow(int n) {
		throw new UnsupportedOperationException("not written yet");
	}

	/**
	 * True with probability p / q.
	 */
	public static boolean randomResult(int p, int q) {
		throw new UnsupportedOperationException("not written yet");
	}

	/**
	 * Truncation toward zero, (int) f.
	 */
	public static int floatToint(float f) {
		throw new UnsupportedOperationException("not written yet");
	}

	public static Integer toInteger(int i) {
		throw new UnsupportedOperationException("not written yet");
	}

	/**
	 * One glyph code per character of a number string: digits 0..9, '+' 11, '-' 12, '/' 13, any
	 * other character negative.
	 */
	public static int[] getIntArray(String s) {
		throw new UnsupportedOperationException("not written yet");
	}
}
