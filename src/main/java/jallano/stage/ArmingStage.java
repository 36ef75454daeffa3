/*
 * Shows what the player wears and carries: a fixed row along the top with one cell per entry of
 * GameLogic.part, drawn by paintSolid, and a RectGrid below it built from
 * GameLogic.myArmingObject. Focus is either on that row (onBody with bodyIndex) or inside the
 * grid, and current() returns the focused object for changeDetail, openMenu and menuButtonAction.
 * Menu choices show a waiting alert and send request 331, 332 or 322. The server events handled in
 * doEvent call reload, which rebuilds the grid list and the grey-out flags from the shared
 * GameLogic tables.
 */
package jallano.stage;

import game.Alert;
import game.AlertSoftKeyListener;
import game.MyLayer;
import game.Stage;

import javax.microedition.lcdui.Graphics;

import jallano.GameLogic;
import jallano.obj.Arming;
import jallano.obj.ObjectSG;

import util.HashList;
import util.StringUtils;

/**
 * 身上的装备与装备格子: 详情, 穿上/卸下, 丢弃.
 * 上面一排是六个部位(GameLogic.part)穿着的装备, 下面是没穿的装备与矿石, 宝石.
 */
public class ArmingStage extends RectBaseStage implements AlertSoftKeyListener {
	private RectGrid grid;
	/** 焦点在身上的一排 */
	private boolean onBody = true;
	private int bodyIndex;
	/**
	 * bodyDw is the width of each part's slot, and bodyX is the left edge of the first cell,
	 * centred in its slot.
	 */
	private int bodyX, bodyY, bodyDw;

	public ArmingStage(Stage perStage) {
		super(perStage, "我的装备", iconRectEdgeWidth, iconRectEdgeHeight, 2, 2);
		// The fixed area runs from its top down to the soft-key bar, so the body row and the grid
		// both sit inside it.
		appendSolid(getHeight() - softKeyH - getSolidY(), 1);
		int z = MyLayer.getZoom();
		bodyY = 4 * z;
		// Sixteen pixels of margin are kept. For example, a solid width of 176 with six parts
		// gives (176 - 16) / 6 = 26 pixels per slot.
		bodyDw = (getSolidWidth() - 16) / GameLogic.part.length;
		bodyX = 8 + (bodyDw - rectEdgeWidth) / 2;
		grid = new RectGrid(this, null, ARMING_RECT);
		// The grid starts below the body row, leaving space for one cell, the part-name line and a
		// gap that scales with zoom.
		grid.layoutSolid(null, rectEdgeHeight + StringUtils.FH + 6 * z);
		setRightKeyName("返回");
		reload(0);
	}

	/** 部位 i 穿着的装备; 没有时 null */
	private Arming bodyArming(int i) {
		// An id of 0 marks an empty slot. A worn item is looked up under the key "9." plus its id.
		if (GameLogic.bodyArming == null || GameLogic.bodyArming[i] == 0) {
			return null;
		}
		return (Arming) GameLogic.myArmingObject.get("9." + GameLogic.bodyArming[i]);
	}

	private Object current() {
		return onBody ? bodyArming(bodyIndex) : grid.current();
	}

	public void reload(int reloadId) {
		HashList list = new HashList(4, 4);
		for (int i = 0; i < GameLogic.myArmingObject.size(); i++) {
			ObjectSG obj = (ObjectSG) GameLogic.myArmingObject.elementAt(i);
			// Every non-arming object is kept, but armings only if they are not worn. While
			// bodyArming is null, every arming counts as not worn.
			if (obj.getType() != 9 || GameLogic.bodyArming == null || GameLogic.isNotOnBody(obj.getId())) {
				list.add(GameLogic.myArmingObject.elementKeyAt(i), obj);
			}
		}
		// 职业或等级不够的装备画成灰色
		boolean[] used = new boolean[list.size()];
		// Non-arming objects are always usable. An arming needs a role type of 0 or less, or one
		// equal to the player's base role type, and a required level no higher than the player's;
		// for example N_level 30 at level 25 gives false and the cell is drawn grey.
		for (int i = 0; i < used.length; i++) {
			used[i] = true;
			if (list.elementAt(i) instanceof Arming) {
				Arming a = (Arming) list.elementAt(i);
				used[i] = (a.getRoleType() <= 0 || a.getRoleType() == WorldStage.getMySprite().getBaseRoletype())
						&& a.getN_level() <= WorldStage.getMySprite().getLvl();
			}
		}
		setCanUsed(used);
		grid.setList(list);
		// If the grid has just become empty while it had focus, focus goes back to the body row so
		// current() does not read an empty grid.
		if (!onBody && grid.size() == 0) {
			onBody = true;
		}
		changeDetail();
	}

