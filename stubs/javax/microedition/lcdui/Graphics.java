/*
 * Replacement for the MIDP API (javax.microedition), written for this project from its callers;
 * only the members the game uses are declared.
 */
package javax.microedition.lcdui;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

/**
 * Draws on an android.graphics.Canvas with MIDP's pixel rules. Coordinates are moved by the
 * translation (translate, cumulative) here, not on the canvas; the clip is kept in one saved
 * canvas state so setClip can replace it.
 */
public class Graphics {

	/** Anchor constants (standard MIDP values). */
	public static final int HCENTER = 1;
	public static final int VCENTER = 2;
	public static final int LEFT = 4;
	public static final int RIGHT = 8;
	public static final int TOP = 16;
	public static final int BOTTOM = 32;
	/** MIDP BASELINE, for drawString (no caller names it). */
	private static final int BASELINE = 64;

	private final Canvas canvas;
	/** restoreToCount(clipSave) drops the current clip. */
	private int clipSave;
	private int tx, ty;
	private Font font;

	private final Paint fill = new Paint();
	private final Paint line = new Paint();
	private final Paint text = new Paint();
	private final Paint bitmap = new Paint();
	private final Matrix matrix = new Matrix();

	/**
	 * Draws on canvas; no clip, no translation, black.
	 */
	public Graphics(Canvas canvas) {
		this.canvas = canvas;
		clipSave = canvas.save();
		fill.setAntiAlias(false);
		fill.setStyle(Paint.Style.FILL);
		line.setAntiAlias(false);
		line.setStyle(Paint.Style.STROKE);
		line.setStrokeWidth(0);
		text.setAntiAlias(true);
		bitmap.setAntiAlias(false);
		bitmap.setFilterBitmap(false);
		setColor(0);
	}

	public void setColor(int rgb) {
		int color = 0xff000000 | (rgb & 0xffffff);
		fill.setColor(color);
		line.setColor(color);
		text.setColor(color);
	}

	public void setColor(int red, int green, int blue) {
		setColor(((red & 0xff) << 16) | ((green & 0xff) << 8) | (blue & 0xff));
	}

	public void setFont(Font font) {
		this.font = font;
		text.setTypeface(font.paint.getTypeface());
		text.setTextSize(font.paint.getTextSize());
	}

	/**
	 * Replaces the clip; x, y are in translated coordinates.
	 */
	public void setClip(int x, int y, int width, int height) {
		canvas.restoreToCount(clipSave);
		clipSave = canvas.save();
		canvas.clipRect(tx + x, ty + y, tx + x + width, ty + y + height);
	}

	public void translate(int x, int y) {
		tx += x;
		ty += y;
	}

	public int getTranslateX() {
		return tx;
	}

