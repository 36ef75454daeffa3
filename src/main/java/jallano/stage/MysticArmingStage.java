/*
 * Shows a row of six set-equipment slots with a detail paragraph for the selected one, and lets
 * the player act on it. The constructor builds the layout, shows a loading alert and sends request
 * 51000 with orderContent; the list arrives through doEvent, and the tab index picks the current
 * entry. A left key or confirm press opens confirmation alert 19, whose accept sends request
 * 51001. A matching 51001 reply sets that entry's operation type to 0, which clears the left key.
 */
package jallano.stage;

import game.Alert;
import game.AlertSoftKeyListener;
import game.MyLayer;
import game.Stage;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import jallano.GameInfo;
import jallano.GameLogic;
import jallano.item.Paragraph;
import jallano.obj.Arming;

import util.HashList;
import util.Resources;
import util.StringUtils;
import util.Tools;

/*
 * 神秘套装
 */
public class MysticArmingStage extends BaseStage implements AlertSoftKeyListener{

	private Paragraph mainParagraph; // 套装信息
	private HashList armingList; // 当前列表
	/**
	 * rectW and rectH size one slot; dw is the gap between slots and dh the vertical margin, both
	 * scaled by the zoom factor.
	 */
	private int rectW = Stage.iconRectEdgeWidth, rectH = Stage.iconRectEdgeHeight, dw = 10 * MyLayer.getZoom(), dh = 12 * MyLayer.getZoom();
	private int rectX;
	private int selectH;
	private String[] menuStr = {"出摊","修改摊名","打包出售"}; // 菜单
	private String loadingStr = "获取信息中，请稍候";
	private String[] operationName = {"购买","升级","兑换"};
	private String orderContent; // 操作指令
	public MysticArmingStage(Stage stage, String coverStr, String orderContent) {
		super(stage, coverStr);
		this.orderContent = orderContent;
		// init runs before the request so the header and select row exist before the loading alert
		// shows; changeKey then finds no list and clears the left key.
		init(null);
		getNoticeList();
		changeKey();
	}

	// 改变键值
	private void changeKey() {
		// Operation types 1 to 3 index operationName; 0 means no action and leaves the left key
		// blank.
		if(getCurrentArming() != null && getCurrentArming().getOperationType() > 0) {
			super.setLeftKeyName(operationName[getCurrentArming().getOperationType() - 1]);
		}else {
			super.setLeftKeyName(null);
		}
		super.setRightKeyName("返回");
	}

	private Arming getCurrentArming() {
		// The tab index is used directly as the list index, so the current entry is the slot
		// highlighted in the row.
		return armingList == null || armingList.size() == 0 ? null : (Arming) armingList.elementAt(super.getTabIndex());
	}

	private void getNoticeList() {
		super.clearItem();
		canvasControlListener.showAlert(new Alert(loadingStr, 1, MysticArmingStage.this));
		GameLogic.getRequestListener().sendContent(51000, orderContent);
	}

	private void init(String coverStr) {
		String cover = coverStr == null ? "套装信息" : coverStr;
		// Order content "105" overrides any cover text, including one passed in later through
		// event 50999.
		if(orderContent.equals("105")) cover = "选择要兑换的装备";
		super.initBase();
		super.setLayout(26);
		mainParagraph = new Paragraph(getBaseWidth() - 16, cover, Graphics.HCENTER, false);
		super.appendSolid(mainParagraph.getItemHeight() + 16, 1);
		// Centres six slots and five gaps. For example, a base width of 240, rectW 24 and dw 10
		// give (240 - 144 - 50) / 2 = 23.
		rectX = (getBaseWidth() - 6 * rectW - 5 * dw) / 2;
		// Adds dh above and below the slot; rectH 24 and dh 12 give 48.
		selectH = rectH + 2 * dh;
		super.appendSelect(selectH, 6);
	}

	private void initDetail() {
		super.clearItem();
		if(getCurrentArming() == null) return;
		super.append(
				new Paragraph(
						getBaseWidth() - 16,
						GameInfo.getCurrentObjectSGDetailSI(getCurrentArming(),true, false),
						Graphics.HCENTER, false));
	}

