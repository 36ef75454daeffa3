package jallano.sprite;

import game.MySprite;

import javax.microedition.lcdui.Graphics;

import jallano.GameLogic;

import util.Resources;

/**
 * 单层的简单动画: 标记、图标、表情.
 */
public class ShowSprite extends MySprite {
	/** 每帧最短时间(毫秒), 0 为每次 nextFrame 都走一帧 */
	private int minFrameTime;
	private long lastFrameTime;

	public ShowSprite(int width, int height) {
		super(width, height, 0);
	}

	/** 图片 image.hf, 数据 anim.bin / anim_i.bin */
	public void initDefault(String image, String anim, boolean loop) {
		Resources.getSpriteBin(anim);
		super.initDefault(GameLogic.actionName[0], new String[]{image + ".hf"}, anim + ".bin",
				anim + "_i.bin", loop);
	}

	/** 每帧最短时间 */
	public void setMinFrameTime(int ms) {
		this.minFrameTime = ms;
	}

	/**
	 * Steps at most once per minFrameTime. (A motion that does not loop hides the sprite at its
	 * end, see MySprite.nextFrame; setDefaultMotion plays it again.)
	 */
	public void nextFrame() {
		if (minFrameTime > 0) {
			long now = System.currentTimeMillis();
			if (now - lastFrameTime < minFrameTime) {
				return;
			}
			lastFrameTime = now;
		}
		super.nextFrame();
	}

	/** 在 (x, y) 处绘制 */
	public void paint(Graphics g, int x, int y) {
		paint(g, x, y, transType);
	}
}
