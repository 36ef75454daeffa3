/*
 * Runs the client side of a turn-based fight between players as a status machine. StageRun moves
 * through the statuses each frame, and the key handlers let the user pick an action for each
 * member of their own side. setAttack stores each choice in attackFlag under the member's object
 * index. Once every living member has a choice, the choices are joined into one delimited string,
 * sent as request 2013, and the stage waits. doEvent applies server messages: bout results, fight
 * end, joining and replacement sprites, status-effect updates, kick-out, activity end and forced
 * end. The static lastfighttime drives the countdown that getMarginTime reports.
 */
package jallano.stage;

import game.Alert;
import game.Stage;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import jallano.GameLogic;
import jallano.obj.ActivityInfo;
import jallano.sprite.CortegeSprite;
import jallano.sprite.HumanSprite;

import util.StringUtils;
import util.Tools;

public class PlayerVsPlayerStage extends FightStage {

	/**
	 * Length of one choosing turn in milliseconds; getMarginTime counts down from it.
	 */
	protected static long intervalTime = 60000L;

	/**
	 * Static, so it is shared by every instance; it is reset when a fight stage is built and again
	 * after each bout's animation ends.
	 */
	protected static long lastfighttime = 0;

	/**
	 * Stamps the start time so the first turn's countdown begins at the full interval, and creates
	 * the two tables that later steps read without null checks.
	 */
	public PlayerVsPlayerStage(Stage stage, int fightType) {
		super(stage, fightType);
		lastfighttime = System.currentTimeMillis();
		attackFlag = new Hashtable(1);
		fightCortege = new Hashtable(1);
	}

	/**
	 * Set by event 2008 with a non-null payload; at FIGHT_OVER, huodongContent is then passed to
	 * changeStage(100, 0, ...) instead of returning to the previous stage.
	 */
	private boolean huodongEnd;

	private String huodongContent[];

	/**
	 * Set by event 2017 from the first record of FunctionStage.deadToBack: kickPlaceStr is field
	 * 2, sign1 is field 3 and sign2 is field 4 of that '|'-separated record.
	 */
	private boolean kickOut;

	private String kickPlaceStr;

	private int sign1;

	private int sign2;

	/**
	 * Maps an Integer object index to the 8-int action chosen for that member this bout; emptied
	 * when the bout is sent and again when its result arrives as event 1.
	 */
	private Hashtable attackFlag;

	@Override
	protected boolean isFightCortege(int cortegeId) {
		return fightCortege.containsKey(Tools.toInteger(cortegeId));
	}

	@Override
	public void StageRun(int keyStates) {
		// The superclass runs first; INIT and LOADING_IMAGE are then handled on the same frame.
		super.StageRun(keyStates);
		if (status == INIT) {
			initFight();
		}
		if (status == LOADING_IMAGE) {
			loadImage();
		}
		// forceOut is raised by event 6163; it resets both sprite states, returns to the previous
		// stage and shows an alert, and the rest of this frame's logic still runs.
		if (forceOut) {
			WorldStage.getMySprite().setState(0);
			me.setState(0);
			canvasControlListener.setCurrentStage(perStage);
			canvasControlListener
					.showAlert(new Alert("服务器已重启，战斗自动结束，请重新发启战斗。", 11, this));

		}
		// While a window is open, loadIndex and the status logic below are not advanced.
		if (isDrawWindows()) {
			return;
		}
		loadIndex++;
		// Status 0 means nobody is choosing yet. getTurn picks the next member: the player sprite
		// (type 1) gets menu entries 0 to 5, plus entry 6 in a MENGJIANG fight, and any other
		// sprite gets the cortege menu.
		if (status == 0) {
			HumanSprite turnSprite = getTurn();
			if (turnSprite != null) {
				if (turnSprite.getSpriteType() == 1) {
					if (fightType == MENGJIANG) {

						initPlayerAttackTypeSelectList(new int[] { 0, 1, 2, 3, 4, 5, 6 });
					} else {
						initPlayerAttackTypeSelectList(new int[] { 0, 1, 2, 3, 4, 5 });
					}
					setStatus(PLAYER_SELECT_ATTACK_TYPE);
				} else {
					initCortegeAttackTypeSelectList();
					setStatus(CORTEGE_SELECT_ATTACK_TYPE);
				}
			}
		} else if (status == BOUT_ANIMATION_PROCESSING_INIT) {
			boutAniProInit();
			// Assigned directly rather than through setStatus.
			status = 101;
		} else if (status == FIGHT_OVER) {
			// After syncing and resetting states, the next stage is chosen in this priority:
			// kick-out travel, activity end, lost PK (a WaitStage with setSpaceMap(-1)), and
			// otherwise the previous stage.
			synchrodata();
			WorldStage.getMySprite().setState(0);
			me.setState(0);
			if (kickOut) {
				GameLogic.getRequestListener().insertContent(102, kickPlaceStr);
				WaitStage stage1 = new WaitStage(perStage);
				stage1.showFunSprite = true;
				stage1.setBackToWorld(sign1);
				canvasControlListener.setCurrentStage(stage1);
				GameLogic.clearForChangeMap();
			} else if (huodongEnd) {
				gameLogic.changeStage(100, 0, huodongContent);
			} else if (getFightType() == PK && playerFail) {
				WaitStage stage1 = new WaitStage(perStage);
				stage1.setSpaceMap(-1);
				canvasControlListener.setCurrentStage(stage1);
				GameLogic.clearForChangeMap();
			} else {
				canvasControlListener.setCurrentStage(perStage);
			}
			// The selected post-fight menu entry adds a follow-up: type 0 shows an alert and sends
			// request 616 with the quick-eat setting; type 1 travels back using deadToBack.
			if (menu_type[menu_index] == 0) {
				canvasControlListener.showAlert(new Alert("自动吃药中", 1, this));
				GameLogic.getRequestListener().sendContent(616, String.valueOf(GameLogic.config.getQuickEat()));
			} else if (menu_type[menu_index] == 1) {

				// Same parsing as event 2017. For example, deadToBack "a|b|P|7#..." gives
				// info1[2]="P", which is queued as request 102, and setBackToWorld(7). Each record
				// needs at least four '|' fields.
				String fract1[] = StringUtils.split(FunctionStage.deadToBack.toString(), "#");
				if (fract1.length > 0) {

					String info1[] = StringUtils.split(fract1[0], "|");

					GameLogic.getRequestListener().insertContent(102, info1[2]);
					WaitStage stage1 = new WaitStage(perStage);
					stage1.showFunSprite = true;
					stage1.setBackToWorld(Tools.getInt(info1[3]));
					canvasControlListener.setCurrentStage(stage1);
					GameLogic.clearForChangeMap();
				}

			}
			GameLogic.simpleChatAlert.init(false, false);
			endInitSpriteStatus();
			systemGc();
		}
	}

