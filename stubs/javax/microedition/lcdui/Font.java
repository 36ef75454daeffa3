/*
 * Replacement for the MIDP API (javax.microedition), written for this project from its callers;
 * only the members the game uses are declared.
 */
package javax.microedition.lcdui;

public class Font {

	/** Standard MIDP values. */
	public static final int FACE_SYSTEM = 0;
	public static final int STYLE_PLAIN = 0;

	/**
	 * StringUtils.initFont passes size 14, which is not a MIDP size constant: it is taken as a
	 * pixel size.
	 */
	public static Font getFont(int face, int style, int size) {
		throw new UnsupportedOperationException("not written yet");
	}

	public int stringWidth(String str) {
		throw new UnsupportedOperationException("not written yet");
	}

	public int substringWidth(String str, int offset, int len) {
		throw new UnsupportedOperationException("not written yet");
	}

	public int getHeight() {
		throw new UnsupportedOperationException("not written yet");
	}
}
