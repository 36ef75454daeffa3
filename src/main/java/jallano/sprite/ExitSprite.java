package jallano.sprite;

import game.MySprite;

import javax.microedition.lcdui.Graphics;

/**
 * 地图出口(精灵类型 7), 无动画. The map draws the exits itself (Map.setExitPostiton); this
 * sprite only carries the data and takes part in the collision test.
 */
public class ExitSprite extends MySprite {
	private int minLevel;
	private int maxLevel;
	private String nextName;
	private String nextDesc;
	private int nextId;
	private int enterLevel;
	private int fightType;
	/** 等级说明, 如 "10-20级" */
	private String levelDesc;

	public ExitSprite(int width, int height) {
		super(width, height, 7);
	}

	public void setMinLevel(int minLevel) {
		this.minLevel = minLevel;
	}

	public void setMaxLevel(int maxLevel) {
		this.maxLevel = maxLevel;
	}

	public String getNextName() {
		return nextName;
	}

	public void setNextName(String nextName) {
		this.nextName = nextName;
	}

	public void setNextDesc(String nextDesc) {
		this.nextDesc = nextDesc;
	}

	public int getNextId() {
		return nextId;
	}

	public void setNextId(int nextId) {
		this.nextId = nextId;
	}

	public int getEnterLevel() {
		return enterLevel;
	}

	public void setEnterLevel(int enterLevel) {
		this.enterLevel = enterLevel;
	}

	/** 生成等级说明 */
	public void initLevelDesc() {
		levelDesc = minLevel + "-" + maxLevel + "级";
	}

	public void setFightType(int fightType) {
		this.fightType = fightType;
	}

	/** Nothing to draw: no animation. */
	@Override
	public void paint(Graphics g) {
	}

	@Override
	public void nextFrame() {
	}
}
