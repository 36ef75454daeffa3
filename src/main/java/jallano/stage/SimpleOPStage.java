package jallano.stage;

import game.Stage;

/**
 * 常用功能: 小的选项对话框, 执行所选功能.
 */
public class SimpleOPStage extends BaseStage {
	public SimpleOPStage(Stage perStage) {
		super(perStage, null);
		throw new UnsupportedOperationException("not written yet");
	}
}
