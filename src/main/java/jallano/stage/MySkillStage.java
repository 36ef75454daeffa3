/*
 * Builds a read-only list: a header with role, level and skill count, then one paragraph per skill
 * from getSkillInfo, each after a separator. No events or menus are handled, and only the right
 * key is named.
 */
package jallano.stage;

import game.Stage;

import jallano.GameLogic;
import jallano.fight.SkillEffect;
import jallano.item.Paragraph;
import jallano.item.SeparatorItem;
import jallano.obj.Skill;

import util.StringUtils;

/**
 * 技能列表: 等级, 熟练度, 效果, 说明.
 * 每项技能一段: 名称与等级(化境), 熟练度/本级上限, 消耗精力(与战斗中的算法相同), 效果.
 */
public class MySkillStage extends BaseStage {
	/**
	 * @param level 角色等级
	 * @param roleType 角色类型, 决定消耗的精力
	 * @param mine 自己的技能
	 */
	public MySkillStage(Stage perStage, Skill[] skills, int level, int roleType, boolean mine) {
		super(perStage, mine ? "我的技能" : "技能");
		super.setLayout(8);
		super.setRightKeyName("返回");
		// skills must not be null. An empty array gives only the header, with a count of 0.
		super.append(new Paragraph(getBaseWidth() - 16, "[l]" + roleType + "," + level + ",[/l] [c=ccb204]共" + skills.length + "项技能[/c]", 1, false));
		for (int i = 0; i < skills.length; i++) {
			super.append(new SeparatorItem(1, 4, getBaseWidth() - 12));
			super.append(new Paragraph(getBaseWidth() - 16, getSkillInfo(skills[i], roleType), 1, true));
		}
		super.findNearestNeighborDown();
	}

	/** 一项技能的说明; 等级从 1 起 */
	static String getSkillInfo(Skill skill, int roleType) {
		StringBuffer sb = new StringBuffer();
		sb.append("[c=ffff00]").append(skill.getName()).append("[/c] [c=00ff00]");
		// Skills with the huajing effect type get the 化境 prefix before the level.
		if (skill.getEffectType() == SkillEffect.EFFECTTYPE_HUAJING) {
			sb.append("化境");
		}
		// chineseNum is indexed by level - 1, so level 1 takes entry 0 and the level must be at
		// least 1.
		sb.append(GameLogic.chineseNum[skill.getLevel() - 1]).append("级[/c]");
		sb.append(StringUtils.strret);
		sb.append(" [c=ccb204]熟练度：[/c]").append(skill.getSld()).append("/")
				.append(SkillEffect.getSkillMaxSLD(skill.getLevel(), skill.getEffectType()));
		sb.append(StringUtils.strret);
		// The energy cost takes the role type, effect type, level and current proficiency.
		sb.append(" [c=ccb204]消耗精力：[/c]")
				.append(SkillEffect.getSkillNeedMp(roleType, skill.getEffectType(), skill.getLevel(), skill.getSld()));
		// A null or empty effect leaves out the effect line.
		if (skill.getEffect() != null && !skill.getEffect().equals("")) {
			sb.append(StringUtils.strret);
			sb.append(" [c=ccb204]效果：[/c]").append(skill.getEffect());
		}
		return sb.toString();
	}
}
