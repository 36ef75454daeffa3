package jallano.stage;

import game.Stage;

/**
 * 寄售贵重品: 背包格子加价格输入.
 */
public class PawnStage extends RectBaseStage {
	public PawnStage(Stage perStage) {
		super(perStage, null, iconRectEdgeWidth, iconRectEdgeHeight, 0, 0);
		throw new UnsupportedOperationException("not written yet");
	}
}
