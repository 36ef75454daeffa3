/*
 * Runs a turn-based battle between the player's side (the player, fighting corteges, and possibly
 * a mercenary or token-summoned ally) and a group of NPCs. initPlayerVsNpcBoutFight turns sprites
 * into FightAtt combat records, registers them in a PlayerVsNpcBout and builds its turn queue.
 * playerVsNpcBoutFightLogic then walks that queue in three passes each round: poison damage,
 * detonation of pending 毁天灭地 skills, then each fighter's chosen action, dispatched through
 * attack() by attack type. Outcomes are appended to the bout as attack logs, each carrying a
 * prompt code, an actor array, target arrays and a message colour-tagged by the getX_C helpers.
 * Chance checks share one pattern: a fractional rate scaled to a percent succeeds outright above
 * 100, and otherwise succeeds when a roll of 1..100 is strictly below it.
 */
package jallano.fight;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import jallano.GameLogic;
import jallano.fight.bean.FightQueue;
import jallano.fight.bean.HtmdSkillBean;
import jallano.obj.Medicine;
import jallano.obj.ObjectSG;
import jallano.obj.Skill;
import jallano.sprite.CortegeSprite;
import jallano.sprite.EmenySprite;
import jallano.sprite.HumanSprite;
import jallano.sprite.RoleSprite;
import jallano.stage.WorldStage;

import util.FightMath;
import util.Resources;
import util.StringUtils;
import util.Tools;

/**
 * Static-only helper: it holds no per-battle state of its own and reads or writes the bout through
 * each FightAtt's getFightBout(). The two token arrays are matched by index, so lingPaiId[i] is
 * the item that unlocks the NPC with id lingPai_NpcId[i].
 */
public class FightLogic {
	// 令牌开启道具id
	public static int[] lingPaiId = null;
	// 令牌对应的怪物id
	public static int[] lingPai_NpcId = null;
	
	/**
	 * Chooses the action from the attacker's attack type: 1 common attack, 2 skill, 3 item, 4
	 * flee, 6 catch, 7 call a cortege, 8 swap a cortege. Types not listed here do nothing.
	 */
	private static void attack(FightAtt attacker, FightAtt under_attacker) {
		switch (attacker.getAttType()) {
		case 1:
			// Attack types 1 and 2 are skipped for a dead target, so callers re-pick a living
			// target before calling in.
			if(attacker!=null&&under_attacker!=null&&under_attacker.isAlive())
				commonAttack(attacker, under_attacker);
			break;
		case 2:
			if(attacker!=null&&under_attacker!=null&&under_attacker.isAlive())
				skillAttack(attacker, under_attacker);
			break;
		case 3:
			// Items and catching do not check here whether the target is alive; useGoods and
			// catchNpcMzl apply their own rules.
			if(attacker!=null&&under_attacker!=null)
				useGoods(attacker, under_attacker);
			break;
		case 4:
			if(attacker!=null&&!attacker.isLock())
				playerFlee(attacker);
			break;
		case 5:
			if(attacker!=null&&!attacker.isLock()){
				attacker.isSmcgLock();
			}
			break;
		case 6:
			if(attacker!=null&&under_attacker!=null)
				catchNpc(attacker, under_attacker);
			break;
		case 7:
			if(attacker!=null)
				callCortege(attacker);
			break;
		case 8:
			if(attacker!=null)
				changeCortege(attacker, under_attacker);
			break;
		}
	}
	/** 招出副将 **/
	private static void callCortege(FightAtt attacker) {
		if (!attacker.isSmcgLock()) {
			int success = 1;
			// The cap on corteges fighting at once depends on the player's level; the call is
			// refused once the player already has that many in the bout.
			int count = GameLogic.getUserMaxFightCortege(attacker
					.getLvl());
			if (attacker.getFightBout().getMyFightCortegeCount(
					attacker.getObjectID()) < count) {
				CortegeSprite ecs = (CortegeSprite) GameLogic.myCortegeSpriteTable
						.get(String.valueOf(attacker.getAttId()));
				if (ecs != null) {
					// An alliance (盟) cortege cannot join while another fighting alliance cortege
					// shares its parent id; null is passed because none is being replaced.
					if (ecs.isMeng()
							&& checkSameMeng(ecs, attacker
									.getFightBout().getCorteges(), null)) {
						success = 0;
					} else {
						ecs.setHidden(true);
						// Returns null when the cortege has 5 HP or less or fails its loyalty
						// roll, and that counts as a failure.
						FightAtt cortege_att = FightLogic
								.loadCortegeFightAtt(attacker
										.getObjectID(), attacker
										.getName(), ecs, attacker
										.getRoletype());
						if (cortege_att != null) {
							// A player with no transformations cannot call a cortege more than 10
							// levels above itself. For example, with the player at level 40, a
							// level 51 cortege (gap 11) is refused and a level 50 cortege (gap 10)
							// passes.
							if (GameLogic.getTransformTimes(attacker
									.getRoletype()) <= 0
									&& cortege_att.getLvl()
											- attacker.getLvl() > 10)
								success = 0;
							else {
								// A cortege that has been transformed needs a player that has
								// transformed at least once.
								if (GameLogic
										.getTransformTimes(cortege_att.getRoletype()) != 0
										&& GameLogic
												.getTransformTimes(attacker
														.getRoletype()) <= 0)
									success = 0;
								else {
									// The cortege is added to the bout first and then given its
									// back-reference, the same order initPlayerVsNpcBoutFight
									// uses.
									attacker.getFightBout().addCortege(
											cortege_att);
									cortege_att.setFightBout(attacker
											.getFightBout());
									Vector under_attacker_objects = new Vector(
											1);
									// Target entries use the layout [object index, hp change, mp
									// change, flag]; here the new cortege is the subject and
									// nothing changes.
									under_attacker_objects
											.addElement(new int[] {
													cortege_att.getObjectIndex(),
													0, 0, 0 });
									attacker
											.getFightBout()
											.addAttackLogs(
													7,
													0,
													new int[] {
															attacker
																	.getObjectIndex(),
															0, 0, 0,
															0 },
													under_attacker_objects,
													(new StringBuilder())
															.append(
																	getA_C(attacker
																			.getName()))
															.append(
																	"招出副将")
															.append(
																	getF_C(cortege_att
																			.getName()))
															.toString());
								}
							}
						} else {
							success = 0;
						}
					}
				} else {
					success = 0;
				}

			} else {
				success = 0;
			}
			if (success == 0) {
				attacker.getFightBout().addAttackLogs(
						20,
						0,
						new int[] { attacker.getObjectIndex(), 0, 0, 0, 0 },
						null, "招出副将失败");

			}
		}
	}
	/** 收降副将 **/
	private static void catchNpc(FightAtt attacker, FightAtt under_attacker) {
		int lose_mp = under_attacker.getLvl() * 20;
		attacker.descreateMp(lose_mp);
		Vector under_attacker_objects = new Vector(1);
		under_attacker_objects.addElement(new int[] {
				under_attacker.getObjectIndex(), 0, 0, 0 });
		// A failed roll is logged as type 17: the attempt is shown and the target stays.
		if (!catchNpcMzl(attacker, under_attacker)) {
			// The actor array carries the MP change (-lose_mp) in its third slot so the display
			// can show the cost.
			attacker.getFightBout().addAttackLogs(17, 0,
					new int[] { attacker.getObjectIndex(), 0, -lose_mp, 0, 0, 0 },
					under_attacker_objects, getA_C(attacker.getName()) + "劝降失败");
			return;
		}

		// A caught NPC drops to zero HP so it leaves the fight, and request 2007 sends its object
		// id so the capture takes effect outside this battle.
		under_attacker.setHpZero();
		GameLogic.getRequestListener().sendContent(2007,
				String.valueOf(under_attacker.getObjectID()));

		// Success is logged as prompt 6; the cost shown is recomputed as level × -20, which equals
		// -lose_mp.
		attacker.getFightBout().addAttackLogs(
				6,
				0,
				new int[] { attacker.getObjectIndex(), 0,
						under_attacker.getLvl() * -20, 0, 0, 0 },
				under_attacker_objects,
				(new StringBuilder()).append(getA_C(attacker.getName()))
						.append("已成功收降副将").toString());
	}
	/**
	 * Only a living NPC whose npcsort is 5 can be caught; any other target returns false without a
	 * roll.
	 */
	private static boolean catchNpcMzl(FightAtt attacker,
			FightAtt under_attacker) {
		boolean catchsuccess = false; // 招降结果初始为失败
		int attacker_level = attacker.getLvl();
		int under_attacker_level = under_attacker.getLvl();
		if (under_attacker.isAlive() && under_attacker.getNpcsort() == 5) {
			// The rate comes from FightMath using the target's current and maximum HP and both
			// levels. A rate of 30 succeeds on rolls 1..29 (29 in 100), and a rate above 100
			// always succeeds.
			int catch_mzl = FightMath.getCatchMzl(under_attacker.getHp(),
					under_attacker.getMaxHp(), attacker_level,
					under_attacker_level, false);
			int rand = Tools.getRandomInt(100) + 1;
			if (catch_mzl > 100)
				catchsuccess = true;
			else if (rand < catch_mzl)
				catchsuccess = true;
		}
		return catchsuccess;
	}

