/*
 * Computes and applies the combat effects of a fixed set of skills, plus the numbers shown for
 * them outside a fight. Each *_Effect method first raises the caster's use count, then derives
 * proficiency (sld) as the skill's stored value plus that count. It picks level-dependent numbers
 * by effect type, spends mp, and changes hp, mp or status fields on the chosen target and then on
 * further entries of the shared bout queue. The outcome goes to the bout's addAttackLogs, and
 * damage is passed through checkSkillFz, whose counter-damage entry follows the main entry. The
 * int-returning helpers and getCurSkillEffect recompute the same formulas without touching any
 * fighter, so most formulas in the effect methods have a twin among them. Effect type 0 has five
 * levels with proficiency scaled by 30000, effect type 1 has three levels scaled by 20000, and an
 * unmatched level or type falls through the switches and keeps the initial value, usually 0.
 */
package jallano.fight;

import java.util.Vector;

import jallano.fight.bean.AttackLogs;
import jallano.fight.bean.FightQueue;
import jallano.obj.Skill;

import util.Tools;

public class SkillEffect
{
	/**
	 * Effect-type codes compared with Skill.getEffectType() and with the ObjectType and roletype
	 * parameters. 0 selects the five-level tables whose proficiency term divides by 30000, and 1
	 * selects the three-level tables that divide by 20000.
	 */
	static public int EFFECTTYPE_COMMAND = 0, EFFECTTYPE_HUAJING = 1;
	
	/**
	 * 6000 equals getSkillMaxSLD's type-0 level-1 cap. COMMAND_SKILL_PRO_MAX equals the level-5
	 * cap and the 30000 divisor of the type-0 formulas, and EACH_HUAJING_SKILL_PRO_MAX equals the
	 * type-1 cap and the 20000 divisor. At those proficiencies the proficiency term of a formula
	 * reaches its full size.
	 */
	public static int EACH_COMMAND_SKILL_PRO_MAX = 6000;
	public static int COMMAND_SKILL_PRO_MAX = 30000;
	public static int EACH_HUAJING_SKILL_PRO_MAX = 20000;
	
	/**
	 * Compares mp with the cost from getSkillNeedMp, and equal values pass, so a caster holding
	 * exactly the cost may act. Ids whose remainder mod 10 is not 1, 2 or 3 cost 0 there and pass
	 * for any mp of 0 or more.
	 */
	public static boolean allowCortegeUseSkill(int skillid, int mp, int roletype,
			int lv, int sld)
	{
		int needMp = getSkillNeedMp(skillid, roletype, lv, sld);
		if (needMp <= mp)
			return true;
		else
			return false;
	}

	/**
	 * Applies the same comparison as allowCortegeUseSkill. A rule change intended for both callers
	 * has to be made in both methods.
	 */
	public static boolean allowPlayerUseSkill(int skillid, int mp, int roletype,
			int lv, int sld)
	{
		int needMp = getSkillNeedMp(skillid, roletype, lv, sld);
		if (needMp <= mp)
			return true;
		else
			return false;
	}

	/**
	 * 技能反震
	 * 
	 * @param attacker
	 *            攻击方，承受反震伤害
	 * @param defend
	 *            防御方
	 * @param hurt
	 *            技能造成的伤害
	 * @return 反震日志，未反震时为null
	 */
	public static AttackLogs checkSkillFz(FightAtt attacker, FightAtt defend,
			int hurt)
	{
		// Callers run this after subtracting the damage, so the isAlive test sees the defender
		// after the hit: a blow that defeats it yields no counter-damage. When any condition fails
		// the method returns null, and callers pass that null on to addAttackLogs or into their
		// reflection vectors.
		AttackLogs newAttackLogs = null;
		if (defend.isAlive()
				&& !defend.isSmcgLock()
				&& !defend.isLock()
				&& FightLogic.isFz(defend)
				&& hurt > 0)
		{
			newAttackLogs = new AttackLogs();
			// The full hurt value goes back to the attacker with no resistance or reduction of any
			// kind.
			attacker.descreateHp(hurt);
			// The log is reversed: the target entry carries the attacker's index with the negative
			// damage, and the attacker entry carries the defender's index as the source. Type 13
			// sets this entry apart from the type 2 entries that the skill methods write.
			Vector AttackObject = new Vector(1);
			int[] def_logs = new int[4];
			def_logs[0] = attacker.getObjectIndex();
			def_logs[1] = -hurt;
			def_logs[3] = hurt > 0 ? 0 : 1;
			AttackObject.addElement(def_logs);
			int[] att_logs = new int[5];
			att_logs[0] = defend.getObjectIndex();
			newAttackLogs.setAttacker(att_logs);
			newAttackLogs.setAttackObject(AttackObject);
			newAttackLogs.setAttackType(13);
			newAttackLogs.setAttackTypeId(0);
			newAttackLogs.setDescr("技能反震");
		}
		return newAttackLogs;
	}

	/**
	 * 根据技能等级和熟练度获得技能效果描述
	 * 
	 * @param SkillId
	 *            技能编号
	 * @param Lv
	 *            技能等级
	 * @param SP
	 *            熟练度
	 * @return 效果描述
	 */
	public static String getCurSkillEffect(int SkillId, int Lv, int SP,
			int roletype)
	{
		// Delegates with ObjectType 0, so this overload describes the type-0, five-level values
		// only.
		return getCurSkillEffect(SkillId, Lv, SP, 0, roletype);
	}

	public static String getCurSkillEffect(int SkillId, int Lv, int SP,
			int ObjectType, int roletype)
	{
		// Builds the display text for a skill id, level and proficiency by recomputing the
		// formulas the effect methods use, without any fighter stats: no ap term, resistance, crit
		// or hit penalty. Ids without a case return the empty string. An unmatched level leaves
		// RealVal or Pro at 0, so the text becomes "0" or "0%". Amounts are printed bare, while
		// rates and chances get a percent sign.
		String EffectDesc = "";
		int RealVal = 0;
		float Pro = 0;
		switch (SkillId)
		{
		case 1:
		{
			// Matches ws_Skill_1_ID1_Effect's type-0 damage without its ap half: the hp spent (SP
			// / 3, integer division) plus the level base. Level 3 with SP 9000 gives rh 3000 and a
			// value of 5800. The type-1 branch below adds no rh term.
			int rh = SP / 3;
			if (ObjectType == EFFECTTYPE_COMMAND)
			{
				switch (Lv)
				{
				case 1:
					RealVal = Tools.floatToint(rh + 600);
					break;
				case 2:
					RealVal = Tools.floatToint(rh + 1600);
					break;
				case 3:
					RealVal = Tools.floatToint(rh + 2800);
					break;
				case 4:
					RealVal = Tools.floatToint(rh + 4200);
					break;
				case 5:
					RealVal = Tools.floatToint(rh + 6000);
					break;
				}
			}
			else if (ObjectType == EFFECTTYPE_HUAJING)
			{
				switch (Lv)
				{
				case 1:
					// The proficiency term adds its full 7000 at SP 20000. Level 1 therefore tops
					// out at 25000, level 2's base, and level 2 tops out at level 3's base of
					// 32000.
					RealVal = Tools.floatToint(18000 + SP * 7000 / 20000f);
					break;
				case 2:
					RealVal = Tools.floatToint(25000 + SP * 7000 / 20000f);
					break;
				case 3:
					RealVal = Tools.floatToint(32000 + SP * 7000 / 20000f);
					break;
				}
			}
			EffectDesc = String.valueOf(RealVal);
		}
			break;
		// Same numbers as yr_skill_effect_id3 and as yr_Skill_1_ID3_Effect's damage before crit
		// and resistance. Level 1 with SP 12000 gives the float 400 + 1000 = 1400.0 before
		// Tools.floatToint.
		case 3:
			if (ObjectType == EFFECTTYPE_COMMAND)
			{
				switch (Lv)
				{
				case 1:
					RealVal = Tools.floatToint(400 + SP * 2500 / 30000f);
					break;
				case 2:
					RealVal = Tools.floatToint(900 + SP * 2500 / 30000f);
					break;
				case 3:
					RealVal = Tools.floatToint(1100 + SP * 2500 / 30000f);
					break;
				case 4:
					RealVal = Tools.floatToint(2000 + SP * 2500 / 30000f);
					break;
				case 5:
					RealVal = Tools.floatToint(2500 + SP * 2500 / 30000f);
					break;
				}
			}
			else if (ObjectType == EFFECTTYPE_HUAJING)
			{
				switch (Lv)
				{
				case 1:
					RealVal = Tools.floatToint(6000 + SP * 3000 / 20000f);
					break;
				case 2:
					RealVal = Tools.floatToint(9000 + SP * 3000 / 20000f);
					break;
				case 3:
					RealVal = Tools.floatToint(12000 + SP * 3000 / 20000f);
					break;
				}
			}
			EffectDesc = String.valueOf(RealVal);
			break;
		// Shows wr_Skill_1_ID5_Effect's hit chance with the defender's penalty taken as zero. Type
		// 0 ignores the level, so SP 15000 gives 15 + 60 = 75 at every level, and type-1 values
		// start at 100.
		case 5:
			if (ObjectType == EFFECTTYPE_COMMAND)
			{
				switch (Lv)
				{
				case 1:
					Pro = Tools.floatToint((float) SP / 30000 * 30 + 60
							- (float) (0 / 100.0));
					break;
				case 2:
					Pro = Tools.floatToint((float) SP / 30000 * 30 + 60
							- (float) (0 / 100.0));
					break;
				case 3:
					Pro = Tools.floatToint((float) SP / 30000 * 30 + 60
							- (float) (0 / 100.0));
					break;
				case 4:
					Pro = Tools.floatToint((float) SP / 30000 * 30 + 60
							- (float) (0 / 100.0));
					break;
				case 5:
					Pro = Tools.floatToint((float) SP / 30000 * 30 + 60
							- (float) (0 / 100.0));
					break;
				}
			}
			else if (ObjectType == EFFECTTYPE_HUAJING)
			{
				switch (Lv)
				{
				case 1:
					Pro = Tools.floatToint((float) ((100 + 10 * (float) SP
							/ 20000) - (float) (0 / 100.0)));
					break;
				case 2:
					Pro = Tools.floatToint((float) ((110 + 10 * (float) SP
							/ 20000) - (float) (0 / 100.0)));
					break;
				case 3:
					Pro = Tools.floatToint((float) ((120 + 10 * (float) SP
							/ 20000) - (float) (0 / 100.0)));
					break;
				}
			}
			EffectDesc = String.valueOf((int)Pro);
			break;
		// Uses the same table as case 3, the numbers yr_skill_effect_id8 and yr_Skill_3_ID8_Effect
		// use.
		case 8:
			if (ObjectType == EFFECTTYPE_COMMAND)
			{
				switch (Lv)
				{
				case 1:
					RealVal = Tools.floatToint(400 + SP * 2500 / 30000f);
					break;
				case 2:
					RealVal = Tools.floatToint(900 + SP * 2500 / 30000f);
					break;
				case 3:
					RealVal = Tools.floatToint(1100 + SP * 2500 / 30000f);
					break;
				case 4:
					RealVal = Tools.floatToint(2000 + SP * 2500 / 30000f);
					break;
				case 5:
					RealVal = Tools.floatToint(2500 + SP * 2500 / 30000f);
					break;
				}
			}
			else if (ObjectType == EFFECTTYPE_HUAJING)
			{
				switch (Lv)
				{
				case 1:
					RealVal = Tools.floatToint(6000 + SP * 3000 / 20000f);
					break;
				case 2:
					RealVal = Tools.floatToint(9000 + SP * 3000 / 20000f);
					break;
				case 3:
					RealVal = Tools.floatToint(12000 + SP * 3000 / 20000f);
					break;
				}
			}
			EffectDesc = String.valueOf(RealVal);
			break;
		// Rates for ws_Skill_4_ID9_Effect's share of the target's current hp and mp. The flat
		// amount from ws_skill_base_effect_id9 is not included in the text.
		case 9:
			if (ObjectType == EFFECTTYPE_COMMAND)
			{
				switch (Lv)
				{
				case 1:
					Pro = 0.17f + (float) SP / 30000
							* 0.2f;
					break;
				case 2:
					Pro = 0.19f + (float) SP / 30000
							* 0.2f;
					break;
				case 3:
					Pro = 0.21f + (float) SP / 30000
							* 0.2f;
					break;
				case 4:
					Pro = 0.23f + (float) SP / 30000
							* 0.2f;
					break;
				case 5:
					Pro = 0.25f + (float) SP / 30000
							* 0.2f;
					break;
				}
			}
			else if (ObjectType == EFFECTTYPE_HUAJING)
			{
				switch (Lv)
				{
				case 1:
					Pro = 0.47f + 0.03f * (float) SP
							/ 20000;
					break;
				case 2:
					Pro = 0.50f + 0.04f * (float) SP
							/ 20000;
					break;
				case 3:
					Pro = 0.54f + 0.04f * (float) SP
							/ 20000;
					break;
				}
			}
			// The int cast truncates toward zero, so a float product landing just under a whole
			// number prints one lower.
			RealVal = (int) (100 * Pro);
			EffectDesc = new StringBuilder().append(RealVal).append("%").toString();
			break;
		// Rates for ws_Skill_5_ID10_Effect, also returned by ws_skill_effect_id10. Type 0 level 5
		// at SP 30000 adds the full 0.15 to a base of 0.15, about 30%.
		case 10:
			if (ObjectType == EFFECTTYPE_COMMAND)
			{
				switch (Lv)
				{
				case 1:
					Pro = 0.11f + (float) SP / 30000
							* 0.15f;
					break;
				case 2:
					Pro = 0.12f + (float) SP / 30000
							* 0.15f;
					break;
				case 3:
					Pro = 0.13f + (float) SP / 30000
							* 0.15f;
					break;
				case 4:
					Pro = 0.14f + (float) SP / 30000
							* 0.15f;
					break;
				case 5:
					Pro = 0.15f + (float) SP / 30000
							* 0.15f;
					break;
				}
			}
			else if (ObjectType == EFFECTTYPE_HUAJING)
			{
				switch (Lv)
				{
				case 1:
					Pro = 0.31f + 0.02f * (float) SP
							/ 20000;
					break;
				case 2:
					Pro = 0.33f + 0.02f * (float) SP
							/ 20000;
					break;
				case 3:
					Pro = 0.35f + 0.02f * (float) SP
							/ 20000;
					break;
				}
			}
			RealVal = (int) (100 * Pro);
			EffectDesc = new StringBuilder().append(RealVal).append("%").toString();
			break;
		// Hit chance of wr_Skill_4_ID11_Effect without the defender's getKrl() penalty, the same
		// values wr_Skill_id11_Mz returns. Type-1 level 1 grows by 20 points across the
		// proficiency range, and levels 2 and 3 by 10.
		case 11:
			if (ObjectType == EFFECTTYPE_COMMAND)
			{
				switch (Lv)
				{
				case 1:
					Pro = Tools.floatToint((float) SP / 30000 * 30 + 60
							- (float) (0 / 100.0));
					break;
				case 2:
					Pro = Tools.floatToint((float) SP / 30000 * 30 + 60
							- (float) (0 / 100.0));
					break;
				case 3:
					Pro = Tools.floatToint((float) SP / 30000 * 30 + 60
							- (float) (0 / 100.0));
					break;
				case 4:
					Pro = Tools.floatToint((float) SP / 30000 * 30 + 60
							- (float) (0 / 100.0));
					break;
				case 5:
					Pro = Tools.floatToint((float) SP / 30000 * 30 + 60
							- (float) (0 / 100.0));
					break;
				}
			}
			else if (ObjectType == EFFECTTYPE_HUAJING)
			{
				switch (Lv)
				{
				case 1:
					Pro = Tools.floatToint((float) ((100 + 20 * (float) SP
							/ 20000) - (float) (0 / 100.0)));
					break;
				case 2:
					Pro = Tools.floatToint((float) ((120 + 10 * (float) SP
							/ 20000) - (float) (0 / 100.0)));
					break;
				case 3:
					Pro = Tools.floatToint((float) ((130 + 10 * (float) SP
							/ 20000) - (float) (0 / 100.0)));
					break;
				}
			}
			EffectDesc = new StringBuilder().append((int)Pro).append("%").toString();
			break;
		// Same table as case 11, here matching wr_Skill_5_ID12_Effect before its getKfjn() penalty
		// and wr_Skill_id12_Mz.
		case 12:
			if (ObjectType == EFFECTTYPE_COMMAND)
			{
				switch (Lv)
				{
				case 1:
					Pro = Tools.floatToint((float) SP / 30000 * 30 + 60
							- (float) (0 / 100.0));
					break;
				case 2:
					Pro = Tools.floatToint((float) SP / 30000 * 30 + 60
							- (float) (0 / 100.0));
					break;
				case 3:
					Pro = Tools.floatToint((float) SP / 30000 * 30 + 60
							- (float) (0 / 100.0));
					break;
				case 4:
					Pro = Tools.floatToint((float) SP / 30000 * 30 + 60
							- (float) (0 / 100.0));
					break;
				case 5:
					Pro = Tools.floatToint((float) SP / 30000 * 30 + 60
							- (float) (0 / 100.0));
					break;
				}
			}
			else if (ObjectType == EFFECTTYPE_HUAJING)
			{
				switch (Lv)
				{
				case 1:
					Pro = Tools.floatToint((float) ((100 + 20 * (float) SP
							/ 20000) - (float) (0 / 100.0)));
					break;
				case 2:
					Pro = Tools.floatToint((float) ((120 + 10 * (float) SP
							/ 20000) - (float) (0 / 100.0)));
					break;
				case 3:
					Pro = Tools.floatToint((float) ((130 + 10 * (float) SP
							/ 20000) - (float) (0 / 100.0)));
					break;
				}
			}
			EffectDesc = new StringBuilder().append((int)Pro).append("%").toString();
			break;
		// Damage of yr_Skill_4_ID13_Effect before crit and getKll(). Level 5 at SP 30000 gives the
		// float 6000 + 6000 = 12000.0.
		case 13:
			if (ObjectType == EFFECTTYPE_COMMAND)
			{
				switch (Lv)
				{
				case 1:
					RealVal = Tools.floatToint(600 + SP * 6000 / 30000f);
					break;
				case 2:
					RealVal = Tools.floatToint(1600 + SP * 6000 / 30000f);
					break;
				case 3:
					RealVal = Tools.floatToint(2800 + SP * 6000 / 30000f);
					break;
				case 4:
					RealVal = Tools.floatToint(4200 + SP * 6000 / 30000f);
					break;
				case 5:
					RealVal = Tools.floatToint(6000 + SP * 6000 / 30000f);
					break;
				}
			}
			else if (ObjectType == EFFECTTYPE_HUAJING)
			{
				switch (Lv)
				{
				case 1:
					RealVal = Tools.floatToint(14000 + SP * 6000 / 20000f);
					break;
				case 2:
					RealVal = Tools.floatToint(20000 + SP * 6000 / 20000f);
					break;
				case 3:
					RealVal = Tools.floatToint(26000 + SP * 6000 / 20000f);
					break;
				}
			}
			EffectDesc = String.valueOf(RealVal);
			break;
		// Per-target damage of yr_Skill_5_ID14_Effect before crit and getKd(). The proficiency
		// term reaches 1250 at SP 30000 for type 0 and 1500 at SP 20000 for type 1.
		case 14:
			if (ObjectType == EFFECTTYPE_COMMAND)
			{
				switch (Lv)
				{
				case 1:
					RealVal = Tools.floatToint(200 + SP * 1250 / 30000f);
					break;
				case 2:
					RealVal = Tools.floatToint(450 + SP * 1250 / 30000f);
					break;
				case 3:
					RealVal = Tools.floatToint(550 + SP * 1250 / 30000f);
					break;
				case 4:
					RealVal = Tools.floatToint(1000 + SP * 1250 / 30000f);
					break;
				case 5:
					RealVal = Tools.floatToint(1250 + SP * 1250 / 30000f);
					break;
				}
			}
			else if (ObjectType == EFFECTTYPE_HUAJING)
			{
				switch (Lv)
				{
				case 1:
					RealVal = Tools.floatToint(3000 + SP * 1500 / 20000f);
					break;
				case 2:
					RealVal = Tools.floatToint(4500 + SP * 1500 / 20000f);
					break;
				case 3:
					RealVal = Tools.floatToint(6000 + SP * 1500 / 20000f);
					break;
				}
			}
			EffectDesc = String.valueOf(RealVal);
			break;
		// Physical resistance So4 of ws_Skill_6_ID15_Effect as a percentage, shown without the
		// fight method's 0.01 floor. Type 0 has no base, so SP 30000 gives 15 at any level, while
		// type 1 starts at 15, 20 or 25.
		case 15:
			if (ObjectType == EFFECTTYPE_COMMAND)
			{
				switch (Lv)
				{
				case 1:
					Pro = Tools.floatToint(15 * ((float) SP / 30000));
					break;
				case 2:
					Pro = Tools.floatToint(15 * ((float) SP / 30000));
					break;
				case 3:
					Pro = Tools.floatToint(15 * ((float) SP / 30000));
					break;
				case 4:
					Pro = Tools.floatToint(15 * ((float) SP / 30000));
					break;
				case 5:
					Pro = Tools.floatToint(15 * ((float) SP / 30000));
					break;
				}
			}
			else if (ObjectType == EFFECTTYPE_HUAJING)
			{
				switch (Lv)
				{
				case 1:
					Pro = Tools.floatToint(15 + ((float) SP / 20000) * 5);
					break;
				case 2:
					Pro = Tools.floatToint(20 + ((float) SP / 20000) * 5);
					break;
				case 3:
					Pro = Tools.floatToint(25 + ((float) SP / 20000) * 5);
					break;
				}
			}
			EffectDesc = new StringBuilder().append((int)Pro).append("%").toString();
			break;
		// Success chance of wr_Skill_6_ID16_Effect. SP 12000 at any type-0 level gives 35 + 10 =
		// 45.
		case 16:
			if (ObjectType == EFFECTTYPE_COMMAND)
			{
				switch (Lv)
				{
				case 1:
					Pro = Tools.floatToint(35 + ((float) SP / 30000) * 25);
					break;
				case 2:
					Pro = Tools.floatToint(35 + ((float) SP / 30000) * 25);
					break;
				case 3:
					Pro = Tools.floatToint(35 + ((float) SP / 30000) * 25);
					break;
				case 4:
					Pro = Tools.floatToint(35 + ((float) SP / 30000) * 25);
					break;
				case 5:
					Pro = Tools.floatToint(35 + ((float) SP / 30000) * 25);
					break;
				}
			}
			else if (ObjectType == EFFECTTYPE_HUAJING)
			{
				switch (Lv)
				{
				case 1:
					Pro = Tools.floatToint(65 + ((float) SP / 20000) * 5);
					break;
				case 2:
					Pro = Tools.floatToint(70 + ((float) SP / 20000) * 5);
					break;
				case 3:
					Pro = Tools.floatToint(75 + ((float) SP / 20000) * 5);
					break;
				}
			}
			EffectDesc = new StringBuilder().append((int)Pro).append("%").toString();
			break;
		// Same table as case 13, the first amount yr_Skill_6_ID17_Effect stores on the attacker
		// and the value yr_skill_effect_id17 returns.
		case 17:
			if (ObjectType == EFFECTTYPE_COMMAND)
			{
				switch (Lv)
				{
				case 1:
					RealVal = Tools.floatToint(600 + SP * 6000 / 30000f);
					break;
				case 2:
					RealVal = Tools.floatToint(1600 + SP * 6000 / 30000f);
					break;
				case 3:
					RealVal = Tools.floatToint(2800 + SP * 6000 / 30000f);
					break;
				case 4:
					RealVal = Tools.floatToint(4200 + SP * 6000 / 30000f);
					break;
				case 5:
					RealVal = Tools.floatToint(6000 + SP * 6000 / 30000f);
					break;
				}
			}
			else if (ObjectType == EFFECTTYPE_HUAJING)
			{
				switch (Lv)
				{
				case 1:
					RealVal = Tools.floatToint(14000 + SP * 6000 / 20000f);
					break;
				case 2:
					RealVal = Tools.floatToint(20000 + SP * 6000 / 20000f);
					break;
				case 3:
					RealVal = Tools.floatToint(26000 + SP * 6000 / 20000f);
					break;
				}
			}
			EffectDesc = String.valueOf(RealVal);
			break;
		}
		return EffectDesc;
	}

