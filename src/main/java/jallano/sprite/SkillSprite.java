package jallano.sprite;

/**
 * 一次性的特效或飞行物(可延时出现, 可移动).
 */
public class SkillSprite extends CommonSprite {

	public SkillSprite(int width, int height, int spriteType) {
		super(width, height, spriteType);
	}

	/** 前 frames 帧不画 */
	public void setStartDelayFrame(int frames) {
		throw new UnsupportedOperationException("not written yet");
	}

	/** 每帧移动 (dx, dy), frames 帧后 isDead() */
	public void setMove(int dx, int dy, int frames) {
		throw new UnsupportedOperationException("not written yet");
	}
}
