package jallano.stage;

import game.Stage;

/**
 * NPC 商店(listId 为商品列表)与仓库(type 11-14 物品/装备, 21/22 副将).
 */
public class BusinessStage extends RectBaseStage {
	public BusinessStage(Stage perStage, int type, int listId) {
		super(perStage, null, iconRectEdgeWidth, iconRectEdgeHeight, 0, 0);
		throw new UnsupportedOperationException("not written yet");
	}

	public BusinessStage(Stage perStage, int type) {
		super(perStage, null, iconRectEdgeWidth, iconRectEdgeHeight, 0, 0);
		throw new UnsupportedOperationException("not written yet");
	}
}
