package jallano.stage;

import javax.microedition.lcdui.Graphics;

import jallano.fight.SelectMenu;

/**
 * 战斗中的物品(药品)选择列表. 每行: 名称, 效果说明, id, 剩余数量, 图片, 等级.
 */
public class FightGoodsStage extends SelectMenu {
	private String[][] items;

	public FightGoodsStage(String[][] items) {
		this.items = items;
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
