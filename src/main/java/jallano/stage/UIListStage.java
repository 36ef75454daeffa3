/*
 * Wires the listeners it is given into the base fields, so keys, taps, menus and reloads go to
 * them. The second constructor adds a request id and parameter, which getNoticeList uses to fetch
 * pages of a notice list.
 */
package jallano.stage;

import game.Alert;
import game.AlertSoftKeyListener;
import game.KeyListener;
import game.Stage;
import game.menu.MenuButtonListener;

import jallano.GameLogic;
import jallano.ReloadStageListener;
import jallano.TextBoxListener;

/**
 * GameLogic 填充与驱动的列表界面(按 stageType: 10 文字页, 11 分页公告, 14/15 拜师/招徒帖, 17/18 存取款, 100 活动).
 * 按键, 点击, 菜单与重载交给构造时给的监听者.
 */
public class UIListStage extends BaseStage {
	private int requestId;
	private String param;
	/** 分页公告的当前页, 从 1 起 */
	private int page;

	public UIListStage(Stage perStage, String title, KeyListener keyListener, MenuButtonListener menuListener, ReloadStageListener reloadListener, TextBoxListener textListener) {
		super(perStage, title);
		this.keyListener = keyListener;
		this.menuListener = menuListener;
		this.reloadListener = reloadListener;
		this.textBoxListener = textListener;
	}

	public UIListStage(Stage perStage, String title, int requestId, String param, KeyListener keyListener, MenuButtonListener menuListener, ReloadStageListener reloadListener, TextBoxListener textListener) {
		this(perStage, title, keyListener, menuListener, reloadListener, textListener);
		this.requestId = requestId;
		this.param = param;
	}

	/**
	 * 清空条目, 显示载入提示, 发送 requestId: param`B1!页码(下一页加一, 上一页减一, 最小 1); 回复为事件 30001
	 */
	public void getNoticeList(AlertSoftKeyListener listener, boolean next) {
		if (next) {
			// page starts at 0, so the first next gives 1. Previous never goes below 1, so
			// previous on page 1 stays on 1.
			page++;
		} else if (page > 1) {
			page--;
		}
		clearItem();
		canvasControlListener.showAlert(new Alert("获取信息中，请稍候", 1, listener));
		// A null param is sent as "0". For example, param "5" on page 2 sends "5`B1!2".
		GameLogic.getRequestListener().sendContent(requestId, (param == null ? "0" : param) + "`B1!" + page);
	}
}
