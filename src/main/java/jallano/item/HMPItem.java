/*
 * Two stacked rows, health then mana, each drawn by the static paintBar one font height apart.
 * ExpItem also calls paintBar.
 */
package jallano.item;

import game.MyLayer;

import javax.microedition.lcdui.Graphics;

import util.StringUtils;

/** 气血与法力条: 两行, 每行一条加 "当前/最大" */
public class HMPItem extends Item {
	private int hp;
	private int hpMax;
	private int mp;
	private int mpMax;
	private boolean flag;
	private final int barW = 40 * MyLayer.getZoom();
	private final int barH = 4 * MyLayer.getZoom();

	public HMPItem(int hp, int hpMax, int mp, int mpMax, boolean flag) {
		this.hp = hp;
		this.hpMax = hpMax;
		this.mp = mp;
		this.mpMax = mpMax;
		this.flag = flag;
		// The wider of the two labels sets the width so that both rows fit.
		itemWidth = barW + 4 + Math.max(StringUtils.getFontWidth(hp + "/" + hpMax), StringUtils.getFontWidth(mp + "/" + mpMax));
		itemHeight = StringUtils.FH * 2;
	}

	public void itemPaint(Graphics g, int x, int y, boolean focused) {
		paintBar(g, x, y, barW, barH, hp, hpMax, 0xe02010);
		paintBar(g, x, y + StringUtils.FH, barW, barH, mp, mpMax, 0x2050e0);
	}

	/**
	 * 一行: 竖直居中的条, 右边写 "当前/最大". 也供 ExpItem 使用.
	 */
	static void paintBar(Graphics g, int x, int y, int w, int h, int value, int max, int color) {
		int by = y + (StringUtils.FH - h) / 2;
		g.setColor(0x202020);
		g.fillRect(x, by, w, h);
		// The value is clamped to 0..max and scaled to the inner width in long arithmetic so it
		// cannot overflow; e.g. value 30, max 120, w 42 gives 30*40/120 = 10 pixels. When max is 0
		// or less, no fill is drawn.
		int fill = max > 0 ? (int) ((long) Math.max(0, Math.min(value, max)) * (w - 2) / max) : 0;
		g.setColor(color);
		g.fillRect(x + 1, by + 1, fill, h - 2);
		g.setColor(0xa08060);
		g.drawRect(x, by, w - 1, h - 1);
		g.setFont(StringUtils.font);
		g.setColor(0xffffff);
		g.drawString(value + "/" + max, x + w + 4, y, Graphics.TOP | Graphics.LEFT);
	}
}
