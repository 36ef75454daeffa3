package jallano.sprite;

import game.MySprite;

/**
 * 功能 NPC(商店、箱子等, 精灵类型 3).
 */
public class FunctionSprite extends MySprite {
	private String[] resArray;
	private String intr;

	public FunctionSprite(int width, int height) {
		super(width, height, 3);
	}

	public void setResArray(String[] resArray) {
		throw new UnsupportedOperationException("not written yet");
	}

	/** 按 resArray 加载动作 0 */
	public void initDefault() {
		throw new UnsupportedOperationException("not written yet");
	}

	public void setAppearMotion() {
		throw new UnsupportedOperationException("not written yet");
	}

	public void setIntr(String intr) {
		throw new UnsupportedOperationException("not written yet");
	}
}