	private void changeDetail() {
		Object obj = current();
		if (obj == null) {
			// An empty slot still names its part. When there is nothing to act on, the left key is
			// hidden, so openMenu is never reached with null.
			grid.setDetail(onBody ? "[c=ffff00]" + GameLogic.part[bodyIndex] + "[/c]：未装备" : null);
			setLeftKeyName(null);
		} else {
			grid.setDetail(RectGrid.simpleInfo(obj));
			setLeftKeyName("操作");
		}
	}

	public void paintSolid(Graphics g) {
		super.paintSolid(g);
		g.setFont(StringUtils.font);
		for (int i = 0; i < GameLogic.part.length; i++) {
			int x = bodyX + i * bodyDw;
			// The last argument is true for three out of every six values of loadIndex, which
			// makes the focused cell blink.
			RectGrid.paintCell(g, this, x, bodyY, bodyArming(i), onBody && i == bodyIndex, loadIndex % 6 > 2);
			g.setColor(0xd8b888);
			g.drawString(GameLogic.part[i], x + rectEdgeWidth / 2, bodyY + rectEdgeHeight + 2 * MyLayer.getZoom(),
					Graphics.TOP | Graphics.HCENTER);
		}
		grid.paintSolid(g);
	}

	public void doEvent(int event, Object something) {
		switch (event) {
		case 331: // 穿上, 卸下的结果(新的装备已由 320/325 给出)
		case 332:
			// The first string of the reply, if any, is shown in a type-11 alert; otherwise the
			// waiting alert is closed. The grid is reloaded either way.
			String[] data = (String[]) something;
			if (data != null && data.length > 0) {
				canvasControlListener.showAlert(new Alert(data[0], 11, this));
			} else {
				canvasControlListener.hideAlert();
			}
			reload(0);
			break;
		case 311:
		case 313:
		case 314:
		case 330:
		case 333:
		case 335:
		case 343:
		case 344:
			reload(0);
			break;
		}
	}

	public void keyPressed(int keyCode, int gameAction) {
		if (isShowMenu()) {
			super.keyPressed(keyCode, gameAction);
			return;
		}
		// The right key and action 12 are left to the base class, which leaves the stage.
		if (keyCode == getRightKey() || gameAction == 12) {
			super.keyPressed(keyCode, gameAction);
			return;
		}
		switch (gameAction) {
		case 1:
		case 6:
		case 2:
		case 5:
			// In the body row, left and right stop at the ends without wrapping. Down enters the
			// grid only when the grid has items, and up does nothing.
			if (onBody) {
				if (gameAction == 2 && bodyIndex > 0) {
					bodyIndex--;
				} else if (gameAction == 5 && bodyIndex < GameLogic.part.length - 1) {
					bodyIndex++;
				} else if (gameAction == 6 && grid.size() > 0) {
					onBody = false;
				}
			} else if (gameAction == 1 && grid.selected < grid.cols) {
				// Up from the grid's first row (selected below cols) returns focus to the body
				// row; any other direction is handled by the grid.
				onBody = true;
			} else {
				grid.keyPressed(gameAction);
			}
			// The detail is refreshed after every direction key, even when focus did not move.
			changeDetail();
			break;
		case 8:
		case 9:
		case 11:
			openMenu();
			break;
		default:
			if (keyCode == getLeftKey()) {
				openMenu();
			}
		}
	}

