/*
 * Provides a base stage for grid-style screens, with cells of a fixed size and spacing set by the
 * constructor. paintRect fills the cells with goods, arming, stone, cortege or expression entries,
 * and other helpers draw a level bar, the bag's weight and money footer, a scroll bar and a
 * floating description window with a pointer triangle. StageRun advances loadIndex once per tick,
 * and paintRect and paintFloatWindows read it modulo 6 to blink. The float window works in two
 * steps: initFloatWindows computes its box and triangle, and paintFloatWindows draws them until
 * clearFloatWindows nulls them. canUsed, when set, is indexed by the same list position as
 * paintRect's cells.
 */
package jallano.stage;

import game.MyLayer;
import game.Stage;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import jallano.GameLogic;
import jallano.item.Paragraph;
import jallano.obj.Arming;
import jallano.obj.ObjectSG;
import jallano.obj.Stone;
import jallano.sprite.CortegeSprite;
import jallano.sprite.ShowSprite;

import util.HashList;
import util.Resources;
import util.StringUtils;
import util.Tools;

//描述框基类
public class RectBaseStage extends BaseStage {
	/**
	 * Width reserved for the per-row count, scaled by the zoom factor like the other pixel
	 * constants here.
	 */
	protected int rowNumW = 9 * MyLayer.getZoom(); // 每排数量的宽度
	/**
	 * Incremented in StageRun and also on each paintFloatWindows call while flashing; a value
	 * modulo 6 above 2 is the visible half of a six-count blink cycle.
	 */
	protected int loadIndex = 0; // 帧计数，用于闪烁
	protected int packageInfoH = 22 * MyLayer.getZoom(); // 设置显示物品信息的高度
	
	//框式用于显示列表的样式，对齐格子的大小控制
	public static final int GOODS_RECT = 0;
	/**
	 * These values and GOODS_RECT are the type argument of paintRect; each picks which class a
	 * cell's entry is cast to, so the list must hold that class.
	 */
	public static final int ARMING_RECT = 1;
	public static final int CORTEGE_RECT = 2;
	public static final int ONLY_ARMING_RECT = 3;
	public static final int ONLY_STONE_RECT = 4;
	public static final int SHOWSPRITE_RECT = 5;
	
	//显示等级的相关宽度
	int w = 2 * MyLayer.getZoom();
	/**
	 * w is the width of one level column, and also the amount the icon is shifted right to clear
	 * it; d is the gap between the two columns paintLevel draws for levels above 10.
	 */
	int d = 1 * MyLayer.getZoom();
	
	//每个格子的长宽
	protected int rectEdgeWidth; 
	protected int rectEdgeHeight;
	
	//表格间间隔
	protected int rectBlankW;
	protected int rectBlankH;

	/**
	 * Cell (i, j) of a grid starts at x + j*(width+blankW), y + i*(height+blankH), so blankW and
	 * blankH are the gaps between neighbouring cells.
	 */
	public RectBaseStage(Stage parent, String name, int width, int height,
			int blankW, int blankH) {
		super(parent, name);
		rectEdgeWidth = width;
		rectEdgeHeight = height;
		rectBlankW = blankW;
		rectBlankH = blankH;
		super.setLayout(16);
	}

	/**
	 * Runs the parent tick first, then advances the blink counter once per frame.
	 */
	public void StageRun(int keyStates) {
		super.StageRun(keyStates);
		loadIndex++;
	}

	/**
	 * Parallel to the list passed to paintRect: a false entry at index k draws the un.hf overlay
	 * on that cell in ARMING_RECT type-9 and ONLY_ARMING_RECT cells, and null turns the overlay
	 * off; it must cover every drawn index or the lookup throws.
	 */
	private boolean[] canUsed;

	public boolean[] getCanUsed() {
		return canUsed;
	}

	protected void setFlashFloat(boolean flash) {
		isFlashFloat = flash;
	}

