/*
 * Fills the fixed area with a single RectGrid and routes input to it. Subclasses must assign grid
 * and implement gridAction. Arrow keys or taps that move the selection call reload(0), and
 * confirming acts on the current cell. Open menus, the back keys and the soft key bar are passed
 * to RectBaseStage.
 */
package jallano.stage;

import game.Stage;

import javax.microedition.lcdui.Graphics;

/**
 * 一个格子(RectGrid)占满固定区的格子界面: 画格子; 方向键与点击换格(换了就 reload);
 * 左软键, 确定键与点中当前格做 gridAction; 右软键, 软键栏与打开的菜单交给 RectBaseStage.
 */
abstract class GridStage extends RectBaseStage {
	RectGrid grid;

	GridStage(Stage perStage, String title) {
		super(perStage, title, iconRectEdgeWidth, iconRectEdgeHeight, 2, 2);
		appendSolid(getHeight() - softKeyH - getSolidY(), 1);
		setRightKeyName("返回");
	}

	/** 对当前格的东西的动作 */
	abstract void gridAction();

	public void paintSolid(Graphics g) {
		super.paintSolid(g);
		grid.paintSolid(g);
	}

	public void keyPressed(int keyCode, int gameAction) {
		// An open menu, the right key and GAME_D are tested first, so the grid never receives
		// them.
		if (isShowMenu() || keyCode == getRightKey() || gameAction == 12) {
			super.keyPressed(keyCode, gameAction);
		} else if (gameAction == 1 || gameAction == 2 || gameAction == 5 || gameAction == 6) {
			// Arrow keys are the MIDP UP, LEFT, RIGHT and DOWN game actions. The grid returns true
			// only when the selection moved.
			if (grid.keyPressed(gameAction)) {
				reload(0);
			}
		} else if (keyCode == getLeftKey() || gameAction == 9 || gameAction == 8 || gameAction == 11) {
			gridAction();
		}
	}

	public int pointerPressed(int x, int y) {
		if (isShowMenu() || y >= getHeight() - softKeyH) {
			return super.pointerPressed(x, y);
		}
		// The grid works in coordinates relative to the fixed area, so the tap is shifted up by
		// getSolidY. A result of 1 means the cell changed, and 2 means the current cell was
		// tapped.
		int r = grid.pointerPressed(x, y - getSolidY());
		if (r == 1) {
			reload(0);
		} else if (r == 2) {
			gridAction();
		}
		return -1;
	}
}