	@Override
	public void aniEndLogic() {
		// Re-reads the status records stored by event 2015: records are split on "`B1!" and fields
		// on "`B2@". Field 0 is passed as the first argument, then fields 6, 5, 4, 7, 9, 10 and 11
		// in that order as flags that are true only when the value is 1. Each record needs at
		// least 12 fields.
		String hps[] = StringUtils.split(newStatus, "`B1!");
		if (hps.length > 0) {
			String hpss[];
			for (int i = 0; i < hps.length; i++) {
				hpss = StringUtils.split(hps[i], "`B2@");
				setSkillStatusAniEnd(Tools.getInt(hpss[0]), Tools.getInt(hpss[6]) == 1, Tools.getInt(hpss[5]) == 1,
						Tools.getInt(hpss[4]) == 1, Tools.getInt(hpss[7]) == 1, Tools.getInt(hpss[9]) == 1,
						Tools.getInt(hpss[10]) == 1, Tools.getInt(hpss[11]) == 1);
			}
		}
		super.aniEndLogic();
		// Reset after the bout animation so the next choosing turn's countdown restarts at 60
		// seconds.
		lastfighttime = System.currentTimeMillis();
	}

	/**
	 * Works on a clone of the world sprite so that fight-only changes stay on me. State 3 marks a
	 * PK fight and state 2 any other fight; it is set on both the world sprite and the clone, and
	 * FIGHT_OVER sets both back to 0.
	 */
	public void initFight() {

		me = WorldStage.getMySprite().clone();
		initPlayerSidePos();
		initEnemySidePos();
		sword_type = 3;
		if (getFightType() == PK) {
			WorldStage.getMySprite().setState(3);
			me.setState(3);
		} else {
			WorldStage.getMySprite().setState(2);
			me.setState(2);
		}
		setStatus(INIT_END);

	}

	@Override
	public void autoFight() {

	}

	/**
	 * Pending replacement slot: set from event 5's string and consumed by event 6, which zeroes it
	 * again. A value of 0 or less means none is pending, and event 6 is then ignored.
	 */
	private int replaceObjectIndex;

