/*
 * Wraps one fighter's HumanSprite for a PVE fight and adds the fight rules: the rates, the
 * resistances, the timed status effects and this bout's order. HP and MP are never cached here;
 * every read and write goes straight to the sprite, so the stage and the post-fight sync see the
 * same values. Each bout, setOrder records the fighter's action, the bout is resolved through the
 * getters, descreateHp and increateHp, and then clearOrder and boutEnd run. boutEnd counts every
 * timed effect down and clears the ones that run out. It also advances the delayed blast that
 * getHtmdSkillStart hands over once. skillStatus encodes the effects still active after the bout.
 */
package jallano.fight;

import java.util.Enumeration;
import java.util.Hashtable;

import jallano.fight.bean.Counter;
import jallano.fight.bean.HtmdSkillBean;
import jallano.obj.Skill;
import jallano.sprite.HumanSprite;

import util.Tools;

/**
 * PVE 战斗中的一个单位(玩家、副将或 NPC), 包着它的 HumanSprite; 带有战斗规则:
 * 属性与各种率, 状态效果的回合计数, 本回合的指令. 由 FightLogic 建立, 交给 PlayerVsNpcBout.
 * 气血、精力直接读写精灵(舞台在回合后读精灵的 hp 判断胜负, 战后同步也读精灵).
 */
public class FightAtt {
	/** 己方 */
	public static final int WE = 0;
	/** 敌方 */
	public static final int ENEMY = 1;

	/** 毁天灭地在施放后第几回合引爆(技能日志写的是 3 回合后) */
	private static final int HTMD_BOUTS = 3;

	/**
	 * The single source of hp, mp, ap, df and sp; the getters below scale or add to its values but
	 * never store them.
	 */
	private HumanSprite sprite;
	/** 0 NPC, 1 玩家, 2 副将 */
	private int objectType;
	/** WE / ENEMY; 副将不设置, 取默认值 WE */
	private int objectSide;
	private PlayerVsNpcBout fightBout;
	private int mqd;
	private int npcsort;
	private int pk_flag;
	private int spouse;
	private int masterId;
	private String masterName;
	private int masterRoleType;
	private int changeCortegeIndex;
	private boolean autoAttack;
	private Skill[] npcSkillList;
	private boolean canCatch;

	/**
	 * Base rates; each has a matching _site map bonus, and the public getter returns base plus
	 * bonus.
	 */
	private float mzl, dsl, wlbjl, ljl, fjl, zml, fsbjl, fzl;
	private int lj_count_arming;
	/**
	 * Map bonuses, kept apart from the base rates so that changing a site value never touches the
	 * unit's own rate.
	 */
	private float mzl_site, dsl_site, wlbjl_site, ljl_site, fjl_site, zml_site, fsbjl_site, fzl_site;
	private float kwldj, kxhp, krl, kwk, kfjn, kfs, kyh, kd, kll;
	// 固若金汤(技能15)在持续期间加上的抗性与防御
	private float kwldj_skill, krl_skill, kwk_skill, kfjn_skill, kfs_skill, kyh_skill, kll_skill, kd_skill;
	/**
	 * Added to getDf only while grjtskill is set, and zeroed when that effect runs out in boutEnd.
	 */
	private int df_skill;
	private boolean grjtskill;
	private int grjtskillBout;
	// 凌波微步(技能18): 速度倍数与持续回合
	private float skillIncrSp;
	/**
	 * Bouts left on the speed factor; boutEnd counts it down while useSkill7 is set.
	 */
	private int skillApMulLastBout;
	/**
	 * Gates skillIncrSp in getSp; while it is false the sprite's speed is returned unchanged.
	 */
	private boolean useSkill7;

	/** 0 = 本回合还没有指令 */
	private int attType;
	private int attObjectType;
	private int attObject;
	private int attId;
	private boolean flee;

