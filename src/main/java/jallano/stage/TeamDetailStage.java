/*
 * Lists a team's members as focusable paragraphs in members order, the first entry marked as
 * leader. For the player's own team, a separator and the shared team history lines follow. Because
 * members come first, a focus index below members.size() is the same as the member index.
 * Confirming opens a per-member menu that menuButtonAction dispatches, and the left soft key asks
 * through alert 19 before alertSoftKeyAction sends 6008 or 6007. doEvent either leaves or rebuilds
 * the list through init, re-reading GameLogic.teamMemberList for the own team.
 */
package jallano.stage;

import game.Alert;
import game.AlertSoftKeyListener;
import game.Stage;

import java.util.Vector;

import jallano.GameLogic;
import jallano.item.Paragraph;
import jallano.item.SeparatorItem;
import jallano.sprite.Player;

import util.HashList;
import util.StringUtils;

/**
 * 队伍成员与操作; mine 为自己的队伍. 接收事件 6001, 6005-6008, 6015.
 * 成员一行一个(第一个为队长), desc "6012" 为贡献, "6001" 为状态; 自己的队伍下面列出队伍记录.
 * 自己的队伍: 左软键离开队伍(6007 "0"), 队长为解散队伍(6008 "0"); 队长可把队员踢出(6006 队员id).
 */
public class TeamDetailStage extends BaseStage implements AlertSoftKeyListener {
	private HashList members;
	private boolean mine;

	public TeamDetailStage(Stage perStage, HashList members, boolean mine, Object other) {
		super(perStage, mine ? "我的队伍" : "队伍详情");
		this.members = members;
		this.mine = mine;
		super.setLayout(8);
		super.setRightKeyName("返回");
		if (mine) {
			// The label is chosen once here from isTeamLead.
			super.setLeftKeyName(GameLogic.isTeamLead ? "解散队伍" : "离开队伍");
		}
		init();
	}

	private void init() {
		// Clearing first lets init run again on every team event without duplicating items.
		super.clearItem();
		for (int i = 0; i < members.size(); i++) {
			Player p = (Player) members.elementAt(i);
			StringBuffer sb = new StringBuffer();
			// Each line holds the number, the name, then the role type and level in an [l] tag.
			sb.append(" [c=ccb204]").append(i + 1).append(".[/c][c=ffff00]").append(p.getName()).append("[/c]");
			sb.append("[l]").append(p.getRoleType()).append(",").append(p.getLevel()).append(",[/l]");
			if (i == 0) {
				sb.append("[c=00ff00](队长)[/c]");
			}
			if (p.getDescByKey("6001") != null) {
				sb.append("[c=d3d3d3](").append(p.getDescByKey("6001")).append(")[/c]");
			}
			if (p.getDescByKey("6012") != null) {
				sb.append(StringUtils.strret).append("  [c=ccb204]贡献：[/c]").append(p.getDescByKey("6012"));
			}
			super.append(new Paragraph(getBaseWidth() - 16, sb.toString(), 1, true));
		}
		// History lines come after all members, so focusing one gives an index past the member
		// list.
		if (mine && GameLogic.teamHistroy.size() > 0) {
			super.append(new SeparatorItem(1, 6, getBaseWidth() - 12));
			super.append(new Paragraph(getBaseWidth() - 16, "[c=ccb204]队伍记录[/c]", 1, false));
			for (int i = 0; i < GameLogic.teamHistroy.size(); i++) {
				super.append(new Paragraph(getBaseWidth() - 16, (String) GameLogic.teamHistroy.elementAt(i), 1, false));
			}
		}
		super.findNearestNeighborDown();
		// With no members, the middle key is hidden.
		super.setMiddleKeyName(members.size() == 0 ? null : StringUtils.menu_9);
	}

	/** 焦点行的成员, 没有时 null */
	private Player getCurrentMember() {
		int i = getCurrentSelectIndex();
		// Indices past the member list belong to the history or separator and give null.
		return i < members.size() ? (Player) members.elementAt(i) : null;
	}

	/** 焦点成员的菜单: 查看资料, 私聊; 自己队伍的队长对别的成员还有踢出队伍 */
	private String[] getMenu(Player p) {
		Vector v = new Vector(3);
		v.addElement(StringUtils.menu_1);
		v.addElement(StringUtils.menu_2);
		// Only the own team's leader gets the kick entry, and never for themself.
		if (mine && GameLogic.isTeamLead && p.getId() != WorldStage.getMyId()) {
			v.addElement("踢出队伍");
		}
		return StringUtils.vectorToString(v);
	}

	public void keyPressed(int keyCode, int gameAction) {
		// While the menu is open, the base class handles every key.
		if (isShowMenu()) {
			super.keyPressed(keyCode, gameAction);
		} else if (mine && (keyCode == getLeftKey() || gameAction == 9)) {
			canvasControlListener.showAlert(new Alert(GameLogic.isTeamLead ? "确定要解散队伍么？" : "确定要离开队伍么？", 19, this));
		} else if (gameAction == 8 || gameAction == 11) {
			Player p = getCurrentMember();
			if (p != null) {
				// The menu is filled for the focused member before the same key passes to the base
				// class.
				super.appendMidMenu(getMenu(p));
				super.keyPressed(keyCode, gameAction);
			}
		} else {
			super.keyPressed(keyCode, gameAction);
		}
	}

	public int pointerPressed(int x, int y) {
		int ret = super.pointerPressed(x, y);
		// Result 4 means the focused item was tapped. It is treated as confirm, and the method
		// always returns -1.
		if (ret == 4) {
			keyPressed(0, 8);
		}
		return -1;
	}

	public void menuButtonAction(String label) {
		Player p = getCurrentMember();
		if (p == null) {
			return;
		}
		if (label.equals(StringUtils.menu_1)) {
			GameLogic.eventShowPlayerDetail(this, p, this);
		} else if (label.equals(StringUtils.menu_2)) {
			GameLogic.eventSendPersonalMessage(this, p, false);
		} else if (label.equals("踢出队伍")) {
			GameLogic.getRequestListener().sendContent(6006, String.valueOf(p.getId()));
		}
	}

	/** 自己离队、被踢或队伍解散时回到上一界面; 其余变化重建列表 */
	public void doEvent(int type, Object data) {
		// 6008 always leaves, while 6006 and 6007 leave only when the data is "0".
		if (type == 6008 || (type == 6006 || type == 6007) && "0".equals(data)) {
			canvasControlListener.setCurrentStage(perStage);
		} else if (type == 6001 || type == 6005 || type == 6006 || type == 6007 || type == 6015) {
			if (mine) {
				// The own team re-reads the shared list, and other teams keep the list given at
				// construction.
				members = GameLogic.teamMemberList;
			}
			init();
		}
	}

	/** 确认离开/解散; 提示框的返回键收起提示 */
	public void alertSoftKeyAction(int alertType, int keyCode, int gameAction) {
		if (alertType == 19 && (keyCode == getLeftKey() || gameAction == 9)) {
			canvasControlListener.hideAlert();
			// isTeamLead is read again at send time, so the request follows the current role and
			// not the label set in the constructor.
			GameLogic.getRequestListener().sendContent(GameLogic.isTeamLead ? 6008 : 6007, "0");
		} else if (keyCode == getRightKey() || gameAction == 12 || alertType == 11 && (gameAction == 8 || gameAction == 9)) {
			canvasControlListener.hideAlert();
		}
	}

	public void alertSelect(int alertType, int index, Object item) {
	}
}
