package jallano.item;

import javax.microedition.lcdui.Graphics;

/** 按键图标 ([k] 标签) */
public class KeyItem extends Item {
	private String hex;

	public KeyItem(String hex) {
		throw new UnsupportedOperationException("not written yet");
	}

	public void itemPaint(Graphics g, int x, int y, boolean focused) {
		throw new UnsupportedOperationException("not written yet");
	}
}