	// 画地为牢(锁定), 趁火打劫(乱), 四面楚歌: 是否中招, 剩余回合, 期间属性(攻、防)的增减比例
	private boolean lock;
	private int lockBout;
	/**
	 * Offsets added to 1 in statusMul while lock is set; luan pairs with sxjl and smcgLock with
	 * smcgsxjl in the same way.
	 */
	private float hdwlsxjl;
	private boolean luan;
	private int luanBout;
	private float sxjl;
	private boolean smcgLock;
	private int smcgLockBout;
	private float smcgsxjl;
	private boolean adccskill;
	private int adccskillBout;
	/**
	 * A value above 0 marks the unit as poisoned; wgjdBout holds the bouts left.
	 */
	private int wgjdHurtHp;
	private int wgjdBout;
	/** 下一次掉血不解除锁定(中毒发作前置位) */
	private boolean autoUnLock;
	/**
	 * The pending delayed blast; htmdBout counts the bouts until getHtmdSkillStart will release
	 * it.
	 */
	private HtmdSkillBean htmdSkill;
	private int htmdBout;
	/** 技能 id → Counter */
	private Hashtable skillUseCount = new Hashtable(2);

	/**
	 * @param objectType 0 NPC(EmenySprite), 1 玩家(RoleSprite), 2 副将(CortegeSprite)
	 */
	public FightAtt(HumanSprite sprite, int objectType) {
		this.sprite = sprite;
		this.objectType = objectType;
		// 画面上的气血、精力(动画播放时增减)从单位当前的值开始; NPC 精灵只设了 hp/mp
		sprite.setTempHp(sprite.getHp());
		sprite.setTempMp(sprite.getMp());
	}

	// ---- 身份

	public HumanSprite getSprite() {
		return sprite;
	}

	/** 0 NPC, 1 玩家, 2 副将 */
	public int getObjectType() {
		return objectType;
	}

	/** 玩家 id / 副将 id / NPC 模板 id */
	public int getObjectID() {
		return sprite.getId();
	}

	/** 在战斗图上的下标, 与 HumanSprite.getObjectIndex() 一致 */
	public int getObjectIndex() {
		return sprite.getObjectIndex();
	}

	public void setObjectIndex(int objectIndex) {
		sprite.setObjectIndex(objectIndex);
	}

	/** 副将 id(与 FightQueue.getKey() 对应); 不是副将为 -1 */
	public int getCortegeid() {
		// Example: a retainer sprite with id 57 gives 57, while a player or an NPC gives -1
		// whatever its sprite id is.
		return objectType == 2 ? sprite.getId() : -1;
	}

	public int getObjectSide() {
		return objectSide;
	}

	public void setObjectSide(int objectSide) {
		this.objectSide = objectSide;
	}

	public String getName() {
		return sprite.getName();
	}

	public int getLvl() {
		return sprite.getLvl();
	}

	public int getRoletype() {
		return sprite.getRoletype();
	}

	public int getBaseRoletype() {
		return sprite.getBaseRoletype();
	}

	public int getExp() {
		return sprite.getExp();
	}

	public int getMqd() {
		return mqd;
	}

	public void setMqd(int mqd) {
		this.mqd = mqd;
	}

	public int getNpcsort() {
		return npcsort;
	}

	public void setNpcsort(int npcsort) {
		this.npcsort = npcsort;
	}

	public void setPk_flag(int pk_flag) {
		this.pk_flag = pk_flag;
	}

	public void setSpouse(int spouse) {
		this.spouse = spouse;
	}

	public int getMasterId() {
		return masterId;
	}

	public void setMasterId(int masterId) {
		this.masterId = masterId;
	}

	public String getMasterName() {
		return masterName;
	}

	public void setMasterName(String masterName) {
		this.masterName = masterName;
	}

	public int getMasterRoleType() {
		return masterRoleType;
	}

	public void setMasterRoleType(int masterRoleType) {
		this.masterRoleType = masterRoleType;
	}

	public PlayerVsNpcBout getFightBout() {
		return fightBout;
	}

