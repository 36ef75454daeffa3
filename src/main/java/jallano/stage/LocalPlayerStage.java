package jallano.stage;

import game.Stage;

/**
 * 本地图上的玩家列表与常用玩家操作.
 */
public class LocalPlayerStage extends BaseStage {
	public LocalPlayerStage(Stage perStage) {
		super(perStage, null);
		throw new UnsupportedOperationException("not written yet");
	}
}
