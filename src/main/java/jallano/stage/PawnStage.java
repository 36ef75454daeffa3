/*
 * Gathers goods that can be consigned: every item in GameLogic.myObjectSG, plus equipment filtered
 * with 9 whose lock flag is 0. gridAction asks for a price through the local input. setText checks
 * the price and shows a confirm alert, and confirming sends 6502. price is kept between setText
 * and alertSoftKeyAction. Reply and bag-change events reload the grid.
 */
package jallano.stage;

import game.Alert;
import game.AlertSoftKeyListener;
import game.Stage;

import jallano.GameLogic;
import jallano.TextBoxListener;
import jallano.obj.Arming;
import jallano.obj.ObjectSG;

import main.MainMidlet;

import util.HashList;
import util.Tools;

/**
 * 寄售贵重品: 背包格子加价格输入.
 * 选一件物品或没穿, 没绑定的装备, 输入售价(金), 问过后以 6502 提交(类型 1 物品 2 装备, id, 售价);
 * 回复 6502 为结果的文字. 买家在寄售商品列表(6501)中购买.
 */
public class PawnStage extends GridStage implements AlertSoftKeyListener, TextBoxListener {
	private int price;

	public PawnStage(Stage perStage) {
		super(perStage, "寄售贵重品");
		grid = new RectGrid(this, null, ARMING_RECT);
		grid.layoutSolid("选择要寄售的物品，并定下售价");
		reload(0);
	}

	public void reload(int reloadId) {
		// Items come first, then equipment, all in one new list that keeps the original keys.
		HashList list = new HashList(4, 4);
		for (int i = 0; i < GameLogic.myObjectSG.size(); i++) {
			list.add(GameLogic.myObjectSG.elementKeyAt(i), GameLogic.myObjectSG.elementAt(i));
		}
		HashList arms = BagStage.filter(GameLogic.myArmingObject, 9);
		for (int i = 0; i < arms.size(); i++) {
			// Only equipment whose getIs_lock is 0 is offered.
			if (((Arming) arms.elementAt(i)).getIs_lock() == 0) {
				list.add(arms.elementKeyAt(i), arms.elementAt(i));
			}
		}
		grid.setList(list);
		Object obj = grid.current();
		grid.setDetail(obj == null ? "没有可寄售的物品" : RectGrid.simpleInfo(obj));
		setLeftKeyName(obj == null ? null : "寄售");
	}

	public void doEvent(int event, Object data) {
		if (event == 6502) {
			canvasControlListener.showAlert(new Alert((String) data, 11, this));
			reload(0);
		} else if (event == 310 || event == 312 || event == 313 || event == 314 || event == 335) {
			reload(0);
		}
	}


	void gridAction() {
		if (grid.current() != null) {
			MainMidlet.canvas.showLocalInput("寄售价格(金)", null, 1, 6, this, false);
		}
	}

	public void setText(String text) {
		// The parsed number must be positive. Zero or a negative value shows an info alert and
		// stops before confirmation.
		price = Tools.getInt(text);
		if (price <= 0) {
			canvasControlListener.showAlert(new Alert("售价须大于0", 11, this));
			return;
		}
		canvasControlListener.showAlert(new Alert("以[i=3]r/z.hf[/i][n=9]" + price + "[/n]寄售[c=ffff00]"
				+ ((ObjectSG) grid.current()).getName() + "[/c]？", 19, this));
	}

	public void alertSoftKeyAction(int alertType, int keyCode, int gameAction) {
		if (alertType == 19 && (keyCode == getLeftKey() || gameAction == 9)) {
			ObjectSG obj = (ObjectSG) grid.current();
			canvasControlListener.showAlert(new Alert("提交寄售请求中", 1, this));
			// The type is 2 for Arming and 1 otherwise. For example, item 55 at 300 sends
			// "1`B1!55`B1!300".
			GameLogic.getRequestListener().sendContent(6502, (obj instanceof Arming ? 2 : 1) + "`B1!" + obj.getId() + "`B1!" + price);
		} else if (alertType != 1) {
			canvasControlListener.hideAlert();
		}
	}

	public void alertSelect(int alertType, int index, Object item) {
	}
}
