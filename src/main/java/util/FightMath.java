package util;

/**
 * The game-balance formulas of the client-side fight.
 */
public class FightMath {

	/**
	 * Attack value from attack power ap, the skill multiplier and whether the hit is critical.
	 */
	public static int getAttValue(int ap, float skillApMul, boolean crit) {
		throw new UnsupportedOperationException("not written yet");
	}

	/**
	 * Defence value from defence df.
	 */
	public static int getRecValue(int df) {
		throw new UnsupportedOperationException("not written yet");
	}

	/**
	 * Damage of attack value att against defence value rec, reduced by the resistance rate.
	 */
	public static int getHurtValue(int att, int rec, float resist) {
		throw new UnsupportedOperationException("not written yet");
	}

	/**
	 * Capture chance in percent (above 100 = sure) of a target with hp of maxHp.
	 */
	public static int getCatchMzl(int hp, int maxHp, int attackerLvl, int targetLvl, boolean flag) {
		throw new UnsupportedOperationException("not written yet");
	}

	/**
	 * Hit probability (1 = 100 %) from the attacker's hit rate and the target's dodge rate.
	 */
	public static float getMzl(float hitRate, float dodgeRate) {
		throw new UnsupportedOperationException("not written yet");
	}

	public static int calcNpcMaxAp(int lvl, int ap_p, float czl, int ap_ini) {
		throw new UnsupportedOperationException("not written yet");
	}

	public static int calcNpcMaxSp(float czl, int sp_p, int sp_ini) {
		throw new UnsupportedOperationException("not written yet");
	}

	public static int calcNpcMaxHp(int lvl, int hp_p, float czl, int hp_ini) {
		throw new UnsupportedOperationException("not written yet");
	}

	public static int calcNpcMaxMp(int lvl, int mp_p, float czl, int mp_ini) {
		throw new UnsupportedOperationException("not written yet");
	}

	/**
	 * Experience needed to reach the next level from lvl (greater than 0).
	 */
	public static int getUpdateNeedExp(int lvl) {
		throw new UnsupportedOperationException("not written yet");
	}
}
