package jallano.stage;

import game.Stage;

/**
 * 我的摊位: 接收事件 875(Market), 摊位操作.
 */
public class MyMarketStage extends BaseStage {
	public MyMarketStage(Stage perStage, boolean mine) {
		super(perStage, null);
		throw new UnsupportedOperationException("not written yet");
	}
}
