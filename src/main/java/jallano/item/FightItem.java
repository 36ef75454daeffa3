/*
 * Adapter that feeds parallel arrays of names, descriptions and ids to SelectMenu. SelectMenu
 * handles scrolling and selection and calls these accessors for each row.
 */
package jallano.item;

import javax.microedition.lcdui.Graphics;

import jallano.fight.SelectMenu;

import util.StringUtils;

/**
 * 战斗中的滚动选择列表(技能、副将等): 名称、说明、对应 id. 数组可以都为 null(空列表).
 */
public class FightItem extends SelectMenu {
	private String[] names;
	private String[] attrs;
	private int[] objectIds;
	private boolean needEquipFlag;

	public FightItem(String[] names, String[] attrs, int[] objectIds, boolean needEquipFlag) {
		super(120, 0);
		this.names = names;
		this.attrs = attrs;
		this.objectIds = objectIds;
		this.needEquipFlag = needEquipFlag;
	}

	protected int size() {
		// The size comes only from names, so attrs and objectIds must be at least as long; a null
		// names array gives an empty list.
		return names == null ? 0 : names.length;
	}

	protected int idAt(int i) {
		return objectIds[i];
	}

	protected String nameAt(int i) {
		return names[i];
	}

	protected String descAt(int i) {
		// A null attrs array means that no row has a description.
		return attrs == null ? null : attrs[i];
	}

	protected void paintRow(Graphics g, int i, int x, int y, int w, boolean selected) {
		g.setColor(selected ? 0xffff00 : 0xffffff);
		// Rows are numbered from 1, and the text is centred vertically in rowH.
		g.drawString((i + 1) + "." + names[i], x + pad / 2, y + (rowH - StringUtils.FH) / 2 + 1, Graphics.TOP | Graphics.LEFT);
	}
}