	/**
	 * Replaces the fighting cortege given as under_attacker with the cortege whose id is the
	 * attacker's attId. It requires an unlocked attacker and a non-null target, and the incoming
	 * cortege must not already be fighting. Each failure ends in one prompt-19 "副将更换失败" log.
	 */
	private static void changeCortege(FightAtt attacker,
			FightAtt under_attacker) {
		if (!attacker.isLock() && !attacker.isSmcgLock() && under_attacker!=null) {

			int success = 1;
			if (!attacker.getFightBout().isFightCortege(attacker.getAttId())) {
				CortegeSprite ecs = (CortegeSprite) GameLogic.myCortegeSpriteTable
						.get(String.valueOf(attacker.getAttId()));

				if (ecs != null) {
					// The outgoing cortege is looked up by the target's object id and passed to
					// checkSameMeng, so the cortege being replaced is not counted as an alliance
					// conflict.
					CortegeSprite cs = (CortegeSprite) GameLogic.myCortegeSpriteTable
							.get(String.valueOf(under_attacker.getObjectID()));

					if (ecs.isMeng()
							&& checkSameMeng(ecs, under_attacker
									.getFightBout().getCorteges(), cs)) {
						success = 0;
					} else {
						// The incoming cortege is built with the attacker's master id, name and
						// role type, and is subject to the same HP and loyalty gate as any cortege
						// load.
						FightAtt cortege_att = FightLogic.loadCortegeFightAtt(
								attacker.getMasterId(), attacker
										.getMasterName(), ecs, attacker
										.getMasterRoleType());
						if (cortege_att != null) {
							cortege_att.setFightBout(attacker.getFightBout());
							if (GameLogic.getTransformTimes(cortege_att
									.getRoletype()) != 0
									&& GameLogic.getTransformTimes(attacker
											.getMasterRoleType()) <= 0)
								success = 0;
							else {
								// The incoming cortege takes over the outgoing one's object index,
								// then updateCortege swaps it in under the outgoing object id.
								cortege_att
										.setChangeCortegeIndex(under_attacker
												.getObjectIndex());
								attacker.getFightBout().updateCortege(
										cortege_att,
										under_attacker.getObjectID());
								Vector under_attacker_objects = new Vector(1);
								under_attacker_objects.addElement(new int[] {
										cortege_att.getObjectIndex(), 0, 0, 0 });
								attacker.getFightBout().addAttackLogs(
										8,
										0,
										new int[] { attacker.getObjectIndex(),
												0, 0, 0, 0 },
										under_attacker_objects,
										(new StringBuilder())
												.append(getA_C(attacker
														.getName())).append(
														"换成").append(
														getA_C(cortege_att
																.getName()))
												.append("副将出战！")
												.toString());
							}
						} else {
							success = 0;
						}
					}

				} else {
					success = 0;
				}
			} else {
				success = 0;
			}
			if (success == 0)
				attacker.getFightBout().addAttackLogs(
						19,
						0,
						new int[] { attacker.getObjectIndex(), 0, 0, 0, 0 },
						null, "副将更换失败");
		}
	}

