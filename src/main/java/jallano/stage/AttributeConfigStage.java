/*
 * Keeps the pending changes in add, apart from the sprite's own values, so nothing changes locally
 * until the server replies. Exactly one of role and cortege is set; getPoint and getFreePoint read
 * from that one. PointItem rows read getPoint, add and getFreePoint every time they are painted,
 * so change only updates add. The reply event clears add once the sprite holds the new values.
 */
package jallano.stage;

import game.Alert;
import game.AlertSoftKeyListener;
import game.Stage;

import javax.microedition.lcdui.Graphics;

import jallano.GameLogic;
import jallano.item.Item;
import jallano.item.Paragraph;
import jallano.sprite.CortegeSprite;
import jallano.sprite.HumanSprite;
import jallano.sprite.RoleSprite;

import util.StringUtils;

/**
 * 分配/重置属性点(体质, 智力, 力量, 敏捷), 主角或副将. configIndex 预选的行.
 * 右键(或中间键)给焦点行加一点, 左键减一点; 左软键提交: 主角发 305 "体`B1!智`B1!力`B1!敏`B1!",
 * 副将发 386 "副将id`B1!体`B1!智`B1!力`B1!敏`B1!"(各为加上的点数, 重置时可为负).
 * 回复 301/381 刷新数值, 305 的文字显示出来.
 * flag 为真(在 NPC 处打开)时可重置: 已有的点数也可以减下来重新分配.
 */
public class AttributeConfigStage extends BaseStage implements AlertSoftKeyListener {
	private static final String[] NAMES = { "体质点", "智力点", "力量点", "敏捷点" };

	private RoleSprite role;
	private CortegeSprite cortege;
	private boolean reset;
	/** 各属性加上的点数 */
	private int[] add = new int[4];

	public AttributeConfigStage(Stage perStage, int configIndex, RoleSprite role, boolean flag) {
		super(perStage, flag ? "重置属性点" : "分配属性点");
		this.role = role;
		init(role, flag, configIndex);
	}

	public AttributeConfigStage(Stage perStage, CortegeSprite cortege, boolean flag) {
		super(perStage, flag ? "重置副将属性点" : "分配副将属性点");
		this.cortege = cortege;
		init(cortege, flag, 0);
	}

	/**
	 * Items are added in this order: the paragraph, the remaining-points row (index -1, not
	 * selectable), then one row per attribute.
	 */
	private void init(HumanSprite sprite, boolean flag, int configIndex) {
		reset = flag;
		super.setLayout(8);
		super.setLeftKeyName("确定");
		super.setMiddleKeyName("加点");
		super.setRightKeyName("返回");
		StringBuffer sb = new StringBuffer();
		sb.append("[c=ffff00]").append(sprite.getName()).append("[/c]");
		sb.append(StringUtils.strret);
		sb.append(" [c=ccb204]右键加点，左键减点").append(reset ? "，已有的点数也可减下重新分配" : "").append("[/c]");
		super.append(new Paragraph(getBaseWidth() - 16, sb.toString(), 1, false));
		super.append(new PointItem(-1));
		for (int i = 0; i < NAMES.length; i++) {
			super.append(new PointItem(i));
		}
		// Focus moves to the first selectable item at or after the start.
		super.findNearestNeighborDown();
		// Each simulated down press moves one row. For example, configIndex 2 starting on 体质点 ends
		// on 力量点.
		for (int i = 0; i < configIndex; i++) {
			super.stageKeyPressed(0, 6);
		}
	}

	/** 当前的点数: 体质, 智力, 力量, 敏捷 */
	private int getPoint(int i) {
		// role takes priority; otherwise the cortege's values are read.
		HumanSprite s = role != null ? (HumanSprite) role : cortege;
		switch (i) {
		case 0:
			return s.getHp_p();
		case 1:
			return s.getMp_p();
		case 2:
			return s.getAp_p();
		default:
			return s.getSp_p();
		}
	}

	/** 还可分配的点数 */
	int getFreePoint() {
		// The unassigned points minus the pending changes. For example, 5 points with add
		// {2,0,1,0} leaves 2. In reset mode negative changes free points: add {-3,0,0,0} gives 8.
		int free = role != null ? role.getAttpoint() : cortege.getAttpoint();
		for (int i = 0; i < add.length; i++) {
			free -= add[i];
		}
		return free;
	}

	/** 焦点行的序号(0 体质 .. 3 敏捷) */
	private int getRow() {
		Item item = getCurrentItem();
		return item instanceof PointItem ? ((PointItem) item).index : -1;
	}

	/** 焦点行加(d 为 1)或减(-1)一点: 加要有剩余点数, 减不能低于 0(重置时不能低于 -已有点数) */
	void change(int d) {
		// -1 means the focus is not on an attribute row, so the key does nothing.
		int i = getRow();
		if (i < 0) {
			return;
		}
		if (d > 0 && getFreePoint() > 0) {
			add[i]++;
		} else if (d < 0 && add[i] > (reset ? -getPoint(i) : 0)) {
			// Normally only pending points can be taken back (lower bound 0). In reset mode a row
			// can go down to minus its current value; for example 体质 12 can reach -12, a total of
			// 0.
			add[i]--;
		}
	}

