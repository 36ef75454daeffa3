/*
 * A tabbed list of hireable characters. The first frame and each tab change call request, which
 * clears the rows and sends requestId with the tab index; the 8005 reply is drawn by init. Select
 * opens a middle menu built for the focused entry. menuButtonAction shows details, asks to confirm
 * a hire, or sends a dismiss request, and the type-19 confirmation in alertSoftKeyAction sends the
 * hire.
 */
package jallano.stage;

import game.Alert;
import game.AlertSoftKeyListener;
import game.Stage;

import java.util.Vector;

import jallano.GameLogic;
import jallano.item.Paragraph;
import jallano.sprite.CortegeSprite;

import util.StringUtils;

/**
 * 雇佣列表: 带页签, 请求 requestId(事件 8005 Vector&lt;CortegeSprite&gt;), 雇佣.
 * 每页请求 requestId "页签序号"; 一行一个轿夫, state 1 为已雇佣. 中间键菜单: 详情(带头像的介绍),
 * 雇佣(确认后发 8006 轿夫id, 回复新的列表) 或已雇佣的遣回(8007 轿夫id, 回复 8007 "id`B1!说明", 再取列表).
 */
public class EmployStage extends BaseStage implements AlertSoftKeyListener {
	private int requestId;
	private boolean requested;
	private Vector porters;

	public EmployStage(Stage perStage, String title, String[] tabs, int requestId) {
		super(perStage, title);
		this.requestId = requestId;
		super.setLayout(9);
		super.appendTab(tabs);
		super.setRightKeyName("返回");
	}

	/** 请求当前页 */
	private void request() {
		// Clearing porters makes getCurrentPorter return null until the new list arrives, so menu
		// actions cannot reach the old entries.
		requested = true;
		porters = null;
		super.clearItem();
		super.setMiddleKeyName(null);
		canvasControlListener.showAlert(new Alert("获取雇佣列表中，请稍候", 1, this));
		GameLogic.getRequestListener().sendContent(requestId, String.valueOf(getTabIndex()));
	}

	private void init() {
		super.clearItem();
		if (porters == null || porters.size() == 0) {
			super.append(new Paragraph(getBaseWidth() - 16, "[c=999999]<暂无内容>[/c]", 1, false));
			super.setMiddleKeyName(null);
			return;
		}
		for (int i = 0; i < porters.size(); i++) {
			CortegeSprite c = (CortegeSprite) porters.elementAt(i);
			StringBuffer sb = new StringBuffer();
			sb.append(" [c=ccb204]").append(i + 1).append(".[/c]");
			sb.append("[i=3]").append(c.getSmallHeader()).append("[/i]");
			sb.append("[c=ffff00]").append(c.getName()).append("[/c]");
			sb.append("[l]").append(c.getRoletype()).append(",").append(c.getLvl()).append(",[/l]");
			if (c.getState() == 1) {
				sb.append("[c=00ff00](已雇佣)[/c]");
			}
			super.append(new Paragraph(getBaseWidth() - 16, sb.toString(), 1, true));
		}
		super.findNearestNeighborDown();
		super.setMiddleKeyName(StringUtils.menu_9);
	}

	private CortegeSprite getCurrentPorter() {
		int i = getCurrentSelectIndex();
		// Rows are appended one per entry, so the focus index is the Vector index.
		return porters != null && i < porters.size() ? (CortegeSprite) porters.elementAt(i) : null;
	}

	public void StageRun(int keyStates) {
		if (!requested) {
			request();
		}
		super.StageRun(keyStates);
	}

	public void keyPressed(int keyCode, int gameAction) {
		// The menu is rebuilt on each select press; its second label is 遣回 for state 1 and 雇佣
		// otherwise.
		if (!isShowMenu() && (gameAction == 8 || gameAction == 11)) {
			CortegeSprite c = getCurrentPorter();
			if (c == null) {
				return;
			}
			super.appendMidMenu(new String[] { StringUtils.menu_8, c.getState() == 1 ? "遣回" : "雇佣" });
		}
		// The tab index is read before the base handler so that a tab change made there triggers a
		// fresh request.
		int tab = getTabIndex();
		super.keyPressed(keyCode, gameAction);
		if (tab != getTabIndex()) {
			request();
		}
	}

	public int pointerPressed(int x, int y) {
		int tab = getTabIndex();
		int ret = super.pointerPressed(x, y);
		// A tab change takes precedence over an item press.
		if (tab != getTabIndex()) {
			request();
		} else if (ret == 4) {
			// Routes to keyPressed so that the same menu opens.
			keyPressed(0, 8);
		}
		return -1;
	}

	public void menuButtonAction(String label) {
		CortegeSprite c = getCurrentPorter();
		if (c == null) {
			return;
		}
		if (label.equals(StringUtils.menu_8)) {
			StringBuffer sb = new StringBuffer();
			sb.append("[l]").append(c.getRoletype()).append(",").append(c.getLvl()).append(",[/l]");
			sb.append(StringUtils.strret).append(" [c=ccb204]气血/精力：[/c]").append(c.getHp_max()).append("/").append(c.getMp_max());
			if (c.getIntr() != null) {
				sb.append(StringUtils.strret).append(c.getIntr());
			}
			canvasControlListener.showAlert(new HeadInfoAlert(c, sb.toString(), c.getRoletype() > 10, this));
		} else if (label.equals("雇佣")) {
			canvasControlListener.showAlert(new Alert("确定雇佣[c=ffff00]" + c.getName() + "[/c]么？", 19, this));
		} else if (label.equals("遣回")) {
			canvasControlListener.showAlert(new Alert("遣回[c=ffff00]" + c.getName() + "[/c]中，请稍候", 1, this));
			// Dismissing is sent at once, without a confirmation step.
			GameLogic.getRequestListener().sendContent(8007, String.valueOf(c.getId()));
		}
	}

	/** 8005 列表; 8007 遣回的说明, 再取列表 */
	public void doEvent(int type, Object data) {
		if (type == 8005) {
			porters = (Vector) data;
			if (canvasControlListener.getShowAlertType() != 11) {
				canvasControlListener.hideAlert();
			}
			init();
		} else if (type == 8007) {
			// request puts up its waiting alert first, then the result alert (type 11) replaces
			// it; the later 8005 reply leaves that alert up.
			request();
			canvasControlListener.showAlert(new Alert((String) data, 11, this));
		}
	}

	/** 确认雇佣; 介绍(23)任一键收起, 其余提示框返回键收起 */
	public void alertSoftKeyAction(int alertType, int keyCode, int gameAction) {
		if (alertType == 19 && (keyCode == getLeftKey() || gameAction == 9)) {
			CortegeSprite c = getCurrentPorter();
			canvasControlListener.showAlert(new Alert("雇佣中，请稍候", 1, this));
			// The current entry is assumed to still exist, since the confirmation opens only from
			// a menu on a row.
			GameLogic.getRequestListener().sendContent(8006, String.valueOf(c.getId()));
		} else if (alertType == 23 || keyCode == getRightKey() || gameAction == 12 || alertType == 11 && (gameAction == 8 || gameAction == 9)) {
			canvasControlListener.hideAlert();
		}
	}

	public void alertSelect(int alertType, int index, Object item) {
	}
}
