package jallano.sprite;

import game.MySprite;

import javax.microedition.lcdui.Graphics;

/**
 * 单层的简单动画: 标记、图标、表情.
 */
public class ShowSprite extends MySprite {

	public ShowSprite(int width, int height) {
		super(width, height, 0);
		throw new UnsupportedOperationException("not written yet");
	}

	/** 图片 image.hf, 数据 anim.bin / anim_i.bin */
	public void initDefault(String image, String anim, boolean loop) {
		throw new UnsupportedOperationException("not written yet");
	}

	/** 每帧最短时间 */
	public void setMinFrameTime(int ms) {
		throw new UnsupportedOperationException("not written yet");
	}

	/** 在 (x, y) 处绘制 */
	public void paint(Graphics g, int x, int y) {
		throw new UnsupportedOperationException("not written yet");
	}
}
