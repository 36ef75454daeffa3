/*
 * Shows a legion's profile. For one's own legion it adds a members tab and management actions.
 * init rebuilds the list and middle menu for the current tab, and it reruns whenever the tab
 * changes or a reply arrives. The first visit to the members tab sends 191 once, and the Vector
 * reply is kept in members. Menu choices open OpStages or other stages. Their replies (190, 206,
 * 194, 195) bring this stage back to the front. sect is replaced on 190 and read by getSectInfo
 * and the menu.
 */
package jallano.stage;

import game.Alert;
import game.AlertSoftKeyListener;
import game.Stage;

import java.util.Vector;

import jallano.GameLogic;
import jallano.item.Paragraph;
import jallano.obj.Sect;
import jallano.sprite.Player;

import util.StringUtils;

/**
 * 军团信息与管理; mine 为自己的军团.
 * 自己的军团有两页: 资料(捐献, 军团历史; 军团长与副军团长(officeType 1, 2)还可改口号、入团等级、抗性)
 * 与成员(请求 191 军团id, 回复 Vector&lt;Player&gt;, 说明在 desc "191"). 别的军团(事件 211)只有资料页.
 * 190/206 刷新资料, 194/195 为设置的结果文字.
 */
public class MySectStage extends BaseStage implements AlertSoftKeyListener {
	/** 军团抗性名称 */
	public static String[] KANG_NAMES = { "抗物理", "抗围困", "抗扰乱", "抗封锁", "抗风沙", "抗妖火", "抗落雷", "抗毒术" };
	/** 与 KANG_NAMES 平行的抗性 id(从 0 起, 与角色抗性 k_wl k_xj k_wei k_luan k_suo k_sha k_yao k_ll k_du 的次序相同); 发送 KANG_ID[i] + 1 */
	public static int[] KANG_ID = { 0, 2, 3, 4, 5, 6, 7, 8 };

	private Sect sect;
	private boolean mine;
	/** 成员, 未取到时 null */
	private Vector members;
	private boolean membersRequested;

	public MySectStage(Stage perStage, Sect sect, boolean mine) {
		super(perStage, mine ? "我的军团" : "军团资料");
		this.sect = sect;
		this.mine = mine;
		if (mine) {
			super.setLayout(9);
			super.appendTab(new String[] { "资料", "成员" });
		} else {
			super.setLayout(8);
		}
		super.setRightKeyName("返回");
		init();
	}

	/** 抗性名称; kangId 从 0 起; 未知的 id 为 null */
	public static String kangName(int kangId) {
		// This is a linear search of KANG_ID. Id 1 is not in the table, so kangName(1) returns
		// null, as does any id above 8.
		for (int i = 0; i < KANG_ID.length; i++) {
			if (KANG_ID[i] == kangId) {
				return KANG_NAMES[i];
			}
		}
		return null;
	}

