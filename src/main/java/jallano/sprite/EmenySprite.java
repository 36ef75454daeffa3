/*
 * Turns an enemy's three resource names into motion files for the battle unit, which has actions 0
 * to 5 of GameLogic.actionName. Each loader fetches the action's data through
 * Resources.getSpriteBin before it hands the paths to the base class.
 */
package jallano.sprite;

import jallano.GameLogic;

import util.Resources;

/**
 * PVE 战斗中的敌方单位, 由 Emeny 模板逐项填出(PlayerVsNpcStage).
 */
public class EmenySprite extends HumanSprite {

	public EmenySprite(int width, int height) {
		super(width, height, 0);
	}

	/** 动作 0~5 */
	@Override
	public String[] spriteHasAction() {
		return new String[]{GameLogic.actionName[0],
				GameLogic.actionName[1],
				GameLogic.actionName[2],
				GameLogic.actionName[3],
				GameLogic.actionName[4],
				GameLogic.actionName[5]
				};
	}

	/** 按 resArray 加载: 图片 role/res[0].hf、role/res[1].hf, 数据 role/res[2]_动作 */
	@Override
	public void initDefault(String action, boolean loop) {
		// With resArray {"a","b","c"} and action X, this loads role/c_X.bin and role/c_X_i.bin; an
		// array shorter than three entries throws.
		String bin = "role/" + this.resArray[2] + "_" + action;
		Resources.getSpriteBin(bin);
		super.initDefault(action, new String[]{
				"role/" + this.resArray[0] + ".hf",
				"role/" + this.resArray[1] + ".hf"}, bin + ".bin", bin + "_i.bin", loop);
	}

	@Override
	public void setCurrentMotion(String action, boolean loop) {
		String bin = "role/" + this.resArray[2] + "_" + action;
		Resources.getSpriteBin(bin);
		super.setCurrentMotion(action, new String[]{
				"role/" + this.resArray[0] + ".hf",
				"role/" + this.resArray[1] + ".hf"}, bin + ".bin", bin + "_i.bin", loop);
	}
}
