/*
 * Keeps a scrollable grid of cells drawn in a stage's fixed area, tracking its position, column
 * count, visible row count, selected index and first visible row (beginLine). layoutSolid fits an
 * optional description, the grid, a detail paragraph and the bag footer into that area, then calls
 * layout. layout derives the column count from the width and calls setList, which clamps the
 * selection and scrolls through showSelected. Key and pointer handlers change selected and call
 * showSelected again, so beginLine always keeps the selected row on screen. paint passes this
 * state to the stage's paintRect and paintScroll, and static helpers draw a lone cell and build
 * item text.
 */
package jallano.stage;

import game.MyLayer;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import jallano.GameInfo;
import jallano.item.Paragraph;
import jallano.obj.Arming;
import jallano.obj.ObjectSG;

import util.HashList;
import util.Resources;
import util.StringUtils;

/**
 * 格子界面(RectBaseStage 的子类)的格子: 位置, 列数, 可见行数, 当前格与首行;
 * 方向键移动当前格, 点击选格, 用 RectBaseStage.paintRect 画出. 坐标在固定区内.
 */
final class RectGrid {
	/**
	 * Supplies the cell sizes, gaps, row-number width, footer height and the painting helpers that
	 * every layout and paint step uses.
	 */
	private final RectBaseStage stage;
	/** 格子里的东西; null 为空 */
	HashList list;
	/** RectBaseStage.GOODS_RECT 等 */
	int type;
	/**
	 * cols and rows start at 1 so the divisions by cols in showSelected and keyPressed still work
	 * if setList runs before layout.
	 */
	int x, y, cols = 1, rows = 1;
	/** 当前格, 首行 */
	int selected, beginLine;

	RectGrid(RectBaseStage stage, HashList list, int type) {
		this.stage = stage;
		this.list = list;
		this.type = type;
	}

	/** 顶部的说明, 格子下面的简介; 可为 null */
	private Paragraph descParagraph, detailParagraph;
	/** 说明与简介的顶边 */
	private int descY, detailY;

	/**
	 * 排满固定区: 顶部说明 desc(可为 null), 格子(至多 5 行), 简介, 底部的负重与金银(paintMyBag).
	 * 固定区须已 appendSolid.
	 */
	void layoutSolid(String desc) {
		layoutSolid(desc, 0);
	}

	/** 同上, 顶部先留出 reserved 像素(身上的装备等) */
	void layoutSolid(String desc, int reserved) {
		int z = MyLayer.getZoom();
		int w = stage.getSolidWidth();
		int top = 4 * z + reserved;
		// The paragraph is w - 16 wide and paintSolid draws it at x 8, which leaves 8 pixels on
		// each side.
		descParagraph = desc == null ? null : new Paragraph(w - 16, desc, 1, false);
		descY = top;
		if (descParagraph != null) {
			top += descParagraph.getItemHeight() + 4 * z;
		}
		int left = stage.rowNumW + 6 * z;
		// The height left for rows is the solid height minus the top, the footer, one gap and four
		// font lines kept for the detail text. For example, with zoom 1, height 300, top 4, footer
		// 40 and FH 16, free is 188. With rows 30 high that gives 6 rows, which the min below caps
		// at 5.
		int free = stage.getSolidHeight() - top - stage.packageInfoH - 4 * z - 4 * StringUtils.FH;
		// The 8*z margin on the right holds the scroll bar, which paint draws 2*z past the grid's
		// right edge.
		layout(left, top, w - left - 8 * z, Math.min(5, free / (stage.rectEdgeHeight + stage.rectBlankH)));
		// This relies on layout having set rows, so it must come after the layout call.
		detailY = top + height() + 4 * z;
	}

	/** 格子下面的简介; null 为不显示 */
	void setDetail(String text) {
		detailParagraph = text == null ? null : new Paragraph(stage.getSolidWidth() - 16, text, 1, false);
	}

