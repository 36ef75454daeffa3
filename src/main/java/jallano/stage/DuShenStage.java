package jallano.stage;

import game.Stage;

/**
 * 赌神: 押注一轮.
 */
public class DuShenStage extends BaseStage {
	public DuShenStage(Stage perStage) {
		super(perStage, null);
		throw new UnsupportedOperationException("not written yet");
	}
}