	/**
	 * Type 0 allows 6000 proficiency per level, so level n is capped at 6000 * n (level 3 gives
	 * 18000). Type 1 is capped at 20000 at each of its three levels. Any other type or level
	 * returns 0.
	 */
	public static int getSkillMaxSLD(int Lv, int ObjectType)
	{
		int MaxVal = 0;
		if (ObjectType == EFFECTTYPE_COMMAND)
		{
			switch (Lv)
			{
			case 1:
				MaxVal = 6000;
				break;
			case 2:
				MaxVal = 12000;
				break;
			case 3:
				MaxVal = 18000;
				break;
			case 4:
				MaxVal = 24000;
				break;
			case 5:
				MaxVal = 30000;
				break;
			}
		}
		else if (ObjectType == EFFECTTYPE_HUAJING)
		{
			switch (Lv)
			{
			case 1:
				MaxVal = 20000;
				break;
			case 2:
				MaxVal = 20000;
				break;
			case 3:
				MaxVal = 20000;
				break;
			}
		}
		return MaxVal;
	}

	/**
	 * 根据后天技能lv和熟练度获得消耗的mp
	 * 
	 * @param roletype
	 * @return
	 */
	public static int getSkillNeedMp(int skillid, int roletype, int lv, int sld)
	{
		int mp = 0;
		// The cost row is chosen by skillid % 10, so ids 1, 11 and 21 share a row, and only
		// remainders 1, 2 and 3 cost anything. Other remainders, including the negative ones from
		// negative ids, return 0. roletype 0 selects the five-level table and every other roletype
		// the three-level one.
		switch (skillid % 10)
		{
		case 1:
			if (roletype == EFFECTTYPE_COMMAND)
			{
				switch (lv)
				{
				case 1:
					// sld * 110 / 6000 is int arithmetic, so the quotient is truncated before
					// Tools.floatToint sees it: sld 3000 gives 330000 / 6000 = 55 and a cost of
					// 275. In each type-0 row the added cost reaches half the base when sld equals
					// that level's cap in getSkillMaxSLD; level 2 at 12000 adds 250 to 500.
					mp = Tools.floatToint(220 + sld * 110 / 6000);
					break;
				case 2:
					mp = Tools.floatToint(500 + sld * 250 / 12000);
					break;
				case 3:
					mp = Tools.floatToint(1100 + sld * 550 / 18000);
					break;
				case 4:
					mp = Tools.floatToint(1700 + sld * 850 / 24000);
					break;
				case 5:
					mp = Tools.floatToint(2800 + sld * 1400 / 30000);
					break;
				}
			}
			else
			{
				switch (lv)
				{
				case 1:
					// Every level here divides by 20000, the single type-1 cap. Level 1 at sld
					// 20000 costs 3900 + 1900 = 5800.
					mp = Tools.floatToint(3900 + sld * 1900 / 20000);
					break;
				case 2:
					mp = Tools.floatToint(4600 + sld * 2400 / 20000);
					break;
				case 3:
					mp = Tools.floatToint(5600 + sld * 2800 / 20000);
					break;
				}
			}
			break;
		case 2:
			if (roletype == EFFECTTYPE_COMMAND)
			{
				switch (lv)
				{
				case 1:
					mp = Tools.floatToint(260 + sld * 130 / 6000);
					break;
				case 2:
					mp = Tools.floatToint(600 + sld * 300 / 12000);
					break;
				case 3:
					mp = Tools.floatToint(1200 + sld * 600 / 18000);
					break;
				case 4:
					mp = Tools.floatToint(2000 + sld * 1000 / 24000);
					break;
				case 5:
					mp = Tools.floatToint(3200 + sld * 1600 / 30000);
					break;
				}
			}
			else
			{
				switch (lv)
				{
				case 1:
					mp = Tools.floatToint(4500 + sld * 2200 / 20000);
					break;
				case 2:
					mp = Tools.floatToint(5400 + sld * 2600 / 20000);
					break;
				case 3:
					mp = Tools.floatToint(6400 + sld * 3200 / 20000);
					break;
				}
			}
			break;
		case 3:
			if (roletype == EFFECTTYPE_COMMAND)
			{
				switch (lv)
				{
				case 1:
					mp = Tools.floatToint(300 + sld * 150 / 6000);
					break;
				case 2:
					mp = Tools.floatToint(700 + sld * 350 / 12000);
					break;
				case 3:
					mp = Tools.floatToint(1400 + sld * 700 / 18000);
					break;
				case 4:
					mp = Tools.floatToint(2200 + sld * 1100 / 24000);
					break;
				case 5:
					mp = Tools.floatToint(3600 + sld * 1800 / 30000);
					break;
				}
			}
			else
			{
				switch (lv)
				{
				case 1:
					mp = Tools.floatToint(5000 + sld * 2600 / 20000);
					break;
				case 2:
					mp = Tools.floatToint(6000 + sld * 3100 / 20000);
					break;
				case 3:
					mp = Tools.floatToint(7200 + sld * 3600 / 20000);
					break;
				}
			}
			break;
		default:
			break;
		}
		return mp;
	}

	/**
	 * 法术暴击判定
	 * 
	 * @param attackatt
	 *            攻击方
	 * @return true 暴击
	 */
	private static boolean isFsBjl(FightAtt attackatt)
	{
		boolean flag = false;
		// The roll is drawn before the rate is looked at, so a random value is consumed even when
		// the rate makes the outcome certain.
		int rand = Tools.getRandomInt(100) + 1;
		// Fsbjl is a fraction: 0.25 becomes 25, and the roll succeeds when rand is at or below it.
		int bjl = Tools.floatToint(attackatt.getFsbjl() * 100);
		// A scaled rate above 100 sets the crit without comparing the roll at all.
		if (bjl > 100)
			flag = true;
		else
		{
			if (rand <= bjl)
				flag = true;
		}
		return flag;
	}

	/**
	 * 攻击技能1的描述命中率概率
	 * 
	 * @param skill
	 *            攻击技能1
	 * @param att
	 *            攻击方
	 * @param def
	 *            防御方同类人物之一
	 * @return true 命中 false 未命中
	 */
	private static boolean is_wr_Skill_1_Mz(Skill skill, FightAtt att,
			FightAtt def)
	{
		// Proficiency is the same sum the calling effect method computes after raising the use
		// count, so the chance reflects the current cast. The defender's getKwk() is multiplied by
		// 100 and subtracted as percentage points.
		int sld = skill.getSld() + att.getSkillUseCount(skill.getId());
		int p = 0;
		// Type 0 ignores the level: sld 15000 against a kwk of 0.2 gives 15 + 60 - 20, about 55.
		// Type 1 starts at 100, 110 or 120 before the penalty, so against a low kwk the value
		// exceeds 100.
		if (skill.getEffectType() == SkillEffect.EFFECTTYPE_COMMAND)
			switch (skill.getLevel())
			{
			case 1:
				p = Tools.floatToint((float) sld
						/ 30000 * 30 + 60
						- def.getKwk()
						* 100);
				break;
			case 2:
				p = Tools.floatToint((float) sld
						/ 30000 * 30 + 60
						- def.getKwk()
						* 100);
				break;
			case 3:
				p = Tools.floatToint((float) sld
						/ 30000 * 30 + 60
						- def.getKwk()
						* 100);
				break;
			case 4:
				p = Tools.floatToint((float) sld
						/ 30000 * 30 + 60
						- def.getKwk()
						* 100);
				break;
			case 5:
				p = Tools.floatToint((float) sld
						/ 30000 * 30 + 60
						- def.getKwk()
						* 100);
				break;
			}
		else if (skill.getEffectType() == SkillEffect.EFFECTTYPE_HUAJING)
			switch (skill.getLevel())
			{
			case 1:
				p = Tools.floatToint(100 + 10
						* (float) sld
						/ 20000
						- def.getKwk()
						* 100);
				break;
			case 2:
				p = Tools.floatToint(110 + 10
						* (float) sld
						/ 20000
						- def.getKwk()
						* 100);
				break;
			case 3:
				p = Tools.floatToint(120 + 10
						* (float) sld
						/ 20000
						- def.getKwk()
						* 100);
				break;
			}
		// An effect type or level without a case leaves p at 0, and a hit then needs a roll below
		// 0.
		int rand=Tools.getRandomInt(100);
		if(rand<p)
			return true;
		else 
			return false;
	}

	/**
	 * 攻击技能4的描述命中率概率
	 * 
	 * @param skill
	 *            攻击技能4
	 * @param att
	 *            攻击方
	 * @param def
	 *            防御方同类人物之一
	 * @return true 命中 false 未命中
	 */
	private static boolean is_wr_Skill_4_Mz(Skill skill, FightAtt att,
			FightAtt def)
	{
		// Same shape as is_wr_Skill_1_Mz, with getKrl() as the penalty. Type-1 level 1 grows by 20
		// points over full proficiency instead of 10, so at sld 10000 it is 100 + 10 minus the
		// penalty.
		int sld = skill.getSld() + att.getSkillUseCount(skill.getId());
		int p = 0;
		if (skill.getEffectType() == SkillEffect.EFFECTTYPE_COMMAND)
			switch (skill.getLevel())
			{
			case 1:
				p = Tools.floatToint((float) sld
						/ 30000 * 30 + 60
						- def.getKrl()
						* 100);
				break;
			case 2:
				p = Tools.floatToint((float) sld
						/ 30000 * 30 + 60
						- def.getKrl()
						* 100);
				break;
			case 3:
				p = Tools.floatToint((float) sld
						/ 30000 * 30 + 60
						- def.getKrl()
						* 100);
				break;
			case 4:
				p = Tools.floatToint((float) sld
						/ 30000 * 30 + 60
						- def.getKrl()
						* 100);
				break;
			case 5:
				p = Tools.floatToint((float) sld
						/ 30000 * 30 + 60
						- def.getKrl()
						* 100);
				break;
			}
		else if (skill.getEffectType() == SkillEffect.EFFECTTYPE_HUAJING)
			switch (skill.getLevel())
			{
			case 1:
				p = Tools.floatToint(100 + 20
						* (float) sld
						/ 20000
						- def.getKrl()
						* 100);
				break;
			case 2:
				p = Tools.floatToint(120 + 10
						* (float) sld
						/ 20000
						- def.getKrl()
						* 100);
				break;
			case 3:
				p = Tools.floatToint(130 + 10
						* (float) sld
						/ 20000
						- def.getKrl()
						* 100);
				break;
			}
		int rand=Tools.getRandomInt(100);
		if(rand<p)
			return true;
		else 
			return false;
	}

	/**
	 * 攻击技能5的描述命中率概率
	 * 
	 * @param skill 攻击技能5
	 * @param att 攻击方
	 * @param def 防御方同类人物之一
	 * @return true 命中 false 未命中
	 */
	private static boolean is_wr_Skill_5_Mz(Skill skill, FightAtt att,
			FightAtt def)
	{
		// Uses getKfjn() as the penalty with the same numbers as is_wr_Skill_4_Mz.
		// wr_Skill_id12_Mz returns this chance with the penalty left out.
		int sld = skill.getSld() + att.getSkillUseCount(skill.getId());
		int p = 0;
		if (skill.getEffectType() == SkillEffect.EFFECTTYPE_COMMAND)
			switch (skill.getLevel())
			{
			case 1:
				p = Tools.floatToint((float) sld
						/ 30000 * 30 + 60
						- def.getKfjn()
						* 100);
				break;
			case 2:
				p = Tools.floatToint((float) sld
						/ 30000 * 30 + 60
						- def.getKfjn()
						* 100);
				break;
			case 3:
				p = Tools.floatToint((float) sld
						/ 30000 * 30 + 60
						- def.getKfjn()
						* 100);
				break;
			case 4:
				p = Tools.floatToint((float) sld
						/ 30000 * 30 + 60
						- def.getKfjn()
						* 100);
				break;
			case 5:
				p = Tools.floatToint((float) sld
						/ 30000 * 30 + 60
						- def.getKfjn()
						* 100);
				break;
			}
		else if (skill.getEffectType() == SkillEffect.EFFECTTYPE_HUAJING)
			switch (skill.getLevel())
			{
			case 1:
				p = Tools.floatToint(100 + 20
						* (float) sld
						/ 20000
						- def.getKfjn()
						* 100);
				break;
			case 2:
				p = Tools.floatToint(120 + 10
						* (float) sld
						/ 20000
						- def.getKfjn()
						* 100);
				break;
			case 3:
				p = Tools.floatToint(130 + 10
						* (float) sld
						/ 20000
						- def.getKfjn()
						* 100);
				break;
			}
		int rand=Tools.getRandomInt(100);
		if(rand<p)
			return true;
		else 
			return false;
	}

