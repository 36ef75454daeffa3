/*
 * Items sit in one Vector in display order and are stacked by their heights. currentIndex marks
 * the focused one and scrollY gives the pixels scrolled. Positions are recomputed from the heights
 * each time (getItemTop), so they stay correct when items grow, shrink or are removed. The y of
 * each region comes from the title height and from the layout bits set through setLayout, which
 * turn regions on or off. The public key and pointer entry points pass input to GameLogic's
 * listeners when stageType is above 0; otherwise they use stageKeyPressed and stagePointerPressed,
 * which hold the shared behaviour subclasses fall back on.
 */
package jallano.stage;

import game.KeyListener;
import game.MyLayer;
import game.Stage;
import game.menu.Menu;
import game.menu.MenuButtonListener;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import jallano.GameLogic;
import jallano.ReloadStageListener;
import jallano.TextBoxListener;
import jallano.item.Item;

import util.Resources;
import util.StringUtils;
import util.Tools;

/**
 * 多数界面的基类: 标题, 页签栏(appendTab)或选择条(appendSelect), 固定区(appendSolid),
 * 可滚动的条目列表(append), 中间键弹出菜单(appendMidMenu)与软键栏.
 * setLayout 的位: 1 页签, 2 选择条, 16 固定区, 4/8 条目列表.
 * 自上而下: 标题, 页签栏, 固定区, 选择条, 条目列表, 软键栏; 各区左边在屏幕 x=0, 宽 getBaseWidth().
 * stageType 大于 0 的界面由 GameLogic 填充与驱动: 按键与点击交给 GameLogic, 它再调 stageKeyPressed/stagePointerPressed.
 */
public class BaseStage extends Stage implements MenuButtonListener {
	/** 帧计数(闪烁等) */
	protected int loadCount;
	/** 名称滚动的偏移 */
	protected int listCount;
	/** 文字输入的接收者(切磋赌注等), 即 GameLogic */
	protected TextBoxListener textBoxListener;

	/** 标题; null 为无标题栏 */
	private String title;
	/**
	 * A bit set; see hasTab, hasSelect, getSolidHeight and hasList.
	 */
	private int layout;
	private int stageType;
	/** 在本界面下面绘制 perStage */
	private boolean showPerStage;

	private String[] tabs;
	/** 当前页签, 或选择条的当前格 */
	private int tabIndex;
	private int selectH;
	private int selectCells;
	private int solidH;

	private Vector items = new Vector(4, 4);
	/** 焦点条目的序号 */
	private int currentIndex;
	/** 条目列表向上滚过的像素 */
	private int scrollY;

	private Menu menu;

	/** GameLogic 管理的界面(UIListStage, UITabListStage)的监听者 */
	protected KeyListener keyListener;
	protected MenuButtonListener menuListener;
	protected ReloadStageListener reloadListener;

	/** 条目与区域的边距 */
	private static final int PAD = 8;

	/**
	 * @param perStage 返回的界面
	 * @param title 标题; null 为无标题栏(对话框式子类自己绘制)
	 */
	public BaseStage(Stage perStage, String title) {
		super(perStage);
		this.title = title;
		// gameLogic is a field inherited from Stage.
		textBoxListener = gameLogic;
	}

	/** 选择区域, 见类说明 */
	public void setLayout(int layout) {
		this.layout = layout;
	}

	/** 清空所有区域与条目, 以便重建 */
	public void initBase() {
		// The title, tabIndex and the menu are kept.
		layout = 0;
		tabs = null;
		selectH = 0;
		selectCells = 0;
		solidH = 0;
		clearItem();
	}

	/** 页签栏; 左右键切换页签 */
	public void appendTab(String[] tabs) {
		this.tabs = tabs;
	}

	/** 当前页签, 或选择条的当前格 */
	public int getTabIndex() {
		return tabIndex;
	}

	public void setTabIndex(int index) {
		tabIndex = index;
	}

	/** 高 height 的横向选择条, cells 格; 由 paintSelect 绘制 */
	public void appendSelect(int height, int cells) {
		selectH = height;
		selectCells = cells;
	}

	/** 页签栏/选择条在屏幕上的 y */
	public int getTabY() {
		// The select bar lies below the fixed area. A tab bar lies straight under the title.
		return hasSelect() ? getSolidY() + getSolidHeight() : getTitleHeight();
	}

