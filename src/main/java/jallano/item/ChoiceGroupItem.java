package jallano.item;

import javax.microedition.lcdui.Graphics;

/** 单选组的标题, 不可选 */
public class ChoiceGroupItem extends Item {
	private String title;

	public ChoiceGroupItem(String title, int width) {
		throw new UnsupportedOperationException("not written yet");
	}

	public void itemPaint(Graphics g, int x, int y, boolean focused) {
		throw new UnsupportedOperationException("not written yet");
	}
}