	@Override
	public void doEvent(int type, Object obj) {

		if (type == 1) {
			// Type 1 carries the bout result; any choices left over are dropped before the
			// animation starts.
			attackObject = (Vector) obj;
			attackFlag.clear();
			setStatus(BOUT_ANIMATION_PROCESSING_INIT);
		} else if (type == 2) {

			// Type 2 ends the fight: activity 29's message time is pushed 15 s ahead, result[1] is
			// the winner id and result[2] is the winner's area. It counts as a loss only when my
			// hp is 0 and the winner is not me in my own area. For example, hp 0 with a matching
			// id but a different area still sets playerFail.
			ActivityInfo hdObj = (ActivityInfo) GameLogic.currentHuoDong.get(String.valueOf(29));
			if (hdObj != null) {
				hdObj.setActivityMessageId(System.currentTimeMillis() + 15000);
			}
			WorldStage.getMySprite().setState(0);
			WorldStage.initHdmP1();
			String result[] = (String[]) obj;
			winer = Tools.getInt(result[1]); // id
			winerAreaid = Tools.getInt(result[2]);
			fightOver = true;
			if (me.getHp() == 0) {
				if (winer != me.getId() || winerAreaid != GameLogic.config.getMyAreaId()) {
					playerFail = true;
				}
			}
		} else if (type == 3) {
			// Type 3 adds a sprite hidden, on my side when its fight side equals sideFlag, and
			// re-lays out only that side. A my-side sprite inherits the skill held in my cortege
			// table, if that skill is not null.
			HumanSprite npc = (HumanSprite) obj;
			if (npc != null) {
				npc.setHidden(true);
				if (npc.getFightSide() == this.sideFlag) {
					if (GameLogic.myCortegeSpriteTable.containsKey(String.valueOf(npc.getId()))) {
						HumanSprite cs = (HumanSprite) GameLogic.myCortegeSpriteTable
								.get(String.valueOf(npc.getId()));
						if (cs.getSkill() != null) {
							npc.setSkill(cs.getSkill());
						}
					}
					addMySideObject(npc);
					initPlayerSidePos();
				} else {
					addEnemySideObject(npc);
					initEnemySidePos();
				}
			}
		} else if (type == 5) {
			replaceObjectIndex = Tools.getInt((String) obj);
		} else if (type == 6) {
			if (replaceObjectIndex > 0) {
				HumanSprite npc = (HumanSprite) obj;
				if (npc != null) {
					if (npc.getFightSide() == this.sideFlag) {
						CortegeSprite cs = (CortegeSprite) GameLogic.myCortegeSpriteTable
								.get(String.valueOf(npc.getId()));
						// The skill comes from my cortege table; if the id is missing there, the
						// skill is set to null. The id is recorded as one of my fighting corteges.
						npc.setSkill(cs != null ? cs.getSkill() : null);
						fightCortege.put(Tools.toInteger(npc.getId()), "");
					}
					super.addChangeCortege(replaceObjectIndex, npc);
					replaceObjectIndex = 0;
				}
			}
		} else if (type == 10) {
			// Only "1" sets isCatch; any other value leaves it as it was, so it is never cleared
			// here.
			String catchFlag = (String) obj;

			if (catchFlag.equals("1")) {
				isCatch = true;
			}
		} else if (type == 2010) {
			// Type 2010 makes each sprite's current status effects visible after a fight is
			// reloaded.
			showSkillStatusWhenReLoadFight();
		} else if (type == 2015) {

			// Type 2015 stores the raw string for aniEndLogic and applies start values per record.
			// Field mapping: 0 is the tag, 1 spindex, 2 hp, 3 mp; flags are 6, 5, 4, 7, 9, 10, 11
			// and 12 (jiejue); 13 is the bout count. Each record needs at least 14 fields.
			newStatus = (String) obj;
			String hps[] = StringUtils.split(newStatus, "`B1!");
			if (hps.length > 0) {
				String hpss[];
				for (int i = 0; i < hps.length; i++) {
					hpss = StringUtils.split(hps[i], "`B2@");
					setSkillStatusAniStart(Tools.getInt(hpss[0]), Tools.getInt(hpss[1]), Tools.getInt(hpss[2]),
							Tools.getInt(hpss[3]), Tools.getInt(hpss[6]) == 1, Tools.getInt(hpss[5]) == 1,
							Tools.getInt(hpss[4]) == 1, Tools.getInt(hpss[7]) == 1, Tools.getInt(hpss[9]) == 1,
							Tools.getInt(hpss[10]) == 1, Tools.getInt(hpss[11]) == 1, Tools.getInt(hpss[12]) == 1,
							Tools.getInt(hpss[13]));
				}
			}
		} else if (type == 2017) {
			// kickOut is set whenever deadToBack is non-null, even if no record parses; each
			// record needs at least five '|' fields.
			if (FunctionStage.deadToBack != null) {
				this.kickOut = true;
				String fract1[];
				if ((fract1 = StringUtils.split(FunctionStage.deadToBack.toString(), "#")).length > 0) {

					String info1[] = StringUtils.split(fract1[0], "|");
					this.kickPlaceStr = info1[2];
					this.sign1 = Tools.getInt(info1[3]);
					this.sign2 = Tools.getInt(info1[4]);
				}
			}
		} else if (type == 2008) {
			// A null activity-end payload is handled as a kick-out (event 2017).
			if (obj == null) {
				doEvent(2017, null);
			} else {
				huodongEnd = true;
				huodongContent = (String[]) obj;
			}
		} else if (type == 6163) {
			forceOut = true;
		} else {
			super.doEvent(type, obj);
		}
	}

