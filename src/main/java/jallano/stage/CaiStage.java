package jallano.stage;

import game.Stage;

/**
 * 猜拳: 选手势与赌注, 发起挑战.
 */
public class CaiStage extends BaseStage {
	public CaiStage(Stage perStage) {
		super(perStage, null);
		throw new UnsupportedOperationException("not written yet");
	}
}
