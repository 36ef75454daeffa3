/*
 * Coloured text row. The form without a width is a single line sized to the text. The form with a
 * width wraps once in the constructor and takes one font height per line.
 */
package jallano.item;

import javax.microedition.lcdui.Graphics;

import util.StringUtils;

/** 一段彩色文字; 三参数形式按 width 折行 */
public class StringItem extends Item {
	private int color;
	private String text;
	// 折行后的各行; 两参数形式只有一行
	private String[] lines;

	public StringItem(int color, String text) {
		this.color = color;
		this.text = text;
		lines = new String[] { text };
		itemWidth = StringUtils.getFontWidth(text);
		itemHeight = StringUtils.FH;
	}

	public StringItem(int color, String text, int width) {
		this.color = color;
		this.text = text;
		// Wrapping happens only here; every later paint reuses the stored lines.
		lines = StringUtils.autoWrapString(text, width);
		itemWidth = width;
		itemHeight = StringUtils.FH * lines.length;
	}

	public void itemPaint(Graphics g, int x, int y, boolean focused) {
		g.setFont(StringUtils.font);
		g.setColor(color);
		for (int i = 0; i < lines.length; i++) {
			g.drawString(lines[i], x, y + i * StringUtils.FH, Graphics.TOP | Graphics.LEFT);
		}
	}
}
