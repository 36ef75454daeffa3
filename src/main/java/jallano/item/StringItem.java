package jallano.item;

import javax.microedition.lcdui.Graphics;

/** 一段彩色文字; 三参数形式按 width 折行 */
public class StringItem extends Item {
	private int color;
	private String text;

	public StringItem(int color, String text) {
		throw new UnsupportedOperationException("not written yet");
	}

	public StringItem(int color, String text, int width) {
		throw new UnsupportedOperationException("not written yet");
	}

	public void itemPaint(Graphics g, int x, int y, boolean focused) {
		throw new UnsupportedOperationException("not written yet");
	}
}