	private int pointIndex(int x, int y) {
		// Hit-tests the same slot rectangles paintSelect draws. With rectX 23, x = 60 falls in
		// slot 1 (57 to 81) and returns 1; points in a gap return -1.
		if(y > super.getTabY() + dh && y < super.getTabY() + dh+ rectH) {
			for(int i = 0; i < 6; i ++) {
				if(x > rectX + (rectW + dw) * i && x< rectX + (rectW + dw) * i + rectW) {
					return i;
				}
			}
		}
		return -1;
	}
	
	public void alertSelect(int alertId, int index, Object o) {
	}

	public void alertSoftKeyAction(int alertId, int type, int softKey) {
		// Java groups the first two tests, so softKey 9 passes the first part for any alert id; an
		// entry with a nonzero operation type is still required.
		if((alertId == 19 && type == BaseStage.getLeftKey() || softKey == 9) && getCurrentArming() != null
				&& getCurrentArming().getOperationType() > 0) { // 购买/升级/兑换
			canvasControlListener.showAlert(new Alert(operationName[getCurrentArming().getOperationType() - 1] + "[c=00ff00]" + getCurrentArming().getName() + "[/c]中，请稍候",
					1, MysticArmingStage.this));
			// Fields are operation type, level, id and per-level id, separated by the `B1!
			// delimiter.
			GameLogic.getRequestListener().sendContent(51001,new StringBuilder().append(getCurrentArming().getOperationType()).append("`B1!").append(getCurrentArming().getLevel()).append("`B1!").append(getCurrentArming().getId()).append("`B1!").append(getCurrentArming().getPerLvlId()).toString());
		}
	}
	
	public void doEvent(int type, Object o) {
		if(type == 51000) {
			if(o == null) {
				canvasControlListener.showAlert(new Alert("获取神秘套装信息失败，请重试",
						11, MysticArmingStage.this));
			}else {
				armingList = (HashList) o;
				// A type 11 alert (such as the failure message) is left on screen; otherwise the
				// loading alert is dismissed.
				if(canvasControlListener.getShowAlertType() != 11)
					canvasControlListener.hideAlert();
				changeKey();
				initDetail();
			}
		}else if(type == 50999) {
			init((String)o);
		}else if(type == 51001) {
			int id = Tools.getInt((String) o);
			// The reply is parsed as an id; 0 or an id that is not the selected entry's leaves the
			// keys unchanged.
			if(id != 0 && getCurrentArming().getId() == id) {
				getCurrentArming().setOperationType(0);
				changeKey();
			}
		}
	}

	public void keyPressed(int keyCode, int type) {
		super.keyPressed(keyCode, type);
		// The base stage has already moved the tab, so the detail and key labels are rebuilt for
		// the new slot.
		if(type == 2 || type == 5) { // 左|右
			initDetail();
			changeKey();
		}else if(keyCode == BaseStage.getLeftKey() || type == 9) { // 购买/升级/兑换
			if(getCurrentArming() == null || getCurrentArming().getOperationType() == 0) return;
			StringBuffer buff = new StringBuffer();
			// Order "105" asks to convert the item using the operation name; other orders quote
			// the price. Both raise alert 19, which alertSoftKeyAction answers.
			if(orderContent.equals("105")) {
				buff.append("您确定要将");
				buff.append("[c=00ff00]"+getCurrentArming().getName()+"[/c]");
				buff.append(operationName[getCurrentArming().getOperationType()-1] + "成宝石么？");
			}else {
				buff.append("您确定要花费");
				buff.append("[i=3]r/z.hf[/i]");
				buff.append("[n=9]"+getCurrentArming().getPrice()+"[/n]，");
				buff.append(operationName[getCurrentArming().getOperationType()-1]);
				buff.append("[c=00ff00]"+getCurrentArming().getName()+"[/c]么？");
			}
			Alert alert = new Alert(buff.toString(), 19, MysticArmingStage.this);
			canvasControlListener.showAlert(alert);
		}
	}