	public int getTabHeight() {
		// The select height wins when both bits are set. A tab bar's height follows the font
		// height.
		return hasSelect() ? selectH : hasTab() ? StringUtils.FH + 3 * rowDh : 0;
	}

	/** 高 height 的固定(不滚动)区; 由 paintSolid 绘制 */
	public void appendSolid(int height, int flag) {
		// flag is not used. The height counts only once layout has bit 16.
		solidH = height;
	}

	/** 固定区在屏幕上的 y */
	public int getSolidY() {
		// The select bar is not included, because it lies below the fixed area.
		return getTitleHeight() + (hasTab() ? getTabHeight() : 0);
	}

	/** 固定区宽; 子类字段初始化时即调用 */
	public int getSolidWidth() {
		return getBaseWidth();
	}

	public int getSolidHeight() {
		return (layout & 16) != 0 ? solidH : 0;
	}

	/** 内容宽: 各区占满屏宽, 条目两侧各留 8 像素 */
	public int getBaseWidth() {
		return getWidth();
	}

	public void append(Item item) {
		items.addElement(item);
	}

	/** 清空条目, 焦点回到第一项, 滚回顶部 */
	public void clearItem() {
		items.removeAllElements();
		currentIndex = 0;
		scrollY = 0;
	}

	/** 删除条目; 焦点留在原位置(越界时退到末项) */
	public void deleteItem(Item item) {
		int i = items.indexOf(item);
		if (i < 0) {
			return;
		}
		items.removeElementAt(i);
		// Focus moves back one when an earlier item was removed, so the same item keeps focus. It
		// also moves back when focus would fall past the end. For example, with 5 items, focus 4
		// and item 4 removed, focus becomes 3.
		if (i < currentIndex || currentIndex >= items.size()) {
			currentIndex = Math.max(0, currentIndex - 1);
		}
		// Scrolling is clamped because the content may now be shorter.
		scrollY = Math.min(scrollY, getMaxScroll());
	}

	/** index 为条目序号, 不可选的条目也计数 */
	public Item getItem(int index) {
		return (Item) items.elementAt(index);
	}

	/** 焦点条目; 没有条目时 null */
	public Item getCurrentItem() {
		return currentIndex < items.size() ? getItem(currentIndex) : null;
	}

	public int getCurrentSelectIndex() {
		return currentIndex;
	}

	/** 焦点移到当前或其后的第一个可选条目 */
	public void findNearestNeighborDown() {
		// If no item at or after currentIndex is selectable, focus stays where it is.
		for (int i = currentIndex; i < items.size(); i++) {
			if (getItem(i).canBeSelected()) {
				currentIndex = i;
				showItem(i);
				return;
			}
		}
	}

	/** 在本界面下面绘制 perStage */
	public void setShowPerStage(boolean show) {
		showPerStage = show;
	}

	/** 中间键弹出菜单; 所选项经 menuButtonAction 返回 */
	public void appendMidMenu(String[] labels) {
		// With no labels the menu is dropped, so isShowMenu turns false and activeMenu does
		// nothing.
		if (labels == null || labels.length == 0) {
			menu = null;
			return;
		}
		menu = new Menu(this);
		menu.append(labels);
	}

	/** 打开中间键菜单(已 appendMidMenu 时) */
	public void activeMenu() {
		if (menu != null) {
			menu.setToCenter();
			menu.activeMenu();
		}
	}

	public boolean isShowMenu() {
		return menu != null && menu.isActive();
	}

	/** 菜单打开时: 压暗全屏, 画菜单 */
	public void paintMenu(Graphics g) {
		if (isShowMenu()) {
			Resources.drawBlock(g, 0, 0, getWidth(), getHeight(), "back_b");
			menu.paint(g);
		}
	}

	/** 默认交给 GameLogic 管理的界面的菜单监听者; 子类处理自己的菜单 */
	public void menuButtonAction(String label) {
		if (menuListener != null) {
			menuListener.menuButtonAction(label);
		}
	}

	public int getStageType() {
		return stageType;
	}

	/** GameLogic 管理的界面类型, 0 为普通界面 */
	public void setStageType(int stageType) {
		this.stageType = stageType;
	}

