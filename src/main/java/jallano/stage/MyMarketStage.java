/*
 * Shows a stall as a name strip, a row of five cells and the selected cell's goods, either for the
 * player's own stall or for someone else's. The Market arrives through doEvent and init rebuilds
 * every area from it. Until it arrives, market is null and every cell reads as empty. The select
 * area's tab index is the selected cell, shared by key and pointer handling, painting, initDetail
 * and buy. Own stalls send 873, 876 or 877 from the menu. Other stalls buy through 892 via an
 * OpStage.
 */
package jallano.stage;

import game.Alert;
import game.AlertSoftKeyListener;
import game.MyLayer;
import game.Stage;

import javax.microedition.lcdui.Graphics;

import jallano.GameLogic;
import jallano.item.ImageItem;
import jallano.item.Paragraph;
import jallano.item.SellParagraphItem;
import jallano.obj.Market;

import util.StringUtils;

/**
 * 我的摊位: 接收事件 875(Market), 摊位操作. 别人的摊位(mine 为假)接收 871.
 * 上面固定区为摊名(打包出售时加总价), 下面一排 5 格为摊位的格子(左右键选格), 最下为所选格的物品.
 * 自己的摊位有中间键菜单: 出摊(873, 回复 873 文字), 修改摊名(876), 打包出售(877 总价, 0 为按单价出售);
 * 改名与打包的回复为新的 875. 别人的摊位中间键购买所选格的货品(892): 按单价时选数量, 打包出售时输入总价确认.
 */
public class MyMarketStage extends BaseStage implements AlertSoftKeyListener {
	/**
	 * menuButtonAction compares labels against this same array, so the menu and its dispatch stay
	 * in step.
	 */
	private static final String[] MENU = { "出摊", "修改摊名", "打包出售" };
	/** 格数 */
	private static final int CELLS = 5;

	private boolean mine;
	private Market market;
	private Paragraph nameParagraph;
	/** 各格的图 */
	private ImageItem[] cellImages = new ImageItem[CELLS];
	/**
	 * Cell size comes from the stage's icon rectangle. dw is the gap between cells and dh is the
	 * row's top margin, both scaled by the zoom.
	 */
	private int rectW = Stage.iconRectEdgeWidth, rectH = Stage.iconRectEdgeHeight, dw = 10 * MyLayer.getZoom(), dh = 12 * MyLayer.getZoom();
	/**
	 * This is the left edge of the centred row. It is set in init and reused by the pointer hit
	 * test and paintSelect.
	 */
	private int rectX;

	public MyMarketStage(Stage perStage, boolean mine) {
		super(perStage, mine ? "我的摊位" : "摊位");
		this.mine = mine;
		super.setRightKeyName("返回");
		if (mine) {
			super.appendMidMenu(MENU);
			super.setMiddleKeyName(StringUtils.menu_9);
		} else {
			super.setMiddleKeyName("购买");
		}
		init();
	}

	/** 按 market 重建各区; market 为 null 时只有提示 */
	private void init() {
		// initBase resets the layout, so init can run again each time a new Market arrives.
		super.initBase();
		super.setLayout(26);
		StringBuffer sb = new StringBuffer();
		if (market == null) {
			sb.append("[c=999999]摊位信息获取中[/c]");
		} else {
			sb.append("[c=ffff00]").append(market.getMarketName()).append("[/c]");
			// The package total is shown only when it is positive. Zero means the goods are sold
			// at unit prices.
			if (market.getAllPrice() > 0) {
				sb.append(StringUtils.strret).append(" [c=ccb204]打包出售：[/c][i=3]r/y.hf[/i][n=9]").append(market.getAllPrice()).append("[/n]");
			}
		}
		nameParagraph = new Paragraph(getBaseWidth() - 16, sb.toString(), 1, false);
		super.appendSolid(nameParagraph.getItemHeight() + 16, 1);
		// Centres five cells with four gaps. For example, with base width 240, rectW 30 and dw 10:
		// (240 - 150 - 40) / 2 = 25.
		rectX = (getBaseWidth() - CELLS * rectW - (CELLS - 1) * dw) / 2;
		super.appendSelect(rectH + 2 * dh, CELLS);
		for (int i = 0; i < CELLS; i++) {
			SellParagraphItem item = getCell(i);
			// Type 3 items use getPic as the full image path. Other types are looked up as
			// icon/<pic>.hf, and cells without a picture get no image.
			cellImages[i] = item == null || item.getPic() == null ? null
					: new ImageItem(item.getType() == 3 ? item.getPic() : "icon/" + item.getPic() + ".hf", false);
		}
		initDetail();
	}

	/** 第 i 格的物品, 空格为 null */
	SellParagraphItem getCell(int i) {
		if (market == null || market.getSellPG() == null) {
			return null;
		}
		// The sell array is indexed directly with the tab index 0 to 4, so it must hold at least
		// CELLS entries.
		return market.getSellPG()[i];
	}

	/** 所选格的说明 */
	private void initDetail() {
		super.clearItem();
		SellParagraphItem item = getCell(getTabIndex());
		if (item == null) {
			super.append(new Paragraph(getBaseWidth() - 16, "[c=999999]<空格子>[/c]", 1, false));
		} else {
			super.append(item);
		}
	}

