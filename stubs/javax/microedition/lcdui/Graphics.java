/*
 * Replacement for the MIDP API (javax.microedition), written for this project from its callers;
 * only the members the game uses are declared.
 */
package javax.microedition.lcdui;

public class Graphics {

	/** Anchor constants (standard MIDP values). */
	public static final int HCENTER = 1;
	public static final int VCENTER = 2;
	public static final int LEFT = 4;
	public static final int RIGHT = 8;
	public static final int TOP = 16;
	public static final int BOTTOM = 32;

	public void setColor(int rgb) {
		throw new UnsupportedOperationException("not written yet");
	}

	public void setColor(int red, int green, int blue) {
		throw new UnsupportedOperationException("not written yet");
	}

	public void setFont(Font font) {
		throw new UnsupportedOperationException("not written yet");
	}

	public void setClip(int x, int y, int width, int height) {
		throw new UnsupportedOperationException("not written yet");
	}

	public void translate(int x, int y) {
		throw new UnsupportedOperationException("not written yet");
	}

	public int getTranslateX() {
		throw new UnsupportedOperationException("not written yet");
	}

	public void drawLine(int x1, int y1, int x2, int y2) {
		throw new UnsupportedOperationException("not written yet");
	}

	public void drawRect(int x, int y, int width, int height) {
		throw new UnsupportedOperationException("not written yet");
	}

	public void fillRect(int x, int y, int width, int height) {
		throw new UnsupportedOperationException("not written yet");
	}

	public void fillTriangle(int x1, int y1, int x2, int y2, int x3, int y3) {
		throw new UnsupportedOperationException("not written yet");
	}

	public void drawString(String str, int x, int y, int anchor) {
		throw new UnsupportedOperationException("not written yet");
	}

	public void drawImage(Image img, int x, int y, int anchor) {
		throw new UnsupportedOperationException("not written yet");
	}

	/**
	 * transform is one of the eight Sprite.TRANS_* values.
	 */
	public void drawRegion(Image src, int xSrc, int ySrc, int width, int height, int transform,
			int xDest, int yDest, int anchor) {
		throw new UnsupportedOperationException("not written yet");
	}
}
