/*
 * Shows the player's own lieutenants from the shared GameLogic.myCortegeSpriteTable in a grid,
 * with the selected one's detail. gridAction builds a middle-key menu, and menuButtonAction either
 * sends a request or opens another stage. Release goes through a confirm alert in
 * alertSoftKeyAction before 385 is sent. doEvent reacts to the replies by calling reload, which
 * re-reads the shared table so the grid matches it.
 */
package jallano.stage;

import game.Alert;
import game.AlertSoftKeyListener;
import game.Stage;

import jallano.GameInfo;
import jallano.GameLogic;
import jallano.sprite.CortegeSprite;

/**
 * 我的副将: 格子, 详情, 属性, 技能, 跟随/出战, 加点.
 * 操作: 出战/休息(384, 回复 384 为新的出战阵容), 加点(AttributeConfigStage), 提升忠诚(383), 放生(385).
 */
public class MyCortegeStage extends GridStage implements AlertSoftKeyListener {

	public MyCortegeStage(Stage perStage) {
		super(perStage, "我的副将");
		grid = new RectGrid(this, GameLogic.myCortegeSpriteTable, CORTEGE_RECT);
		grid.layoutSolid(null);
		reload(0);
	}

	private CortegeSprite current() {
		return (CortegeSprite) grid.current();
	}

	public void reload(int reloadId) {
		grid.setList(GameLogic.myCortegeSpriteTable);
		// The war tag is prepended only when isNotOnWar is false for the id. With no lieutenant
		// the detail is null and the left key is hidden.
		CortegeSprite cs = current();
		grid.setDetail(cs == null ? null : (GameLogic.isNotOnWar(cs.getId()) ? "" : "[c=00ff00][出战][/c]")
				+ GameInfo.getCurrentCortegeDetail(cs));
		setLeftKeyName(cs == null ? null : "操作");
	}

	public void doEvent(int event, Object data) {
		// 384 and 381 only close the waiting alert, while 382 shows its text instead. All three
		// then reload.
		if (event == 384 || event == 381 || event == 382) {
			if (event == 382) {
				canvasControlListener.showAlert(new Alert((String) data, 11, this));
			} else {
				canvasControlListener.hideAlert();
			}
			reload(0);
		} else if (event == 385) {
			canvasControlListener.hideAlert();
			// When the last lieutenant has been released, the stage returns to perStage instead of
			// showing an empty grid.
			if (GameLogic.myCortegeSpriteTable.size() == 0) {
				canvasControlListener.setCurrentStage(perStage);
			} else {
				reload(0);
			}
		}
	}

	void gridAction() {
		CortegeSprite cs = current();
		if (cs != null) {
			// The first entry switches between the war and rest labels by the same isNotOnWar
			// test, so menuButtonAction must accept either label.
			appendMidMenu(new String[] { GameLogic.isNotOnWar(cs.getId()) ? "出战" : "休息", "加点", "提升忠诚", "放生", "详情" });
			activeMenu();
		}
	}

	public void menuButtonAction(String label) {
		CortegeSprite cs = current();
		if (cs == null) {
			return;
		}
		if (label.equals("出战") || label.equals("休息")) {
			canvasControlListener.showAlert(new Alert("提交请求中", 1, this));
			// The content is the id, then "`B1!", then 1 to go to war or 0 to rest. For example,
			// id 12 going out gives "12`B1!1".
			GameLogic.getRequestListener().sendContent(384, cs.getId() + "`B1!" + (label.equals("出战") ? 1 : 0));
		} else if (label.equals("加点")) {
			canvasControlListener.setCurrentStage(new AttributeConfigStage(this, cs, false));
		} else if (label.equals("提升忠诚")) {
			// A loyalty of exactly 100 counts as full, and no request is sent then.
			if (cs.getZcd() == 100) {
				canvasControlListener.showAlert(new Alert("[c=ffff00]" + cs.getName() + "[/c]忠诚度已满！", 11, this));
			} else {
				canvasControlListener.showAlert(new Alert("提交请求中", 1, this));
				GameLogic.getRequestListener().sendContent(383, String.valueOf(cs.getId()));
			}
		} else if (label.equals("放生")) {
			canvasControlListener.showAlert(new Alert("确定要放生[c=ffff00]" + cs.getName() + "[/c]么？放生后不可找回", 19, this));
		} else if (label.equals("详情")) {
			canvasControlListener.showAlert(new Alert(GameInfo.getCurrentCortegeDetail(cs), 11, this));
		}
	}

	public void alertSoftKeyAction(int alertType, int keyCode, int gameAction) {
		if (alertType == 19 && (keyCode == getLeftKey() || gameAction == 9)) {
			canvasControlListener.showAlert(new Alert("提交请求中", 1, this));
			// current() is read again at confirmation. The type 19 alert is raised only from
			// menuButtonAction after a non-null check.
			GameLogic.getRequestListener().sendContent(385, String.valueOf(current().getId()));
		} else if (alertType != 1) {
			canvasControlListener.hideAlert();
		}
	}

	public void alertSelect(int alertType, int index, Object item) {
	}
}