	/** 出战副将中是否已有同一盟的副将 **/
	private static boolean checkSameMeng(CortegeSprite ecs,
			Hashtable corteges, CortegeSprite cs) {
		// Walks the fighting cortege ids (Integer keys) and returns true on the first one that is
		// an alliance cortege with the same parent id as ecs. It skips ecs itself and the optional
		// excluded cortege cs. An empty table returns false.
		boolean success = false;

		Enumeration enu = corteges.keys();
		while (enu.hasMoreElements()) {
			int cid = ((Integer) enu.nextElement()).intValue();
			if (ecs.getId() != cid) {
				if (cs != null && cs.getId() == cid)
					continue;
				// Each fighting id is resolved through GameLogic.myCortegeSpriteTable to read its
				// alliance flag and parent id.
				CortegeSprite temp = (CortegeSprite) GameLogic.myCortegeSpriteTable
						.get(String.valueOf(cid));
				if (temp.isMeng()) {
					if (ecs.getParentId() == temp.getParentId()) {
						success = true;
						break;
					}
				}
			}
		}
		return success;
	}
	/**普通攻击**/
	private static void commonAttack(FightAtt attacker, FightAtt under_attacker) {
		// Locked attackers, by either lock, do nothing and log nothing. After a hit, at most one
		// of crit, 致命 and combo applies, checked in that order. Reflect and counter are rolled
		// afterwards, independently, so both can follow the same hit.
		if (!attacker.isLock() && !attacker.isSmcgLock()) {
				if (isMz(attacker, under_attacker)) {
					int prompt = 1;
					int hurt_value = 0;
					int[] ljhurtvalues = null;
					int ljzhshpvalue = 0;
					// Base damage is attack value (AP times the skill multiplier, no crit) against
					// the target's defence value, adjusted by the target's physical resistance
					// kwldj.
					int attHurt = FightMath.getHurtValue(FightMath.getAttValue(attacker
							.getAp(), attacker.getSkillApMul(), false), FightMath
							.getRecValue(under_attacker.getDf()), under_attacker
							.getKwldj());
					hurt_value = attHurt;
					String log;
					if (isBj(attacker)) {//暴击
						// A crit recomputes the damage with the crit flag set instead of scaling
						// the base result, and uses prompt 11.
						attHurt = FightMath.getHurtValue(FightMath.getAttValue(attacker
								.getAp(), attacker.getSkillApMul(), true), FightMath
								.getRecValue(under_attacker.getDf()), under_attacker
								.getKwldj());
						hurt_value = attHurt;
						prompt = 11;
						log = (new StringBuilder(String.valueOf(getA_C(attacker
								.getName())))).append(getD_C("暴击"))
								.append(getF_C(under_attacker.getName())).append(
										getH_C(hurt_value)).append("血").toString();
					} else {
						if (isZm(attacker)) {
							// 致命 adds 20% of the target's current HP to the base damage: a target
							// at 1000 HP hit for 150 takes 150 + 200 = 350 (prompt 12).
							int zm_max_hurt = Tools.floatToint(0.2F * under_attacker
									.getHp());
							hurt_value = attHurt + zm_max_hurt;
							prompt = 12;
							log = (new StringBuilder(String.valueOf(getA_C(attacker
									.getName())))).append(getD_C("致命打击"))
									.append(getF_C(under_attacker.getName())).append(
											getH_C(hurt_value)).append("血").toString();
						} else {
							if (isLj(attacker)) {//连击
								prompt = 21;
								// Extra hits number 1..3 plus the equipment bonus, and each deals
								// half the previous, truncated. From 100 base with 3 extra: 50,
								// 25, 12, so ljzhshpvalue = 87. The log reports 4 hits totalling
								// 187, and the per-hit array is passed to the log as negatives.
								int ljjc_count = Tools.getRandomInt(3) + 1
										+ attacker.getLj_count_arming();
								int ljjc_hurt = 0;
								int hurt_value_ = hurt_value;
								ljhurtvalues = new int[ljjc_count];
								for (int i = 0; i < ljjc_count; i++) {
									ljjc_hurt = Tools.floatToint(hurt_value_ * 0.5F);
									hurt_value_ = ljjc_hurt;
									ljhurtvalues[i] = -hurt_value_;
									ljzhshpvalue += hurt_value_;
								}

								log = (new StringBuilder(String.valueOf(getA_C(attacker
										.getName())))).append(getD_C("连续攻击"))
										.append(getF_C(under_attacker.getName()))
										.append((1 + ljjc_count)).append("下,共伤")
										.append(getH_C(hurt_value + ljzhshpvalue))
										.append("血").toString();
							} else {
								log = (new StringBuilder(String.valueOf(getA_C(attacker
										.getName())))).append(getD_C("攻击"))
										.append(getF_C(under_attacker.getName())).append(
												getH_C(hurt_value)).append("血").toString();
							}
						}
					}
					// HP is reduced by the main hit plus all combo hits in one call. When the main
					// damage is not positive, no HP is taken, combo included.
					if (hurt_value > 0) {
						under_attacker.descreateHp(hurt_value + ljzhshpvalue);
					}
					Vector under_attacker_objects = new Vector(1);
					// The flag in the fourth slot is 1 when no damage was dealt, so the display
					// can show the hit as ineffective.
					under_attacker_objects.addElement(new int[] {
							under_attacker.getObjectIndex(), 0 - hurt_value, 0,
							hurt_value > 0 ? 0 : 1 });
					attacker.getFightBout().addAttackLogs(prompt, 0,
							new int[] { attacker.getObjectIndex(), 0, 0, 0, 0 },
							under_attacker_objects, ljhurtvalues, log);

					// Reflect needs a living, unlocked target. It sends back the main hit's damage
					// only, not the combo total, and is logged as prompt 13 with the target as
					// actor.
					if (under_attacker.isAlive() && !under_attacker.isSmcgLock() && !under_attacker.isLock() && isFz(under_attacker)) {
						attacker.descreateHp(hurt_value);
						log = (new StringBuilder(String
								.valueOf(getA_C(under_attacker.getName())))).append(
								getD_C("反震")).append(getF_C(attacker.getName()))
								.append(getH_C(hurt_value)).append("血").toString();
						under_attacker_objects = new Vector(1);
						under_attacker_objects.addElement(new int[] {
								attacker.getObjectIndex(), 0 - hurt_value, 0,
								hurt_value > 0 ? 0 : 1 });
						attacker.getFightBout().addAttackLogs(
								13,
								0,
								new int[] { under_attacker.getObjectIndex(), 0, 0,
										0, 0 }, under_attacker_objects, log);
					}
					// 反击
					if (under_attacker.isAlive() && !under_attacker.isSmcgLock() && !under_attacker.isLock()
							&& isFj(under_attacker)) {
						// Counter damage is computed fresh from the target's AP against the
						// attacker's defence and resistance, never with the crit flag, and is
						// logged as prompt 14.
						int fjhurts = FightMath
								.getHurtValue(FightMath.getAttValue(under_attacker
										.getAp(), under_attacker.getSkillApMul(),
										false), FightMath.getRecValue(attacker
										.getDf()), attacker.getKwldj());
						attacker.descreateHp(fjhurts);
						log = (new StringBuilder(String
								.valueOf(getA_C(under_attacker.getName())))).append(getD_C("反击"))
								.append(getF_C(attacker.getName()))
								.append(getH_C(fjhurts)).append("血").toString();
						under_attacker_objects = new Vector(1);
						under_attacker_objects
								.addElement(new int[] {attacker.getObjectIndex(),
												0 - fjhurts,
												0,
												fjhurts > 0 ? 0 : 1 });
						attacker.getFightBout().addAttackLogs(
								14,
								0,
								new int[] { under_attacker.getObjectIndex(), 0, 0,
										0, 0 }, under_attacker_objects, log);
					}
				} else {
					// A miss is also prompt 1, told apart from a normal attack by flag 1 and the
					// "未中" text.
					Vector under_attacker_objects = new Vector(1);
					under_attacker_objects
							.addElement(new int[] { under_attacker.getObjectIndex(),
									0, 0, 1 });
					int[] attackerobjs = { attacker.getObjectIndex(), 0, 0, 0, 0 };
					String log = (new StringBuilder(String.valueOf(getA_C(attacker
							.getName())))).append(getD_C("攻击")).append(
							getF_C(under_attacker.getName())).append("未中").toString();
					attacker.getFightBout().addAttackLogs(
							1, 0,
							attackerobjs, under_attacker_objects, log);
				}

		}
	}
	/**
	 * The colour helpers wrap text or a number in [c=rrggbb]…[/c] tags for the battle log: A and F
	 * give white names, D yellow action words, H orange numbers, J green item or skill names, M
	 * cyan numbers.
	 */
	public static String getA_C(String name) {
			return "[c=ffffff]" + name + "[/c]";
	}
	public static String getD_C(String name) {
			return "[c=ffff00]" + name + "[/c]";
	}
	public static String getF_C(String name) {
			return "[c=ffffff]" + name + "[/c]";
	}
	public static String getH_C(int id) {
			return "[c=ffa000]" + id + "[/c]";
	}
	public static String getJ_C(String name) {
			return "[c=489800]" + name + "[/c]";
	}
	public static String getM_C(int names) {
			return "[c=00ffFF]" + names + "[/c]";
	}
	/**
	 * Applies a medicine to the given fighter. A flat amount takes precedence over a percentage of
	 * maximum, so a rate of 50 on 800 max HP gives 400 only when add_hp is 0. Returns [hp, mp] as
	 * computed, which the caller uses for both the log and the target entry.
	 */
	private static int[] goodsIncreateAtt(FightAtt attacker, Medicine g) {
		int hp = 0, mp = 0;
		if (g.getAdd_hp() > 0) {
			hp = g.getAdd_hp();
		} else {
			if (g.getAdd_hp_rate() > 0) {
				hp = Tools.floatToint(g.getAdd_hp_rate() / 100.0F
						* attacker.getMaxHp());
			}
		}
		if (g.getAdd_mp() > 0) {
			mp = g.getAdd_mp();
		} else {
			if (g.getAdd_mp_rate() > 0) {
				mp = Tools.floatToint(g.getAdd_mp_rate() / 100.0F
						* attacker.getMaxMp());
			}
		}
		if (hp > 0)
			attacker.increateHp(hp);
		if (mp > 0)
			attacker.increateMp(mp);
		return new int[] { hp, mp };
	}
	private static void initNpcLvl(EmenySprite es, int newlvl) {
		// NPCs are never scaled below level 30. Each stat point is set to lvl × 8 / 4 in integer
		// math, so level 45 gives 90 per stat.
		if (newlvl < 30)
			newlvl = 30;
		es.setLvl(newlvl);
		es.setAp_p(newlvl * 8 / 4);
		es.setMp_p(newlvl * 8 / 4);
		es.setSp_p(newlvl * 8 / 4);
		es.setHp_p(newlvl * 8 / 4);
		// The derived values read the level and stat points set just above, so those setters must
		// run first.
		es.setAp(FightMath.calcNpcMaxAp(es.getLvl(), es.getAp_p(),
				es.getCzl(), es.getAp_ini()));
		es.setSp(FightMath.calcNpcMaxSp(es.getCzl(), es.getSp_p(),
				es.getSp_ini()));
		es.setHp(FightMath.calcNpcMaxHp(es.getLvl(), es.getHp_p(),
				es.getCzl(), es.getHp_ini()));
		es.setMp(FightMath.calcNpcMaxMp(es.getLvl(), es.getMp_p(),
				es.getCzl(), es.getMp_ini()));
		// Maximum HP and MP equal the freshly computed values, so the NPC starts at full.
		es.setHp_max(es.getHp());
		es.setMp_max(es.getMp());
	}
	
