/*
 * Lists the other player sprites in the current area and offers a menu of actions for each. The
 * constructor copies the PlayerSprite entries of WorldStage.areaPlayerSprites once, so later
 * changes to the area are not reflected. init adds one numbered paragraph per player in the same
 * order, so the selection index is also the index into players. On confirm, the menu is rebuilt by
 * getMenu for the focused player before the base class opens it. menuButtonAction maps the chosen
 * label to a GameLogic event or a server request.
 */
package jallano.stage;

import game.Alert;
import game.AlertSoftKeyListener;
import game.Stage;

import java.util.Vector;

import jallano.GameLogic;
import jallano.item.Paragraph;
import jallano.sprite.PlayerSprite;

import util.StringUtils;

/**
 * 本地图上的玩家列表与常用玩家操作.
 * 列出 WorldStage.areaPlayerSprites 里除自己以外的玩家; 中间键菜单: 查看资料, 私聊, 加为好友, 发邮包,
 * 切磋(不在活动场景), 寻找(走到对方那里), 邀请入队(队长, 队伍未满 5 人, 等级相差不过 10), 邀请入军团.
 */
public class LocalPlayerStage extends BaseStage implements AlertSoftKeyListener {
	/** 列出的玩家 */
	private Vector players = new Vector(4, 4);

	public LocalPlayerStage(Stage perStage) {
		super(perStage, "本地玩家");
		super.setLayout(8);
		super.setRightKeyName("返回");
		for (int i = 0; i < WorldStage.areaPlayerSprites.size(); i++) {
			Object o = WorldStage.areaPlayerSprites.elementAt(i);
			// Entries that are not PlayerSprite are skipped.
			if (o instanceof PlayerSprite) {
				players.addElement(o);
			}
		}
		init();
	}

	private void init() {
		super.clearItem();
		// With no players, an unselectable placeholder is shown and no middle key is set.
		if (players.size() == 0) {
			super.append(new Paragraph(getBaseWidth() - 16, "[c=999999]<暂无其他玩家>[/c]", 1, false));
			return;
		}
		for (int i = 0; i < players.size(); i++) {
			PlayerSprite p = (PlayerSprite) players.elementAt(i);
			StringBuffer sb = new StringBuffer();
			sb.append(" [c=ccb204]").append(i + 1).append(".[/c]");
			sb.append("[c=ffff00]").append(p.getName()).append("[/c]");
			sb.append("[l]").append(p.getRoletype()).append(",").append(p.getLvl()).append(",[/l]");
			if (p.getSectName() != null && !p.getSectName().equals("")) {
				sb.append("[c=33ffff]<").append(p.getSectName()).append(">[/c]");
			}
			super.append(new Paragraph(getBaseWidth() - 16, sb.toString(), 1, true));
		}
		super.findNearestNeighborDown();
		super.setMiddleKeyName(StringUtils.menu_9);
	}

	private PlayerSprite getCurrentPlayer() {
		int i = getCurrentSelectIndex();
		// The indexes line up because init adds no header items before the players.
		return i < players.size() ? (PlayerSprite) players.elementAt(i) : null;
	}

	/** 焦点玩家的菜单 */
	private String[] getMenu(PlayerSprite p) {
		Vector v = new Vector(8);
		v.addElement(StringUtils.menu_1);
		v.addElement(StringUtils.menu_2);
		// "Add friend" is offered only for players who are not already friends.
		if (!GameLogic.isFriend(p.getId())) {
			v.addElement(StringUtils.menu_3);
		}
		v.addElement(StringUtils.menu_4);
		// Sparring is not offered on maps of type 5.
		if (WorldStage.map.getType() != 5) {
			v.addElement(StringUtils.menu_5);
		}
		v.addElement(StringUtils.menu_10);
		// A team invite needs this player to lead a team of fewer than 5. Example: my level 30 and
		// theirs 41 differ by 11, so the invite is hidden.
		if (GameLogic.isTeamLead && GameLogic.teamMemberList.size() < 5
				&& Math.abs(WorldStage.getMySprite().getLvl() - p.getLvl()) <= 10) {
			v.addElement(StringUtils.menu_13);
		}
		if (GameLogic.mySect != null && GameLogic.mySect.getIsIn()) {
			v.addElement(StringUtils.menu_16);
		}
		return StringUtils.vectorToString(v);
	}

	public void keyPressed(int keyCode, int gameAction) {
		if (!isShowMenu() && (gameAction == 8 || gameAction == 11)) {
			PlayerSprite p = getCurrentPlayer();
			if (p == null) {
				return;
			}
			// The menu is built at press time, so it reflects the current friend, team and legion
			// state.
			super.appendMidMenu(getMenu(p));
		}
		super.keyPressed(keyCode, gameAction);
	}

	public int pointerPressed(int x, int y) {
		int ret = super.pointerPressed(x, y);
		// Result 4 is replayed as FIRE, so a tap on a row opens its menu.
		if (ret == 4) {
			keyPressed(0, 8);
		}
		return -1;
	}

	public void menuButtonAction(String label) {
		PlayerSprite p = getCurrentPlayer();
		if (p == null) {
			return;
		}
		if (label.equals(StringUtils.menu_1)) {
			GameLogic.eventShowPlayerDetail(this, p, this);
		} else if (label.equals(StringUtils.menu_2)) {
			GameLogic.eventSendPersonalMessage(this, p, false);
		} else if (label.equals(StringUtils.menu_3)) {
			GameLogic.eventAddFriend(p.getId(), this);
		} else if (label.equals(StringUtils.menu_4)) {
			GameLogic.eventSendMail(this, p.getId(), p.getOnlyName());
		} else if (label.equals(StringUtils.menu_5)) {
			GameLogic.eventSendFightAsk(p.getId(), textBoxListener);
		} else if (label.equals(StringUtils.menu_10)) {
			// Returns to the world stage first, then finds a path to the player's sprite position
			// without zoom scaling.
			canvasControlListener.setCurrentStage(perStage);
			WorldStage.doPathFind(p.getX(), p.getY());
		} else if (label.equals(StringUtils.menu_13)) {
			canvasControlListener.showAlert(new Alert("已向对方发送组队邀请，等待他的回复。", 25, this));
			// Sends team invite request 6009 with the player id.
			GameLogic.getRequestListener().sendContent(6009, String.valueOf(p.getId()));
		} else if (label.equals(StringUtils.menu_16)) {
			GameLogic.eventAskInSect(p.getId(), this);
		}
	}

	public void alertSoftKeyAction(int alertType, int keyCode, int gameAction) {
		// The right key or GAME_D closes any alert; FIRE or GAME_A close only type 11.
		if (keyCode == getRightKey() || gameAction == 12 || alertType == 11 && (gameAction == 8 || gameAction == 9)) {
			canvasControlListener.hideAlert();
		}
	}

	public void alertSelect(int alertType, int index, Object item) {
	}
}