	/** 提交加点; 没有改动时提示 */
	private void submit() {
		// Submitting is allowed only when at least one entry is non-zero. Negative entries count
		// as changes.
		boolean changed = false;
		for (int i = 0; i < add.length; i++) {
			changed |= add[i] != 0;
		}
		if (!changed) {
			canvasControlListener.showAlert(new Alert("您还没有分配属性点", 11, this));
			return;
		}
		StringBuffer sb = new StringBuffer();
		// The cortege id comes first. Then each of the four values is followed by "`B1!"; for
		// example add {1,0,-2,0} gives "1`B1!0`B1!-2`B1!0`B1!".
		if (cortege != null) {
			sb.append(cortege.getId()).append("`B1!");
		}
		for (int i = 0; i < add.length; i++) {
			sb.append(add[i]).append("`B1!");
		}
		canvasControlListener.showAlert(new Alert("提交属性点分配中", 1, this));
		GameLogic.getRequestListener().sendContent(cortege != null ? 386 : 305, sb.toString());
	}

	public void keyPressed(int keyCode, int gameAction) {
		if (isShowMenu()) {
			super.keyPressed(keyCode, gameAction);
		} else if (keyCode == getLeftKey() || gameAction == 9) {
			// gameAction 5, 8 or 11 adds a point and 2 removes one. Other keys go to the base
			// class for focus movement and leaving.
			submit();
		} else if (gameAction == 5 || gameAction == 8 || gameAction == 11) {
			change(1);
		} else if (gameAction == 2) {
			change(-1);
		} else {
			super.keyPressed(keyCode, gameAction);
		}
	}

	/** 点中焦点行加一点 */
	public int pointerPressed(int x, int y) {
		int ret = super.pointerPressed(x, y);
		// The base class returns 4 when the tap hits the row that already had focus.
		if (ret == 4) {
			change(1);
		}
		return -1;
	}

	/** 301/381 数值已更新: 加的点数清零; 305 服务器的说明 */
	public void doEvent(int type, Object data) {
		// && binds before ||, so 301 applies only to the main role and 381 only to a cortege. add
		// must be cleared, or the new values would count the same points twice.
		if (type == 301 && role != null || type == 381 && cortege != null) {
			add = new int[4];
			// Only the type-1 waiting alert is closed, so a message alert from 305 stays visible.
			if (canvasControlListener.getShowAlertType() == 1) {
				canvasControlListener.hideAlert();
			}
		} else if (type == 305) {
			canvasControlListener.showAlert(new Alert((String) data, 11, this));
		}
	}

	public void alertSoftKeyAction(int alertType, int keyCode, int gameAction) {
		// The right key and action 12 close any alert. Actions 8 and 9 close only type-11 message
		// alerts.
		if (keyCode == getRightKey() || gameAction == 12 || alertType == 11 && (gameAction == 8 || gameAction == 9)) {
			canvasControlListener.hideAlert();
		}
	}

	public void alertSelect(int alertType, int index, Object item) {
	}

	/** 一行: 属性名, 已有点数与加上的点数; index -1 为剩余点数 */
	private class PointItem extends Item {
		final int index;

		PointItem(int index) {
			this.index = index;
			itemWidth = getBaseWidth() - 16;
			itemHeight = StringUtils.FH + Stage.rowDh * 2;
		}

		public boolean canBeSelected() {
			return index >= 0;
		}

		public void itemPaint(Graphics g, int x, int y, boolean focused) {
			g.setFont(StringUtils.font);
			int ty = y + Stage.rowDh;
			if (index < 0) {
				g.setColor(0xccb204);
				g.drawString("可分配属性点", x + 2, ty, Graphics.TOP | Graphics.LEFT);
				g.setColor(0x00ff00);
				g.drawString(String.valueOf(getFreePoint()), x + itemWidth - 2, ty, Graphics.TOP | Graphics.RIGHT);
				return;
			}
			g.setColor(0xffff00);
			// The arrows around a focused row show that left and right change its value.
			g.drawString((focused ? "< " : "  ") + NAMES[index], x + 2, ty, Graphics.TOP | Graphics.LEFT);
			String right = String.valueOf(getPoint(index));
			if (add[index] != 0) {
				// For example, 10 with add 3 shows "10 +3", and with add -2 shows "10 -2". The
				// colour is green for added, red for removed, white for unchanged.
				right += (add[index] > 0 ? " +" : " ") + add[index];
			}
			g.setColor(add[index] > 0 ? 0x00ff00 : add[index] < 0 ? 0xff5050 : 0xffffff);
			g.drawString(right + (focused ? " >" : "  "), x + itemWidth - 2, ty, Graphics.TOP | Graphics.RIGHT);
		}
	}
}
