/*
 * Base class for rows in lists and paragraphs. Each subclass sets itemWidth and itemHeight in its
 * constructor and implements itemPaint. The container stores each item's position through the view
 * setters and sends keys to the focused item. By default an item only draws itself and cannot take
 * focus.
 */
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
		return itemWidth;
	}

	public int getItemHeight() {
		return itemHeight;
	}

	public int getItemViewX() {
		return itemViewX;
	}

	public int getItemViewY() {
		return itemViewY;
	}

	public void setItemViewX(int x) {
		itemViewX = x;
	}

	public void setItemViewY(int y) {
		itemViewY = y;
	}

	/** 在父段落中下移 dy(行高因更高的项增加时) */
	public void addItemViewY(int dy) {
		itemViewY += dy;
	}

	/** 在 (x, y) 处绘制; focused 为当前焦点项 */
	public abstract void itemPaint(Graphics g, int x, int y, boolean focused);

	/** 焦点在此项时的按键(keyPressed 的两个参数) */
	public void itemKeyPressed(int keyCode, int gameAction) {
	}

	public void itemPointerPressed(int x, int y) {
	}

	/** 能否获得焦点; 不能的项被焦点跳过 */
	public boolean canBeSelected() {
		return false;
	}

	/** 焦点行的底色与边框(可选的项在 focused 时画) */
	static void paintFocus(Graphics g, int x, int y, int w, int h) {
		g.setColor(0x004f82);
		g.fillRect(x, y, w, h);
		g.setColor(0xa3dbff);
		g.drawRect(x, y, w - 1, h - 1);
	}
}
