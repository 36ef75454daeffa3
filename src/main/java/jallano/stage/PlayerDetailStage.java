/*
 * Shows another player's portrait and name strip. Once the data is loaded, it also shows the full
 * profile and an action menu. The first StageRun sends request 16. The PlayerSprite in reply event
 * 16 replaces player and is marked as having detail, then init rebuilds the head text, list and
 * menu. Until then only the head strip is shown and no middle menu is set. Menu actions copy the
 * sprite into a Player and pass it to GameLogic's shared social actions.
 */
package jallano.stage;

import game.Alert;
import game.AlertSoftKeyListener;
import game.Stage;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import jallano.GameInfo;
import jallano.GameLogic;
import jallano.item.Paragraph;
import jallano.obj.Arming;
import jallano.sprite.CortegeSprite;
import jallano.sprite.Player;
import jallano.sprite.PlayerSprite;

import util.StringUtils;

/**
 * 其他玩家的资料(头像, 等级, 装备/属性)与操作.
 * 成为当前界面后请求 16 "玩家id`B1!分区id`B1!", 回复的 PlayerSprite(事件 16)换上并显示全部资料.
 * 上面固定区为头像与名字; 中间键菜单: 私聊, 加为好友, 发邮包, 切磋, 邀请入队(与社交圈相同的条件).
 */
public class PlayerDetailStage extends BaseStage implements AlertSoftKeyListener {
	private PlayerSprite player;
	/**
	 * This flag makes StageRun send request 16 only once.
	 */
	private boolean requested;
	/** 固定区里名字等的段落 */
	private Paragraph headParagraph;

	public PlayerDetailStage(Stage perStage, PlayerSprite player) {
		super(perStage, "玩家资料");
		this.player = player;
		super.setLayout(24);
		// The solid area is the portrait height plus 6 and 8 pixels of margin.
		super.appendSolid(GameLogic.realHeadH + 6 + 8, 1);
		super.setRightKeyName("返回");
		init();
	}

	private void init() {
		StringBuffer sb = new StringBuffer();
		sb.append("[c=ffff00]").append(player.getName()).append("[/c]");
		sb.append(StringUtils.strret).append("ID:").append(player.getId());
		sb.append(StringUtils.strret).append("[l]").append(player.getRoletype()).append(",").append(player.getLvl()).append(",[/l]");
		// The width leaves room for the portrait, its 6-pixel gap and another 24 pixels of margin.
		headParagraph = new Paragraph(getSolidWidth() - GameLogic.realHeadW - 6 - 24, sb.toString(), 1, false);
		super.clearItem();
		// The profile and menu are added only once getHasDetail is true, which event 16 sets.
		if (player.getHasDetail()) {
			super.append(new Paragraph(getBaseWidth() - 16, getDetail(), 1, false));
			super.appendMidMenu(getMenu());
			super.setMiddleKeyName(StringUtils.menu_9);
		}
	}

	/** 资料文字: 称号, 军团, 分区, 关系, 名将, 气血精力, 攻防速, 抗性, 副将, 装备, 坐骑, 军帐 */
	String getDetail() {
		StringBuffer sb = new StringBuffer();
		appendLine(sb, "称号", player.getTitleName());
		appendLine(sb, "军团", player.getSectName());
		appendLine(sb, "分区", player.getAreaName());
		// A relation of 0 leaves out the relation and friendliness line.
		if (player.getRelation() != 0) {
			appendLine(sb, "关系", GameLogic.getRelationShip(player.getRelation(), player.getSex(), true, false) + " 友好度" + player.getFriendlyPoint());
		}
		appendLine(sb, "名将", player.getDescByKey("line"));
		appendLine(sb, "活力值", String.valueOf(player.getHuoyuedu()));
		appendLine(sb, "当月杀人数", player.getKillNum() + "人");
		// HP and MP with their maximums go into one [p] tag as four comma-separated values.
		sb.append(StringUtils.strret).append("[p]").append(player.getHp()).append(",").append(player.getHp_max()).append(",")
				.append(player.getMp()).append(",").append(player.getMp_max()).append(",[/p]");
		appendLine(sb, "攻击/防御/速度", player.getAp() + " / " + player.getDf() + " / " + player.getSp());
		appendLine(sb, "抗性", player.getKDesc());
		CortegeSprite[] corteges = player.getCortegeSprite();
		// A null array or a null slot is skipped, so empty lieutenant and equipment slots add no
		// line.
		for (int i = 0; corteges != null && i < corteges.length; i++) {
			if (corteges[i] != null) {
				appendLine(sb, "副将", "[c=ffff00]" + corteges[i].getName() + "[/c]" + StringUtils.getSortName(corteges[i].getSort(), corteges[i].isMeng())
						+ "[l]" + corteges[i].getRoletype() + "," + corteges[i].getLvl() + ",[/l]");
			}
		}
		Arming[] armings = player.getArming();
		for (int i = 0; armings != null && i < armings.length; i++) {
			if (armings[i] != null) {
				appendLine(sb, "装备", GameInfo.armingName(armings[i]) + " " + armings[i].getLevel() + "级");
			}
		}
		if (player.getHorseSprite() != null) {
			appendLine(sb, "坐骑", player.getHorseSprite().getLvl() + "级");
		}
		// The building level must be a valid index into GameLogic.buildingLevel. A negative or
		// too-large value hides the line.
		if (player.getBuildingLevel() >= 0 && player.getBuildingLevel() < GameLogic.buildingLevel.length) {
			appendLine(sb, "房产", GameLogic.buildingLevel[player.getBuildingLevel()]);
		}
		return sb.toString();
	}

