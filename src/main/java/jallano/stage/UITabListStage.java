/*
 * A tabbed BaseStage whose behaviour comes entirely from the listeners it is given. The
 * constructor stores them in the base fields and appends the tab names.
 */
package jallano.stage;

import game.KeyListener;
import game.Stage;
import game.menu.MenuButtonListener;

import jallano.ReloadStageListener;
import jallano.TextBoxListener;

/**
 * GameLogic 填充与驱动的带页签列表界面(个人属性, 社交圈, 充值中心, 本地寻路).
 * 按键, 点击, 菜单与重载交给构造时给的监听者.
 */
public class UITabListStage extends BaseStage {
	public UITabListStage(Stage perStage, String title, String[] tabs, KeyListener keyListener, MenuButtonListener menuListener, ReloadStageListener reloadListener, TextBoxListener textListener) {
		super(perStage, title);
		this.keyListener = keyListener;
		this.menuListener = menuListener;
		this.reloadListener = reloadListener;
		this.textBoxListener = textListener;
		appendTab(tabs);
	}
}