	@Override
	protected long getMarginTime() {
		// Whole seconds left in the turn, truncated toward zero. For example, 12 500 ms elapsed
		// gives (60000-12500)/1000 = 47, and 61 500 ms elapsed gives -1.
		return (intervalTime - (System.currentTimeMillis() - lastfighttime)) / 1000;
	}

	@Override
	public void setAttack(int obId, int obType, int attType, int attackId, int tag) {

		// The choice is filed under the current turn member's object index, so choosing again for
		// the same member overwrites it. Layout: index, sprite type, id, target id, target type,
		// attack type, attack id, target tag.
		HumanSprite act = getTurn();
		if (act != null) {
			attackFlag.put(Tools.toInteger(act.getObjectIndex()),
					new int[] { act.getObjectIndex(), act.getSpriteType(), act.getId(), obId, obType, attType, attackId,
							tag });
		}
		// Each action becomes eight "`B2@"-separated numbers closed by "`B1!". For example,
		// {1,1,100,200,1,0,0,3} becomes "1`B2@1`B2@100`B2@200`B2@1`B2@0`B2@0`B2@3`B1!". The
		// Hashtable enumeration order is unspecified, so records are identified by their first
		// field, not by position.
		if (isAttackEnd()) {
			setStatus(WAIT_FIGHT_RESULT);
			StringBuffer attackBout = new StringBuffer();
			Enumeration isAtt = attackFlag.elements();
			int[] attackAction;
			while (isAtt.hasMoreElements()) {
				attackAction = (int[]) isAtt.nextElement();
				attackBout.append(attackAction[0]);
				attackBout.append("`B2@");
				attackBout.append(attackAction[1]);
				attackBout.append("`B2@");
				attackBout.append(attackAction[2]);
				attackBout.append("`B2@");
				attackBout.append(attackAction[3]);
				attackBout.append("`B2@");
				attackBout.append(attackAction[4]);
				attackBout.append("`B2@");
				attackBout.append(attackAction[5]);
				attackBout.append("`B2@");
				attackBout.append(attackAction[6]);
				attackBout.append("`B2@");
				attackBout.append(attackAction[7]);
				attackBout.append("`B1!");
			}
			GameLogic.getRequestListener().sendContent(2013, attackBout.toString());
			attackFlag.clear();
		} else {
			// Returning to status 0 makes StageRun ask getTurn for the next member without a
			// choice.
			setStatus(0);
		}
	}

	/**
	 * True when every non-null my-side member with hp > 0 already has an entry; dead members are
	 * skipped, so an empty or all-dead side gives true.
	 */
	public boolean isAttackEnd() {
		for (int i = 0; i < mySide.size(); i++) {
			HumanSprite my = (HumanSprite) mySide.elementAt(i);
			if (my != null && my.getHp() > 0
					&& !attackFlag.containsKey(Tools.toInteger((my.getObjectIndex())))) {
				return false;
			}
		}
		return true;
	}

	@Override
	protected int getGoodsUseCount(int id) {
		return 0;
	}

	@Override
	public HumanSprite getTurn() {
		HumanSprite act = null;
		for (int i = 0; i < mySide.size(); i++) {
			HumanSprite my = (HumanSprite) mySide.elementAt(i);
			if (my != null && (my.getSpriteType() == 1 || my.getHp() > 0)) {
				if (!attackFlag.containsKey(Tools.toInteger(my.getObjectIndex()))) {
					if (act == null || act.getObjectIndex() > my.getObjectIndex()) {
						act = my;
					}
				}
			}
		}
		return act;
	}

	@Override
	public void addMySideObject(HumanSprite npc) {
		super.addMySideObject(npc);
		// Type-2 sprites are recorded as my fighting corteges; any exception from the id
		// conversion is swallowed so the sprite stays added.
		if (npc.getSpriteType() == 2) {
			try {
				fightCortege.put(Tools.toInteger(npc.getId()), "");
			} catch (Exception e) {

			}
		}
	}

	@Override
	public void changeCortege(int objectIndex) {

		HumanSprite to = this.removeChangeCortege(objectIndex);
		if (to != null) {
			to.setCurrentMotion(GameLogic.actionName[0], true);
			if (mySide != null) {
				for (int i = 0; i < mySide.size(); i++) {
					HumanSprite from = (HumanSprite) mySide.elementAt(i);
					if (from != null && from.getObjectIndex() == objectIndex) {
						to.setFightPos(from.getFight_x(), from.getFight_y());
						mySide.setElementAt(to, i);
						return;
					}
				}
			}
			if (enemySide != null) {
				for (int i = 0; i < enemySide.size(); i++) {
					HumanSprite from = (HumanSprite) enemySide.elementAt(i);
					if (from != null) {
						if (from.getObjectIndex() == objectIndex) {
							to.setTransType(2);
							to.setFightPos(from.getFight_x(), from.getFight_y());
							enemySide.setElementAt(to, i);
							return;
						}
					}
				}
			}
		}
	}

