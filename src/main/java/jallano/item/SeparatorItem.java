package jallano.item;

import javax.microedition.lcdui.Graphics;

/** 分隔线(样式 0/1/2, 上下留空 gap), 不可选 */
public class SeparatorItem extends Item {
	private int style;
	private int gap;

	public SeparatorItem(int style, int gap, int width) {
		throw new UnsupportedOperationException("not written yet");
	}

	public void itemPaint(Graphics g, int x, int y, boolean focused) {
		throw new UnsupportedOperationException("not written yet");
	}
}
