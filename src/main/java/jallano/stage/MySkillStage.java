package jallano.stage;

import game.Stage;

import jallano.obj.Skill;

/**
 * 技能列表: 等级, 熟练度, 效果, 说明.
 */
public class MySkillStage extends BaseStage {
	public MySkillStage(Stage perStage, Skill[] skills, int level, int roleType, boolean mine) {
		super(perStage, null);
		throw new UnsupportedOperationException("not written yet");
	}
}