	public void setFightBout(PlayerVsNpcBout fightBout) {
		this.fightBout = fightBout;
	}

	/** 被替换副将的下标, 0 = 无 */
	public int getChangeCortegeIndex() {
		return changeCortegeIndex;
	}

	public void setChangeCortegeIndex(int changeCortegeIndex) {
		this.changeCortegeIndex = changeCortegeIndex;
	}

	/** 由 AI 出手; 精灵上也记下, 舞台的 autoFight 按精灵判断 */
	public void setAutoAttack(boolean autoAttack) {
		this.autoAttack = autoAttack;
		sprite.setAutoAttack(autoAttack);
	}

	boolean isAutoAttack() {
		return autoAttack;
	}

	public void setNpcSkillList(Skill[] npcSkillList) {
		this.npcSkillList = npcSkillList;
	}

	Skill[] getNpcSkillList() {
		return npcSkillList;
	}

	public void setCanCatch(boolean canCatch) {
		this.canCatch = canCatch;
	}

	boolean isCanCatch() {
		return canCatch;
	}

	// ---- 属性

	public int getHp() {
		return sprite.getHp();
	}

	public int getMaxHp() {
		return sprite.getHp_max();
	}

	public int getMp() {
		return sprite.getMp();
	}

	public int getMaxMp() {
		return sprite.getMp_max();
	}

	/**
	 * 减 HP(不低于 0), 同时写回精灵. 受到伤害会打破画地为牢(动画里命中同样去掉"威"标记),
	 * 中毒发作前置了 autoUnLock 的那一次除外.
	 */
	public void descreateHp(int value) {
		// Clamped at 0. Example: hp 30 and value 50 leave the sprite at 0.
		int hp = getHp() - value;
		if (hp < 0)
			hp = 0;
		sprite.setHp(hp);
		// Only real damage breaks the lock; a value of 0 or less leaves it in place.
		if (value > 0 && lock && !autoUnLock)
			lockInit();
		// Reset after every call, so the flag spares at most one call, even a call with no damage.
		autoUnLock = false;
	}

	/** 加 HP(不超过上限), 同时写回精灵 */
	public void increateHp(int value) {
		int hp = getHp() + value;
		// Example: hp 90 of 100 plus 25 stores 100.
		if (hp > getMaxHp())
			hp = getMaxHp();
		sprite.setHp(hp);
	}

	public void descreateMp(int value) {
		int mp = getMp() - value;
		if (mp < 0)
			mp = 0;
		sprite.setMp(mp);
	}

	public void increateMp(int value) {
		int mp = getMp() + value;
		if (mp > getMaxMp())
			mp = getMaxMp();
		sprite.setMp(mp);
	}

	public void setHpZero() {
		sprite.setHp(0);
	}

	/** 锁定、乱、四面楚歌期间攻防按各自的比例增减, 如 -0.2 为八成 */
	private float statusMul() {
		// The effects add up when several are set at once; setLock does not clear the other two.
		// Example: lock with hdwlsxjl -0.2 alone gives 0.8.
		float mul = 1;
		if (lock)
			mul += hdwlsxjl;
		if (luan)
			mul += sxjl;
		if (smcgLock)
			mul += smcgsxjl;
		return mul;
	}

	public int getAp() {
		float mul = statusMul();
		// With no active effect the sprite's value is returned as is, without going through a
		// float.
		if (mul == 1)
			return sprite.getAp();
		// Example: ap 150 with a factor of 0.8 sends 120.0 to Tools.floatToint.
		return Tools.floatToint(sprite.getAp() * mul);
	}

	/** 含技能15的防御加成 */
	public int getDf() {
		float mul = statusMul();
		// df_skill is added after the scaling, so effects do not shrink it. Example: df 100,
		// factor 0.8 and df_skill 20 give 80 + 20 = 100.
		int df = mul == 1 ? sprite.getDf() : Tools.floatToint(sprite.getDf() * mul);
		if (grjtskill)
			df += df_skill;
		return df;
	}

