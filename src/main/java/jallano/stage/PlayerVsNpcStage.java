/*
 * Runs one turn-based fight between the player's side (the player plus corteges) and a group of
 * enemy sprites. Its two constructors build the enemy list, either by rolling each row of a map
 * group's config or by copying a given Emeny array for a focused NPC. StageRun then drives a
 * status machine. initFight creates the PlayerVsNpcBout, the key handlers and autoFight submit
 * each round's action through the bout, and the bout's logs are animated. When the bout is over,
 * synchrodata reports counters, attributes and the result to the server, and FIGHT_OVER returns to
 * the previous stage. The bout, the cloned player `me` and `winer` are shared across all these
 * steps.
 */
package jallano.stage;

import game.Alert;
import game.MyLayer;
import game.MySprite;
import game.Stage;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import jallano.GameLogic;
import jallano.fight.FightAtt;
import jallano.fight.FightLogic;
import jallano.fight.PlayerVsNpcBout;
import jallano.fight.SkillEffect;
import jallano.fight.bean.Counter;
import jallano.item.Paragraph;
import jallano.obj.Point;
import jallano.obj.Skill;
import jallano.sprite.CortegeSprite;
import jallano.sprite.Emeny;
import jallano.sprite.EmenySprite;
import jallano.sprite.GroupSprite;
import jallano.sprite.HumanSprite;
import jallano.sprite.NPCSprite;

import util.Resources;
import util.StringUtils;
import util.Tools;

public class PlayerVsNpcStage extends FightStage {

	/**
	 * Map group that started the fight; null when the focus-NPC constructor is used. When the
	 * fight ends, or initFight aborts, it gets a dead time stamp and is appended to
	 * GameLogic.deadSprite.
	 */
	private GroupSprite gs;
	/**
	 * Fight model created by initFight and set to null at FIGHT_OVER, so every method below that
	 * delegates to it may only run between those two points.
	 */
	private PlayerVsNpcBout bout;
	/**
	 * Enemy sprites built by a constructor; if it ends up empty, initFight skips the fight and
	 * returns to the previous stage.
	 */
	private Vector npcSpriteGroup;
	/**
	 * Set only by the Emeny-array constructor. On a player win it plays action 6, is activated on
	 * the world stage and its id is sent with command 50.
	 */
	private MySprite focusNPC;
	/**
	 * Raised by doEvent command 10028 and read only at FIGHT_OVER, where it adds an alert after a
	 * fight the player did not lose.
	 */
	private boolean showAlertMeng = false;

	@Override
	public HumanSprite getTurn() {
		// Stays null when there is no bout or no current turn; a NullPointerException from
		// getSprite is swallowed, so callers get null and must check for it.
		HumanSprite turn = null;
		if (bout != null && bout.getTurn() != null) {
			try {
				turn = bout.getTurn().getSprite();
			} catch (NullPointerException e) {
			}
		}
		return turn;
	}

	/**
	 * Builds enemies from the group's config rows, read as [enemy id, roll argument, roll
	 * argument]. Only rows for which Tools.randomResult returns true produce a sprite, so the
	 * group can end up empty.
	 */
	public PlayerVsNpcStage(Stage newPerStage, GroupSprite gs) {
		super(newPerStage, 0);
		this.gs = gs;
		gs.initSprite();
		int[][] config = gs.getEmenyConfig();
		npcSpriteGroup = new Vector();
		for (int i = 0; i < config.length; i++) {
			if (Tools.randomResult(config[i][1], config[i][2])) {
				// The row's id is turned into a String key for groupEmenyTable, so every id in the
				// config must be present in that table.
				Emeny e = (Emeny) GameLogic.groupEmenyTable.get(String.valueOf(config[i][0]));
				EmenySprite es = new EmenySprite(21, 38);
				es.setResArray(e.getResArray());
				Resources.checkRoleConfig(e.getResArray(), es.spriteHasAction(), true, 2);
				es.setId(e.getId());
				// The head id comes from the group, not from the enemy template, so every enemy in
				// this fight shares it.
				es.setRealHeadId(gs.getRealHeadId());
				es.setLvl(e.getLevel());
				es.setName(e.getName());
				es.setHp(e.getHp());
				es.setMp(e.getMp());
				es.setSp(e.getSp());
				es.setAp(e.getAp());

				// Every stat family is copied field by field from the template. A new Emeny stat
				// has to be added here and in the other constructor, or the fight sprite keeps its
				// default value.
				es.setHp_p(e.getHp_p());
				es.setMp_p(e.getMp_p());
				es.setSp_p(e.getSp_p());
				es.setAp_p(e.getAp_p());

				es.setHp_ini(e.getHpIni());
				es.setMp_ini(e.getMpIni());
				es.setSp_ini(e.getSpIni());
				es.setAp_ini(e.getApIni());

				es.setHp_max(e.getHp_max());
				es.setMp_max(e.getMp_max());

				es.setCzl(e.getCzl());

				es.setR_mz(e.getR_mz());
				es.setR_bj(e.getR_bj());
				es.setR_fj(e.getR_fj());
				es.setR_zm(e.getR_zm());
				es.setR_mf(e.getR_mf());
				es.setR_fz(e.getR_fz());
				es.setR_hb(e.getR_hb());
				es.setR_lj(e.getR_lj());
				es.setLj_count(e.getLj_count());

				es.setK_wl(e.getK_wl());
				es.setK_xj(e.getK_xj());
				es.setK_luan(e.getK_luan());
				es.setK_wei(e.getK_wei());
				es.setK_suo(e.getK_suo());
				es.setK_sha(e.getK_sha());
				es.setK_yao(e.getK_yao());
				es.setK_du(e.getK_du());
				es.setK_ll(e.getK_ll());

				es.setSkill(e.getSkill());
				es.setRoletype(e.getRoleType());
				es.setAttackEffectType(e.getFightType());
				es.setSort(e.getSort());
				es.setCanCatch(e.isCanCatch());
				// initDefault runs only after all fields are set, starting the sprite in action 0
				// before it is queued.
				es.initDefault(GameLogic.actionName[0], true);
				npcSpriteGroup.addElement(es);
			}
		}
	}

