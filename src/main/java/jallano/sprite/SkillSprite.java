package jallano.sprite;

import javax.microedition.lcdui.Graphics;

/**
 * 一次性的特效或飞行物(可延时出现, 可移动).
 */
public class SkillSprite extends CommonSprite {
	/** 还要等的帧数 */
	private int delayFrame;
	/** 每帧的移动和移动的帧数, moveFrames 为 0 时不动 */
	private int moveX;
	private int moveY;
	private int moveFrames;
	private int movedFrames;

	public SkillSprite(int width, int height, int spriteType) {
		super(width, height, spriteType);
	}

	/** 前 frames 帧不画 */
	public void setStartDelayFrame(int frames) {
		this.delayFrame = frames;
	}

	/** 每帧移动 (dx, dy), frames 帧后 isDead() */
	public void setMove(int dx, int dy, int frames) {
		this.moveX = dx;
		this.moveY = dy;
		this.moveFrames = frames;
		this.movedFrames = 0;
	}

	public void paint(Graphics g, int x, int y, int trans) {
		if (delayFrame > 0) {
			return;
		}
		super.paint(g, x, y, trans);
	}

	/** While delayed, only the delay counts down; then the motion steps and the sprite moves. */
	public void nextFrame() {
		if (delayFrame > 0) {
			delayFrame--;
			return;
		}
		super.nextFrame();
		if (moveFrames > 0 && movedFrames < moveFrames) {
			setFightPos(getFight_x() + moveX, getFight_y() + moveY);
			movedFrames++;
		}
	}

	/** True once a moving sprite has made all its moves. */
	public boolean isDead() {
		return moveFrames > 0 && movedFrames >= moveFrames;
	}
}
