package jallano.stage;

import game.Stage;

import jallano.GameLogic;

/**
 * 标题与登录界面: 标志, 帐号登录/注册(请求 1/2/3, 回复事件 10/20/30), 服务器列表(事件 4)后转到 ServerSelectStage.
 * firstStart 为启动时的第一个界面.
 */
public class LogoStage extends BaseStage {
	public LogoStage(GameLogic gameLogic, boolean firstStart) {
		super(null, null);
		throw new UnsupportedOperationException("not written yet");
	}
}
