package jallano.stage;

import game.Stage;

/**
 * 为 NPC 功能选择物品(step 1), 装备(2)或副将(3), 以 functionId 发送.
 */
public class UseGoodsStage extends RectBaseStage {
	public UseGoodsStage(Stage perStage, int step, int functionId) {
		super(perStage, null, iconRectEdgeWidth, iconRectEdgeHeight, 0, 0);
		throw new UnsupportedOperationException("not written yet");
	}
}
