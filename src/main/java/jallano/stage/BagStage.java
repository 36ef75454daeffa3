/*
 * Serves five kinds of grid, chosen by type. initList picks the list source, changeDetail the
 * detail text and left-key label, and gridAction the menu or confirmation. After a type-19
 * confirmation, alertSoftKeyAction sends request 361, 342 or 362 for the focused object. For type
 * 1 the list comes from the server: the constructor requests it, event 50620 stores it in
 * buildList, and until then the grid holds null. Result events show the server's text and reload.
 */
package jallano.stage;

import game.Alert;
import game.AlertSoftKeyListener;
import game.Stage;

import jallano.GameInfo;
import jallano.GameLogic;
import jallano.obj.Arming;
import jallano.obj.ObjectSG;

import util.HashList;
import util.StringUtils;

/**
 * 背包格子. type: 0 矿石合成, 1 打造装备(listId), 2 我的物品, 3 表情浏览, 4 装备还原矿石; desc 显示在顶部.
 */
public class BagStage extends GridStage implements AlertSoftKeyListener {
	private int type;
	private int listId;
	/** 打造装备的列表(事件 50620) */
	private HashList buildList;
	/**
	 * Indexed by type. Types 2 and 3 have no entry: type 2 uses "操作" instead, and type 3 leaves
	 * the left key hidden.
	 */
	private final String[] actionName = { "合成", "打造", null, null, "还原" };

	public BagStage(Stage perStage, String title, String desc, int type) {
		this(perStage, title, desc, type, 0);
	}

	public BagStage(Stage perStage, String title, String desc, int type, int listId) {
		super(perStage, title);
		this.type = type;
		this.listId = listId;
		// The cell style depends on type: emoticon cells for 3, arming-only cells for 1 and 4,
		// goods cells otherwise.
		grid = new RectGrid(this, null, type == 3 ? SHOWSPRITE_RECT : type == 1 || type == 4 ? ONLY_ARMING_RECT : GOODS_RECT);
		grid.layoutSolid(desc);
		if (type == 1) {
			// 打造的装备由服务器给出
			canvasControlListener.showAlert(new Alert("获取可打造的装备", 1, this));
			// The list arrives later through doEvent; the waiting alert stays up until then.
			GameLogic.getRequestListener().sendContent(50000 + listId, "0");
		}
		reload(0);
	}

	/** 按类型取格子里的东西 */
	private HashList initList() {
		switch (type) {
		case 0: // 矿石(类型 5)
			return filter(GameLogic.myArmingObject, 5);
		case 1:
			// This is null before the server reply.
			return buildList;
		case 2:
			return GameLogic.myObjectSG;
		case 3:
			return GameLogic.biaoqingList;
		default: // 身上没穿的装备
			return filter(GameLogic.myArmingObject, 9);
		}
	}

	/** 表中某类的东西; 装备只取没穿在身上的 */
	static HashList filter(HashList from, int objType) {
		HashList list = new HashList(4, 4);
		// A null source gives an empty list.
		for (int i = 0; from != null && i < from.size(); i++) {
			ObjectSG obj = (ObjectSG) from.elementAt(i);
			// The worn-item check applies only to type 9 (armings). While bodyArming is null,
			// every arming counts as not worn.
			if (obj.getType() == objType && (objType != 9 || GameLogic.bodyArming == null || GameLogic.isNotOnBody(obj.getId()))) {
				list.add(from.elementKeyAt(i), obj);
			}
		}
		return list;
	}

	/** 当前格的简介与软键 */
	private void changeDetail() {
		Object obj = grid.current();
		String text;
		if (obj == null) {
			// While type 1 is still waiting for its list, no detail is shown instead of the
			// empty-list message.
			text = type == 1 && buildList == null ? null : "没有可选的物品";
		} else if (type == 3) {
			// The key is read by the grid's selected index, so the grid and biaoqingList must keep
			// the same order.
			String key = (String) GameLogic.biaoqingList.elementKeyAt(grid.selected);
			text = "[c=ffff00]" + key + "[/c]" + StringUtils.strret + "聊天时输入[" + key + "]即显示此表情";
		} else if (type == 0) {
			text = GameInfo.getCurrentMixMineSI((ObjectSG) obj);
		} else if (type == 1) {
			text = GameInfo.getCurrentObjectSGDetailSI((Arming) obj);
		} else if (type == 4) {
			text = GameInfo.getCurrentArmingSI((Arming) obj);
		} else {
			text = GameInfo.getCurrentGoodsSimpleSI((ObjectSG) obj);
		}
		grid.setDetail(text);
		// The menu and confirmation are reachable only while an object is focused, because the
		// left key is hidden otherwise.
		if (type == 2) {
			setLeftKeyName(obj == null ? null : "操作");
		} else {
			setLeftKeyName(obj == null ? null : actionName[type]);
		}
	}

	public void reload(int reloadId) {
		grid.setList(initList());
		changeDetail();
	}