	// 显示描述窗口的类
	private Paragraph floatParagraph;
	private int floatX, floatY;
	private boolean isFlashFloat;// 是否闪烁
	private int floatHeight, floatWidth; // 描述窗口的长宽

	// 描述窗口的空格，文字距离边的空格
	private int floatPadding = 2 * MyLayer.getZoom();
	// 三角形长度
	private int triangleLength = 8 * MyLayer.getZoom();
	// 三角形位置
	private int[] trianglePosition;

	/**
	 * With floatParagraph null, paintFloatWindows returns early until initFloatWindows runs again.
	 */
	protected void clearFloatWindows() {
		floatParagraph = null;
		trianglePosition = null;
	}

	/**
	 * Bounds the window by the stage's solid area and treats the anchor at (x, y) as one cell of
	 * rectEdgeWidth by rectEdgeHeight.
	 */
	protected void initFloatWindows(String info, int x, int y) {
		if (getNoShow()) {
			return;
		}
		initFloatWindows(info, x, y, getSolidWidth(), getSolidHeight(),
				rectEdgeWidth, rectEdgeHeight);
	}

	/**
	 * Returns true here, so both float-window entry points that check it return early unless a
	 * subclass overrides it.
	 */
	public boolean getNoShow() {
		return true;
	}

	/**
	 * w and h bound the area the window must fit in, and absoluteW and absoluteH are the anchor's
	 * size. trianglePosition receives three x,y pairs for the pointer: apex, corner and tip.
	 */
	protected void initFloatWindows(String info, int x, int y, int w, int h,
			int absoluteW, int absoluteH) {
		trianglePosition = new int[6];
		byte d;// 方向标识
		floatParagraph = new Paragraph(w, info, 1, false);
		// Height is the wrapped text height plus padding above and below; width adds 4 zoomed
		// pixels to the width the text actually uses.
		floatHeight = floatParagraph.getItemHeight() + 2 * floatPadding;
		floatWidth = floatParagraph.getUseWidth() + 4 * MyLayer.getZoom();

		// 三角形应该有最基本长度
		int needTriangleWigth = 1 * MyLayer.getZoom();

		// 如果传入了0值则将数据处理为中心的
		if (absoluteW == 0) {
			// A zero anchor width centres the window on x: floatWidth 60 gives absoluteW 30, and x
			// moves left by 30.
			absoluteW = floatWidth / 2;
			x -= absoluteW;
		}
		if (absoluteH == 0) {
			absoluteH = floatHeight / 2;
		}

		// 寻找适合的空间
		int subW = 0;

		// Opens rightward when the space right of the anchor holds the rest of the window; floatX
		// then equals x. Example: w 240, x 100, absoluteW 20, floatWidth 80 gives 120 >= 60, so
		// floatX is 100 and the triangle spans x 120 to 128.
		if (w - (x + absoluteW) >= floatWidth - absoluteW) {
			d = 1;
			floatX = x + absoluteW - absoluteW;
			trianglePosition[0] = x + absoluteW;
			trianglePosition[2] = x + absoluteW;
			trianglePosition[4] = x + absoluteW + triangleLength;
		} else {
			// Opening leftward puts the window's right edge at x + absoluteW; if that pushes it
			// past 0, subW shifts it back. Example: x 30, absoluteW 20, floatWidth 80 gives subW
			// 30 and floatX 30 - 60 + 30 = 0.
			if (x <= floatWidth - absoluteW) {// 必须移动窗口
				subW = floatWidth - absoluteW - x;
			}
			// d records the horizontal direction so that the upward case can move the triangle tip
			// one pixel further out on the same side.
			d = -1;
			floatX = x - (floatWidth - absoluteW) + subW;
			trianglePosition[0] = x;
			trianglePosition[2] = x;
			trianglePosition[4] = x - triangleLength;
		}
		// Places the window below the anchor when the height left fits the window plus the
		// triangle. Example: h 320, y 200, absoluteH 20, floatHeight 40, triangle 8 gives 100 >=
		// 48, so floatY is 228.
		if (h - (y + absoluteH) >= floatHeight + triangleLength) {
			floatY = y + (absoluteH) + triangleLength;
			trianglePosition[1] = y + absoluteH;
			trianglePosition[3] = y + absoluteH + triangleLength;
			trianglePosition[5] = y + absoluteH + triangleLength;
		} else {
			// Above the anchor, the window's bottom edge sits triangleLength over y, and the
			// triangle's base row is the window's last pixel row.
			floatY = y - triangleLength - floatHeight;
			trianglePosition[1] = y;
			trianglePosition[3] = y - triangleLength - 1;
			trianglePosition[5] = y - triangleLength - 1;
			trianglePosition[4] += d;
		}
	}