	private static void appendLine(StringBuffer sb, String label, String value) {
		if (value != null && !value.equals("")) {
			// The first line gets no break before it, because getDetail starts from an empty
			// buffer.
			if (sb.length() > 0) {
				sb.append(StringUtils.strret);
			}
			sb.append(" [c=ccb204]").append(label).append("：[/c]").append(value);
		}
	}

	/** 与社交圈陌生人菜单相同的条件: 切磋不在活动场景, 邀请入队要是队长、队伍未满 5 人、等级相差不过 10 */
	private String[] getMenu() {
		Vector v = new Vector(5);
		v.addElement(StringUtils.menu_2);
		v.addElement(StringUtils.menu_3);
		v.addElement(StringUtils.menu_4);
		// Sparring is left out when the current map's type is 5.
		if (WorldStage.map.getType() != 5) {
			v.addElement(StringUtils.menu_5);
		}
		// An invite needs team leadership, fewer than 5 members and a level gap of at most 10. For
		// example, levels 30 and 41 differ by 11, so no invite is offered.
		if (GameLogic.isTeamLead && GameLogic.teamMemberList.size() < 5
				&& Math.abs(WorldStage.getMySprite().getLvl() - player.getLvl()) <= 10) {
			v.addElement(StringUtils.menu_13);
		}
		return StringUtils.vectorToString(v);
	}

	/** 第一帧请求资料 */
	public void StageRun(int keyStates) {
		// StageRun runs every frame, so the flag limits the request to the first one.
		if (!requested) {
			requested = true;
			canvasControlListener.showAlert(new Alert("获取玩家资料中，请稍候", 1, this));
			GameLogic.getRequestListener().sendContent(16, player.getId() + "`B1!" + player.getAreaId() + "`B1!");
		}
		super.StageRun(keyStates);
	}

	public void paintSolid(Graphics g) {
		super.paintSolid(g);
		// The portrait flag is true when the role type is above 10.
		paintRealHead(g, 8, 4, true, player.getRealHeadId(), player.getRoletype() > 10);
		headParagraph.itemPaint(g, 8 + GameLogic.realHeadW + 6 + 8, 4, false);
	}

	public int pointerPressed(int x, int y) {
		int ret = super.pointerPressed(x, y);
		if (ret == 4) {
			activeMenu();
		}
		return -1;
	}

	public void menuButtonAction(String label) {
		// A new Player is filled from the sprite, using getOnlyName for the name, and every action
		// below gets this copy.
		Player p = new Player();
		p.setId(player.getId());
		p.setName(player.getOnlyName());
		p.setLevel(player.getLvl());
		p.setRoleType(player.getRoletype());
		p.setSex(player.getSex());
		p.setRealHeadId(player.getRealHeadId());
		p.setAreaId(player.getAreaId());
		p.setAreaName(player.getAreaName());
		if (label.equals(StringUtils.menu_2)) {
			GameLogic.eventSendPersonalMessage(this, p, false);
		} else if (label.equals(StringUtils.menu_3)) {
			GameLogic.eventAddFriend(p.getId(), this);
		} else if (label.equals(StringUtils.menu_4)) {
			GameLogic.eventSendMail(this, p);
		} else if (label.equals(StringUtils.menu_5)) {
			GameLogic.eventSendFightAsk(p.getId(), textBoxListener);
		} else if (label.equals(StringUtils.menu_13)) {
			// The invite alert (type 25) is shown before request 6009 goes out.
			canvasControlListener.showAlert(new Alert("已向对方发送组队邀请，等待他的回复。", 25, this));
			GameLogic.getRequestListener().sendContent(6009, String.valueOf(p.getId()));
		}
	}

	/** 16: 玩家的全部资料 */
	public void doEvent(int type, Object data) {
		if (type == 16) {
			player = (PlayerSprite) data;
			player.setHasDetail(true);
			// Info alerts are kept, and only other alerts, such as the waiting one, are closed
			// before the rebuild.
			if (canvasControlListener.getShowAlertType() != 11) {
				canvasControlListener.hideAlert();
			}
			init();
		}
	}

	public void alertSoftKeyAction(int alertType, int keyCode, int gameAction) {
		if (keyCode == getRightKey() || gameAction == 12 || alertType == 11 && (gameAction == 8 || gameAction == 9)) {
			canvasControlListener.hideAlert();
		}
	}

	public void alertSelect(int alertType, int index, Object item) {
	}
}
