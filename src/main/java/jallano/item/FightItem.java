package jallano.item;

import javax.microedition.lcdui.Graphics;

import jallano.fight.SelectMenu;

/**
 * 战斗中的滚动选择列表(技能、副将等): 名称、说明、对应 id.
 */
public class FightItem extends SelectMenu {
	private String[] names;
	private String[] attrs;
	private int[] objectIds;
	private boolean needEquipFlag;

	public FightItem(String[] names, String[] attrs, int[] objectIds, boolean needEquipFlag) {
		this.names = names;
		this.attrs = attrs;
		this.objectIds = objectIds;
		this.needEquipFlag = needEquipFlag;
	}

	public void itemPaint(Graphics g, int x, int y) {
		throw new UnsupportedOperationException("not written yet");
	}

	public int point(int x, int y) {
		throw new UnsupportedOperationException("not written yet");
	}

	public int pointerDragged(int x0, int y0, int x1, int y1) {
		throw new UnsupportedOperationException("not written yet");
	}

	public boolean setSelectIndex(int n) {
		throw new UnsupportedOperationException("not written yet");
	}

	public int getSelectId() {
		throw new UnsupportedOperationException("not written yet");
	}

	public String getSelectName() {
		throw new UnsupportedOperationException("not written yet");
	}

	public void up() {
		throw new UnsupportedOperationException("not written yet");
	}

	public void down() {
		throw new UnsupportedOperationException("not written yet");
	}

	public void left() {
		throw new UnsupportedOperationException("not written yet");
	}

	public void right() {
		throw new UnsupportedOperationException("not written yet");
	}
}
