package jallano.stage;

import game.Stage;

/**
 * 我的副将: 格子, 详情, 属性, 技能, 跟随/出战, 加点.
 */
public class MyCortegeStage extends RectBaseStage {
	public MyCortegeStage(Stage perStage) {
		super(perStage, null, iconRectEdgeWidth, iconRectEdgeHeight, 0, 0);
		throw new UnsupportedOperationException("not written yet");
	}
}
