package jallano.item;

import javax.microedition.lcdui.Graphics;

/**
 * 列表与段落中的一项(BaseStage 的条目, Paragraph 的子项).
 * itemWidth/itemHeight 为项的尺寸; viewX/viewY 为它在父段落中的位置.
 */
public abstract class Item {
	protected int itemWidth;
	protected int itemHeight;
	private int itemViewX;
	private int itemViewY;

	public int getItemWidth() {
		throw new UnsupportedOperationException("not written yet");
	}

	public int getItemHeight() {
		throw new UnsupportedOperationException("not written yet");
	}

	public int getItemViewX() {
		throw new UnsupportedOperationException("not written yet");
	}

	public int getItemViewY() {
		throw new UnsupportedOperationException("not written yet");
	}

	public void setItemViewX(int x) {
		throw new UnsupportedOperationException("not written yet");
	}

	public void setItemViewY(int y) {
		throw new UnsupportedOperationException("not written yet");
	}

	/** 在父段落中下移 dy(行高因更高的项增加时) */
	public void addItemViewY(int dy) {
		throw new UnsupportedOperationException("not written yet");
	}

	/** 在 (x, y) 处绘制; focused 为当前焦点项 */
	public abstract void itemPaint(Graphics g, int x, int y, boolean focused);

	/** 焦点在此项时的按键(keyPressed 的两个参数) */
	public void itemKeyPressed(int keyCode, int gameAction) {
		throw new UnsupportedOperationException("not written yet");
	}

	public void itemPointerPressed(int x, int y) {
		throw new UnsupportedOperationException("not written yet");
	}

	/** 能否获得焦点; 不能的项被焦点跳过 */
	public boolean canBeSelected() {
		throw new UnsupportedOperationException("not written yet");
	}
}
