package jallano.item;

import javax.microedition.lcdui.Graphics;

/** 带框的真人头像; relive 为转生框 */
public class RealHeadItem extends ImageItem {
	public RealHeadItem(String headId, boolean relive) {
		super(headId, false);
		throw new UnsupportedOperationException("not written yet");
	}

	public void itemPaint(Graphics g, int x, int y, boolean focused) {
		throw new UnsupportedOperationException("not written yet");
	}
}
