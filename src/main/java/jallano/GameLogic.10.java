package jallano;

import connect.CommunicationManager;
import connect.ErrorListener;

import game.Alert;
import game.AlertSoftKeyListener;
import game.CanvasControlListener;
import game.CanvasEvent;
import game.KeyListener;
import game.Stage;
import game.menu.MenuButtonListener;
import java.util.Vector;

import main.MainMidlet;
import jallano.obj.Sect;
import jallano.sprite.Player;
import jallano.stage.ArmingStage;
import jallano.stage.BagStage;
import jallano.stage.BaseStage;
import jallano.stage.HorseStage;
import jallano.stage.ListStage;
import jallano.stage.LogoStage;
import jallano.stage.MapStage;
import jallano.stage.MyCortegeStage;
import jallano.stage.MyMarketStage;
import jallano.stage.MySectStage;
import jallano.stage.MySkillStage;
import jallano.stage.NewMailStage;
import jallano.stage.OpStage;
import jallano.stage.PersonalChatStage;
import jallano.stage.ServerSelectStage;
import jallano.stage.SettingStage;
import jallano.stage.SimpleOPStage;
import jallano.stage.TabListStage;
import jallano.stage.TeamDetailStage;
import jallano.stage.WorldStage;
import util.Config;
import util.HashList;
import util.Resources;
import util.RmsUtils;
import util.StringUtils;