	/**初始化**/
	public static PlayerVsNpcBout initPlayerVsNpcBoutFight(RoleSprite rs, Vector npcs,
			int boutType) {
		// Returns null, without creating a bout, when the role is missing, there are no NPCs, the
		// role is already fighting, or its combat record is dead.
		if (rs == null)
			return null;
		if (npcs == null || npcs.size() == 0)
			return null;
		if (rs.isFighting())
			return null;
		FightAtt pfs = FightLogic.loadPlayerFightAtt(rs);
		if (pfs == null)
			return null;
		if (pfs.isAlive()) {
			
			// The player is put on the WE side and becomes the bout's owner; every later
			// participant gets the same bout through setFightBout.
			pfs.setObjectSide(FightAtt.WE);
			PlayerVsNpcBout pvnb = new PlayerVsNpcBout(pfs, boutType);
			pfs.setFightBout(pvnb);
			/** 副将 **/
			CortegeSprite[] corteges = rs.getCortegeSprite();
			StringBuffer warning = new StringBuffer();
			StringBuffer howarning = new StringBuffer();

			for (int i = 0; i < corteges.length; i++) {
				if (corteges[i] != null) {
					// A cortege at 5 HP or less goes into howarning. One that passes the HP check
					// but still loads as null failed its loyalty roll and goes into warning. Each
					// entry is an icon tag plus a yellow name followed by a comma.
					if (corteges[i].getHp() > 5) {
						FightAtt cortege_att = loadCortegeFightAtt(rs.getId(),
								rs.getName(), corteges[i], rs.getRoletype());
						if (cortege_att != null) {
							cortege_att.setFightBout(pvnb);
							pvnb.addCortege(cortege_att);
						} else {
							warning.append("[i=3]" + corteges[i].getSmallHeader()
									+ "[/i]");
							warning.append("[c=ffff00]");
							warning.append(corteges[i].getName());
							warning.append("[/c],");
						}
					} else {
						howarning.append("[i=3]" + corteges[i].getSmallHeader()
								+ "[/i]");
						howarning.append("[c=ffff00]");
						howarning.append(corteges[i].getName());
						howarning.append("[/c],");
					}
				}
			}
			/** 佣兵 **/
				StringBuffer SM = new StringBuffer();
				// The mercenary or token ally joins only while fewer than 3 of the player's
				// corteges are fighting.
				if (pvnb.getMyFightCortegeCount(rs.getId()) < 3) {
						// A mercenary takes precedence over the token ally. Its resources are
						// checked first, then loyalty is set to 100 so the loyalty roll in
						// loadCortegeFightAtt always passes, and HP and MP are refilled.
						if (GameLogic.mercenary != null) {
							if (GameLogic.mercenary != null) {
								if (GameLogic.mercenary.getResArray() == null)
									Resources.checkCortegeSpriteLikeRoleSpriteRes(
											GameLogic.mercenary, true, 2);
								else
									Resources.checkRoleConfig(GameLogic.mercenary
											.getResArray(), GameLogic.mercenary
											.spriteHasAction(), true, 2);
							}
							GameLogic.mercenary.setZcd(100);
							GameLogic.mercenary.setMp(GameLogic.mercenary.getMp_max());
							GameLogic.mercenary.setHp(GameLogic.mercenary.getHp_max());
							FightAtt cortege_att = loadCortegeFightAtt(rs.getId(),
									rs.getName(), GameLogic.mercenary, rs.getRoletype());
							if (cortege_att != null) {
								// The ally fights on its own skill list under automatic control
								// rather than on player orders.
								cortege_att.setNpcSkillList(GameLogic.mercenary.getSkill());
								cortege_att.setAutoAttack(true);// 自动攻击
								cortege_att.setFightBout(pvnb);
								pvnb.addCortege(cortege_att);
								SM.append("佣兵"
										+ "[c=00ff00]"
										+ cortege_att.getName() + "[/c]");
								SM.append("出战助你一臂之力");
							}
						} else {
							// Token path, tried only when there is no mercenary. The NPC being
							// fought is looked up in lingPai_NpcId, and the first match gives the
							// token item at the same index; 0 means no token applies.
							if ((lingPaiId != null)) {//特殊怪物使用
								if(GameLogic.npcFightTemp!=null){
									int GoodID = 0;
									for (int i = 0; i < lingPai_NpcId.length; i++) {
										if (lingPai_NpcId[i] == GameLogic.npcFightTemp.getId()) {
											GoodID = lingPaiId[i];
											break;
										}
									}
									
									if (GoodID != 0) {
										ObjectSG good = (ObjectSG) GameLogic.myObjectSG
												.get(String.valueOf(GoodID));
										// The player must hold at least one token. Using it is
										// recorded in the bout's goods-use count rather than taken
										// from the inventory here.
										if (good != null && good.getHasNum() > 0) {
											
											if (GameLogic.npcFightTemp != null) {
												if (GameLogic.npcFightTemp.getResArray() == null)
													Resources
															.checkCortegeSpriteLikeRoleSpriteRes(GameLogic.npcFightTemp,
																	true,
																	2);
												else
													Resources.checkRoleConfig(
															GameLogic.npcFightTemp.getResArray(),
															GameLogic.npcFightTemp.spriteHasAction(), true,
															1);
											}
		
											pvnb.increateGoodsUseCount(GoodID);//使用计算
		
											// Loyalty 100 guarantees the loyalty roll, but the
											// ally still needs more than 5 HP to load.
											GameLogic.npcFightTemp.setZcd(100);
											FightAtt cortege_att = loadCortegeFightAtt(rs
															.getId(), rs.getName(),
															GameLogic.npcFightTemp, rs
																	.getRoletype());
		
											if (cortege_att != null) {
												cortege_att.setNpcSkillList(GameLogic.npcFightTemp
																.getSkill());
												cortege_att.setAutoAttack(true);// 自动攻击
												cortege_att.setFightBout(pvnb);
												pvnb.addCortege(cortege_att);
												SM.append("[c=00ff00]"
																+ cortege_att.getName()
														+ "[/c]");
		
												SM.append("出战助你一臂之力");
											}
		
										}
									}
								}
							}
					
						}
				} else {
					// With 3 corteges already fighting, only a message is produced saying the
					// mercenary cannot join.
					if (GameLogic.mercenary != null) {
						SM.append("您已设置3个副将出战，所以"
								+ "[c=00ff00]" + GameLogic.mercenary.getName()
								+ "[/c]佣兵将无法出战相助");
					}
				}
			// Sections are joined with StringUtils.strret. The substring call drops the trailing
			// comma after the last name in each warning list, and the result is kept in
			// pvnb.waringinfo.
			StringBuffer sb = new StringBuffer();
			if (SM.length() > 0)
				sb.append(SM);
			if (warning.length() > 0) {
				if (sb.length() > 0)
					sb.append(StringUtils.strret);
				sb.append(warning.toString().substring(0, warning.length() - 1));
				sb.append(StringUtils.strret);
				sb.append(" [c=d6d6d6]无法出战[/c]<忠诚度太低>");
			}
			if (howarning.length() > 0) {
				if (sb.length() > 0)
					sb.append(StringUtils.strret);
				sb.append(howarning.toString().substring(0, howarning.length() - 1));
				sb.append(StringUtils.strret);
				sb.append(" [c=d6d6d6]无法出战[/c]<气血值太低>");
			}
			pvnb.waringinfo = sb.toString();
			for (int i = 0; i < npcs.size(); i++) {
				EmenySprite em = (EmenySprite) npcs.elementAt(i);
				if (em != null) {
					// An NPC with level 0 is scaled to the player's level through initNpcLvl, so
					// such fights start at level 30 or the player's level, whichever is higher.
					if (em.getLvl() == 0)
						initNpcLvl(em, pfs.getLvl());
					FightAtt aefs = loadNpcFightAtt(em);
					aefs.setNpcSkillList(em.getSkill());
					if (aefs != null) {
						aefs.setCanCatch(em.isCanCatch());
						aefs.setFightBout(pvnb);
						aefs.setObjectSide(FightAtt.ENEMY);
						pvnb.addNpc(aefs);
					}
				}
			}
			// The turn queue is built only after every participant has been added, so it covers
			// the player, corteges and NPCs together.
			pvnb.addSortQueue();
			return pvnb;
		} else {
			return null;
		}
	}
	/**
	 * Crit check on wlbjl. A rate of 0.25 becomes 25, which succeeds on rolls 1..24. A rate of
	 * exactly 100 succeeds on every roll except 100, and any value above 100 always succeeds.
	 */
	private static boolean isBj(FightAtt f) {
		boolean isBj = false;
		int rand = Tools.getRandomInt(100) + 1;
		int bjl = Tools.floatToint(f.getWlbjl() * 100);
		if (bjl > 100)
			isBj = true;
		else {
			if (rand < bjl)
				isBj = true;
		}
		return isBj;
	}
	/**
	 * Counter check on fjl, with the same percent rule as isBj.
	 */
	private static boolean isFj(FightAtt f) {
		boolean isBj = false;
		int rand = Tools.getRandomInt(100) + 1;
		int bjl = Tools.floatToint(f.getFjl() * 100);
		if (bjl > 100)
			isBj = true;
		else {
			if (rand < bjl)
				isBj = true;
		}
		return isBj;
	}
	/**
	 * Reflect check on fzl, with the same percent rule as isBj.
	 */
	public static boolean isFz(FightAtt f) {
		boolean isBj = false;
		int rand = Tools.getRandomInt(100) + 1;
		int bjl = Tools.floatToint(f.getFzl() * 100);

		if (bjl > 100)
			isBj = true;
		else {
			if (rand < bjl)
				isBj = true;
		}
		return isBj;
	}
	/**
	 * Combo check on ljl, with the same percent rule as isBj.
	 */
	private static boolean isLj(FightAtt f) {
		boolean isBj = false;
		int rand = Tools.getRandomInt(100) + 1;
		int bjl = Tools.floatToint(f.getLjl() * 100);
		if (bjl > 100)
			isBj = true;
		else {
			if (rand < bjl)
				isBj = true;
		}
		return isBj;
	}
	/**
	 * Hit check: FightMath.getMzl combines the attacker's hit rate with the target's dodge rate,
	 * and the result is scaled to a percent and tested like the other rates.
	 */
	public static boolean isMz(FightAtt attacker, FightAtt under_attacker) {
		boolean isSuccess = false; // 命中结果初始为失败
		int rand = Tools.getRandomInt(100) + 1;
		int mzl = Tools.floatToint(100 * FightMath.getMzl(attacker.getMzl(),
				under_attacker.getDsl()));
		if (mzl > 100)
			isSuccess = true;
		else {
			if (rand < mzl)
				isSuccess = true;
		}
		return isSuccess;
	}
	//致命一击判定
	private static boolean isZm(FightAtt f) {
		boolean isBj = false;
		int rand = Tools.getRandomInt(100) + 1;
		int bjl = Tools.floatToint(f.getZml() * 100);
		if (bjl > 100)
			isBj = true;
		else {
			if (rand < bjl)
				isBj = true;
		}
		return isBj;
	}