	/**
	 * Tries to put the lock state on the defender and then on further queue entries, up to hh
	 * targets. The use count is raised first, so the sld behind the target count, the cost and
	 * each roll in is_wr_Skill_1_Mz includes this cast. A landed lock sets setLock, the bout count
	 * bnHh and bjsxjl through setHdwlsxjl. A target already isLuan or isSmcgLock is logged as
	 * missed even after a successful roll.
	 */
	public static void wr_Skill_1_ID5_Effect(Skill skill, FightAtt attacker,
			FightAtt defend)
	{
		attacker.increateSkillUseCount(skill);
		int sld = skill.getSld() + attacker.getSkillUseCount(skill.getId());
		int hh = 0;// 攻击数量
		int bnHh = 0;// 封印回合
		float bjsxjl = 0;
		int needMp = getSkillNeedMp(attacker.getBaseRoletype(), skill
				.getEffectType(), skill.getLevel(), sld);
		if (skill.getEffectType() == SkillEffect.EFFECTTYPE_COMMAND)
		{
			switch (skill.getLevel())
			{
			case 1:
				hh = 1;// 攻击数量
				bjsxjl = 0.2f;
				bnHh = 3;
				break;
			// Level 2 needs sld above 1500 for a second target, and levels 3 to 5 need sld above
			// 5000 for a third. For example, a stored 1000 plus 501 uses gives 1501 and two
			// targets. wr_skill_id5_attNum and wr_skill_id5_boutNum return the same counts and
			// bouts.
			case 2:
				if (sld > 1500)
					hh = 2;
				else
					hh = 1;
				bjsxjl = 0.1f;
				bnHh = 4;
				break;
			case 3:
				if (sld > 5000)
					hh = 3;
				else
					hh = 2;
				bjsxjl = 0;
				bnHh = 4;
				break;
			case 4:
				if (sld > 5000)
					hh = 3;
				else
					hh = 2;
				bjsxjl = -0.1f;
				bnHh = 5;
				break;
			case 5:
				if (sld > 5000)
					hh = 3;
				else
					hh = 2;
				bjsxjl = -0.2f;
				bnHh = 5;
				break;
			}

		} else if (skill.getEffectType() == SkillEffect.EFFECTTYPE_HUAJING)
		{// 幻晶技能
			switch (skill.getLevel())
			{
			case 1:
				hh = 3;// 攻击数量
				bnHh = 5;
				bjsxjl = -0.2f;
				break;
			case 2:
				hh = 3;// 攻击数量
				bnHh = 5;
				bjsxjl = -0.2f;
				break;
			case 3:
				hh = 3;// 攻击数量
				bnHh = 5;
				bjsxjl = -0.2f;
				break;
			}
		}
		// An attacker whose getObjectType() is 0 is cut to a single target, whatever the level
		// set.
		if(attacker.getObjectType()==0)
			hh=1;
		int index = 0;
		// Mp is paid before any target is checked, so it is spent even when the defender is
		// already dead and nobody is hit.
		attacker.descreateMp(needMp);
		int mzsl = 0;// 命中数量
		int mssl = 1;// 未命中标记
		Vector attackObject = new Vector(1);
		// A dead primary defender adds no entry and leaves index at 0, so the loop below can give
		// every one of the hh slots to other targets.
		if (defend.isAlive())
		{
			boolean mz = is_wr_Skill_1_Mz(skill, attacker, defend);
			// The roll alone is not enough: a failed roll, or an existing luan or smcg state,
			// leaves mssl at 1 and mzsl unchanged.
			if (mz &&!defend.isLuan()&&!defend.isSmcgLock()) 
			{
				mssl = 0;
				defend.setLock(true);
				defend.setLockBout(bnHh);
				defend.setHdwlsxjl(bjsxjl);
				mzsl++;
			}
			index++;
			int[] defAtt = new int[4];
			defAtt[0] = defend.getObjectIndex();
			defAtt[3] = mssl;
			attackObject.addElement(defAtt);
		}
		// Extra targets come from the attacker's bout queue, walked from the last index to the
		// first. The caster's own entries (type 1 keyed by its object id, type 2 keyed by its
		// cortege id) and the primary defender are skipped.
		if (index < hh)
		{
			PlayerVsNpcBout fightBout=attacker.getFightBout();
			int[] qIndex=fightBout.getFightqueueindex();
			Vector queue=fightBout.getFightqueue();
			for (int i = qIndex.length-1; i >=0; i--)
			{
				// mssl is reset to a miss for each entry, so one target's lock does not mark the
				// next one as hit.
				mssl = 1;
				FightQueue quen = (FightQueue) queue.elementAt(qIndex[i]);
				if (quen == null)
					continue;
				else if (quen.getType() == 1
						&& quen.getKey() == attacker.getObjectID())
					continue;
				else if (quen.getType() == 2
						&& quen.getKey() == attacker.getCortegeid())
					continue;
				else if (quen.getObjectIndex() == defend.getObjectIndex())
					continue;
				FightAtt att = null;
				// Only type-0 entries resolve to a target, through getNpcs() at the entry's key.
				// Other entries leave att null and are passed over without being counted.
				if (quen.getType() == 0)
				{
					att = (FightAtt)fightBout.getNpcs().elementAt(quen.getKey());
				}
				if (att != null && att.isAlive())
				{
					boolean mz = is_wr_Skill_1_Mz(skill, attacker, att);
					if (mz&&!att.isLuan()&&!att.isSmcgLock())
					{
						mssl = 0;
						att.setLock(true);
						att.setLockBout(bnHh);
						att.setHdwlsxjl(bjsxjl);
						mzsl++;
					}
					int[] defAtt = new int[4];
					defAtt[0] = att.getObjectIndex();
					defAtt[3] = mssl;
					attackObject.addElement(defAtt);
					// index counts every living target examined, hit or missed, and the loop stops
					// as soon as it equals hh.
					index++;
				}
				if(index==hh)
					break;
			}
		}
		// attackInfo[2] carries the spent mp as a negative number and [3] the skill level. [1] and
		// [4] stay 0 because this method has no hp cost and no crit roll.
		int[] attackInfo = new int[5];
		attackInfo[0] = attacker.getObjectIndex();
		attackInfo[2] = -needMp;
		attackInfo[3] = skill.getLevel();
		// The text reports mzsl, the number of targets actually locked, not the number examined.
		String txt=FightLogic.getA_C(attacker.getName())+FightLogic.getJ_C(skill.getName())+"命中"+FightLogic.getH_C(mzsl)+"目标";
		attacker.getFightBout().addAttackLogs(2, skill.getId(), attackInfo, attackObject,txt);
	}
	/**
	 * Applies the luan state (setLuan, setLuanBout, setSxjl) with hits decided by
	 * is_wr_Skill_4_Mz. hh is 1 in every case of both switches, so the queue loop runs only when
	 * the primary defender is dead. In that case it takes the first living type-0 entry from the
	 * end of the queue as the replacement target.
	 */
	public static void wr_Skill_4_ID11_Effect(Skill skill, FightAtt attacker,
	FightAtt defend)
	{
	attacker.increateSkillUseCount(skill);
	int sld = skill.getSld() + attacker.getSkillUseCount(skill.getId());
	int hh = 0;// 魅惑攻击数量
	int bnHh = 0;// 封印回合
	float bjsxjl = 0;
	int needMp = getSkillNeedMp(attacker.getBaseRoletype(), skill
			.getEffectType(), skill.getLevel(), sld);
	if (skill.getEffectType() == SkillEffect.EFFECTTYPE_COMMAND)
	{
		switch (skill.getLevel())
		{
		// Bouts run 3, 3, 4, 4, 5 by type-0 level and are 5 for type 1, as wr_skill_id11_boutNum
		// returns. bjsxjl steps down by 0.1 per level from 0.2 to -0.2.
		case 1:
			hh = 1;// 魅惑攻击数量
			bnHh = 3;
			bjsxjl = 0.2f;
			break;
		case 2:
			hh = 1;// 魅惑攻击数量
			bnHh = 3;
			bjsxjl = 0.1f;
			break;
		case 3:
			hh = 1;// 魅惑攻击数量
			bnHh = 4;
			bjsxjl = 0f;
			break;
		case 4:
			hh = 1;// 魅惑攻击数量
			bnHh = 4;
			bjsxjl = -0.1f;
			break;
		case 5:
			hh = 1;// 魅惑攻击数量
			bnHh = 5;
			bjsxjl = -0.2f;
			break;
		}
	} 
	else if (skill.getEffectType() == SkillEffect.EFFECTTYPE_HUAJING)
	{// 幻晶技能
		switch (skill.getLevel())
		{
		case 1:
			hh = 1;// 魅惑攻击数量
			bnHh = 5;
			bjsxjl = -0.2f;
			break;
		case 2:
			hh = 1;// 魅惑攻击数量
			bnHh = 5;
			bjsxjl = -0.2f;
			break;
		case 3:
			hh = 1;// 魅惑攻击数量
			bnHh = 5;
			bjsxjl = -0.2f;
			break;
		}
	}
	if(attacker.getObjectType()==0)
		hh=1;
	int index = 0;
	attacker.descreateMp(needMp);
	int mj_index = 0;// 魅惑命中数量
	Vector attackObject = new Vector(1);
	int mssl = 0;// 未命中标记
	if (defend.isAlive())
	{
		boolean mz = is_wr_Skill_4_Mz(skill, attacker, defend);
		// Unlike wr_Skill_1_ID5_Effect there is no isLuan or isSmcgLock test here, so a hit
		// applies regardless of other states. index rises on hit and on miss, so a living primary
		// uses up the single slot and the loop is skipped.
		if (mz)
		{
			mssl = 0;
			defend.setLuan(true);
			defend.setLuanBout(bnHh);
			defend.setSxjl(bjsxjl);
			mj_index++;
			index++;
		} else
		{
			mssl = 1;
			index++;
		}
		int[] defAtt = new int[4];
		defAtt[0] = defend.getObjectIndex();
		defAtt[3] = mssl;
		attackObject.addElement(defAtt);
	}
	if (index < hh)
	{
		PlayerVsNpcBout fightBout=attacker.getFightBout();
		int[] qIndex=fightBout.getFightqueueindex();
		Vector queue=fightBout.getFightqueue();
		for (int i = qIndex.length-1; i >=0; i--)
		{
			FightQueue quen = (FightQueue) queue.elementAt(qIndex[i]);
			if (quen == null)
				continue;
			else if (quen.getType() == 1
					&& quen.getKey() == attacker.getObjectID())
				continue;
			else if (quen.getType() == 2
					&& quen.getKey() == attacker.getCortegeid())
				continue;
			else if (quen.getObjectIndex() == defend.getObjectIndex())
				continue;
			FightAtt att = null;
			if (quen.getType() == 0)
			{
				att = (FightAtt)fightBout.getNpcs().elementAt(quen.getKey());
			}
			if (att != null && att.isAlive())
			{
				boolean mz = is_wr_Skill_4_Mz(skill, attacker, att);
				// A missed replacement target still raises index but gets no log entry, while the
				// primary defender is logged either way.
				if (mz)
				{
					att.setLuan(true);
					att.setLuanBout(bnHh);
					att.setSxjl(bjsxjl);
					int[] defAtt = new int[4];
					defAtt[0] = att.getObjectIndex();
					defAtt[3] = 0;
					attackObject.addElement(defAtt);
					mj_index++;
				}
				index++;
			}
			if(hh==index)
				break;
		}
	}
	int[] attackInfo = new int[5];
	attackInfo[0] = attacker.getObjectIndex();
	attackInfo[2] = -needMp;
	attackInfo[3] = skill.getLevel();
	String txt=FightLogic.getA_C(attacker.getName())+FightLogic.getJ_C(skill.getName())+"命中"+FightLogic.getH_C(mj_index)+"目标";
	attacker.getFightBout().addAttackLogs(2, skill
			.getId(), attackInfo, attackObject,txt);
	}
	/**
	 * Applies the smcg lock (setSmcgLock, setSmcgLockBout, setSmcgsxjl) using is_wr_Skill_5_Mz. hh
	 * is 1 throughout, so the queue loop only finds a replacement when the primary defender is
	 * dead. A target in this state is also refused by wr_Skill_1_ID5_Effect's lock and by
	 * checkSkillFz's counter-damage.
	 */
	public static void wr_Skill_5_ID12_Effect(Skill skill, FightAtt attacker,
	FightAtt defend)
	{
	attacker.increateSkillUseCount(skill);
	int sld = skill.getSld() + attacker.getSkillUseCount(skill.getId());
	int hh = 0;// 攻击数量
	int bnHh = 0;// 封印回合
	float bjsxjl = 0;
	int needMp = getSkillNeedMp(attacker.getBaseRoletype(), skill
			.getEffectType(), skill.getLevel(), sld);
	if (skill.getEffectType() == SkillEffect.EFFECTTYPE_COMMAND)
	{
		switch (skill.getLevel())
		{
		// bjsxjl falls by 0.1 per type-0 level, from -0.1 to -0.5, with bouts 3, 3, 4, 4, 5
		// matching wr_skill_id12_boutNum.
		case 1:
			hh = 1;
			bnHh = 3;
			bjsxjl = -0.1f;
			break;
		case 2:
			hh = 1;
			bnHh = 3;
			bjsxjl = -0.2f;
			break;
		case 3:
			hh = 1;
			bnHh = 4;
			bjsxjl = -0.3f;
			break;
		case 4:
			hh = 1;
			bnHh = 4;
			bjsxjl = -0.4f;
			break;
		case 5:
			hh = 1;
			bnHh = 5;
			bjsxjl = -0.5f;
			break;
		}
	} 
	else if (skill.getEffectType() == SkillEffect.EFFECTTYPE_HUAJING)
	{// 幻晶技能
		switch (skill.getLevel())
		{
		case 1:
			hh = 1;
			bnHh = 5;
			bjsxjl = -0.5f;
			break;
		case 2:
			hh = 1;
			bnHh = 5;
			bjsxjl = -0.2f;
			break;
		case 3:
			hh = 1;
			bnHh = 5;
			bjsxjl = -0.2f;
			break;
		}
	}
	if(attacker.getObjectType()==0)
		hh=1;
	// Mp is paid before the alive check, as in the other status skills, so a dead target still
	// costs mp.
	attacker.descreateMp(needMp);
	Vector attackObject = new Vector(1);
	int mssl = 0;// 未命中标记
	int mj_index = 0;// 命中数量
	int index = 0;// 一共多少数量
	if (defend.isAlive())
	{
		boolean mz = is_wr_Skill_5_Mz(skill, attacker, defend);
		if (mz)
		{
			mssl = 0;
			defend.setSmcgLock(true);
			defend.setSmcgLockBout(bnHh);
			defend.setSmcgsxjl(bjsxjl);
			mj_index++;
			index++;
		} 
		else
		{
			mssl = 1;
			index++;
		}
		int[] defAtt = new int[4];
		defAtt[0] = defend.getObjectIndex();
		defAtt[3] = mssl;
		attackObject.addElement(defAtt);
	}
	if (index < hh)
	{
		PlayerVsNpcBout fightBout=attacker.getFightBout();
		int[] qIndex=fightBout.getFightqueueindex();
		Vector queue=fightBout.getFightqueue();
		for (int i =qIndex.length-1; i >=0; i--)
		{
			FightQueue quen = (FightQueue) queue.elementAt(qIndex[i]);
			if (quen == null)
				continue;
			else if (quen.getType() == 1
					&& quen.getKey() == attacker.getObjectID())
				continue;
			else if (quen.getType() == 2
					&& quen.getKey() == attacker.getCortegeid())
				continue;
			else if (quen.getObjectIndex() == defend.getObjectIndex())
				continue;
			FightAtt att = null;
			if (quen.getType() == 0)
			{
				att = (FightAtt)fightBout.getNpcs().elementAt(quen.getKey());
			}
			if (att != null && att.isAlive())
			{
				boolean mz = is_wr_Skill_5_Mz(skill, attacker, att);
				if (mz)
				{
					att.setSmcgLock(true);
					att.setSmcgLockBout(bnHh);
					att.setSmcgsxjl(bjsxjl);
					int[] defAtt = new int[4];
					defAtt[0] = att.getObjectIndex();
					defAtt[3] = 0;
					attackObject.addElement(defAtt);
					mj_index++;
				}
				index++;
			}
			if(hh==index)
				break;
		}
	}
	int[] attackInfo = new int[5];
	attackInfo[0] = attacker.getObjectIndex();
	attackInfo[2] = -needMp;
	attackInfo[3] = skill.getLevel();
	String txt=FightLogic.getA_C(attacker.getName())+FightLogic.getJ_C(skill.getName())+"命中"+FightLogic.getH_C(mj_index)+"目标";
	attacker.getFightBout().addAttackLogs(2, skill
			.getId(), attackInfo, attackObject,txt);
	}
	/**
	 * Rolls once against p for the single target passed in, with no alive check and no extra
	 * targets. On success it calls that target's smcgInit, lockInit and luanInit together. For
	 * type 0, p = 35 + 25 * sld / 30000 at any level, so sld 12000 gives 45. wr_Skill_id16_Mz
	 * returns the same chance because no resistance enters here.
	 */
	public static void wr_Skill_6_ID16_Effect(Skill skill, FightAtt attacker,
	FightAtt defend)
	{
	attacker.increateSkillUseCount(skill);
	int sld = skill.getSld() + attacker.getSkillUseCount(skill.getId());
	int p = 0;
	int needMp = getSkillNeedMp(attacker.getBaseRoletype(), skill
			.getEffectType(), skill.getLevel(), sld);
	if (skill.getEffectType() == SkillEffect.EFFECTTYPE_COMMAND)
	{
		switch (skill.getLevel())
		{
		case 1:
			p = Tools.floatToint(35 + 25
					* ((float) sld / 30000));
			break;
		case 2:
			p = Tools.floatToint(35 + 25
					* ((float) sld / 30000));
			break;
		case 3:
			p = Tools.floatToint(35 + 25
					* ((float) sld / 30000));
			break;
		case 4:
			p = Tools.floatToint(35 + 25
					* ((float) sld / 30000));
			break;
		case 5:
			p = Tools.floatToint(35 + 25
					* ((float) sld / 30000));
			break;
		}
	} 
	else if (skill.getEffectType() == SkillEffect.EFFECTTYPE_HUAJING)
	{
		switch (skill.getLevel())
		{
		case 1:
			p = Tools.floatToint(65 + 5
					* ((float) sld / 20000));
			break;
		case 2:
			p = Tools.floatToint(70 + 5
					* ((float) sld / 20000));
			break;
		case 3:
			p = Tools.floatToint(75 + 5
					* ((float) sld / 20000));
			break;
		}
	}
	attacker.descreateMp(needMp);
	Vector attackObject = new Vector(1);
	int mssl=0;
	String txt="";
	// Uses the same roll-below-p comparison as the is_wr_*_Mz helpers, and the log's miss flag is
	// 1 on failure.
	if (Tools.getRandomInt(100) < p)
	{
		mssl = 0;
		defend.smcgInit();
		defend.lockInit();
		defend.luanInit();
		txt=FightLogic.getA_C(attacker.getName())+"使用"+FightLogic.getJ_C(skill.getName())+"成功解除"+FightLogic.getF_C(defend.getName())+"中计状态";
	}else{
		txt=FightLogic.getA_C(attacker.getName())+"使用"+FightLogic.getJ_C(skill.getName())+"计策失败未能解救目标";
		mssl=1;
	}
	int[] defAtt = new int[4];
	defAtt[0] = defend.getObjectIndex();
	defAtt[3] = mssl;
	attackObject.addElement(defAtt);
	int[] attackInfo = new int[5];
	attackInfo[0] = attacker.getObjectIndex();
	attackInfo[2] = -needMp;
	attackInfo[3] = skill.getLevel();
	attacker.getFightBout().addAttackLogs(2, skill
			.getId(), attackInfo, attackObject,txt);
	}
	/**
	 * Returns wr_Skill_4_ID11_Effect's hit chance before the defender's krl penalty. Type 0 at sld
	 * 15000 gives 60 + 15 = 75 at any level, and type 1 starts at 100, 120 or 130.
	 */
	public static int wr_Skill_id11_Mz(int ObjectType,int lv,int sld){
		int chance=0;
		if(ObjectType==EFFECTTYPE_COMMAND){
		switch(lv){
		case 1:
			chance = Tools.floatToint(60 + (30 * ((float) sld / 30000)));
			break;
		case 2:
			chance = Tools.floatToint(60 + (30 * ((float) sld / 30000)));
			break;
		case 3:
			chance = Tools.floatToint(60 + (30 * ((float) sld / 30000)));
			break;
		case 4:
			chance =Tools.floatToint( 60 + (30 * ((float) sld / 30000)));
			break;
		case 5:
			chance =Tools.floatToint( 60 + (30 * ((float) sld / 30000)));
			break;
		}
		}else if(ObjectType==EFFECTTYPE_HUAJING){
			switch(lv){
			case 1:
				chance = Tools.floatToint(100 + 20 * (float) sld / 20000);
				break;
			case 2:
				chance = Tools.floatToint(120 + sld * 10f / 20000);
				break;
			case 3:
				chance =Tools.floatToint( 130 + sld * 10f / 20000);
				break;
			}	
		}
		return chance;
	}
	/**
	 * Same numbers as wr_Skill_id11_Mz. In combat, is_wr_Skill_5_Mz subtracts getKfjn() * 100 from
	 * this value.
	 */
	public static int wr_Skill_id12_Mz(int ObjectType,int lv,int sld){
		int chance = 0;
		if(ObjectType==EFFECTTYPE_COMMAND){
			switch(lv){
			case 1:
				chance = Tools.floatToint(60 + (30 * ((float) sld / 30000)));
				break;
			case 2:
				chance =  Tools.floatToint(60 + (30 * ((float) sld / 30000)));
				break;
			case 3:
				chance =  Tools.floatToint(60 + (30 * ((float) sld / 30000)));
				break;
			case 4:
				chance =  Tools.floatToint(60 + (30 * ((float) sld / 30000)));
				break;
			case 5:
				chance =  Tools.floatToint(60 + (30 * ((float) sld / 30000)));
				break;
			}
		}else if(ObjectType==EFFECTTYPE_HUAJING){
			switch(lv){
			case 1:
				chance =  Tools.floatToint(100 + 20 * (float) sld / 20000);
				break;
			case 2:
				chance =  Tools.floatToint(120 + sld * 10f / 20000);
				break;
			case 3:
				chance =  Tools.floatToint(130 + sld * 10f / 20000);
				break;
			}	
		}
		return chance;
	}
	/**
	 * Matches wr_Skill_6_ID16_Effect's p exactly, since that skill has no resistance term. Type-1
	 * level 3 at sld 20000 gives 80.
	 */
	public static int wr_Skill_id16_Mz(int ObjectType,int lv,int sld){
		int chance = 0;
		if(ObjectType==EFFECTTYPE_COMMAND){
			switch(lv){
			case 1:
				chance =  Tools.floatToint(35 + (25 * ((float) sld / 30000)));
				break;
			case 2:
				chance =  Tools.floatToint(35 + (25 * ((float) sld / 30000)));
				break;
			case 3:
				chance =  Tools.floatToint(35 + (25 * ((float) sld / 30000)));
				break;
			case 4:
				chance =  Tools.floatToint(35 + (25 * ((float) sld / 30000)));
				break;
			case 5:
				chance =  Tools.floatToint(35 + (25 * ((float) sld / 30000)));
				break;
				}
		}else if(ObjectType==EFFECTTYPE_HUAJING){
			switch(lv){
			case 1:
				chance = Tools.floatToint(65 + (5 * ((float) sld / 20000)));
				break;
			case 2:
				chance =  Tools.floatToint(70 + (5 * ((float) sld / 20000)));
				break;
			case 3:
				chance =  Tools.floatToint(75 + (5 * ((float) sld / 20000)));
				break;
			}	
		}
		return chance;
	}
	/**
	 * Per-target chance So3 of ws_Skill_ID19_Effect. Type 0 rises from 30 to 70 over sld 0 to
	 * 30000, so sld 7500 gives 40, and type 1 starts at 75, 80 or 85.
	 */
	public static int wr_Skill_id19_Mz(int ObjectType,int lv,int sld){
		int chance = 0;
		if(ObjectType==EFFECTTYPE_COMMAND){
			switch(lv){
			case 1:
				chance =  Tools.floatToint(30 + (40 * ((float) sld / 30000)));
				break;
			case 2:
				chance =  Tools.floatToint(30 + (40 * ((float) sld / 30000)));
				break;
			case 3:
				chance =  Tools.floatToint(30 + (40 * ((float) sld / 30000)));
				break;
			case 4:
				chance =  Tools.floatToint(30 + (40 * ((float) sld / 30000)));
				break;
			case 5:
				chance =  Tools.floatToint(30 + (40 * ((float) sld / 30000)));
				break;
				}
		}else if(ObjectType==EFFECTTYPE_HUAJING){
			switch(lv){
			case 1:
				chance = Tools.floatToint(75 + 5 * ((float) sld / 20000));
				break;
			case 2:
				chance =  Tools.floatToint(80 + 5 * ((float) sld / 20000));
				break;
			case 3:
				chance =  Tools.floatToint(85 + 5 * ((float) sld / 20000));
				break;
			}	
		}
		return chance;
	}
	/**
	 * Chance of wr_Skill_1_ID5_Effect before the kwk penalty. Type 1 adds up to 10 points at each
	 * level, whereas wr_Skill_id11_Mz's level 1 adds up to 20.
	 */
	public static int wr_Skill_id5_Mz(int ObjectType,int lv,int sld){
		int chance = 0;
		if(ObjectType==EFFECTTYPE_COMMAND){
			switch(lv){
			case 1:
			    chance = Tools.floatToint(60 + (30 * ((float) sld/ 30000)));
				break;
			case 2:
				chance = Tools.floatToint(60 + (30 * ((float) sld/ 30000)));
				break;
			case 3:
				chance = Tools.floatToint(60 + (30 * ((float) sld/ 30000)));
				break;
			case 4:
				chance = Tools.floatToint(60 + (30 * ((float) sld/ 30000)));
				break;
			case 5:
				chance = Tools.floatToint(60 + (30 * ((float) sld/ 30000)));
				break;
				}
		}else if(ObjectType==EFFECTTYPE_HUAJING){
			switch(lv){
			case 1:
				chance = Tools.floatToint(100 + sld * 10f / 20000);
				break;
			case 2:
				chance = Tools.floatToint(110 + sld * 10f / 20000);
				break;
			case 3:
				chance = Tools.floatToint(120 + sld * 10f / 20000);
				break;
			}	
		}
		return chance;
	}
	
