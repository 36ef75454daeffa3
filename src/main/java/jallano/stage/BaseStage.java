package jallano.stage;

import game.Stage;
import game.menu.MenuButtonListener;

import javax.microedition.lcdui.Graphics;

import jallano.TextBoxListener;
import jallano.item.Item;

/**
 * 多数界面的基类: 标题, 页签栏(appendTab)或选择条(appendSelect), 固定区(appendSolid),
 * 可滚动的条目列表(append), 中间键弹出菜单(appendMidMenu)与软键栏.
 * setLayout 的位: 1 页签, 2 选择条, 16 固定区, 4/8 条目列表.
 * stageType 大于 0 的界面由 GameLogic 填充与驱动.
 */
public class BaseStage extends Stage implements MenuButtonListener {
	/** 帧计数(闪烁等) */
	protected int loadCount;
	/** 名称滚动的偏移 */
	protected int listCount;
	protected TextBoxListener textBoxListener;

	/** 标题; null 为无标题栏 */
	private String title;

	/**
	 * @param perStage 返回的界面
	 * @param title 标题; null 为无标题栏(对话框式子类自己绘制)
	 */
	public BaseStage(Stage perStage, String title) {
		super(perStage);
		this.title = title;
	}

	/** 选择区域, 见类说明 */
	public void setLayout(int layout) {
		throw new UnsupportedOperationException("not written yet");
	}

	/** 清空所有区域与条目, 以便重建 */
	public void initBase() {
		throw new UnsupportedOperationException("not written yet");
	}

	/** 页签栏; 左右键与 # 切换页签 */
	public void appendTab(String[] tabs) {
		throw new UnsupportedOperationException("not written yet");
	}

	/** 当前页签, 或选择条的当前格 */
	public int getTabIndex() {
		throw new UnsupportedOperationException("not written yet");
	}

	public void setTabIndex(int index) {
		throw new UnsupportedOperationException("not written yet");
	}

	/** 高 height 的横向选择条, cells 格; 由 paintSelect 绘制 */
	public void appendSelect(int height, int cells) {
		throw new UnsupportedOperationException("not written yet");
	}

	/** 页签栏/选择条在屏幕上的 y */
	public int getTabY() {
		throw new UnsupportedOperationException("not written yet");
	}

	public int getTabHeight() {
		throw new UnsupportedOperationException("not written yet");
	}

	/** 高 height 的固定(不滚动)区; 由 paintSolid 绘制 */
	public void appendSolid(int height, int flag) {
		throw new UnsupportedOperationException("not written yet");
	}

	/** 固定区在屏幕上的 y */
	public int getSolidY() {
		throw new UnsupportedOperationException("not written yet");
	}

	/** 固定区宽; 子类字段初始化时即调用 */
	public int getSolidWidth() {
		throw new UnsupportedOperationException("not written yet");
	}

	public int getSolidHeight() {
		throw new UnsupportedOperationException("not written yet");
	}

	/** 内容宽(屏宽减两侧边距) */
	public int getBaseWidth() {
		throw new UnsupportedOperationException("not written yet");
	}

	public void append(Item item) {
		throw new UnsupportedOperationException("not written yet");
	}

	public void clearItem() {
		throw new UnsupportedOperationException("not written yet");
	}

	public void deleteItem(Item item) {
		throw new UnsupportedOperationException("not written yet");
	}

	/** index 为条目序号, 不可选的条目也计数 */
	public Item getItem(int index) {
		throw new UnsupportedOperationException("not written yet");
	}

	public Item getCurrentItem() {
		throw new UnsupportedOperationException("not written yet");
	}

	public int getCurrentSelectIndex() {
		throw new UnsupportedOperationException("not written yet");
	}

	/** 焦点移到当前或其后的第一个可选条目 */
	public void findNearestNeighborDown() {
		throw new UnsupportedOperationException("not written yet");
	}

	/** 在本界面下面绘制 perStage */
	public void setShowPerStage(boolean show) {
		throw new UnsupportedOperationException("not written yet");
	}

	/** 中间键弹出菜单; 所选项经 menuButtonAction 返回 */
	public void appendMidMenu(String[] menu) {
		throw new UnsupportedOperationException("not written yet");
	}

	public void activeMenu() {
		throw new UnsupportedOperationException("not written yet");
	}

	public boolean isShowMenu() {
		throw new UnsupportedOperationException("not written yet");
	}

	public void paintMenu(Graphics g) {
		throw new UnsupportedOperationException("not written yet");
	}

	public void menuButtonAction(String label) {
		throw new UnsupportedOperationException("not written yet");
	}

	public int getStageType() {
		throw new UnsupportedOperationException("not written yet");
	}

	/** GameLogic 管理的界面类型, 0 为普通界面 */
	public void setStageType(int stageType) {
		throw new UnsupportedOperationException("not written yet");
	}

	public void StagePaint(Graphics g) {
		throw new UnsupportedOperationException("not written yet");
	}

	public void StageRun(int keyStates) {
		throw new UnsupportedOperationException("not written yet");
	}

	public void keyPressed(int keyCode, int gameAction) {
		throw new UnsupportedOperationException("not written yet");
	}

	/** 基类的按键处理(供 GameLogic 调用) */
	public void stageKeyPressed(int keyCode, int gameAction) {
		throw new UnsupportedOperationException("not written yet");
	}

	/** 返回 2 页签/格改变, 3 焦点移到别的条目, 4 点中当前条目, -1 无 */
	public int pointerPressed(int x, int y) {
		throw new UnsupportedOperationException("not written yet");
	}

	/** 基类的点击处理(供 GameLogic 调用), 返回值同 pointerPressed */
	public int stagePointerPressed(int x, int y) {
		throw new UnsupportedOperationException("not written yet");
	}

	public int pointerDragged(int x, int y, int dx, int dy) {
		throw new UnsupportedOperationException("not written yet");
	}

	public void doEvent(int type, Object data) {
		throw new UnsupportedOperationException("not written yet");
	}

	/** 界面重新成为当前界面时 */
	public void reload(int reloadId) {
		throw new UnsupportedOperationException("not written yet");
	}

	public void alertPointerPressed(int x, int y) {
		throw new UnsupportedOperationException("not written yet");
	}

	/** 绘制固定区, 原点在区域左上角 */
	public void paintSolid(Graphics g) {
		throw new UnsupportedOperationException("not written yet");
	}

	/** 绘制选择条, 原点在选择条左上角 */
	public void paintSelect(Graphics g) {
		throw new UnsupportedOperationException("not written yet");
	}

	/** 带框的真人头像 */
	public void paintRealHead(Graphics g, int x, int y, boolean framed, String realHeadId, boolean isRelive) {
		throw new UnsupportedOperationException("not written yet");
	}

	/** 金与银(图标加数字图片) */
	public void paintMoney(Graphics g, int x, int y, long gold, long silver) {
		throw new UnsupportedOperationException("not written yet");
	}

	/** 竖直滚动条 */
	public void paintScroll(Graphics g, int x, int y, int trackH, int contentH, int offset, boolean show) {
		throw new UnsupportedOperationException("not written yet");
	}

	/** 用数字图片画数 */
	public void paintNum(Graphics g, String num, int x, int y, int anchor, String style) {
		throw new UnsupportedOperationException("not written yet");
	}

	public void paintNum(Graphics g, int num, int x, int y, int anchor, String style) {
		throw new UnsupportedOperationException("not written yet");
	}

}
