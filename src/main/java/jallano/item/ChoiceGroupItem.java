/*
 * Non-selectable heading row for a group of ChoiceItems. It uses the same row height as the
 * choices so the spacing of the group stays even, and draws its title in yellow.
 */
package jallano.item;

import game.Stage;

import javax.microedition.lcdui.Graphics;

import util.StringUtils;

/** 单选组的标题, 不可选 */
public class ChoiceGroupItem extends Item {
	private String title;

	public ChoiceGroupItem(String title, int width) {
		this.title = title;
		itemWidth = width;
		itemHeight = StringUtils.FH + Stage.rowDh * 2;
	}

	public void itemPaint(Graphics g, int x, int y, boolean focused) {
		g.setFont(StringUtils.font);
		g.setColor(0xffff00);
		g.drawString(title, x, y + Stage.rowDh, Graphics.TOP | Graphics.LEFT);
	}
}