	public void keyPressed(int keyCode, int gameAction) {
		// On another player's stall, gameActions 8 and 11 buy at once and never reach the base
		// class.
		if (!mine && (gameAction == 8 || gameAction == 11)) {
			buy();
			return;
		}
		super.keyPressed(keyCode, gameAction);
		// After the base class moves the tab, gameActions 2 and 5 refresh the detail. While the
		// menu is open, the keys belong to the menu.
		if (!isShowMenu() && (gameAction == 2 || gameAction == 5)) {
			initDetail();
		}
	}

	/** 点格子选格; 其余交给基类 */
	public int pointerPressed(int x, int y) {
		// Hit testing uses the band from dh to dh + rectH below getTabY and the same x formula as
		// paintSelect. Taps in the gaps fall through to the base class.
		if (!isShowMenu() && y > getTabY() + dh && y < getTabY() + dh + rectH) {
			for (int i = 0; i < CELLS; i++) {
				if (x > rectX + (rectW + dw) * i && x < rectX + (rectW + dw) * i + rectW) {
					setTabIndex(i);
					initDetail();
					return -1;
				}
			}
		}
		super.pointerPressed(x, y);
		return -1;
	}

	public void menuButtonAction(String label) {
		if (label.equals(MENU[0])) {
			canvasControlListener.showAlert(new Alert("出摊中，请稍候", 1, this));
			GameLogic.getRequestListener().sendContent(873, "0");
		} else if (label.equals(MENU[1])) {
			canvasControlListener.setCurrentStage(new OpStage(this, "输入新的摊位名称", 876,
					market == null ? null : market.getMarketName(), 1, 8, null));
		} else if (label.equals(MENU[2])) {
			canvasControlListener.setCurrentStage(new OpStage(this, "输入打包出售的总价(0为按单价出售)", 877, "总价",
					market == null ? 0 : market.getAllPrice(), 0, 99999999, 8, 0));
		}
	}

	/** 买所选格的货品: 内容为摊主 id 与货品 id */
	private void buy() {
		SellParagraphItem item = getCell(getTabIndex());
		if (item == null) {
			return;
		}
		// The content is the seller id and the goods id, joined by "`B1!".
		String content = market.getUserId() + "`B1!" + item.getId();
		// With a package price, the default, lowest and highest amounts are all that total, so the
		// buyer can only confirm the exact sum. Otherwise a count picker limited by item.getNum
		// opens at the unit price.
		if (market.getAllPrice() > 0) {
			canvasControlListener.setCurrentStage(new OpStage(this, "打包购买[c=ffff00]" + market.getMarketName() + "[/c]，输入总价确认", 892, "银两",
					market.getAllPrice(), market.getAllPrice(), market.getAllPrice(), 8, 1, content));
		} else {
			canvasControlListener.setCurrentStage(new OpStage(this, item.getContent(), "个", 892, item.getNum(), content, item.getPrice(), 1));
		}
	}

	/** 875/871 摊位(null 为没有摊位); 873 出摊的结果 */
	public void doEvent(int type, Object data) {
		// The own stall accepts only 875 and another's accepts only 871, so each instance ignores
		// the other kind.
		if (type == (mine ? 875 : 871)) {
			// Brings this stage back to the front, because the 876 and 877 replies arrive while an
			// OpStage is showing.
			canvasControlListener.setCurrentStage(this);
			// An info alert (type 11) already up is left for the player to close. Any other alert,
			// such as the waiting one, is dropped.
			if (canvasControlListener.getShowAlertType() != 11) {
				canvasControlListener.hideAlert();
			}
			if (data == null) {
				canvasControlListener.showAlert(new Alert("无法获取摊位信息", 11, this));
				return;
			}
			market = (Market) data;
			init();
		} else if (type == 873) {
			canvasControlListener.showAlert(new Alert((String) data, 11, this));
		}
	}

	public void paintSolid(Graphics g) {
		super.paintSolid(g);
		nameParagraph.itemPaint(g, 8, 8, false);
	}

	/** 5 格, 所选格加黄框; 格内为物品图 */
	public void paintSelect(Graphics g) {
		super.paintSelect(g);
		for (int i = 0; i < CELLS; i++) {
			int x = rectX + (rectW + dw) * i;
			g.setColor(0x818181);
			// Coordinates are relative to the select area, so the row is drawn at y = dh.
			g.drawRect(x, dh, rectW - 1, rectH - 1);
			if (getTabIndex() == i) {
				g.setColor(0xffff00);
				// Two rectangles, one and two pixels outside the cell, make a two-pixel yellow
				// frame.
				g.drawRect(x - 1, dh - 1, rectW + 1, rectH + 1);
				g.drawRect(x - 2, dh - 2, rectW + 3, rectH + 3);
			}
			if (cellImages[i] != null) {
				cellImages[i].itemPaint(g, x + (rectW - cellImages[i].getItemWidth()) / 2, dh + (rectH - cellImages[i].getItemHeight()) / 2, false);
			}
		}
	}

	public void alertSoftKeyAction(int alertType, int keyCode, int gameAction) {
		// The right key or gameAction 12 closes any alert. gameActions 8 and 9 close only info
		// alerts (type 11).
		if (keyCode == getRightKey() || gameAction == 12 || alertType == 11 && (gameAction == 8 || gameAction == 9)) {
			canvasControlListener.hideAlert();
		}
	}

	public void alertSelect(int alertType, int index, Object item) {
	}
}
