package jallano.item;

import javax.microedition.lcdui.Graphics;

/** 用数字图片画的数 ([n=..] 标签; style/style2 为颜色的低 4 位/高 4 位) */
public class NumItem extends Item {
	private int value;
	private int style;
	private int style2;

	public NumItem(int value, int style, int style2) {
		throw new UnsupportedOperationException("not written yet");
	}

	public void itemPaint(Graphics g, int x, int y, boolean focused) {
		throw new UnsupportedOperationException("not written yet");
	}
}