	@Override
	public boolean allowCatch() {
		return isCatch;
	}

	/**
	 * Raised only by event 10 with "1"; allowCatch reports it.
	 */
	private boolean isCatch = false;

	/**
	 * Integer sprite ids of my-side corteges, with empty-string values; only the keys are used.
	 */
	private Hashtable fightCortege;

	/**
	 * Updates the first sprite whose object index equals tag, looking at my side before the enemy
	 * side. spindex, hp, mp and the bout count are always overwritten. Each effect flag is only
	 * ever set to true, so false leaves the current state. jiejue clears wei before angZhi is
	 * applied, so when both are set, wei ends up true.
	 */
	public void setSkillStatusAniStart(int tag, int spindex, int hp, int mp, boolean benLuan, boolean fenLuan,
			boolean angZhi, boolean fengGu, boolean jianSu, boolean gengSu, boolean amGu, boolean jiejue,
			int htmdBoutCount) {
		if (mySide != null) {
			HumanSprite ms;
			for (int i = 0; i < mySide.size(); i++) {
				ms = (HumanSprite) mySide.elementAt(i);
				if (ms != null) {
					if (ms.getObjectIndex() == tag) {
						ms.setSpindex(spindex);
						ms.setHp(hp);
						ms.setMp(mp);
						if (benLuan) {
							ms.setFeng(benLuan);
						}
						if (fenLuan) {
							ms.setLuan(fenLuan);
						}
						if (jiejue) {
							ms.setWei(false);
						}
						if (angZhi) {
							ms.setWei(angZhi);
						}
						if (fengGu) {
							ms.setGu(fengGu);
						}
						if (jianSu) {
							ms.setDu(jianSu);
						}
						if (gengSu) {
							ms.setSu(gengSu);
						}
						if (amGu) {
							ms.setAn(amGu);
						}

						ms.setHtmdBoutCount(htmdBoutCount);
						return;
					}
				}
			}
		}
		if (enemySide != null) {
			HumanSprite ms;
			for (int i = 0; i < enemySide.size(); i++) {
				ms = (HumanSprite) enemySide.elementAt(i);
				if (ms != null) {
					if (ms.getObjectIndex() == tag) {
						ms.setSpindex(spindex);
						ms.setHp(hp);
						ms.setMp(mp);
						if (benLuan) {
							ms.setFeng(benLuan);
						}
						if (fenLuan) {
							ms.setLuan(fenLuan);
						}
						if (jiejue) {
							ms.setWei(false);
						}
						if (angZhi) {
							ms.setWei(angZhi);
						}
						if (fengGu) {
							ms.setGu(fengGu);
						}
						if (jianSu) {
							ms.setDu(jianSu);
						}
						if (gengSu) {
							ms.setSu(gengSu);
						}
						if (amGu) {
							ms.setAn(amGu);
						}
						ms.setHtmdBoutCount(htmdBoutCount);
						return;
					}
				}
			}
		}
	}

	/**
	 * For every sprite on both sides, each active effect (feng, wei, luan, du, su, gu) raises its
	 * display flag; existing display flags are never lowered.
	 */
	public void showSkillStatusWhenReLoadFight() {

		if (mySide != null) {
			HumanSprite ms;

			for (int i = 0; i < mySide.size(); i++) {
				ms = (HumanSprite) mySide.elementAt(i);
				if (ms != null) {
					if (ms.isFeng()) {
						ms.setS_feng(true);
					}
					if (ms.isWei()) {
						ms.setS_wei(true);
					}
					if (ms.isLuan()) {
						ms.setS_luan(true);
					}
					if (ms.isDu()) {
						ms.setS_du(true);
					}
					if (ms.isSu()) {
						ms.setS_su(true);
					}
					if (ms.isGu()) {
						ms.setS_gu(true);
					}
				}
			}
		}
		if (enemySide != null) {
			HumanSprite ms;

			for (int i = 0; i < enemySide.size(); i++) {
				ms = (HumanSprite) enemySide.elementAt(i);
				if (ms != null) {
					if (ms.isFeng()) {
						ms.setS_feng(true);
					}
					if (ms.isWei()) {
						ms.setS_wei(true);
					}
					if (ms.isLuan()) {
						ms.setS_luan(true);
					}
					if (ms.isDu()) {
						ms.setS_du(true);
					}
					if (ms.isSu()) {
						ms.setS_su(true);
					}
					if (ms.isGu()) {
						ms.setS_gu(true);
					}
				}
			}
		}
	}