	public void doEvent(int event, Object data) {
	}

	// 显示描述窗口
	protected void paintFloatWindows(Graphics g) {
		// Drawing order is background block, pointer triangle, then text, so the text sits over
		// back_l.
		if (getNoShow() || floatParagraph == null) {
			return;
		}
		Resources.drawBlock(g, floatX, floatY, floatWidth, floatHeight,
				"back_l");
		// 加入3角形
		g.setColor(0x000000);
		// The line traces the triangle's edge from the corner to the tip, and fillTriangle covers
		// the area between all three points.
		g.drawLine(trianglePosition[2], trianglePosition[3], trianglePosition[4], trianglePosition[5]);
		g.fillTriangle(trianglePosition[0], trianglePosition[1], 
				trianglePosition[2], trianglePosition[3], 
				trianglePosition[4], trianglePosition[5]);
		// 显示文字
		g.setFont(StringUtils.font);
		floatParagraph.itemPaint(g, floatX + floatPadding, floatY + floatPadding, false);
		// While flashing, the back_b block covers the window on three of every six counts; the
		// increment here adds one count per paint on top of StageRun's.
		if (isFlashFloat && loadIndex++ % 6 > 2) {
			Resources.drawBlock(g, floatX, floatY, floatWidth, floatHeight, "back_b");
		}
	}

	public void setCanUsed(boolean[] used) {
		canUsed = used;
	}

	/**
	 * Draws one yellow line every 2 zoomed pixels over a black strip w wide. Levels above 10 fill
	 * the first column with ten lines and draw the remaining level-10 lines in a second column
	 * offset by w+d. Example: level 13 gives a strip 2w+d wide with ten lines, then three. Level 0
	 * leaves the strip empty.
	 */
	protected void paintLevel(Graphics g, int startX, int startY, int height,
			int level) {
		if (level < 11) {
			g.setColor(0);
			g.fillRect(startX, startY, w, height);
			g.setColor(0xffff00);
			for (int i = 0; i < level; i++) {
				g.drawLine(startX, startY + i * 2 * MyLayer.getZoom(),
						startX + w - 1 * MyLayer.getZoom(), startY + i
								* 2 * MyLayer.getZoom());
			}
		} else {
			g.setColor(0);
			g.fillRect(startX, startY, w * 2 + d, height);
			g.setColor(0xffff00);
			for (int i = 0; i < 10; i++) {
				g.drawLine(startX, startY + i * 2 * MyLayer.getZoom(),
						startX + w - 1 * MyLayer.getZoom(), startY + i
								* 2 * MyLayer.getZoom());
			}
			for (int i = 0; i < level - 10; i++) {
				g.drawLine(startX + w + d, startY + i * 2
						* MyLayer.getZoom(), startX + w - 1
						* MyLayer.getZoom()
						+ w + d, startY + i * 2
						* MyLayer.getZoom());
			}
		}
	}
	