	/**
	 * Returns null for a missing cortege or one with 5 HP or less. Otherwise it rolls against
	 * loyalty (zcd): below 11 never passes, 11..40 passes on rolls 1..29, 41..70 on rolls 1..49,
	 * and 71 or more always passes.
	 */
	public static FightAtt loadCortegeFightAtt(int mId, String mName,
			CortegeSprite cs, int mR) {
		FightAtt cortege_att;
		if (cs != null && cs.getHp() > 5) {
			int zcd = cs.getZcd();
			boolean canUse = false;
			int rand = Tools.getRandomInt(100) + 1; // 1-100之间的随机数
			if (zcd < 11)
				canUse = false;
			else if (zcd < 41) {
				if (rand < 30) // 否则30的几率可以使用
					canUse = true;
			} else if (zcd < 71) {
				if (rand < 50) // 否则50的几率可以使用，
					canUse = true;
			} else
				// 71-》100 忠诚度，都可以使用
				canUse = true;

			if (canUse) {
				cortege_att = new FightAtt(cs, 2);
				cortege_att.setMasterId(mId);
				cortege_att.setMasterName(mName);
				cortege_att.setMasterRoleType(mR);
				cortege_att.setMqd(cs.getMqd());
				// Each rate is the cortege's own percent divided by 100, plus intimacy (mqd /
				// 200000) times a weight. With r_mz 80 and mqd 100000: 0.8 + 0.5 × 0.15 = 0.875.
				// Reflect alone gets no intimacy bonus.
				cortege_att.setMzl(cs.getR_mz() / 100.0F
						+ (cs.getMqd() / 200000.0F) * 0.15F);
				cortege_att.setWlbjl(cs.getR_bj() / 100.0F
						+ (cs.getMqd() / 200000.0F) * 0.1F);
				cortege_att.setLjl(cs.getR_lj() / 100.0F
						+ (cs.getMqd() / 200000.0F) * 0.1F);
				cortege_att.setFjl(cs.getR_fj() / 100.0F
						+ (cs.getMqd() / 200000.0F) * 0.1F);
				cortege_att.setZml(cs.getR_zm() / 100.0F
						+ 0.05F * (cs.getMqd() / 200000.0F));
				cortege_att.setFsbjl(cs.getR_mf() / 100.0F
						+ (cs.getMqd() / 200000.0F) * 0.15F);
				cortege_att.setDsl(cs.getR_hb() / 100.0F
						+ (cs.getMqd() / 200000.0F) * 0.1F);
				cortege_att.setFzl(cs.getR_fz() / 100.0F);
				// The map's rate bonuses apply when the decimal text of inc_roletype contains the
				// base role type's digits as a substring; inc_roletype 123 matches role types 1,
				// 2, 3, 12 and 23.
				if ((String.valueOf(WorldStage.map.getInc_roletype()))
						.indexOf(String.valueOf(cortege_att.getBaseRoletype())) >= 0) {
					cortege_att
							.setMzl_site(WorldStage.map.getInc_mzl());
					cortege_att
							.setWlbjl_site(WorldStage.map.getInc_wlbjl());
					cortege_att
							.setLjl_site(WorldStage.map.getInc_ljl());
					cortege_att
							.setFjl_site(WorldStage.map.getInc_fjl());
					cortege_att.setZml_site(WorldStage.map.getInc_zml());
					cortege_att
							.setFsbjl_site(WorldStage.map.getInc_fsbjl());
					cortege_att
							.setFzl_site(WorldStage.map.getInc_fzl());
					cortege_att.setDsl_site(WorldStage.map.getInc_dsl());
				}
				// Resistances are percents converted to fractions; kll is later used to cut 毁天灭地
				// damage.
				cortege_att.setKwldj(cs.getK_wl() / 100.0F);
				cortege_att.setKxhp(cs.getK_xj() / 100.0F);
				cortege_att.setKrl(cs.getK_luan() / 100.0F);
				cortege_att.setKwk(cs.getK_wei() / 100.0F);
				cortege_att.setKfjn(cs.getK_suo() / 100.0F);
				cortege_att.setKfs(cs.getK_sha() / 100.0F);
				cortege_att.setKyh(cs.getK_yao() / 100.0F);
				cortege_att.setKd(cs.getK_du() / 100.0F);
				cortege_att.setKll(cs.getK_ll() / 100.0F);

				// The equipment combo bonus adds directly to the number of extra hits rolled in
				// commonAttack.
				cortege_att.setLj_count_arming(cs.getLj_count());
			} else
				cortege_att = null;
		} else {
			cortege_att = null;
		}
		return cortege_att;
	}
	/**
	 * NPC records take their percents straight from the sprite, with no intimacy or map bonus. No
	 * combo rate is set here. Dodge, spell crit and several resistances are all read from getK_ll.
	 */
	private static FightAtt loadNpcFightAtt(EmenySprite em) {
		if (em == null)
			return null;
		FightAtt aefs = new FightAtt(em, 0);
		aefs.setNpcsort(em.getSort());
		aefs.setMzl(em.getR_mz() / 100.0F);
		aefs.setWlbjl(em.getR_bj() / 100.0F);
		aefs.setFjl(em.getR_fj() / 100.0F);
		aefs.setZml(em.getR_zm() / 100.0F);
		aefs.setFsbjl(em.getK_ll() / 100.0F);
		aefs.setDsl(em.getK_ll() / 100.0F);
		aefs.setFzl(em.getR_fz() / 100.0F);
		aefs.setKwldj(em.getK_wl() / 100.0F);
		aefs.setKxhp(em.getK_xj() / 100.0F);
		aefs.setKrl(em.getK_ll() / 100.0F);
		aefs.setKwk(em.getK_ll() / 100.0F);
		aefs.setKfjn(em.getK_ll() / 100.0F);
		aefs.setKfs(em.getK_ll() / 100.0F);
		aefs.setKyh(em.getK_yao() / 100.0F);
		aefs.setKd(em.getK_du() / 100.0F);
		aefs.setKll(em.getK_ll() / 100.0F);
		return aefs;
	}
	/**
	 * Builds the player's combat record as object type 1, without a loyalty roll or intimacy
	 * bonus. It carries the PK flag and spouse id, and applies the same map role-type bonus rule
	 * as corteges.
	 */
	public static FightAtt loadPlayerFightAtt(RoleSprite rs) {
		if (rs == null)
			return null;
		FightAtt pfs = new FightAtt(rs, 1);
		pfs.setPk_flag(rs.getPk_flag());
		pfs.setSpouse(rs.getSpouseId());
		pfs.setMzl(rs.getR_mz() / 100.0F);
		pfs.setWlbjl(rs.getR_bj() / 100.0F);
		pfs.setLjl(rs.getR_lj() / 100.0F);//连击率
		pfs.setFjl(rs.getR_fj() / 100.0F);//反击率
		pfs.setZml(rs.getR_zm() / 100.0F);//致命率
		pfs.setFsbjl(rs.getR_mf() / 100.0F);
		pfs.setFzl(rs.getR_fz() / 100.0F);//反震率
		pfs.setDsl(rs.getR_hb() / 100.0F);
		pfs.setLj_count_arming(rs.getLj_count());
		if ((String.valueOf(WorldStage.map.getInc_roletype()))
				.indexOf(String.valueOf(pfs.getBaseRoletype())) >= 0) {
			pfs.setMzl_site(WorldStage.map.getInc_mzl());
			pfs.setWlbjl_site(WorldStage.map.getInc_wlbjl());
			pfs.setLjl_site(WorldStage.map.getInc_ljl());
			pfs.setFjl_site(WorldStage.map.getInc_fjl());
			pfs.setZml_site(WorldStage.map.getInc_zml());
			pfs.setFsbjl_site(WorldStage.map.getInc_fsbjl());
			pfs.setFzl_site(WorldStage.map.getInc_fzl());
			pfs.setDsl_site(WorldStage.map.getInc_dsl());
		}
		pfs.setKwldj(rs.getK_wl() / 100.0F);
		pfs.setKxhp(rs.getK_xj() / 100.0F);
		pfs.setKrl(rs.getK_luan() / 100.0F);
		pfs.setKwk(rs.getK_wei() / 100.0F);
		pfs.setKfjn(rs.getK_suo() / 100.0F);
		pfs.setKfs(rs.getK_sha() / 100.0F);
		pfs.setKyh(rs.getK_yao() / 100.0F);
		pfs.setKd(rs.getK_du() / 100.0F);
		pfs.setKll(rs.getK_ll() / 100.0F);
		return pfs;
	}
	/**
	 * getRandomInt(100) gives 0..99, so values 0..32 (33 in 100) succeed. Success sets the flee
	 * flag, which NPC targeting checks, and logs prompt 4; failure logs prompt 18.
	 */
	private static void playerFlee(FightAtt attacker) {
		if (!attacker.isSmcgLock()) {
			int prompt;
			String log;
			int bl = Tools.getRandomInt(100);
			if(bl<33){
				prompt = 4;
				attacker.setFlee(true);
					log = (new StringBuilder(String.valueOf(getA_C(attacker
							.getName())))).append("已经逃跑").toString();
			}else{
				prompt = 18;
					log = (new StringBuilder(String.valueOf(getA_C(attacker
							.getName())))).append("逃跑失败").toString();
				
			}
			int[] pfsobjs = { attacker.getObjectIndex(), 0, 0, 0, 0 };
			attacker.getFightBout().addAttackLogs(prompt, 0, pfsobjs, null,
							log);

		}
	}

