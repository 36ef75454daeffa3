/*
 * A grid for choosing one item (step 1), arming (step 2) or cortege (step 3) for an NPC function.
 * The step sets the title, the cell type and the source list. reload refreshes the grid and its
 * detail text. gridAction asks for confirmation through alert 19, and alertSoftKeyAction then
 * returns to perStage and sends functionId with the chosen id.
 */
package jallano.stage;

import game.Alert;
import game.AlertSoftKeyListener;
import game.Stage;

import jallano.GameInfo;
import jallano.GameLogic;
import jallano.obj.ObjectSG;
import jallano.sprite.CortegeSprite;

import util.HashList;

/**
 * 为 NPC 功能选择物品(step 1), 装备(2)或副将(3), 以 functionId 发送.
 * 问过后发送 functionId, 内容为所选的 id, 回到功能界面等回复.
 */
public class UseGoodsStage extends GridStage implements AlertSoftKeyListener {
	private int step;
	private int functionId;
	private static final String[] KIND_NAME = { "物品", "装备", "副将" };

	public UseGoodsStage(Stage perStage, int step, int functionId) {
		// KIND_NAME is indexed by step - 1, so step must be 1, 2 or 3.
		super(perStage, "选择" + KIND_NAME[step - 1]);
		this.step = step;
		this.functionId = functionId;
		grid = new RectGrid(this, null, step == 3 ? CORTEGE_RECT : step == 2 ? ONLY_ARMING_RECT : GOODS_RECT);
		// Passing null leaves out the top description.
		grid.layoutSolid(null);
		reload(0);
	}

	public void reload(int reloadId) {
		// Each reload re-reads the shared list for the step, so changes made elsewhere appear.
		// Step 2 shows the arming list passed through BagStage.filter.
		HashList list = step == 1 ? GameLogic.myObjectSG : step == 2 ? BagStage.filter(GameLogic.myArmingObject, 9) : GameLogic.myCortegeSpriteTable;
		grid.setList(list);
		Object obj = grid.current();
		if (obj == null) {
			grid.setDetail("没有可选的" + KIND_NAME[step - 1]);
		} else if (obj instanceof CortegeSprite) {
			grid.setDetail(GameInfo.getCurrentCortegeDetail((CortegeSprite) obj));
		} else {
			grid.setDetail(RectGrid.simpleInfo(obj));
		}
		// With nothing to choose, the left key is hidden.
		setLeftKeyName(obj == null ? null : "选择");
	}


	private String currentName() {
		Object obj = grid.current();
		// Anything that is not a CortegeSprite is read as an ObjectSG.
		return obj instanceof CortegeSprite ? ((CortegeSprite) obj).getName() : ((ObjectSG) obj).getName();
	}

	void gridAction() {
		if (grid.current() != null) {
			canvasControlListener.showAlert(new Alert("确定选择[c=ffff00]" + currentName() + "[/c]么？", 19, this));
		}
	}

	public void alertSoftKeyAction(int alertType, int keyCode, int gameAction) {
		if (alertType == 19 && (keyCode == getLeftKey() || gameAction == 9)) {
			Object obj = grid.current();
			int id = obj instanceof CortegeSprite ? ((CortegeSprite) obj).getId() : ((ObjectSG) obj).getId();
			// 回复交给功能界面
			canvasControlListener.setCurrentStage(perStage);
			canvasControlListener.showAlert(new Alert("提交请求中", 1, this));
			GameLogic.getRequestListener().sendContent(functionId, String.valueOf(id));
		} else if (alertType != 1) {
			canvasControlListener.hideAlert();
		}
	}

	public void alertSelect(int alertType, int index, Object item) {
	}
}
