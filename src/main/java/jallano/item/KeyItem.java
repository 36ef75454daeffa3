/*
 * Key-cap badge: the key name in white on a dark box with a light outline. The box is sized to the
 * text plus 3 pixels on each side.
 */
package jallano.item;

import javax.microedition.lcdui.Graphics;

import util.StringUtils;

/** 按键图标 ([k] 标签) */
public class KeyItem extends Item {
	private String hex;

	public KeyItem(String hex) {
		this.hex = hex;
		itemWidth = StringUtils.getFontWidth(hex) + 6;
		itemHeight = StringUtils.FH;
	}

	public void itemPaint(Graphics g, int x, int y, boolean focused) {
		// 按键: 带框的小方块, 中间写键名
		g.setColor(0x3a3a3a);
		g.fillRect(x + 1, y + 1, itemWidth - 2, itemHeight - 2);
		g.setColor(0xc0c0c0);
		g.drawRect(x, y, itemWidth - 1, itemHeight - 1);
		g.setFont(StringUtils.font);
		g.setColor(0xffffff);
		g.drawString(hex, x + 3, y, Graphics.TOP | Graphics.LEFT);
	}
}
