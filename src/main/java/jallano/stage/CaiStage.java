/*
 * Builds a form with two single-choice groups, gesture and stake currency, each backed by a
 * boolean array that its ChoiceItems share. The left key or fire passes the chosen values to an
 * OpStage where the stake is entered.
 */
package jallano.stage;

import game.Alert;
import game.AlertSoftKeyListener;
import game.Stage;

import jallano.item.ChoiceGroupItem;
import jallano.item.ChoiceItem;
import jallano.item.Paragraph;
import jallano.item.SeparatorItem;

/**
 * 猜拳: 选手势与赌注, 发起挑战.
 * 选出拳(石头, 剪刀, 布)与赌注的货币(银两, 金子), 左软键输入赌注: OpStage 921 发送
 * "货币(1 银两, 2 金子)`B1!出拳(从 1 起)`B1!赌注"; 服务器的答复为消息(1000).
 */
public class CaiStage extends BaseStage implements AlertSoftKeyListener {
	static final String[] GESTURES = { "石头", "剪刀", "布" };
	static final String[] MONEY = { "银两", "金子" };

	private boolean[] gesture = new boolean[GESTURES.length];
	private boolean[] money = new boolean[MONEY.length];

	public CaiStage(Stage perStage) {
		super(perStage, "猜拳");
		super.setLayout(8);
		super.setLeftKeyName("发起挑战");
		super.setMiddleKeyName("选择");
		super.setRightKeyName("返回");
		// Index 0 of each group starts selected, so selected() has a true entry to find.
		gesture[0] = true;
		money[0] = true;
		super.append(new Paragraph(getBaseWidth() - 16, " 选好出拳和赌注，发起挑战等别人来应战，赢者得到双方的赌注。", 1, false));
		super.append(new ChoiceGroupItem("* 出拳：", getBaseWidth()));
		for (int i = 0; i < GESTURES.length; i++) {
			super.append(new ChoiceItem(GESTURES[i], i, gesture, getBaseWidth()));
		}
		super.append(new SeparatorItem(1, 6, getBaseWidth() - 12));
		super.append(new ChoiceGroupItem("* 赌注：", getBaseWidth()));
		for (int i = 0; i < MONEY.length; i++) {
			super.append(new ChoiceItem(MONEY[i], i, money, getBaseWidth()));
		}
		super.findNearestNeighborDown();
	}

	/** 所选的一项(从 0 起) */
	private static int selected(boolean[] group) {
		for (int i = 0; i < group.length; i++) {
			if (group[i]) {
				return i;
			}
		}
		// Falls back to 0 when nothing is set, which reads the same as the first option.
		return 0;
	}

	/** 输入赌注: 上限为身上的银两或金子 */
	private void challenge() {
		int m = selected(money);
		// The stake limit is the whole balance of the chosen currency.
		long max = m == 0 ? WorldStage.getMySprite().getSilver() : WorldStage.getMySprite().getGold();
		if (max <= 0) {
			canvasControlListener.showAlert(new Alert("您没有" + MONEY[m], 11, this));
			return;
		}
		// Currency is sent as m + 1 and the gesture as index + 1 in text; 剪刀 staked in gold gives
		// currency 2 and gesture "2".
		canvasControlListener.setCurrentStage(new OpStage(this, "出[c=ffff00]" + GESTURES[selected(gesture)] + "[/c]，输入赌注的" + MONEY[m] + "数",
				921, MONEY[m], 1, 1, max, 8, m + 1, String.valueOf(selected(gesture) + 1)));
	}

	public void keyPressed(int keyCode, int gameAction) {
		if (keyCode == getLeftKey() || gameAction == 9) {
			challenge();
		} else if (gameAction == 8 || gameAction == 11) {
			if (getCurrentItem() != null) {
				getCurrentItem().itemKeyPressed(keyCode, gameAction);
			}
		} else {
			super.keyPressed(keyCode, gameAction);
		}
	}

	public int pointerPressed(int x, int y) {
		int ret = super.pointerPressed(x, y);
		// Pointer results 3 and 4 act like a select press; the method always returns -1.
		if (ret == 3 || ret == 4) {
			keyPressed(0, 8);
		}
		return -1;
	}

	public void alertSoftKeyAction(int alertType, int keyCode, int gameAction) {
		// Closes on the back key, or on select or fire when the alert is an info alert (type 11).
		if (keyCode == getRightKey() || gameAction == 12 || alertType == 11 && (gameAction == 8 || gameAction == 9)) {
			canvasControlListener.hideAlert();
		}
	}

	public void alertSelect(int alertType, int index, Object item) {
	}
}
