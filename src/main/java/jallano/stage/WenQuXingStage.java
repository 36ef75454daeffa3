package jallano.stage;

import game.Stage;

/**
 * 文曲星答题.
 */
public class WenQuXingStage extends BaseStage {
	public WenQuXingStage(Stage perStage) {
		super(perStage, null);
		throw new UnsupportedOperationException("not written yet");
	}
}
