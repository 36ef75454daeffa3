/*
 * Replacement for the MIDP API (javax.microedition), written for this project from its callers;
 * only the members the game uses are declared.
 */
package javax.microedition.lcdui;

public class Image {

	/**
	 * Decodes image bytes (PNG) from data[offset .. offset+length).
	 */
	public static Image createImage(byte[] data, int offset, int length) {
		throw new UnsupportedOperationException("not written yet");
	}

	public int getWidth() {
		throw new UnsupportedOperationException("not written yet");
	}

	public int getHeight() {
		throw new UnsupportedOperationException("not written yet");
	}
}
