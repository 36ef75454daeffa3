/*
 * Replacement for the MIDP API (javax.microedition), written for this project from its callers;
 * only the members the game uses are declared.
 */
package javax.microedition.lcdui;

import android.graphics.Paint;
import android.graphics.Typeface;
import game.MyLayer;

/**
 * A text size measured with an android.graphics.Paint; Graphics.drawString draws with the same
 * size, so widths agree with what is drawn.
 */
public class Font {

	/** Standard MIDP values. */
	public static final int FACE_SYSTEM = 0;
	public static final int STYLE_PLAIN = 0;

	/** Text size and typeface, read by Graphics.setFont. */
	final Paint paint = new Paint();

	private Font(float pixelSize) {
		paint.setTypeface(Typeface.DEFAULT);
		paint.setTextSize(pixelSize);
	}

	/**
	 * StringUtils.initFont passes size 14, which is not a MIDP size constant: it is taken as a
	 * pixel size on the 240-wide design and scaled by MyLayer.getZoom(), like everything else the
	 * code draws (initFont's line height adds 1*getZoom() to getHeight()). Face and style: only
	 * the plain system face is asked for.
	 */
	public static Font getFont(int face, int style, int size) {
		return new Font(size * MyLayer.getZoom());
	}

	public int stringWidth(String str) {
		return (int) Math.ceil(paint.measureText(str));
	}

	public int substringWidth(String str, int offset, int len) {
		return (int) Math.ceil(paint.measureText(str, offset, offset + len));
	}

	/**
	 * From the top of the tallest glyph (ascent) to the bottom (descent).
	 */
	public int getHeight() {
		Paint.FontMetricsInt fm = paint.getFontMetricsInt();
		return fm.descent - fm.ascent;
	}
}