	/** 含技能18的速度加成 */
	public int getSp() {
		if (useSkill7)
			return Tools.floatToint(sprite.getSp() * skillIncrSp);
		return sprite.getSp();
	}

	/** 攻击倍数(FightMath.getAttValue 按 1+倍数 计); PVE 里没有技能设置它, 恒为 0 */
	public float getSkillApMul() {
		return 0;
	}

	/** 命中率(含地图加成) */
	public float getMzl() {
		// Example: mzl 0.85 plus mzl_site 0.05 gives 0.9.
		return mzl + mzl_site;
	}

	public void setMzl(float mzl) {
		this.mzl = mzl;
	}

	/** 躲闪率(含地图加成) */
	public float getDsl() {
		return dsl + dsl_site;
	}

	public void setDsl(float dsl) {
		this.dsl = dsl;
	}

	/** 物理暴击率(含地图加成) */
	public float getWlbjl() {
		return wlbjl + wlbjl_site;
	}

	public void setWlbjl(float wlbjl) {
		this.wlbjl = wlbjl;
	}

	/** 连击率(含地图加成) */
	public float getLjl() {
		return ljl + ljl_site;
	}

	public void setLjl(float ljl) {
		this.ljl = ljl;
	}

	/** 反击率(含地图加成) */
	public float getFjl() {
		return fjl + fjl_site;
	}

	public void setFjl(float fjl) {
		this.fjl = fjl;
	}

	/** 致命率(含地图加成) */
	public float getZml() {
		return zml + zml_site;
	}

	public void setZml(float zml) {
		this.zml = zml;
	}

	/** 法术暴击率(含地图加成) */
	public float getFsbjl() {
		return fsbjl + fsbjl_site;
	}

	public void setFsbjl(float fsbjl) {
		this.fsbjl = fsbjl;
	}

	/** 反震率(含地图加成) */
	public float getFzl() {
		return fzl + fzl_site;
	}

	public void setFzl(float fzl) {
		this.fzl = fzl;
	}

	public int getLj_count_arming() {
		return lj_count_arming;
	}

	public void setLj_count_arming(int lj_count_arming) {
		this.lj_count_arming = lj_count_arming;
	}

	public void setMzl_site(float mzl_site) {
		this.mzl_site = mzl_site;
	}

	public void setWlbjl_site(float wlbjl_site) {
		this.wlbjl_site = wlbjl_site;
	}

	public void setLjl_site(float ljl_site) {
		this.ljl_site = ljl_site;
	}

	public void setFjl_site(float fjl_site) {
		this.fjl_site = fjl_site;
	}

	public void setZml_site(float zml_site) {
		this.zml_site = zml_site;
	}

	public void setFsbjl_site(float fsbjl_site) {
		this.fsbjl_site = fsbjl_site;
	}

	public void setFzl_site(float fzl_site) {
		this.fzl_site = fzl_site;
	}

	public void setDsl_site(float dsl_site) {
		this.dsl_site = dsl_site;
	}

	/** 抗物理(含技能15加成), >=1 免疫 */
	public float getKwldj() {
		// The resistance getters from here on add their _skill bonus only while grjtskill is set.
		// The bonus values can be set ahead of time and take effect once the flag is raised.
		return grjtskill ? kwldj + kwldj_skill : kwldj;
	}

	public void setKwldj(float kwldj) {
		this.kwldj = kwldj;
	}

	public void setKxhp(float kxhp) {
		this.kxhp = kxhp;
	}

	/** 抗乱 */
	public float getKrl() {
		return grjtskill ? krl + krl_skill : krl;
	}

	public void setKrl(float krl) {
		this.krl = krl;
	}

	/** 抗威(锁定) */
	public float getKwk() {
		return grjtskill ? kwk + kwk_skill : kwk;
	}

	public void setKwk(float kwk) {
		this.kwk = kwk;
	}

	/** 抗四面楚歌 */
	public float getKfjn() {
		return grjtskill ? kfjn + kfjn_skill : kfjn;
	}

