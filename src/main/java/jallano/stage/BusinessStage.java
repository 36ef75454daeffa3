/*
 * Drives one grid that shows either the shop goods or warehouse contents (storeList, filled by
 * server replies) or the player's own things, and turns the selected entry into a buy, sell,
 * withdraw or deposit request. changeMode sets mine and resets the selection, then reload rebuilds
 * the grid list, the detail text and the left key label. doEvent stores list replies and redraws,
 * and after a deposit or withdraw result it asks for the warehouse again. gridAction opens an
 * OpStage quantity screen for counted items, or a type-19 confirm alert for deputies and
 * equipment; alertSoftKeyAction sends the confirmed request.
 */
package jallano.stage;

import game.Alert;
import game.AlertSoftKeyListener;
import game.Stage;

import jallano.GameInfo;
import jallano.GameLogic;
import jallano.obj.Arming;
import jallano.obj.ObjectSG;
import jallano.sprite.CortegeSprite;

import util.HashList;
import util.StringUtils;

/**
 * NPC 商店(listId 为商品列表)与仓库(type 11-14 物品/装备, 21/22 副将).
 * 商店 type: 1 药品, 3 副职物品, 4 装备, 5 杂货; 商品列表以 50000+listId 向服务器要, 回复为事件
 * 50610(物品), 50620(装备), 50600(副职物品). 第二软键在购买与出售(仓库: 取出与存入)之间切换.
 * 仓库的偶数类型为管家(功能精灵 16)处的仓库; 已存的东西由打开者请求(6400, 6408, 643).
 */
public class BusinessStage extends GridStage implements AlertSoftKeyListener {
	/**
	 * Below 10 is a shop (see isShop), above 20 the deputy warehouse; 4, 11 and 12 use the
	 * equipment cell layout and the owned equipment list.
	 */
	private int type;
	/**
	 * Set only by the shop constructor; the list request code is 50000 + listId, so listId 3 sends
	 * 50003.
	 */
	private int listId;
	/** 商品或仓库里的东西 */
	private HashList storeList;
	/** 出售/存入: 格子里是自己的东西 */
	private boolean mine;

	/**
	 * A waiting alert (type 1) stays up until a list reply reaches doEvent.
	 */
	public BusinessStage(Stage perStage, int type, int listId) {
		super(perStage, "商店");
		this.type = type;
		this.listId = listId;
		init();
		canvasControlListener.showAlert(new Alert("获取商品列表", 1, this));
		GameLogic.getRequestListener().sendContent(50000 + listId, "0");
	}

	/**
	 * storeList stays null here until a reply arrives, so reload shows no "nothing to choose" text
	 * in the meantime.
	 */
	public BusinessStage(Stage perStage, int type) {
		super(perStage, type > 20 ? "副将仓库" : "仓库");
		this.type = type;
		init();
	}

	private void init() {
		// The cell layout is chosen once from type; changeMode must come after it because it uses
		// grid.
		grid = new RectGrid(this, null, type > 20 ? CORTEGE_RECT : type == 4 || type == 11 || type == 12 ? ARMING_RECT : GOODS_RECT);
		changeMode(false);
	}

	private boolean isShop() {
		return type < 10;
	}

	/** 格子里换成商品/仓库(false)或自己的东西(true) */
	private void changeMode(boolean mine) {
		this.mine = mine;
		// Selection and scroll are reset because the new list may be shorter than the old one.
		grid.selected = 0;
		grid.beginLine = 0;
		String[] names = isShop() ? new String[] { "购买", "出售" } : new String[] { "取出", "存入" };
		grid.layoutSolid(isShop() ? (mine ? "出售我的物品" : "购买商品") : (mine ? "存入我的" : "已存储的") + (type > 20 ? "副将" : "物品"));
		// The second key names the other mode: 出售 or 存入 while showing goods, 购买 or 取出 while
		// showing own things.
		setLeftSecondKeyName(names[mine ? 0 : 1]);
		reload(0);
	}

