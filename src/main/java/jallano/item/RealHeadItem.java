/*
 * Framed portrait painted in layers, each covering the one before. First a background corner image
 * is mirrored into four corners, then the head goes on top. After that come three coloured border
 * lines, and finally four mirrored corner ornaments. It uses ImageItem only as an Item with its
 * own size and painting.
 */
package jallano.item;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import jallano.GameLogic;

import util.Resources;

/** 带框的真人头像; relive 为转生框 */
public class RealHeadItem extends ImageItem {
	private String headId;
	private boolean relive;

	public RealHeadItem(String headId, boolean relive) {
		// The no-argument ImageItem constructor skips all path handling, so the size is set here
		// instead.
		super();
		this.headId = headId;
		this.relive = relive;
		// 头像四周各留 3 像素的框
		itemWidth = GameLogic.realHeadW + 6;
		itemHeight = GameLogic.realHeadH + 6;
	}

	public void itemPaint(Graphics g, int x, int y, boolean focused) {
		int w = GameLogic.realHeadW;
		int h = GameLogic.realHeadH;
		// 底图: 一角的图镜像成四角
		Image back = Resources.getMapStageImage(relive ? "r/role_bz_s.hf" : "r/role_b_s.hf", true);
		// Each copy is anchored at a different corner of the w by h area inset by 3 pixels, so the
		// four copies meet toward the middle.
		g.drawImage(back, x + 3, y + 3, Graphics.TOP | Graphics.LEFT);
		g.drawRegion(back, 0, 0, back.getWidth(), back.getHeight(), Sprite.TRANS_MIRROR, x + 3 + w, y + 3,
				Graphics.TOP | Graphics.RIGHT);
		g.drawRegion(back, 0, 0, back.getWidth(), back.getHeight(), Sprite.TRANS_MIRROR_ROT180, x + 3, y + 3 + h,
				Graphics.BOTTOM | Graphics.LEFT);
		g.drawRegion(back, 0, 0, back.getWidth(), back.getHeight(), Sprite.TRANS_ROT180, x + 3 + w, y + 3 + h,
				Graphics.BOTTOM | Graphics.RIGHT);

		// 头像, 未取到时画默认头像
		Image head = Resources.getResources().getRHeadImage(headId);
		if (head == null) {
			// Falls back to the default head; if that is missing too, only the frame is drawn.
			head = Resources.getResources().getRHeadImage("default");
		}
		if (head != null) {
			g.drawImage(head, x + 3, y + 3, Graphics.TOP | Graphics.LEFT);
		}

		// 三层边线
		int[] colors = { 0x000000, 0xf9ed9b, 0x651a01 };
		for (int i = 0; i < colors.length; i++) {
			g.setColor(colors[i]);
			// Line i is drawn i pixels in from its edge, and its ends stop short of the corners
			// that the ornaments cover.
			g.drawLine(x + 8, y + i, x + w - 3, y + i);
			g.drawLine(x + 8, y + h + 5 - i, x + w - 3, y + h + 5 - i);
			g.drawLine(x + i, y + 8, x + i, y + h - 3);
			g.drawLine(x + w + 5 - i, y + 8, x + w + 5 - i, y + h - 3);
		}

		// 四角的花饰盖住边线的两端
		Image corner = Resources.getMapStageImage("r/role_r.hf");
		int cw = corner.getWidth();
		int ch = corner.getHeight();
		g.drawImage(corner, x, y, Graphics.TOP | Graphics.LEFT);
		g.drawRegion(corner, 0, 0, cw, ch, Sprite.TRANS_MIRROR, x + w + 6, y, Graphics.TOP | Graphics.RIGHT);
		g.drawRegion(corner, 0, 0, cw, ch, Sprite.TRANS_MIRROR_ROT180, x, y + h + 6, Graphics.BOTTOM | Graphics.LEFT);
		g.drawRegion(corner, 0, 0, cw, ch, Sprite.TRANS_ROT180, x + w + 6, y + h + 6, Graphics.BOTTOM | Graphics.RIGHT);
	}
}
