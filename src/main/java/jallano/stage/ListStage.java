package jallano.stage;

import game.Stage;

import java.util.Vector;

/**
 * 服务器列表(每行带操作菜单 appendMidMenu).
 * 请求形式: 打开时发送 requestId 与 param, 回复 doEvent(requestId, Vector).
 * 本地形式: 直接显示给定的 Vector(任务, 称号, 供求名单), hint 为底部提示.
 */
public class ListStage extends BaseStage {
	public ListStage(Stage perStage, String title, int requestId, String param, boolean flag) {
		super(perStage, title);
		throw new UnsupportedOperationException("not written yet");
	}

	public ListStage(Stage perStage, String title, int id, Vector data, String hint, Object other) {
		super(perStage, title);
		throw new UnsupportedOperationException("not written yet");
	}

	/** 载入提示文字 */
	public void setLoadingStr(String loadingStr) {
		throw new UnsupportedOperationException("not written yet");
	}
}
