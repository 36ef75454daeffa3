/*
 * Shows a fixed list of main-menu function names as focusable paragraphs over the world. The
 * paragraphs are appended in FUNCTIONS order, so the focus index indexes FUNCTIONS directly.
 * Confirming makes perStage current and then passes the name to gameLogic.menuButtonAction.
 */
package jallano.stage;

import game.Stage;

import jallano.item.Paragraph;

import util.StringUtils;

/**
 * 常用功能: 盖在世界上的小选项列表, 列出主菜单中常用的几项; 选中后回到世界,
 * 由 GameLogic.menuButtonAction 按名字执行(与从主菜单选取相同).
 */
public class SimpleOPStage extends BaseStage {
	/** 主菜单中的名字, 须与 GameLogic 的菜单一致 */
	private static final String[] FUNCTIONS = { "属性", "物品", "装备", "技能", "任务", "好友", "邮箱" };

	public SimpleOPStage(Stage perStage) {
		super(perStage, "常用功能");
		setShowPerStage(true);
		setLayout(8);
		for (int i = 0; i < FUNCTIONS.length; i++) {
			append(new Paragraph(getBaseWidth() - 16, FUNCTIONS[i], 1, true));
		}
		setMiddleKeyName(StringUtils.menu_7);
		setRightKeyName(StringUtils.menu_0);
	}

	/** 确定/中间键: 回到世界, 执行所选功能 */
	public void keyPressed(int keyCode, int gameAction) {
		// Actions 8 and 11 confirm. perStage is made current before the action runs.
		if (gameAction == 8 || gameAction == 11) {
			canvasControlListener.setCurrentStage(perStage);
			gameLogic.menuButtonAction(FUNCTIONS[getCurrentSelectIndex()]);
		} else {
			super.keyPressed(keyCode, gameAction);
		}
	}

	/** 点中焦点项当确定键 */
	public int pointerPressed(int x, int y) {
		// Result 4 from the base means the focused item was tapped, which is treated as confirm.
		// The method always returns -1.
		if (super.pointerPressed(x, y) == 4) {
			keyPressed(0, 8);
		}
		return -1;
	}
}