	@Override
	public void setSpriteHorseStatus() {
		if (mySide != null) {
			HumanSprite ms;

			for (int i = 0; i < mySide.size(); i++) {
				ms = (HumanSprite) mySide.elementAt(i);
				if (ms != null) {
					if (ms.getSpriteType() == 1) {
						ms.setNotShowHorse(true);
						break;
					}
				}
			}
		}
		if (enemySide != null) {
			HumanSprite ms;

			for (int i = 0; i < enemySide.size(); i++) {
				ms = (HumanSprite) enemySide.elementAt(i);
				if (ms != null) {
					if (ms.getObjectIndex() == 1) {
						ms.setNotShowHorse(true);
						break;
					}
				}
			}
		}
	}

	@Override
	public void selectAttactObjectKeyPressed(int key, int keyCode) {
		if (keyCode == 8 || key == this.getLeftKey() || keyCode == 9 || keyCode == 11) {
			HumanSprite ds = (HumanSprite) enemySide.elementAt(selectObjectIndex);
			setAttack(ds.getId(), ds.getSpriteType(), this.getAttactType(), attId, ds.getObjectIndex());
			return;
		}
		if (key == this.getRightKey() || keyCode == 12) {
			setStatus(0);
			return;
		}
		if (keyCode == 1) {
			// For example, with four enemies, moving left from index 1 lands on a dead index 0.
			// With living slots at 2 and 3, the scan finds none below 0, so the index becomes
			// firstPos 3. If none are alive, it becomes -1.
			selectObjectIndex--;
			if (selectObjectIndex < 0) {
				selectObjectIndex = enemySide.size() - 1;
			}

			HumanSprite ds = (HumanSprite) enemySide.elementAt(selectObjectIndex);
			boolean flag = false;
			int firstPos = -1;
			if (ds == null || ds.getHp() <= 0) {
				for (int i = enemySide.size() - 1; i >= 0; i--) {
					ds = (HumanSprite) enemySide.elementAt(i);
					if (ds != null && ds.getHp() > 0) {
						if (firstPos == -1) {
							firstPos = i;
						}
						if (i < selectObjectIndex) {
							selectObjectIndex = i;
							flag = true;
							break;
						}
					}
				}
				if (!flag) {
					selectObjectIndex = firstPos;
				}
				return;
			}
		} else if (keyCode == 6) {
			selectObjectIndex++;
			if (selectObjectIndex > enemySide.size() - 1) {
				selectObjectIndex = 0;
			}
			HumanSprite ds = (HumanSprite) enemySide.elementAt(selectObjectIndex);
			boolean flag = false;
			int firstPos = -1;
			if (ds == null || ds.getHp() <= 0) {
				for (int i = 0; i < enemySide.size(); i++) {
					ds = (HumanSprite) enemySide.elementAt(i);
					if (ds != null && ds.getHp() > 0) {
						if (firstPos == -1) {
							firstPos = i;
						}
						if (i > selectObjectIndex) {
							selectObjectIndex = i;
							flag = true;
							break;
						}
					}
				}
				if (!flag) {
					selectObjectIndex = firstPos;
				}
				return;
			}
		}
	}

	@Override
	public void selectOwnObjectKeyPressed(int key, int keyCode) {
		if (keyCode == 8 || key == this.getLeftKey() || keyCode == 9 || keyCode == 11) {
			HumanSprite ds = (HumanSprite) mySide.elementAt(selectObjectIndex);
			if (ds != null) {
				setAttack(ds.getId(), ds.getSpriteType(), this.getAttactType(), attId, ds.getObjectIndex());
			}
			return;
		}
		if (key == this.getRightKey() || keyCode == 12) {
			setStatus(0);
			return;
		}
		if (keyCode == 1) {
			selectObjectIndex--;
			if (selectObjectIndex < 0) {
				selectObjectIndex = mySide.size() - 1;
			}

			HumanSprite ds = (HumanSprite) mySide.elementAt(selectObjectIndex);
			boolean flag = false;
			int firstPos = -1;
			if (ds == null || ds.getHp() <= 0 && ds.getSpriteType() != 1) {
				for (int i = mySide.size() - 1; i >= 0; i--) {
					ds = (HumanSprite) mySide.elementAt(i);
					if (ds != null && (ds.getSpriteType() == 1 || ds.getHp() > 0)) {
						if (firstPos == -1) {
							firstPos = i;
						}
						if (i < selectObjectIndex) {
							selectObjectIndex = i;
							flag = true;
							break;
						}
					}
				}
				if (!flag) {
					selectObjectIndex = firstPos;
				}
				return;
			}
		} else if (keyCode == 6) {
			selectObjectIndex++;
			if (selectObjectIndex > mySide.size() - 1) {
				selectObjectIndex = 0;
			}
			HumanSprite ds = (HumanSprite) mySide.elementAt(selectObjectIndex);
			boolean flag = false;
			int firstPos = -1;
			if (ds == null || ds.getHp() <= 0 && ds.getSpriteType() != 1) {
				for (int i = 0; i < mySide.size(); i++) {
					ds = (HumanSprite) mySide.elementAt(i);
					if (ds != null && (ds.getSpriteType() == 1 || ds.getHp() > 0)) {
						if (firstPos == -1) {
							firstPos = i;
						}
						if (i > selectObjectIndex) {
							selectObjectIndex = i;
							flag = true;
							break;
						}
					}
				}
				if (!flag) {
					selectObjectIndex = firstPos;
				}
				return;
			}
		}
	}

