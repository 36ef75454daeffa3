package jallano.item;

import javax.microedition.lcdui.Graphics;

/** 等级标记; 两参数形式另带类型/主题 */
public class LevelItem extends Item {
	private int level;
	private int theme;

	public LevelItem(int level) {
		throw new UnsupportedOperationException("not written yet");
	}

	public LevelItem(int level, int theme) {
		throw new UnsupportedOperationException("not written yet");
	}

	public void itemPaint(Graphics g, int x, int y, boolean focused) {
		throw new UnsupportedOperationException("not written yet");
	}
}