	/** 说明, 格子, 简介与底部; 原点在固定区左上角 */
	void paintSolid(Graphics g) {
		int z = MyLayer.getZoom();
		int footY = stage.getSolidHeight() - stage.packageInfoH + 2 * z;
		if (descParagraph != null) {
			descParagraph.itemPaint(g, 8, descY, false);
		}
		paint(g);
		if (detailParagraph != null) {
			// The clip stops long detail text 4*z above the footer line. The clip is then reset to
			// the whole solid area for the footer drawing.
			g.setClip(0, detailY, stage.getSolidWidth(), footY - 4 * z - detailY);
			detailParagraph.itemPaint(g, 8, detailY, false);
			g.setClip(0, 0, stage.getSolidWidth(), stage.getSolidHeight());
		}
		g.setColor(0xa2623b);
		g.drawLine(0, footY - 3 * z, stage.getSolidWidth() - 1, footY - 3 * z);
		stage.paintMyBag(g, 8, footY);
	}

	/** 左上角 (x, y), 宽 width 内排满列, rows 行可见 */
	void layout(int x, int y, int width, int rows) {
		this.x = x;
		this.y = y;
		// For example, a width of 100 with cells 24 wide plus a 6 gap gives 3 columns. A width
		// narrower than one cell still gives 1.
		this.cols = Math.max(1, width / (stage.rectEdgeWidth + stage.rectBlankW));
		this.rows = Math.max(1, rows);
		// Re-running setList clamps the selection and recomputes beginLine for the new cols and
		// rows.
		setList(list);
	}

	/** 换内容; 当前格留在原位(越界时退到末格) */
	void setList(HashList list) {
		this.list = list;
		// For example, selected 7 with a new list of size 5 becomes 4, and an empty or null list
		// gives 0.
		if (selected >= size()) {
			selected = Math.max(0, size() - 1);
		}
		showSelected();
	}

	int size() {
		return list == null ? 0 : list.size();
	}

	/** 当前格的东西; 没有时 null */
	Object current() {
		// The size check covers both an empty and a null list.
		return selected < size() ? list.elementAt(selected) : null;
	}

	int width() {
		return cols * (stage.rectEdgeWidth + stage.rectBlankW);
	}

	int height() {
		return rows * (stage.rectEdgeHeight + stage.rectBlankH);
	}

	/** 方向键(1 上, 6 下, 2 左, 5 右); 当前格变了时 true */
	boolean keyPressed(int gameAction) {
		int to = selected;
		switch (gameAction) {
		case 1:
			to = selected - cols;
			break;
		case 6:
			to = selected + cols;
			// 下一行比这一列短时停在下一行的末格
			if (to >= size() && selected / cols < (size() - 1) / cols) {
				to = size() - 1;
			}
			break;
		case 2:
			to = selected - 1;
			break;
		case 5:
			to = selected + 1;
			break;
		}
		// Moves past either end and unknown actions change nothing. Left and right step through
		// the linear index, so they cross row boundaries.
		if (to < 0 || to >= size() || to == selected) {
			return false;
		}
		selected = to;
		showSelected();
		return true;
	}

	/** 点击(固定区坐标): 0 未点中格子, 1 选了别的格, 2 点中当前格 */
	int pointerPressed(int px, int py) {
		if (px < x || py < y || px >= x + width() || py >= y + height()) {
			return 0;
		}
		// For example, with beginLine 2 and 4 columns, a tap in the second visible row and third
		// column gives (2 + 1) * 4 + 2 = 14.
		int index = (beginLine + (py - y) / (stage.rectEdgeHeight + stage.rectBlankH)) * cols
				+ (px - x) / (stage.rectEdgeWidth + stage.rectBlankW);
		// Taps on the empty trailing cells of the last row count as misses.
		if (index >= size()) {
			return 0;
		}
		if (index == selected) {
			return 2;
		}
		selected = index;
		showSelected();
		return 1;
	}