	/**
	 * 背景(或 perStage 加暗底), 标题, 页签栏, 固定区(paintSolid), 选择条(paintSelect),
	 * 条目列表与滚动条, 软键栏, 菜单.
	 */
	public void StagePaint(Graphics g) {
		// The previous stage is drawn first and then dimmed by two overlay blocks, so this stage
		// looks like a layer on top of it.
		if (showPerStage && perStage != null) {
			perStage.StagePaint(g);
			Resources.drawBlock(g, 0, 0, getWidth(), getHeight(), "back_l");
			Resources.drawBlock(g, 0, 0, getWidth(), getHeight(), "back_b");
		} else {
			g.setColor(0x3f1f14);
			g.fillRect(0, 0, getWidth(), getHeight());
		}
		g.setFont(StringUtils.font);
		if (title != null) {
			g.setColor(0x602815);
			g.fillRect(0, 0, getWidth(), getTitleHeight());
			g.setColor(0xa2623b);
			g.drawLine(0, getTitleHeight() - 1, getWidth() - 1, getTitleHeight() - 1);
			g.setColor(0xffff00);
			g.drawString(title, getWidth() / 2, (getTitleHeight() - StringUtils.FH) / 2, Graphics.TOP | Graphics.HCENTER);
		}
		if (hasTab()) {
			paintTab(g);
		}
		if (getSolidHeight() > 0) {
			// Clipping and translating let paintSolid draw from (0, 0). The clip is restored to
			// the full screen afterwards.
			g.setClip(0, getSolidY(), getSolidWidth(), getSolidHeight());
			g.translate(0, getSolidY());
			paintSolid(g);
			g.translate(0, -getSolidY());
			g.setClip(0, 0, getWidth(), getHeight());
		}
		if (hasSelect()) {
			g.setClip(0, getTabY(), getBaseWidth(), selectH);
			g.translate(0, getTabY());
			paintSelect(g);
			g.translate(0, -getTabY());
			g.setClip(0, 0, getWidth(), getHeight());
		}
		if (hasList()) {
			paintList(g);
		}
		paintKeyName(g);
		paintMenu(g);
	}

	/** 页签等宽, 当前页签亮色 */
	private void paintTab(Graphics g) {
		int y = getTitleHeight();
		int h = getTabHeight();
		int n = tabs == null ? 0 : tabs.length;
		for (int i = 0; i < n; i++) {
			// Integer division spreads the screen width so the edges meet exactly. For example,
			// width 240 with 3 tabs puts the edges at 0, 80 and 160.
			int x = getWidth() * i / n;
			int w = getWidth() * (i + 1) / n - x;
			g.setColor(i == tabIndex ? 0xa4512f : 0x602815);
			g.fillRect(x, y, w, h);
			g.setColor(0xa2623b);
			g.drawRect(x, y, w - 1, h - 1);
			g.setColor(i == tabIndex ? 0xffff00 : 0xd8b888);
			g.drawString(tabs[i], x + w / 2, y + (h - StringUtils.FH) / 2, Graphics.TOP | Graphics.HCENTER);
		}
	}

	/** 条目逐个下排; 焦点条目底下画亮条, 内容超高时画滚动条 */
	private void paintList(Graphics g) {
		int listY = getListY();
		int listH = getListHeight();
		g.setClip(0, listY, getBaseWidth(), listH);
		int top = 0;
		for (int i = 0; i < items.size(); i++) {
			Item item = getItem(i);
			int h = item.getItemHeight();
			// Items are stacked by height and shifted up by scrollY. Only those that overlap the
			// list area are painted.
			int y = listY + top - scrollY;
			if (y + h > listY && y < listY + listH) {
				// An item that cannot be selected is never drawn as focused, even at currentIndex.
				boolean focused = i == currentIndex && item.canBeSelected();
				if (focused) {
					g.setColor(0x004f82);
					g.fillRect(PAD / 2, y, getBaseWidth() - PAD, h);
					g.setColor(0xa3dbff);
					g.drawRect(PAD / 2, y, getBaseWidth() - PAD - 1, h - 1);
				}
				item.itemPaint(g, getItemX(item), y, focused);
			}
			top += h;
		}
		g.setClip(0, 0, getWidth(), getHeight());
		// After the loop, top is the full content height. The scroll bar appears only when that is
		// taller than the list.
		paintScroll(g, getBaseWidth() - 3, listY, listH, top, scrollY, top > listH);
	}

	/** 每帧: 帧计数加一 */
	public void StageRun(int keyStates) {
		loadCount++;
	}

