/*
 * Experience bar with a "current/max" label, drawn through HMPItem.paintBar. The width reserves
 * the bar, a 4-pixel gap and the label text.
 */
package jallano.item;

import game.MyLayer;

import javax.microedition.lcdui.Graphics;

import util.StringUtils;

/** 经验条 */
public class ExpItem extends Item {
	private int exp;
	private int expMax;
	private final int barW = 40 * MyLayer.getZoom();
	private final int barH = 4 * MyLayer.getZoom();

	public ExpItem(int exp, int expMax) {
		this.exp = exp;
		this.expMax = expMax;
		itemWidth = barW + 4 + StringUtils.getFontWidth(exp + "/" + expMax);
		itemHeight = StringUtils.FH;
	}

	public void itemPaint(Graphics g, int x, int y, boolean focused) {
		HMPItem.paintBar(g, x, y, barW, barH, exp, expMax, 0xe0c020);
	}
}
