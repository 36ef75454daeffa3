/*
 * Animated row wrapping a ShowSprite. It advances one frame each time it is painted, so the
 * animation speed follows the repaint rate.
 */
package jallano.item;

import javax.microedition.lcdui.Graphics;

import jallano.sprite.ShowSprite;

/** 动画(表情等), 每次绘制走一帧 */
public class MotionItem extends Item {
	private ShowSprite sprite;

	/** 包内动画 m/name: 图片 m/name.hf, 数据 m/name */
	public MotionItem(String name) {
		this(newSprite(name));
	}

	public MotionItem(ShowSprite sprite) {
		this.sprite = sprite;
		// The size is taken from the sprite once, in the constructor.
		itemWidth = sprite.getWidth();
		itemHeight = sprite.getHeight();
	}

	private static ShowSprite newSprite(String name) {
		// 与表情同样大小
		ShowSprite sprite = new ShowSprite(18, 18);
		sprite.initDefault("m/" + name, "m/" + name, true);
		return sprite;
	}

	public void itemPaint(Graphics g, int x, int y, boolean focused) {
		// ShowSprite 以底边中点为锚点
		sprite.paint(g, x + itemWidth / 2, y + itemHeight);
		sprite.nextFrame();
	}
}