	/** GameLogic 管理的界面交给 GameLogic, 其余按基类处理 */
	public void keyPressed(int keyCode, int gameAction) {
		// GameLogic's listener may call back into stageKeyPressed.
		if (stageType > 0 && keyListener != null) {
			keyListener.keyPressed(keyCode, gameAction);
		} else {
			stageKeyPressed(keyCode, gameAction);
		}
	}

	/**
	 * 基类的按键处理(供 GameLogic 调用): 菜单打开时菜单取键; 右软键回 perStage;
	 * 上下移焦点(滚动); 左右换页签或选择条的格; 确定/中间键打开中间键菜单.
	 */
	public void stageKeyPressed(int keyCode, int gameAction) {
		// While the menu is open it takes every key.
		if (isShowMenu()) {
			menu.menuKeyPressedAction(keyCode, gameAction);
			return;
		}
		if (keyCode == getRightKey() || gameAction == 12) {
			back();
			return;
		}
		switch (gameAction) {
		case 1:
			moveFocus(-1);
			break;
		case 6:
			moveFocus(1);
			break;
		case 2:
		case 5:
			int n = hasSelect() ? selectCells : hasTab() && tabs != null ? tabs.length : 0;
			if (n > 0) {
				// Adding n - 1 steps back with wrap-around. For example, with n = 4, left from 0
				// gives 3.
				tabIndex = (tabIndex + (gameAction == 2 ? n - 1 : 1)) % n;
			}
			break;
		case 8:
		case 11:
			activeMenu();
			break;
		}
	}

	/** 回到 perStage, 并让它重新载入 */
	private void back() {
		// The previous stage reloads so it reflects any changes made here.
		canvasControlListener.setCurrentStage(perStage);
		if (perStage instanceof BaseStage) {
			((BaseStage) perStage).reload(0);
		}
	}

	/** 返回 2 点了页签, 3 焦点移到别的条目, 4 点中当前条目, -1 无 */
	public int pointerPressed(int x, int y) {
		// GameLogic may call back into stagePointerPressed.
		if (stageType > 0 && gameLogic != null) {
			return gameLogic.pointerPressed(x, y);
		}
		return stagePointerPressed(x, y);
	}

	/** 基类的点击处理(供 GameLogic 调用), 返回值同 pointerPressed */
	public int stagePointerPressed(int x, int y) {
		if (isShowMenu()) {
			menu.menuPointPressedAction(x, y);
			return -1;
		}
		if (hasTab() && tabs != null && tabs.length > 0 && y >= getTitleHeight() && y < getTitleHeight() + getTabHeight()) {
			// The tab comes from the x position as a share of the screen width, clamped to a valid
			// index.
			tabIndex = Math.min(tabs.length - 1, Math.max(0, x * tabs.length / getWidth()));
			return 2;
		}
		int listY = getListY();
		if (!hasList() || y < listY || y >= listY + getListHeight()) {
			return -1;
		}
		// Hit-testing uses the same stacking as paintList. The item gets coordinates relative to
		// its own top-left corner.
		int top = listY - scrollY;
		for (int i = 0; i < items.size(); i++) {
			Item item = getItem(i);
			int h = item.getItemHeight();
			if (y >= top && y < top + h) {
				// A tap on an item that cannot be selected returns -1 without moving focus.
				if (!item.canBeSelected()) {
					return -1;
				}
				item.itemPointerPressed(x - getItemX(item), y - top);
				if (i == currentIndex) {
					return 4;
				}
				currentIndex = i;
				showItem(i);
				return 3;
			}
			top += h;
		}
		return -1;
	}

	/** 拖动滚动条目列表 */
	public int pointerDragged(int x, int y, int dx, int dy) {
		if (!isShowMenu() && hasList()) {
			// Dragging down (positive dy) lowers scrollY, so the content follows the finger. It is
			// clamped to [0, getMaxScroll()].
			scrollY = Math.max(0, Math.min(getMaxScroll(), scrollY - dy));
		}
		return -1;
	}

	public void doEvent(int type, Object data) {
	}

	/** 界面重新成为当前界面时; GameLogic 管理的界面交给它重建 */
	public void reload(int reloadId) {
		// With no listener, reloading does nothing.
		if (reloadListener != null) {
			reloadListener.reload();
		}
	}

	public void alertPointerPressed(int x, int y) {
	}

	/** 绘制固定区, 原点在区域左上角; 基类画底色 */
	public void paintSolid(Graphics g) {
		g.setColor(0x602815);
		g.fillRect(0, 0, getSolidWidth(), getSolidHeight());
	}

