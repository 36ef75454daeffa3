/*
 * Shows chips, the round text and one numbered, focusable row per betting option; select on an
 * option opens an OpStage where the stake is entered. Chips, info and options all come from one
 * 901 reply split on `B1!, and init rebuilds the rows from them.
 */
package jallano.stage;

import game.Alert;
import game.AlertSoftKeyListener;
import game.Stage;

import jallano.GameLogic;
import jallano.item.Paragraph;

import util.StringUtils;
import util.Tools;

/**
 * 赌神: 押注一轮.
 * 成为当前界面后请求 901; 回复 901 为 "我的筹码`B1!本轮说明`B1!可押的项`B1!..."(说明可带格式).
 * 确定键押焦点所在的项: 输入筹码数(OpStage 903, 发送 "项的序号(从 1 起)`B1!筹码数"), 回复新的 901.
 */
public class DuShenStage extends BaseStage implements AlertSoftKeyListener {
	private boolean requested;
	private int chips;
	/** 本轮说明 */
	private String info;
	/** 可押的项 */
	private String[] options = new String[0];

	public DuShenStage(Stage perStage) {
		super(perStage, "赌神");
		super.setLayout(8);
		super.setRightKeyName("返回");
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
		for (int i = 0; i < options.length; i++) {
			super.append(new Paragraph(getBaseWidth() - 16, " [c=ccb204]" + (i + 1) + ".[/c]" + options[i], 1, true));
		}
		super.findNearestNeighborDown();
		// The middle key is hidden when there is nothing to bet on.
		super.setMiddleKeyName(options.length == 0 ? null : "下注");
	}

	/** 焦点项的序号(从 0 起), 没有时 -1 */
	int getOption() {
		// One is subtracted because row 0 is the chips paragraph; focus on row 2 gives option 1,
		// which is sent as "2".
		int i = getCurrentSelectIndex() - 1;
		return i >= 0 && i < options.length ? i : -1;
	}

	private void bet() {
		int i = getOption();
		if (i < 0) {
			return;
		}
		// With no chips an info alert is shown instead of the entry screen.
		if (chips <= 0) {
			canvasControlListener.showAlert(new Alert("您没有筹码", 11, this));
			return;
		}
		canvasControlListener.setCurrentStage(new OpStage(this, "押[c=ffff00]" + options[i] + "[/c]：输入下注的筹码数", 903, "筹码", 1, 1, chips, 6, 4,
				String.valueOf(i + 1)));
	}

	public void StageRun(int keyStates) {
		if (!requested) {
			requested = true;
			canvasControlListener.showAlert(new Alert("获取本轮信息中，请稍候", 1, this));
			GameLogic.getRequestListener().sendContent(901, "0");
		}
		super.StageRun(keyStates);
	}

	public void keyPressed(int keyCode, int gameAction) {
		if (gameAction == 8 || gameAction == 11) {
			bet();
		} else {
			super.keyPressed(keyCode, gameAction);
		}
	}

	public int pointerPressed(int x, int y) {
		if (super.pointerPressed(x, y) == 4) {
			bet();
		}
		return -1;
	}

	/** 901 本轮信息(下注后也回到本界面) */
	public void doEvent(int type, Object data) {
		if (type == 901) {
			String[] s = StringUtils.split((String) data, "`B1!");
			if (s.length > 1) {
				chips = Tools.getInt(s[0]);
				info = s[1];
				// Fields from index 2 onward become the options; a reply with exactly two fields
				// clears them.
				options = new String[s.length - 2];
				System.arraycopy(s, 2, options, 0, options.length);
			}
			// Brings the view back from the OpStage once the new round data arrives.
			canvasControlListener.setCurrentStage(this);
			// A result alert (type 11) is left showing; only the waiting alert is closed.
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