	/** 自己可出售/存入的东西 */
	private HashList myList() {
		if (type > 20) {
			HashList list = new HashList(4, 4);
			// Deputies for which isNotOnWar is false are left out, so they are never offered for
			// deposit.
			for (int i = 0; i < GameLogic.myCortegeSpriteTable.size(); i++) {
				CortegeSprite cs = (CortegeSprite) GameLogic.myCortegeSpriteTable.elementAt(i);
				if (GameLogic.isNotOnWar(cs.getId())) {
					list.add(GameLogic.myCortegeSpriteTable.elementKeyAt(i), cs);
				}
			}
			return list;
		}
		if (type == 4 || type == 11 || type == 12) {
			// Equipment comes from the owned equipment list filtered by BagStage.filter with
			// argument 9.
			return BagStage.filter(GameLogic.myArmingObject, 9);
		}
		// Other types use the shared owned-item list itself.
		return GameLogic.myObjectSG;
	}

	public void reload(int reloadId) {
		// Rebuilt from the current mode on each call, which is why events 310-385 only need to
		// call this.
		grid.setList(mine ? myList() : storeList);
		Object obj = grid.current();
		String text = null;
		// Branch order matters: deputies first, then any shop entry, then own things, then
		// warehouse equipment, and a plain warehouse item last, cast to ObjectSG.
		if (obj instanceof CortegeSprite) {
			CortegeSprite cs = (CortegeSprite) obj;
			text = mine ? GameInfo.getCurrentCortegeDetail(cs) : "[c=ffff00]" + cs.getName() + "[/c]"
					+ StringUtils.getSortName(cs.getSort(), cs.isMeng()) + " [l]" + cs.getRoletype() + "," + cs.getLvl() + ",[/l]";
		} else if (obj != null && isShop()) {
			ObjectSG sg = (ObjectSG) obj;
			// The third flag is true only for own items with a buy-back price above 0.
			text = GameInfo.getCurrentObjectSGSI(sg, !mine, mine && sg.getHs_price() > 0);
		} else if (obj != null && mine) {
			text = RectGrid.simpleInfo(obj);
		} else if (obj instanceof Arming) {
			text = GameInfo.getCurrentArmingSimpleSI((Arming) obj);
		} else if (obj != null) {
			// 仓库回复中的物品只有名称, 图片, 数量, 等级与介绍
			ObjectSG sg = (ObjectSG) obj;
			text = "[c=ffff00]" + sg.getName() + "[/c] [l]" + sg.getLevel() + "[/l]" + StringUtils.strret
					+ " [c=ccb204]数量：[/c]" + sg.getHasNum() + StringUtils.strret + " [c=ccb204]介绍：[/c]" + sg.getDesc();
		} else if (mine || storeList != null) {
			text = "没有可选的东西";
		}
		grid.setDetail(text);
		setLeftKeyName(obj == null ? null : isShop() ? (mine ? "出售" : "购买") : (mine ? "存入" : "取出"));
	}

	public void doEvent(int event, Object data) {
		switch (event) {
		case 50600: // 商品列表
		case 50610:
		case 50620:
		case 6400: // 仓库里的东西
		case 6408:
		case 643:
			// 存取结果的提示(11)留着, 只关掉等待的提示
			if (canvasControlListener.getShowAlertType() != 11) {
				canvasControlListener.hideAlert();
			}
			// A null reply becomes an empty list so reload shows "nothing to choose".
			storeList = data == null ? new HashList() : (HashList) data;
			reload(0);
			break;
		case 641: // 存入, 取出的结果: 重取仓库
		case 642:
		case 644:
		case 645:
		case 646:
		case 647:
			canvasControlListener.showAlert(new Alert((String) data, 11, this));
			// Refetch code: above 20 sends 643, 13 or 14 sends 6400, 11 or 12 sends 6408; the
			// reply returns through the list cases above.
			GameLogic.getRequestListener().sendContent(type > 20 ? 643 : type > 12 ? 6400 : 6408, "0");
			break;
		case 310:
		case 311:
		case 312:
		case 313:
		case 314:
		case 335:
		case 381:
		case 385:
			reload(0);
			break;
		}
	}