	//所有背包界面的底部显示
	protected void paintMyBag(Graphics g, int x, int y) {
		// Draws the weight label at (x, y-2). Gold (row y) and silver (10 zoomed pixels lower) are
		// right-aligned from getSolidWidth() - x, and each row is followed on its left by its unit
		// image.
		g.setFont(StringUtils.font);
		g.setColor(0xffff00);
		String in = new String("负重:");
		//加入负重时间
		if (WorldStage.getMySprite().getMoreWeightTime() > System.currentTimeMillis()) {
			StringBuffer buff = new StringBuffer();
			int timeTotal = (int) ((WorldStage.getMySprite().getMoreWeightTime() - System.currentTimeMillis()) / (1000 * 60 * 60));
			if (timeTotal > 24) {
				buff.append(timeTotal/24).append("天");
			} else if (timeTotal > 0) {
				buff.append(timeTotal).append("时");
			} else {
				buff.append(String.valueOf((WorldStage.getMySprite().getMoreWeightTime() - System.currentTimeMillis()) / (1000 * 60))).append("分");
			}
			in = new String("负重(" + buff.toString() + "):");
		}
		g.drawString(in, x, y - 2, Graphics.TOP | Graphics.LEFT);
		paintNum(g, new String(String.valueOf(WorldStage.getMySprite().getWeight()
				) + "/" + String.valueOf(WorldStage.getMySprite().getMax_weight()
				)), x + StringUtils.getFontWidth(in), y - 2 + StringUtils.FH
				/ 3, Graphics.TOP | Graphics.LEFT, null);

		long goldC = WorldStage.getMySprite().getGold();
		long silverC = WorldStage.getMySprite().getSilver();
		// Negative balances are drawn as 0.
		if (silverC < 0) {
			silverC = 0;
		}
		if (goldC < 0) {
			goldC = 0;
		}

		int[] silver = Tools.getIntArray(String.valueOf(silverC));
		int[] gold = Tools.getIntArray(String.valueOf(goldC));
		// cacheX is a leftward offset from the right anchor. It starts 8 pixels in and drops by
		// paraX-1 per glyph, so adjacent glyphs overlap by one pixel.
		int cacheX = -8;
		Image im = Resources.getMapStageImage("r/m.hf", true);
		int paraX = 7 * MyLayer.getZoom();
		int paraY = 10 * MyLayer.getZoom();
		for (int i = silver.length - 1; i >= 0; i--) {
			// Entries below 0 only move the cursor 1 pixel left; other entries draw a paraX-wide
			// glyph from m.hf, starting at source x value*paraX.
			if (silver[i] < 0)
				cacheX = cacheX - 1;
			else {
				// From the fifth glyph counted from the right onward, glyphs are taken from the
				// sheet's second row (source y paraY).
				if (silver.length - i > 4) {
					g.drawRegion(im, silver[i] * paraX, paraY, paraX, paraY, 0,
							super.getSolidWidth() - x + cacheX, y + 10 * MyLayer.getZoom(),
							Graphics.RIGHT | Graphics.TOP);
				} else {
					g.drawRegion(im, silver[i] * paraX, 0, paraX, paraY, 0,
							super.getSolidWidth() - x + cacheX, y + 10 * MyLayer.getZoom(),
							Graphics.RIGHT | Graphics.TOP);
				}
				cacheX -= paraX - 1;
			}
		}
		// After the digits, the cursor moves past the unit image plus a 2-pixel gap, and the image
		// is drawn with its left edge there.
		cacheX = cacheX
				- (Resources.getMapStageImage("r/y.hf", true).getWidth() + 2);
		g.drawImage(Resources.getMapStageImage("r/y.hf", true), super
				.getSolidWidth()
				- x + cacheX, 10 * MyLayer.getZoom() + y,
				Graphics.TOP | Graphics.LEFT);
		// Reset so that the gold row starts at the same right anchor as silver.
		cacheX = -8;
		for (int i = gold.length - 1; i >= 0; i--) {
			if (gold[i] < 0)
				cacheX = cacheX - 1;
			else {
				if (gold.length - i > 4) {
					g.drawRegion(im, gold[i] * paraX, paraY, paraX, paraY, 0,
							super.getSolidWidth() - x + cacheX, y,
							Graphics.RIGHT | Graphics.TOP);
				} else {
					g.drawRegion(im, gold[i] * paraX, 0, paraX, paraY, 0,
							super.getSolidWidth() - x + cacheX, y,
							Graphics.RIGHT | Graphics.TOP);
				}
				cacheX -= paraX - 1;
			}
		}
		cacheX = cacheX
				- (Resources.getMapStageImage("r/z.hf", true).getWidth() + 2
						* MyLayer.getZoom());
		g.drawImage(Resources.getMapStageImage("r/z.hf", true), super
				.getSolidWidth()
				- x + cacheX, y, Graphics.TOP | Graphics.LEFT);
	}

