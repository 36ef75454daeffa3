package jallano.stage;

import game.Stage;

/**
 * 雇佣列表: 带页签, 请求 requestId(事件 8005 Vector<CortegeSprite>), 雇佣.
 */
public class EmployStage extends BaseStage {
	public EmployStage(Stage perStage, String title, String[] tabs, int requestId) {
		super(perStage, title);
		throw new UnsupportedOperationException("not written yet");
	}
}
