/*
 * Replacement for the MIDP API (javax.microedition), written for this project from its callers;
 * only the members the game uses are declared.
 */
package javax.microedition.lcdui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * An image held as an android.graphics.Bitmap.
 */
public class Image {

	private final Bitmap bitmap;

	private Image(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	/**
	 * Decodes image bytes (PNG) from data[offset .. offset+length). Bytes that do not decode
	 * throw IllegalArgumentException, as in MIDP.
	 */
	public static Image createImage(byte[] data, int offset, int length) {
		Bitmap b = BitmapFactory.decodeByteArray(data, offset, length);
		if (b == null)
			throw new IllegalArgumentException("not an image");
		return new Image(b);
	}

	/**
	 * Not MIDP: wraps a bitmap (for util.Resources, e.g. a scaled copy).
	 */
	public static Image createImage(Bitmap bitmap) {
		return new Image(bitmap);
	}

	/**
	 * Not MIDP: the bitmap this image draws.
	 */
	public Bitmap getBitmap() {
		return bitmap;
	}

	public int getWidth() {
		return bitmap.getWidth();
	}

	public int getHeight() {
		return bitmap.getHeight();
	}
}
