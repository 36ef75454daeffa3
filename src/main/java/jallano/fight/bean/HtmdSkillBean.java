/*
 * Immutable holder for a delayed hit: the main target's index and damage, plus the damage dealt to
 * each other target. All three are set once in the constructor and only read afterwards.
 */
package jallano.fight.bean;

/**
 * 毁天灭地(技能17)的延时引爆: 主目标的下标及伤害, 其他目标的伤害.
 */
public class HtmdSkillBean {
	private int main_subject_index;
	private int main_subject_hurt_value;
	private int other_subject_hurt_value;

	/**
	 * The parameter order (main damage, other damage, main index) differs from the field order, so
	 * callers must pass the index last.
	 */
	public HtmdSkillBean(int main_subject_hurt_value, int other_subject_hurt_value, int main_subject_index) {
		this.main_subject_hurt_value = main_subject_hurt_value;
		this.other_subject_hurt_value = other_subject_hurt_value;
		this.main_subject_index = main_subject_index;
	}

	public int getMain_subject_index() {
		return main_subject_index;
	}

	public int getMain_subject_hurt_value() {
		return main_subject_hurt_value;
	}

	public int getOther_subject_hurt_value() {
		return other_subject_hurt_value;
	}
}
