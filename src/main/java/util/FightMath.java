package util;

/**
 * The game-balance formulas of the client-side fight. The formulas themselves are not in the
 * code: they are worked out from the callers (FightLogic, FightStage, BoutAniPro), their names and
 * comments, and kept simple. Rates are fractions (0.8 = 80 %); resistances are fractions of the
 * damage taken away.
 */
public class FightMath {

	/** Attack multiplier of a critical hit. */
	private static final float CRIT_MUL = 1.5F;

	/**
	 * Attack value from attack power ap, the skill multiplier and whether the hit is critical:
	 * ap * (1 + skillApMul), times 1.5 on a crit. A multiplier of 0 (FightStage's preview of a
	 * plain attack) leaves ap as it is.
	 */
	public static int getAttValue(int ap, float skillApMul, boolean crit) {
		float att = ap * (1 + skillApMul);
		if (crit) {
			att *= CRIT_MUL;
		}
		return Tools.floatToint(att);
	}

	/**
	 * Defence value from defence df: half of it.
	 */
	public static int getRecValue(int df) {
		return df / 2;
	}

	/**
	 * Damage of attack value att against defence value rec, reduced by the resistance rate:
	 * max(1, att - rec) * (1 - resist), at least 1; a resistance of 1 or more leaves 1, as the
	 * skill damage in SkillEffect does.
	 */
	public static int getHurtValue(int att, int rec, float resist) {
		int hurt = att - rec;
		if (hurt < 1) {
			hurt = 1;
		}
		if (resist >= 1) {
			return 1;
		}
		hurt = Tools.floatToint(hurt * (1 - resist));
		return hurt < 1 ? 1 : hurt;
	}

	/**
	 * Capture chance in percent (above 100 = sure) of a target with hp of maxHp: 10 % at full
	 * hp up to 90 % near 0 hp, plus 2 % per level the attacker is above the target (minus below).
	 * The flag is false at the only call; nothing here reads it.
	 */
	public static int getCatchMzl(int hp, int maxHp, int attackerLvl, int targetLvl, boolean flag) {
		return 10 + 80 * (maxHp - hp) / maxHp + 2 * (attackerLvl - targetLvl);
	}

	/**
	 * Hit probability (1 = 100 %) from the attacker's hit rate and the target's dodge rate:
	 * hitRate * (1 - dodgeRate).
	 */
	public static float getMzl(float hitRate, float dodgeRate) {
		return hitRate * (1 - dodgeRate);
	}

	/**
	 * The NPC attributes: the initial value plus the level and the attribute points (level * 2
	 * each, FightLogic.initNpcLvl), weighted and scaled by the growth rate czl.
	 */
	public static int calcNpcMaxAp(int lvl, int ap_p, float czl, int ap_ini) {
		return ap_ini + Tools.floatToint(czl * (lvl * 2 + ap_p * 2));
	}

	public static int calcNpcMaxSp(float czl, int sp_p, int sp_ini) {
		return sp_ini + Tools.floatToint(czl * sp_p);
	}

	public static int calcNpcMaxHp(int lvl, int hp_p, float czl, int hp_ini) {
		return hp_ini + Tools.floatToint(czl * (lvl * 10 + hp_p * 8));
	}

	public static int calcNpcMaxMp(int lvl, int mp_p, float czl, int mp_ini) {
		return mp_ini + Tools.floatToint(czl * (lvl * 5 + mp_p * 5));
	}

	/**
	 * Experience needed to reach the next level from lvl (greater than 0): 50 * (lvl + 1)^2.
	 */
	public static int getUpdateNeedExp(int lvl) {
		return 50 * (lvl + 1) * (lvl + 1);
	}
}
