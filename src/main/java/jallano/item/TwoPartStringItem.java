package jallano.item;

import javax.microedition.lcdui.Graphics;

/** 左标签右数值的一行, 可选; eventId 选说明文字 */
public class TwoPartStringItem extends Item {
	private String left;
	private String right;
	private int eventId;

	public TwoPartStringItem(String left, String right, int eventId, int width) {
		throw new UnsupportedOperationException("not written yet");
	}

	public TwoPartStringItem(String left, String right, int width, boolean flag) {
		throw new UnsupportedOperationException("not written yet");
	}

	public int getEventId() {
		throw new UnsupportedOperationException("not written yet");
	}

	public void itemPaint(Graphics g, int x, int y, boolean focused) {
		throw new UnsupportedOperationException("not written yet");
	}
}
