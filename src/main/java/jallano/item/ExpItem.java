package jallano.item;

import javax.microedition.lcdui.Graphics;

/** 经验条 */
public class ExpItem extends Item {
	private int exp;
	private int expMax;

	public ExpItem(int exp, int expMax) {
		throw new UnsupportedOperationException("not written yet");
	}

	public void itemPaint(Graphics g, int x, int y, boolean focused) {
		throw new UnsupportedOperationException("not written yet");
	}
}
