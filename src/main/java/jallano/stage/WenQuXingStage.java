/*
 * Runs a quiz screen over requests 6601 (new question) and 6602 (answer). The first StageRun calls
 * ask once; doEvent stores the 6601 reply, and init rebuilds the rows from question, answers,
 * result and answered. Fire or a tap on an answer row calls answer, which sends that row's 1-based
 * number. The 6602 reply is shown as a type 11 alert and the rows are rebuilt; the left key then
 * asks again.
 */
package jallano.stage;

import game.Alert;
import game.AlertSoftKeyListener;
import game.Stage;

import jallano.GameLogic;
import jallano.item.Paragraph;

import util.StringUtils;

/**
 * 文曲星答题.
 * 成为当前界面后请求 6601 出题; 回复 6601 为 "题目`B1!答案一`B1!答案二`B1!...". 确定键以焦点所在的答案作答:
 * 发 6602 "答案序号(从 1 起)", 回复 6602 为结果文字(可带格式), 显示出来; 左软键"下一题"再请求 6601.
 */
public class WenQuXingStage extends BaseStage implements AlertSoftKeyListener {
	private boolean requested;
	private String question;
	private String[] answers = new String[0];
	/** 已作答, 等下一题 */
	private boolean answered;
	/** 上一题的结果 */
	private String result;

	public WenQuXingStage(Stage perStage) {
		super(perStage, "文曲星");
		super.setLayout(8);
		super.setRightKeyName("返回");
		init();
	}

	private void init() {
		super.clearItem();
		if (result != null) {
			super.append(new Paragraph(getBaseWidth() - 16, result, 1, false));
		}
		if (question != null) {
			super.append(new Paragraph(getBaseWidth() - 16, " [c=ffff00]" + question + "[/c]", 1, false));
		}
		for (int i = 0; i < answers.length; i++) {
			super.append(new Paragraph(getBaseWidth() - 16, " [c=ccb204]" + (char) ('A' + i) + ".[/c]" + answers[i], 1, !answered));
		}
		super.findNearestNeighborDown();
		super.setMiddleKeyName(!answered && answers.length > 0 ? "作答" : null);
		super.setLeftKeyName(answered ? "下一题" : null);
	}

	/** 请求一道题 */
	private void ask() {
		requested = true;
		canvasControlListener.showAlert(new Alert("出题中，请稍候", 1, this));
		GameLogic.getRequestListener().sendContent(6601, "0");
	}

	/** 以焦点所在的答案作答 */
	private void answer() {
		// Rows are result, question, then answers, so each shown header shifts the index: with
		// both shown, focus 3 is answer 1, sent as "2".
		int i = getCurrentSelectIndex() - (result != null ? 1 : 0) - (question != null ? 1 : 0);
		if (answered || i < 0 || i >= answers.length) {
			return;
		}
		// Set before the reply arrives, so a second press cannot send again.
		answered = true;
		canvasControlListener.showAlert(new Alert("提交答案中，请稍候", 1, this));
		GameLogic.getRequestListener().sendContent(6602, String.valueOf(i + 1));
	}

	public void StageRun(int keyStates) {
		if (!requested) {
			ask();
		}
		super.StageRun(keyStates);
	}

	public void keyPressed(int keyCode, int gameAction) {
		if (gameAction == 8 || gameAction == 11) {
			answer();
		} else if ((keyCode == getLeftKey() || gameAction == 9) && answered) {
			ask();
		} else {
			super.keyPressed(keyCode, gameAction);
		}
	}

	public int pointerPressed(int x, int y) {
		if (super.pointerPressed(x, y) == 4) {
			answer();
		}
		return -1;
	}

	/** 6601 新题, 6602 作答的结果 */
	public void doEvent(int type, Object data) {
		if (type == 6601) {
			String[] s = StringUtils.split((String) data, "`B1!");
			if (s.length > 0) {
				question = s[0];
				// A reply holding only a question leaves no answers and no 作答 key.
				answers = new String[s.length - 1];
				System.arraycopy(s, 1, answers, 0, answers.length);
			}
			answered = false;
			result = null;
			// A type 11 result alert stays up; any other alert, such as ask's waiting one, is
			// closed.
			if (canvasControlListener.getShowAlertType() != 11) {
				canvasControlListener.hideAlert();
			}
			init();
		} else if (type == 6602) {
			result = (String) data;
			answered = true;
			canvasControlListener.showAlert(new Alert(result, 11, this));
			init();
		}
	}

	public void alertSoftKeyAction(int alertType, int keyCode, int gameAction) {
		// Any alert closes on the right key; the type 11 result alert also closes on fire or the
		// left action.
		if (keyCode == getRightKey() || gameAction == 12 || alertType == 11 && (gameAction == 8 || gameAction == 9)) {
			canvasControlListener.hideAlert();
		}
	}

	public void alertSelect(int alertType, int index, Object item) {
	}
}