	// 统一绘制表格的代码
	protected void paintRect(Graphics g, int x, int y, boolean doFlash,
			int beginLineNum, int selectedId, HashList list, int row, int col,
			int type) {
		// Draws row by col cells from (x, y), with each row's 1-based number drawn right-aligned 3
		// pixels left of x. Cell (i, j) shows element (i+beginLineNum)*col+j, so beginLineNum
		// scrolls by whole rows.
		for (int i = 0; i < row; i++) {
			int yLeft = i * (rectEdgeHeight + rectBlankH) + y + 1;
			// 换行的数字
			super.paintNum(g, beginLineNum + i + 1, x - 3, yLeft
					+ (rectEdgeHeight - 8) / 2, Graphics.TOP | Graphics.RIGHT,
					null);
			for (int j = 0; j < col; j++) {
				// 画矩形
				g.setColor(0xa4512f);
				g.fillRect(x + j * (rectEdgeWidth + rectBlankW) + 1, y + i
						* (rectEdgeHeight + rectBlankH) + 1, rectEdgeWidth - 2,
						rectEdgeHeight - 2);
				// 画线框
				g.setColor(0xaf8f70);
				g.drawRect(x + j * (rectEdgeWidth + rectBlankW), y + i
						* (rectEdgeHeight + rectBlankH), rectEdgeWidth,
						rectEdgeHeight);
				// 如果是当前选择中的哪个
				if (doFlash && i + beginLineNum == selectedId / col && j == selectedId
						% col && loadIndex % 6 > 2) {
					g.setColor(0xffff00);
					g.drawRect(x + j * (rectEdgeWidth + rectBlankW) - 1, y + i
							* (rectEdgeHeight + rectBlankH) - 1,
							(rectEdgeWidth - 1) + 2, (rectEdgeHeight - 1) + 2);
					g.drawRect(x + j * (rectEdgeWidth + rectBlankW) - 2, y + i
							* (rectEdgeHeight + rectBlankH) - 2,
							(rectEdgeWidth - 1) + 4, (rectEdgeHeight - 1) + 4);
				}
				// 绘制图片
				if ((i + beginLineNum) * col + j < list.size()) {
					int index = 0;
					switch (type) {
					case GOODS_RECT: // 背包需要绘制颜色，数量，等级
						ObjectSG item = (ObjectSG) list.elementAt((i + beginLineNum) * col + j);
						index = StringUtils.iconIndex(StringUtils.iconName, item.getPic());
						// An iconIndex of -1 means the picture is not in the shared sheet, so its
						// own image is drawn. Otherwise the index picks an 18 by 20 tile from
						// icon.hf, laid out 10 per row: index 23 is column 3, row 2.
						if (index == -1) {
							g.drawImage(Resources.getIconImage(item.getPic()), x + j
									* (rectEdgeWidth + rectBlankW) + 1 + w, y + i
									* (rectEdgeHeight + rectBlankH) + 1, Graphics.LEFT
									| Graphics.TOP);
						} else {
							Image im = Resources.getMapStageImage("icon/icon.hf", true);
							g.drawRegion(im, index % 10 * 18 * MyLayer.getZoom(), index / 10 * 20 * MyLayer.getZoom(), 18* MyLayer.getZoom(), 20 * MyLayer.getZoom(), 0, x + 1 + j* (rectEdgeWidth + rectBlankW) + w, y
									+ i * (rectEdgeHeight + rectBlankH) + 1, Graphics.LEFT
									| Graphics.TOP);
						}
						
						// Counts above 1 are drawn at the cell's bottom-right corner.
						if (item.getShowNum() > 1) {
							paintNum(g, item.getShowNum(), x + j
									* (rectEdgeWidth + rectBlankW) + rectEdgeWidth, y
									+ i * (rectEdgeHeight + rectBlankH) + rectEdgeHeight, Graphics.RIGHT | Graphics.BOTTOM,
									"n");
						}
						paintLevel(g, x + j * (rectEdgeWidth + rectBlankW) + 1, y
								+ i * (rectEdgeHeight + rectBlankH) + 1, rectEdgeHeight
								- 2, item.getLevel());
						break;
					case ARMING_RECT:
						item = (ObjectSG) list.elementAt((i + beginLineNum) * col + j);
						index = StringUtils.iconIndex(StringUtils.iconName, item.getPic());
						// Items of type 9 are cast to Arming and get a 20 by 20 background tile
						// from t.hf, chosen by base_id at 3 per row: base_id 5 gives column 1, row
						// 1.
						if (item.getType() == 9) {
							Arming arm = (Arming) item;
							Image im = Resources.getMapStageImage("icon/t.hf", true);
							g.drawRegion(im, ((arm.getBase_id() - 1) % 3) * 20 * MyLayer.getZoom(), ((arm.getBase_id() - 1) / 3) * 20 * MyLayer.getZoom(), 20 * MyLayer.getZoom(), 20 * MyLayer.getZoom(), 0, 
									x + j * (rectEdgeWidth + rectBlankW) + 1, y
									+ i * (rectEdgeHeight + rectBlankH) + 1, Graphics.LEFT
									| Graphics.TOP);
							if (index == -1) {
								g.drawImage(Resources.getIconImage(arm.getPic()), x + j
										* (rectEdgeWidth + rectBlankW) + 1 + w, y + i
										* (rectEdgeHeight + rectBlankH) + 1, Graphics.LEFT
										| Graphics.TOP);
							} else {
								Image im2 = Resources.getMapStageImage("icon/icon.hf", true);
								g.drawRegion(im2, index % 10 * 18 * MyLayer.getZoom(), index / 10 * 20 * MyLayer.getZoom(), 18* MyLayer.getZoom(), 20 * MyLayer.getZoom(), 0, x + 1 + j* (rectEdgeWidth + rectBlankW) + w, y
										+ i * (rectEdgeHeight + rectBlankH) + 1, Graphics.LEFT
										| Graphics.TOP);
							}
							if (canUsed != null && !canUsed[(i + beginLineNum) * col + j]) {
								g.drawImage(Resources.getMapStageImage("icon/un.hf", true), x + j
										* (rectEdgeWidth + rectBlankW) + 1, y + i
										* (rectEdgeHeight + rectBlankH) + 1, Graphics.LEFT
										| Graphics.TOP);
							}
							paintLevel(g, x + j * (rectEdgeWidth + rectBlankW) + 1, y
									+ i * (rectEdgeHeight + rectBlankH) + 1, rectEdgeHeight
									- 2, arm.getLevel());
						} else {
							if (index == -1) {
								g.drawImage(Resources.getIconImage(item.getPic()), x + j
										* (rectEdgeWidth + rectBlankW) + 1 + w, y + i
										* (rectEdgeHeight + rectBlankH) + 1, Graphics.LEFT
										| Graphics.TOP);
							} else {
								Image im = Resources.getMapStageImage("icon/icon.hf", true);
								g.drawRegion(im, index % 10 * 18 * MyLayer.getZoom(), index / 10 * 20 * MyLayer.getZoom(), 18* MyLayer.getZoom(), 20 * MyLayer.getZoom(), 0, x + 1 + j* (rectEdgeWidth + rectBlankW) + w, y
										+ i * (rectEdgeHeight + rectBlankH) + 1, Graphics.LEFT
										| Graphics.TOP);
							}
							
							if (item.getShowNum() > 1) {
								paintNum(g, item.getShowNum(), x + j
										* (rectEdgeWidth + rectBlankW) + rectEdgeWidth, y
										+ i * (rectEdgeHeight + rectBlankH) + rectEdgeHeight, Graphics.RIGHT | Graphics.BOTTOM,
										"n");
							}
							paintLevel(g, x + j * (rectEdgeWidth + rectBlankW) + 1, y
									+ i * (rectEdgeHeight + rectBlankH) + 1, rectEdgeHeight
									- 2, item.getLevel());
						}
						break;
					case CORTEGE_RECT:

						// Uses the small header image, falling back to role/d_h.hf when none
						// loads.
						CortegeSprite cs = (CortegeSprite) list
								.elementAt((i + beginLineNum) * col + j);
						Image header = Resources.getSpriteImage(cs
								.getSmallHeader());
						if (header == null) {
							header = Resources
									.getSpriteImage("role/d_h.hf");
						}
						g
								.drawImage(header, x + j
										* (rectEdgeWidth + rectBlankW) + 2 + w, y + i
										* (rectEdgeHeight + rectBlankH) + 3, Graphics.LEFT
										| Graphics.TOP);

						// The top and meng marker sprites are shared, so each marked cell drawn
						// advances their animation by one more frame.
						if (cs.isIsTop()) {
							GameLogic.topCortegeSprite
									.paint(
											g,
											x + j * (rectEdgeWidth + rectBlankW) + 1
													+ 4,
											y + i * (rectEdgeHeight + rectBlankH) + 1
													+ 11);
							GameLogic.topCortegeSprite.nextFrame();
						}
						if (cs.isMeng()) {
							GameLogic.mengJiangSprite
									.paint(
											g,
											x + j * (rectEdgeWidth + rectBlankW) + 1
													+ rectEdgeWidth - 4,
											y + i * (rectEdgeHeight + rectBlankH) + 1
													+ 11);
							GameLogic.mengJiangSprite.nextFrame();
						}
						break;
					case ONLY_ARMING_RECT:
						// Casts without the type-9 check that ARMING_RECT does, and draws no
						// count.
						Arming arm = (Arming) list
								.elementAt((i + beginLineNum) * col + j);
						index = StringUtils.iconIndex(StringUtils.iconName,
								arm.getPic());
						Image im = Resources
								.getMapStageImage("icon/t.hf", true);
						g
								.drawRegion(
										im,
										(((arm.getBase_id() - 1) % 3) * 20) * MyLayer.getZoom(),
										(((arm.getBase_id() - 1) / 3) * 20) * MyLayer.getZoom(),
										20 * MyLayer.getZoom(),
										20 * MyLayer.getZoom(),
										0,
										x + j * (rectEdgeWidth + rectBlankW) + 1,
										y + i * (rectEdgeHeight + rectBlankH) + 1,
										Graphics.LEFT | Graphics.TOP);
						if (index == -1) {
							g
									.drawImage(
											Resources
													.getIconImage(arm.getPic()),
											x + j * (rectEdgeWidth + rectBlankW) + 1
													+ w,
											y + i * (rectEdgeHeight + rectBlankH)
													+ 1, Graphics.LEFT
													| Graphics.TOP);
						} else {
							Image im2 = Resources
									.getMapStageImage("icon/icon.hf", true);
							g
									.drawRegion(
											im2,
											(index % 10 * 18) * MyLayer.getZoom(),
											(index / 10 * 20) * MyLayer.getZoom(),
											18 * MyLayer.getZoom(),
											20 * MyLayer.getZoom(),
											0,
											x + 1
													+ j
													* (rectEdgeWidth + rectBlankW)
													+ w,
											y + i * (rectEdgeHeight + rectBlankH)
													+ 1, Graphics.LEFT
													| Graphics.TOP);
						}
						if (canUsed != null && !canUsed[(i + beginLineNum) * col + j]) {
							g.drawImage(Resources
									.getMapStageImage("icon/un.hf", true), x + j
									* (rectEdgeWidth + rectBlankW) + 1, y + i
									* (rectEdgeHeight + rectBlankH) + 1,
									Graphics.LEFT | Graphics.TOP);
						}
						paintLevel(g, x + j * (rectEdgeWidth + rectBlankW) + 1, y
								+ i * (rectEdgeHeight + rectBlankH) + 1, rectEdgeHeight
								- 2, arm.getLevel());
						break;
					case ONLY_STONE_RECT:
						Stone stone = (Stone) list
								.elementAt((i + beginLineNum) * col + j);
						index = StringUtils.iconIndex(StringUtils.iconName,
								stone.getPic());
						if (index == -1) {
							g
									.drawImage(
											Resources.getIconImage(stone
													.getPic()), x + j
													* (rectEdgeWidth + rectBlankW) + 1
													+ w, y + i
													* (rectEdgeHeight + rectBlankH) + 1,
											Graphics.LEFT | Graphics.TOP);
						} else {
							Image im2 = Resources
									.getMapStageImage("icon/icon.hf", true);
							g
									.drawRegion(
											im2,
											(index % 10 * 18) * MyLayer.getZoom(),
											(index / 10 * 20) * MyLayer.getZoom(),
											18 * MyLayer.getZoom(),
											20 * MyLayer.getZoom(),
											0,
											x + 1
													+ j
													* (rectEdgeWidth + rectBlankW)
													+ w,
											y + i * (rectEdgeHeight + rectBlankH)
													+ 1, Graphics.LEFT
													| Graphics.TOP);
						}
						if (stone.getShowNum() > 1) {
							paintNum(g, stone.getShowNum(), x + j
									* (rectEdgeWidth + rectBlankW) + rectEdgeWidth, y
									+ i * (rectEdgeHeight + rectBlankH) + rectEdgeHeight, Graphics.RIGHT | Graphics.BOTTOM,
									"n");
						}
						paintLevel(g, x + j * (rectEdgeWidth + rectBlankW) + 1, y
								+ i * (rectEdgeHeight + rectBlankH) + 1, rectEdgeHeight
								- 2, stone.getLevel());
						break;
					case SHOWSPRITE_RECT:
						// The sprite comes from GameLogic.biaoqingList at the same index, while
						// the list argument only decides which cells get filled. It is centred
						// horizontally and anchored near the cell bottom.
						ShowSprite sp = (ShowSprite) GameLogic.biaoqingList
								.elementAt((i + beginLineNum) * col + j);
						sp.paint(g, x + j * (rectEdgeWidth + rectBlankW) + 1 + 2
								+ (rectEdgeWidth - 4) / 2, y + i
								* (rectEdgeHeight + rectBlankH) + 1
								+ rectEdgeHeight - 1);
						sp.nextFrame();
						break;
					}
				}
			}
		}
	}

	// 绘制滚动条的方法
	protected void paintScroll(Graphics g, boolean isHscroll, int x, int y,
			int solidS, int totalRows, int showRows, int beginIndex) {
		// Only isHscroll true draws anything: a 3-pixel track solidS long and a three-shade thumb.
		// Example: solidS 100, totalRows 20, showRows 5, beginIndex 10 gives start 10*96/20+2 = 50
		// and length 25. A totalRows of 0 throws on the division.
		if (isHscroll) {
			g.setColor(0x511b0d);
			g.fillRect(x, y, 3, solidS);

			int barY = beginIndex * (solidS - 4) / totalRows + 2;
			int barH = showRows * solidS / totalRows;
			g.setColor(0xc1e9cb);
			g.drawLine(x, y + barY, x, y + barY + barH - 1);
			g.setColor(0x7aae4a);
			g.drawLine(x + 1, y + barY, x + 1, y + barY + barH - 1);
			g.setColor(0x47602e);
			g.drawLine(x + 2, y + barY, x + 2, y + barY + barH - 1);
			g.drawLine(x, y + barY, x, y + barY);
			g.drawLine(x, y + barY + barH - 1, x, y + barY + barH - 1);
		}
	}

}