	public void setKfjn(float kfjn) {
		this.kfjn = kfjn;
	}

	/** 抗法术 */
	public float getKfs() {
		return grjtskill ? kfs + kfs_skill : kfs;
	}

	public void setKfs(float kfs) {
		this.kfs = kfs;
	}

	public float getKyh() {
		return grjtskill ? kyh + kyh_skill : kyh;
	}

	public void setKyh(float kyh) {
		this.kyh = kyh;
	}

	/** 抗毒 */
	public float getKd() {
		return grjtskill ? kd + kd_skill : kd;
	}

	public void setKd(float kd) {
		this.kd = kd;
	}

	/** 抗引爆 */
	public float getKll() {
		return grjtskill ? kll + kll_skill : kll;
	}

	public void setKll(float kll) {
		this.kll = kll;
	}

	public void setKwldj_skill(float kwldj_skill) {
		this.kwldj_skill = kwldj_skill;
	}

	public void setKrl_skill(float krl_skill) {
		this.krl_skill = krl_skill;
	}

	public void setKwk_skill(float kwk_skill) {
		this.kwk_skill = kwk_skill;
	}

	public void setKfjn_skill(float kfjn_skill) {
		this.kfjn_skill = kfjn_skill;
	}

	public void setKfs_skill(float kfs_skill) {
		this.kfs_skill = kfs_skill;
	}

	public void setKyh_skill(float kyh_skill) {
		this.kyh_skill = kyh_skill;
	}

	public void setKll_skill(float kll_skill) {
		this.kll_skill = kll_skill;
	}

	public void setKd_skill(float kd_skill) {
		this.kd_skill = kd_skill;
	}

	public void setDf_skill(int df_skill) {
		this.df_skill = df_skill;
	}

	public void setGrjtskill(boolean grjtskill) {
		this.grjtskill = grjtskill;
	}

	public void setGrjtskillBout(int grjtskillBout) {
		this.grjtskillBout = grjtskillBout;
	}

	/** 速度倍数, 如 1.08 */
	public void setSkillIncrSp(float skillIncrSp) {
		this.skillIncrSp = skillIncrSp;
	}

	/** 速度加成持续的回合数 */
	public void setSkillApMulLastBout(int bouts) {
		this.skillApMulLastBout = bouts;
	}

	/** 速度加成生效 */
	public void setUseSkill7(boolean useSkill7) {
		this.useSkill7 = useSkill7;
	}

	// ---- 指令

	/** 1 攻击, 2 技能, 3 物品, 4 逃跑, 5 休息, 6 劝降, 7 招将, 8 换将; 0 = 本回合还没有指令 */
	public int getAttType() {
		return attType;
	}

	public void setAttType(int attType) {
		this.attType = attType;
	}

	/** 0 NPC, 1 玩家, 2 副将 */
	public int getAttObjectType() {
		return attObjectType;
	}

	public void setAttObjectType(int attObjectType) {
		this.attObjectType = attObjectType;
	}

	/** NPC 时为 getNpcs() 中的下标, 否则为 id */
	public int getAttObject() {
		return attObject;
	}

	public void setAttObject(int attObject) {
		this.attObject = attObject;
	}

	/** 技能/物品/副将 id */
	public int getAttId() {
		return attId;
	}

	/** 下达本回合的指令 */
	void setOrder(int target, int targetType, int attType, int attId) {
		// How target is read depends on targetType: an index into the NPC list for an NPC, an id
		// otherwise.
		this.attObject = target;
		this.attObjectType = targetType;
		this.attType = attType;
		this.attId = attId;
	}

	/** 回合算完, 清掉指令 */
	void clearOrder() {
		// Resets attType to 0, which marks the unit as having no order for the next bout.
		setOrder(0, 0, 0, 0);
	}

	public boolean isAlive() {
		// Reads the sprite, so damage written by any path, setHpZero included, is seen at once.
		return getHp() > 0;
	}