	/**
	 * Luan bout counts equal to bnHh in wr_Skill_4_ID11_Effect: 3, 3, 4, 4, 5 for type 0 and 5 for
	 * type 1.
	 */
	public static int wr_skill_id11_boutNum(int ObjectType,int lv,int sld){
		int bt=0;
		if(ObjectType==EFFECTTYPE_COMMAND){
			switch(lv){
			case 1:
				bt=3;
				break;
			case 2:
				bt=3;
				break;
			case 3:
				bt=4;
				break;
			case 4:
				bt=4;
				break;
			case 5:
				bt=5;
				break;
				}
		}else if(ObjectType==EFFECTTYPE_HUAJING){
			switch(lv){
			case 1:
				bt=5;
				break;
			case 2:
				bt=5;
				break;
			case 3:
				bt=5;
				break;
			}	
		}
		return bt;
	}
	/**
	 * Smcg-lock bout counts equal to bnHh in wr_Skill_5_ID12_Effect, the same table as
	 * wr_skill_id11_boutNum.
	 */
	public static int wr_skill_id12_boutNum(int ObjectType,int lv,int sld){
		int bt=0;
		if(ObjectType==EFFECTTYPE_COMMAND){
			switch(lv){
			case 1:
				bt=3;
				break;
			case 2:
				bt=3;
				break;
			case 3:
				bt=4;
				break;
			case 4:
				bt=4;
				break;
			case 5:
				bt=5;
				break;
				}
		}else if(ObjectType==EFFECTTYPE_HUAJING){
			switch(lv){
			case 1:
				bt=5;
				break;
			case 2:
				bt=5;
				break;
			case 3:
				bt=5;
				break;
			}	
		}
		return bt;
	}
	/**
	 * Type-0 level 4 gives 3 above sld 1500 and 2 otherwise, and level 5 gives 4 above sld 5000
	 * and 2 otherwise. In those two cases the if-else replaces the value assigned just before it.
	 */
	public static int wr_skill_id19_attNum(int ObjectType,int lv,int sld){
		int att=0;
		if(ObjectType==EFFECTTYPE_COMMAND){
			switch(lv){
			case 1:
				att=1;
				break;
			case 2:
				att=2;
				break;
			case 3:
				att=3;
				break;
			case 4:
				att=3;
				if(sld>1500)
					att=3;
				else
					att=2;
				break;
			case 5:
				att=4;
				if(sld>5000)
					att=4;
				else
					att=2;
				break;
				}
		}else if(ObjectType==EFFECTTYPE_HUAJING){
			switch(lv){
			case 1:
				att=4;
				break;
			case 2:
				att=4;
				break;
			case 3:
				att=4;
				break;
			}	
		}
		return att;
	}
	/**
	 * Bout counts matching ws_Skill_ID19_Effect's So2: 3, 3, 4, 4, 5 for type 0 and 5 for type 1.
	 */
	public static int wr_skill_id19_boutNum(int ObjectType,int lv,int sld){
		int bt=0;
		if(ObjectType==EFFECTTYPE_COMMAND){
			switch(lv){
			case 1:
				bt=3;
				break;
			case 2:
				bt=3;
				break;
			case 3:
				bt=4;
				break;
			case 4:
				bt=4;
				break;
			case 5:
				bt=5;
				break;
				}
		}else if(ObjectType==EFFECTTYPE_HUAJING){
			switch(lv){
			case 1:
				bt=5;
				break;
			case 2:
				bt=5;
				break;
			case 3:
				bt=5;
				break;
			}	
		}
		return bt;
	}
	/**
	 * Target count of wr_Skill_1_ID5_Effect's hh with the same thresholds: above 1500 at level 2
	 * and above 5000 at levels 3 to 5. The fight method also drops the count to 1 when the
	 * attacker's object type is 0, which this helper does not model.
	 */
	public static int wr_skill_id5_attNum(int ObjectType,int lv,int sld){
		int att=0;
		if(ObjectType==EFFECTTYPE_COMMAND){
			switch(lv){
			case 1:
				att=1;
				break;
			case 2:
				att=2;
				if(sld>1500)
					att=2;
				else
					att=1;
				break;
			case 3:
				att=3;
				if(sld>5000)
					att=3;
				else
					att=2;
				break;
			case 4:
				att=3;
				if(sld>5000)
					att=3;
				else
					att=2;
				break;
			case 5:
				att=3;
				if(sld>5000)
					att=3;
				else
					att=2;
				break;
				}
		}else if(ObjectType==EFFECTTYPE_HUAJING){
			switch(lv){
			case 1:
				att=3;
				break;
			case 2:
				att=3;
				break;
			case 3:
				att=3;
				break;
			}	
		}
		return att;
	}
	/**
	 * Lock bouts matching wr_Skill_1_ID5_Effect's bnHh. Unlike the id11 and id12 tables, type-0
	 * level 2 already gives 4 and level 4 gives 5.
	 */
	public static int wr_skill_id5_boutNum(int ObjectType,int lv,int sld){
		int bt=0;
		if(ObjectType==EFFECTTYPE_COMMAND){
			switch(lv){
			case 1:
				bt=3;
				break;
			case 2:
				bt=4;
				break;
			case 3:
				bt=4;
				break;
			case 4:
				bt=5;
				break;
			case 5:
				bt=5;
				break;
				}
		}else if(ObjectType==EFFECTTYPE_HUAJING){
			switch(lv){
			case 1:
				bt=5;
				break;
			case 2:
				bt=5;
				break;
			case 3:
				bt=5;
				break;
			}	
		}
		return bt;
	}
	
