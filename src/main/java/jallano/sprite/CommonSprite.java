package jallano.sprite;

import game.MySprite;

import util.HashList;

/**
 * 战斗/场景中的循环特效.
 */
public class CommonSprite extends MySprite {

	public CommonSprite(int width, int height, int spriteType) {
		super(width, height, spriteType);
	}

	public void setCurrentFrame(int frame) {
		throw new UnsupportedOperationException("not written yet");
	}

	/** 记下加载的图片和数据名, 供 FightStage.clearFightSpriteRes 释放 */
	public void clearImageCache(HashList imageNames, HashList binNames) {
		throw new UnsupportedOperationException("not written yet");
	}
}