	/**
	 * Both end points are drawn.
	 */
	public void drawLine(int x1, int y1, int x2, int y2) {
		if (x1 == x2 || y1 == y2) {
			fillRect(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1) + 1, Math.abs(y2 - y1) + 1);
			return;
		}
		// Bresenham: one pixel per step along the longer axis.
		int dx = Math.abs(x2 - x1), dy = Math.abs(y2 - y1);
		int sx = x1 < x2 ? 1 : -1, sy = y1 < y2 ? 1 : -1;
		int n = Math.max(dx, dy) + 1;
		float[] pts = new float[n * 2];
		int x = x1, y = y1, err = dx - dy;
		for (int i = 0; i < n; i++) {
			pts[2 * i] = tx + x + 0.5f;
			pts[2 * i + 1] = ty + y + 0.5f;
			int e2 = 2 * err;
			if (e2 > -dy) {
				err -= dy;
				x += sx;
			}
			if (e2 < dx) {
				err += dx;
				y += sy;
			}
		}
		canvas.drawPoints(pts, line);
	}

	/**
	 * The outline covers width+1 by height+1 pixels.
	 */
	public void drawRect(int x, int y, int width, int height) {
		if (width < 0 || height < 0)
			return;
		x += tx;
		y += ty;
		canvas.drawRect(x, y, x + width + 1, y + 1, fill);
		canvas.drawRect(x, y + height, x + width + 1, y + height + 1, fill);
		canvas.drawRect(x, y, x + 1, y + height + 1, fill);
		canvas.drawRect(x + width, y, x + width + 1, y + height + 1, fill);
	}

	/**
	 * Covers width by height pixels.
	 */
	public void fillRect(int x, int y, int width, int height) {
		if (width <= 0 || height <= 0)
			return;
		canvas.drawRect(tx + x, ty + y, tx + x + width, ty + y + height, fill);
	}

	public void fillTriangle(int x1, int y1, int x2, int y2, int x3, int y3) {
		Path p = new Path();
		p.moveTo(tx + x1 + 0.5f, ty + y1 + 0.5f);
		p.lineTo(tx + x2 + 0.5f, ty + y2 + 0.5f);
		p.lineTo(tx + x3 + 0.5f, ty + y3 + 0.5f);
		p.close();
		canvas.drawPath(p, fill);
	}

	/**
	 * anchor: LEFT, HCENTER or RIGHT with TOP, BOTTOM or BASELINE (0 is TOP|LEFT).
	 */
	public void drawString(String str, int x, int y, int anchor) {
		if (font == null)
			setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, 14));
		if ((anchor & HCENTER) != 0)
			x -= font.stringWidth(str) / 2;
		else if ((anchor & RIGHT) != 0)
			x -= font.stringWidth(str);
		Paint.FontMetricsInt fm = font.paint.getFontMetricsInt();
		int baseline;
		if ((anchor & BOTTOM) != 0)
			baseline = y - fm.descent;
		else if ((anchor & BASELINE) != 0)
			baseline = y;
		else
			baseline = y - fm.ascent;
		canvas.drawText(str, tx + x, ty + baseline, text);
	}

	/**
	 * anchor: LEFT, HCENTER or RIGHT with TOP, VCENTER or BOTTOM (0 is TOP|LEFT).
	 */
	public void drawImage(Image img, int x, int y, int anchor) {
		x = anchorX(x, img.getWidth(), anchor);
		y = anchorY(y, img.getHeight(), anchor);
		canvas.drawBitmap(img.getBitmap(), tx + x, ty + y, bitmap);
	}

	/**
	 * transform is one of the eight Sprite.TRANS_* values; the anchor places the transformed
	 * region (height by width for the four that turn by 90 degrees).
	 */
	public void drawRegion(Image src, int xSrc, int ySrc, int width, int height, int transform,
			int xDest, int yDest, int anchor) {
		// Each transform maps a region point (u, v) to (a*u + b*v + c, d*u + e*v + f) in the
		// transformed region; MIRROR_* reflect left-right first, then turn clockwise.
		int a, b, c, d, e, f;
		switch (transform) {
		case 1: // MIRROR_ROT180
			a = 1; b = 0; c = 0; d = 0; e = -1; f = height;
			break;
		case 2: // MIRROR
			a = -1; b = 0; c = width; d = 0; e = 1; f = 0;
			break;
		case 3: // ROT180
			a = -1; b = 0; c = width; d = 0; e = -1; f = height;
			break;
		case 4: // MIRROR_ROT270
			a = 0; b = 1; c = 0; d = 1; e = 0; f = 0;
			break;
		case 5: // ROT90
			a = 0; b = -1; c = height; d = 1; e = 0; f = 0;
			break;
		case 6: // ROT270
			a = 0; b = 1; c = 0; d = -1; e = 0; f = width;
			break;
		case 7: // MIRROR_ROT90
			a = 0; b = -1; c = height; d = -1; e = 0; f = width;
			break;
		default: // NONE
			a = 1; b = 0; c = 0; d = 0; e = 1; f = 0;
		}
		boolean turned = transform >= 4;
		int w = turned ? height : width;
		int h = turned ? width : height;
		int x = tx + anchorX(xDest, w, anchor);
		int y = ty + anchorY(yDest, h, anchor);
		// u = sx - xSrc, v = sy - ySrc for a bitmap point (sx, sy).
		matrix.setValues(new float[] { a, b, x + c - a * xSrc - b * ySrc, d, e, y + f - d * xSrc - e * ySrc,
				0, 0, 1 });
		canvas.save();
		canvas.clipRect(x, y, x + w, y + h);
		canvas.drawBitmap(src.getBitmap(), matrix, bitmap);
		canvas.restore();
	}

	private static int anchorX(int x, int w, int anchor) {
		if ((anchor & HCENTER) != 0)
			return x - w / 2;
		if ((anchor & RIGHT) != 0)
			return x - w;
		return x;
	}

	private static int anchorY(int y, int h, int anchor) {
		if ((anchor & VCENTER) != 0)
			return y - h / 2;
		if ((anchor & BOTTOM) != 0)
			return y - h;
		return y;
	}
}