	/**
	 * Trades the caster's hp for one heavy hit on a single target. Type 0 spends sld / 3 hp and
	 * adds that same amount to the damage. Type 1 spends 10000, 12500 or 15000 plus up to 2500 by
	 * proficiency and adds none of it to the damage. Both add half of getAp(), as
	 * ws_skill_effect_id1 also computes.
	 */
	public static void ws_Skill_1_ID1_Effect(Skill skill, FightAtt attacker,
	FightAtt defend)
	{
	attacker.increateSkillUseCount(skill);
	int sld = skill.getSld() + attacker.getSkillUseCount(skill.getId());
	// Integer division: sld 9000 spends 3000 hp, the figure ws_skill_id1_usedHP returns for type
	// 0.
	int useHp = sld / 3;
	int hurt = 0;
	int needMp = getSkillNeedMp(attacker.getBaseRoletype(), skill
			.getEffectType(), skill.getLevel(), sld);
	if (skill.getEffectType() == SkillEffect.EFFECTTYPE_COMMAND)
	{
		switch (skill.getLevel())
		{
		case 1:
			// Level 3 with sld 9000 and ap 2000 gives 3000 + 2800 + 1000 = 6800.0 before
			// resistance.
			hurt = Tools.floatToint(useHp + 600
					+ attacker.getAp()
					* 0.5f);
			break;
		case 2:
			hurt = Tools.floatToint(useHp + 1600
					+ attacker.getAp()
					* 0.5f);
			break;
		case 3:
			hurt = Tools.floatToint(useHp + 2800
					+ attacker.getAp()
					* 0.5f);
			break;
		case 4:
			hurt = Tools.floatToint(useHp + 4200
					+ attacker.getAp()
					* 0.5f);
			break;
		case 5:
			hurt = Tools.floatToint(useHp + 6000
					+ attacker.getAp()
					* 0.5f);
			break;

		}

	} else if (skill.getEffectType() == SkillEffect.EFFECTTYPE_HUAJING)
	{
		switch (skill.getLevel())
		{
		case 1:
			hurt = Tools.floatToint(18000 + sld * 7000 / 20000f
					+ attacker.getAp()
					* 0.5f);
			useHp = Tools.floatToint(10000f + (float) sld / 20000 * 2500);
			break;
		case 2:
			hurt = Tools.floatToint(25000 + sld * 7000 / 20000f
					+ attacker.getAp()
					* 0.5f);
			useHp = Tools.floatToint(12500f + (float) sld / 20000 * 2500);
			break;
		case 3:
			hurt = Tools.floatToint(32000 + sld * 7000 / 20000f
					+ attacker.getAp()
					* 0.5f);
			useHp = Tools.floatToint(15000f + (float) sld / 20000 * 2500);
			break;
		}
	}
	// The skill fires only while hp is above a tenth of max hp. Below that nothing is spent,
	// though the use count was already raised, and the log reports the hp that would have been
	// needed. A dead defender leads to no cost and no log at all.
	if (attacker.getHp() > attacker.getMaxHp() * 0.1f)
	{
		if (defend.isAlive())
		{
			if (attacker.getHp() < useHp)
				useHp = attacker.getHp() - 1;
			attacker.descreateHp(useHp);
			attacker.descreateMp(needMp);
			// getKwldj() is the fraction of damage removed: 0.25 turns 6800 into about 5100, and a
			// value of 1 or more leaves exactly 1 damage.
			float kwldj = defend.getKwldj();
			if (hurt > 0)
			{
				if (kwldj >= 1)
					hurt = 1;
				else
					hurt = Tools.floatToint((1 - kwldj) * hurt);
				defend.descreateHp(hurt);
			}
			int[] attackInfo = new int[5];
			attackInfo[0] = attacker.getObjectIndex();
			attackInfo[1] = -useHp;
			attackInfo[2] = -needMp;
			attackInfo[3] = skill.getLevel();
			int[] defAtt = new int[4];
			defAtt[0] = defend.getObjectIndex();
			defAtt[1] = -hurt;
			defAtt[3] = hurt > 0 ? 0 : 1;
			Vector attackObject = new Vector(1);
			attackObject.addElement(defAtt);
			String txt=FightLogic.getA_C(attacker.getName())+FightLogic.getJ_C(skill.getName())+FightLogic.getD_C("攻")+FightLogic.getF_C(defend.getName())+FightLogic.getH_C(hurt)+"血";
			if(!defend.isAlive())
				txt+=FightLogic.getF_C(defend.getName())+"被打败";
			attacker.getFightBout().addAttackLogs(2,
					skill.getId(), attackInfo, attackObject,txt);
			// Counter-damage is tested after the main entry is logged, and on the reduced damage,
			// so any reflection equals what the defender actually lost.
			attacker.getFightBout().addAttackLogs(checkSkillFz(attacker, defend, hurt));
		}
	} else
	{
		attacker.getFightBout().addAttackLogs(2,
				skill.getId(), null, null,"气血不足" + Math.abs(useHp) + "点,无法使用"+FightLogic.getJ_C(skill.getName()));
	}
	}
	/**
	 * Removes a share of the target's current hp and mp, each plus a flat amount, with no
	 * resistance, crit or hit roll. Both amounts use the target's values at cast time, so an
	 * already weakened target loses less. Level 1 of type 0 at sld 15000 uses a rate of 0.17 + 0.1
	 * = 0.27, so a target at 10000 hp loses about 2700 + 100 = 2800.
	 */
	public static void ws_Skill_4_ID9_Effect(Skill skill, FightAtt attacker,
	FightAtt defend)
	{
	attacker.increateSkillUseCount(skill);
	int sld = skill.getSld() + attacker.getSkillUseCount(skill.getId());
	int hurtHp = 0, hurtMp = 0;
	int needMp = getSkillNeedMp(attacker.getBaseRoletype(), skill
			.getEffectType(), skill.getLevel(), sld);
	if (skill.getEffectType() == SkillEffect.EFFECTTYPE_COMMAND)
	{
		switch (skill.getLevel())
		{
		case 1:
			hurtHp = Tools.floatToint(defend.getHp()
					* (0.17f + (float) sld
							/ 30000
							* 0.2f))
					+ 100;
			hurtMp = Tools.floatToint(defend.getMp()
					* (0.17f + (float) sld
							/ 30000
							* 0.2f))
					+ 100;
			break;
		case 2:
			hurtHp = Tools.floatToint(defend.getHp()
					* (0.19f + (float) sld
							/ 30000
							* 0.2f))
					+ 200;
			hurtMp = Tools.floatToint(defend.getMp()
					* (0.19f + (float) sld
							/ 30000
							* 0.2f))
					+ 200;
			break;
		case 3:
			hurtHp = Tools.floatToint(defend.getHp()
					* (0.21f + (float) sld
							/ 30000
							* 0.2f))
					+ 300;
			hurtMp = Tools.floatToint(defend.getMp()
					* (0.21f + (float) sld
							/ 30000
							* 0.2f))
					+ 300;
			break;
		case 4:
			hurtHp = Tools.floatToint(defend.getHp()
					* (0.23f + (float) sld
							/ 30000
							* 0.2f))
					+ 400;
			hurtMp = Tools.floatToint(defend.getMp()
					* (0.23f + (float) sld
							/ 30000
							* 0.2f))
					+ 400;
			break;
		case 5:
			hurtHp = Tools.floatToint(defend.getHp()
					* (0.25f + (float) sld
							/ 30000
							* 0.2f))
					+ 500;
			hurtMp = Tools.floatToint(defend.getMp()
					* (0.25f + (float) sld
							/ 30000
							* 0.2f))
					+ 500;
			break;
		}

	} 
	else if (skill.getEffectType() == SkillEffect.EFFECTTYPE_HUAJING)
	{
		switch (skill.getLevel())
		{
		// The flat additions, 100 to 500 by type-0 level and 600, 800 or 1000 for type 1, are what
		// ws_skill_base_effect_id9 returns, and the rates match ws_skill_effect_id9.
		case 1:
			hurtHp = Tools.floatToint(defend.getHp()
					* (0.47f + 0.03f * sld
							/ 20000))
					+ 600;
			hurtMp = Tools.floatToint(defend.getMp()
					* (0.47f + 0.03f * sld
							/ 20000))
					+ 600;
			break;
		case 2:
			hurtHp = Tools.floatToint(defend.getHp()
					* (0.50f + 0.04f * (float) sld
							/ 20000))
					+ 800;
			hurtMp = Tools.floatToint(defend.getMp()
					* (0.50f + 0.04f * (float) sld
							/ 20000))
					+ 800;
			break;
		case 3:
			hurtHp = Tools.floatToint(defend.getHp()
					* (0.54f + 0.03f * (float) sld
							/ 20000))
					+ 1000;
			hurtMp = Tools.floatToint(defend.getMp()
					* (0.54f + 0.03f * (float) sld
							/ 20000))
					+ 1000;
			break;
		}
	}
	// Mp is spent only when the target is alive; a dead target means no cost and no log. Amounts
	// are subtracted only when positive, and the log records them as computed.
	if (defend.isAlive())
	{
		attacker.descreateMp(needMp);
		if(hurtHp>0)
			defend.descreateHp(hurtHp);
		if(hurtMp>0)
			defend.descreateMp(hurtMp);
		int[] attackInfo = new int[5];
		attackInfo[0] = attacker.getObjectIndex();
		attackInfo[2] = -needMp;
		attackInfo[3] = skill.getLevel();
		int[] defAtt = new int[4];
		defAtt[0] = defend.getObjectIndex();
		defAtt[1] = -hurtHp;
		defAtt[2] = -hurtMp;
		Vector attackObject = new Vector(1);
		attackObject.addElement(defAtt);
		String txt=FightLogic.getA_C(attacker.getName())+FightLogic.getJ_C(skill.getName())+FightLogic.getD_C("攻")+FightLogic.getF_C(defend.getName())+FightLogic.getH_C(hurtHp)+"血,"+FightLogic.getM_C(hurtMp)+"精";
		if(!defend.isAlive())
			txt+=FightLogic.getF_C(defend.getName())+"被打败";
		attacker.getFightBout().addAttackLogs(2,
				skill.getId(), attackInfo, attackObject,txt);
		// Reflection is tested on the hp loss only; the mp loss does not enter checkSkillFz.
		attacker.getFightBout().addAttackLogs(checkSkillFz(attacker, defend, hurtHp));
	}
	}
	/**
	 * Spreads the hp-and-mp drain over up to hh targets, each losing rate times its own current hp
	 * and mp plus baseH. For example, level 1 of type 0 at sld 0 with a 5000-hp target removes
	 * about 550 + 50 = 600 hp. Reflection entries are collected in auto_att and appended after the
	 * summary entry.
	 */
	public static void ws_Skill_5_ID10_Effect(Skill skill, FightAtt attacker,
	FightAtt defend)
	{
	attacker.increateSkillUseCount(skill);
	int sld = skill.getSld() + attacker.getSkillUseCount(skill.getId());
	int hh=0;//攻击数量
	int needMp = getSkillNeedMp(attacker.getBaseRoletype(), skill
			.getEffectType(), skill.getLevel(), sld);
	float rate = 0;
	int baseH=0;
	if (skill.getEffectType() == SkillEffect.EFFECTTYPE_COMMAND)
	{
		switch (skill.getLevel())
		{
		case 1:
			hh=2;
			rate = 0.11f + (float) sld / 30000
					* 0.15f;
			baseH=50;
			break;
		case 2:
			hh=2;
			rate = 0.12f + (float) sld / 30000
					* 0.15f;
			baseH=100;
			break;
		case 3:
			hh=2;
			rate = 0.13f + (float) sld / 30000
					* 0.15f;
			baseH=150;
			break;
		case 4:
			// Levels 4 and 5 reach a third target at sld 10000 or more. This is a >= test, where
			// the other skills use > thresholds, and ws_skill_id10_attNum uses the same rule.
			if(sld>=10000)
				hh=3;
			else
				hh=2;
			rate = 0.14f + (float) sld / 30000
					* 0.15f;
			baseH=200;
			break;
		case 5:
			if(sld>=10000)
				hh=3;
			else
				hh=2;
			rate = 0.15f + (float) sld / 30000
					* 0.15f;
			baseH=250;
			break;
		}

	} 
	else if (skill.getEffectType() == SkillEffect.EFFECTTYPE_HUAJING)
	{
		switch (skill.getLevel())
		{
		case 1:
			hh=3;
			rate = 0.31f + 0.02f * (float) sld
					/ 20000;
			baseH=300;
			break;
		case 2:
			hh=3;
			rate = 0.33f + 0.02f * (float) sld
					/ 20000;
			baseH=400;
			break;
		case 3:
			hh=3;
			rate = 0.35f + 0.02f * (float) sld
					/ 20000;
			baseH=500;
			break;
		}
	}
	if(attacker.getObjectType()==0)
		hh=1;
	// Mp is spent before the alive check, so it is paid even when no target is found.
	attacker.descreateMp(needMp);
	Vector defendObjectBeanVector = new Vector(1);
	Vector auto_att=new Vector();
	int hurtMpa=0,atts=0,atta=0;
	// The primary's amounts are computed before its alive check. If it is dead they are discarded,
	// and the loop can fill every slot with other targets.
	int hurtHp = Tools.floatToint(defend.getHp() * rate) + baseH;
	int hurtMp = Tools.floatToint(defend.getMp() * rate) + baseH;
	int index=0;
	if (defend.isAlive())
	{
		if(hurtHp>0){
			defend.descreateHp(hurtHp);
			auto_att.addElement(checkSkillFz(attacker,defend, hurtHp));
		}
		if(hurtMp>0){
			defend.descreateMp(hurtMp);
		}
		int[] df=new int[4];
		df[0]=defend.getObjectIndex();
		df[1]=-hurtHp;
		df[2]=-hurtMp;
		defendObjectBeanVector.addElement(df);
		atts++;
		// atts, atta and hurtMpa accumulate the target count and the total hp and mp removed,
		// which appear in the log text. The totals include baseH for each target.
		atta=atta+hurtHp;
		hurtMpa=hurtMpa+hurtMp;
		index++;
	}
	if (index < hh)
	{
		PlayerVsNpcBout fightBout=attacker.getFightBout();
		int[] qIndex=fightBout.getFightqueueindex();
		Vector queue=fightBout.getFightqueue();
		for (int i = qIndex.length-1; i >=0; i--)
		{
			FightQueue quen = (FightQueue) queue.elementAt(qIndex[i]);
			if (quen == null)
				continue;
			else if (quen.getType() == 1
					&& quen.getKey() == attacker.getObjectID())
				continue;
			else if (quen.getType() == 2
					&& quen.getKey() == attacker.getCortegeid())
				continue;
			else if (quen.getObjectIndex() == defend.getObjectIndex())
				continue;
			FightAtt att = null;
			if (quen.getType() == 0)
			{
				att = (FightAtt)fightBout.getNpcs().elementAt(quen.getKey());
			}
			if ((att != null && att.isAlive()))
			{
				atts++;
				hurtHp = Tools.floatToint(att.getHp() * rate) + baseH;
				hurtMp = Tools.floatToint(att.getMp() * rate) + baseH;
				atta=atta+hurtHp;
				hurtMpa=hurtMpa+hurtMp;
				if(hurtHp>0){
					att.descreateHp(hurtHp);
					auto_att.addElement(checkSkillFz(attacker,att, hurtHp));
				}
				if(hurtMp>0){
					att.descreateMp(hurtMp);
				}
				int[] df=new int[4];
				df[0]=att.getObjectIndex();
				df[1]=-hurtHp;
				df[2]=-hurtMp;
				defendObjectBeanVector.addElement(df);
				index++;
				// The stop test sits inside the alive branch, so it fires right after the hh-th
				// target is drained.
				if(hh==index)
					break;
			}
		}
	}
	int[] attackInfo = new int[5];
	attackInfo[0] = attacker.getObjectIndex();
	attackInfo[2] = -needMp;
	attackInfo[3] = skill.getLevel();
	String txt=FightLogic.getA_C(attacker.getName())+FightLogic.getJ_C(skill.getName())+FightLogic.getD_C("命中")+FightLogic.getH_C(atts)+"目标,共伤"+FightLogic.getH_C(atta)+"血,"+FightLogic.getM_C(hurtMpa)+"精";
	attacker.getFightBout().addAttackLogs(2,
			skill.getId(), attackInfo, defendObjectBeanVector,txt);
	for(int i=0;i<auto_att.size();i++){
		AttackLogs al=(AttackLogs)auto_att.elementAt(i);
		attacker.getFightBout().addAttackLogs(al);
	}
	}
	/**
	 * Buffs the given target and then living allies on the caster's side for So2 bouts. So4
	 * becomes the physical resistance through setKwldj_skill, So3 the defense through setDf_skill,
	 * and So5 each of the seven spell-resistance setters. The primary target receives the buff
	 * with no alive or side check.
	 */
	public static void ws_Skill_6_ID15_Effect(Skill skill, FightAtt attacker,
	FightAtt defend)
	{
	attacker.increateSkillUseCount(skill);
	int sld = skill.getSld() + attacker.getSkillUseCount(skill.getId());
	int So1 = 0;//攻击数量
	int So2 = 0;//回合数
	int So3=0;//防御
	float So4 = 0;
	float So5=0;
	int needMp = getSkillNeedMp(attacker.getBaseRoletype(), skill
			.getEffectType(), skill.getLevel(), sld);
	if (skill.getEffectType() == SkillEffect.EFFECTTYPE_COMMAND)
	{
		switch (skill.getLevel())
		{
		case 1:
			// The ally count grows with proficiency: above 1500 gives 2, above 5000 gives 3 from
			// level 4, and above 15000 gives 4 at level 5. ws_skill_id15_attNum encodes the same
			// ladder.
			if(sld>1500)
				So1=2;
			else
				So1=1;
			So2 =3;
			So3=200;
			// Type-0 resistances have no base: sld 15000 gives So4 = 0.075 and So5 = 0.05.
			So4=0.15f*((float) sld / 30000);
			So5=0.1f*((float) sld / 30000);
			break;
		case 2:
			if(sld>1500)
				So1=2;
			else
				So1=1;
			So2 =3;
			So3=400;
			So4=0.15f*((float) sld / 30000);
			So5=0.1f*((float) sld / 30000);
			break;
		case 3:
			if(sld>1500)
				So1=2;
			else
				So1=1;
			So2 =3;
			So3=600;
			So4=0.15f*((float) sld / 30000);
			So5=0.1f*((float) sld / 30000);
			break;
		case 4:
			if(sld>5000)
				So1=3;
			else if(sld>1500)
				So1=2;
			else
				So1=1;
			So2 =4;
			So3=800;
			So4=0.15f*((float) sld / 30000);
			So5=0.1f*((float) sld / 30000);
			break;
		case 5:
			if(sld>15000)
				So1=4;
			else if(sld>5000)
				So1=3;
			else if(sld>1500)
				So1=2;
			else
				So1=1;
			So2 =5;
			So3=1000;
			So4=0.15f*((float) sld / 30000);
			So5=0.1f*((float) sld / 30000);
			break;
		}

	} 
	else if (skill.getEffectType() == SkillEffect.EFFECTTYPE_HUAJING)
	{
		switch (skill.getLevel())
		{
		case 1:
			So1=4;
			So2=5;
			So3=1500;
			So4=0.15f+0.05f*((float) sld / 20000);
			So5=0.12f+0.03f*((float) sld / 20000);
			break;
		case 2:
			So1=4;
			So2=5;
			So3=2000;
			So4=0.20f+0.05f*((float) sld / 20000);
			So5=0.15f+0.03f*((float) sld / 20000);
			break;
		case 3:
			So1=4;
			So2=5;
			So3=2500;
			So4=0.25f+0.05f*((float) sld / 20000);
			So5=0.18f+0.03f*((float) sld / 20000);
			break;
		}
	}
	if(attacker.getObjectType()==0)
		So1=1;
	// Both resistances are raised to at least 0.01, so a type-0 cast at sld 0 still grants 1%,
	// while ws_skill_effect_id15_kwl and ws_skill_effect_id15_kfs report 0 for the same input.
	if (So4 < 0.01f)
		So4= 0.01f;
	if (So5 < 0.01f)
		So5= 0.01f;
	attacker.descreateMp(needMp);
	defend.setKwldj_skill(So4);
	defend.setDf_skill(So3);
	defend.setKrl_skill(So5);
	defend.setKwk_skill(So5);
	defend.setKfjn_skill(So5);
	defend.setKfs_skill(So5);
	defend.setKyh_skill(So5);
	defend.setKll_skill(So5);
	defend.setKd_skill(So5);
	defend.setGrjtskillBout(So2);
	defend.setGrjtskill(true);
	Vector defendObjectBeanVector = new Vector(1);
	int[] df=new int[4];
	df[0]=defend.getObjectIndex();
	defendObjectBeanVector.addElement(df);
	// index starts at 1 because the primary target is counted unconditionally, even if it is dead
	// or on the other side.
	int index=1;
	if (index < So1)
	{
		PlayerVsNpcBout fightBout=attacker.getFightBout();
		int[] qIndex=fightBout.getFightqueueindex();
		Vector queue=fightBout.getFightqueue();
		for (int i = qIndex.length-1; i >=0; i--)
		{
			FightQueue quen = (FightQueue) queue.elementAt(qIndex[i]);
			if (quen == null)
				continue;
			// Type-0 entries are skipped outright. Type-1 entries resolve to the bout's
			// getPlayer() and type-2 entries to getCorteges() by key, and each is kept only if it
			// is alive and on the caster's side. An entry matching the caster's getAttObjectType
			// and getAttObject is passed over.
			if (quen.getType() == 0)
				continue;
			else if (quen.getType() == 1
					&& (attacker.getAttObjectType() != 1 || quen
							.getKey() != attacker.getAttObject()))
			{
				FightAtt att1 = fightBout.getPlayer();
				if (att1 != null
						&& att1.getObjectSide() == attacker.getObjectSide())
				{
					if (att1.isAlive())
					{
						att1.setKwldj_skill(So4);
						att1.setDf_skill(So3);
						att1.setKrl_skill(So5);
						att1.setKwk_skill(So5);
						att1.setKfjn_skill(So5);
						att1.setKfs_skill(So5);
						att1.setKyh_skill(So5);
						att1.setKll_skill(So5);
						att1.setKd_skill(So5);
						att1.setGrjtskillBout(So2);
						att1.setGrjtskill(true);
						int[] df1=new int[4];
						df1[0]=att1.getObjectIndex();
						index++;
						defendObjectBeanVector.addElement(df1);
						// The break leaves the for loop as soon as index reaches So1.
						if(So1==index)
							break;
					}
				}
			} 
			else if (quen.getType() == 2
					&& (attacker.getAttObjectType() != 2 || quen
							.getKey() != attacker.getAttObject()))
			{
				FightAtt att = (FightAtt) fightBout.getCorteges().get(
						Tools.toInteger(quen.getKey()));
				if (att != null
						&& att.getObjectSide() == attacker.getObjectSide())
				{
					if (att.isAlive())
					{
						att.setKwldj_skill(So4);
						att.setDf_skill(So3);
						att.setKrl_skill(So5);
						att.setKwk_skill(So5);
						att.setKfjn_skill(So5);
						att.setKfs_skill(So5);
						att.setKyh_skill(So5);
						att.setKll_skill(So5);
						att.setKd_skill(So5);
						att.setGrjtskillBout(So2);
						att.setGrjtskill(true);
						int[] df1=new int[4];
						df1[0]=att.getObjectIndex();
						index++;
						defendObjectBeanVector.addElement(df1);
						if(So1==index)
							break;
					}
				}
			}
		}
	}
	int[] attackInfo = new int[5];
	attackInfo[0] = attacker.getObjectIndex();
	attackInfo[2] = -needMp;
	attackInfo[3] = skill.getLevel();
	// The text uses the clamped So4 and So5, so it reports at least 1% for each resistance.
	String txt=FightLogic.getA_C(attacker.getName())+"使用"+FightLogic.getJ_C(skill.getName())+",提高"+FightLogic.getH_C(Tools.floatToint(So4*100))+"%物理抗性和"+FightLogic.getH_C(Tools.floatToint(So5*100))+"%法术抗性"; 
	attacker.getFightBout().addAttackLogs(2,skill.getId(), attackInfo, defendObjectBeanVector,txt);
	}
	/**
	 * Multiplies speed for So2 bouts. setSkillIncrSp stores So3, setSkillApMulLastBout the bout
	 * count and setUseSkill7 sets the flag, and changeQueueSp then writes the getSp() read
	 * afterwards into the bout queue. queueReSort runs once at the end, after the log entry is
	 * added, so the turn order is rebuilt with all changed speeds together.
	 */
	public static void ws_Skill_ID18_Effect(Skill skill, FightAtt attacker,
	FightAtt defend)
	{
	attacker.increateSkillUseCount(skill);
	int sld = skill.getSld() + attacker.getSkillUseCount(skill.getId());
	int So1 = 0;//攻击数量
	int So2 = 0;//回合数
	float So3=0;//速度加成
	int needMp = getSkillNeedMp(attacker.getBaseRoletype(), skill
			.getEffectType(), skill.getLevel(), sld);
	if (skill.getEffectType() == SkillEffect.EFFECTTYPE_COMMAND)
	{
		switch (skill.getLevel())
		{
		case 1:
			So1 =1;
			So2=3;
			// sld 15000 gives 1.0 + 0.5 * 0.08 = 1.04, which ws_skill_effect_id18 reports as about
			// 104.
			So3=1.0f + (float) sld / 30000 * 0.08f;
			break;
		case 2:
			if(sld>1500)
				So1=2;
			else
				So1=1;
			So2 =3;
			So3=1.0f + (float) sld / 30000 * 0.08f;
			break;
		case 3:
			if(sld>1500)
				So1=2;
			else
				So1=1;
			So2 =4;
			So3=1.0f + (float) sld / 30000 * 0.08f;
			break;
		case 4:
			if(sld>5000)
				So1=3;
			else if(sld>1500)
				So1=2;
			else
				So1=1;
			So2 =4;
			So3=1.0f + (float) sld / 30000 * 0.08f;
			break;
		case 5:
			if(sld>15000)
				So1=4;
			else if(sld>5000)
				So1=3;
			else if(sld>1500)
				So1=2;
			else
				So1=1;
			So2 =5;
			So3=1.0f + (float) sld / 30000 * 0.08f;
			break;
		}

	} 
	else if (skill.getEffectType() == SkillEffect.EFFECTTYPE_HUAJING)
	{
		switch (skill.getLevel())
		{
		case 1:
			So1=4;
			So2=5;
			So3=1.08f+0.02f * sld / 20000;
			break;
		case 2:
			So1=4;
			So2=5;
			So3=1.1f+0.02f * sld / 20000;
			break;
		case 3:
			So1=4;
			So2=5;
			So3=1.12f+0.02f * sld / 20000;
			break;
		}
	}
	if(attacker.getObjectType()==0)
		So1=1;
	attacker.descreateMp(needMp);
	defend.setSkillIncrSp(So3);
	defend.setSkillApMulLastBout(So2);
	defend.setUseSkill7(true);
	// The primary target's queue speed is updated through its own getFightBout(), with no alive or
	// side check.
	defend.getFightBout().changeQueueSp(defend.getObjectIndex(),defend.getSp());
	Vector defendObjectBeanVector = new Vector(1);
	int[] df=new int[4];
	df[0]=defend.getObjectIndex();
	defendObjectBeanVector.addElement(df);
	int index=1;
	if (index < So1)
	{
		PlayerVsNpcBout fightBout=attacker.getFightBout();
		int[] qIndex=fightBout.getFightqueueindex();
		Vector queue=fightBout.getFightqueue();
		for (int i = qIndex.length-1; i >=0; i--)
		{
			FightQueue quen = (FightQueue) queue.elementAt(qIndex[i]);
			if (quen == null)
				continue;
			if (quen.getType() == 0)
				continue;
			else if (quen.getType() == 1
					&& (attacker.getAttObjectType() != 1 || quen
							.getKey() != attacker.getAttObject()))
			{
				// Allies are chosen with the same filters as ws_Skill_6_ID15_Effect: living, on
				// the caster's side, and not the caster's recorded target.
				FightAtt att1 = fightBout.getPlayer();
				if (att1 != null
						&& att1.getObjectSide() == attacker.getObjectSide()
						&& att1.isAlive())
				{
						att1.setSkillIncrSp(So3);
						att1.setSkillApMulLastBout(So2);
						att1.setUseSkill7(true);
						att1.getFightBout().changeQueueSp(att1.getObjectIndex(),att1.getSp());
						int[] df1=new int[4];
						df1[0]=att1.getObjectIndex();
						index++;
						defendObjectBeanVector.addElement(df1);
						if(So1==index)
							break;
				}
			} 
			else if (quen.getType() == 2
					&& (attacker.getAttObjectType() != 2 || quen
							.getKey() != attacker.getAttObject()))
			{
				FightAtt att = (FightAtt) fightBout.getCorteges().get(
						Tools.toInteger(quen.getKey()));
				if (att != null
						&& att.getObjectSide() == attacker.getObjectSide()
						&& att.isAlive())
				{
						att.setSkillIncrSp(So3);
						att.setSkillApMulLastBout(So2);
						att.setUseSkill7(true);
						att.getFightBout().changeQueueSp(att.getObjectIndex(),att.getSp());
						int[] df1=new int[4];
						df1[0]=att.getObjectIndex();
						index++;
						defendObjectBeanVector.addElement(df1);
						if(So1==index)
							break;
				}
			}
		}
	}
	int[] attackInfo = new int[5];
	attackInfo[0] = attacker.getObjectIndex();
	attackInfo[2] = -needMp;
	attackInfo[3] = skill.getLevel();
	String txt=FightLogic.getA_C(attacker.getName())+"提高本方成员速度";
	attacker.getFightBout().addAttackLogs(2,skill.getId(), attackInfo, defendObjectBeanVector,txt);
	// The re-sort comes after the queue walk above, so the walk runs in the order that held when
	// the skill started.
	attacker.getFightBout().queueReSort();
	}
	
