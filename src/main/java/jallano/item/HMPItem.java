package jallano.item;

import javax.microedition.lcdui.Graphics;

/** 气血与法力条 */
public class HMPItem extends Item {
	private int hp;
	private int hpMax;
	private int mp;
	private int mpMax;
	private boolean flag;

	public HMPItem(int hp, int hpMax, int mp, int mpMax, boolean flag) {
		throw new UnsupportedOperationException("not written yet");
	}

	public void itemPaint(Graphics g, int x, int y, boolean focused) {
		throw new UnsupportedOperationException("not written yet");
	}
}