	/** 绘制选择条, 原点在选择条左上角; 基类画底色 */
	public void paintSelect(Graphics g) {
		g.setColor(0x602815);
		g.fillRect(0, 0, getBaseWidth(), selectH);
	}

	/**
	 * 真人头像: 头像画在 (x+3, y+3); framed 时加 realHeadW+6 × realHeadH+6 的框(与 HeadInfoAlert 相同),
	 * isRelive 用转生的框. 没有头像图片时画默认头像.
	 */
	public void paintRealHead(Graphics g, int x, int y, boolean framed, String realHeadId, boolean isRelive) {
		int w = GameLogic.realHeadW;
		int h = GameLogic.realHeadH;
		if (framed) {
			Image head = Resources.getMapStageImage(isRelive ? "r/role_bz_s.hf" : "r/role_b_s.hf", true);
			g.drawImage(head, x + 3, y + 3, Graphics.TOP | Graphics.LEFT);
			// One corner image is drawn four times, mirrored or rotated, into the four corners of
			// the head area.
			g.drawRegion(head, 0, 0, head.getWidth(), head.getHeight(), Sprite.TRANS_MIRROR, w + 3 + x - 1, y + 3, Graphics.TOP | Graphics.RIGHT);
			g.drawRegion(head, 0, 0, head.getWidth(), head.getHeight(), Sprite.TRANS_MIRROR_ROT180, x + 3, y + 3 + h - 1, Graphics.BOTTOM | Graphics.LEFT);
			g.drawRegion(head, 0, 0, head.getWidth(), head.getHeight(), Sprite.TRANS_ROT180, w + 3 + x - 1, y + 3 + h - 1, Graphics.BOTTOM | Graphics.RIGHT);
		}
		Image headImage = realHeadId == null ? null : Resources.getResources().getRHeadImage(realHeadId);
		if (headImage == null) {
			headImage = Resources.getResources().getRHeadImage("default");
		}
		if (headImage != null) {
			g.drawImage(headImage, x + 3, y + 3, Graphics.TOP | Graphics.LEFT);
		}
		if (!framed) {
			return;
		}
		// 四边各三层线, 两端留出角饰的位置
		int[] colors = { 0x000000, 0xf9ed9b, 0x651a01 };
		// Each edge gets three parallel lines, from outside to inside. They stop short of the
		// corners so the corner images cover the ends.
		for (int i = 0; i < colors.length; i++) {
			g.setColor(colors[i]);
			g.drawLine(x + 8, y + i, x + 6 + w - 9, y + i);
			g.drawLine(x + 8, y + 6 + h - 1 - i, x + 6 + w - 9, y + 6 + h - 1 - i);
			g.drawLine(x + i, y + 8, x + i, y + 6 + h - 9);
			g.drawLine(x + 6 + w - 1 - i, y + 8, x + 6 + w - 1 - i, y + 6 + h - 9);
		}
		// The corner ornaments are drawn last so they sit above the lines.
		Image top = Resources.getMapStageImage("r/role_r.hf");
		g.drawImage(top, x, y, Graphics.TOP | Graphics.LEFT);
		g.drawRegion(top, 0, 0, top.getWidth(), top.getHeight(), Sprite.TRANS_MIRROR, x + 6 + w, y, Graphics.TOP | Graphics.RIGHT);
		g.drawRegion(top, 0, 0, top.getWidth(), top.getHeight(), Sprite.TRANS_MIRROR_ROT180, x, y + 6 + h, Graphics.BOTTOM | Graphics.LEFT);
		g.drawRegion(top, 0, 0, top.getWidth(), top.getHeight(), Sprite.TRANS_ROT180, x + 6 + w, y + 6 + h, Graphics.BOTTOM | Graphics.RIGHT);
	}

	/**
	 * 金与银, 右端对齐 x, 顶边 y: [金图标]金数 [银图标]银数; 数字用 r/m.hf, 从右数第五位起用第二行(与背包底部相同).
	 */
	public void paintMoney(Graphics g, int x, int y, long gold, long silver) {
		Image z = Resources.getMapStageImage("r/z.hf", true);
		Image yImage = Resources.getMapStageImage("r/y.hf", true);
		// The layout is built right to left: silver digits, silver icon, a gap of 4 × zoom, gold
		// digits, gold icon. The digits, 10 × zoom high, are centred on the gold icon's height.
		// Negative values are shown as 0.
		int right = paintMoneyNum(g, x, y + (z.getHeight() - 10 * MyLayer.getZoom()) / 2, Math.max(0, silver));
		right -= yImage.getWidth() + 2;
		g.drawImage(yImage, right, y, Graphics.TOP | Graphics.LEFT);
		right = paintMoneyNum(g, right - 4 * MyLayer.getZoom(), y + (z.getHeight() - 10 * MyLayer.getZoom()) / 2, Math.max(0, gold));
		right -= z.getWidth() + 2;
		g.drawImage(z, right, y, Graphics.TOP | Graphics.LEFT);
	}