public class GameLogic implements ErrorListener, AlertSoftKeyListener,
		CanvasEvent,
		KeyListener, MenuButtonListener,
		ReloadStageListener, TextBoxListener {

	public boolean isChangeAccount;

	public static Vector systemNotice;

	private static CanvasControlListener canvasControlListener;

	public static Config config;
	public static String newVession;

	public static int teamState = 0;

	public static HashList teamMemberList = new HashList(5, 4);
	public static Sect mySect;

	public static Player kfPlayer;

	public static HashList myCortegeSpriteTable;
	public static HashList myHorseSpriteTable;
	public static HashList taskList;

	public static String[] menuStr2;
	public static String[] menuStr21;
	public static String[] menuStr22;
	/**
	 * Tab labels for the stage opened from menuStr2[3].
	 */
	String[] menuStr241 = { "物", "围", "乱", "封", "风", "火", "雷", "毒" };

	public static String[] rightMenuStr;

	public static int payForChannel = 0; // 2 为多酷游戏中心

	String[] mainMenuStr = { "财神" };
	String[] menuStr0 = { "属性", "装备", "物品", "副将", "技能", "坐骑", "称号",
			"性格", "生平" };
	String[] menuStr3 = { "发邮包", "邮箱", "市场", "摊位" };

	@Override
	public void menuButtonAction(String selectLabel) {

		// Every branch below matches on label text and runs only when the current stage type is 0
		// or less; any stage with a positive type gets the label through stageMenuButtonAction
		// instead. The first matching branch wins, so two menus sharing a label would always take
		// the earlier branch.
		if (canvasControlListener.getCurrentStage().getStageType() > 0) {
			stageMenuButtonAction(
					(BaseStage) canvasControlListener.getCurrentStage(),
					selectLabel);
		} else if (selectLabel.equals(menuStr0[0])) { // 人物属性
			changeStage(1);
		} else if (selectLabel.equals(menuStr0[2])) { // 物品界面
			BagStage s = new BagStage(canvasControlListener.getCurrentStage(),
					"我的物品", null, 2);
			canvasControlListener.setCurrentStage(s);
		} else if (selectLabel.equals(menuStr0[1])) { // 装备
			ArmingStage stage = new ArmingStage(canvasControlListener
					.getCurrentStage());
			canvasControlListener.setCurrentStage(stage);

		} else if (selectLabel.equals(menuStr0[3])) { // 副将
			// A null or empty table shows the alert instead of an empty cortege stage.
			if (myCortegeSpriteTable == null || (myCortegeSpriteTable.size()==0)) {
				canvasControlListener.showAlert(new Alert("我还没有任何副将", 11,
						this));

			} else {
				{

					MyCortegeStage stage = new MyCortegeStage(
							canvasControlListener.getCurrentStage());
					canvasControlListener.setCurrentStage(stage);

				}
			}
		} else if (selectLabel.equals(menuStr0[4])) {// 技能
			// Both a null skill array and an empty one count as no skills.
			if (WorldStage.getMySprite().getSkill() == null
					|| WorldStage.getMySprite().getSkill().length == 0) {
				canvasControlListener.showAlert(new Alert("我还没有学任何技能",
						11, this));

			} else {
				// 显示技能
				MySkillStage stage = new MySkillStage(
						canvasControlListener.getCurrentStage(), WorldStage
								.getMySprite().getSkill(), WorldStage
								.getMySprite().getLvl(), WorldStage
								.getMySprite().getRoletype(), true);
				canvasControlListener.setCurrentStage(stage);
			}
		} else if (selectLabel.equals(menuStr7[1])) {
			// The first-pay alert does not stop the flow; changeStage(13) runs whether or not the
			// alert is shown.
			if (WorldStage.getMySprite().getPayRecord() < 2) {
				canvasControlListener.showAlert(new Alert(Resources
						.getText("firstPay"), 11, this));
			}
			changeStage(13);
		} else if (selectLabel.equals(menuStr7[2])) {

			ListStage stage = new ListStage(
					canvasControlListener.getCurrentStage(), "支付宝充值中心", 11020,
					null, false);
			canvasControlListener.setCurrentStage(stage);

		} else if (selectLabel.equals(menuStr3[0])) { // 发邮包
			NewMailStage stage = new NewMailStage(canvasControlListener
					.getCurrentStage());
			canvasControlListener.setCurrentStage(stage);
		} else if (selectLabel.equals(menuStr3[1])) { // 邮箱
			TabListStage stage = new TabListStage(canvasControlListener
					.getCurrentStage(), "邮件列表", new String[] { "收件箱", "发件箱" }, 0,
					812, true);
			canvasControlListener.setCurrentStage(stage);
		} else if (selectLabel.equals(menuStr3[2])) { // 市场
			TabListStage stage = new TabListStage(
					canvasControlListener.getCurrentStage(), "跳蚤市场",
					new String[] {"摊位", "药品", "书籍", "宝石", "副将",},
					0, 890, true);
			canvasControlListener.setCurrentStage(stage);

		} else if (selectLabel.equals(menuStr3[3])) { // 摊位
			// The payment check comes first, so a player who has not paid and is also under level
			// 20 sees only the payment message.
			if (WorldStage.getMySprite().getPayRecord() < 2) {
				canvasControlListener.showAlert(new Alert(
						"您未使用充值卡进行充值，无法使用摊位出售物品。",
						11, this));
			} else if (WorldStage.getMySprite().getLvl() < 20) {
				canvasControlListener.showAlert(new Alert(
						"您未满20级，无法使用摊位功能！", 11, this));
			} else {
				// The stall stage is made current before request 875 is sent, with a waiting alert
				// over it while the reply is pending.
				MyMarketStage stage = new MyMarketStage(
						canvasControlListener.getCurrentStage(), true);
				canvasControlListener.setCurrentStage(stage);
				canvasControlListener.showAlert(new Alert("获取我的摊位信息中",
						1, this));
				getRequestListener().sendContent(875, "0");

			}
		}

		else if (selectLabel.equals(menuStr5[0])) {
			// 查看系统信息
			StringBuffer str = new StringBuffer();
			// systemNotice must be non-null here. Each notice is followed by a line break, so two
			// notices give text ending in a break.
			for (int i = 0; i < systemNotice.size(); i++) {
				str.append((String) systemNotice.elementAt(i));
				str.append(StringUtils.strret);
			}
			changeStage(10, 0,
					new String[] { "系统信息", str.toString() });

			return;
		} else if (selectLabel.equals(menuStr5[1])) { // 绑定手机
			OpStage stage = new OpStage(canvasControlListener.getCurrentStage(),
					2050, 3,
					"请输入您当前的帐号密码，获取[c=00ff00]绑定手机号[/c]所需的指令");
			canvasControlListener.setCurrentStage(stage);

		} else if (selectLabel.equals(menuStr5[2])) { // 修改密码
			// The config is saved to the record store before the password change form opens, and
			// the account change below does the same.
			RmsUtils.saveConfig(config);
			OpStage stage = new OpStage(canvasControlListener.getCurrentStage(),
					2051, 1,
					" [c=ffff00]修改密码成功后请退出游戏重新登陆![/c]" + StringUtils.strret
							+ "输入您当前的帐号密码，及[c=00ff00]新密码[/c]");
			canvasControlListener.setCurrentStage(stage);
		} else if (selectLabel.equals(menuStr5[3])) { // 修改帐号
			RmsUtils.saveConfig(config);
			OpStage stage = new OpStage(canvasControlListener.getCurrentStage(),
					2052,
					2,
					" [c=ffff00]修改帐号成功后请退出游戏重新登陆![/c]" + StringUtils.strret
							+ "输入您当前的帐号密码，及[c=00ff00]新帐号[/c]");
			canvasControlListener.setCurrentStage(stage);
		}
		else if (selectLabel.equals(menuStr5[4])) {

			OpStage stage = new OpStage(canvasControlListener.getCurrentStage(),
					2055, 3,
					"请输入您当前的帐号密码，获取[c=ff0000]解除绑定手机号[/c]所需的指令");
			canvasControlListener.setCurrentStage(stage);
		} else if (selectLabel.equals(menuStr5[5])) {
			BagStage stage = new BagStage(canvasControlListener
					.getCurrentStage(), menuStr5[5], null, 3);
			canvasControlListener.setCurrentStage(stage);
		}

		else if (selectLabel.equals("军团")) {
			// 判断自己是否在军团
			if (mySect == null) {
				canvasControlListener.showAlert(new Alert(
						"你还没有加入军团,是否查看军团榜？", 19, this));
			} else {
				MySectStage stage = new MySectStage(canvasControlListener
						.getCurrentStage(), mySect, true);
				canvasControlListener.setCurrentStage(stage);
			}
		} else if (selectLabel.equals("好友")) {
			changeStage(2);
		} else if (selectLabel.equals(menuStr7[3])) {
			PersonalChatStage stage = new PersonalChatStage(
					canvasControlListener.getCurrentStage(), kfPlayer, false);
			canvasControlListener.setCurrentStage(stage);
		} else if (selectLabel.equals("任务")) {
			// Tasks are copied into a new Vector, so the list stage does not share taskList. With
			// no tasks, or a null list, it gets an empty Vector rather than null.
			Vector canAcceptList = null;
			/**
			 * 显示自己身上的所有任务
			 */
			if (taskList == null || taskList.size() == 0) {
				canAcceptList = new Vector();
			} else {
				canAcceptList = new Vector(taskList.size());
				for (int i = 0; i < taskList.size(); i++) {

					canAcceptList.addElement(taskList.elementAt(i));
				}

			}

			// The pathfinding hint is shown only below level 11; from level 11 up the hint is
			// null.
			ListStage stage = new ListStage(
					canvasControlListener.getCurrentStage(), "任务列表",
					-1, canAcceptList,

					WorldStage.getMySprite().getLvl() < 11 ? " [c=fffccf]按[/c] [c=fff9a1]中间键[/c] [c=fffccf]寻路[/c]"
							: null, null);

			canvasControlListener.setCurrentStage(stage);

		} else if (selectLabel.equals(menuStr2[0])) {
			// The player action menu always starts with view, chat and add friend. Its 4th entry
			// is added only for sect members, and sparring is left out on maps of type 5. The same
			// menu is built again for menuStr2[3], so a change to one should be made to both.
			Vector selectMenu = new Vector(4, 4);
			selectMenu.addElement("查看资料");
			selectMenu.addElement("私聊");
			selectMenu.addElement("加为好友");
			if (mySect != null && mySect.getIsIn()) {
				selectMenu.addElement("上一页");
			}
			selectMenu.addElement("发邮包");
			if (WorldStage.map.getType() != 5) {
				selectMenu.addElement("切磋");
			}

			TabListStage stage = new TabListStage(canvasControlListener
					.getCurrentStage(), menuStr2[0], menuStr21, 0,
					180, true);
			stage.appendMidMenu(StringUtils.vectorToString(selectMenu));
			canvasControlListener.setCurrentStage(stage);
		} else if (selectLabel.equals(menuStr2[1])) {
			TabListStage stage = new TabListStage(canvasControlListener
					.getCurrentStage(), menuStr2[1], menuStr22, 0,
					182, true);
			stage.appendMidMenu(new String[] { "加入", "军团资料", "军团历史" });
			canvasControlListener.setCurrentStage(stage);
		} else if (selectLabel.equals(menuStr2[2])) {
			ListStage stage = new ListStage(canvasControlListener
					.getCurrentStage(), menuStr2[2], 181, null,
					true);
			stage.appendMidMenu(new String[] { "副将信息", "主公信息" });
			canvasControlListener.setCurrentStage(stage);
		} else if (selectLabel.equals(menuStr2[3])) {
			Vector selectMenu = new Vector(4, 4);
			selectMenu.addElement("查看资料");
			selectMenu.addElement("私聊");
			selectMenu.addElement("加为好友");
			if (mySect != null && mySect.getIsIn()) {
				selectMenu.addElement("上一页");
			}
			selectMenu.addElement("发邮包");
			if (WorldStage.map.getType() != 5) {
				selectMenu.addElement("切磋");
			}
			TabListStage stage = new TabListStage(canvasControlListener
					.getCurrentStage(), menuStr2[3], menuStr241, 0,
					183, true);
			stage.appendMidMenu(StringUtils.vectorToString(selectMenu));
			canvasControlListener.setCurrentStage(stage);
		}
		else if (selectLabel.equals(mainMenuStr[0])) {
			showFunSprite(43);
		}

		else if (selectLabel.equals(menuStr0[5])) { // 坐骑
			// Unlike the cortege table, this table is not checked for null before size() is
			// called.
			if (myHorseSpriteTable.size() == 0) {
				canvasControlListener.showAlert(new Alert("您还没有坐骑",
						11, this));
			} else {
				HorseStage stage = new HorseStage(canvasControlListener
						.getCurrentStage(), 0);
				canvasControlListener.setCurrentStage(stage);

			}
		} else if (selectLabel.equals(menuStr0[6])) { // 称号
			ListStage stage = new ListStage(canvasControlListener
					.getCurrentStage(), "我的称号", 0,
					WorldStage.getMySprite().getTitleV(), null, null);
			canvasControlListener.setCurrentStage(stage);
		} else if (selectLabel.equals(menuStr0[7])) { // 性格
			ListStage stage = new ListStage(canvasControlListener
					.getCurrentStage(), "我的性格", 83,
					String.valueOf(WorldStage.getMyId()), false);
			stage.appendMidMenu(new String[] { "新建[10金砖]", "赞同", "票数详情",
					"删除[10金砖]" });
			canvasControlListener.setCurrentStage(stage);
		} else if (selectLabel.equals(menuStr0[8])) { // 生平
			changeStage(11, "我的生平",
					87,
					String.valueOf(WorldStage.getMyId()));
		}
		else if (selectLabel.equals(menuStr7[0])) { // 重置坐标
			/*活动场景中不能用此功能*/
			if (WorldStage.map.getId() == 27 || WorldStage.map.getId() == 29
					|| WorldStage.map.getId() == 37 || WorldStage.map.getId() == 38
					|| WorldStage.map.getId() == 25 || WorldStage.map.getId() == 73
					|| WorldStage.map.getId() == 74) {
				canvasControlListener.showAlert(new Alert(
						"无法在活动场景使用重置坐标功能", 11, this));
			} else {

				// Path finding stops before the sprite and map jump to the reset point, so an
				// active route cannot carry on from the old position.
				WorldStage.stopAutoPathFinding();
				WorldStage.getMySprite().resetPosition(WorldStage.map.getResetX(),
						WorldStage.map.getResetY());
				WorldStage.setMapPosition(WorldStage.map.getResetX(),
						WorldStage.map.getResetY());

			}
		} else if (selectLabel.equals(menuStr7[4])) { // 游戏设置
			SettingStage stage = new SettingStage(canvasControlListener
					.getCurrentStage());
			canvasControlListener.setCurrentStage(stage);
		} else if (selectLabel.equals(menuStr7[5])) { // 返回选服
			WorldStage.stopAutoPathFinding();
			// A flagged account change reopens the logo stage, points the connection at the login
			// portal and clears the flag, so the next use of this entry takes the logout branch
			// below.
			if (isChangeAccount) {
				LogoStage login = new LogoStage(this, false);
				canvasControlListener.setCurrentStage(login);
				CommunicationManager.setServer(
						"login.game.example", "/game_portal/service?v=hf");
				backToSelectServer();
				canvasControlListener.hideAlert();
				isChangeAccount = false;
			} else {
				canvasControlListener.showAlert(new Alert("退出中请稍候",
						1, this));
				LogoStage login = new LogoStage(this, false);
				// The new LogoStage is only the parent of the server selection stage here; it is
				// never made current itself.
				ServerSelectStage stage = new ServerSelectStage(login, null,
						this, false);

				canvasControlListener.setCurrentStage(stage);
				CommunicationManager.setServer(
						"login.game.example", "/game_portal/service?v=hf");
				// The request queue is cleared before the login is resent, so requests queued in
				// the old session are not sent after request 3. Fields are username, password,
				// cid, client version, platform, screen size and 11, joined by the "`B1!"
				// separator. Their order must match what the server expects.
				getRequestListener().clear();
				// 重新提交登录信息
				getRequestListener().sendContent(
						3,
						config.getUsername() + "`B1!" + config.getPassword()
								+ "`B1!" + Resources.getResources().getCid()
								+ "`B1!" + MainMidlet.version + "`B1!"
								+ MainMidlet.platform + "`B1!"
								+ Stage.getScreenSize() + "`B1!"
								+ 11);
				backToSelectServer();

			}

		}
		else if (selectLabel.equals(menuStr7[6])) { // 查看更新
			StringBuffer version = new StringBuffer();
			// A null newVession means no newer client is known. Only this branch looks at
			// payForChannel; the update prompt always shows the default portal text.
			if (newVession == null) {
				version.append(" [c=ffff00]乱舞三国OL (");
				version.append(MainMidlet.version);
				version.append(")[/c]");
				version.append(StringUtils.strret);
				version.append(" [c=dbd800]您的客户端为最新版本，不需要更新[/c]");
				version.append(StringUtils.strret);
				version.append(StringUtils.strret);
				if (GameLogic.payForChannel == 2) {
					version.append("  多酷游戏中心");
					version.append(StringUtils.strret);
					version.append("  (duokoo.baidu.com/game)");
				} else {
					version.append("  示例游戏");
					version.append(StringUtils.strret);
					version.append("  (wap.game.example)");
				}
				canvasControlListener.showAlert(new Alert(version.toString(),
						11, this));
			} else {
				version.append(" [c=dbd800]乱舞三国OL (");
				version.append(MainMidlet.version);
				version.append(")[/c]");
				version.append(StringUtils.strret);
				version.append(" [c=ffff00]当前最新版本:");
				version.append(newVession);
				version.append("[/c]");
				version.append(StringUtils.strret);
				version.append(" [c=ffff00]立即点击左键更新！[/c]");
				version.append(StringUtils.strret);
				version.append("  示例游戏");
				version.append(StringUtils.strret);
				version.append("  (wap.game.example)");

				// The update prompt goes through alertForUpdate with type 80 instead of a plain
				// Alert.
				alertForUpdate(version.toString(), 80);

			}

		} else if (selectLabel.equals(menuStr7[7])) { // 退出游戏

			canvasControlListener.showAlert(new Alert("是否需要退出游戏?",
					9, this));
		}
		else if (selectLabel.equals(rightMenuStr[1])) {
			changeStage(16);
		} else if (selectLabel.equals(rightMenuStr[0])) {
			SimpleOPStage stage = new SimpleOPStage(canvasControlListener
					.getCurrentStage());
			canvasControlListener.setCurrentStage(stage);
		} else if (selectLabel.equals(rightMenuStr[2])) {
			// 队伍
			if (teamState == 1) {
				TeamDetailStage stage = new TeamDetailStage(canvasControlListener
						.getCurrentStage(), teamMemberList, true, null);
				canvasControlListener.setCurrentStage(stage);
			} else {
				ListStage stage = new ListStage(canvasControlListener
						.getCurrentStage(), "组队频道",
						6013, null, false);
				stage.setLoadingStr("获取队伍列表中，请稍候");
				canvasControlListener.setCurrentStage(stage);
			}
		} else if (selectLabel.equals(rightMenuStr[3])) {
			// 地图
			if (WorldStage.map.getId() == 16) {
				canvasControlListener.showAlert(new Alert("无法在阴阳道查看全局地图",
						11, this));
			} else {
				/*活动场景中不能用此功能*/
				if (WorldStage.map.getId() == 27 || WorldStage.map.getId() == 29
						|| WorldStage.map.getId() == 37
						|| WorldStage.map.getId() == 38
						|| WorldStage.map.getId() == 25
						|| WorldStage.map.getId() == 73
						|| WorldStage.map.getId() == 74
						|| WorldStage.map.getId() == 75) {
					canvasControlListener.showAlert(new Alert(
							"无法在活动场景查看全局地图", 11, this));
				} else {
					MapStage stage = new MapStage(canvasControlListener
							.getCurrentStage(), canvasControlListener
							.getCurrentStage(), WorldStage.map.getId());
					canvasControlListener.setCurrentStage(stage);
				}
			}
		}
		else if (selectLabel.equals(menuStr4[0])) {
			// Summoning is refused on map type 5, except on map 25, which uses its own sprite,
			// 211, instead of 210. Most entries below follow this pattern, each with its own event
			// map and sprite pair.
			if (WorldStage.map.getType() == 5
					&& WorldStage.map.getId() != 25) {
				canvasControlListener.showAlert(new Alert("在此场景无法召唤",
						11, this));
			} else if (WorldStage.map.getId() == 25) {
				showFunSprite(211);
			} else {
				showFunSprite(210);
			}

		} else if (selectLabel.equals(menuStr4[1])) {
			// This summon has no event map exception, so every map of type 5 refuses it. The entry
			// at menuStr4[6] works the same way.
			if (WorldStage.map.getType() == 5) {
				canvasControlListener.showAlert(new Alert("在此场景无法召唤",
						11, this));
			} else {
				showFunSprite(215);
			}

		} else if (selectLabel.equals(menuStr4[2])) {
			if (WorldStage.map.getType() == 5
					&& WorldStage.map.getId() != 29) {
				canvasControlListener.showAlert(new Alert("在此场景无法召唤",
						11, this));
			} else if (WorldStage.map.getId() == 29) {
				showFunSprite(41);
			} else {
				showFunSprite(40);
			}

		} else if (selectLabel.equals(menuStr4[3])) {
			if (WorldStage.map.getType() == 5
					&& WorldStage.map.getId() != 37) {
				canvasControlListener.showAlert(new Alert("在此场景无法召唤",
						11, this));
			} else if (WorldStage.map.getId() == 37) {
				showFunSprite(46);
			} else {
				showFunSprite(45);
			}
		} else if (selectLabel.equals(menuStr4[4])) {
			if (WorldStage.map.getType() == 5
					&& WorldStage.map.getId() != 38) {
				canvasControlListener.showAlert(new Alert("在此场景无法召唤",
						11, this));
			} else if (WorldStage.map.getId() == 38) {
				showFunSprite(48);
			} else {
				showFunSprite(47);
			}
		} else if (selectLabel.equals(menuStr4[5])) {
			if (WorldStage.map.getType() == 5
					&& WorldStage.map.getId() != 73) {
				canvasControlListener.showAlert(new Alert("在此场景无法召唤",
						11, this));
			} else if (WorldStage.map.getId() == 73) {
				showFunSprite(214);
			} else {
				showFunSprite(213);
			}
		} else if (selectLabel.equals(menuStr4[6])) {
			if (WorldStage.map.getType() == 5) {
				canvasControlListener.showAlert(new Alert("在此场景无法召唤",
						11, this));
			} else {
				showFunSprite(58);
			}
		}
	}
}
