/*
 * Turns a table of string rows into the SelectMenu used during a fight. Each row holds, by column
 * index: name, effect text, id, remaining count, image name and level. The base menu reads the
 * list through the size, id, name and description overrides. paintRow draws each row as an icon,
 * the name and a right-aligned count.
 */
package jallano.stage;

import game.MyLayer;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import jallano.fight.SelectMenu;

import util.Resources;
import util.StringUtils;
import util.Tools;

/**
 * 战斗中的物品(药品)选择列表. 每行: 名称, 效果说明, id, 剩余数量, 图片, 等级.
 * 行内画图标(与背包的画法相同)、名称与剩余数量, 说明区是效果与等级.
 */
public class FightGoodsStage extends SelectMenu {
	private String[][] items;

	public FightGoodsStage(String[][] items) {
		super(120, 20);
		this.items = items;
	}

	protected int size() {
		// A null table counts as an empty list, so the menu shows no rows instead of failing.
		return items == null ? 0 : items.length;
	}

	protected int idAt(int i) {
		// Column 2 stores the id as text, and Tools.getInt converts it to the number the menu
		// reports.
		return Tools.getInt(items[i][2]);
	}

	protected String nameAt(int i) {
		return items[i][0];
	}

	protected String descAt(int i) {
		return items[i][1] + StringUtils.strret + "剩余:" + items[i][3] + StringUtils.strret + "等级:" + items[i][5];
	}

	protected void paintRow(Graphics g, int i, int x, int y, int w, boolean selected) {
		int zoom = MyLayer.getZoom();
		// 图标 18x20: 在 icon/icon.hf 的图标表里(每行 10 个)就取那一格, 否则按名取单独的图标
		int index = StringUtils.iconIndex(StringUtils.iconName, items[i][4]);
		if (index == -1) {
			g.drawImage(Resources.getIconImage(items[i][4]), x + 1, y + 1, Graphics.LEFT | Graphics.TOP);
		} else {
			Image im = Resources.getMapStageImage("icon/icon.hf", true);
			// The sheet has 10 cells per row. Index 23 gives column 3 and row 2, so at zoom 1 the
			// source cell starts at x 54, y 40 and is 18 by 20.
			g.drawRegion(im, index % 10 * 18 * zoom, index / 10 * 20 * zoom, 18 * zoom, 20 * zoom, 0, x + 1, y + 1,
					Graphics.LEFT | Graphics.TOP);
		}
		// Centres one line of font height FH vertically inside the base class's row height rowH.
		int ty = y + (rowH - StringUtils.FH) / 2 + 1;
		g.setColor(selected ? 0xffff00 : 0xffffff);
		g.drawString(items[i][0], x + 21 * zoom, ty, Graphics.TOP | Graphics.LEFT);
		g.drawString("x" + items[i][3], x + w - 2 * zoom, ty, Graphics.TOP | Graphics.RIGHT);
	}
}
