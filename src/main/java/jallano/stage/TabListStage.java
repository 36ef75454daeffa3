package jallano.stage;

import game.Stage;

/**
 * 带页签的服务器列表: 每个页签以页签序号为参数发送 requestId; 行操作菜单 appendMidMenu.
 */
public class TabListStage extends BaseStage {
	public TabListStage(Stage perStage, String title, String[] tabs, int tabIndex, int requestId, boolean flag) {
		super(perStage, title);
		throw new UnsupportedOperationException("not written yet");
	}
}
