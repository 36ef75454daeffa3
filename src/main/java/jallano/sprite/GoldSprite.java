package jallano.sprite;

import game.MySprite;

/**
 * 地图 27 上的挖宝点(精灵类型 9).
 */
public class GoldSprite extends MySprite {
	private long deadTime;

	public GoldSprite() {
		super(0, 0, 9);
		throw new UnsupportedOperationException("not written yet");
	}

	public void initDefault() {
		throw new UnsupportedOperationException("not written yet");
	}

	public long getDeadTime() {
		throw new UnsupportedOperationException("not written yet");
	}

	public void setDeadTime(long deadTime) {
		throw new UnsupportedOperationException("not written yet");
	}
}
