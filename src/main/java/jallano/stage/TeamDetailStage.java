package jallano.stage;

import game.Stage;

import util.HashList;

/**
 * 队伍成员与操作; mine 为自己的队伍. 接收事件 6001, 6005-6008, 6015.
 */
public class TeamDetailStage extends BaseStage {
	public TeamDetailStage(Stage perStage, HashList members, boolean mine, Object other) {
		super(perStage, null);
		throw new UnsupportedOperationException("not written yet");
	}
}
