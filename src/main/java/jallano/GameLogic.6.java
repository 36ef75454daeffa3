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

import main.MainMidlet;

import jallano.item.ClockItem;
import jallano.item.InputItem;
import jallano.sprite.Player;
import jallano.sprite.PlayerSprite;
import jallano.stage.BaseStage;
import jallano.stage.ListStage;
import jallano.stage.LogoStage;
import jallano.stage.TabListStage;
import jallano.stage.WorldStage;
import util.HashList;
import util.Resources;

public class GameLogic implements ErrorListener, AlertSoftKeyListener,
		CanvasEvent, KeyListener, MenuButtonListener, ReloadStageListener,
		TextBoxListener {
	private static CanvasControlListener canvasControlListener;
	public static HashList[] snsPlayerList;
	public static String[] menuStr2;
	public static String[] menuStr22;
	private int opAlertState;
	private SendMessage sendMessage;
	private boolean sendSMS;
	private String[][] payDTypeStr;

	private void stageMenuButtonAction(BaseStage stage, String buttonId) {
		switch (stage.getStageType()) {
		case 2: {
			// snsPlayerList holds one HashList per tab. The player is looked up by the current tab
			// and then by the selected row.
			Player selectedSnsPlayer = (Player) snsPlayerList[stage
					.getTabIndex()].elementAt(stage.getCurrentSelectIndex());

			if (buttonId.equals("查看资料")) {
				eventShowPlayerDetail(stage, selectedSnsPlayer, this);
			} else if (buttonId.equals("私聊")) {
				eventSendPersonalMessage(stage, selectedSnsPlayer, false);
			} else if (buttonId.equals("发邮包")) {
				eventSendMail(stage, selectedSnsPlayer);
			} else if (buttonId.equals("切磋")) {
				eventSendFightAsk(selectedSnsPlayer.getId(), this);
			} else if (buttonId.equals("寻找")) {
				// Finding a player is refused on maps of type 5.
				if (WorldStage.map.getType() == 5) {
					canvasControlListener.showAlert(new Alert(
							"无法在该场景使用此寻找好友功能！", 11, this));
				} else {
					PlayerSprite destSprite = (PlayerSprite) WorldStage.areaPlayerSprites
							.get(String.valueOf(selectedSnsPlayer.getId()));

					// If the player is not among the area sprites, the route is requested with 782
					// and the player id. Otherwise the path is found locally. Both branches go
					// back to the previous stage.
					if (destSprite == null) {
						canvasControlListener.showAlert(new Alert(
								"获取寻找对方路线中", 11, this));

						getRequestListener()
								.sendContent(782,
										String.valueOf(selectedSnsPlayer.getId()));
					} else {
						WorldStage.doPathFind(destSprite.getX(), destSprite
								.getY());
					}
					canvasControlListener.setCurrentStage(stage
							.getPerStage());
				}
			} else if (buttonId.startsWith("解除")) {
				canvasControlListener.showAlert(new Alert(
						"确认要解除"
								+ getRelationShip(selectedSnsPlayer
										.getRelation(), selectedSnsPlayer
										.getSex(), true, false) + "关系么？", 19,
						this));

			} else if (buttonId.equals("加为好友")) {
				eventAddFriend(selectedSnsPlayer.getId(), this);
			} else if (buttonId.equals("上一页")) {
				eventAskInSect(selectedSnsPlayer.getId(), this);
			} else if (buttonId.equals("邀请入队")) {
				canvasControlListener.showAlert(new Alert("已向对方发送组队邀请，等待他的回复。",
						25, this));

				getRequestListener().sendContent(6009,
						String.valueOf(selectedSnsPlayer.getId()));
			} else if (buttonId.equals("收他为徒")) {
				// Only players at level 50 or below can be asked, so exactly 50 is still allowed.
				if (selectedSnsPlayer.getLevel() > 50) {
					canvasControlListener.showAlert(new Alert(
							"对方已经超过50级，无法收他为徒。", 25, this));

				} else {
					canvasControlListener.showAlert(new Alert(
							"已向对方发送收徒邀请，等待他的回复。", 25, this));

					getRequestListener().sendContent(756,
							String.valueOf(selectedSnsPlayer.getId()));
				}
			} else if (buttonId.equals("PK记录")) {
				ListStage listStage = new ListStage(stage, "PK记录",
						6161, null, true);
				canvasControlListener.setCurrentStage(listStage);
			} else if (buttonId.equals("删除[5000两]")) {
				// opAlertState marks which action the following type-19 confirmation refers to.
				this.opAlertState = 1;
				canvasControlListener.showAlert(new Alert(
						"确认要删除这个仇人么？", 19, this));
			}

			break;
		}
		case 13:{
			// A channel button fills item 1 with the channel name and item 2 with that channel's
			// first payDTypeStr entry. Any other button only replaces item 2.
			if (isChannel(buttonId)) {
				((InputItem)stage.getItem(1)).setText(buttonId);
				((InputItem)stage.getItem(2)).setText(this.payDTypeStr[this.getChannelIndex(buttonId)][0]);
			} else {
				((InputItem)stage.getItem(2)).setText(buttonId);
			}
			break;
		}
		}
	}

	/**
	 * Returns -1 unless the stage type is 10 or 100, in which case the stage's own result is
	 * passed back.
	 */
	private int stagePointerPressed(BaseStage stage, int mouseX, int mouseY) {
		int result = -1;
		int tabIndex;
		int currentUseIndex;
		switch (stage.getStageType()) {
		case 10:
			result = stage.stagePointerPressed(mouseX, mouseY);
			break;
		case 11:
			stage.stagePointerPressed(mouseX, mouseY);
			break;
		case 100:
			result = stage.stagePointerPressed(mouseX, mouseY);
			break;
		case 13:
		case 16:
			if (stage.isShowMenu()) {
				stage.stagePointerPressed(mouseX, mouseY);
			} else {
				tabIndex = stage.getTabIndex();
				currentUseIndex = stage.stagePointerPressed(mouseX, mouseY);
				// A result of 2 that actually changed the tab reloads the stage. A result of 4 is
				// handled as key 8. Types 1 and 2 also call changeKey after the reload, but 13 and
				// 16 do not.
				if ((currentUseIndex == 2) && (tabIndex != stage.getTabIndex())) {
					initStage(stage);
				} else if (currentUseIndex == 4)
					stageKeyPressed(stage, 0, 8);

			}

			break;
		case 2:
			if (stage.isShowMenu()) {
				stage.stagePointerPressed(mouseX, mouseY);
			} else {
				tabIndex = stage.getTabIndex();
				currentUseIndex = stage.stagePointerPressed(mouseX, mouseY);
				if ((currentUseIndex == 2) && (tabIndex != stage.getTabIndex())) {
					initStage(stage);
					changeKey(stage);
				} else if (currentUseIndex == 4) {
					stageKeyPressed(stage, 0, 8);
				}
			}
			break;
		case 1:
			tabIndex = stage.getTabIndex();
			currentUseIndex = stage.stagePointerPressed(mouseX, mouseY);
			if ((currentUseIndex == 2) && (tabIndex != stage.getTabIndex())) {
				initStage(stage);
				changeKey(stage);
			} else if (currentUseIndex == 4) {
				stageKeyPressed(stage, 0, 8);
			}
			break;
		case 17:
		case 18:
			currentUseIndex = stage.stagePointerPressed(mouseX, mouseY);
			if (currentUseIndex == 4)
				stageKeyPressed(stage, 0, 8);
			break;		
		}
		return result;
	}

	public static void toSelectBiaoQing(SGTextBox textBox) {
	}

	class DoExit extends Thread {
		private long waitTime = 6000L;
		private long startTime;

		DoExit() {
			this.startTime = System.currentTimeMillis();
		}

		@Override
		public void run() {
			// The loop runs for at least waitTime (6000 ms), checking every second, and then calls
			// destroyApp with the exit URL. If a sleep is interrupted, notifyDestroyed is called
			// and the loop keeps going.
			while (System.currentTimeMillis() - this.startTime < this.waitTime) {
				try {
					DoExit.sleep(1000L);
				} catch (Exception e) {
					MainMidlet.instance.notifyDestroyed();
				}
			}
			MainMidlet.instance.destroyApp(Resources.getResources().getExitUrl());
		}
	}

	/**
	 * Every value is wrapped in double quotes and the pairs are joined by "&". For example, seller
	 * a produces ...&seller="a"&....
	 */
	String GetOrderInfo(String seller, String out_trade_no,
			String subject, String total_fee, String notify_url) {
		String orderInfo = "";
		orderInfo += ("partner=" + "\"YOUR_PARTNER_ID\"");
		orderInfo += "&";
		orderInfo += ("seller=" + "\"" + seller + "\"");
		orderInfo += "&";
		orderInfo += ("out_trade_no=" + "\"" + out_trade_no + "\"");
		orderInfo += "&";
		orderInfo += ("subject=" + "\"" + subject + "\"");
		orderInfo += "&";
		orderInfo += ("body=" + "\"暂无\"");
		orderInfo += "&";
		orderInfo += ("total_fee=" + "\"" + total_fee + "\"");
		orderInfo += "&";
		orderInfo += ("notify_url=" + "\"" + notify_url + "\"");
		return orderInfo;
	}

	public void alertForUpdate(String text, int id) {
		canvasControlListener.showAlert(new Alert(text, id, this));
	}

	@Override
	public void alertPointerPressed(int x, int y) {
	}

	@Override
	public void alertSelect(int alertId, int index, Object item) {
	}

	@Override
	public void alertSoftKeyAction(int alertId, int keyCode, int softKey) {
		// Any stage with a type above zero handles its own alerts, so the alert ids below are only
		// reached when the current stage type is zero or less.
		if (canvasControlListener.getCurrentStage().getStageType() > 0) {
			stageAlertSoftKeyAction((BaseStage) canvasControlListener
					.getCurrentStage(), alertId, keyCode, softKey);
			return;
		}
		switch (alertId) {
		case 9:
			if (keyCode == Stage.getLeftKey() || softKey == 9) {
				// The 6000 added to the shown time matches DoExit's waitTime, so the time in the
				// tag lines up with when DoExit calls destroyApp.
				canvasControlListener.showAlert(new Alert("退出游戏中  [t]"
						+ (System.currentTimeMillis() + ClockItem.checkTime + 6000L)
						+ ",请稍候...,," + "[/t]", 1, this));
				// Request 808 goes out before DoExit starts, which gives it the full wait period
				// to be sent.
				getRequestListener().sendContent(808, "0");
				new DoExit().start();
			} else if (keyCode == Stage.getRightKey() || softKey == 12) {
				hideAlert();
			}
			break;
		case 10: {
			if (keyCode == Stage.getLeftKey() || softKey == 9) {
				LogoStage logoStage = new LogoStage(this, false);
				canvasControlListener.setCurrentStage(logoStage);
				// The server is switched before backToSelectServer runs, so that call uses the
				// login server.
				CommunicationManager.setServer("login.game.example",
						"/game_portal/service?v=hf");
				backToSelectServer();
				hideAlert();
			}
			break;
		}
		case 19: {
			if (keyCode == Stage.getLeftKey() || softKey == 9) {
				// sendSMS only lasts for one confirmation. It is cleared before sendMessage
				// starts, so the next confirmation of alert 19 opens the tab list instead.
				if (this.sendSMS) {
					this.sendSMS = false;
					canvasControlListener.showAlert(new Alert("发送指令中，请稍候",
							11, this));
					this.sendMessage.start();
					break;
				}
				TabListStage tabListStage = new TabListStage(
						canvasControlListener.getCurrentStage(), menuStr2[1],
						menuStr22, 0, 182, true);
				tabListStage.appendMidMenu(new String[] { "加入",
						"军团资料", "军团历史" });
				canvasControlListener.setCurrentStage(tabListStage);
			}
			break;
		}
		default:
			break;
		}
	}

	@Override
	public void alertWait(String text) {
		canvasControlListener.showAlert(new Alert(text, 0, this));
	}

	/**
	 * The shorter overloads use a null title, stageId 0 and a null listener, and always pass the
	 * current stage as the origin.
	 */
	public void changeStage(int stageType) {
		changeStage(stageType, null, 0, null);
	}

	public void changeStage(int stageType, int stageId) {
		changeStage(stageType, null, stageId, null);
	}

	public void changeStage(int stageType, int stageId, Object listener) {
		changeStage(stageType, null, stageId, listener);
	}

	public void changeStage(int stageType, String title, int stageId,
			Object listener) {
		changeStage(canvasControlListener.getCurrentStage(), stageType,
				title, stageId, listener);
	}

}
