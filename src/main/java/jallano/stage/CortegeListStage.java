/*
 * Lists the deputies of one sort level, fetched once on the first frame, and shows a detail alert
 * with a head portrait for the focused row. StageRun sends the request, doEvent stores the reply
 * Vector and rebuilds the rows through init, and showDetail uses the focus index directly as an
 * index into that Vector.
 */
package jallano.stage;

import game.Alert;
import game.AlertSoftKeyListener;
import game.Stage;

import java.util.Vector;

import jallano.GameLogic;
import jallano.item.Paragraph;
import jallano.sprite.OpenCortegeSprite;

import util.StringUtils;

/**
 * 副将赏析: 该等级(sort)的副将形象与介绍.
 * 成为当前界面后请求 685 sort; 回复 Vector&lt;OpenCortegeSprite&gt;(事件 685, 没有时 null).
 * 一行一个副将; 确定键显示带头像的介绍: 性别职业, 成长与各初值的范围, 介绍.
 */
public class CortegeListStage extends BaseStage implements AlertSoftKeyListener {
	private int sort;
	/**
	 * Set on the first StageRun so the request goes out only once, even if the screen is shown
	 * again.
	 */
	private boolean requested;
	private Vector corteges;

	public CortegeListStage(Stage perStage, String title, int sort) {
		super(perStage, title);
		this.sort = sort;
		super.setLayout(8);
		super.setRightKeyName("返回");
	}

	private void init() {
		super.clearItem();
		// A null or empty reply shows a placeholder and removes the middle key, so there is
		// nothing to open.
		if (corteges == null || corteges.size() == 0) {
			super.append(new Paragraph(getBaseWidth() - 16, "[c=999999]<暂无内容>[/c]", 1, false));
			super.setMiddleKeyName(null);
			return;
		}
		for (int i = 0; i < corteges.size(); i++) {
			OpenCortegeSprite c = (OpenCortegeSprite) corteges.elementAt(i);
			StringBuffer sb = new StringBuffer();
			sb.append(" [c=ccb204]").append(i + 1).append(".[/c]");
			// The portrait tag is added only when the head name is non-empty.
			if (c.getSmallHeadName() != null && !c.getSmallHeadName().equals("")) {
				sb.append("[i=3]role/").append(c.getSmallHeadName()).append(".hf[/i]");
			}
			sb.append("[c=ffff00]").append(c.getName()).append("[/c]").append(StringUtils.getSortName(c.getSort(), c.isMeng()));
			sb.append(" ").append(getRoleTypeName(c.getRoletype()));
			super.append(new Paragraph(getBaseWidth() - 16, sb.toString(), 1, true));
		}
		super.findNearestNeighborDown();
		super.setMiddleKeyName(StringUtils.menu_8);
	}

	/** 职业名; 转职后的类型(大于 10)取个位 */
	private static String getRoleTypeName(int roleType) {
		// roleType 13 gives base 3 and roleTypeName[2]; a base of 0 or past the table gives an
		// empty string.
		int base = roleType % 10;
		return base >= 1 && base <= GameLogic.roleTypeName.length ? GameLogic.roleTypeName[base - 1] : "";
	}

	/** 一个副将的介绍 */
	static String getDetail(OpenCortegeSprite c) {
		StringBuffer sb = new StringBuffer();
		// getSex is used directly as the index into sexStr.
		sb.append(" [c=ccb204]性别/职业：[/c]").append(GameLogic.sexStr[c.getSex()]).append("/").append(getRoleTypeName(c.getRoletype()));
		sb.append(StringUtils.strret).append(" [c=ccb204]成长：[/c]").append(c.getCzlMin()).append("~").append(c.getCzlMax());
		sb.append(StringUtils.strret).append(" [c=ccb204]初值(血/精/攻/速)：[/c]");
		sb.append(StringUtils.strret).append(c.getHp_iniMin()).append("~").append(c.getHp_iniMax()).append(" / ")
				.append(c.getMp_iniMin()).append("~").append(c.getMp_iniMax()).append(" / ")
				.append(c.getAp_iniMin()).append("~").append(c.getAp_iniMax()).append(" / ")
				.append(c.getSp_iniMin()).append("~").append(c.getSp_iniMax());
		if (c.getIntr() != null) {
			sb.append(StringUtils.strret).append(" [c=ccb204]介绍：[/c]").append(c.getIntr());
		}
		return sb.toString();
	}

	private void showDetail() {
		int i = getCurrentSelectIndex();
		// Only deputy rows are appended, so the focus index matches the Vector index; an empty
		// list stops here because size is 0.
		if (corteges == null || i >= corteges.size()) {
			return;
		}
		OpenCortegeSprite c = (OpenCortegeSprite) corteges.elementAt(i);
		// The third argument is true for role types above 10.
		canvasControlListener.showAlert(new HeadInfoAlert(c, getDetail(c), c.getRoletype() > 10, this));
	}

	public void StageRun(int keyStates) {
		if (!requested) {
			requested = true;
			canvasControlListener.showAlert(new Alert("获取副将信息中，请稍候", 1, this));
			GameLogic.getRequestListener().sendContent(685, String.valueOf(sort));
		}
		super.StageRun(keyStates);
	}

	public void keyPressed(int keyCode, int gameAction) {
		if (gameAction == 8 || gameAction == 11) {
			showDetail();
		} else {
			super.keyPressed(keyCode, gameAction);
		}
	}

	public int pointerPressed(int x, int y) {
		if (super.pointerPressed(x, y) == 4) {
			showDetail();
		}
		return -1;
	}

	/** 685 副将列表 */
	public void doEvent(int type, Object data) {
		if (type == 685) {
			corteges = (Vector) data;
			// A result alert (type 11) is left showing; only the waiting alert is closed.
			if (canvasControlListener.getShowAlertType() != 11) {
				canvasControlListener.hideAlert();
			}
			init();
		}
	}

	/** 介绍(23)任一键收起, 其余提示框返回键收起 */
	public void alertSoftKeyAction(int alertType, int keyCode, int gameAction) {
		if (alertType == 23 || keyCode == getRightKey() || gameAction == 12) {
			canvasControlListener.hideAlert();
		}
	}

	public void alertSelect(int alertType, int index, Object item) {
	}
}
