/*
 * Lists the gem stones in the bag and merges two identical ones into a higher one. reload rebuilds
 * the grid from GameLogic.myArmingObject filtered with 6. gridAction checks the count and asks for
 * confirmation, and confirming sends request 341. Every reply event ends in reload, so the grid
 * follows the changed bag.
 */
package jallano.stage;

import game.Alert;
import game.AlertSoftKeyListener;
import game.Stage;

import jallano.GameInfo;
import jallano.GameLogic;
import jallano.obj.ObjectSG;

/**
 * 宝石合成: 宝石格子, 选宝石合成.
 */
public class MixStoneStage extends GridStage implements AlertSoftKeyListener {

	public MixStoneStage(Stage perStage) {
		super(perStage, "宝石合成");
		grid = new RectGrid(this, null, ONLY_STONE_RECT);
		grid.layoutSolid("两块同样的宝石可合成为一块更高级的宝石");
		reload(0);
	}

	/**
	 * reloadId is ignored. The grid's current stone after setList decides both the detail text and
	 * whether the left key is shown.
	 */
	public void reload(int reloadId) {
		grid.setList(BagStage.filter(GameLogic.myArmingObject, 6));
		ObjectSG stone = (ObjectSG) grid.current();
		grid.setDetail(stone == null ? "没有宝石" : GameInfo.getCurrentGoodsSimpleSI(stone));
		setLeftKeyName(stone == null ? null : "合成");
	}

	public void doEvent(int event, Object data) {
		if (event == 341) { // 合成的结果(新的宝石已由 330/343/344 给出)
			canvasControlListener.showAlert(new Alert((String) data, 11, this));
			reload(0);
		} else if (event == 330 || event == 343 || event == 344) {
			reload(0);
		}
	}


	void gridAction() {
		ObjectSG stone = (ObjectSG) grid.current();
		if (stone == null) {
			return;
		}
		// Fewer than two of the stone only raises an info alert, and no request is sent.
		if (stone.getHasNum() < 2) {
			canvasControlListener.showAlert(new Alert("需要两块同样的宝石才能合成", 11, this));
		} else {
			canvasControlListener.showAlert(new Alert("将两块[c=ffff00]" + stone.getName() + "[/c]合成为一块更高级的宝石？", 19, this));
		}
	}

	public void alertSoftKeyAction(int alertType, int keyCode, int gameAction) {
		// Only the confirm alert (type 19) sends. The id is read from the grid's current stone at
		// this moment.
		if (alertType == 19 && (keyCode == getLeftKey() || gameAction == 9)) {
			canvasControlListener.showAlert(new Alert("合成宝石中，请稍候", 1, this));
			GameLogic.getRequestListener().sendContent(341, String.valueOf(((ObjectSG) grid.current()).getId()));
		} else if (alertType != 1) {
			canvasControlListener.hideAlert();
		}
	}

	public void alertSelect(int alertType, int index, Object item) {
	}
}