	public void paintSelect(Graphics g) {
		g.setColor(0x602815);
		g.fillRect(0, 3, getBaseWidth() + 0, super.getTabHeight() - 3);
		g.setColor(0x511b0d);
		g.drawLine(0, 0, getBaseWidth() + 0 - 1, 0);
		g.setColor(0xecff51);
		g.drawLine(0, 1, getBaseWidth() + 0 - 1, 1);
		g.setColor(0x511b0d);
		g.drawLine(0, 2, getBaseWidth() + 0 - 1, 2);
		for(int i = 0; i < 6; i ++) {
			g.setColor(0x818181);
			g.drawRect(rectX + (rectW + dw) * i, dh, rectW - 1, rectH - 1);
			// 当前选中
			if(super.getTabIndex() == i) {
				g.setColor(0xffff00);
				g.drawRect(rectX + (rectW + dw) * i - 1, dh - 1, rectW - 1 + 2, rectH - 1 + 2);
				g.drawRect(rectX + (rectW + dw) * i - 2, dh - 2, rectW - 1 + 4, rectH - 1 + 4);
			}
		}
		// 画三角在头像下面
		g.setColor(0xffff00);
		// Draws a small upward triangle whose tip sits at selectH - 5 and whose base lies on
		// selectH, centred under the selected slot.
		g.fillTriangle(rectX + (rectW + dw) * super.getTabIndex() +rectW / 2 - 5, selectH - 8 + 8, rectX + (rectW + dw) * super.getTabIndex() + rectW / 2 - 5 + 5, selectH - 8 + 3, 
				rectX + (rectW + dw) * super.getTabIndex() + rectW / 2 - 5 + 10, selectH - 8 + 8);
		// 画头像
		if(armingList == null || armingList.size() == 0)return;
		// Reads the first six list entries, so a non-empty list must hold at least six.
		for(int i = 0; i < 6; i ++) {
			Arming arming = (Arming)armingList.elementAt(i);
			int index = StringUtils.iconIndex(StringUtils.iconName, arming.getPic());
			Image armingImage = Resources.getMapStageImage("icon/t.hf");
			// Picks a 20-pixel background tile from a three-column sheet; base_id 5 gives column
			// 1, row 1, that is source (20, 20) at zoom 1. Anchor 20 is TOP|LEFT.
			g.drawRegion(armingImage, 20 * ((arming.getBase_id()-1)%3) * MyLayer.getZoom() , 20 * ((arming.getBase_id()-1)/3)*MyLayer.getZoom(),
					20 * MyLayer.getZoom(), 20 * MyLayer.getZoom(), 0, rectX + (rectW + dw) * i + 1, dh + 1, 20);
			if(index == -1) {
				g.drawImage(Resources.getIconImage(arming.getPic()), rectX + (rectW + dw) * i + 1, dh + 1, 20);
			}else {
				Image iconImage = Resources.getMapStageImage("icon/icon.hf");
				// The icon sheet has ten 18 by 20 cells per row; index 23 gives column 3, row 2,
				// source (54, 40) at zoom 1.
				g.drawRegion(iconImage, 18 * (index % 10) * MyLayer.getZoom(), 20 * (index / 10) * MyLayer.getZoom(),
						18 * MyLayer.getZoom(), 20 * MyLayer.getZoom(), 0, rectX + (rectW + dw) * i + 1, dh + 1, 20);
			}
		}
	}
	
	public void paintSolid(Graphics g) {
		super.paintSolid(g);
		mainParagraph.itemPaint(g, 8, 8, false);
	}
	
	public int pointerPressed(int x, int y) {
		if(super.isShowMenu()) {
			super.pointerPressed(x, y);
		}else {
			int i = super.pointerPressed(x, y);
			// A base result of 4 is treated as a left softkey press.
			if(i == 4) { // 左软键
				keyPressed(BaseStage.getLeftKey(), 0);
			}
			i = pointIndex(x, y);
			if(i != -1) {
				// Tapping the slot already selected forwards a type 8 press; tapping another slot
				// selects it and refreshes the detail and keys.
				if(i == super.getTabIndex())
				keyPressed(0, 8);
				else {
					super.setTabIndex(i);
					initDetail();
					changeKey();
				}
			}
		}
		return -1;
	}
	
}
