package jallano.sprite;

import game.MySprite;

/**
 * 地图出口(精灵类型 7), 无动画.
 */
public class ExitSprite extends MySprite {
	private int minLevel;
	private int maxLevel;
	private String nextName;
	private String nextDesc;
	private int nextId;
	private int enterLevel;
	private int fightType;

	public ExitSprite(int width, int height) {
		super(width, height, 7);
	}

	public void setMinLevel(int minLevel) {
		throw new UnsupportedOperationException("not written yet");
	}

	public void setMaxLevel(int maxLevel) {
		throw new UnsupportedOperationException("not written yet");
	}

	public String getNextName() {
		throw new UnsupportedOperationException("not written yet");
	}

	public void setNextName(String nextName) {
		throw new UnsupportedOperationException("not written yet");
	}

	public void setNextDesc(String nextDesc) {
		throw new UnsupportedOperationException("not written yet");
	}

	public int getNextId() {
		throw new UnsupportedOperationException("not written yet");
	}

	public void setNextId(int nextId) {
		throw new UnsupportedOperationException("not written yet");
	}

	public int getEnterLevel() {
		throw new UnsupportedOperationException("not written yet");
	}

	public void setEnterLevel(int enterLevel) {
		throw new UnsupportedOperationException("not written yet");
	}

	/** 生成等级说明 */
	public void initLevelDesc() {
		throw new UnsupportedOperationException("not written yet");
	}

	public void setFightType(int fightType) {
		throw new UnsupportedOperationException("not written yet");
	}
}
