package jallano.stage;

import game.Stage;

/**
 * 背包格子. type: 0 矿石合成, 1 打造装备(listId), 2 我的物品, 3 表情浏览, 4 装备还原矿石; desc 显示在顶部.
 */
public class BagStage extends RectBaseStage {
	public BagStage(Stage perStage, String title, String desc, int type) {
		super(perStage, title, iconRectEdgeWidth, iconRectEdgeHeight, 0, 0);
		throw new UnsupportedOperationException("not written yet");
	}

	public BagStage(Stage perStage, String title, String desc, int type, int listId) {
		super(perStage, title, iconRectEdgeWidth, iconRectEdgeHeight, 0, 0);
		throw new UnsupportedOperationException("not written yet");
	}
}