	/**
	 * Builds one enemy sprite per Emeny without any random roll, so every entry of es takes part.
	 * All of them share the focused NPC's head id.
	 */
	public PlayerVsNpcStage(Stage newPerStage, Emeny[] es, MySprite focusNPC) {
		super(newPerStage, 1);
		this.focusNPC = focusNPC;
		npcSpriteGroup = new Vector();
		for (int i = 0; i < es.length; i++) {
			EmenySprite eSprite = new EmenySprite(21, 38);
			eSprite.setResArray(es[i].getResArray());
			Resources.checkRoleConfig(es[i].getResArray(), eSprite.spriteHasAction(), true, 2);
			eSprite.setId(es[i].getId());
			eSprite.setRealHeadId(focusNPC.getRealHeadId());
			eSprite.setLvl(es[i].getLevel());
			eSprite.setName(es[i].getName());
			eSprite.setHp(es[i].getHp());
			eSprite.setMp(es[i].getMp());
			eSprite.setSp(es[i].getSp());
			eSprite.setAp(es[i].getAp());

			eSprite.setHp_p(es[i].getHp_p());
			eSprite.setMp_p(es[i].getMp_p());
			eSprite.setSp_p(es[i].getSp_p());
			eSprite.setAp_p(es[i].getAp_p());

			eSprite.setHp_ini(es[i].getHpIni());
			eSprite.setMp_ini(es[i].getMpIni());
			eSprite.setSp_ini(es[i].getSpIni());
			eSprite.setAp_ini(es[i].getApIni());

			eSprite.setHp_max(es[i].getHp_max());
			eSprite.setMp_max(es[i].getMp_max());

			eSprite.setCzl(es[i].getCzl());

			eSprite.setR_mz(es[i].getR_mz());
			eSprite.setR_bj(es[i].getR_bj());
			eSprite.setR_fj(es[i].getR_fj());
			eSprite.setR_zm(es[i].getR_zm());
			eSprite.setR_mf(es[i].getR_mf());
			eSprite.setR_fz(es[i].getR_fz());
			eSprite.setR_hb(es[i].getR_hb());
			eSprite.setR_lj(es[i].getR_lj());
			eSprite.setLj_count(es[i].getLj_count());

			eSprite.setK_wl(es[i].getK_wl());
			eSprite.setK_xj(es[i].getK_xj());
			eSprite.setK_luan(es[i].getK_luan());
			eSprite.setK_wei(es[i].getK_wei());
			eSprite.setK_suo(es[i].getK_suo());
			eSprite.setK_sha(es[i].getK_sha());
			eSprite.setK_yao(es[i].getK_yao());
			eSprite.setK_du(es[i].getK_du());
			eSprite.setK_ll(es[i].getK_ll());

			eSprite.setSkill(es[i].getSkill());
			eSprite.setRoletype(es[i].getRoleType());
			eSprite.setSort(es[i].getSort());
			eSprite.setCanCatch(es[i].isCanCatch());
			eSprite.setAttackEffectType(es[i].getFightType());

			// Same final step as the group constructor: the default motion is set only after all
			// stats are copied.
			eSprite.initDefault(GameLogic.actionName[0], true);
			npcSpriteGroup.addElement(eSprite);
		}
	}

	@Override
	public void setSpriteHorseStatus() {
		me.setNotShowHorse(true);
	}

