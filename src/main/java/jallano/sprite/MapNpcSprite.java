package jallano.sprite;

import game.MySprite;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import util.Resources;

/**
 * 地图上的装饰 NPC 与城墙. Its pictures are map images (the map's image list holds them), so
 * it animates and draws itself from the data the map file gives, already scaled by zoom.
 * Sprite type 10: none of the world stage's casts apply to it.
 */
public class MapNpcSprite extends MySprite {
	/** 各等级城墙的图片名 (map 38, level 0~4) */
	public static String[][] qiangImageG = {
		{"jt_qiang_0"}, {"jt_qiang_1"}, {"jt_qiang_2"}, {"jt_qiang_3"}, {"jt_qiang_4"}
	};

	/** 图片名 */
	private String[] imageNames;
	/** frames x {cell index, x, y} */
	private short[][] cellMatrix;
	/** 6 ints per cell: image index, source x, source y, width, height, transform */
	private int[] indexMatrix;
	private boolean loop;
	private int frame;

	public MapNpcSprite(int width, int height) {
		super(width, height, 10);
	}

	public MapNpcSprite() {
		super(0, 0, 10);
	}

	/** 数据已由地图文件解析好 */
	public void initDefault(String action, String[] images, short[][] cellMatrix, int[] indexMatrix, boolean loop) {
		this.imageNames = images;
		this.cellMatrix = cellMatrix;
		this.indexMatrix = indexMatrix;
		this.loop = loop;
		this.frame = 0;
	}

	/** 城墙: the level's images, drawn standing on the position. */
	public void initDefault(int level) {
		this.imageNames = qiangImageG[level];
		this.cellMatrix = null;
		this.indexMatrix = null;
		this.frame = 0;
	}

	/** A map image (zoomed); null while it is not loaded. */
	static Image getMapImage(String name) {
		return Resources.getMapElementImage(name);
	}

	/**
	 * Draws every image of the list standing on the position; with cell data, the current
	 * frame's cells, each centred on the position plus its offset.
	 */
	public void paint(Graphics g) {
		paint(g, getX() + getDx(), getY() + getDy(), transType);
	}

	public void paint(Graphics g, int x, int y, int trans) {
		if (imageNames == null) {
			return;
		}
		if (cellMatrix == null) {
			for (int i = 0; i < imageNames.length; i++) {
				Image img = getMapImage(imageNames[i]);
				if (img != null) {
					g.drawImage(img, x, y, Graphics.BOTTOM | Graphics.HCENTER);
				}
			}
			return;
		}
		short[] cells = cellMatrix[frame];
		for (int k = 0; k + 2 < cells.length; k += 3) {
			int cell = cells[k] * 6;
			Image img = getMapImage(imageNames[indexMatrix[cell]]);
			if (img == null) {
				continue;
			}
			g.drawRegion(img, indexMatrix[cell + 1], indexMatrix[cell + 2], indexMatrix[cell + 3],
					indexMatrix[cell + 4], indexMatrix[cell + 5], x + cells[k + 1], y + cells[k + 2],
					Graphics.VCENTER | Graphics.HCENTER);
		}
	}

	/** Next frame; the last one stays when the motion does not loop. */
	public void nextFrame() {
		if (cellMatrix == null) {
			return;
		}
		if (frame < cellMatrix.length - 1) {
			frame++;
		} else if (loop) {
			frame = 0;
		}
	}

	public int currentFrame() {
		return frame;
	}

	public int getNumberFrames() {
		return cellMatrix == null ? 1 : cellMatrix.length;
	}
}
