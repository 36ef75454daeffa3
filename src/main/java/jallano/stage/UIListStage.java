package jallano.stage;

import game.AlertSoftKeyListener;
import game.KeyListener;
import game.Stage;
import game.menu.MenuButtonListener;

import jallano.ReloadStageListener;
import jallano.TextBoxListener;

/**
 * GameLogic 填充与驱动的列表界面(按 stageType: 10 文字页, 11 分页公告, 14/15 拜师/招徒帖, 17/18 存取款, 100 活动).
 * 按键, 点击, 菜单与重载交给构造时给的监听者.
 */
public class UIListStage extends BaseStage {
	public UIListStage(Stage perStage, String title, KeyListener keyListener, MenuButtonListener menuListener, ReloadStageListener reloadListener, TextBoxListener textListener) {
		super(perStage, title);
		throw new UnsupportedOperationException("not written yet");
	}

	public UIListStage(Stage perStage, String title, int requestId, String param, KeyListener keyListener, MenuButtonListener menuListener, ReloadStageListener reloadListener, TextBoxListener textListener) {
		super(perStage, title);
		throw new UnsupportedOperationException("not written yet");
	}

	/** 清空条目, 显示载入提示, 以 param 与页码发送 requestId(下一页/上一页); 回复为事件 30001 */
	public void getNoticeList(AlertSoftKeyListener listener, boolean next) {
		throw new UnsupportedOperationException("not written yet");
	}
}
