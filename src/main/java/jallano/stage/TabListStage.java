/*
 * Extends ListStage with per-tab caches, where tabRows, loaded and heads are indexed by tab
 * position. showTab shows a cached tab or calls request, which records requestTab so
 * getRequestParam sends that tab index. doEvent accepts replies recognised by isReply, either a
 * Vector[] filling several tabs or one Vector stored for requestTab (or for the mail tab derived
 * from the event type). It redraws when the current tab is loaded. keyPressed and pointerPressed
 * compare the tab before and after the base handler and call showTab when it changed.
 */
package jallano.stage;

import game.Alert;
import game.Stage;

import java.util.Vector;

import jallano.GameLogic;
import jallano.obj.ListUnit;
import jallano.obj.Mail;

import util.StringUtils;

/**
 * 带页签的服务器列表: 页签第一次显示时以页签序号为参数发送 requestId, 之后显示收到的行; 行操作菜单 appendMidMenu.
 * 回复: 通常为事件 requestId; 180 回 1800(表头) 与 1801(行); 812 回 801/802(收件箱/发件箱);
 * 一次带全部页签的 Vector[](567).
 * 万事通(520)的行没有菜单, 确定键以行 id 发送 521, 回来的文章用文字页显示; 邮件(812)的确定键显示邮件内容;
 * 跳蚤市场(890)的行是摊位(行 id 为摊主), 确定键以 871 取来在 MyMarketStage 显示; 左软键"搜索"输入物品名称, 以 891 列出摊位.
 */
public class TabListStage extends ListStage {
	/** 各页签收到的行 */
	private Vector[] tabRows;
	private boolean[] loaded;
	private String[] heads;
	/** 最近一次请求的页签 */
	private int requestTab;
	/** 正在看文章的行(521) */
	private ListUnit article;

	public TabListStage(Stage perStage, String title, String[] tabs, int tabIndex, int requestId, boolean flag) {
		super(perStage, title, requestId, flag);
		setLayout(9);
		appendTab(tabs);
		setTabIndex(tabIndex);
		tabRows = new Vector[tabs.length];
		loaded = new boolean[tabs.length];
		heads = new String[tabs.length];
		if (requestId == 890) {
			setLeftKeyName("搜索");
		}
	}

	protected void request() {
		requestTab = getTabIndex();
		super.request();
	}

	protected String getRequestParam() {
		return String.valueOf(requestTab);
	}

	protected boolean isReply(int type) {
		// && binds tighter than ||, so this matches the stage's own id, 1801 when the id is 180,
		// or 801 and 802 when the id is 812.
		return type == requestId || requestId == 180 && type == 1801 || requestId == 812 && (type == 801 || type == 802);
	}

	/** 当前页签: 收到过就显示, 否则请求 */
	private void showTab() {
		int tab = getTabIndex();
		if (loaded[tab]) {
			head = heads[tab];
			showRows(tabRows[tab]);
		} else {
			request();
		}
	}

	protected boolean hasRowAction() {
		return requestId == 520 || requestId == 812 || requestId == 890;
	}

	/** 万事通: 取文章; 邮件: 显示日期, 寄件人与留言, 有附件时在其下以 807 列出附件; 市场: 打开摊位 */
	protected void rowAction(Object row) {
		if (row instanceof Mail) {
			Mail mail = (Mail) row;
			StringBuffer s = new StringBuffer(" [c=ccb204]").append(mail.getDate()).append("[/c] ").append(mail.getSenderName());
			s.append(StringUtils.strret).append(" ").append(mail.getMessage());
			// A mail with no attachment list is shown in an alert. Otherwise a ListStage with 807
			// and the mail id as parameter lists the attachments, with the message as its header.
			if (mail.getListUnit() == null) {
				canvasControlListener.showAlert(new Alert(s.toString(), 11, this));
			} else {
				ListStage stage = new ListStage(this, "邮件附件", 807, String.valueOf(mail.getId()), false);
				stage.head = s.toString();
				canvasControlListener.setCurrentStage(stage);
			}
		} else if (requestId == 890) {
			openStall(String.valueOf(((ListUnit) row).getId()));
		} else if (requestId == 520) {
			article = (ListUnit) row;
			canvasControlListener.showAlert(new Alert("获取信息中，请稍候", 1, this));
			// The row is kept so the 521 reply can use its name as the page title.
			GameLogic.getRequestListener().sendContent(521, String.valueOf(article.getId()));
		}
	}

	public void doEvent(int type, Object data) {
		if (requestId == 180 && type == 1800) {
			// The header is stored against requestTab and is only shown once that tab's rows
			// arrive.
			heads[requestTab] = (String) data;
		} else if (requestId == 520 && type == 521) {
			if (data == null) {
				canvasControlListener.showAlert(new Alert("暂时无法获得信息，请稍候再试！", 11, this));
			} else {
				canvasControlListener.hideAlert();
				// Type 10 opens a text page whose title is the article name and whose body is the
				// reply.
				gameLogic.changeStage(this, 10, null, 0, new String[] { article.getName(), (String) data });
			}
		} else if (isReply(type)) {
			if (data instanceof Vector[]) {
				Vector[] all = (Vector[]) data;
				// Entries beyond the number of tabs are ignored.
				for (int i = 0; i < all.length && i < tabRows.length; i++) {
					tabRows[i] = all[i];
					loaded[i] = true;
				}
			} else {
				// For mail, 801 fills tab 0 and 802 fills tab 1. Every other reply fills
				// requestTab.
				int tab = requestId == 812 && type != requestId ? type - 801 : requestTab;
				tabRows[tab] = (Vector) data;
				loaded[tab] = true;
			}
			// An alert of type 11 is left open. Any other alert, such as the loading alert, is
			// closed.
			if (canvasControlListener.getShowAlertType() != 11) {
				canvasControlListener.hideAlert();
			}
			if (loaded[getTabIndex()]) {
				head = heads[getTabIndex()];
				showRows(tabRows[getTabIndex()]);
			}
		} else {
			super.doEvent(type, data);
		}
	}

	/** 左右键换页签后显示新页签; 市场的左软键打开搜索 */
	public void keyPressed(int keyCode, int gameAction) {
		// In the market, the left soft key or action 9 opens a search input that sends 891. It
		// does not reach the base handler.
		if (requestId == 890 && (keyCode == getLeftKey() || gameAction == 9)) {
			canvasControlListener.setCurrentStage(new OpStage(this, "搜索摊位 [输入物品名称]", 891, null, 0, 8, null));
			return;
		}
		int tab = getTabIndex();
		super.keyPressed(keyCode, gameAction);
		if (tab != getTabIndex()) {
			showTab();
		}
	}

	public int pointerPressed(int x, int y) {
		int tab = getTabIndex();
		int result = super.pointerPressed(x, y);
		if (tab != getTabIndex()) {
			showTab();
		}
		return result;
	}
}
