package jallano.sprite;

import game.MySprite;

/**
 * 地图上游荡的怪物组(精灵类型 4), 碰到玩家即开战.
 */
public class GroupSprite extends MySprite {
	private String[] resArray;
	private int level;
	/** 每行 {敌人 id, p1, p2} */
	private int[][] emenyConfig;
	private long deadTime;

	/** 第二个参数为服务器的怪物类型 */
	public GroupSprite(int width, int type) {
		super(width, 0, 4);
		throw new UnsupportedOperationException("not written yet");
	}

	public void setResArray(String[] resArray) {
		throw new UnsupportedOperationException("not written yet");
	}

	public void initDefault(String action, boolean loop) {
		throw new UnsupportedOperationException("not written yet");
	}

	public void setLevel(int level) {
		throw new UnsupportedOperationException("not written yet");
	}

	public int[][] getEmenyConfig() {
		throw new UnsupportedOperationException("not written yet");
	}

	public void setEmenyConfig(int[][] emenyConfig) {
		throw new UnsupportedOperationException("not written yet");
	}

	/** 开战时调用 */
	public void initSprite() {
		throw new UnsupportedOperationException("not written yet");
	}

	/** 玩家的等级和位置 */
	public void setAimPosition(int playerLvl, int x, int y) {
		throw new UnsupportedOperationException("not written yet");
	}

	public void doAction() {
		throw new UnsupportedOperationException("not written yet");
	}

	public long getDeadTime() {
		throw new UnsupportedOperationException("not written yet");
	}

	public void setDeadTime(long deadTime) {
		throw new UnsupportedOperationException("not written yet");
	}

	public int getFx() {
		throw new UnsupportedOperationException("not written yet");
	}

	public int getFy() {
		throw new UnsupportedOperationException("not written yet");
	}
}