	/**
	 * Each queue entry names a fighter by type: 1 is the player, 0 an index into npcs, 2 a cortege
	 * id used as an Integer key. All three passes walk fightqueueindex from last to first, so the
	 * order comes from the sorted index array rather than from the queue vector itself.
	 */
	public static void playerVsNpcBoutFightLogic(PlayerVsNpcBout pvnb) {
		Vector fightqueue = pvnb.getFightqueue();
		int[] fightqueueindex = pvnb.getFightqueueindex();
		Hashtable corteges = pvnb.getCorteges();
		Vector npcs = pvnb.getNpcs();
		FightAtt attacker = null;
		FightAtt under_attacker = null;

		// 中毒效果
		for (int i = fightqueueindex.length - 1; i >= 0; i--) {
			FightQueue fq = (FightQueue) fightqueue.elementAt(fightqueueindex[i]);
			if (fq != null) {
				if (fq.getType() == 1) {
					attacker = pvnb.getPlayer();
				} else if (fq.getType() == 0) {
					attacker = (FightAtt) npcs.elementAt(fq.getKey());
				} else if (fq.getType() == 2) {
					attacker = (FightAtt) corteges.get(Tools.toInteger(fq
							.getKey()));
				}
				if (attacker == null)
					continue;
				if (attacker.isAlive()
						&& attacker.getWgjdHurtHp() > 0) {
					attacker.setAutoUnLock(true);
					attacker.descreateHp(attacker.getWgjdHurtHp());
					Vector under_attacker_objects = new Vector(1);
					under_attacker_objects.addElement(new int[] { attacker
							.getObjectIndex(), 0 - attacker.getWgjdHurtHp(),
							0, 0 });
					String log = (new StringBuilder("上回合毒效果持续伤害"))
							.append(getF_C(attacker.getName())).append(
									getH_C(attacker.getWgjdHurtHp())).append("血")
							.toString();
					attacker.getFightBout().addAttackLogs(
							9, 0, null,
							under_attacker_objects, log);
				}
			}
		}

		//魔法攻击
		for (int i = fightqueueindex.length - 1; i >= 0; i--) {
			FightQueue fq = (FightQueue) fightqueue.elementAt(fightqueueindex[i]);
			if (fq != null) {
				if (fq.getType() == 1) {
					attacker = pvnb.getPlayer();
				} else if (fq.getType() == 0) {
					attacker = (FightAtt) npcs.elementAt(fq.getKey());
				} else if (fq.getType() == 2) {
					attacker = (FightAtt) corteges.get(Tools.toInteger(fq
							.getKey()));
				}
				if (attacker == null)
					continue;
				if (attacker.isAlive()) {
					HtmdSkillBean htmdbean = attacker.getHtmdSkillStart();
					if (htmdbean != null) {
						int hurtvalue = 0;
						float atthurtlv = 0;
						Vector under_attacker_objects = new Vector(1);
						for (int j = fightqueueindex.length - 1; j >= 0; j--) {
							FightQueue fig = (FightQueue) fightqueue
									.elementAt(fightqueueindex[j]);
							if (fig == null)
								continue;
							// npc只伤及玩家与副将，玩家与副将只伤及npc
							if (!(attacker.getObjectType() == 0
									&& (fig.getType() == 1 || fig.getType() == 2)
									|| (attacker.getObjectType() == 1 || attacker
											.getObjectType() == 2)
									&& fig.getType() == 0))
								continue;
							if (fig.getType() == 1) {
								under_attacker = pvnb.getPlayer();
							} else if (fig.getType() == 0) {
								under_attacker = (FightAtt) npcs.elementAt(fig
										.getKey());
							} else if (fig.getType() == 2) {
								under_attacker = (FightAtt) corteges
										.get(Tools.toInteger(fig.getKey()));
							}
							if (under_attacker == null
									|| !under_attacker.isAlive())
								continue;

							if (under_attacker.getObjectIndex() == htmdbean
									.getMain_subject_index()) {
								hurtvalue = htmdbean.getMain_subject_hurt_value();
								atthurtlv = under_attacker.getKll();
								// Resistance kll of 1 or more reduces the hit to 1 damage; between
								// 0 and 1 it scales it, so 400 damage against kll 0.25 becomes
								// 300.
								if (atthurtlv >= 1) {
									hurtvalue = 1;
								} else if (atthurtlv > 0) {
									hurtvalue = Tools
											.floatToint((1 - atthurtlv)
													* hurtvalue);
								}
								under_attacker.descreateHp(hurtvalue);
							} else {
								hurtvalue = htmdbean
										.getOther_subject_hurt_value();
								atthurtlv = under_attacker.getKll();
								if (atthurtlv >= 1) {
									hurtvalue = 1;
								} else if (atthurtlv > 0) {
									hurtvalue = Tools
											.floatToint((1 - atthurtlv)
													* hurtvalue);
								}
								under_attacker.descreateHp(hurtvalue);
							}
							under_attacker_objects
									.addElement(new int[] {
											under_attacker.getObjectIndex(), 0 - hurtvalue, 0, 0 });
						}
						String log = (new StringBuilder(
								getA_C(attacker.getName())))
								.append("毁天灭地法术引爆").toString();
						attacker.getFightBout().addAttackLogs(
								10,
								0,
								null,
								under_attacker_objects, log);
					}
				}
			}
		}

		// Pass three performs each fighter's chosen action, and marks every non-null entry done
		// whether or not an action happened.
		for (int i = fightqueueindex.length - 1; i >= 0; i--) {
			FightQueue fq = (FightQueue) fightqueue.elementAt(fightqueueindex[i]);
			if (fq != null) {
				if (fq.getType() == 1) { // 玩家英雄攻击
					attacker = pvnb.getPlayer();
					if (attacker != null && attacker.isAlive()) {
						if (attacker.getAttObjectType() == 0) {
							// If the chosen NPC is dead, the first NPC in list order that is alive
							// and fighting becomes the target; when none remains, no action is
							// taken.
							under_attacker = (FightAtt) npcs.elementAt(attacker
									.getAttObject());
							if (!under_attacker.isAlive()) {
								int alive_npc_index = -1; // -1 代表全死
								for (int j = 0; j < npcs.size(); j++) {
									FightAtt f = (FightAtt) npcs.elementAt(j);
									if (f.isAlive() && f.isFight()) {
										alive_npc_index = j;
										break;
									}
								}
								if (alive_npc_index != -1) {
									under_attacker = (FightAtt) npcs
											.elementAt(alive_npc_index);
									attack(attacker, under_attacker);
								}
							} else {
								attack(attacker, under_attacker);
							}
						} else if (attacker.getAttObjectType() == 1) {
							// A target type of 1 points back at the player, which lets item use
							// target oneself.
							under_attacker = pvnb.getPlayer();
							attack(attacker, under_attacker);
						} else if (attacker.getAttObjectType() == 2) {
							under_attacker = (FightAtt) corteges
									.get(Tools.toInteger(attacker.getAttObject()));
							attack(attacker, under_attacker);
						}
					}
				} else if (fq.getType() == 0) {// 逻辑处理npc普通攻击
					attacker = (FightAtt) npcs.elementAt(fq.getKey());
					if (attacker != null && attacker.isAlive() && attacker.isFight()) {
						// A confused NPC has its target and action replaced before the normal
						// targeting runs.
						playerVsNpcRaoLuan(pvnb, attacker);
						if (attacker.getAttObjectType() == 1) {
							under_attacker = pvnb.getPlayer();
							// NPCs leave a dead or fled player alone, and nothing is logged.
							if (under_attacker.isAlive()
									&& !under_attacker.isFlee())
								attack(attacker, under_attacker);
						} else if (attacker.getAttObjectType() == 2) {
							under_attacker = (FightAtt) corteges.get(Tools
									.toInteger(attacker.getAttObject()));
							// When the chosen cortege is gone, dead or fled, the first suitable
							// cortege in the table's enumeration order is attacked instead; that
							// order is not defined by the keys.
							if (under_attacker == null || !under_attacker.isAlive()
									|| under_attacker.isFlee()) {
								Enumeration enu = corteges.elements();
								while (enu.hasMoreElements()) {
									under_attacker = (FightAtt) enu.nextElement();
									if (under_attacker.isAlive()
											&& !under_attacker.isFlee()) {
										attack(attacker, under_attacker);
										break;
									}
								}
							} else {
								attack(attacker, under_attacker);
							}
						} else if (attacker.getAttObjectType() == 0) {
							// NPC-on-NPC targeting only arises when confusion has redirected an
							// NPC.
							under_attacker = (FightAtt) npcs.elementAt(attacker
									.getAttObject());
							if (!under_attacker.isAlive()) {
								int alive_npc_index = -1; // -1 代表全死
								for (int j = 0; j < npcs.size(); j++) {
									FightAtt f = (FightAtt) npcs.elementAt(j);
									if (f.isAlive() && f.isFight()) {
										alive_npc_index = j;
										break;
									}
								}
								if (alive_npc_index != -1) {
									under_attacker = (FightAtt) npcs
											.elementAt(alive_npc_index);
									attack(attacker, under_attacker);
								}
							} else {
								attack(attacker, under_attacker);
							}
						}
					}
				} else if (fq.getType() == 2) {// 副将攻击
					// Corteges use the same targeting as the player, including falling back to the
					// first living NPC.
					attacker = (FightAtt) corteges
							.get(Tools.toInteger(fq.getKey()));
					if (attacker != null && attacker.isAlive()) {
						if (attacker.getAttObjectType() == 0) {
							under_attacker = (FightAtt) npcs.elementAt(attacker
									.getAttObject());
							if (!under_attacker.isAlive()) {
								int alive_npc_index = -1; // -1 代表全死
								for (int j = 0; j < npcs.size(); j++) {
									FightAtt f = (FightAtt) npcs.elementAt(j);
									if (f.isAlive() && f.isFight()) {
										alive_npc_index = j;
										break;
									}
								}
								if (alive_npc_index != -1) {
									under_attacker = (FightAtt) npcs
											.elementAt(alive_npc_index);
									attack(attacker, under_attacker);
								}
							} else {
								attack(attacker, under_attacker);
							}
						} else if (attacker.getAttObjectType() == 1) {
							under_attacker = pvnb.getPlayer();
							attack(attacker, under_attacker);
						} else if (attacker.getAttObjectType() == 2) {
							under_attacker = (FightAtt) corteges.get(Tools
									.toInteger(attacker.getAttObject()));
							attack(attacker, under_attacker);
						}
					}
				}
				fq.setDone(true);
			}
		}

	}