	/** NPC 还在战斗中(未被劝降/未逃) */
	public boolean isFight() {
		return !flee;
	}

	public boolean isFlee() {
		return flee;
	}

	public void setFlee(boolean flee) {
		this.flee = flee;
	}

	// ---- 状态

	public boolean isLock() {
		return lock;
	}

	public void setLock(boolean lock) {
		this.lock = lock;
	}

	public void setLockBout(int lockBout) {
		this.lockBout = lockBout;
	}

	public void setHdwlsxjl(float hdwlsxjl) {
		this.hdwlsxjl = hdwlsxjl;
	}

	public void lockInit() {
		// Clears the flag, the counter and the offset together, so statusMul stops applying the
		// lock at once.
		lock = false;
		lockBout = 0;
		hdwlsxjl = 0;
	}

	public boolean isLuan() {
		return luan;
	}

	/** 中乱即解除锁定与四面楚歌(三者不并存, 动画里同样去掉"威""封") */
	public void setLuan(boolean luan) {
		this.luan = luan;
		// Passing false clears only the flag and leaves luanBout and sxjl as they were; luanInit
		// resets all three.
		if (luan) {
			lockInit();
			smcgInit();
		}
	}

	public void setLuanBout(int luanBout) {
		this.luanBout = luanBout;
	}

	public void setSxjl(float sxjl) {
		this.sxjl = sxjl;
	}

	public void luanInit() {
		luan = false;
		luanBout = 0;
		sxjl = 0;
	}

	/** 四面楚歌: 不能行动 */
	public boolean isSmcgLock() {
		return smcgLock;
	}

	/** 中四面楚歌即解除锁定与乱 */
	public void setSmcgLock(boolean smcgLock) {
		this.smcgLock = smcgLock;
		// As with setLuan, the new effect pushes out the other two, so at most one of luan and
		// smcgLock comes out of these setters.
		if (smcgLock) {
			lockInit();
			luanInit();
		}
	}

	public void setSmcgLockBout(int smcgLockBout) {
		this.smcgLockBout = smcgLockBout;
	}

	public void setSmcgsxjl(float smcgsxjl) {
		this.smcgsxjl = smcgsxjl;
	}

	public void smcgInit() {
		smcgLock = false;
		smcgLockBout = 0;
		smcgsxjl = 0;
	}

	public void setAdccskill(boolean adccskill) {
		this.adccskill = adccskill;
	}

	public void setAdccskillBout(int adccskillBout) {
		this.adccskillBout = adccskillBout;
	}

	/** 中毒: 每回合伤害 hurtHp, 持续 bouts 回合(含中毒的这一回合) */
	public void setWgjd(int hurtHp, int bouts) {
		this.wgjdHurtHp = hurtHp;
		this.wgjdBout = bouts;
	}

	/** 中毒时的每回合伤害, 未中毒为 0 */
	public int getWgjdHurtHp() {
		return wgjdHurtHp;
	}

	/** 置位后下一次掉血(中毒发作)不解除锁定 */
	public void setAutoUnLock(boolean autoUnLock) {
		this.autoUnLock = autoUnLock;
	}

	/** 毁天灭地: 记下延时引爆 */
	public void setHtmdSkillAttacker(int mainHurt, int otherHurt, int mainObjectIndex) {
		// Replaces any blast already pending and restarts the countdown at HTMD_BOUTS.
		htmdSkill = new HtmdSkillBean(mainHurt, otherHurt, mainObjectIndex);
		htmdBout = HTMD_BOUTS;
	}

	/** 到期的引爆(取走), 未到期为 null */
	public HtmdSkillBean getHtmdSkillStart() {
		// Hands the blast over once and drops it, so later calls return null until a new one is
		// set. Example: after setHtmdSkillAttacker, three boutEnd calls bring htmdBout from 3 to
		// 0, and the next call returns the bean.
		if (htmdSkill != null && htmdBout <= 0) {
			HtmdSkillBean b = htmdSkill;
			htmdSkill = null;
			return b;
		}
		return null;
	}