	/** 格子, 行号与右边的滚动条 */
	void paint(Graphics g) {
		// An empty HashList stands in for a null list so paintRect always gets a list.
		stage.paintRect(g, x, y, true, beginLine, selected, list == null ? new HashList() : list, rows, cols, type);
		stage.paintScroll(g, true, x + width() + 2 * MyLayer.getZoom(), y, height(),
				Math.max(rows, (size() + cols - 1) / cols), rows, beginLine);
	}

	/** 首行随当前格滚动 */
	private void showSelected() {
		// For example, with 5 visible rows, beginLine 0 and the selection in row 7, beginLine
		// becomes 3 so row 7 is the last visible row.
		int row = selected / cols;
		if (row < beginLine) {
			beginLine = row;
		} else if (row >= beginLine + rows) {
			beginLine = row - rows + 1;
		}
	}

	/** 一个格子的框与图标(身上的装备等不在表里的格子), 与 paintRect 的画法相同 */
	static void paintCell(Graphics g, RectBaseStage stage, int x, int y, ObjectSG obj, boolean selected, boolean flash) {
		g.setColor(0xa4512f);
		g.fillRect(x + 1, y + 1, stage.rectEdgeWidth - 2, stage.rectEdgeHeight - 2);
		g.setColor(0xaf8f70);
		g.drawRect(x, y, stage.rectEdgeWidth, stage.rectEdgeHeight);
		if (selected && flash) {
			g.setColor(0xffff00);
			g.drawRect(x - 1, y - 1, stage.rectEdgeWidth + 1, stage.rectEdgeHeight + 1);
			g.drawRect(x - 2, y - 2, stage.rectEdgeWidth + 3, stage.rectEdgeHeight + 3);
		}
		if (obj == null) {
			return;
		}
		int z = MyLayer.getZoom();
		if (obj instanceof Arming) {
			// A base id below 1 is treated as 1. The sheet has three 20*z tiles per row, so base
			// id 5 picks column 1, row 1.
			int baseId = Math.max(1, ((Arming) obj).getBase_id());
			g.drawRegion(Resources.getMapStageImage("icon/t.hf", true), (baseId - 1) % 3 * 20 * z,
					(baseId - 1) / 3 * 20 * z, 20 * z, 20 * z, 0, x + 1, y + 1, Graphics.LEFT | Graphics.TOP);
		}
		// The icon is drawn over the background. Index -1 means a separate image, otherwise a tile
		// from a sheet 10 tiles wide and 18*z by 20*z each, so index 23 is column 3, row 2.
		int index = StringUtils.iconIndex(StringUtils.iconName, obj.getPic());
		if (index == -1) {
			g.drawImage(Resources.getIconImage(obj.getPic()), x + 1 + 2 * z, y + 1, Graphics.LEFT | Graphics.TOP);
		} else {
			Image im = Resources.getMapStageImage("icon/icon.hf", true);
			g.drawRegion(im, index % 10 * 18 * z, index / 10 * 20 * z, 18 * z, 20 * z, 0, x + 1 + 2 * z, y + 1,
					Graphics.LEFT | Graphics.TOP);
		}
	}

	/** 物品或装备的简介(格子下面的说明) */
	static String simpleInfo(Object obj) {
		if (obj instanceof Arming) {
			return GameInfo.getCurrentArmingSimpleSI((Arming) obj);
		}
		// Anything that is not an Arming is cast to ObjectSG, so callers must pass one of the two.
		return GameInfo.getCurrentGoodsSimpleSI((ObjectSG) obj);
	}

	/** 物品或装备的详情(详情对话框) */
	static String detailInfo(Object obj) {
		if (obj instanceof Arming) {
			return GameInfo.getCurrentArmingDetail((Arming) obj);
		}
		return GameInfo.getCurrentGoodsDetailSI((ObjectSG) obj, true);
	}
}
