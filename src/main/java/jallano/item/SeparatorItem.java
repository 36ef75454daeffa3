/*
 * Horizontal rule in one of three styles. Each style is a stack of one-pixel lines with gap pixels
 * above and below.
 */
package jallano.item;

import javax.microedition.lcdui.Graphics;

/** 分隔线(样式 0/1/2, 上下留空 gap), 不可选 */
public class SeparatorItem extends Item {
	private int style;
	private int gap;
	// 各样式的线, 自上而下各一像素
	private static final int[][] LINE_COLORS = { { 0x8b5a2b }, { 0x651a01, 0xf4761c }, { 0x404040 } };

	public SeparatorItem(int style, int gap, int width) {
		this.style = style;
		this.gap = gap;
		itemWidth = width;
		// The height is both gaps plus one pixel per line; e.g. style 1 with gap 3 is 3*2+2 = 8.
		// The style must be 0, 1 or 2.
		itemHeight = gap * 2 + LINE_COLORS[style].length;
	}

	public void itemPaint(Graphics g, int x, int y, boolean focused) {
		int[] colors = LINE_COLORS[style];
		for (int i = 0; i < colors.length; i++) {
			g.setColor(colors[i]);
			g.drawLine(x, y + gap + i, x + itemWidth - 1, y + gap + i);
		}
	}
}
