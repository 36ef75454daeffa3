/*
 * Holds one skill of a role, companion or NPC: id, name, effect kind, level, proficiency, effect
 * text, a use value and the bounds of the NPC's move range. Every accessor stores or returns its
 * field unchanged.
 */
package jallano.obj;

/**
 * A skill of a role, a companion or an NPC.
 */
public class Skill {
	private int id;
	private String name;
	/** 0 普通, 1 化境 */
	private int effectType;
	private int level;
	/** 熟练度 */
	private int sld;
	/** 威力说明 */
	private String effect;
	private int used;
	/** NPC 出招区间下限 (不含) */
	private int npcSkillBran;
	/** NPC 出招区间上限 (含) */
	private int npcSkillEran;

	public Skill() {
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getEffectType() {
		return effectType;
	}

	public void setEffectType(int effectType) {
		this.effectType = effectType;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public int getSld() {
		return sld;
	}

	public void setSld(int sld) {
		this.sld = sld;
	}

	public String getEffect() {
		return effect;
	}

	public void setEffect(String effect) {
		this.effect = effect;
	}

	public void setUsed(int used) {
		this.used = used;
	}

	/**
	 * Neither bound is checked against the other. With bounds 30 and 60, the range holds the
	 * values 31 to 60.
	 */
	public int getNpcSkillBran() {
		return npcSkillBran;
	}

	public void setNpcSkillBran(int npcSkillBran) {
		this.npcSkillBran = npcSkillBran;
	}

	public int getNpcSkillEran() {
		return npcSkillEran;
	}

	public void setNpcSkillEran(int npcSkillEran) {
		this.npcSkillEran = npcSkillEran;
	}
}