	@Override
	public void selectOwnCortegeObjectKeyPressed(int key, int keyCode) {
		if (keyCode == 8 || key == this.getLeftKey() || keyCode == 9 || keyCode == 11) {
			HumanSprite ds = (HumanSprite) mySide.elementAt(selectObjectIndex);
			if (ds != null) {
				setAttack(ds.getId(), ds.getSpriteType(), this.getAttactType(), attId, ds.getObjectIndex());
			}
			return;
		}
		if (key == this.getRightKey() || keyCode == 12) {
			setStatus(0);
			return;
		}
		if (keyCode == 1) {
			selectObjectIndex--;
			if (selectObjectIndex < 0) {
				selectObjectIndex = mySide.size() - 1;
			}

			HumanSprite ds = (HumanSprite) mySide.elementAt(selectObjectIndex);
			boolean flag = false;
			int firstPos = -1;
			if (ds == null || ds.getHp() <= 0 || ds.getSpriteType() == 1) {
				for (int i = mySide.size() - 1; i >= 0; i--) {
					ds = (HumanSprite) mySide.elementAt(i);
					if (ds != null && ds.getHp() > 0 && ds.getSpriteType() != 1) {
						if (firstPos == -1) {
							firstPos = i;
						}
						if (i < selectObjectIndex) {
							selectObjectIndex = i;
							flag = true;
							break;
						}
					}
				}
				if (!flag) {
					selectObjectIndex = firstPos;
				}
				return;
			}
		} else if (keyCode == 6) {
			selectObjectIndex++;
			if (selectObjectIndex > mySide.size() - 1) {
				selectObjectIndex = 0;
			}
			HumanSprite ds = (HumanSprite) mySide.elementAt(selectObjectIndex);
			boolean flag = false;
			int firstPos = -1;
			if (ds == null || ds.getHp() <= 0 || ds.getSpriteType() == 1) {
				for (int i = 0; i < mySide.size(); i++) {
					ds = (HumanSprite) mySide.elementAt(i);
					if (ds != null && ds.getHp() > 0 && ds.getSpriteType() != 1) {
						if (firstPos == -1) {
							firstPos = i;
						}
						if (i > selectObjectIndex) {
							selectObjectIndex = i;
							flag = true;
							break;
						}
					}
				}
				if (!flag) {
					selectObjectIndex = firstPos;
				}
				return;
			}
		}
	}