	/**
	 * Gives the adccskill state for So2 bouts to the target and to allies on the caster's side,
	 * rolling separately for each against So3. The primary target gets a log entry whether or not
	 * its roll succeeds, and allies get one only on success. Each living ally examined counts
	 * toward So1 either way.
	 */
	public static void ws_Skill_ID19_Effect(Skill skill, FightAtt attacker,
	FightAtt defend)
	{
	attacker.increateSkillUseCount(skill);
	int sld = skill.getSld() + attacker.getSkillUseCount(skill.getId());
	int So1 = 0;//攻击数量
	int So2 = 0;//回合数
	int So3=0;//成功率
	int needMp = getSkillNeedMp(attacker.getBaseRoletype(), skill
			.getEffectType(), skill.getLevel(), sld);
	if (skill.getEffectType() == SkillEffect.EFFECTTYPE_COMMAND)
	{
		switch (skill.getLevel())
		{
		// Type-0 target counts are fixed per level (1, 2, 3, 3, 4), and the chance rises from 30
		// to 70 over the proficiency range.
		case 1:
			So1 =1;
			So2=3;
			So3=Tools.floatToint(30 + (40 * ((float) sld / 30000)));
			break;
		case 2:
			So1=2;
			So2 =3;
			So3=Tools.floatToint(30 + (40 * ((float) sld / 30000)));
			break;
		case 3:
			So1=3;
			So2 =4;
			So3=Tools.floatToint(30 + (40 * ((float) sld / 30000)));
			break;
		case 4:
			So1=3;
			So2 =4;
			So3=Tools.floatToint(30 + (40 * ((float) sld / 30000)));
			break;
		case 5:
			So1=4;
			So2 =5;
			So3=Tools.floatToint(30 + (40 * ((float) sld / 30000)));
			break;
		}

	} 
	else if (skill.getEffectType() == SkillEffect.EFFECTTYPE_HUAJING)
	{
		switch (skill.getLevel())
		{
		case 1:
			So1=4;
			So2=5;
			So3=Tools.floatToint(75 +(5 * ((float) sld / 20000)));
			break;
		case 2:
			So1=4;
			So2=5;
			So3=Tools.floatToint(80 +(5 * ((float) sld / 20000)));
			break;
		case 3:
			So1=4;
			So2=5;
			So3=Tools.floatToint(85 +(5 * ((float) sld / 20000)));
			break;
		}
	}
	if(attacker.getObjectType()==0)
		So1=1;
	// Mp is spent before the alive check, so a dead primary still costs mp and the loop may then
	// reach So1 with allies alone.
	attacker.descreateMp(needMp);
	Vector defendObjectBeanVector = new Vector(1);
	int index=0;
	if(defend.isAlive())
	{
		// The state is set only when the roll is below So3, so So3 acts as a percentage chance.
		if( Tools.getRandomInt(100) < So3)
		{
			defend.setAdccskill(true);
			defend.setAdccskillBout(So2);
		}
		index++;
		int[] df=new int[4];
		df[0]=defend.getObjectIndex();
		defendObjectBeanVector.addElement(df);
	}
	if (index < So1)
	{
		PlayerVsNpcBout fightBout=attacker.getFightBout();
		int[] qIndex=fightBout.getFightqueueindex();
		Vector queue=fightBout.getFightqueue();
		for (int i = qIndex.length-1; i >=0; i--)
		{
			FightQueue quen = (FightQueue) queue.elementAt(qIndex[i]);
			if (quen == null)
				continue;
			if (quen.getType() == 0)
				continue;
			else if (quen.getType() == 1
					&& (attacker.getAttObjectType() != 1 || quen
							.getKey() != attacker.getAttObject()))
			{
				FightAtt att1 = fightBout.getPlayer();
				if (att1 != null
						&& att1.getObjectSide() == attacker.getObjectSide())
				{
					if (att1.isAlive())
					{
						if( Tools.getRandomInt(100) < So3)
						{
							att1.setAdccskill(true);
							att1.setAdccskillBout(So2);
							int[] df1=new int[4];
							df1[0]=att1.getObjectIndex();
							defendObjectBeanVector.addElement(df1);
						}
						// index rises after the roll, whether it succeeded or not, so So1 limits
						// the allies examined rather than the allies buffed.
						index++;
						if(So1==index)
							break;
					}
				}
			} 
			else if (quen.getType() == 2
					&& (attacker.getAttObjectType() != 2 || quen
							.getKey() != attacker.getAttObject()))
			{
				FightAtt att = (FightAtt) fightBout.getCorteges().get(
						Tools.toInteger(quen.getKey()));
				if (att != null
						&& att.getObjectSide() == attacker.getObjectSide())
				{
					if (att.isAlive())
					{
						if( Tools.getRandomInt(100) < So3)
						{
							att.setAdccskill(true);
							att.setAdccskillBout(So2);
							int[] df1=new int[4];
							df1[0]=att.getObjectIndex();
							defendObjectBeanVector.addElement(df1);
						}
						index++;
						if(So1==index)
							break;
					}
				}
			}
		}
	}
	int[] attackInfo = new int[5];
	attackInfo[0] = attacker.getObjectIndex();
	attackInfo[2] = -needMp;
	attackInfo[3] = skill.getLevel();
	String txt=FightLogic.getA_C(attacker.getName())+"使用暗度陈仓隐藏自己部分战斗数据";
	attacker.getFightBout().addAttackLogs(2,skill.getId(), attackInfo, defendObjectBeanVector,txt);
	}
	/**
	 * Flat baseH added to each target's hp and mp loss in ws_Skill_5_ID10_Effect: 50 per type-0
	 * level (level 3 gives 150) and 300, 400 or 500 for type 1.
	 */
	public static int ws_skill_base_effect_id10(int ObjectType,int Lv){
		int value=0;
		if (ObjectType==EFFECTTYPE_COMMAND)
		{
			switch (Lv)
			{
			case 1:
				value=50;
				break;
			case 2:
				value=100;
				break;
			case 3:
				value=150;
				break;
			case 4:
				value=200;
				break;
			case 5:
				value=250;
				break;
			}
		}else if (ObjectType==EFFECTTYPE_HUAJING)
		{
			switch (Lv)
			{
			case 1:
				value=300;
				break;
			case 2:
				value=400;
				break;
			case 3:
				value=500;
				break;
			}
		}
		return value;
	}
	/**
	 * Flat amounts of ws_Skill_4_ID9_Effect: 100 per type-0 level and 600, 800 or 1000 for type 1,
	 * each exactly double the id10 value.
	 */
	public static int ws_skill_base_effect_id9(int ObjectType,int Lv){
		int value=0;
		if (ObjectType==EFFECTTYPE_COMMAND)
		{
			switch (Lv)
			{
			case 1:
				value=100;
				break;
			case 2:
				value=200;
				break;
			case 3:
				value=300;
				break;
			case 4:
				value=400;
				break;
			case 5:
				value=500;
				break;
			}
		}else if (ObjectType==EFFECTTYPE_HUAJING)
		{
			switch (Lv)
			{
			case 1:
				value=600;
				break;
			case 2:
				value=800;
				break;
			case 3:
				value=1000;
				break;
			}
		}
		return value;
	}
	/**
	 * Recomputes ws_Skill_1_ID1_Effect's damage before the defender's resistance. SLD chooses the
	 * level case, and sld is the proficiency passed on to ws_skill_id1_usedHP. Only the type-0
	 * branch adds rh, as in the fight method.
	 */
	public static int ws_skill_effect_id1(int ObjectType,int SLD,int sld,int ap){
		int rh=ws_skill_id1_usedHP(ObjectType,SLD,sld);
		int RealVal=0;
		if (ObjectType == EFFECTTYPE_COMMAND)
		{
			switch (SLD)
			{
			case 1:
				RealVal = Tools.floatToint(rh + 600 + ap * 0.5f);
				break;
			case 2:
				RealVal =Tools.floatToint( rh + 1600 + ap * 0.5f);
				break;
			case 3:
				RealVal =Tools.floatToint( rh + 2800 + ap * 0.5f);
				break;
			case 4:
				RealVal = Tools.floatToint(rh + 4200 + ap * 0.5f);
				break;
			case 5:
				RealVal = Tools.floatToint(rh + 6000 + ap * 0.5f);
				break;
			}
		} 
		else if (ObjectType == EFFECTTYPE_HUAJING)
		{
			switch (SLD)
			{
			case 1:
				RealVal = Tools.floatToint(18000 + sld * 7000 / 20000f + ap * 0.5f);
				break;
			case 2:
				RealVal =Tools.floatToint( 25000 + sld * 7000 / 20000f + ap * 0.5f);
				break;
			case 3:
				RealVal =Tools.floatToint( 32000 + sld * 7000 / 20000f + ap * 0.5f);
				break;
			}
		}
		return RealVal;
		
	}
	/**
	 * Returns ws_Skill_5_ID10_Effect's rate as a truncated percentage. Type-1 level 2 at sld 20000
	 * gives 0.35, about 35.
	 */
	public static int ws_skill_effect_id10(int ObjectType,int SLD,int sld){
		float RealVal=0;
		if (ObjectType == EFFECTTYPE_COMMAND)
		{
			switch (SLD)
			{
			case 1:
				RealVal = 0.11f + (float) sld / 30000	* 0.15f;
				break;
			case 2:
				RealVal = 0.12f + (float) sld / 30000 * 0.15f;
				break;
			case 3:
				RealVal = 0.13f + (float) sld / 30000	* 0.15f;
				break;
			case 4:
				RealVal = 0.14f + (float) sld / 30000 * 0.15f;
				break;
			case 5:
				RealVal = 0.15f + (float) sld / 30000 * 0.15f;
				break;
			}
		} 
		else if (ObjectType == EFFECTTYPE_HUAJING)
		{
			switch (SLD)
			{
			case 1:
				RealVal = 0.31f + sld * 0.02f / 20000;
				break;
			case 2:
				RealVal = 0.33f + sld * 0.02f / 20000;
				break;
			case 3:
				RealVal = 0.35f + sld * 0.02f / 20000;
				break;
			}
		}
		return 	(int) (100 * RealVal);
	}
	/**
	 * Defense bonus So3 of ws_Skill_6_ID15_Effect: 200 per type-0 level and 1500, 2000 or 2500 for
	 * type 1.
	 */
	public static int ws_skill_effect_id15_fangyu(int ObjectType,int SLD,int sld){
		int RealVal=0;
		if (ObjectType == EFFECTTYPE_COMMAND)
		{
			switch (SLD)
			{
			case 1:
				RealVal = 200;
				break;
			case 2:
				RealVal = 400;
				break;
			case 3:
				RealVal = 600;
				break;
			case 4:
				RealVal = 800;
				break;
			case 5:
				RealVal = 1000;
				break;
			}
		} 
		else if (ObjectType == EFFECTTYPE_HUAJING)
		{
			switch (SLD)
			{
			case 1:
				RealVal = 1500;
				break;
			case 2:
				RealVal = 2000;
				break;
			case 3:
				RealVal = 2500;
				break;
			}
		}
		return RealVal;
	}
	/**
	 * Spell resistance So5 of ws_Skill_6_ID15_Effect as a truncated percentage, without the 0.01
	 * floor the fight method applies.
	 */
	public static int ws_skill_effect_id15_kfs(int ObjectType,int SLD,int sld){
		float RealVal=0;
		if (ObjectType == EFFECTTYPE_COMMAND)
		{
			switch (SLD)
			{
			case 1:
				RealVal = 0.1f  * ((float) sld / 30000);
				break;
			case 2:
				RealVal = 0.1f  * ((float) sld / 30000);
				break;
			case 3:
				RealVal = 0.1f * ((float) sld / 30000);
				break;
			case 4:
				RealVal = 0.1f  * ((float) sld / 30000);
				break;
			case 5:
				RealVal = 0.1f  * ((float) sld / 30000);
				break;
			}
		} 
		else if (ObjectType == EFFECTTYPE_HUAJING)
		{
			switch (SLD)
			{
			case 1:
				RealVal = (float)sld / 20000 * 0.03f + 0.12f;
				break;
			case 2:
				RealVal = (float)sld / 20000 * 0.03f + 0.15f;
				break;
			case 3:
				RealVal = (float)sld / 20000 * 0.03f + 0.18f;
				break;
			}
		}
		return 	(int) (100 * RealVal);
	}
	/**
	 * Physical resistance So4 as a truncated percentage. Type 0 gives about 15 at sld 30000 and 0
	 * at sld 0, where the fight method would apply 1%.
	 */
	public static int ws_skill_effect_id15_kwl(int ObjectType,int SLD,int sld){
		float RealVal=0;
		if (ObjectType == EFFECTTYPE_COMMAND)
		{
			switch (SLD)
			{
			case 1:
				RealVal = 0.15f  * ((float) sld / 30000);
				break;
			case 2:
				RealVal = 0.15f  * ((float) sld / 30000);
				break;
			case 3:
				RealVal = 0.15f  * ((float) sld / 30000);
				break;
			case 4:
				RealVal = 0.15f  * ((float) sld / 30000);
				break;
			case 5:
				RealVal = 0.15f  * ((float) sld / 30000);
				break;
			}
		} 
		else if (ObjectType == EFFECTTYPE_HUAJING)
		{
			switch (SLD)
			{
			case 1:
				RealVal = (float)sld / 20000 * 0.05f + 0.15f;
				break;
			case 2:
				RealVal = (float)sld / 20000 * 0.05f + 0.2f;
				break;
			case 3:
				RealVal = (float)sld / 20000 * 0.05f + 0.25f;
				break;
			}
		}
		return 	(int) (100 * RealVal);
	}
	/**
	 * Speed multiplier So3 times 100. Type 0 starts at 100, meaning unchanged speed, and grows to
	 * about 108 at sld 30000.
	 */
	public static int ws_skill_effect_id18(int ObjectType,int SLD,int sld){
		float RealVal=0;
		if (ObjectType == EFFECTTYPE_COMMAND)
		{
			switch (SLD)
			{
			case 1:
				RealVal = 1.0f + (float) sld / 30000 * 0.08f;
				break;
			case 2:
				RealVal = 1.0f + (float) sld / 30000 * 0.08f;
				break;
			case 3:
				RealVal = 1.0f + (float) sld / 30000 * 0.08f;
				break;
			case 4:
				RealVal = 1.0f + (float) sld / 30000 * 0.08f;
				break;
			case 5:
				RealVal = 1.0f + (float) sld / 30000 * 0.08f;
				break;
			}
		} 
		else if (ObjectType == EFFECTTYPE_HUAJING)
		{
			switch (SLD)
			{
			case 1:
				RealVal = 1.08f + sld * 0.02f / 20000;
				break;
			case 2:
				RealVal = 1.1f  + sld * 0.02f / 20000;
				break;
			case 3:
				RealVal = 1.12f + sld * 0.02f / 20000;
				break;
			}
		}
		return 	(int) (100 * RealVal);
	}
	/**
	 * Drain rate of ws_Skill_4_ID9_Effect as a truncated percentage; the flat part comes from
	 * ws_skill_base_effect_id9.
	 */
	public static int ws_skill_effect_id9(int ObjectType,int SLD,int sld){
		float RealVal=0;
		if (ObjectType == EFFECTTYPE_COMMAND)
		{
			switch (SLD)
			{
			case 1:
				RealVal = 0.17f + (float) sld / 30000 * 0.2f;
				break;
			case 2:
				RealVal = 0.19f + (float) sld / 30000 * 0.2f;
				break;
			case 3:
				RealVal = 0.21f + (float) sld / 30000 * 0.2f;
				break;
			case 4:
				RealVal = 0.23f + (float) sld / 30000 * 0.2f;
				break;
			case 5:
				RealVal = 0.25f + (float) sld / 30000 * 0.2f;
				break;
			}
		} 
		else if (ObjectType == EFFECTTYPE_HUAJING)
		{
			switch (SLD)
			{
			case 1:
				RealVal = 0.47f + sld * 0.03f / 20000;
				break;
			case 2:
				RealVal = 0.50f + 0.04f * sld / 20000;
				break;
			case 3:
				RealVal = 0.54f + sld * 0.03f / 20000;
				break;
			}
		}
		return 	(int) (100 * RealVal);
	}
	/**
	 * Target count hh of ws_Skill_5_ID10_Effect before the object-type cut to 1. It is 2 at type-0
	 * levels 1 to 3, 3 at levels 4 and 5 once sld is 10000 or more, and 3 for type 1.
	 */
	public static int ws_skill_id10_attNum(int ObjectType,int SLD,int sld){
		int RealVal=0;
		if (ObjectType == EFFECTTYPE_COMMAND)
		{
			switch (SLD)
			{
			case 1:
				RealVal=2;
				break;
			case 2:
				RealVal=2;
				break;
			case 3:
				RealVal=2;
				break;
			case 4:
				RealVal=(sld>=10000?3:2);
				break;
			case 5:
				RealVal=(sld>=10000?3:2);
				break;
			}
		} 
		else if (ObjectType == EFFECTTYPE_HUAJING)
		{
			switch (SLD)
			{
			case 1:
				RealVal=3;
				break;
			case 2:
				RealVal=3;
				break;
			case 3:
				RealVal=3;
				break;
			}
		}
		return RealVal;
	}
	/**
	 * So1 ladder of ws_Skill_6_ID15_Effect as nested conditionals. At level 5, sld 16000 gives 4,
	 * 6000 gives 3, 2000 gives 2 and 1500 gives 1, because the thresholds are strict.
	 */
	public static int ws_skill_id15_attNum(int ObjectType,int SLD,int sld){
		int RealVal=0;
		if (ObjectType == EFFECTTYPE_COMMAND)
		{
			switch (SLD)
			{
			case 1:
				RealVal = (sld>1500?2:1);
				break;
			case 2:
				RealVal = (sld>1500?2:1);
				break;
			case 3:
				RealVal = (sld>1500?2:1);
				break;
			case 4:
				RealVal = (sld>5000?3:(sld>1500?2:1));
				break;
			case 5:
				RealVal = (sld>15000?4:(sld>5000?3:(sld>1500?2:1)));
				break;
			}
		} 
		else if (ObjectType == EFFECTTYPE_HUAJING)
		{
			switch (SLD)
			{
			case 1:
				RealVal = 4;
				break;
			case 2:
				RealVal = 4;
				break;
			case 3:
				RealVal = 4;
				break;
			}
		}
		return RealVal;
	}
	/**
	 * So2 of ws_Skill_6_ID15_Effect: 3 for type-0 levels 1 to 3, then 4 and 5, and 5 for type 1.
	 */
	public static int ws_skill_id15_boutNum(int ObjectType,int SLD,int sld){
		int RealVal=0;
		if (ObjectType == EFFECTTYPE_COMMAND)
		{
			switch (SLD)
			{
			case 1:
				RealVal = 3;
				break;
			case 2:
				RealVal = 3;
				break;
			case 3:
				RealVal = 3;
				break;
			case 4:
				RealVal = 4;
				break;
			case 5:
				RealVal = 5;
				break;
			}
		} 
		else if (ObjectType == EFFECTTYPE_HUAJING)
		{
			switch (SLD)
			{
			case 1:
				RealVal = 5;
				break;
			case 2:
				RealVal = 5;
				break;
			case 3:
				RealVal = 5;
				break;
			}
		}
		return RealVal;
	}
	/**
	 * Same ladder as ws_skill_id15_attNum, except that level 1 gives 1 whatever sld is, matching
	 * ws_Skill_ID18_Effect.
	 */
	public static int ws_skill_id18_attNum(int ObjectType,int SLD,int sld){
		int RealVal=0;
		if (ObjectType == EFFECTTYPE_COMMAND)
		{
			switch (SLD)
			{
			case 1:
				RealVal = 1;
				break;
			case 2:
				RealVal = (sld>1500?2:1);
				break;
			case 3:
				RealVal = (sld>1500?2:1);
				break;
			case 4:
				RealVal = (sld>5000?3:(sld>1500?2:1));
				break;
			case 5:
				RealVal = (sld>15000?4:(sld>5000?3:(sld>1500?2:1)));
				break;
			}
		} 
		else if (ObjectType == EFFECTTYPE_HUAJING)
		{
			switch (SLD)
			{
			case 1:
				RealVal = 4;
				break;
			case 2:
				RealVal = 4;
				break;
			case 3:
				RealVal = 4;
				break;
			}
		}
		return RealVal;
	}
	/**
	 * Speed-buff bouts of ws_Skill_ID18_Effect: 3, 3, 4, 4, 5 for type 0 and 5 for type 1.
	 */
	public static int ws_skill_id18_boutNum(int ObjectType,int SLD,int sld){
		int RealVal=0;
		if (ObjectType == EFFECTTYPE_COMMAND)
		{
			switch (SLD)
			{
			case 1:
				RealVal = 3;
				break;
			case 2:
				RealVal = 3;
				break;
			case 3:
				RealVal = 4;
				break;
			case 4:
				RealVal = 4;
				break;
			case 5:
				RealVal = 5;
				break;
			}
		} 
		else if (ObjectType == EFFECTTYPE_HUAJING)
		{
			switch (SLD)
			{
			case 1:
				RealVal = 5;
				break;
			case 2:
				RealVal = 5;
				break;
			case 3:
				RealVal = 5;
				break;
			}
		}
		return RealVal;
	}
	/**
	 * Falls back to sld / 3 for any type other than 1, and for a type-1 level outside 1 to 3. Type
	 * 1 otherwise costs a base of 10000, 12500 or 15000 plus up to 2500 at sld 20000, so level 2
	 * at sld 10000 costs 13750.0.
	 */
	public static int ws_skill_id1_usedHP(int ObjectType,int SLD,int sld){
		int RealVal=sld/3;
		if (ObjectType == EFFECTTYPE_HUAJING)
		{
			switch (SLD)
			{
			case 1:
				RealVal=Tools.floatToint(10000f + (float)sld / 20000 * 2500);
				break;
			case 2:
				RealVal=Tools.floatToint(12500f + (float)sld / 20000 * 2500);
				break;
			case 3:
				RealVal=Tools.floatToint(15000f + (float)sld / 20000 * 2500);
				break;
			}
		}
		return RealVal;
	}
	/**
	 * Deals spell damage to up to So1 targets, starting with the defender and continuing with
	 * living type-0 queue entries. One crit roll from isFsBjl covers the whole cast and multiplies
	 * the base damage by 1.5 before each target's getKfs() reduction, so every target starts from
	 * the same boosted value.
	 */
	public static void yr_Skill_1_ID3_Effect(Skill skill, FightAtt attacker,FightAtt defend)
	{
		 attacker.increateSkillUseCount(skill);
		 int sld = skill.getSld()+attacker.getSkillUseCount(skill.getId());
		 int hurt = 0;
		 int So1 = 0;
		 int index = 0;
		 Vector auto_attack=new Vector(); //反震logs
		 int needMp = SkillEffect.getSkillNeedMp(attacker.getBaseRoletype(),skill.getEffectType(),skill.getLevel(), sld);
		 if (skill.getEffectType() == SkillEffect.EFFECTTYPE_COMMAND)
		 {
			 switch (skill.getLevel())
			 {
			 // Target count: 2 at levels 1 and 2, 3 above sld 5000 from level 3, 4 above sld 15000
			 // at level 5, and 4 for type 1. yr_skill_id3_attNum gives the same counts.
			 case 1:
				 So1 = 2;
				 // Level 1 at sld 12000 gives 400 + 1000 = 1400.0 before crit.
				 hurt=Tools.floatToint(400 + sld * 2500 / 30000f);
				 break;
			 case 2:
				 So1 = 2;
				 hurt=Tools.floatToint(900 + sld * 2500 / 30000f);
				 break;
			 case 3:
				 if(sld>5000)
					So1 = 3;
				 else 
					 So1 =2;
				 hurt=Tools.floatToint(1100 + sld * 2500 / 30000f);
				 break;
			 case 4:
				 if(sld>5000)
					So1 = 3;
				 else 
					 So1 =2;
				 hurt= Tools.floatToint(2000 + sld * 2500 / 30000f);
				 break;
			 case 5:
				 if(sld>15000)
						So1 = 4;
				 		else if(sld>5000)
					So1 = 3;
				 else 
					 So1 =2;
				 hurt=Tools.floatToint(2500 + sld * 2500 / 30000f);
				 break;
			 }

			}
			else if (skill.getEffectType() == SkillEffect.EFFECTTYPE_HUAJING)
			{
				switch (skill.getLevel())
				{
				case 1:
					So1 = 4;
					hurt=Tools.floatToint(6000 + sld * 3000 / 20000f);
					break;
				case 2:
					So1 = 4;
					hurt=Tools.floatToint(9000 + sld * 3000 / 20000f);
					break;
				case 3:
					So1 = 4;
					hurt=Tools.floatToint(12000 + sld * 3000 / 20000f);
					break;
				}
			}
			if(attacker.getObjectType()==0)
				So1=1;
			attacker.descreateMp(needMp); 
			// The crit is rolled after the cost is paid and before any target is checked, so it is
			// drawn even when no target is hit.
			boolean Fsb=SkillEffect.isFsBjl(attacker);
			if(Fsb){
				hurt=Tools.floatToint(hurt*1.5f);
			}
			// chp holds the damage for the target being processed. For the primary it is computed
			// before the alive check and then discarded if that target is dead.
			int chp=0;
			int ahp=0;
			int[] atr=new int[5];
			atr[0]=attacker.getObjectIndex();
			int[] ds=null;
			// kfs is the fraction removed: 0.3 leaves 70% of the damage, 1 or more leaves 1, and 0
			// or below leaves the damage unchanged rather than raising it.
			float kfs=defend.getKfs();
			if(kfs>0f)
			{
				if(kfs>=1f)
					chp=1;
				else 
					chp=Tools.floatToint((1-kfs)*hurt);
			}
			else
				chp=hurt;
			Vector AttackObject=new Vector(1);
			int mssy=0;
			// index and index1 rise together here, one feeding the log text and one the stop test,
			// so both end at the number of targets hit.
			int index1=0;
			if(defend.isAlive())
			{
				defend.descreateHp(chp);
				auto_attack.addElement(checkSkillFz(attacker,defend,chp));
				ds=new int[4];
				ds[0]=defend.getObjectIndex();
				ds[1]=-chp;
				ds[2]=0;
				ds[3]=mssy;
				ahp=ahp+chp;
				index=index+1;
				index1=index1+1;
				AttackObject.addElement(ds);
			}
			if(index1<So1){
				PlayerVsNpcBout fightBout=attacker.getFightBout();
				int[] qIndex=fightBout.getFightqueueindex();
				Vector queue=fightBout.getFightqueue();
				
				// The loop uses p as its counter. The queue filters match the other multi-target
				// skills: skip nulls, the caster's own entries and the primary, and resolve only
				// type-0 entries through getNpcs().
				for(int p=qIndex.length-1;p>=0;p--)
				{
					FightQueue quen=(FightQueue)queue.elementAt(qIndex[p]);
					if(quen==null)
					{
						continue;
					}
					else if(quen.getType()==1&&quen.getKey()==attacker.getObjectID()){
						continue;
					}
					else if(quen.getType()==2&&quen.getKey()==attacker.getCortegeid()){
						continue;
					}
						else if(quen.getObjectIndex()==defend.getObjectIndex()){
							continue;
						}
					FightAtt dfAtt=null;
					if(quen.getType()==0){
						dfAtt=(FightAtt)fightBout.getNpcs().elementAt(quen.getKey());
					}
					if((dfAtt!=null&&dfAtt.isAlive()))
					{
						kfs=dfAtt.getKfs();
						if(kfs>0f){
							if(kfs>=1f)
								chp=1;
							else
								chp=Tools.floatToint((1-kfs)*hurt);
						}
						else
							chp=hurt;
						index1=index1+1;
						ahp=ahp+chp;
						dfAtt.descreateHp(chp);
						auto_attack.addElement(checkSkillFz(attacker,dfAtt,chp));
						ds=new int[4];
						ds[0]=dfAtt.getObjectIndex();
						ds[1]=-chp;
						ds[2]=0;
						ds[3]=mssy;
						index=index+1;
						AttackObject.addElement(ds);
						if(index1==So1){
							break;
						}
					}
				}
			}
			atr[1]=0;
			atr[2]=-needMp;
			atr[3]=skill.getLevel();
			atr[4]=Fsb?1:0;
			String txt;
			if(Fsb){
				// The crit text splits the total into a base and a bonus by dividing by 1.5, so a
				// total of 3000 is shown as 2000 + 1000.
				txt=FightLogic.getA_C(attacker.getName())+FightLogic.getJ_C(skill.getName())+FightLogic.getD_C("法术暴击")+FightLogic.getH_C(index)+"目标,共伤"+FightLogic.getH_C(Tools.floatToint(ahp/1.5f))+"+"+FightLogic.getH_C(ahp-Tools.floatToint(ahp/1.5f))+"血";
			}else
			txt=FightLogic.getA_C(attacker.getName())+FightLogic.getJ_C(skill.getName())+"命中"+FightLogic.getH_C(index)+"目标,共伤"+FightLogic.getH_C(ahp)+"血";
			attacker.getFightBout().addAttackLogs(2, skill.getId(),atr, AttackObject,txt);
			// Reflection entries follow the summary entry, in the order the targets were hit.
			for(int i=0;i<auto_attack.size();i++){
				attacker.getFightBout().addAttackLogs((AttackLogs)auto_attack.elementAt(i));
			}
	}
	/**
	 * Works like yr_Skill_1_ID3_Effect, with the same counts and damage table, but each target's
	 * reduction comes from getKyh() instead of getKfs(). yr_skill_id8_attNum and
	 * yr_skill_effect_id8 mirror its numbers.
	 */
	public static void yr_Skill_3_ID8_Effect(Skill skill, FightAtt attacker,FightAtt defend){
		 attacker.increateSkillUseCount(skill);
		 int sld = skill.getSld()+attacker.getSkillUseCount(skill.getId());
		 int hurt = 0;
		 int So1 = 0;
		 int index = 0;
		 Vector auto_attack=new Vector(); //反震logs
		 int needMp = SkillEffect.getSkillNeedMp(attacker.getBaseRoletype(),skill.getEffectType(),skill.getLevel(), sld);
		 if (skill.getEffectType() == SkillEffect.EFFECTTYPE_COMMAND)
		 {
			 switch (skill.getLevel())
			 {
			 case 1:
				 So1 = 2;
				 hurt=Tools.floatToint(400 + sld * 2500 / 30000f);
				 break;
			 case 2:
				 So1 = 2;
				 hurt=Tools.floatToint(900 + sld * 2500 / 30000f);
				 break;
			 case 3:
				 if(sld>5000)
					So1 = 3;
				 else 
					 So1 =2;
				 hurt=Tools.floatToint(1100 + sld * 2500 / 30000f);
				 break;
			 case 4:
				 if(sld>5000)
					So1 = 3;
				 else 
					 So1 =2;
				 hurt= Tools.floatToint(2000 + sld * 2500 / 30000f);
				 break;
			 case 5:
				 if(sld>15000)
						So1 = 4;
				 		else if(sld>5000)
					So1 = 3;
				 else 
					 So1 =2;
				 hurt=Tools.floatToint(2500 + sld * 2500 / 30000f);
				 break;
			 }

			}
			else if (skill.getEffectType() == SkillEffect.EFFECTTYPE_HUAJING)
			{
				switch (skill.getLevel())
				{
				case 1:
					So1 = 4;
					hurt=Tools.floatToint(6000 + sld * 3000 / 20000f);
					break;
				case 2:
					So1 = 4;
					hurt=Tools.floatToint(9000 + sld * 3000 / 20000f);
					break;
				case 3:
					So1 = 4;
					hurt=Tools.floatToint(12000 + sld * 3000 / 20000f);
					break;
				}
			}
			if(attacker.getObjectType()==0)
				So1=1;
			attacker.descreateMp(needMp); 
			boolean Fsb=SkillEffect.isFsBjl(attacker);
			if(Fsb){
				hurt=Tools.floatToint(hurt*1.5f);
			}
			int chp=0;
			int ahp=0;
			int[] atr=new int[5];
			atr[0]=attacker.getObjectIndex();
			int[] ds=null;
			// kyh follows the same rule as kfs in yr_Skill_1_ID3_Effect: at 0.5, a 2000 hit
			// becomes 1000.0.
			float kyh=defend.getKyh();
			if(kyh>0f)
			{
				if(kyh>=1f)
					chp=1;
				else 
					chp=Tools.floatToint((1-kyh)*hurt);
			}
			else
				chp=hurt;
			Vector AttackObject=new Vector(1);
			int index1=0;
			int mssy=0;
			if(defend.isAlive())
			{
				defend.descreateHp(chp);
				auto_attack.addElement(checkSkillFz(attacker,defend,chp));
				ahp=ahp+chp;
				index=index+1;
				index1=index1+1;
				ds=new int[4];
				ds[0]=defend.getObjectIndex();
				ds[1]=-chp;
				ds[2]=0;
				ds[3]=mssy;
				AttackObject.addElement(ds);
			}
			if(index1<So1){
				PlayerVsNpcBout fightBout=attacker.getFightBout();
				int[] qIndex=fightBout.getFightqueueindex();
				Vector queue=fightBout.getFightqueue();
				
				for(int p=qIndex.length-1;p>=0;p--)
				{
					FightQueue quen=(FightQueue)queue.elementAt(qIndex[p]);
					if(quen==null)
					{
						continue;
					}
					else if(quen.getType()==1&&quen.getKey()==attacker.getObjectID()){
						continue;
					}
					else if(quen.getType()==2&&quen.getKey()==attacker.getCortegeid()){
						continue;
					}
						else if(quen.getObjectIndex()==defend.getObjectIndex()){
							continue;
						}
					FightAtt dfAtt=null;
					if(quen.getType()==0){
						dfAtt=(FightAtt)fightBout.getNpcs().elementAt(quen.getKey());
					}
					if((dfAtt!=null&&dfAtt.isAlive()))
					{
						kyh=dfAtt.getKyh();
						if(kyh>0f){
							if(kyh>=1f)
								chp=1;
							else
								chp=Tools.floatToint((1-kyh)*hurt);
						}
						else
							chp=hurt;
						index1=index1+1;
						ahp=ahp+chp;
						dfAtt.descreateHp(chp);
						auto_attack.addElement(checkSkillFz(attacker,dfAtt,chp));
						ds=new int[4];
						ds[0]=dfAtt.getObjectIndex();
						ds[1]=-chp;
						ds[2]=0;
						ds[3]=mssy;
						AttackObject.addElement(ds);
						index++;
						if(index1==So1){
							break;
						}
					}
				}
			}
			atr[1]=0;
			atr[2]=-needMp;
			atr[3]=skill.getLevel();
			atr[4]=Fsb?1:0;
			String txt;
			if(Fsb){
				txt=FightLogic.getA_C(attacker.getName())+FightLogic.getJ_C(skill.getName())+FightLogic.getD_C("法术暴击")+FightLogic.getH_C(index)+"目标,共伤"+FightLogic.getH_C(Tools.floatToint(ahp/1.5f))+"+"+FightLogic.getH_C(ahp-Tools.floatToint(ahp/1.5f))+"血";
			}else
			txt=FightLogic.getA_C(attacker.getName())+FightLogic.getJ_C(skill.getName())+"命中"+FightLogic.getH_C(index)+"目标,共伤"+FightLogic.getH_C(ahp)+"血";
			attacker.getFightBout().addAttackLogs(2, skill.getId(),atr, AttackObject,txt);
			for(int i=0;i<auto_attack.size();i++){
				attacker.getFightBout().addAttackLogs((AttackLogs)auto_attack.elementAt(i));
			}
	}
	/**
	 * Single-target spell. If the defender is alive it pays the mp, rolls one crit, applies 1.5
	 * times the damage before the getKll() reduction, and tests reflection on the reduced amount.
	 * A dead defender costs nothing and produces no log.
	 */
	public static void yr_Skill_4_ID13_Effect(Skill skill, FightAtt attacker,FightAtt defend)
	{
	attacker.increateSkillUseCount(skill);
	int sld = skill.getSld() + attacker.getSkillUseCount(skill.getId());
	int hp = 0;
	int needMp = getSkillNeedMp(attacker.getBaseRoletype(), skill
			.getEffectType(), skill.getLevel(), sld);
	if (skill.getEffectType() == SkillEffect.EFFECTTYPE_COMMAND)
	{
		switch (skill.getLevel())
		{
		case 1:
			// Damage grows by up to 6000 over sld 30000; level 2 at sld 15000 gives 1600 + 3000 =
			// 4600.0.
			hp = Tools.floatToint(600 + sld * 6000 / 30000f);
			break;
		case 2:
			hp = Tools.floatToint(1600 + sld * 6000 / 30000f);
			break;
		case 3:
			hp = Tools.floatToint(2800 + sld * 6000 / 30000f);
			break;
		case 4:
			hp = Tools.floatToint(4200 + sld * 6000 / 30000f);
			break;
		case 5:
			hp = Tools.floatToint(6000 + sld * 6000 / 30000f);
			break;
		}
	} 
	else if (skill.getEffectType() == SkillEffect.EFFECTTYPE_HUAJING)
	{
		switch (skill.getLevel())
		{
		case 1:
			hp = Tools.floatToint(14000 + sld * 6000 / 20000f);
			break;
		case 2:
			hp = Tools.floatToint(20000 + sld * 6000 / 20000f);
			break;
		case 3:
			hp = Tools.floatToint(26000 + sld * 6000 / 20000f);
			break;
		}
	}
	if(defend.isAlive())
	{
		attacker.descreateMp(needMp);
		// The crit boost is applied before resistance, so getKll() reduces the boosted value.
		boolean Fsb=SkillEffect.isFsBjl(attacker);
		if(Fsb){
			hp=Tools.floatToint(hp*1.5f);
		}
		int nhp=hp;
		if(nhp>0){
			float rate=defend.getKll();
			if(rate>0){
				if(rate>=1)
					nhp=1;
				else
					nhp=Tools.floatToint((1-rate)*nhp);
			}
			defend.descreateHp(nhp);
		}
		int[] atr=new int[5];
		atr[0]=attacker.getObjectIndex();
		atr[1]=0;
		atr[2]=-needMp;
		atr[3]=skill.getLevel();
		atr[4]=Fsb?1:0;
		Vector AttackObject=new Vector(1);
		// The miss flag is set only when the damage left after resistance is 0 or less.
		int mssy=nhp>0?0:1;
		int[] ds=new int[4];
		ds[0]=defend.getObjectIndex();
		ds[1]=-nhp;
		ds[2]=0;
		ds[3]=mssy;
		AttackObject.addElement(ds);
		String txt;
		if(Fsb){
			// The crit text splits the final damage into a base and a 1.5 bonus, as in
			// yr_Skill_1_ID3_Effect.
			txt=FightLogic.getA_C(attacker.getName())+FightLogic.getJ_C(skill.getName())+FightLogic.getD_C("法术暴击")+FightLogic.getF_C(defend.getName())+FightLogic.getH_C(Tools.floatToint(nhp/1.5f))+"+"+FightLogic.getH_C(nhp-Tools.floatToint(nhp/1.5f))+"血";
		}else
		txt=FightLogic.getA_C(attacker.getName())+FightLogic.getJ_C(skill.getName())+"攻击"+FightLogic.getF_C(defend.getName())+FightLogic.getH_C(nhp)+"血";
		attacker.getFightBout().addAttackLogs(2, skill.getId(),atr, AttackObject,txt);
		attacker.getFightBout().addAttackLogs(checkSkillFz(attacker, defend, nhp));
	}
	}
	/**
	 * Damages up to So1 targets, with getKd() as each target's reduction. The reduced amount and
	 * So2 bouts go to setWgjd before hp is subtracted. The crit, rolled once after mp is spent,
	 * raises the shared base damage by 1.5.
	 */
	public static void yr_Skill_5_ID14_Effect(Skill skill, FightAtt attacker,FightAtt defend)
	{
	 attacker.increateSkillUseCount(skill);
	 int sld = skill.getSld()+attacker.getSkillUseCount(skill.getId());
	 int hurt = 0;
	 int So1 = 0;
	 int So2=0;//回合
	 int needMp = SkillEffect.getSkillNeedMp(attacker.getBaseRoletype(),skill.getEffectType(),skill.getLevel(), sld);
	 if (skill.getEffectType() == SkillEffect.EFFECTTYPE_COMMAND)
	 {
		 switch (skill.getLevel())
		 {
		 case 1:
			 // Level 1 at sld 6000 gives 200 + 250 = 450.0 per target. So2 is 2 at levels 1 and 2
			 // and 3 above, matching yr_skill_id14_boutNum.
			 hurt=Tools.floatToint(200 + sld * 1250 / 30000f);
			 So1 = 2;
			 So2=2;
			 break;
		 case 2:
			 hurt=Tools.floatToint(450 + sld * 1250 / 30000f);
			 So1 = 2;
			 So2=2;
			 break;
		 case 3:
			 hurt=Tools.floatToint(550 + sld * 1250 / 30000f);
			 if(sld>5000)
				So1 = 3;
			 else 
				 So1 =2;
			 So2=3;
			 break;
		 case 4:
			 hurt=Tools.floatToint(1000 + sld * 1250 / 30000f);
			 if(sld>5000)
				So1 = 3;
			 else 
				 So1 =2;
			 So2=3;
			 break;
		 case 5:
			 hurt=Tools.floatToint(1250 + sld * 1250 / 30000f);
			 if(sld>15000)
					So1 = 4;
			 else if(sld>5000)
				 So1 = 3;
			 else 
				 So1 =2;
			 So2=3;
			 break;
			}
	 }
	 else if (skill.getEffectType() == SkillEffect.EFFECTTYPE_HUAJING)
	 {
		 switch (skill.getLevel())
		 {
		 case 1:
			 hurt=Tools.floatToint(3000 + sld * 1500 / 20000f);
			 So1 = 4;
			 So2=3;
			 break;
		 case 2:
			 hurt=Tools.floatToint(4500 + sld * 1500 / 20000f);
			 So1 = 4;
			 So2=3;
			 break;
		 case 3:
			 hurt=Tools.floatToint(6000 + sld * 1500 / 20000f);
			 So1 = 4;
			 So2=3;
			 break;
		 }
	 }
	 if(attacker.getObjectType()==0)
		 So1=1;
	 attacker.descreateMp(needMp); 
	 // The crit is rolled before the primary's alive check, so it is drawn even when no target is
	 // reached.
	 boolean Fsb=SkillEffect.isFsBjl(attacker);
     if(Fsb){
    	 hurt=Tools.floatToint(hurt*1.5f);
	 }
	 float kd=defend.getKd();
	 int h=0;
	 // kd is tested for 1 or more first, so full resistance leaves 1 damage, while a kd of 0 or
	 // below leaves the damage unchanged.
	 if(kd>=1)
		 h=1;
	 else if(kd>0)
		h=Tools.floatToint((1-kd)*hurt);
	 else 
		h=hurt;
	 int index = 0;
	 int shp=0;
	 Vector AttackObject=new Vector(1);
	 Vector auto_attack=new Vector();
		FightAtt def_1;
		int[] ds;
	 if(defend.isAlive())
	 {
		 // setWgjd receives the already reduced damage and the bout count before the hp is taken.
		 defend.setWgjd(h,So2);
		 defend.descreateHp(h);
		 auto_attack.addElement(checkSkillFz(attacker,defend, h));
		 index+=1;
		 shp=shp+h;
			ds=new int[4];
			ds[0]=defend.getObjectIndex();
			ds[1]=-h;
			ds[2]=0;
			ds[3]=0;
			AttackObject.addElement(ds);
	 }
	 if (index < So1){
			PlayerVsNpcBout fightBout=attacker.getFightBout();
			int[] qIndex=fightBout.getFightqueueindex();
			Vector queue=fightBout.getFightqueue();
			for(int i=qIndex.length-1;i>=0;i--){
				FightQueue quen=(FightQueue)queue.elementAt(qIndex[i]);
				if(quen==null){
					continue;
				}else if(quen.getType()==1&&quen.getKey()==attacker.getObjectID()){
					continue;
				}else if(quen.getType()==2&&quen.getKey()==attacker.getCortegeid()){
					continue;
				}else if(quen.getObjectIndex()==defend.getObjectIndex()){
					continue;
				}
				else if(quen.getType()==0){
					def_1=(FightAtt)fightBout.getNpcs().elementAt(quen.getKey());
				}
				else{
				continue;
				}
				if(def_1!=null&&def_1.isAlive()){
						kd=def_1.getKd();
						if(kd>=1)
							 h=1;
						 else if(kd>0)
							h=Tools.floatToint((1-kd)*hurt);
						 else 
							h=hurt;
						def_1.setWgjd(h,So2);
						def_1.descreateHp(h);
						auto_attack.addElement(checkSkillFz(attacker,def_1, h));
					 index+=1;
						ds=new int[4];
						ds[0]=def_1.getObjectIndex();
						ds[1]=-h;
						ds[2]=0;
						ds[3]=0;
						AttackObject.addElement(ds);
						shp=shp+h;
					// The loop ends once So1 targets, the primary included, have been hit.
					if(So1==index)
						break;
				}
			}
		}
	 int[] atr=new int[5];
	 atr[0]=attacker.getObjectIndex();
	 atr[1]=0;
	 atr[2]=-needMp;
	 atr[3]=skill.getLevel();
	 atr[4]=Fsb?1:0;
	 String txt;
		if(Fsb){
			txt=FightLogic.getA_C(attacker.getName())+FightLogic.getJ_C(skill.getName())+FightLogic.getD_C("法术暴击")+FightLogic.getH_C(index)+"目标,共伤"+FightLogic.getH_C(Tools.floatToint(shp/1.5f))+"+"+FightLogic.getH_C(shp-Tools.floatToint(shp/1.5f))+"血";
		}else
		txt=FightLogic.getA_C(attacker.getName())+FightLogic.getJ_C(skill.getName())+"命中"+FightLogic.getH_C(index)+"目标,共伤"+FightLogic.getH_C(shp)+"血";
	 attacker.getFightBout().addAttackLogs(2,skill.getId(),atr,AttackObject,txt);
	 for(int i=0;i<auto_attack.size();i++){
			attacker.getFightBout().addAttackLogs((AttackLogs)auto_attack.elementAt(i));
		}
	 }
	/**
	 * Deals no damage on this call. When the defender is alive it spends mp and hands So1, So2 and
	 * the defender's index to the attacker's setHtmdSkillAttacker. So1 follows the
	 * yr_Skill_4_ID13_Effect table and So2 the yr_Skill_1_ID3_Effect table, as
	 * yr_skill_effect_id17 and yr_skill_other_effect_id17 return.
	 */
	public static void yr_Skill_6_ID17_Effect(Skill skill, FightAtt attacker,FightAtt defend)
	{
	int So1=0;//血量伤害
	int So2=0;//魔法伤害
	attacker.increateSkillUseCount(skill);
	int sld = skill.getSld() + attacker.getSkillUseCount(skill.getId());
	int needMp = getSkillNeedMp(attacker.getBaseRoletype(), skill
			.getEffectType(), skill.getLevel(), sld);
	if (skill.getEffectType() == SkillEffect.EFFECTTYPE_COMMAND)
	{
		switch (skill.getLevel())
		{
		case 1:
			So1 = Tools.floatToint(600 + sld * 6000 / 30000f);
			So2 = Tools.floatToint(400 + sld * 2500 / 30000f);
			break;
		case 2:
			So1 = Tools.floatToint(1600 + sld * 6000 / 30000f);
			So2 = Tools.floatToint(900 + sld * 2500 / 30000f);
			break;
		case 3:
			So1 = Tools.floatToint(2800 + sld * 6000 / 30000f);
			So2 = Tools.floatToint(1100 + sld * 2500 / 30000f);
			break;
		case 4:
			So1 = Tools.floatToint(4200 + sld * 6000 / 30000f);
			So2 = Tools.floatToint(2000 + sld * 2500 / 30000f);
			break;
		case 5:
			So1 = Tools.floatToint(6000 + sld * 6000 / 30000f);
			So2 = Tools.floatToint(2500 + sld * 2500 / 30000f);
			break;
		}
	} else if (skill.getEffectType() == SkillEffect.EFFECTTYPE_HUAJING)
	{
		switch (skill.getLevel())
		{
		case 1:
			So1 = Tools.floatToint(14000 + sld * 6000 / 20000f);
			So2 = Tools.floatToint(6000 + sld * 3000 / 20000f);
			break;
		case 2:
			So1 = Tools.floatToint(20000 + sld * 6000 / 20000f);
			So2 = Tools.floatToint(9000 + sld * 3000 / 20000f);
			break;
		case 3:
			So1 = Tools.floatToint(26000 + sld * 6000 / 20000f);
			So2 = Tools.floatToint(12000 + sld * 3000 / 20000f);
			break;
		}
	}
	if(defend.isAlive())
	{
		attacker.descreateMp(needMp); 
		// The two amounts are stored on the attacker, not the defender, together with the
		// defender's object index.
		attacker.setHtmdSkillAttacker(So1,So2,defend.getObjectIndex());
		Vector AttackObject=new Vector(1);
		int[] ds;
		ds=new int[4];
		ds[0]=defend.getObjectIndex();
		AttackObject.addElement(ds);
		int[] atr=new int[5];
	    atr[0]=attacker.getObjectIndex();
	    atr[1]=0;
	    atr[2]=-needMp;
	    atr[3]=skill.getLevel();
	    atr[4]=0;
		String txt=FightLogic.getA_C(attacker.getName())+"对"+FightLogic.getF_C(defend.getName())+"使用"+FightLogic.getJ_C(skill.getName())+","+FightLogic.getH_C(3)+"回合后法术引爆";
		attacker.getFightBout().addAttackLogs(2, skill.getId(),atr, AttackObject,txt);
	}
	}
	