	/** 左软键二(gameAction 10)在商品与我的东西之间切换 */
	public void keyPressed(int keyCode, int gameAction) {
		if (gameAction == 10) {
			changeMode(!mine);
		} else {
			super.keyPressed(keyCode, gameAction);
		}
	}

	/** 购买, 出售, 取出或存入当前的东西 */
	void gridAction() {
		Object obj = grid.current();
		if (obj == null) {
			return;
		}
		if (obj instanceof CortegeSprite) {
			CortegeSprite cs = (CortegeSprite) obj;
			// Deputies are not counted; the confirm alert leads to alertSoftKeyAction, which sends
			// the request.
			canvasControlListener.showAlert(new Alert((mine ? "存入" : "取出") + "副将[c=ffff00]" + cs.getName() + "[/c]？", 19, this));
			return;
		}
		ObjectSG sg = (ObjectSG) obj;
		String name = "[c=ffff00]" + sg.getName() + "[/c]";
		if (isShop() && !mine) {
			// 金(priceType 0)或银两够买的数量
			long money = sg.getPirceType() == 0 ? WorldStage.getMySprite().getGold() : WorldStage.getMySprite().getSilver();
			// The quantity is capped at 99 and at what the money buys; 250 silver at price 30
			// gives 8, and a price of 0 or less allows 99.
			int max = sg.getPrice() <= 0 ? 99 : (int) Math.min(99, money / sg.getPrice());
			if (max < 1) {
				canvasControlListener.showAlert(new Alert("您的" + (sg.getPirceType() == 0 ? "金子" : "银两") + "不足，无法购买" + name, 11, this));
				return;
			}
			// Type 3 sends 601, type 4 sends 621, the rest 611.
			int order = type == 3 ? 601 : type == 4 ? 621 : 611;
			canvasControlListener.setCurrentStage(new OpStage(this, "购买" + name, "个", order, max, String.valueOf(sg.getId()),
					sg.getPrice(), sg.getPirceType() == 0 ? 2 : 1));
		} else if (isShop()) {
			if (sg.getHs_price() <= 0) {
				canvasControlListener.showAlert(new Alert(name + "不可出售", 11, this));
				return;
			}
			// The quantity limit is at least 1 even when hasNum is 0.
			canvasControlListener.setCurrentStage(new OpStage(this, "出售" + name + "，每个回收[i=3]r/y.hf[/i][n=9]" + sg.getHs_price() + "[/n]",
					"个", 612, Math.max(1, sg.getHasNum()), String.valueOf(sg.getId()), 0, 0));
		} else if (sg instanceof Arming || sg.getType() == 9) {
			canvasControlListener.showAlert(new Alert((mine ? "存入" : "取出") + name + "？", 19, this));
		} else if (mine) {
			// Even warehouse types (the butler's) use 6406 and 6407; odd types use 641 and 642.
			canvasControlListener.setCurrentStage(new OpStage(this, "存入" + name, "个", type % 2 == 0 ? 6406 : 641,
					sg.getHasNum(), String.valueOf(sg.getId()), 0, 0));
		} else {
			canvasControlListener.setCurrentStage(new OpStage(this, "取出" + name, "个", type % 2 == 0 ? 6407 : 642,
					sg.getHasNum(), String.valueOf(sg.getId()), 0, 0));
		}
	}

	public void alertSoftKeyAction(int alertType, int keyCode, int gameAction) {
		if (alertType == 19 && (keyCode == getLeftKey() || gameAction == 9)) {
			Object obj = grid.current();
			int id = obj instanceof CortegeSprite ? ((CortegeSprite) obj).getId() : ((ObjectSG) obj).getId();
			canvasControlListener.showAlert(new Alert(mine ? "提交存储请求中" : "提交提取请求中", 1, this));
			// The base is 646 for deputies or 644 for items, plus 1 when withdrawing; withdrawing
			// an item sends 645 with its id, and the result comes back as one of 641-647.
			GameLogic.getRequestListener().sendContent((type > 20 ? 646 : 644) + (mine ? 0 : 1), String.valueOf(id));
		} else if (alertType != 1) {
			canvasControlListener.hideAlert();
		}
	}

	public void alertSelect(int alertType, int index, Object item) {
	}
}
