package jallano.stage;

import game.Stage;

/**
 * 赌大小: 押大/押小.
 */
public class DuDaxiaoStage extends BaseStage {
	public DuDaxiaoStage(Stage perStage) {
		super(perStage, null);
		throw new UnsupportedOperationException("not written yet");
	}
}