	public void doEvent(int event, Object data) {
		switch (event) {
		case 50620: // 可打造的装备
			canvasControlListener.hideAlert();
			// A null reply becomes an empty list. This separates "loaded, nothing buildable" from
			// "not loaded yet" in changeDetail.
			buildList = data == null ? new HashList() : (HashList) data;
			reload(0);
			break;
		case 361: // 矿石合成, 装备还原的结果
		case 362:
		case 342: // 打造的结果
			canvasControlListener.showAlert(new Alert((String) data, 11, this));
			reload(0);
			break;
		case 310:
		case 311:
		case 312:
		case 313:
		case 314:
		case 335:
			reload(0);
			break;
		}
	}

	/** 确定键: 我的物品弹出操作菜单, 其余类型问过后提交 */
	void gridAction() {
		// Emoticons have no action, so for type 3 the method always returns early.
		ObjectSG obj = (ObjectSG) (type == 3 ? null : grid.current());
		if (obj == null) {
			return;
		}
		if (type == 2) {
			// 只有药品可自动吃药
			if (obj.getType() >= 1 && obj.getType() <= 3) {
				// Only object types 1 to 3 get the auto-eat entry.
				appendMidMenu(new String[] { StringUtils.USE, StringUtils.DROP, StringUtils.AUTO, "详情" });
			} else {
				appendMidMenu(new String[] { StringUtils.USE, StringUtils.DROP, "详情" });
			}
			activeMenu();
		} else if (type == 0) {
			// Level 10 is the limit, and merging needs at least two of the same ore. For example,
			// HasNum 1 only shows the hint.
			if (obj.getLevel() >= 10) {
				canvasControlListener.showAlert(new Alert("[c=ffff00]" + obj.getName() + "[/c]已是最高级，无法合成", 11, this));
			} else if (obj.getHasNum() < 2) {
				canvasControlListener.showAlert(new Alert("需要两块同样的矿石才能合成", 11, this));
			} else {
				canvasControlListener.showAlert(new Alert("花费[i=3]r/y.hf[/i][n=9]" + obj.getBuildPrice() + "[/n]将两块[c=ffff00]"
						+ obj.getName() + "[/c]合成为一块更高级的矿石？", 19, this));
			}
		} else if (type == 1) {
			canvasControlListener.showAlert(new Alert("花费[i=3]r/y.hf[/i][n=9]" + obj.getBuildPrice() + "[/n]打造[c=ffff00]"
					+ obj.getName() + "[/c]？", 19, this));
		} else if (type == 4) {
			canvasControlListener.showAlert(new Alert("将[c=ffff00]" + obj.getName() + "[/c]还原成矿石？", 19, this));
		}
	}

	public void menuButtonAction(String label) {
		ObjectSG obj = (ObjectSG) grid.current();
		if (obj == null) {
			return;
		}
		if (label.equals(StringUtils.USE)) {
			canvasControlListener.showAlert(new Alert("使用[c=ffff00]" + obj.getName() + "[/c]中", 1, this));
			GameLogic.getRequestListener().sendContent(321, String.valueOf(obj.getId()));
		} else if (label.equals(StringUtils.DROP)) {
			OpStage stage = new OpStage(this, "丢弃[c=ffff00]" + obj.getName() + "[/c]", "个", 322, obj.getHasNum(),
					String.valueOf(obj.getId()), 0, 0);
			canvasControlListener.setCurrentStage(stage);
		} else if (label.equals(StringUtils.AUTO)) {
			canvasControlListener.showAlert(new Alert("自动吃药中", 1, this));
			// Auto-eat sends the quick-eat setting from GameLogic.config, not the focused item's
			// id.
			GameLogic.getRequestListener().sendContent(616, String.valueOf(GameLogic.config.getQuickEat()));
		} else if (label.equals("详情")) {
			canvasControlListener.showAlert(new Alert(GameInfo.getCurrentGoodsDetailSI(obj, true), 11, this));
		}
	}

	public void alertSoftKeyAction(int alertType, int keyCode, int gameAction) {
		// Only types 0, 1 and 4 raise a type-19 alert here, so the final branch handles type 4. A
		// type-1 waiting alert is not closed by keys.
		if (alertType == 19 && (keyCode == getLeftKey() || gameAction == 9)) {
			ObjectSG obj = (ObjectSG) grid.current();
			canvasControlListener.showAlert(new Alert("提交中，请稍候", 1, this));
			if (type == 0) {
				GameLogic.getRequestListener().sendContent(361, String.valueOf(obj.getId()));
			} else if (type == 1) {
				// Building sends the list id and the arming id, separated by "`B1!".
				GameLogic.getRequestListener().sendContent(342, listId + "`B1!" + obj.getId());
			} else {
				GameLogic.getRequestListener().sendContent(362, String.valueOf(obj.getId()));
			}
		} else if (alertType != 1) {
			canvasControlListener.hideAlert();
		}
	}

	public void alertSelect(int alertType, int index, Object item) {
	}
}
