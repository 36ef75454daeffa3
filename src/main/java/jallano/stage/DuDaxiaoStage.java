/*
 * Shows the chip balance, the round text and this round's bettors; init rebuilds all of them from
 * three fields that server events fill. The first StageRun requests 880. The 880 reply updates
 * chips and info, makes this screen current again after a bet entry, and redraws; 882 replaces the
 * bettor list. Each bet is entered on an OpStage capped at the current chips.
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

import util.StringUtils;
import util.Tools;

/**
 * 赌大小: 押大/押小.
 * 成为当前界面后请求 880; 回复 880 为 "我的筹码`B1!本期说明`B1!"(说明可带格式), 882 为本期下注的玩家
 * (desc "882" 为所押). 左软键押大, 第二左软键押小: 输入筹码数(OpStage 881, 发送 "1|0`B1!筹码数",
 * 1 为大), 回复新的 880.
 */
public class DuDaxiaoStage extends BaseStage implements AlertSoftKeyListener {
	/**
	 * Set on the first StageRun so 880 is requested only once.
	 */
	private boolean requested;
	/** 我的筹码 */
	private int chips;
	/** 本期说明 */
	private String info;
	/** 本期下注的玩家 */
	private Vector players;

	public DuDaxiaoStage(Stage perStage) {
		super(perStage, "赌大小");
		super.setLayout(8);
		super.setLeftKeyName("押大");
		super.setLeftSecondKeyName("押小");
		super.setRightKeyName("返回");
		// Draws a balance of 0 until the first 880 reply.
		init();
	}

	private void init() {
		super.clearItem();
		StringBuffer sb = new StringBuffer();
		sb.append(" [c=ccb204]我的筹码：[/c][i=3]icon/cm.hf[/i][n=9]").append(chips).append("[/n]");
		if (info != null) {
			sb.append(StringUtils.strret).append(info);
		}
		super.append(new Paragraph(getBaseWidth() - 16, sb.toString(), 1, false));
		if (players != null) {
			super.append(new SeparatorItem(1, 6, getBaseWidth() - 12));
			super.append(new Paragraph(getBaseWidth() - 16, "[c=ccb204]本期下注[/c]", 1, false));
			for (int i = 0; i < players.size(); i++) {
				Player p = (Player) players.elementAt(i);
				// Each bettor line shows the text stored under key "882".
				super.append(new Paragraph(getBaseWidth() - 16, " [c=ffff00]" + p.getName() + "[/c] " + p.getDescByKey("882"), 1, false));
			}
		}
	}

	/** 押大(big 为真)或押小: 输入筹码数 */
	private void bet(boolean big) {
		// With no chips an info alert is shown and the entry screen is not opened.
		if (chips <= 0) {
			canvasControlListener.showAlert(new Alert("您没有筹码", 11, this));
			return;
		}
		// The entry range is 1 to chips; the side is sent as "1" for big and "0" for small.
		canvasControlListener.setCurrentStage(new OpStage(this, (big ? "押大" : "押小") + "：输入下注的筹码数", 881, "筹码", 1, 1, chips, 6, 4, big ? "1" : "0"));
	}

	public void StageRun(int keyStates) {
		if (!requested) {
			requested = true;
			canvasControlListener.showAlert(new Alert("获取本期信息中，请稍候", 1, this));
			GameLogic.getRequestListener().sendContent(880, "0");
		}
		super.StageRun(keyStates);
	}

	public void keyPressed(int keyCode, int gameAction) {
		if (keyCode == getLeftKey() || gameAction == 9) {
			bet(true);
		} else if (gameAction == 10) {
			bet(false);
		} else {
			super.keyPressed(keyCode, gameAction);
		}
	}

	/** 880 本期信息(下注后也回到本界面), 882 下注的玩家 */
	public void doEvent(int type, Object data) {
		if (type == 880) {
			String[] s = StringUtils.split((String) data, "`B1!");
			// A reply with fewer than two fields keeps the old values but still returns here and
			// redraws.
			if (s.length > 1) {
				chips = Tools.getInt(s[0]);
				info = s[1];
			}
			// Brings the view back from the OpStage once the result arrives.
			canvasControlListener.setCurrentStage(this);
			if (canvasControlListener.getShowAlertType() != 11) {
				canvasControlListener.hideAlert();
			}
			init();
		} else if (type == 882) {
			players = (Vector) data;
			init();
		}
	}

	public void alertSoftKeyAction(int alertType, int keyCode, int gameAction) {
		// Closes on the back key, or on select or fire for info alerts (type 11).
		if (keyCode == getRightKey() || gameAction == 12 || alertType == 11 && (gameAction == 8 || gameAction == 9)) {
			canvasControlListener.hideAlert();
		}
	}

	public void alertSelect(int alertType, int index, Object item) {
	}
}