	/**
	 * With confusion, a roll of 0..50 (51 in 100) aims at the player's side, taking a random
	 * cortege or the player when none is available; otherwise it aims at a random living NPC.
	 */
	private static void playerVsNpcRaoLuan(PlayerVsNpcBout pvnb, FightAtt f) {
		if (f != null && f.isLuan()) {
			int retattobjtype = 0;
			int retattobjkey = 0;
			int rand = Tools.getRandomInt(100);
			if (rand <= 50) {// 玩家的
				retattobjtype = 2;
				retattobjkey = pvnb.getRandCortegeAttObject();
				if (retattobjkey == -1) {
					retattobjtype = 1;
					retattobjkey = pvnb.getPlayer().getObjectID();
				}
			} else { // npc
				retattobjtype = 0;
				retattobjkey = pvnb.getRandAliveNpcIndex();
			}
			// A fighter never picks itself. An NPC that drew itself is switched to the player's
			// side, and a cortege that drew itself is switched to an NPC, or to the player when no
			// NPC is alive.
			if (retattobjtype == 0
					&& f.getObjectType() == 0
					&& pvnb.getNpcByIndex(retattobjkey).getObjectIndex() == f
							.getObjectIndex()) {
				retattobjtype = 2;
				retattobjkey = pvnb.getRandCortegeAttObject();
				if (retattobjkey == -1) {
					retattobjtype = 1;
					retattobjkey = pvnb.getPlayer().getObjectID();
				}
			} else if (retattobjtype == 2
					&& f.getObjectType() == 2
					&& f.getObjectID() == retattobjkey) {
				retattobjtype = 0;
				retattobjkey = pvnb.getRandAliveNpcIndex();
				if (retattobjkey == -1) {
					retattobjtype = 1;
					retattobjkey = pvnb.getPlayer().getObjectID();
				}
			}
			raoLuan(f, retattobjtype, retattobjkey);
		}
	}
	/**
	 * Forces attack type 1, so a confused fighter makes a plain attack whatever action it had
	 * chosen.
	 */
	private static void raoLuan(FightAtt f, int objtype, int key) {
		f.setAttObjectType(objtype);
		f.setAttObject(key);
		f.setAttType(1);
	}

