/*
 * Image row whose path selects one of three sources: a cell of the shared icon sheet, a server
 * sprite image, or a packaged image. Sprite images may not be loaded yet. The size is set in the
 * constructor when the image is ready, and otherwise on the first paint that finds it.
 */
package jallano.item;

import game.MyLayer;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import util.Resources;
import util.StringUtils;

/** 按路径取自 Resources 的图片(如 icon/x.hf); 尺寸即图片尺寸. mixed: 段落中 [w] 的旁排图 */
public class ImageItem extends Item {
	private String path;
	private boolean mixed;
	private Image image;
	// icon/icon.hf 中的格子序号(StringUtils.iconName), 不是格子时为 -1
	private int iconIndex = -1;

	/** 供 RealHeadItem 使用, 自行决定尺寸与绘制 */
	ImageItem() {
	}

	public ImageItem(String path, boolean mixed) {
		this.path = path;
		this.mixed = mixed;
		if (path.startsWith("icon/") && path.endsWith(".hf")) {
			// Strips the "icon/" prefix and the ".hf" suffix before looking up the name.
			iconIndex = StringUtils.iconIndex(StringUtils.iconName, path.substring(5, path.length() - 3));
		}
		if (iconIndex != -1) {
			// 图标表每格 18x20, 每行 10 格
			itemWidth = 18 * MyLayer.getZoom();
			itemHeight = 20 * MyLayer.getZoom();
		} else {
			image = loadImage();
			if (image != null) {
				itemWidth = image.getWidth();
				itemHeight = image.getHeight();
			}
		}
	}

	// role/ 为服务器下发的精灵图, 可能尚未取到(null); 其余为包内图片
	private Image loadImage() {
		if (path.startsWith("role/")) {
			return Resources.getSpriteImage(path);
		}
		return Resources.getMapStageImage(path, true);
	}

	public void itemPaint(Graphics g, int x, int y, boolean focused) {
		if (iconIndex != -1) {
			// The cell index maps to column index % 10 and row index / 10; e.g. index 23 is column
			// 3, row 2 of the sheet.
			g.drawRegion(Resources.getMapStageImage("icon/icon.hf", true), iconIndex % 10 * itemWidth,
					iconIndex / 10 * itemHeight, itemWidth, itemHeight, 0, x, y, Graphics.TOP | Graphics.LEFT);
			return;
		}
		if (image == null) {
			// Retried on each paint until it loads; until then the size stays as zero.
			image = loadImage();
			if (image != null) {
				itemWidth = image.getWidth();
				itemHeight = image.getHeight();
			}
		}
		if (image != null) {
			g.drawImage(image, x, y, Graphics.TOP | Graphics.LEFT);
		}
	}
}
