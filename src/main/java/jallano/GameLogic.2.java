package jallano;
import connect.ErrorListener;

import game.Alert;
import game.AlertSoftKeyListener;
import game.CanvasControlListener;
import game.CanvasEvent;
import game.KeyListener;
import game.SimpleChatAlert;
import game.Stage;
import game.menu.MenuButtonListener;
import java.util.Hashtable;
import java.util.Vector;

import main.MainMidlet;
import jallano.item.Paragraph;
import jallano.obj.ListUnit;
import jallano.obj.Sect;
import jallano.sprite.CortegeSprite;
import jallano.sprite.Player;
import jallano.sprite.PlayerSprite;
import jallano.stage.BaseStage;
import jallano.stage.FunctionStage;
import jallano.stage.NewMailStage;
import jallano.stage.PersonalChatStage;
import jallano.stage.PlayerDetailStage;
import jallano.stage.WorldStage;

import util.Cache;
import util.Config;
import util.HashList;
import util.Resources;
import util.RmsUtils;
import util.StringUtils;
import util.Tools;

public class GameLogic implements ErrorListener, AlertSoftKeyListener, CanvasEvent, KeyListener, MenuButtonListener,
		ReloadStageListener, TextBoxListener {
	public static int[] bodyArming;
	// == 充值类型
	private String[] payTypeStr;
	private int[] payCount;
	// == 游戏币
	private String[] payDChannelName;
	private int[] payValue;
	private String[][] payDTypeStr;
	private int[][] payDCount;

	public static HashList[] positionList;
	// 出生点
	public static HashList placePositionList;

	private static CanvasControlListener canvasControlListener;

	public static Config config;
	public static HashList pointList;
	public static Vector deadSprite;
	public static Hashtable liveSpriteTable;
	public static Hashtable groupEmenyTable;
	public static Hashtable funSpriteConfig;
	public static HashList tempFunSpriteList;
	public static Vector funSpriteConfigChangeList;
	// 我的趁手马
	public static HashList myHorseSpriteTable;
	public static HashList myCortegeSpriteTable;

	// 趁手是否已经攻击过
	public static HashList cortegeAttackTemp;
	// 主角是否已经攻击过
	public static int[] palyerAttackTemp = new int[4];

	public static CortegeSprite npcFightTemp = null;
	public static Player mtPlayer;
	public static Player kfPlayer;
	public static HashList noticePlayerTable;
	// 背包物品
	public static HashList myObjectSG;
	// 装备物品
	public static HashList myArmingObject;

	public static HashList taskList;
	// 聊天sns中转列表
	public static Hashtable personalChatTable;
	// 系统消息表
	public static Vector systemNotice;
	// 好友名册
	public static HashList snsPlayerList[];
	public static int baiduKuNum = 0;

	public static HashList currentHuoDong = new HashList(1, 1);
	public static HashList taskKillRecord;

	public static Cache playerCache;
	public static Vector[] worldChat;
	private static long lastChatId;
	public static SimpleChatAlert simpleChatAlert;

	public static Sect mySect;

	public final static String actionName[];

	private static int fightAskId;
	/** 队伍标识 */
	public static boolean isTeamLead;
	public static int teamState = 0;
	public static HashList teamMemberList = new HashList(5, 4);
	public static Vector teamHistroy = new Vector(4, 4);

	/**
	 * clear() runs first because it also resets the attack records and the world sprite lists that
	 * the rest of this reset relies on.
	 */
	public static void backToSelectServer() {
		clear();
		funSpriteConfig = new Hashtable();
		pointList = null;
		myCortegeSpriteTable = new HashList(5);
		myHorseSpriteTable = new HashList(9);
		taskList = null;
		snsPlayerList = null;
		snsPlayerList = new HashList[4];
		snsPlayerList[0] = new HashList(4, 4);
		snsPlayerList[1] = new HashList(4, 4);
		snsPlayerList[2] = new HashList(4, 4);
		snsPlayerList[3] = new HashList(4, 4);
		// Friend list 0 is seeded with these two players under fixed ids, so it is never empty
		// after a reset.
		snsPlayerList[0].add(String.valueOf(1002),
				mtPlayer);
		snsPlayerList[0].add(String.valueOf(1001),
				kfPlayer);
		noticePlayerTable = new HashList(4, 4);
		myObjectSG = new HashList(4, 4);
		myArmingObject = new HashList(4, 4);
		cortegeAttackTemp = new HashList(4, 4);
		personalChatTable = new Hashtable();
		systemNotice = new Vector(4, 4);
		currentHuoDong = new HashList(4, 4);
		taskKillRecord = new HashList(4, 4);
		placePositionList = new HashList(4, 4);
		playerCache = new Cache(20, false);
		worldChat = new Vector[6];
		for (int i = 0; i < 6; i++) {
			worldChat[i] = new Vector(4, 4);
		}
		lastChatId = 0;
		npcFightTemp = null;
		mySect = null;
		bodyArming = null;
		isTeamLead = false;
		teamState = 0;
		teamHistroy = new Vector(4, 4);
		teamMemberList = new HashList(5, 4);
		// 世界地图
		WorldStage.cleanTimeWork();
		WorldStage.newNoticeV = new HashList(4, 4);
		WorldStage.mySprite = null;
		WorldStage.map = null;
		WorldStage.showStrList = new Vector(4, 4);
		// simpleChatAlert must be set before this runs.
		simpleChatAlert.initChat();
		simpleChatAlert.init(0, false, false);
		System.gc();
	}

	private void changeKey(BaseStage stage) {
		switch (stage.getStageType()) {
		case 1:
			// On tab 2 the left key shows only before the points are reset; the middle key is
			// hidden below level 21 unless they have been reset.
			if (stage.getTabIndex() == 2) {
				if (!WorldStage.getMySprite().isResetPoint())
					stage.setLeftKeyName("手动分配");
				else
					stage.setLeftKeyName(null);
				if (WorldStage.getMySprite().getLvl() < 21
						&& !WorldStage.getMySprite().isResetPoint())
					stage.setMiddleKeyName(null);
				else
					stage.setMiddleKeyName("加点");
			} else {
				stage.setMiddleKeyName("说明");
				stage.setLeftKeyName(null);
			}
			stage.setRightKeyName("返回");
			break;
		case 2:
			stage.setLeftKeyName(null);
			// The tab index picks one of the four friend lists, so it must be 0 to 3; an empty tab
			// hides the middle key.
			if (snsPlayerList[stage.getTabIndex()].size() == 0) {
				stage.setMiddleKeyName(null);
			} else {
				stage.setMiddleKeyName("操作");
			}
			stage.setRightKeyName("返回");
			break;
		default:
			break;
		}
	}

	/**
	 * Returns true as soon as any character is not an ASCII digit; an empty string returns false.
	 */
	private boolean checkInput(String number) {
		char[] cs = number.toCharArray();
		for (int i = 0; i < cs.length; i++) {
			if (cs[i] < '0' || cs[i] > '9') {
				return true;
			}
		}
		return false;
	}

	private static void clear() {
		FunctionStage.paohuanTaskTips = null;
		positionList = new HashList[2];
		positionList[0] = new HashList(4, 4);
		positionList[1] = new HashList(4, 4);
		deadSprite = new Vector(4, 4);
		liveSpriteTable = new Hashtable();
		groupEmenyTable = new Hashtable();
		tempFunSpriteList = new HashList(4, 4);
		funSpriteConfigChangeList = new Vector();
		clearAttackTemp();
		WorldStage.setShowPlay(false);
		WorldStage.taskTips = null;
		WorldStage.allSpriteV = new Vector(4, 4);
		WorldStage.showSpriteV = new Vector(4, 4);
		WorldStage.juntuanSpriteList = new HashList(4, 4);
		WorldStage.emptyGoldSprite = new Vector(4, 4);
		WorldStage.areaPlayerSprites = new HashList(4, 4);
		WorldStage.areaPlayerNum = 1;
		Resources.cleanSpriteImageCache();
		Resources.cleanMatrixCache();
		Resources.clearRHeadImage();
		Resources.clearStageTempImage();
		Resources.onlyNetSpriteImageNameTable = new HashList();
		Resources.onlyNetSpriteBinNameTable = new HashList();
		Resources.needSpriteImgTable = new Hashtable();
		Resources.needSpriteBinTable = new Hashtable();
		Resources.netSpriteImgTable = new Hashtable();
		Resources.netSpriteBinTable = new Hashtable();
	}

	/**
	 * Called from clear(), so cortegeAttackTemp must already be non-null the first time
	 * backToSelectServer runs.
	 */
	public static void clearAttackTemp() {
		cortegeAttackTemp.clear();
		cortegeAttackTemp = new HashList(4, 4);
		palyerAttackTemp = new int[4];
	}

	/** 切换地图，清除切换之前的内容 */
	public static void clearForChangeMap() {
		// 清空所有缓存数据
		clear();
		// 当前主角加入精灵列表数据
		Resources.checkRoleSpriteRes(WorldStage.getMySprite(), true, 1);
		WorldStage.getMySprite().initDefault(actionName[0], true);
		WorldStage.allSpriteV.addElement(WorldStage.getMySprite());
		WorldStage.areaPlayerSprites.add(
				String.valueOf(WorldStage.getMySprite().getId()),
				WorldStage.getMySprite());
		// 趁手
		CortegeSprite cortegeSprites[] = WorldStage.getMySprite()
				.getCortegeSprite();
		for (int i = 0; i < cortegeSprites.length; i++) {
			if (cortegeSprites[i] != null) {
				// A cortege with no resource array loads resources the way a role sprite does.
				if (cortegeSprites[i].getResArray() == null) {
					Resources.checkCortegeSpriteLikeRoleSpriteRes(
							cortegeSprites[i], true, 1);
				} else {
					Resources.checkRoleConfig(cortegeSprites[i].getResArray(),
							cortegeSprites[i].spriteHasAction(), true, 1);
				}
				WorldStage.allSpriteV.addElement(cortegeSprites[i]);
			}
		}
		// Names from friend list 2 are sent as one comma-joined string with a trailing comma, e.g.
		// "a,b,"; nothing is sent when that list is null or empty.
		if (!((snsPlayerList[2] == null)
				|| (snsPlayerList[2].size() == 0))) {
			StringBuffer onlyNames = new StringBuffer();
			for (int i = 0; i < snsPlayerList[2]
					.size(); i++) {
				onlyNames
						.append(snsPlayerList[2]
								.elementKeyAt(i));
				onlyNames.append(",");
			}
			if (onlyNames != null && !onlyNames.toString().equals("")) {
				getRequestListener().insertContent(
						79,
						onlyNames.toString());
			}
			System.gc();
		}
	}

	public static boolean deletePlayer(int playerId, int areaId) {
		String key = "";
		// The key format must match how areaPlayerSprites is filled: "areaId_playerId" for a
		// positive area, the bare id otherwise.
		if (areaId > 0) {
			key = areaId + "_" + playerId;
		} else {
			key = String.valueOf(playerId);
		}
		PlayerSprite playerSprite = (PlayerSprite) WorldStage.areaPlayerSprites
				.get(key);
		return deletePlayer(playerSprite);
	}

	/**
	 * Returns false only when the sprite is null; its corteges leave allSpriteV before the player
	 * itself is removed.
	 */
	public static boolean deletePlayer(PlayerSprite playerSprite) {
		boolean deleted = false;
		if (playerSprite != null) {
			if (playerSprite.getCortegeSprite() != null) {
				for (int i = 0; i < playerSprite.getCortegeSprite().length; i++) {
					if (playerSprite.getCortegeSprite()[i] != null) {
						WorldStage.allSpriteV
								.removeElement(playerSprite.getCortegeSprite()[i]);
					}
				}
			}
			WorldStage.areaPlayerSprites.remove(playerSprite);
			WorldStage.allSpriteV.removeElement(playerSprite);
			deleted = true;
		}
		return deleted;
	}

	private void doStageEvent(BaseStage stage, int eventType, Object data) {
		switch (stage.getStageType()) {
		case 1:
			// Any of these events rebuilds the page and its soft keys, then closes the waiting
			// alert.
			if (eventType == 305 || eventType == 213
					|| eventType == 304
					|| eventType == 308
					|| eventType == 309
					|| eventType == 301
					|| eventType == 8008) {
				initStage(stage);
				changeKey(stage);
				canvasControlListener.hideAlert();
			}
			break;
		case 2:
			if (eventType == 77
					|| eventType == 78) {
				changeKey(stage);
				initStage(stage);
			}
			break;
		case 11:
			if (eventType == 30001) {
				// Alerts of type 11 stay open; any other alert type is closed.
				if (canvasControlListener.getShowAlertType() != 11) {
					canvasControlListener.hideAlert();
				}
				// With no data, a grey placeholder paragraph is shown.
				if (data == null) {
					Paragraph p = new Paragraph(Stage.getWidth() - 16,
							"[c=999999]<暂无内容>[/c]", 1, false);
					stage.append(p);
					p.setMoreHeight(false);
				} else {
					Paragraph p = new Paragraph(Stage.getWidth() - 16,
							(String) data, 1, false);
					stage.append(p);
					p.setMoreHeight(false);
				}
			}
			break;
		case 13:
			if (eventType == 10090) {
				baiduKuNum = Tools.getInt((String) data);
				initStage(stage);
				if (canvasControlListener.getShowAlertType() != 11) {
					canvasControlListener.hideAlert();
				}
			}
			break;
		case 14:
		case 15:
			// A null result or the literal "无" from the server both show the same grey
			// placeholder.
			if (eventType == 754
					|| eventType == 755) {
				String info;
				if (data == null) {
					info = "[c=999999]<无>[/c]";
				} else {
					info = (String) data;
					if (info.equals("无")) {
						info = "[c=999999]<无>[/c]";
					}
				}
				stage.clearItem();
				stage.append(new Paragraph(Stage.getWidth() - 16, info,
						1, false));
				canvasControlListener.hideAlert();
			}
			break;
		case 17:
		case 18:
			if (eventType == 559) {
				// With no data the result is two zeros.
				int result[] = new int[2];
				if (data != null) {
					result = (int[]) data;
				}
				repeatPaper(stage.getStageType(), null, 0, result);
				if (canvasControlListener.getShowAlertType() != 11) {
					canvasControlListener.hideAlert();
				}
			}
			break;
		}
	}

	public static void eventAddFriend(int playerId,
			AlertSoftKeyListener alertSoftKeyListener) {
		// Adding yourself only shows an alert; request 74 goes out only for other players.
		if (playerId == WorldStage.getMyId()) {
			canvasControlListener.showAlert(new Alert("这位可是你自己哦！",
					11,
					alertSoftKeyListener));
		} else {
			canvasControlListener.showAlert(new Alert("请求已发送，请返回",
					11,
					alertSoftKeyListener));
			GameLogic.getRequestListener().sendContent(
					74, String.valueOf(playerId));
		}
	}

	/** 邀请加入家族 */
	public static void eventAskInSect(int playerId,
			AlertSoftKeyListener alertSoftKeyListener) {
		canvasControlListener.showAlert(new Alert("邀请他加入军团中，请稍候",
				11, alertSoftKeyListener));
		GameLogic.getRequestListener().sendContent(230,
				String.valueOf(playerId));
	}

	public static void eventSendFightAsk(int playerId,
			TextBoxListener textBoxListener) {
		// The target id is kept so the stake typed into the text box can be matched to this
		// player.
		fightAskId = playerId;
		MainMidlet.canvas.showLocalInput("请输入切磋赌注", null, 1, 5,
				textBoxListener, false);
	}

	public static void eventSendMail(Stage backStage, int playerId,
			String onlyName) {
		NewMailStage stage = new NewMailStage(backStage, playerId, onlyName);
		canvasControlListener.setCurrentStage(stage);
	}

	public static void eventSendMail(Stage backStage, Player player) {
		eventSendMail(backStage, player.getId(), player.getOnlyName());
	}

	/**
	 * 个人留言板
	 */
	public static void eventSendPersonalMessage(Stage backStage,
			Player sendTo, boolean readMode) {
		// Players in area 0 or our own area are swapped for the copy kept in the friend lists,
		// skipping list 2; a match in a later list overrides an earlier one.
		if ((sendTo.getAreaId() == 0)
				|| (sendTo.getAreaId() == config.getMyAreaId())) {
			for (int i = 0; i < snsPlayerList.length; i++) {
				if (i == 2) {
					continue;
				}
				Player tempPlayer = (Player) snsPlayerList[i]
						.get(String.valueOf(sendTo.getId()));
				if (tempPlayer != null) {
					sendTo = tempPlayer;
				}
			}
		}
		String key = String.valueOf(sendTo.getId());
		boolean currentRealm = true;
		// Chats with players from other areas are keyed "areaId_id", so ids that repeat across
		// areas do not share one history.
		if ((sendTo.getAreaId() != 0)
				&& (sendTo.getAreaId() != config.getMyAreaId())) {
			key = sendTo.getAreaId() + "_" + key;
			currentRealm = false;
		}
		Vector temp = (Vector) personalChatTable.get(key);
		// 第一次新建一个私聊记录 并且从RMS拉出历史聊天纪录
		if (currentRealm && (temp == null || temp.size() == 0)) {
			temp = new Vector(4, 4);
			// 从RMS拉出历史聊天纪录
			byte[] companionShips = RmsUtils
					.findPersonalChat(String.valueOf(WorldStage.getMyId())
							+ "_" + key);
			if (companionShips != null) {
				try {
					String msgC = new String(companionShips, "UTF-8");
					String msgs[] = StringUtils.split(msgC, String.valueOf(StringUtils.strret));
					for (int i = 0; i < msgs.length; i++) {
						ListUnit playerEntry = new ListUnit();
						playerEntry.setListContent(msgs[i]);
						playerEntry.replaceParagraph(new Paragraph(Stage
								.getWidth() - 4, msgs[i], 1,
								false));
						temp.addElement(playerEntry);
					}
				} catch (Exception e) {
				}

			}
			personalChatTable.put(key, temp);
		}

		PersonalChatStage stage = new PersonalChatStage(backStage, sendTo,
				readMode);
		canvasControlListener.setCurrentStage(stage);
	}

	public static void eventSendPersonalMessage(Stage backStage,
			PlayerSprite sendTo, boolean readMode) {
		Player playerInfo = new Player();
		playerInfo.setId(sendTo.getId());
		playerInfo.setName(sendTo.getOnlyName());
		playerInfo.setLevel(sendTo.getLvl());
		playerInfo.setRoleType(sendTo.getRoletype());
		playerInfo.setSex(sendTo.getSex());
		playerInfo.setRealHeadId(sendTo.getRealHeadId());
		playerInfo.setRelation(sendTo.getRelation());
		playerInfo.setTitleName(sendTo.getTitleName());
		playerInfo.setAreaId(sendTo.getAreaId());
		playerInfo.setAreaName(sendTo.getAreaName());
		eventSendPersonalMessage(backStage, playerInfo, readMode);
	}

	public static void eventShowPlayerDetail(Stage preStage, Player player,
			AlertSoftKeyListener alertSoftKeyListener) {
		PlayerSprite playerSprite = new PlayerSprite(21, 38);
		playerSprite.setId(player.getId());
		playerSprite.setName(player.getOnlyName());
		playerSprite.setLvl(player.getLevel());
		playerSprite.setRoletype(player.getRoleType());
		playerSprite.setSex(player.getSex());
		playerSprite.setRealHeadId(player.getRealHeadId());
		playerSprite.setAreaId(player.getAreaId());
		playerSprite.setAreaName(player.getAreaName());
		eventShowPlayerDetail(preStage, playerSprite, alertSoftKeyListener);
	}

	public static void eventShowPlayerDetail(Stage preStage,
			PlayerSprite playerSprite,
			AlertSoftKeyListener alertSoftKeyListener) {
		// && binds tighter than ||, so the detail stage opens for anyone from another area or with
		// a different id; the self alert shows only for our own id in area 0 or our own area.
		if ((playerSprite.getAreaId() != 0)
				&& (playerSprite.getAreaId() != config.getMyAreaId())
				|| (playerSprite.getId() != WorldStage.getMyId())) {
			PlayerDetailStage stage = new PlayerDetailStage(preStage,
					playerSprite);
			canvasControlListener.setCurrentStage(stage);
		} else {
			canvasControlListener.showAlert(new Alert("这位可是你自己哦！",
					11,
					alertSoftKeyListener));
		}
	}

	/**
	 * An unknown channel name falls back to index 0, so the first channel's tables are used.
	 */
	private int getChannelIndex(String name) {
		for (int i = 0; i < payDChannelName.length; i++) {
			if (name.equals(payDChannelName[i])) {
				return i;
			}
		}

		return 0;
	}

	/**
	 * payValue is parallel to payDChannelName; an unknown name gives 0.
	 */
	private int getChannelType(String name) {
		for (int i = 0; i < payDChannelName.length; i++) {
			if (name.equals(payDChannelName[i])) {
				return payValue[i];
			}
		}

		return 0;
	}

	/**
	 * A missing cortege gets a fresh zeroed array that is not stored, so writes to it are lost.
	 */
	public static int[] getCortegeAttackTemp(int cortegeId) {
		if (cortegeAttackTemp.containsKey(String.valueOf(cortegeId))) {
			return (int[]) cortegeAttackTemp.get(String.valueOf(cortegeId));
		}
		return new int[4];
	}

	public static long getLastChatId() {
		return lastChatId;
	}

	/**
	 * Both the channel and the description must match; otherwise the count is 0.
	 */
	private int getPayDType(String channelName, String desc) {
		for (int i = 0; i < payDTypeStr[getChannelIndex(channelName)].length; i++) {
			if (desc.equals(payDTypeStr[getChannelIndex(channelName)][i])) {
				return payDCount[getChannelIndex(channelName)][i];
			}
		}
		return 0;
	}

	/**
	 * payCount is parallel to payTypeStr; an unknown description gives 0.
	 */
	private int getPayType(String desc) {
		for (int i = 0; i < payTypeStr.length; i++) {
			if (desc.equals(payTypeStr[i])) {
				return payCount[i];
			}
		}
		return 0;
	}

}