	/**
	 * Walks mySide and asks the bout to accept one action per member. The first member whose
	 * action the bout accepts ends the loop. In auto mode, the player replays the stored choice,
	 * offline corteges use the random AI, and other corteges replay their stored choice. Outside
	 * auto mode, only living offline corteges act.
	 */
	@Override
	public void autoFight() {
		boolean setAttack = false;
		for (int i = 0; i < mySide.size(); i++) {
			HumanSprite hs = (HumanSprite) mySide.elementAt(i);
			if (hs != null) {
				if (me.isAutoFight()) {
					// 主玩家战斗时在自动攻击模式
					if (hs.getSpriteType() == 1) {
						// The array is GameLogic's own, so the resets below rewrite the stored
						// choice in place and carry over to later rounds. Index 1 is the type, 2
						// the attack type and 3 the id, matching the order setAttack stores them
						// in.
						int playerTarget[] = GameLogic.palyerAttackTemp;
						// 如果不存在，则默认为普通攻击
						if (playerTarget[2] == 0 || playerTarget[3] == 0 || playerTarget[2] == 7 || playerTarget[2] == 8) {
							playerTarget[1] = 0;
							playerTarget[2] = 1;
							playerTarget[3] = 0;
						}
						/**
						 * 如果使用技能,需要判断施展技能法MP 消耗是否满足.
						 */
						if (playerTarget[2] == 2) {
							Skill skill = null;
							Skill[] skills = hs.getSkill();
							for (int j = 0; j < skills.length; j++) {
								if (skills[j] != null && skills[j].getId() == playerTarget[3]) {
									skill = skills[j];
									break;
								}
							}
							// The skill must exist in the player's list and be affordable. For
							// example, with 30 MP and a skill that needs 40, the choice drops back
							// to a normal attack.
							if (skill == null || hs.getMp() == 0 || hs.getMp() < SkillEffect.getSkillNeedMp(hs.getRoletype(), skill.getEffectType(), skill.getLevel(), skill.getSld())) {
								playerTarget[1] = 0;
								playerTarget[2] = 1;
								playerTarget[3] = 0;
							}
						}

						// The stored target index (element 0) is not used; the target is
						// Tools.getRandomInt over the enemy count.
						setAttack = bout.setPlayerAttack(Tools.getRandomInt(this.enemySide.size()), playerTarget[1], playerTarget[2], playerTarget[3]);
					} else if (hs.getSpriteType() == 2 && hs.isAutoAttack()) {
						// 如果是玩家的召唤兽处于原地掉线的状态,则使用随机AI的方式行动
						int rand = Tools.getRandomInt(100);
						// getAiRand holds three bounds pairs. With {0,50,50,80,80,100} and rand
						// 65, the second pair matches and aiType becomes 2. If no pair matches, or
						// the array is null, aiType stays 1.
						int getRandTime[] = hs.getAiRand();
						int aiType = 1;
						// 随机攻击技能
						if (getRandTime != null) {
							if (rand > getRandTime[0] && rand <= getRandTime[1]) {
								aiType = 1;
							} else if (rand > getRandTime[2] && rand <= getRandTime[3]) {
								aiType = 2;
							} else if (rand > getRandTime[4] && rand <= getRandTime[5]) {
								aiType = 3;
							}
						}

						if (aiType == 1) {
							// 随机使用技能
							if (hs.getSkill() != null) {
								// The same rand is tested against each skill's (NpcSkillBran,
								// NpcSkillEran] range, and the first match is used. A non-null
								// skill array with no matching range submits nothing for this
								// member.
								for (int si = 0; si < hs.getSkill().length; si++) {
									Skill sk = hs.getSkill()[si];
									if (sk != null && rand > sk.getNpcSkillBran() && rand <= sk.getNpcSkillEran()) {
										setAttack = bout.setCortegeAttack(hs.getId(), Tools.getRandomInt(this.enemySide.size()), 0, 2, sk.getId());
										break;
									}
								}

							} else {
								// 普通攻击
								setAttack = bout.setCortegeAttack(hs.getId(), Tools.getRandomInt(this.enemySide.size()), 0, 1, 0);
							}

						} else if (aiType == 2) {
							// 普通攻击
							setAttack = bout.setCortegeAttack(hs.getId(), Tools.getRandomInt(this.enemySide.size()), 0, 1, 0);
						} else if (aiType == 3) {
							HumanSprite hss;
							// Sprite id 829 alone targets the ally with the lowest HP using attack
							// type 3, which the menu maps to the goods list, and id 14. If no such
							// ally is found, it submits the fixed (0, 2, 5, 0) action instead.
							if (hs.getId() == 829) {
								// 取友方HP最低的单位
								hss = this.getMySideMinHp(hs.getObjectIndex());
								if (hss != null) {
									setAttack = bout.setCortegeAttack(hs.getId(), hss.getId(), hss.getSpriteType(), 3, 14);
								} else {
									setAttack = bout.setCortegeAttack(hs.getId(), 0, 2, 5, 0);
								}
							} else {
								// 取友方随机攻击目标
								hss = this.getRandMySide(hs.getObjectIndex());
								if (hss != null) {
									setAttack = bout.setCortegeAttack(hs.getId(), hss.getId(), hss.getSpriteType(), 3, 14);
								} else {
									// 普通攻击
									setAttack = bout.setCortegeAttack(hs.getId(), Tools.getRandomInt(this.enemySide.size()), 0, 1, 0);
								}
							}
						}
					} else {
						// Corteges in auto mode replay their own stored choice, with the same
						// empty/7/8 fallback and MP check as the player.
						int t[] = GameLogic.getCortegeAttackTemp(hs.getId());
						// 如果不存在,则默认为普通攻击
						if (t[2] == 0 || t[3] == 0 || t[2] == 7 || t[2] == 8) {
							t[1] = 0;
							t[2] = 1;
							t[3] = 0;
						}
						/**
						 * 如果使用技能,需要判断施展技能法MP 消耗是否满足.
						 */
						if (t[2] == 2) {
							Skill skill = null;
							Skill[] skills = hs.getSkill();
							for (int j = 0; j < skills.length; j++) {
								if (skills[j] != null && skills[j].getId() == t[3]) {
									skill = skills[j];
									break;
								}
							}
							if (skill == null || hs.getMp() == 0 || hs.getMp() < SkillEffect.getSkillNeedMp(hs.getRoletype(), skill.getEffectType(), skill.getLevel(), skill.getSld())) {
								t[1] = 0;
								t[2] = 1;
								t[3] = 0;
							}
						}

						setAttack = bout.setCortegeAttack(hs.getId(), Tools.getRandomInt(this.enemySide.size()), t[1], t[2], t[3]);
					}
				} else {
					// 玩家已离开战斗或并未在自动战斗模式,判断玩家所带NPC的AI类型
					// 召唤兽掉线状态
					if (hs.isAutoAttack() && hs.getHp() > 0 && hs.getSpriteType() == 2) {
						int rand = Tools.getRandomInt(100);
						int getRandTime[] = hs.getAiRand();
						int aiType = 1;
						// 随机攻击技能
						if (getRandTime != null) {
							if (rand > getRandTime[0] && rand <= getRandTime[1]) {
								aiType = 1;
							} else if (rand > getRandTime[2] && rand <= getRandTime[3]) {
								aiType = 2;
							} else if (rand > getRandTime[4] && rand <= getRandTime[5]) {
								aiType = 3;
							}
						}

						if (aiType == 1) {
							// 随机使用技能
							if (hs.getSkill() != null) {
								for (int si = 0; si < hs.getSkill().length; si++) {
									Skill sk = hs.getSkill()[si];
									if (sk != null && rand > sk.getNpcSkillBran() && rand <= sk.getNpcSkillEran()) {
										setAttack = bout.setCortegeAttack(hs.getId(), Tools.getRandomInt(this.enemySide.size()), 0, 2, sk.getId());
										break;
									}
								}
							} else {
								// 普通攻击
								setAttack = bout.setCortegeAttack(hs.getId(), Tools.getRandomInt(this.enemySide.size()), 0, 1, 0);
							}

						} else if (aiType == 2) {
							// 普通攻击
							setAttack = bout.setCortegeAttack(hs.getId(), Tools.getRandomInt(this.enemySide.size()), 0, 1, 0);
						} else if (aiType == 3) {
							HumanSprite hss;
							if (hs.getId() == 829) {
								// 取友方HP最低的单位
								hss = this.getMySideMinHp(hs.getObjectIndex());
								if (hss != null) {
									setAttack = bout.setCortegeAttack(hs.getId(), hss.getId(), hss.getSpriteType(), 3, 14);
								} else {
									setAttack = bout.setCortegeAttack(hs.getId(), 0, 2, 5, 0);
								}
							} else {
								// 取友方随机攻击目标
								hss = this.getRandMySide(hs.getObjectIndex());
								if (hss != null) {
									setAttack = bout.setCortegeAttack(hs.getId(), hss.getId(), hss.getSpriteType(), 3, 14);
								} else {
									// 普通攻击
									setAttack = bout.setCortegeAttack(hs.getId(), Tools.getRandomInt(this.enemySide.size()), 0, 1, 0);
								}
							}
						}
					}

				}
			}
			// setAttack is checked after each member, so at most one accepted action per call
			// moves the stage into the animation status and counts an auto-fight round.
			if (setAttack) {
				this.setStatus(BOUT_ANIMATION_PROCESSING_INIT);
				me.increatAutoFightBoutNum();
				break;
			}
		}
	}

	@Override
	public int getMyFightCortegeCount(int side) {
		return bout.getMyFightCortegeCount(side);
	}

