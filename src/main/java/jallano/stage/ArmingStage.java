package jallano.stage;

import game.Stage;

/**
 * 身上的装备与装备格子: 详情, 穿上/卸下, 锁定.
 */
public class ArmingStage extends RectBaseStage {
	public ArmingStage(Stage perStage) {
		super(perStage, null, iconRectEdgeWidth, iconRectEdgeHeight, 0, 0);
		throw new UnsupportedOperationException("not written yet");
	}
}
