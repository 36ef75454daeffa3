package jallano.fight;

import javax.microedition.lcdui.Graphics;

/**
 * 战斗中右侧滑入的选择列表(技能/物品/副将), FightStage 的 item 字段.
 * 实现: jallano.item.FightItem, jallano.stage.FightGoodsStage.
 * WIN_W/WIN_H 为列表窗口的宽高; FightStage 在 item 可能为 null 时也读它们, 故为静态.
 */
public abstract class SelectMenu {
	/** 列表窗口宽(值由实现确定) */
	public static int WIN_W;
	/** 列表窗口高(值由实现确定) */
	public static int WIN_H;

	/** 在窗口左上角 (x, y) 处绘制 */
	public abstract void itemPaint(Graphics g, int x, int y);

	/** 窗口内坐标的点击; 返回 0 表示确认当前项 */
	public abstract int point(int x, int y);

	/** 拖动(滚动列表); 返回值调用者不用 */
	public abstract int pointerDragged(int x0, int y0, int x1, int y1);

	/** 热键 1~8 选中第 n 项; 返回 true 表示选中可用项, 直接确认 */
	public abstract boolean setSelectIndex(int n);

	/** 当前项的 id, 0 = 无可用项 */
	public abstract int getSelectId();

	/** 当前项的名称 */
	public abstract String getSelectName();

	public abstract void up();

	public abstract void down();

	public abstract void left();

	public abstract void right();
}
