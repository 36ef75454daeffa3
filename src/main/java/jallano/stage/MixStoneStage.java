package jallano.stage;

import game.Stage;

/**
 * 宝石合成: 宝石格子, 选宝石合成.
 */
public class MixStoneStage extends RectBaseStage {
	public MixStoneStage(Stage perStage) {
		super(perStage, null, iconRectEdgeWidth, iconRectEdgeHeight, 0, 0);
		throw new UnsupportedOperationException("not written yet");
	}
}