	/** 右端对齐 right 画数, 返回数的左边 */
	private int paintMoneyNum(Graphics g, int right, int y, long value) {
		Image im = Resources.getMapStageImage("r/m.hf", true);
		int w = 7 * MyLayer.getZoom();
		int h = 10 * MyLayer.getZoom();
		int[] digits = Tools.getIntArray(String.valueOf(value));
		for (int i = digits.length - 1; i >= 0; i--) {
			// digits.length - i is the digit's place counted from the right, 1 for the last digit.
			// From the fifth place on, row 1 of the strip is used; for example, in 123456 the 2
			// and the 1 come from row 1.
			int row = digits.length - i > 4 ? 1 : 0;
			g.drawRegion(im, digits[i] * w, row * h, w, h, 0, right, y, Graphics.TOP | Graphics.RIGHT);
			// Digits overlap by one pixel.
			right -= w - 1;
		}
		return right;
	}

	/**
	 * 竖直滚动条: 3 像素宽的轨道, 滑块按 offset/contentH 定位, 长度按 trackH/contentH.
	 * @param show false 时不画
	 */
	public void paintScroll(Graphics g, int x, int y, int trackH, int contentH, int offset, boolean show) {
		// With contentH at 0 or below, nothing is drawn, which also avoids dividing by zero.
		if (!show || contentH <= 0) {
			return;
		}
		g.setColor(0x511b0d);
		g.fillRect(x, y, 3, trackH);
		// For example, trackH 100, contentH 400 and offset 150 give barY 37 and barH max(3,
		// min(100, 25)) = 25. barY then stays min(37, 75) = 37.
		int barY = offset * trackH / contentH;
		int barH = Math.max(3, Math.min(trackH, trackH * trackH / contentH));
		barY = Math.min(barY, trackH - barH);
		int[] colors = { 0xc1e9cb, 0x7aae4a, 0x47602e };
		for (int i = 0; i < colors.length; i++) {
			g.setColor(colors[i]);
			g.drawLine(x + i, y + barY, x + i, y + barY + barH - 1);
		}
	}

	/**
	 * 用数字图片画数: 图片 "r/" + style + ".hf"(style 为 null 时 "r/0.hf"), 十个数字等宽横排(fh, fm 后面还有一格);
	 * '+' '-' '/' 画 r/11.hf r/12.hf r/13.hf. anchor 取 LEFT/RIGHT/HCENTER 与 TOP/BOTTOM/VCENTER.
	 */
	public void paintNum(Graphics g, String num, int x, int y, int anchor, String style) {
		Image strip = Resources.getMapStageImage("r/" + (style == null ? "0" : style) + ".hf", true);
		// Rounding to the zoom keeps each digit width a multiple of zoom. For example, a strip 140
		// wide at zoom 2 gives 140 / 2 / 10 × 2 = 14.
		int w = strip.getWidth() / MyLayer.getZoom() / 10 * MyLayer.getZoom();
		int h = strip.getHeight();
		int[] codes = Tools.getIntArray(num);
		// The total width counts every code of 0 or more, the separate symbol images included, all
		// at the digit width. Negative codes take no space.
		int total = 0;
		for (int i = 0; i < codes.length; i++) {
			if (codes[i] >= 0) {
				total += w;
			}
		}
		if ((anchor & Graphics.RIGHT) != 0) {
			x -= total;
		} else if ((anchor & Graphics.HCENTER) != 0) {
			x -= total / 2;
		}
		if ((anchor & Graphics.BOTTOM) != 0) {
			y -= h;
		} else if ((anchor & Graphics.VCENTER) != 0) {
			y -= h / 2;
		}
		for (int i = 0; i < codes.length; i++) {
			// Codes above 9 use their own image but still move x by one digit width.
			if (codes[i] > 9) {
				g.drawImage(Resources.getMapStageImage("r/" + codes[i] + ".hf", true), x, y, Graphics.TOP | Graphics.LEFT);
			} else if (codes[i] >= 0) {
				g.drawRegion(strip, codes[i] * w, 0, w, h, 0, x, y, Graphics.TOP | Graphics.LEFT);
			} else {
				continue;
			}
			x += w;
		}
	}