	public int pointerPressed(int x, int y) {
		if (isShowMenu() || y >= getHeight() - softKeyH) {
			return super.pointerPressed(x, y);
		}
		int sy = y - getSolidY();
		// y is made relative to the fixed area. Tapping a body cell selects it, and tapping the
		// already focused cell opens the menu.
		if (sy >= bodyY && sy < bodyY + rectEdgeHeight) {
			for (int i = 0; i < GameLogic.part.length; i++) {
				if (x >= bodyX + i * bodyDw && x < bodyX + i * bodyDw + rectEdgeWidth) {
					if (onBody && bodyIndex == i) {
						openMenu();
					} else {
						onBody = true;
						bodyIndex = i;
						changeDetail();
					}
				}
			}
			return -1;
		}
		// A grid result of 2 opens the menu only if focus was already in the grid. A tap that
		// pulls focus away from the body row only selects.
		boolean wasBody = onBody;
		int r = grid.pointerPressed(x, sy);
		if (r != 0) {
			onBody = false;
			if (r == 2 && !wasBody) {
				openMenu();
			} else {
				changeDetail();
			}
		}
		return -1;
	}

	private void openMenu() {
		Object obj = current();
		if (obj == null) {
			return;
		}
		// Worn items offer unequip; unworn armings offer equip and drop; other objects offer drop
		// only.
		if (onBody) {
			appendMidMenu(new String[] { "卸下", "详情" });
		} else if (obj instanceof Arming) {
			appendMidMenu(new String[] { "穿上", StringUtils.DROP, "详情" });
		} else {
			appendMidMenu(new String[] { StringUtils.DROP, "详情" });
		}
		activeMenu();
	}

	public void menuButtonAction(String label) {
		ObjectSG obj = (ObjectSG) current();
		if (obj == null) {
			return;
		}
		if (label.equals("穿上")) {
			// The type-1 waiting alert stays up until the reply arrives as event 331 or 332.
			canvasControlListener.showAlert(new Alert("装备[c=ffff00]" + obj.getName() + "[/c]中", 1, this));
			GameLogic.getRequestListener().sendContent(331, String.valueOf(obj.getId()));
		} else if (label.equals("卸下")) {
			canvasControlListener.showAlert(new Alert("卸下[c=ffff00]" + obj.getName() + "[/c]中", 1, this));
			GameLogic.getRequestListener().sendContent(332, String.valueOf(obj.getId()));
		} else if (label.equals(StringUtils.DROP)) {
			if (obj instanceof Arming) {
				canvasControlListener.showAlert(new Alert("确定要丢弃[c=ffff00]" + obj.getName() + "[/c]么？", 19, this));
			} else {
				// A stackable object opens OpStage, where a count is chosen for request 322. An
				// arming is dropped one at a time after the type-19 confirmation.
				canvasControlListener.setCurrentStage(new OpStage(this, "丢弃[c=ffff00]" + obj.getName() + "[/c]", "个", 322,
						obj.getHasNum(), String.valueOf(obj.getId()), 0, 0));
			}
		} else if (label.equals("详情")) {
			canvasControlListener.showAlert(new Alert(RectGrid.detailInfo(obj), 11, this));
		}
	}

	public void alertSoftKeyAction(int alertType, int keyCode, int gameAction) {
		// Confirming sends the focused id and a count of 1, separated by "`B1!". Any other alert
		// except the type-1 waiting alert closes on a key press.
		if (alertType == 19 && (keyCode == getLeftKey() || gameAction == 9)) {
			canvasControlListener.showAlert(new Alert("正在丢弃中", 1, this));
			GameLogic.getRequestListener().sendContent(322, ((ObjectSG) current()).getId() + "`B1!" + 1);
		} else if (alertType != 1) {
			canvasControlListener.hideAlert();
		}
	}

	public void alertSelect(int alertType, int index, Object item) {
	}
}
