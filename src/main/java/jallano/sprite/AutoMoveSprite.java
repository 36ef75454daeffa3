/*
 * Adds one abstract per-frame step, doAction, to MySprite; the constructor just forwards size and
 * sprite type.
 */
package jallano.sprite;

import game.MySprite;

/**
 * 会自己移动的地图精灵.
 */
public abstract class AutoMoveSprite extends MySprite {

	protected AutoMoveSprite(int width, int height, int spriteType) {
		super(width, height, spriteType);
	}

	/** 每帧调用; 返回 true 表示要换地图 */
	public abstract boolean doAction();
}
