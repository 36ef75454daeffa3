package jallano.stage;

import game.Stage;

/**
 * 副将赏析: 该等级(sort)的副将形象与介绍.
 */
public class CortegeListStage extends BaseStage {
	public CortegeListStage(Stage perStage, String title, int sort) {
		super(perStage, title);
		throw new UnsupportedOperationException("not written yet");
	}
}
