package jallano.stage;

import game.Stage;

import jallano.sprite.CortegeSprite;
import jallano.sprite.RoleSprite;

/**
 * 分配/重置属性点(体质, 智力, 力量, 敏捷), 主角或副将. configIndex 预选的行.
 */
public class AttributeConfigStage extends BaseStage {
	public AttributeConfigStage(Stage perStage, int configIndex, RoleSprite role, boolean flag) {
		super(perStage, null);
		throw new UnsupportedOperationException("not written yet");
	}

	public AttributeConfigStage(Stage perStage, CortegeSprite cortege, boolean flag) {
		super(perStage, null);
		throw new UnsupportedOperationException("not written yet");
	}
}