	public void increateSkillUseCount(Skill skill) {
		// One Counter per skill id: the first use creates it with a count of 1, and later uses
		// increment it in place.
		Integer key = Tools.toInteger(skill.getId());
		Counter c = (Counter) skillUseCount.get(key);
		if (c == null)
			skillUseCount.put(key, new Counter(skill.getId(), 1));
		else
			c.setCount(c.getCount() + 1);
	}

	public int getSkillUseCount(int skillId) {
		Counter c = (Counter) skillUseCount.get(Tools.toInteger(skillId));
		return c == null ? 0 : c.getCount();
	}

	/** 技能使用次数(Counter) */
	public Enumeration getSkillList() {
		// Enumerates the Counter values, in the Hashtable's order rather than the order of first
		// use.
		return skillUseCount.elements();
	}

	/**
	 * 回合结束: 各状态剩余回合减一, 到 0 解除(状态从中招的那一回合算起);
	 * 毁天灭地的引爆倒数也在这里走.
	 */
	void boutEnd() {
		// The effects below are all counted the same way. Example: a lockBout of 2 set during a
		// bout drops to 1 at that bout's end and to 0 at the next, where lockInit clears it; a
		// count of 0 or 1 clears at the first boutEnd.
		if (lock && --lockBout <= 0)
			lockInit();
		if (luan && --luanBout <= 0)
			luanInit();
		if (smcgLock && --smcgLockBout <= 0)
			smcgInit();
		if (adccskill && --adccskillBout <= 0) {
			adccskill = false;
			adccskillBout = 0;
		}
		if (grjtskill && --grjtskillBout <= 0) {
			grjtskill = false;
			grjtskillBout = 0;
			// All the skill bonuses are zeroed, so the resistance and defence getters fall back to
			// base values even if grjtskill is set again without new bonuses.
			kwldj_skill = krl_skill = kwk_skill = kfjn_skill = kfs_skill = kyh_skill = kll_skill = kd_skill = 0;
			df_skill = 0;
		}
		if (useSkill7 && --skillApMulLastBout <= 0) {
			useSkill7 = false;
			skillApMulLastBout = 0;
			skillIncrSp = 0;
		}
		// Example: setWgjd(15, 3) gives three boutEnd calls with wgjdHurtHp at 15, and the third
		// one sets it to 0.
		if (wgjdHurtHp > 0 && --wgjdBout <= 0) {
			wgjdHurtHp = 0;
			wgjdBout = 0;
		}
		// Stops at 0 and stays there; the bean is kept until getHtmdSkillStart takes it.
		if (htmdSkill != null && htmdBout > 0)
			htmdBout--;
	}

	/**
	 * 回合后仍有效的状态, 一条 newSkillStatus 记录:
	 * objectIndex`B2@封`B2@乱`B2@威`B2@固`B2@毒`B2@速`B2@暗`B2@`B1! (1 = 仍有效; 每项后都带分隔符, StringUtils.split 才取得到最后一项)
	 */
	String skillStatus() {
		// Example: a unit at index 4 that is only under luan gives
		// "4`B2@0`B2@1`B2@0`B2@0`B2@0`B2@0`B2@0`B2@`B1!".
		StringBuffer sb = new StringBuffer();
		sb.append(getObjectIndex()).append("`B2@");
		sb.append(smcgLock ? 1 : 0).append("`B2@");
		sb.append(luan ? 1 : 0).append("`B2@");
		sb.append(lock ? 1 : 0).append("`B2@");
		sb.append(grjtskill ? 1 : 0).append("`B2@");
		sb.append(wgjdHurtHp > 0 ? 1 : 0).append("`B2@");
		sb.append(useSkill7 ? 1 : 0).append("`B2@");
		sb.append(adccskill ? 1 : 0).append("`B2@");
		sb.append("`B1!");
		return sb.toString();
	}
}