	@Override
	public void StageRun(int keyStates) {
		// The whole frame is wrapped in a catch that prints the stack trace, so one failing frame
		// does not stop later frames.
		try {
			// Never changed, so a finished bout in which the NPCs did not fail records winer as 0
			// rather than the player's id.
			int _winer = 0;
			super.StageRun(keyStates);
			if (status == INIT) {
				initFight();
			}
			if (status == LOADING_IMAGE) {
				loadImage();
			}
			// Bout logic runs only while no window covers the stage and a bout exists; after
			// FIGHT_OVER nulls the bout, this block no longer runs.
			if (!isDrawWindows() && bout != null) {
				loadIndex++;
				// 回合超时则直接进入战斗动画
				if (!bout.isFigthboutOver()) {
					// If the round times out before it is over, whatever actions were set are
					// animated, unless the result is already being shown.
					if (bout.checkTimeOut() && status != FIGHT_RESULT) {
						this.setStatus(BOUT_ANIMATION_PROCESSING_INIT);
					}
				}

				// Status 0 is the idle state that cancel keys and rejected actions return to; it
				// opens the attack-type menu for whoever holds the turn.
				if (status == 0) {
					HumanSprite hs = this.getTurn();
					if (hs != null) {
						if (hs.getSpriteType() == 1) {
							// 5级以前在1号、2号地图限制可选的攻击方式
							if (WorldStage.getMySprite().getLvl() < 5 && WorldStage.map.getId() == 1) {
								initPlayerAttackTypeSelectList(new int[1]);
							} else if (WorldStage.getMySprite().getLvl() < 5 && WorldStage.map.getId() == 2) {
								int[] types = new int[2];
								types[1] = 1;
								initPlayerAttackTypeSelectList(types);
							} else {
								int[] types = new int[7];
								types[1] = 1;
								types[2] = 2;
								types[3] = 3;
								types[4] = 4;
								types[5] = 5;
								types[6] = 6;
								initPlayerAttackTypeSelectList(types);
							}
							this.setStatus(PLAYER_SELECT_ATTACK_TYPE);
						} else {
							initCortegeAttackTypeSelectList();
							this.setStatus(CORTEGE_SELECT_ATTACK_TYPE);
						}
					}
				} else if (status == BOUT_ANIMATION_PROCESSING_INIT) {
					// 开始执行动画
					attackObject = bout.getAttackLogs();

					// When the bout is over, the result is sent before the last round is animated.
					// playerFail is set only when the player has 0 HP and is not the winner.
					if (bout.isFigthboutOver()) {
						this.fightOver = true;
						WorldStage.getMySprite().setState(0);
						me.setState(0);
						winer = bout.isNpcFail() ? me.getId() : _winer;
						synchrodata();
						if (me.getHp() == 0 && winer != me.getId()) {
							playerFail = true;
						}
					}

					// 召唤兽状态处理
					try {
						// A cortege marked for a swap is registered with the superclass and takes
						// over its new object index. An alive cortege with no sprite at its index
						// is added to my side. Each swap mark is then cleared so it is handled
						// only once; any exception here is swallowed.
						Enumeration enu = bout.getCorteges().elements();
						while (enu.hasMoreElements()) {
							FightAtt f = (FightAtt) enu.nextElement();
							if (f != null && f.getChangeCortegeIndex() > 0) {
								super.addChangeCortege(f.getChangeCortegeIndex(), f.getSprite());
								f.setObjectIndex(f.getChangeCortegeIndex());
							}
							if (f != null)
								if (f.isAlive() && this.getHumanSprite(f.getObjectIndex()) == null && f.getChangeCortegeIndex() == 0) {
									this.addMySideObject(f.getSprite());
								}
							f.setChangeCortegeIndex(0);
						}
					} catch (Exception e2) {
					}

					// 动画开始,我方人员入场
					this.initPlayerSidePos();
					boutAniProInit();
					this.status = 101;
				} else if (status == FIGHT_OVER) {
					// The bout is cleared first; after this only code that does not touch the bout
					// may run.
					bout = null;
					WorldStage.getMySprite().setState(0);
					WorldStage.getMySprite().setAutoFight(false);
					me.setState(0);
					me.setAutoFight(false);
					GameLogic.clearAttackTemp();
					if (gs != null) {
						gs.setDeadTime(System.currentTimeMillis());
						GameLogic.deadSprite.addElement(gs);
					}

					if (focusNPC != null && focusNPC instanceof NPCSprite && winer == me.getId()) {
						((NPCSprite) focusNPC).initDefault(GameLogic.actionName[6], true);
					}

					// When the selected end-menu entry has type 0, an auto-eat alert is shown and
					// the quick-eat setting is sent with command 616.
					if (menu_type[menu_index] == 0) {
						canvasControlListener.showAlert(new Alert("自动吃药中", 1, this));
						GameLogic.getRequestListener().sendContent(616, String.valueOf(GameLogic.config.getQuickEat()));
					}

					if (this.playerFail) {
						// A player below level 16 who lost goes back to the previous stage with a
						// revival message. From level 16 on, they are sent to a WaitStage with
						// space map -1 and the map data is cleared.
						if (WorldStage.getMySprite().getLvl() < 16) {
							canvasControlListener.setCurrentStage(this.perStage);
							canvasControlListener.showAlert(new Alert("您正处于新手保护中，原地满血复活。" + StringUtils.strret + "在下次战斗结束的时候，记得选[c=ffff00]自动吃药[/c]", 11, this));
						} else {
							WaitStage ws = new WaitStage(this.perStage);
							ws.setSpaceMap(-1);
							canvasControlListener.setCurrentStage(ws);
							GameLogic.clearForChangeMap();
						}
					} else {
						canvasControlListener.setCurrentStage(this.perStage);
						// Only a win against a focused NPC activates that NPC on the world stage.
						if (focusNPC != null && focusNPC instanceof NPCSprite && winer == me.getId()) {
							((WorldStage) this.perStage).activeFocusNPC();
						}
						if (showAlertMeng)
							this.showAlert("[c=00ff00]猛将队在此出现！[/c]\n<可以招降>");
					}
					GameLogic.simpleChatAlert.init(false, false);
					endInitSpriteStatus();
					systemGc();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Requires that no data-verification warning is pending and that at least one enemy exists;
	 * otherwise the fight is abandoned.
	 */
	public void initFight() {
		if (GameLogic.dataVerifyWaring == null && npcSpriteGroup != null && npcSpriteGroup.size() > 0) {
			// The fight works on a clone of the world player, so HP changes reach the world sprite
			// only through server data. A clone with 0 HP starts the fight with 1 HP.
			me = WorldStage.getMySprite().clone();
			if (me.getHp() <= 0) {
				me.setHp(1);
			}
			bout = FightLogic.initPlayerVsNpcBoutFight(me, npcSpriteGroup, getFightType());
			// If the bout cannot be created, the status is not changed here. StageRun, which calls
			// this method only in INIT, will therefore try again on the next frame.
			if (bout != null) {
				// Sprites are added player first, then corteges, then enemies, and only then are
				// both sides positioned.
				this.addMySideObject(bout.getPlayer().getSprite());
				Enumeration enu = bout.getCorteges().elements();
				while (enu.hasMoreElements()) {
					FightAtt f = (FightAtt) enu.nextElement();
					if (f != null) {
						this.addMySideObject(f.getSprite());
					}
				}
				Vector npcs = bout.getNpcs();
				for (int i = 0; i < npcs.size(); i++) {
					FightAtt f = (FightAtt) npcs.elementAt(i);
					if (f != null) {
						this.addEnemySideObject(f.getSprite());
					}
				}
				this.initPlayerSidePos();
				this.initEnemySidePos();
				// 战斗开始时的提示信息
				if (bout.waringinfo != null && bout.waringinfo.length() > 0) {
					startParagraph = new Paragraph(rectW - 20, bout.waringinfo, 1, false);
					// Centres the warning vertically: with rectH 200 and a paragraph 60 high,
					// rectDY is 70.
					rectDY = (rectH - startParagraph.getItemHeight()) / 2;
				}
				WorldStage.getMySprite().setState(1);
				me.setState(1);
				// autoFight is called right away so that a player in auto mode submits the first
				// round without the menu; INIT_END is set after it.
				autoFight();
				GameLogic.getRequestListener().sendContent(1, "");
				sword_type = 3;
				this.setStatus(INIT_END);
				return;
			}
		} else {
			// When the fight is abandoned, the group is still marked dead so it is not fought
			// again at once, and the previous stage is restored.
			if (gs != null) {
				gs.setDeadTime(System.currentTimeMillis());
				GameLogic.deadSprite.addElement(gs);
			}
			canvasControlListener.setCurrentStage(this.perStage);
			if (GameLogic.dataVerifyWaring != null) {
				canvasControlListener.showAlert(new Alert(GameLogic.dataVerifyWaring, 1, this));
			}
		}
	}

	@Override
	public boolean isPlayerFlee() {
		// Delegates to the bout, so this must not be called after FIGHT_OVER.
		return bout.isPlayerFlee();
	}

	@Override
	public boolean allowCatch() {
		return bout.allowCatch();
	}

	@Override
	protected int getGoodsUseCount(int id) {
		return bout.getGoodsUseCount(id);
	}

	@Override
	public void aniEndLogic() {
		// Each record, separated by "`B1!", has eight "`B2@" fields: an int followed by seven
		// flags that count as true only when they equal 1. For example,
		// "12`B2@1`B2@0`B2@0`B2@0`B2@0`B2@0`B2@1" calls setSkillStatusAniEnd(12, true, false,
		// false, false, false, false, true).
		newStatus = bout.newSkillStatus;
		String[] status = StringUtils.split(newStatus, "`B1!");
		if (status.length > 0) {
			for (int i = 0; i < status.length; i++) {
				String[] ss = StringUtils.split(status[i], "`B2@");
				setSkillStatusAniEnd(Tools.getInt(ss[0]), (Tools.getInt(ss[1]) == 1), (Tools.getInt(ss[2]) == 1), (Tools.getInt(ss[3]) == 1), (Tools.getInt(ss[4]) == 1), (Tools.getInt(ss[5]) == 1), (Tools.getInt(ss[6]) == 1), (Tools.getInt(ss[7]) == 1));
			}
		}
		super.aniEndLogic();
		// The bout's last-fight time is stamped only after the superclass has finished its
		// end-of-animation work.
		bout.setLastFightTime();
	}

	@Override
	protected boolean isFightCortege(int objectId) {
		return bout.isFightCortege(objectId);
	}

	@Override
	public void selectAttactTypeKeyPressed(int keyCode, int repeatCount) {
		// In the guided tutorial, a "selectEvent" point advances when its key code equals the menu
		// entry under the cursor.
		Point p = Resources.getResources().getCurrentWarPoint();
		if (p != null && p.getPointName().equals("selectEvent") && p.getKeyCode() == this.attackTypeMenuTemp[attTypeIndex]) {
			Resources.getResources().toWarPointNext();
		}

		// 数字键或对应字母键直接选中并确认攻击方式
		if (keyCode == '1' || keyCode == 'r') {
			if (allowSelect[0] != 1) {
				this.attTypeIndex = 0;
				selectAttactTypeKeyPressed(Stage.getLeftKey(), 8);// 确认所选项
			}

		} else if (keyCode == '2' || keyCode == 't') {
			if (allowSelect[1] != 1) {
				this.attTypeIndex = 1;
				selectAttactTypeKeyPressed(Stage.getLeftKey(), 8);// 确认所选项
			}

		} else if (keyCode == '3' || keyCode == 'y') {
			if (allowSelect[2] != 1) {
				this.attTypeIndex = 2;
				selectAttactTypeKeyPressed(Stage.getLeftKey(), 8);// 确认所选项
			}

		} else if (keyCode == '4' || keyCode == 'f') {
			if (allowSelect.length >= 4 && allowSelect[3] != 1) {
				this.attTypeIndex = 3;
				selectAttactTypeKeyPressed(Stage.getLeftKey(), 8);// 确认所选项
			}

		} else if (keyCode == '5' || keyCode == 'g') {
			if (allowSelect.length >= 5 && allowSelect[4] != 1) {
				this.attTypeIndex = 4;
				selectAttactTypeKeyPressed(Stage.getLeftKey(), 8);// 确认所选项
			}

		} else if (keyCode == '6' || keyCode == 'h') {
			if (allowSelect.length >= 6 && allowSelect[5] != 1) {
				this.attTypeIndex = 5;
				selectAttactTypeKeyPressed(Stage.getLeftKey(), 8);// 确认所选项
			}

		} else if (keyCode == '7' || keyCode == 'v') {
			if (allowSelect.length >= 7 && allowSelect[6] != 1) {
				this.attTypeIndex = 6;
				selectAttactTypeKeyPressed(Stage.getLeftKey(), 8);// 确认所选项
			}

		} else if (keyCode == '8' || keyCode == 'b') {
			if (allowSelect.length >= 8 && allowSelect[7] != 1) {
				this.attTypeIndex = 7;
				selectAttactTypeKeyPressed(Stage.getLeftKey(), 8);// 确认所选项
			}

		} else if (repeatCount == 8 || keyCode == Stage.getLeftKey() || repeatCount == 9 || repeatCount == 11) {
			if (this.status == PLAYER_SELECT_ATTACK_TYPE) {
				// Types 4 and 5 act at once on the current object index. Type 3 opens goods, type
				// 2 opens the player's skills, and type 7 opens the call-cortege list. Any other
				// type opens enemy selection.
				if (this.getAttactType() == 5 || this.getAttactType() == 4) {
					this.setAttack(this.selectObjectIndex, 0, this.getAttactType(), this.attId);
				} else if (this.getAttactType() == 3) {
					this.initPlayerGoodsList();
					this.setStatus(PLAYER_SELECT_GOODS);
				} else if (this.getAttactType() == 2) {
					this.initSkillList(me.getSkill(), me.getRoletype(), me.getMp(), me.getHp(), me.getHp_max());
					this.setStatus(PLAYER_SELECT_SKILL);
				} else if (this.getAttactType() == 7) {
					this.initCallChangeCortegeList(GameLogic.myCortegeSpriteTable);
					this.setStatus(PLAYER_CALL_CORTEGE_SELECT);
				} else if (this.getAttactType() == 6) {
					HumanSprite hs = this.getHumanSprite(this.selectObjectIndex);
					// A target more than 10 levels above the player is refused: 31 against 20 is
					// refused, while 30 against 20 is allowed.
					if (hs != null && (hs.getLvl() - me.getLvl()) > 10) {
						canvasControlListener.showAlert(new Alert("对方级别比您大10级，无法使用", 25, this));
					} else {
						this.setAttack(this.selectObjectIndex, 0, this.getAttactType(), this.attId);
					}
				} else {
					this.initAttackEnemyList();
					this.setStatus(PLAYER_SELECT_ATTACK_ENEMY);
				}
			} else if (this.status == CORTEGE_SELECT_ATTACK_TYPE) {
				if (this.getAttactType() == 5 || this.getAttactType() == 4) {
					this.setAttack(this.selectObjectIndex, 0, this.getAttactType(), this.attId);
				} else if (this.getAttactType() == 3) {
					this.initPlayerGoodsList();
					this.setStatus(CORTEGE_SELECT_GOODS);
				} else if (this.getAttactType() == 2) {
					// The skill list is built from the cortege whose turn it is, not from the
					// player. Type 8 opens the change-cortege list.
					FightAtt fa = this.bout.getMyTurnCortege();
					this.initSkillList(fa.getSprite().getSkill(), fa.getSprite().getRoletype(), fa.getSprite().getMp(), fa.getSprite().getHp(), fa.getSprite().getHp_max());
					this.setStatus(CORTEGE_SELECT_SKILL);
				} else if (this.getAttactType() == 8) {
					this.initCallChangeCortegeList(GameLogic.myCortegeSpriteTable);
					this.setStatus(CORTEGE_CHANGE_CORTEGE_SELECT);
				} else {
					this.setStatus(CORTEGE_SELECT_ATTACK_ENEMY);
					this.initAttackEnemyList();
				}
			}

		} else if (keyCode == Stage.getRightKey() || repeatCount == 12) {
			// 返回键在选择攻击方式时不做处理
		} else if (repeatCount == 6) {
			// Moves forward past disabled entries. With allowSelect {0,1,1,0} and the cursor on 0,
			// the step lands on 1, which is disabled, so the scan finds 3. If nothing lies beyond,
			// the cursor wraps to the first enabled entry, or -1 if none is enabled.
			this.setAttTypeIndex(attTypeIndex + 1);
			if (allowSelect[attTypeIndex] == 1) {
				int first = -1;
				for (int i = 0; i < allowSelect.length; i++) {
					if (first == -1 && allowSelect[i] == 0) {
						first = i;
					}
					if (i > attTypeIndex && allowSelect[i] == 0) {
						this.setAttTypeIndex(i);
						break;
					}
				}
				if (allowSelect[attTypeIndex] == 1) {
					this.setAttTypeIndex(first);
				}
			}

		} else if (repeatCount == 1) {
			// Mirror of the forward move: with {0,1,1,0} and the cursor on 3, it lands on 2, which
			// is disabled, and the downward scan picks 0.
			this.setAttTypeIndex(attTypeIndex - 1);
			if (allowSelect[attTypeIndex] == 1) {
				int first = -1;
				for (int i = allowSelect.length - 1; i >= 0; i--) {
					if (first == -1 && allowSelect[i] == 0) {
						first = i;
					}
					if (i < attTypeIndex && allowSelect[i] == 0) {
						this.setAttTypeIndex(i);
						break;
					}
				}
				if (allowSelect[attTypeIndex] == 1) {
					this.setAttTypeIndex(first);
				}
			}
		}

	}

	@Override
	public void selectAttactObjectKeyPressed(int keyCode, int repeatCount) {
		// Confirm attacks the enemy at the selected index; cancel returns to status 0 and the type
		// menu.
		if (repeatCount == 8 || keyCode == Stage.getLeftKey() || repeatCount == 9 || repeatCount == 11) {
			this.setAttack(this.selectObjectIndex, 0, this.getAttactType(), this.attId);
		} else if (keyCode == Stage.getRightKey() || repeatCount == 12) {
			this.setStatus(0);
		} else if (repeatCount == 6) {
			// Cycles through the enemies with wrap-around, skipping null or dead ones. With three
			// enemies and the cursor on 2, the next step wraps to 0; if 0 is dead and 1 is alive,
			// it lands on 1. If no enemy is alive, the index becomes -1.
			selectObjectIndex++;
			if (selectObjectIndex > enemySide.size() - 1) {
				selectObjectIndex = 0;
			}
			HumanSprite hs = (HumanSprite) enemySide.elementAt(selectObjectIndex);
			if (hs == null || hs.getHp() <= 0) {
				int first = -1;
				int index = 0;
				for (int i = 0; i < enemySide.size(); i++) {
					HumanSprite h = (HumanSprite) enemySide.elementAt(i);
					if (h != null && h.getHp() > 0) {
						if (first == -1) {
							first = i;
						}
						if (i > selectObjectIndex) {
							selectObjectIndex = i;
							index = 1;
							break;
						}
					}
				}
				if (index == 0) {
					selectObjectIndex = first;
				}
			}
		} else if (repeatCount == 1) {
			selectObjectIndex--;
			if (selectObjectIndex < 0) {
				selectObjectIndex = enemySide.size() - 1;
			}
			HumanSprite hs = (HumanSprite) enemySide.elementAt(selectObjectIndex);
			if (hs == null || hs.getHp() <= 0) {
				int first = -1;
				int index = 0;
				for (int i = enemySide.size() - 1; i >= 0; i--) {
					HumanSprite h = (HumanSprite) enemySide.elementAt(i);
					if (h != null && h.getHp() > 0) {
						if (first == -1) {
							first = i;
						}
						if (i < selectObjectIndex) {
							selectObjectIndex = i;
							index = 1;
							break;
						}
					}
				}
				if (index == 0) {
					selectObjectIndex = first;
				}
			}
		}
	}

	/**
	 * Targets on my own side are addressed by sprite id and sprite type rather than by index.
	 */
	@Override
	public void selectOwnObjectKeyPressed(int keyCode, int repeatCount) {
		if (repeatCount == 8 || keyCode == Stage.getLeftKey() || repeatCount == 9 || repeatCount == 11) {
			HumanSprite hs = (HumanSprite) mySide.elementAt(selectObjectIndex);
			if (hs != null) {
				this.setAttack(hs.getId(), hs.getSpriteType(), this.getAttactType(), this.attId);
			}
		} else if (keyCode == Stage.getRightKey() || repeatCount == 12) {
			this.setStatus(0);
		} else if (repeatCount == 6) {
			selectObjectIndex++;
			if (selectObjectIndex > mySide.size() - 1) {
				selectObjectIndex = 0;
			}
			HumanSprite hs = (HumanSprite) mySide.elementAt(selectObjectIndex);
			// The player (type 1) stays selectable even at 0 HP, while dead corteges are skipped.
			if (hs == null || (hs.getHp() <= 0 && hs.getSpriteType() != 1)) {
				int first = -1;
				int index = 0;
				for (int i = 0; i < mySide.size(); i++) {
					HumanSprite h = (HumanSprite) mySide.elementAt(i);
					if (h != null && (h.getSpriteType() == 1 || h.getHp() > 0)) {
						if (first == -1) {
							first = i;
						}
						if (i > selectObjectIndex) {
							selectObjectIndex = i;
							index = 1;
							break;
						}
					}
				}
				if (index == 0) {
					selectObjectIndex = first;
				}
			}
		} else if (repeatCount == 1) {
			selectObjectIndex--;
			if (selectObjectIndex < 0) {
				selectObjectIndex = mySide.size() - 1;
			}
			HumanSprite hs = (HumanSprite) mySide.elementAt(selectObjectIndex);
			if (hs == null || (hs.getHp() <= 0 && hs.getSpriteType() != 1)) {
				int first = -1;
				int index = 0;
				for (int i = mySide.size() - 1; i >= 0; i--) {
					HumanSprite h = (HumanSprite) mySide.elementAt(i);
					if (h != null && (h.getSpriteType() == 1 || h.getHp() > 0)) {
						if (first == -1) {
							first = i;
						}
						if (i < selectObjectIndex) {
							selectObjectIndex = i;
							index = 1;
							break;
						}
					}
				}
				if (index == 0) {
					selectObjectIndex = first;
				}
			}
		}
	}

	/**
	 * Only living corteges can be chosen, never the player, and the action always passes type 2.
	 */
	@Override
	public void selectOwnCortegeObjectKeyPressed(int keyCode, int repeatCount) {
		if (repeatCount == 8 || keyCode == Stage.getLeftKey() || repeatCount == 9 || repeatCount == 11) {
			HumanSprite hs = (HumanSprite) mySide.elementAt(selectObjectIndex);
			if (hs != null) {
				this.setAttack(hs.getId(), 2, this.getAttactType(), this.attId);
			}
		} else if (keyCode == Stage.getRightKey() || repeatCount == 12) {
			this.setStatus(0);
		} else if (repeatCount == 6) {
			selectObjectIndex++;
			if (selectObjectIndex > mySide.size() - 1) {
				selectObjectIndex = 0;
			}
			HumanSprite hs = (HumanSprite) mySide.elementAt(selectObjectIndex);
			// Skips null entries, dead sprites and the player itself, wrapping like the enemy
			// selection.
			if (hs == null || hs.getHp() <= 0 || hs.getSpriteType() == 1) {
				int first = -1;
				int index = 0;
				for (int i = 0; i < mySide.size(); i++) {
					HumanSprite h = (HumanSprite) mySide.elementAt(i);
					if (h != null && h.getHp() > 0 && h.getSpriteType() != 1) {
						if (first == -1) {
							first = i;
						}
						if (i > selectObjectIndex) {
							selectObjectIndex = i;
							index = 1;
							break;
						}
					}
				}
				if (index == 0) {
					selectObjectIndex = first;
				}
			}
		} else if (repeatCount == 1) {
			selectObjectIndex--;
			if (selectObjectIndex < 0) {
				selectObjectIndex = mySide.size() - 1;
			}
			HumanSprite hs = (HumanSprite) mySide.elementAt(selectObjectIndex);
			if (hs == null || hs.getHp() <= 0 || hs.getSpriteType() == 1) {
				int first = -1;
				int index = 0;
				for (int i = mySide.size() - 1; i >= 0; i--) {
					HumanSprite h = (HumanSprite) mySide.elementAt(i);
					if (h != null && h.getHp() > 0 && h.getSpriteType() != 1) {
						if (first == -1) {
							first = i;
						}
						if (i < selectObjectIndex) {
							selectObjectIndex = i;
							index = 1;
							break;
						}
					}
				}
				if (index == 0) {
					selectObjectIndex = first;
				}
			}
		}
	}

	/**
	 * Convenience form that passes 0 as the enemy target.
	 */
	public void setAttack(int index, int type, int attackType, int id) {
		setAttack(index, type, attackType, id, 0);
	}

	/**
	 * The enemy-target argument is not used. The current status decides whether the choice belongs
	 * to the player or to the turn's cortege; it is stored in GameLogic, where autoFight replays
	 * it. A choice the bout rejects returns to status 0.
	 */
	@Override
	public void setAttack(int index, int type, int attackType, int id, int enmeyTarget) {
		if (status == PLAYER_SELECT_OWN_OBJECT || status == PLAYER_SELECT_ATTACK_TYPE || status == PLAYER_SELECT_ATTACK_ENEMY || status == PLAYER_SELECT_CORTEGE_OBJECT || status == PLAYER_CALL_CORTEGE_SELECT) {
			GameLogic.setPlayerAttackTemp(index, type, attackType, id);
			if (bout.setPlayerAttack(index, type, attackType, id)) {
				this.setStatus(BOUT_ANIMATION_PROCESSING_INIT);
				me.increatAutoFightBoutNum();
			} else {
				this.setStatus(0);
			}
		} else if (status == CORTEGE_SELECT_OWN_OBJECT || status == CORTEGE_SELECT_ATTACK_TYPE || status == CORTEGE_SELECT_ATTACK_ENEMY || status == CORTEGE_CHANGE_CORTEGE_SELECT) {
			// Cortege choices are stored under the id of the sprite holding the turn.
			GameLogic.setCortegeAttackTemp(this.turnSprite.getId(), index, type, attackType, id);
			if (bout.setCortegeAttack(index, type, attackType, id)) {
				this.setStatus(BOUT_ANIMATION_PROCESSING_INIT);
				me.increatAutoFightBoutNum();
			} else {
				this.setStatus(0);
			}
		}
	}

	@Override
	public void doEvent(int command, Object obj) {
		// Command 10028 only sets the flag; every other command goes to the superclass.
		if (command == 10028) {
			showAlertMeng = true;
		} else {
			super.doEvent(command, obj);
		}
	}

	@Override
	protected long getMarginTime() {
		// Delegates to the bout, so this is only valid while a fight is running.
		return bout.getMarginTime();
	}

	@Override
	public void changeCortege(int id) {
		// Takes the sprite queued by addChangeCortege for this index; if none is queued, nothing
		// changes.
		HumanSprite spr = removeChangeCortege(id);
		if (spr != null) {
			spr.setCurrentMotion(GameLogic.actionName[0], true);
			spr.setTransType(0);
			if (id > 0) {
				// The new cortege replaces the sprite at the same object index in place,
				// inheriting its fight position and side flag.
				for (int i = 0; i < mySide.size(); i++) {
					HumanSprite hs = (HumanSprite) mySide.elementAt(i);
					if (hs != null && hs.getObjectIndex() == id) {
						spr.setFightPos(hs.getFight_x(), hs.getFight_y());
						mySide.setElementAt(spr, i);
						sideFlag = spr.getFightSide();
						// Only the first swap fills the second name plate; later swaps keep it. A
						// missing head id becomes "default".
						if (name2 == null) {
							name2 = spr.getName();
							header2 = spr.getRealHeadId();
							lvl2 = spr.getLvl();
							roleid2 = spr.getId();
							roletype2 = spr.getRoletype();
							if (header2 == null) {
								header2 = "default";
							}
							p2 = new Paragraph("[l]" + roletype2 + "," + lvl2 + ",[/l][c=ffff00]" + name2 + "[/c]", 1, false);
						}
						break;
					}
				}
			}
		}
	}

	/**
	 * Sends up to six server messages in a fixed order: goods use (2001), player skill use (2031),
	 * cortege skill use (2032), attributes (2006), the fight result on GameLogic.fightOrderId, and
	 * command 50 on a win in fight mode 1. The first three are skipped when they have nothing to
	 * report.
	 */
	@Override
	public void synchrodata() {
		long now = System.currentTimeMillis();
		StringBuffer buffer = new StringBuffer();
		StringBuffer attrBuffer = new StringBuffer();

		// 物品使用次数
		Enumeration goodsUse = bout.getGoodsUseCount();
		while (goodsUse.hasMoreElements()) {
			Counter c = (Counter) goodsUse.nextElement();
			// Each entry is id then count; for example, goods 5 used twice gives "5`B2@2`B1!".
			buffer.append(c.getId());
			buffer.append("`B2@");
			buffer.append(c.getCount());
			buffer.append("`B1!");
		}
		if (buffer.length() > 0) {
			GameLogic.getRequestListener().sendContent(2001, buffer.toString());
			buffer = new StringBuffer();
		}

		// 玩家技能使用次数
		Enumeration playerSkills = bout.getPlayer().getSkillList();
		while (playerSkills.hasMoreElements()) {
			Counter c = (Counter) playerSkills.nextElement();
			// Unlike the goods entries, player skill entries put the count before the id.
			buffer.append(c.getCount());
			buffer.append("`B2@");
			buffer.append(c.getId());
			buffer.append("`B1!");
		}
		if (buffer.length() > 0) {
			GameLogic.getRequestListener().sendContent(2031, buffer.toString());
			buffer = new StringBuffer();
		}

		// 召唤兽技能使用次数
		Hashtable corteges = bout.getCorteges();
		Enumeration enu = corteges.elements();
		while (enu.hasMoreElements()) {
			FightAtt f = (FightAtt) enu.nextElement();
			Enumeration cortegeSkills = f.getSkillList();
			while (cortegeSkills.hasMoreElements()) {
				Counter c = (Counter) cortegeSkills.nextElement();
				// Cortege skill entries are id, count and the owning cortege's object id.
				buffer.append(c.getId());
				buffer.append("`B2@");
				buffer.append(c.getCount());
				buffer.append("`B2@");
				buffer.append(f.getObjectID());
				buffer.append("`B1!");
			}
		}
		if (buffer.length() > 0) {
			GameLogic.getRequestListener().sendContent(2032, buffer.toString());
			buffer = new StringBuffer();
		}

		// 玩家及其召唤兽的属性
		attrBuffer.append(WorldStage.getMySprite().getHp());
		attrBuffer.append("`B2@");
		attrBuffer.append(WorldStage.getMySprite().getMp());
		attrBuffer.append("`B2@");
		attrBuffer.append(WorldStage.getMySprite().getAp());
		attrBuffer.append("`B2@");
		attrBuffer.append(WorldStage.getMySprite().getDf());
		attrBuffer.append("`B2@");
		attrBuffer.append(WorldStage.getMySprite().getSp());
		attrBuffer.append("`B2@");
		attrBuffer.append(WorldStage.getMySprite().getR_mz());
		attrBuffer.append("`B2@");
		attrBuffer.append(WorldStage.getMySprite().getR_bj());
		attrBuffer.append("`B2@");
		attrBuffer.append(WorldStage.getMySprite().getR_fj());
		attrBuffer.append("`B2@");
		attrBuffer.append(WorldStage.getMySprite().getR_zm());
		attrBuffer.append("`B2@");
		attrBuffer.append(WorldStage.getMySprite().getR_mf());
		attrBuffer.append("`B2@");
		attrBuffer.append(WorldStage.getMySprite().getR_fz());
		attrBuffer.append("`B2@");
		attrBuffer.append(WorldStage.getMySprite().getR_hb());
		attrBuffer.append("`B2@");
		attrBuffer.append(WorldStage.getMySprite().getK_wl());
		attrBuffer.append("`B2@");
		attrBuffer.append("`B1!");
		CortegeSprite[] cortegeSprites = WorldStage.getMySprite().getCortegeSprite();
		for (int i = 0; i < cortegeSprites.length; i++) {
			CortegeSprite cs = cortegeSprites[i];
			if (cs != null) {
				attrBuffer.append(cs.getId());
				attrBuffer.append("`B3#");
				attrBuffer.append(cs.getMqd());
				attrBuffer.append("`B3#");
				attrBuffer.append(cs.getHp());
				attrBuffer.append("`B3#");
				attrBuffer.append(cs.getMp());
				attrBuffer.append("`B3#");
				attrBuffer.append(cs.getAp());
				attrBuffer.append("`B3#");
				attrBuffer.append(cs.getDf());
				attrBuffer.append("`B3#");
				attrBuffer.append(cs.getSp());
				attrBuffer.append("`B3#");
				attrBuffer.append(cs.getR_mz());
				attrBuffer.append("`B3#");
				attrBuffer.append(cs.getR_bj());
				attrBuffer.append("`B3#");
				attrBuffer.append(cs.getR_fj());
				attrBuffer.append("`B3#");
				attrBuffer.append(cs.getR_zm());
				attrBuffer.append("`B3#");
				attrBuffer.append(cs.getR_mf());
				attrBuffer.append("`B3#");
				attrBuffer.append(cs.getR_fz());
				attrBuffer.append("`B3#");
				attrBuffer.append(cs.getR_hb());
				attrBuffer.append("`B3#");
				attrBuffer.append(cs.getK_wl());
				attrBuffer.append("`B3#");
				attrBuffer.append("`B2@");
			}
		}
		attrBuffer.append("`B1!");
		if (attrBuffer.length() > 0) {
			GameLogic.getRequestListener().sendContent(2006, attrBuffer.toString());
		}

		// 战斗结果: 2 逃跑, 1 胜利, 0 失败
		if (bout.getPlayer().isFlee()) {
			buffer.append("2");
		} else if (me.getId() == winer) {
			buffer.append("1");
		} else {
			buffer.append("0");
		}
		buffer.append("`B1!");
		Vector npcs = bout.getNpcs();
		for (int i = 0; i < npcs.size(); i++) {
			FightAtt f = (FightAtt) npcs.elementAt(i);
			if (f != null) {
				buffer.append(f.getObjectID());
				buffer.append("`B3#");
				buffer.append(f.getLvl());
				buffer.append("`B2@");
			}
		}
		buffer.append("`B1!");
		buffer.append(me.getId());
		buffer.append("`B2@");
		buffer.append(me.getHp());
		buffer.append("`B2@");
		buffer.append(me.getMp());
		buffer.append("`B2@");
		buffer.append(WorldStage.map.getId());
		buffer.append("`B2@");
		buffer.append(me.getExp());
		buffer.append("`B1!");
		Enumeration cortegeEnu = corteges.elements();
		while (cortegeEnu.hasMoreElements()) {
			FightAtt f = (FightAtt) cortegeEnu.nextElement();
			buffer.append(f.getObjectID());
			buffer.append("`B3#");
			buffer.append(f.getMp());
			buffer.append("`B3#");
			buffer.append(f.getHp());
			buffer.append("`B3#");
			// Alive is encoded as 0 and dead as 1.
			if (f.isAlive()) {
				buffer.append(0);
			} else {
				buffer.append(1);
			}
			buffer.append("`B3#");
			buffer.append(f.getLvl());
			buffer.append("`B3#");
			buffer.append(f.getExp());
			buffer.append("`B3#");
			buffer.append(f.getMqd());
			buffer.append("`B2@");
		}
		buffer.append("`B1!");
		if (buffer.length() > 0) {
			buffer.append(now);
			buffer.append("`B1!");
			if (gs != null) {
				// Group coordinates are divided by the layer zoom. With no group, the fields are
				// left empty so the field count stays the same.
				buffer.append(gs.getFx() / MyLayer.getZoom());
				buffer.append("`B2@");
				buffer.append(gs.getFy() / MyLayer.getZoom());
				buffer.append("`B2@");
			} else {
				buffer.append("`B2@");
				buffer.append("`B2@");
			}
			buffer.append("`B1!");
			GameLogic.getRequestListener().sendContent(GameLogic.fightOrderId, buffer.toString());
		}
		// When the bout reports fight mode 1, focusNPC must be set, because its id is sent here
		// after a win.
		if (me.getId() == winer && bout != null && bout.getFightMode() == 1) {
			GameLogic.getRequestListener().sendContent(50, "" + focusNPC.getId());
		}
	}

}