	private static void skillAttack(FightAtt attacker, FightAtt under_attacker) {
		// The skill is looked up among the sprite's skills by the attacker's attId; when none
		// matches, nothing happens and nothing is logged.
		if (!attacker.isLock() && !attacker.isSmcgLock()) {
			Skill sk = null;
			HumanSprite sprite = attacker.getSprite();
			if (sprite == null) {
				return;
			}
			Skill[] sks = sprite.getSkill();
			if (sks == null || sks.length == 0) {
				return;
			}
			for (int i = 0; i < sks.length; i++) {
				if (sks[i] != null) {
					if (sks[i].getId() == attacker.getAttId()) {//查找技能，先找出来
						sk = sks[i];
						break;
					}
				}
			}
			if (sk != null) {
				boolean canuse = false;
				// Players and corteges must meet the SkillEffect requirements on base role type,
				// current MP, effect type, skill level and sld; NPCs can always cast.
				if (attacker.getObjectType() == 1) {
					canuse = SkillEffect.allowPlayerUseSkill(attacker
							.getBaseRoletype(), attacker.getMp(), sk
							.getEffectType(), sk.getLevel(), sk.getSld());
				} else if (attacker.getObjectType() == 2) {
					canuse = SkillEffect.allowCortegeUseSkill(attacker
							.getBaseRoletype(), attacker.getMp(), sk
							.getEffectType(), sk.getLevel(), sk.getSld());
				} else if (attacker.getObjectType() == 0) {
					canuse = true;
				}

				if (canuse) {
					// Each listed skill id goes to its own SkillEffect handler, which applies its
					// effects and logs; an id without a case does nothing.
					switch (sk.getId()) {
					case 1:
						SkillEffect.ws_Skill_1_ID1_Effect(sk, attacker,
								under_attacker);
						break;
					case 3:
						SkillEffect.yr_Skill_1_ID3_Effect(sk, attacker,
								under_attacker);
						break;
					case 5:
						SkillEffect.wr_Skill_1_ID5_Effect(sk, attacker,
								under_attacker);
						break;
					case 8:
						SkillEffect.yr_Skill_3_ID8_Effect(sk, attacker,
								under_attacker);
						break;
					case 9:
						SkillEffect.ws_Skill_4_ID9_Effect(sk, attacker,
								under_attacker);
						break;
					case 10:
						SkillEffect.ws_Skill_5_ID10_Effect(sk, attacker,
								under_attacker);
						break;
					case 11:
						SkillEffect.wr_Skill_4_ID11_Effect(sk, attacker,
								under_attacker);
						break;
					case 12:
						SkillEffect.wr_Skill_5_ID12_Effect(sk, attacker,
								under_attacker);
						break;
					case 13:
						SkillEffect.yr_Skill_4_ID13_Effect(sk, attacker,
								under_attacker);
						break;
					case 14:
						SkillEffect.yr_Skill_5_ID14_Effect(sk, attacker,
								under_attacker);
						break;
					case 15:
						SkillEffect.ws_Skill_6_ID15_Effect(sk, attacker,
								under_attacker);
						break;
					case 16:
						SkillEffect.wr_Skill_6_ID16_Effect(sk, attacker,
								under_attacker);
						break;
					case 17:
						SkillEffect.yr_Skill_6_ID17_Effect(sk, attacker,
								under_attacker);
						break;
					case 18:
						SkillEffect.ws_Skill_ID18_Effect(sk, attacker,
								under_attacker);
						break;
					case 19:
						SkillEffect.ws_Skill_ID19_Effect(sk, attacker,
								under_attacker);
						break;
					}
				} else {
					// When the requirements are not met, prompt 15 is logged with the skill id and
					// the "精力不够" message.
					int[] attackerobjs = { attacker.getObjectIndex(), 0, 0, 0 };
					attacker.getFightBout().addAttackLogs(
							15,
							sk.getId(),
							attackerobjs,
							null,
							(new StringBuilder())
									.append(getA_C(attacker.getName()))
									.append("精力不够,无法使用").append(
											getJ_C(sk.getName())).append("技能")
									.toString());
				}
			}
		}
	}
	private static void useGoods(FightAtt attacker, FightAtt under_attacker) {
		// Needs a living, unlocked attacker and a target that is alive, unless the target is the
		// player (object type 1), who can still be given an item.
		if (attacker.isAlive() && !attacker.isSmcgLock() &&(under_attacker.getObjectType() == 1 || under_attacker.isAlive())) {

			Medicine g = (Medicine) GameLogic.myObjectSG.get(String
					.valueOf(attacker.getAttId()));
			// AI-controlled sprites get a generated 镇魂露 that restores 50% of maximum HP, so they
			// never depend on the item table.
			if (attacker.getSprite().isAiNpc()) {
				g = new Medicine(1);
				g.setHasNum(1);
				g.setName("镇魂露");
				g.setId(attacker.getAttId());
				g.setAdd_hp_rate(50);
			}

			// Available count is the item held minus uses already counted in this bout: holding 3
			// with 3 used logs prompt 16 "物品使用完".
			if (g != null && g.getHasNum() - attacker.getFightBout().getGoodsUseCount(attacker.getAttId()) > 0) {
				// The medicine is applied to the target, which may be the attacker itself; the log
				// wording depends on whether actor and target share an object index.
				int[] inc_att = goodsIncreateAtt(under_attacker, g);
				String log = "";
				if (attacker.getObjectIndex() == under_attacker.getObjectIndex()) {
					log = (new StringBuilder(String.valueOf(getA_C(attacker
							.getName())))).append("使用").append(getJ_C(g.getName()))
							.toString();
					if (inc_att[0] > 0) {
						log = (new StringBuilder(String.valueOf(log))).append(
								",气血加").append(getH_C(inc_att[0])).toString();
					}
					if (inc_att[1] > 0) {
						log = (new StringBuilder(String.valueOf(log))).append(
								",精力加").append(getH_C(inc_att[1])).toString();
					}
				} else {
					log = (new StringBuilder(String.valueOf(getA_C(attacker
							.getName())))).append("给").append(
							getF_C(under_attacker.getName())).append("使用").append(
							getJ_C(g.getName())).toString();
					if (inc_att[0] > 0) {
						log = (new StringBuilder(String.valueOf(log))).append(
								",气血加").append(getH_C(inc_att[0])).toString();
					}
					if (inc_att[1] > 0) {
						log = (new StringBuilder(String.valueOf(log))).append(
								",精力加").append(getH_C(inc_att[1])).toString();
					}
				}
				Vector under_attacker_objects = new Vector(1);
				under_attacker_objects.addElement(new int[] {
						under_attacker.getObjectIndex(), inc_att[0], inc_att[1],
						0 });
				attacker.getFightBout().addAttackLogs(
						3,
						g.getId(),
						new int[] { attacker.getObjectIndex(), 0, 0, 0, 0 },
						under_attacker_objects, log);
				// Only non-AI use is counted, so the generated medicine can be used any number of
				// times.
				if(!attacker.getSprite().isAiNpc()){
					attacker.getFightBout().increateGoodsUseCount(attacker.getAttId());
				}
			} else {
				int[] attackerobjs = { attacker.getObjectIndex(), 0, 0, 0, 0 };
				String log = (new StringBuilder(String.valueOf(getA_C(attacker
						.getName())))).append("物品使用完").toString();
				attacker.getFightBout().addAttackLogs(
						16, 0, attackerobjs, null,
						log);
			}

		}

	}
}