	/**
	 * Base damage of yr_Skill_4_ID13_Effect before crit and getKll(); identical to
	 * yr_skill_effect_id17.
	 */
	public static int yr_skill_effect_id13(int ObjectType,int SLD,int sld){
		int RealVal=0;
		if (ObjectType == EFFECTTYPE_COMMAND)
		{
			switch (SLD)
			{
			case 1:
				RealVal = Tools.floatToint(600 + sld * 6000 / 30000f);
				break;
			case 2:
				RealVal =Tools.floatToint( 1600 + sld * 6000 / 30000f);
				break;
			case 3:
				RealVal =Tools.floatToint( 2800 + sld * 6000 / 30000f);
				break;
			case 4:
				RealVal = Tools.floatToint(4200 + sld * 6000 / 30000f);
				break;
			case 5:
				RealVal = Tools.floatToint(6000 + sld * 6000 / 30000f);
				break;
			}
		} 
		else if (ObjectType == EFFECTTYPE_HUAJING)
		{
			switch (SLD)
			{
			case 1:
				RealVal = Tools.floatToint(14000 + sld * 6000 / 20000f);
				break;
			case 2:
				RealVal =Tools.floatToint( 20000 + sld * 6000 / 20000f);
				break;
			case 3:
				RealVal =Tools.floatToint( 26000 + sld * 6000 / 20000f);
				break;
			}
		}
		return RealVal;
	}
	/**
	 * Per-target damage of yr_Skill_5_ID14_Effect before crit and getKd(). Type-1 level 3 at sld
	 * 20000 gives 7500.0.
	 */
	public static int yr_skill_effect_id14(int ObjectType,int SLD,int sld){
		int RealVal=0;
		if (ObjectType == EFFECTTYPE_COMMAND)
		{
			switch (SLD)
			{
			case 1:
				RealVal =Tools.floatToint( 200 + sld * 1250 / 30000f);
				break;
			case 2:
				RealVal =Tools.floatToint( 450 + sld * 1250 / 30000f);
				break;
			case 3:
				RealVal =Tools.floatToint( 550 + sld * 1250 / 30000f);
				break;
			case 4:
				RealVal =Tools.floatToint( 1000 + sld * 1250 / 30000f);
				break;
			case 5:
				RealVal =Tools.floatToint( 1250 + sld * 1250 / 30000f);
				break;
			}
		} 
		else if (ObjectType == EFFECTTYPE_HUAJING)
		{
			switch (SLD)
			{
			case 1:
				RealVal = Tools.floatToint(3000 + sld * 1500 / 20000f);
				break;
			case 2:
				RealVal = Tools.floatToint(4500 + sld * 1500 / 20000f);
				break;
			case 3:
				RealVal = Tools.floatToint(6000 + sld * 1500 / 20000f);
				break;
			}
		}
		return RealVal;
	}
	/**
	 * So1 of yr_Skill_6_ID17_Effect, computed with the yr_skill_effect_id13 table.
	 */
	public static int yr_skill_effect_id17(int ObjectType,int SLD,int sld){
		int RealVal=0;
		if (ObjectType == EFFECTTYPE_COMMAND)
		{
			switch (SLD)
			{
			case 1:
				RealVal = Tools.floatToint(600 + sld * 6000 / 30000f);
				break;
			case 2:
				RealVal = Tools.floatToint(1600 + sld * 6000 / 30000f);
				break;
			case 3:
				RealVal = Tools.floatToint(2800 + sld * 6000 / 30000f);
				break;
			case 4:
				RealVal =Tools.floatToint( 4200 + sld * 6000 / 30000f);
				break;
			case 5:
				RealVal = Tools.floatToint(6000 + sld * 6000 / 30000f);
				break;
			}
		} 
		else if (ObjectType == EFFECTTYPE_HUAJING)
		{
			switch (SLD)
			{
			case 1:
				RealVal = Tools.floatToint(14000 + sld * 6000 / 20000f);
				break;
			case 2:
				RealVal = Tools.floatToint(20000 + sld * 6000 / 20000f);
				break;
			case 3:
				RealVal = Tools.floatToint(26000 + sld * 6000 / 20000f);
				break;
			}
		}
		return RealVal;
	}
   /**
    * Base damage of yr_Skill_1_ID3_Effect before crit and getKfs().
    */
   public static int yr_skill_effect_id3(int ObjectType,int SLD,int sld){
	   int RealVal=0;
		if (ObjectType == EFFECTTYPE_COMMAND)
		{
			switch (SLD)
			{
			case 1:
				RealVal = Tools.floatToint(400 + sld * 2500 / 30000f);
				break;
			case 2:
				RealVal = Tools.floatToint(900 + sld * 2500 / 30000f);
				break;
			case 3:
				RealVal = Tools.floatToint(1100 + sld * 2500 / 30000f);
				break;
			case 4:
				RealVal = Tools.floatToint(2000 + sld * 2500 / 30000f);
				break;
			case 5:
				RealVal = Tools.floatToint(2500 + sld * 2500 / 30000f);
				break;
			}
		} 
		else if (ObjectType == EFFECTTYPE_HUAJING)
		{
			switch (SLD)
			{
			case 1:
				RealVal = Tools.floatToint(6000 + sld * 3000 / 20000f);
				break;
			case 2:
				RealVal = Tools.floatToint(9000 + sld * 3000 / 20000f);
				break;
			case 3:
				RealVal = Tools.floatToint(12000 + sld * 3000 / 20000f);
				break;
			}
		}
		return RealVal;
   }
   /**
    * Base damage of yr_Skill_3_ID8_Effect before crit and getKyh(); same table as
    * yr_skill_effect_id3.
    */
   public static int yr_skill_effect_id8(int ObjectType,int SLD,int sld){
	   int RealVal=0;
		if (ObjectType == EFFECTTYPE_COMMAND)
		{
			switch (SLD)
			{
			case 1:
				RealVal = Tools.floatToint(400 + sld * 2500 / 30000f);
				break;
			case 2:
				RealVal = Tools.floatToint(900 + sld * 2500 / 30000f);
				break;
			case 3:
				RealVal = Tools.floatToint(1100 + sld * 2500 / 30000f);
				break;
			case 4:
				RealVal = Tools.floatToint(2000 + sld * 2500 / 30000f);
				break;
			case 5:
				RealVal = Tools.floatToint(2500 + sld * 2500 / 30000f);
				break;
			}
		} 
		else if (ObjectType == EFFECTTYPE_HUAJING)
		{
			switch (SLD)
			{
			case 1:
				RealVal = Tools.floatToint(6000 + sld * 3000 / 20000f);
				break;
			case 2:
				RealVal = Tools.floatToint(9000 + sld * 3000 / 20000f);
				break;
			case 3:
				RealVal = Tools.floatToint(12000 + sld * 3000 / 20000f);
				break;
			}
		}
		return RealVal;
   }
   /**
    * So1 of yr_Skill_5_ID14_Effect before the object-type cut to 1. Type-0 level 5 at sld 10000
    * gives 3.
    */
   public static int yr_skill_id14_attNum(int ObjectType,int SLD,int sld){
	   int RealVal=0;
		if (ObjectType == EFFECTTYPE_COMMAND)
		{
			switch (SLD)
			{
			case 1:
				RealVal =2;
				break;
			case 2:
				RealVal = 2;
				break;
			case 3:
				RealVal = (sld>5000?3:2);
				break;
			case 4:
				RealVal =(sld>5000?3:2);
				break;
			case 5:
				RealVal = (sld>15000?4:(sld>5000?3:2));
				break;
			}
		} 
		else if (ObjectType == EFFECTTYPE_HUAJING)
		{
			switch (SLD)
			{
			case 1:
				RealVal = 4;
				break;
			case 2:
				RealVal = 4;
				break;
			case 3:
				RealVal = 4;
				break;
			}
		}
		return RealVal;
   }
   /**
    * So2 of yr_Skill_5_ID14_Effect, the bout count handed to setWgjd: 2, 2, 3, 3, 3 for type 0 and
    * 3 for type 1.
    */
   public static int yr_skill_id14_boutNum(int ObjectType,int SLD,int sld){
	   int RealVal=0;
		if (ObjectType == EFFECTTYPE_COMMAND)
		{
			switch (SLD)
			{
			case 1:
				RealVal = 2;
				break;
			case 2:
				RealVal = 2;
				break;
			case 3:
				RealVal = 3;
				break;
			case 4:
				RealVal = 3;
				break;
			case 5:
				RealVal = 3;
				break;
			}
		} 
		else if (ObjectType == EFFECTTYPE_HUAJING)
		{
			switch (SLD)
			{
			case 1:
				RealVal = 3;
				break;
			case 2:
				RealVal = 3;
				break;
			case 3:
				RealVal = 3;
				break;
			}
		}
		return RealVal;
   }
   /**
    * Target count of yr_Skill_1_ID3_Effect; yr_skill_id8_attNum and yr_skill_id14_attNum return
    * the same values.
    */
   public static int yr_skill_id3_attNum(int ObjectType,int SLD,int sld){
	   int RealVal=0;
		if (ObjectType == EFFECTTYPE_COMMAND)
		{
			switch (SLD)
			{
			case 1:
				RealVal = 2;
				break;
			case 2:
				RealVal = 2;
				break;
			case 3:
				RealVal = (sld>5000?3:2);
				break;
			case 4:
				RealVal =(sld>5000?3:2);
				break;
			case 5:
				RealVal = (sld>15000?4:(sld>5000?3:2));
				break;
			}
		} 
		else if (ObjectType == EFFECTTYPE_HUAJING)
		{
			switch (SLD)
			{
			case 1:
				RealVal = 4;
				break;
			case 2:
				RealVal = 4;
				break;
			case 3:
				RealVal = 4;
				break;
			}
		}
		return RealVal;
   }
   /**
    * Target count of yr_Skill_3_ID8_Effect before the object-type cut to 1.
    */
   public static int yr_skill_id8_attNum(int ObjectType,int SLD,int sld){
	   int RealVal=0;
		if (ObjectType == EFFECTTYPE_COMMAND)
		{
			switch (SLD)
			{
			case 1:
				RealVal = 2;
				break;
			case 2:
				RealVal = 2;
				break;
			case 3:
				RealVal = (sld>5000?3:2);
				break;
			case 4:
				RealVal =(sld>5000?3:2);
				break;
			case 5:
				RealVal = (sld>15000?4:(sld>5000?3:2));
				break;
			}
		} 
		else if (ObjectType == EFFECTTYPE_HUAJING)
		{
			switch (SLD)
			{
			case 1:
				RealVal = 4;
				break;
			case 2:
				RealVal = 4;
				break;
			case 3:
				RealVal = 4;
				break;
			}
		}
		return RealVal;
   }
   /**
    * So2 of yr_Skill_6_ID17_Effect, using the yr_skill_effect_id3 table. Type-0 level 4 at sld
    * 6000 gives 2000 + 500 = 2500.0.
    */
   public static int yr_skill_other_effect_id17(int ObjectType,int SLD,int sld){
	   int hurt=0;
		if (ObjectType == EFFECTTYPE_COMMAND)
		{
			switch (SLD)
			{
			case 1:
				hurt=Tools.floatToint(400 + sld * 2500 / 30000f);
				 break;
			case 2:
				hurt=Tools.floatToint(900 + sld * 2500 / 30000f);
				 break;
			case 3:
				hurt=Tools.floatToint(1100 + sld * 2500 / 30000f);
				 break;
			case 4:
				hurt=Tools.floatToint(2000 + sld * 2500 / 30000f);
				 break;
			case 5:
				 hurt=Tools.floatToint(2500 + sld * 2500 / 30000f);
				 break;
			}
		} 
		else if (ObjectType == EFFECTTYPE_HUAJING)
		{
			switch (SLD)
			{
			case 1:
				hurt=Tools.floatToint(6000 + sld * 3000 / 20000f);
				 break;
			case 2:
				hurt=Tools.floatToint(9000 + sld * 3000 / 20000f);
				 break;
			case 3:
				hurt=Tools.floatToint(12000 + sld * 3000 / 20000f);
				 break;
			}
		}
		return hurt;
   }
}