	@Override
	public void selectAttactTypeKeyPressed(int key, int keyCode) {
		// Letter or digit shortcuts choose menu entries 0 to 7 when the entry is not disabled
		// (value 1), then confirm by recursing with key code 8. Entries 0 to 2 are read without a
		// length guard. A disabled shortcut ends the chain with no effect.
		if (key == 'r' || key == '1') {
			if (allowSelect[0] != 1) {
				attTypeIndex = 0;
				selectAttactTypeKeyPressed(getLeftKey(), 8);
				return;
			}
		} else if (key == 't' || key == '2') {
			if (allowSelect[1] != 1) {
				attTypeIndex = 1;
				selectAttactTypeKeyPressed(getLeftKey(), 8);
				return;
			}
		} else if (key == 'y' || key == '3') {
			if (allowSelect[2] != 1) {
				attTypeIndex = 2;
				selectAttactTypeKeyPressed(getLeftKey(), 8);
				return;
			}
		} else if (key == 'f' || key == '4') {
			if (allowSelect.length >= 4 && allowSelect[3] != 1) {
				attTypeIndex = 3;
				selectAttactTypeKeyPressed(getLeftKey(), 8);
				return;
			}
		} else if (key == 'g' || key == '5') {
			if (allowSelect.length >= 5 && allowSelect[4] != 1) {
				attTypeIndex = 4;
				selectAttactTypeKeyPressed(getLeftKey(), 8);
				return;
			}
		} else if (key == 'h' || key == '6') {
			if (allowSelect.length >= 6 && allowSelect[5] != 1) {
				attTypeIndex = 5;
				selectAttactTypeKeyPressed(getLeftKey(), 8);
				return;
			}
		} else if (key == 'v' || key == '7') {
			if (allowSelect.length >= 7 && allowSelect[6] != 1) {
				attTypeIndex = 6;
				selectAttactTypeKeyPressed(getLeftKey(), 8);
				return;
			}
		} else if (key == 'b' || key == '8') {
			if (allowSelect.length >= 8 && allowSelect[7] != 1) {
				attTypeIndex = 7;
				selectAttactTypeKeyPressed(getLeftKey(), 8);
				return;
			}
		} else if (keyCode == 8 || key == this.getLeftKey() || keyCode == 9 || keyCode == 11) {
			// In the player menu, types 4, 5 and 6 act immediately on the enemy at
			// selectObjectIndex. Type 3 opens goods, type 2 opens skills built from me's skills
			// with the turn sprite's stats, and type 7 opens cortege calling. Any other type opens
			// enemy selection.
			if (status == PLAYER_SELECT_ATTACK_TYPE) {
				if (getAttactType() == 5 || getAttactType() == 4) {
					HumanSprite ds = (HumanSprite) enemySide.elementAt(selectObjectIndex);
					setAttack(ds.getId(), ds.getSpriteType(), this.getAttactType(), attId, ds.getObjectIndex());
				} else {
					if (getAttactType() == 3) {
						initPlayerGoodsList();
						setStatus(PLAYER_SELECT_GOODS);
					} else if (getAttactType() == 2) {
						initSkillList(me.getSkill(), turnSprite.getRoletype(), turnSprite.getMp(),
								turnSprite.getHp(), turnSprite.getHp_max());
						setStatus(PLAYER_SELECT_SKILL);
					} else if (getAttactType() == 7) {
						initCallChangeCortegeList(GameLogic.myCortegeSpriteTable);
						setStatus(PLAYER_CALL_CORTEGE_SELECT);
					} else if (getAttactType() == 6) {
						HumanSprite ds = (HumanSprite) enemySide.elementAt(selectObjectIndex);
						setAttack(ds.getId(), ds.getSpriteType(), this.getAttactType(), attId, ds.getObjectIndex());
					} else {
						initAttackEnemyList();
						setStatus(PLAYER_SELECT_ATTACK_ENEMY);
					}
				}
			} else if (status == CORTEGE_SELECT_ATTACK_TYPE) {
				// The cortege menu uses the same branches, but type 8 swaps the cortege and the
				// skill list uses the turn sprite's own skills.
				if (getAttactType() == 5 || getAttactType() == 4) {
					HumanSprite ds = (HumanSprite) enemySide.elementAt(selectObjectIndex);
					setAttack(ds.getId(), ds.getSpriteType(), this.getAttactType(), attId, ds.getObjectIndex());
				} else {
					if (getAttactType() == 3) {
						initPlayerGoodsList();
						setStatus(CORTEGE_SELECT_GOODS);
					} else if (getAttactType() == 8) {
						initCallChangeCortegeList(GameLogic.myCortegeSpriteTable);
						setStatus(CORTEGE_CHANGE_CORTEGE_SELECT);
					} else if (getAttactType() == 2) {
						initSkillList(turnSprite.getSkill(), turnSprite.getRoletype(), turnSprite.getMp(),
								turnSprite.getHp(), turnSprite.getHp_max());
						setStatus(CORTEGE_SELECT_SKILL);
					} else {
						setStatus(CORTEGE_SELECT_ATTACK_ENEMY);
						initAttackEnemyList();
					}
				}
			}
		} else if (key != this.getRightKey() && keyCode != 12) {
			if (keyCode == 1) {
				setAttTypeIndex(attTypeIndex - 1);
				if (allowSelect[attTypeIndex] == 1) {
					int firstpos = -1;
					for (int i = allowSelect.length - 1; i >= 0; i--) {
						if (firstpos == -1 && allowSelect[i] == 0) {
							firstpos = i;
						}
						if (i < attTypeIndex) {
							if (allowSelect[i] == 0) {
								setAttTypeIndex(i);
								break;
							}
						}
					}
					if (allowSelect[attTypeIndex] == 1) {
						setAttTypeIndex(firstpos);
					}
				}
			} else if (keyCode == 6) {
				setAttTypeIndex(attTypeIndex + 1);
				if (allowSelect[attTypeIndex] == 1) {
					int firstpos = -1;
					for (int i = 0; i < allowSelect.length; i++) {
						if (firstpos == -1 && allowSelect[i] == 0) {
							firstpos = i;
						}
						if (i > attTypeIndex) {
							if (allowSelect[i] == 0) {
								setAttTypeIndex(i);
								break;
							}
						}
					}
					if (allowSelect[attTypeIndex] == 1) {
						setAttTypeIndex(firstpos);
					}
				}
			}
		}
	}

}