	/** 按当前页重建条目与中间键菜单; 第一次到成员页时请求成员 */
	private void init() {
		super.clearItem();
		// Tab 0 is the profile page. Other legions have only this tab.
		if (getTabIndex() == 0) {
			super.append(new Paragraph(getBaseWidth() - 16, getSectInfo(), 1, false));
			Vector menu = new Vector(6);
			if (mine) {
				menu.addElement("捐献");
			}
			menu.addElement("军团历史");
			// Only office types 1 and 2 get the three setting entries. Other members see just
			// donate and history.
			if (mine && (sect.getOfficeType() == 1 || sect.getOfficeType() == 2)) {
				menu.addElement("修改口号");
				menu.addElement("入团等级");
				menu.addElement("设置抗性");
			}
			super.appendMidMenu(StringUtils.vectorToString(menu));
			super.setMiddleKeyName(StringUtils.menu_9);
			return;
		}
		// membersRequested limits the request to once per stage. Later visits reuse members, even
		// while it is still null and the reply is pending.
		if (!membersRequested) {
			membersRequested = true;
			canvasControlListener.showAlert(new Alert("获取军团成员中，请稍候", 1, this));
			GameLogic.getRequestListener().sendContent(191, String.valueOf(sect.getId()));
		}
		// When members are empty or not yet received, a placeholder row is shown and the middle
		// menu is cleared.
		if (members == null || members.size() == 0) {
			super.append(new Paragraph(getBaseWidth() - 16, "[c=999999]<暂无内容>[/c]", 1, false));
			super.appendMidMenu(null);
			super.setMiddleKeyName(null);
			return;
		}
		for (int i = 0; i < members.size(); i++) {
			Player p = (Player) members.elementAt(i);
			StringBuffer sb = new StringBuffer();
			// Rows are numbered from 1, while getCurrentMember uses the zero-based selection. Row
			// n therefore maps to element n - 1.
			sb.append(" [c=ccb204]").append(i + 1).append(".[/c]");
			sb.append(p.getName()).append("[l]").append(p.getRoleType()).append(",").append(p.getLevel()).append(",[/l]");
			sb.append(p.getOnline() == 0 ? "[c=d3d3d3](离线)[/c]" : "[c=00ff00](在线)[/c]");
			if (p.getDescByKey("191") != null) {
				sb.append(StringUtils.strret).append("  ").append(p.getDescByKey("191"));
			}
			super.append(new Paragraph(getBaseWidth() - 16, sb.toString(), 1, true));
		}
		super.findNearestNeighborDown();
		super.appendMidMenu(new String[] { StringUtils.menu_1, StringUtils.menu_2, StringUtils.menu_4 });
		super.setMiddleKeyName(StringUtils.menu_9);
	}

	/** 资料页的文字; 没有的项不显示 */
	String getSectInfo() {
		StringBuffer sb = new StringBuffer();
		sb.append("[c=ffff00]").append(sect.getName()).append("[/c] [c=00ff00]").append(sect.getLevel()).append("级[/c]");
		appendLine(sb, "军团长", sect.getChairmanName());
		appendLine(sb, "成员", sect.getMemberNum() + "人，名将" + sect.getAceNum() + "人");
		appendLine(sb, "声望", sect.getPopular());
		if (sect.getMoney() != null) {
			appendLine(sb, "资金", "[i=3]r/y.hf[/i][n=9]" + sect.getMoney() + "[/n]");
		}
		appendLine(sb, "补给", sect.getSupply());
		appendLine(sb, "入团等级", sect.getMinLevelIn() + "级");
		if (sect.getSectK_1() != 0) {
			// Stored resistances are kangId + 1, with 0 meaning none, so 1 is subtracted first.
			// For example, getSectK_1 of 3 gives kangName(2) = 抗围困.
			appendLine(sb, "主抗性", kangName(sect.getSectK_1() - 1) + (sect.getK_1() == null ? "" : " " + sect.getK_1()));
		}
		if (sect.getSectK_2() != 0) {
			appendLine(sb, "副抗性", kangName(sect.getSectK_2() - 1) + (sect.getK_2() == null ? "" : " " + sect.getK_2()));
		}
		appendLine(sb, "口号", sect.getIntr());
		if (mine && sect.getAskAddDesc() != null) {
			sb.append(StringUtils.strret).append(sect.getAskAddDesc());
		}
		return sb.toString();
	}

	private static void appendLine(StringBuffer sb, String label, String value) {
		// A null or empty value drops the whole line, so missing fields vanish from the profile.
		if (value != null && !value.equals("")) {
			sb.append(StringUtils.strret).append(" [c=ccb204]").append(label).append("：[/c]").append(value);
		}
	}

	/** 焦点行的成员, 没有时 null */
	private Player getCurrentMember() {
		int i = getCurrentSelectIndex();
		// Returns a member only on tab 1. An index past the end of members, such as the
		// placeholder row, yields null.
		return getTabIndex() == 1 && members != null && i < members.size() ? (Player) members.elementAt(i) : null;
	}

