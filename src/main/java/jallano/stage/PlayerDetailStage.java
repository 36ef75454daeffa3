package jallano.stage;

import game.Stage;

import jallano.sprite.PlayerSprite;

/**
 * 其他玩家的资料(头像, 等级, 装备/属性)与操作.
 */
public class PlayerDetailStage extends BaseStage {
	public PlayerDetailStage(Stage perStage, PlayerSprite player) {
		super(perStage, null);
		throw new UnsupportedOperationException("not written yet");
	}
}
