package jallano.stage;

import game.Stage;

import java.util.Vector;

import jallano.GameLogic;

/**
 * 服务器与角色选择, 进入游戏. servers 为 null 时等待事件 4(Vector<Server>).
 */
public class ServerSelectStage extends BaseStage {
	public ServerSelectStage(Stage perStage, Vector servers, GameLogic gameLogic, boolean flag) {
		super(perStage, null);
		throw new UnsupportedOperationException("not written yet");
	}
}