	public void keyPressed(int keyCode, int gameAction) {
		int tab = getTabIndex();
		// The tab is saved before the base class handles the key. A changed tab means the page has
		// to be rebuilt for the new tab.
		super.keyPressed(keyCode, gameAction);
		if (tab != getTabIndex()) {
			init();
		}
	}

	public int pointerPressed(int x, int y) {
		int tab = getTabIndex();
		int ret = super.pointerPressed(x, y);
		if (tab != getTabIndex()) {
			init();
		} else if (ret == 4) {
			activeMenu();
		}
		return -1;
	}

	public void menuButtonAction(String label) {
		if (label.equals("捐献")) {
			// Donating needs at least 100 silver. The OpStage then starts at 100, with 100 as the
			// lowest amount and the current silver as the highest.
			if (WorldStage.getMySprite().getSilver() < 100L) {
				canvasControlListener.showAlert(new Alert("您的银子不够[i=3]r/y.hf[/i][n=9]100[/n]", 11, this));
				return;
			}
			canvasControlListener.setCurrentStage(new OpStage(this,
					"贡献度上限15000，向军团捐献[i=3]r/y.hf[/i][n=9]100[/n]可增加增加1贡献度，贡献度每周衰减1%",
					778, null, 100, 100, WorldStage.getMySprite().getSilver(), 10, 1));
		} else if (label.equals("军团历史")) {
			gameLogic.changeStage(this, 11, label, 196, String.valueOf(sect.getId()));
		} else if (label.equals("修改口号")) {
			canvasControlListener.setCurrentStage(new OpStage(this, "输入新的军团口号", 210, sect.getIntr(), 1, 20, null));
		} else if (label.equals("入团等级")) {
			// The minimum join level is limited to 1 through 99, starting from the current value.
			canvasControlListener.setCurrentStage(new OpStage(this, "设置加入军团的最低等级", 195, "等级", sect.getMinLevelIn(), 1, 99, 2, 3));
		} else if (label.equals("设置抗性")) {
			// The current main and secondary resistances are passed to the selector.
			canvasControlListener.setCurrentStage(new OpStage(this, "选择您的军团抗性(主副抗性不能重复)", sect.getSectK_1(), sect.getSectK_2()));
		} else {
			// Any other label comes from the members menu and acts on the focused member. Nothing
			// happens if no member is focused.
			Player p = getCurrentMember();
			if (p == null) {
				return;
			}
			if (label.equals(StringUtils.menu_1)) {
				GameLogic.eventShowPlayerDetail(this, p, this);
			} else if (label.equals(StringUtils.menu_2)) {
				GameLogic.eventSendPersonalMessage(this, p, false);
			} else if (label.equals(StringUtils.menu_4)) {
				GameLogic.eventSendMail(this, p);
			}
		}
	}

	/**
	 * 190 自己的军团有变(null 为已不在军团: 回到上一界面), 206 抗性等有变, 191 成员, 194/195 设置结果;
	 * 设置的输入界面还开着时先回到本界面.
	 */
	public void doEvent(int type, Object data) {
		// 190 and 206 matter only for the player's own legion. A null 190 means the player is no
		// longer in a legion.
		if (type == 190 && mine) {
			if (data == null) {
				canvasControlListener.setCurrentStage(perStage);
				return;
			}
			sect = (Sect) data;
			canvasControlListener.setCurrentStage(this);
			init();
		} else if (type == 206 && mine) {
			canvasControlListener.setCurrentStage(this);
			init();
		} else if (type == 191) {
			members = (Vector) data;
			// Info alerts are left open, and only other alerts, such as the waiting one, are
			// closed.
			if (canvasControlListener.getShowAlertType() != 11) {
				canvasControlListener.hideAlert();
			}
			// Members are stored even when another tab is showing. The page is rebuilt only if the
			// members tab is on screen.
			if (getTabIndex() == 1) {
				init();
			}
		} else if (type == 194 || type == 195) {
			canvasControlListener.setCurrentStage(this);
			canvasControlListener.showAlert(new Alert((String) data, 11, this));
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
