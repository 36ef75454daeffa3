package jallano.item;

import javax.microedition.lcdui.Graphics;

import jallano.sprite.ShowSprite;

/** 动画(表情等), 每次绘制走一帧 */
public class MotionItem extends Item {
	private ShowSprite sprite;

	public MotionItem(String name) {
		throw new UnsupportedOperationException("not written yet");
	}

	public MotionItem(ShowSprite sprite) {
		throw new UnsupportedOperationException("not written yet");
	}

	public void itemPaint(Graphics g, int x, int y, boolean focused) {
		throw new UnsupportedOperationException("not written yet");
	}
}