	public void paintNum(Graphics g, int num, int x, int y, int anchor, String style) {
		paintNum(g, String.valueOf(num), x, y, anchor, style);
	}

	private boolean hasTab() {
		return (layout & 1) != 0;
	}

	private boolean hasSelect() {
		return (layout & 2) != 0;
	}

	private boolean hasList() {
		return (layout & 12) != 0;
	}

	private int getTitleHeight() {
		// With no title, every region below moves up by the title bar's height.
		return title == null ? 0 : StringUtils.FH + 4 * rowDh;
	}

	/** 条目列表在屏幕上的 y: 上面各区之下留一点空 */
	private int getListY() {
		// The list starts rowDh below the fixed area and the select bar.
		return getSolidY() + getSolidHeight() + (hasSelect() ? selectH : 0) + rowDh;
	}

	private int getListHeight() {
		// The list ends rowDh above the soft-key bar and never gets a negative height.
		return Math.max(0, getHeight() - softKeyH - rowDh - getListY());
	}

	/** 条目左边: 居中, 但最多离左边 8 像素(窄的条目左对齐) */
	private int getItemX(Item item) {
		// For example, base width 240: an item 224 wide gets x = 8; an item 200 wide would centre
		// at 20 but is capped at 8; an item 250 wide gets 0.
		return Math.max(0, Math.min(PAD, (getBaseWidth() - item.getItemWidth()) / 2));
	}

	/** 第 index 个条目的顶边, 从列表内容的顶部算起 */
	private int getItemTop(int index) {
		int top = 0;
		for (int i = 0; i < index; i++) {
			top += getItem(i).getItemHeight();
		}
		return top;
	}

	private int getMaxScroll() {
		// This is the content height minus the list height, or 0 if the content fits.
		return Math.max(0, getItemTop(items.size()) - getListHeight());
	}

	/** 滚到第 index 个条目整个可见(比列表高时顶边对齐) */
	private void showItem(int index) {
		int top = getItemTop(index);
		int h = getItem(index).getItemHeight();
		int listH = getListHeight();
		// For example, with listH 100 and scrollY 0, an item at top 150 with height 30 gives
		// scrollY = min(150, 80) = 80. An item taller than the list is aligned by its top edge.
		if (top < scrollY) {
			scrollY = top;
		} else if (top + h > scrollY + listH) {
			scrollY = Math.min(top, top + h - listH);
		}
		scrollY = Math.max(0, Math.min(getMaxScroll(), scrollY));
	}

	/**
	 * 焦点移向 d(-1 上, 1 下)方向下一个可选条目; 它还没露出来(或没有)时先滚动三分之一屏.
	 */
	private void moveFocus(int d) {
		int next = -1;
		// This finds the nearest selectable item in direction d, skipping items that cannot be
		// selected.
		for (int i = currentIndex + d; i >= 0 && i < items.size(); i += d) {
			if (getItem(i).canBeSelected()) {
				next = i;
				break;
			}
		}
		int listH = getListHeight();
		boolean inView = false;
		if (next >= 0) {
			int top = getItemTop(next);
			// Going down, the item is in view once its top is above the bottom of the view. Going
			// up, it is in view once its bottom is below the top of the view.
			inView = d > 0 ? top < scrollY + listH : top + getItem(next).getItemHeight() > scrollY;
		}
		int step = Math.max(1, listH / 3);
		// If the next item is out of view, the list scrolls by a third of its height instead of
		// jumping, so long non-selectable text can be read. For example, a list 90 high scrolls 30
		// per press.
		if (inView) {
			currentIndex = next;
			showItem(next);
		} else if (d > 0 && scrollY < getMaxScroll()) {
			scrollY = Math.min(getMaxScroll(), scrollY + step);
		} else if (d < 0 && scrollY > 0) {
			scrollY = Math.max(0, scrollY - step);
		} else if (next >= 0) {
			// At the scroll limit, focus jumps to the next item anyway, and showItem brings it
			// into view.
			currentIndex = next;
			showItem(next);
		}
	}
}
