package jallano.fight;

import game.MyLayer;
import game.Stage;

import javax.microedition.lcdui.Graphics;

import util.Resources;
import util.StringUtils;

/**
 * 战斗中右侧滑入的选择列表(技能/物品/副将), FightStage 的 item 字段.
 * 实现: jallano.item.FightItem, jallano.stage.FightGoodsStage.
 * WIN_W/WIN_H 为列表窗口的宽高; FightStage 在 item 可能为 null 时也读它们, 故为静态.
 * 这里放列表的共用部分: 当前项、滚动、翻页、点击与拖动, 以及窗口的画法(上面一页行, 下面当前项的说明);
 * 实现只给出行数、每行的 id、名称、说明, 以及行内画什么.
 */
public abstract class SelectMenu {
	/** 列表窗口宽(值由实现确定) */
	public static int WIN_W;
	/** 列表窗口高(值由实现确定) */
	public static int WIN_H;

	/** 一页的行数 */
	protected static final int PAGE_ROWS = 5;
	/** 说明区的行数 */
	protected static final int DESC_LINES = 3;

	/** 当前项 */
	protected int selectIndex;
	/** 一页的第一行 */
	protected int topIndex;
	protected int rowH;
	protected int pad;
	/** 拖动还没凑满一行的位移 */
	private int dragDy;

	/** 窗口宽 w(未放大), 行高至少 minRowH(未放大) */
	protected SelectMenu(int w, int minRowH) {
		int zoom = MyLayer.getZoom();
		pad = 4 * zoom;
		rowH = Math.max(StringUtils.FH, minRowH * zoom) + 2 * zoom;
		WIN_W = w * zoom;
		WIN_H = pad * 3 + PAGE_ROWS * rowH + DESC_LINES * StringUtils.FH;
	}

	/** 行数 */
	protected abstract int size();

	/** 第 i 行的 id */
	protected abstract int idAt(int i);

	/** 第 i 行的名称 */
	protected abstract String nameAt(int i);

	/** 第 i 行的说明, 可为 null; 换行符分行 */
	protected abstract String descAt(int i);

	/** 在 (x, y) 画第 i 行(行宽 w, 行高 rowH) */
	protected abstract void paintRow(Graphics g, int i, int x, int y, int w, boolean selected);

	/** 在窗口左上角 (x, y) 处绘制 */
	public void itemPaint(Graphics g, int x, int y) {
		// 文字超出窗口的部分不画
		g.setClip(x, y, WIN_W, WIN_H);
		Resources.drawBlock(g, x, y, WIN_W, WIN_H, "back_l");
		g.setColor(0x8a6a3a);
		g.drawRect(x, y, WIN_W - 1, WIN_H - 1);
		g.setFont(StringUtils.font);
		int rowW = WIN_W - pad * 2;
		if (size() == 0) {
			g.setColor(0xd6d6d6);
			g.drawString("无可选项", x + pad, y + pad, Graphics.TOP | Graphics.LEFT);
		}
		for (int r = 0; r < PAGE_ROWS && topIndex + r < size(); r++) {
			int i = topIndex + r;
			int ry = y + pad + r * rowH;
			if (i == selectIndex) {
				Resources.drawBlock(g, x + pad, ry, rowW, rowH, "unselect_on");
			}
			paintRow(g, i, x + pad, ry, rowW, i == selectIndex);
		}
		// 滚动条: 行数超过一页时在右边画出当前页的位置
		if (size() > PAGE_ROWS) {
			int barH = PAGE_ROWS * rowH;
			g.setColor(0x511b0d);
			g.fillRect(x + WIN_W - pad + 1, y + pad, pad - 2, barH);
			g.setColor(0xffff00);
			g.fillRect(x + WIN_W - pad + 1, y + pad + barH * topIndex / size(), pad - 2, barH * PAGE_ROWS / size());
		}
		int dy = y + pad * 2 + PAGE_ROWS * rowH;
		g.setColor(0x8a6a3a);
		g.drawLine(x + pad, dy - pad / 2, x + WIN_W - pad, dy - pad / 2);
		if (selectIndex < size()) {
			String desc = descAt(selectIndex);
			if (desc != null) {
				String[] lines = StringUtils.split(desc + StringUtils.strret, String.valueOf(StringUtils.strret));
				g.setColor(0xffffff);
				for (int i = 0; i < lines.length && i < DESC_LINES; i++) {
					g.drawString(lines[i], x + pad, dy + i * StringUtils.FH, Graphics.TOP | Graphics.LEFT);
				}
			}
		}
		g.setClip(0, 0, Stage.getWidth(), Stage.getHeight());
	}

	/** 窗口内坐标的点击: 点到当前项返回 0(确认), 点到别的行则选中它返回 1, 其余 -1 */
	public int point(int x, int y) {
		if (x < pad || x > WIN_W - pad || y < pad) {
			return -1;
		}
		int r = (y - pad) / rowH;
		if (r >= PAGE_ROWS || topIndex + r >= size()) {
			return -1;
		}
		if (topIndex + r == selectIndex) {
			return 0;
		}
		selectIndex = topIndex + r;
		return 1;
	}

	/** 拖动(滚动列表, dy 为这次的位移): 每满一行滚一行; 返回值调用者不用 */
	public int pointerDragged(int x, int y, int dx, int dy) {
		dragDy += dy;
		while (dragDy >= rowH) {
			dragDy -= rowH;
			scrollTo(topIndex - 1);
		}
		while (dragDy <= -rowH) {
			dragDy += rowH;
			scrollTo(topIndex + 1);
		}
		return topIndex;
	}

	/** 一页从 top 开始, 当前项跟着留在页内 */
	private void scrollTo(int top) {
		if (top > size() - PAGE_ROWS)
			top = size() - PAGE_ROWS;
		if (top < 0)
			top = 0;
		topIndex = top;
		if (selectIndex < topIndex)
			selectIndex = topIndex;
		if (selectIndex > topIndex + PAGE_ROWS - 1)
			selectIndex = topIndex + PAGE_ROWS - 1;
	}

	/** 选中第 i 项, 翻页让它可见 */
	protected void select(int i) {
		selectIndex = i;
		if (selectIndex < topIndex)
			topIndex = selectIndex;
		if (selectIndex > topIndex + PAGE_ROWS - 1)
			topIndex = selectIndex - PAGE_ROWS + 1;
	}

	/** 热键 1~8 选中第 n 项; 返回 true 表示选中可用项, 直接确认 */
	public boolean setSelectIndex(int n) {
		if (n < 1 || n > size()) {
			return false;
		}
		select(n - 1);
		return getSelectId() != 0;
	}

	/** 当前项的 id, 0 = 无可用项 */
	public int getSelectId() {
		if (selectIndex >= size()) {
			return 0;
		}
		return idAt(selectIndex);
	}

	/** 当前项的名称 */
	public String getSelectName() {
		if (selectIndex >= size()) {
			return "";
		}
		return nameAt(selectIndex);
	}

	/** 上一项(到顶回到最后一项) */
	public void up() {
		if (size() > 0)
			select(selectIndex > 0 ? selectIndex - 1 : size() - 1);
	}

	/** 下一项(到底回到第一项) */
	public void down() {
		if (size() > 0)
			select(selectIndex < size() - 1 ? selectIndex + 1 : 0);
	}

	/** 上一页 */
	public void left() {
		if (size() > 0)
			select(Math.max(0, selectIndex - PAGE_ROWS));
	}

	/** 下一页 */
	public void right() {
		if (size() > 0)
			select(Math.min(size() - 1, selectIndex + PAGE_ROWS));
	}
}
