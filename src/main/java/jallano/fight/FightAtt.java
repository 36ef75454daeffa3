package jallano.fight;

import java.util.Enumeration;
import java.util.Hashtable;

import jallano.fight.bean.HtmdSkillBean;
import jallano.obj.Skill;
import jallano.sprite.HumanSprite;

/**
 * PVE 战斗中的一个单位(玩家、副将或 NPC), 包着它的 HumanSprite; 带有战斗规则:
 * 属性与各种率, 状态效果的回合计数, 本回合的指令. 由 FightLogic 建立, 交给 PlayerVsNpcBout.
 */
public class FightAtt {
	/** 己方 */
	public static final int WE = 0;
	/** 敌方 */
	public static final int ENEMY = 1;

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

	private float mzl, dsl, wlbjl, ljl, fjl, zml, fsbjl, fzl;
	private int lj_count_arming;
	private float mzl_site, dsl_site, wlbjl_site, ljl_site, fjl_site, zml_site, fsbjl_site, fzl_site;
	private float kwldj, kxhp, krl, kwk, kfjn, kfs, kyh, kd, kll;
	private float kwldj_skill, krl_skill, kwk_skill, kfjn_skill, kfs_skill, kyh_skill, kll_skill, kd_skill;
	private int df_skill;
	private boolean grjtskill;
	private int grjtskillBout;
	private float skillIncrSp;
	private int skillApMulLastBout;
	private boolean useSkill7;

	private int attType;
	private int attObjectType;
	private int attObject;
	private int attId;
	private boolean flee;

	private boolean lock;
	private int lockBout;
	private float hdwlsxjl;
	private boolean luan;
	private int luanBout;
	private float sxjl;
	private boolean smcgLock;
	private int smcgLockBout;
	private float smcgsxjl;
	private boolean adccskill;
	private int adccskillBout;
	private int wgjdHurtHp;
	private int wgjdBout;
	private boolean autoUnLock;
	private HtmdSkillBean htmdSkill;
	/** 技能 id → Counter */
	private Hashtable skillUseCount;

	/**
	 * @param objectType 0 NPC(EmenySprite), 1 玩家(RoleSprite), 2 副将(CortegeSprite)
	 */
	public FightAtt(HumanSprite sprite, int objectType) {
		this.sprite = sprite;
		this.objectType = objectType;
	}

	// ---- 身份

	public HumanSprite getSprite() {
		throw new UnsupportedOperationException("not written yet");
	}

	/** 0 NPC, 1 玩家, 2 副将 */
	public int getObjectType() {
		throw new UnsupportedOperationException("not written yet");
	}

	/** 玩家 id / 副将 id / NPC 模板 id */
	public int getObjectID() {
		throw new UnsupportedOperationException("not written yet");
	}

	/** 在战斗图上的下标, 与 HumanSprite.getObjectIndex() 一致 */
	public int getObjectIndex() {
		throw new UnsupportedOperationException("not written yet");
	}

	public void setObjectIndex(int objectIndex) {
		throw new UnsupportedOperationException("not written yet");
	}

	/** 副将 id(与 FightQueue.getKey() 对应) */
	public int getCortegeid() {
		throw new UnsupportedOperationException("not written yet");
	}

	public int getObjectSide() {
		throw new UnsupportedOperationException("not written yet");
	}

	public void setObjectSide(int objectSide) {
		throw new UnsupportedOperationException("not written yet");
	}

	public String getName() {
		throw new UnsupportedOperationException("not written yet");
	}

	public int getLvl() {
		throw new UnsupportedOperationException("not written yet");
	}

	public int getRoletype() {
		throw new UnsupportedOperationException("not written yet");
	}

	public int getBaseRoletype() {
		throw new UnsupportedOperationException("not written yet");
	}

	public int getExp() {
		throw new UnsupportedOperationException("not written yet");
	}

	public int getMqd() {
		throw new UnsupportedOperationException("not written yet");
	}

	public void setMqd(int mqd) {
		throw new UnsupportedOperationException("not written yet");
	}

	public int getNpcsort() {
		throw new UnsupportedOperationException("not written yet");
	}

	public void setNpcsort(int npcsort) {
		throw new UnsupportedOperationException("not written yet");
	}

	public void setPk_flag(int pk_flag) {
		throw new UnsupportedOperationException("not written yet");
	}

	public void setSpouse(int spouse) {
		throw new UnsupportedOperationException("not written yet");
	}

	public int getMasterId() {
		throw new UnsupportedOperationException("not written yet");
	}

	public void setMasterId(int masterId) {
		throw new UnsupportedOperationException("not written yet");
	}

	public String getMasterName() {
		throw new UnsupportedOperationException("not written yet");
	}

	public void setMasterName(String masterName) {
		throw new UnsupportedOperationException("not written yet");
	}

	public int getMasterRoleType() {
		throw new UnsupportedOperationException("not written yet");
	}

	public void setMasterRoleType(int masterRoleType) {
		throw new UnsupportedOperationException("not written yet");
	}

	public PlayerVsNpcBout getFightBout() {
		throw new UnsupportedOperationException("not written yet");
	}

	public void setFightBout(PlayerVsNpcBout fightBout) {
		throw new UnsupportedOperationException("not written yet");
	}

	/** 被替换副将的下标, 0 = 无 */
	public int getChangeCortegeIndex() {
		throw new UnsupportedOperationException("not written yet");
	}

	public void setChangeCortegeIndex(int changeCortegeIndex) {
		throw new UnsupportedOperationException("not written yet");
	}

	public void setAutoAttack(boolean autoAttack) {
		throw new UnsupportedOperationException("not written yet");
	}

	public void setNpcSkillList(Skill[] npcSkillList) {
		throw new UnsupportedOperationException("not written yet");
	}

	public void setCanCatch(boolean canCatch) {
		throw new UnsupportedOperationException("not written yet");
	}

	// ---- 属性

	public int getHp() {
		throw new UnsupportedOperationException("not written yet");
	}

	public int getMaxHp() {
		throw new UnsupportedOperationException("not written yet");
	}

	public int getMp() {
		throw new UnsupportedOperationException("not written yet");
	}

	public int getMaxMp() {
		throw new UnsupportedOperationException("not written yet");
	}

	/** 减 HP(不低于 0), 同时写回精灵 */
	public void descreateHp(int value) {
		throw new UnsupportedOperationException("not written yet");
	}

	/** 加 HP(不超过上限), 同时写回精灵 */
	public void increateHp(int value) {
		throw new UnsupportedOperationException("not written yet");
	}

	public void descreateMp(int value) {
		throw new UnsupportedOperationException("not written yet");
	}

	public void increateMp(int value) {
		throw new UnsupportedOperationException("not written yet");
	}

	public void setHpZero() {
		throw new UnsupportedOperationException("not written yet");
	}

	public int getAp() {
		throw new UnsupportedOperationException("not written yet");
	}

	/** 含技能15的防御加成 */
	public int getDf() {
		throw new UnsupportedOperationException("not written yet");
	}

	/** 含技能18的速度加成 */
	public int getSp() {
		throw new UnsupportedOperationException("not written yet");
	}

	public float getSkillApMul() {
		throw new UnsupportedOperationException("not written yet");
	}

	/** 命中率(含地图加成) */
	public float getMzl() {
		throw new UnsupportedOperationException("not written yet");
	}

	public void setMzl(float mzl) {
		throw new UnsupportedOperationException("not written yet");
	}

	/** 躲闪率(含地图加成) */
	public float getDsl() {
		throw new UnsupportedOperationException("not written yet");
	}

	public void setDsl(float dsl) {
		throw new UnsupportedOperationException("not written yet");
	}

	/** 物理暴击率(含地图加成) */
	public float getWlbjl() {
		throw new UnsupportedOperationException("not written yet");
	}

	public void setWlbjl(float wlbjl) {
		throw new UnsupportedOperationException("not written yet");
	}

	/** 连击率(含地图加成) */
	public float getLjl() {
		throw new UnsupportedOperationException("not written yet");
	}

	public void setLjl(float ljl) {
		throw new UnsupportedOperationException("not written yet");
	}

	/** 反击率(含地图加成) */
	public float getFjl() {
		throw new UnsupportedOperationException("not written yet");
	}

	public void setFjl(float fjl) {
		throw new UnsupportedOperationException("not written yet");
	}

	/** 致命率(含地图加成) */
	public float getZml() {
		throw new UnsupportedOperationException("not written yet");
	}

	public void setZml(float zml) {
		throw new UnsupportedOperationException("not written yet");
	}

	/** 法术暴击率(含地图加成) */
	public float getFsbjl() {
		throw new UnsupportedOperationException("not written yet");
	}

	public void setFsbjl(float fsbjl) {
		throw new UnsupportedOperationException("not written yet");
	}

	/** 反震率(含地图加成) */
	public float getFzl() {
		throw new UnsupportedOperationException("not written yet");
	}

	public void setFzl(float fzl) {
		throw new UnsupportedOperationException("not written yet");
	}

	public int getLj_count_arming() {
		throw new UnsupportedOperationException("not written yet");
	}

	public void setLj_count_arming(int lj_count_arming) {
		throw new UnsupportedOperationException("not written yet");
	}

	public void setMzl_site(float mzl_site) {
		throw new UnsupportedOperationException("not written yet");
	}

	public void setWlbjl_site(float wlbjl_site) {
		throw new UnsupportedOperationException("not written yet");
	}

	public void setLjl_site(float ljl_site) {
		throw new UnsupportedOperationException("not written yet");
	}

	public void setFjl_site(float fjl_site) {
		throw new UnsupportedOperationException("not written yet");
	}

	public void setZml_site(float zml_site) {
		throw new UnsupportedOperationException("not written yet");
	}

	public void setFsbjl_site(float fsbjl_site) {
		throw new UnsupportedOperationException("not written yet");
	}

	public void setFzl_site(float fzl_site) {
		throw new UnsupportedOperationException("not written yet");
	}

	public void setDsl_site(float dsl_site) {
		throw new UnsupportedOperationException("not written yet");
	}

	/** 抗物理(含技能15加成), >=1 免疫 */
	public float getKwldj() {
		throw new UnsupportedOperationException("not written yet");
	}

	public void setKwldj(float kwldj) {
		throw new UnsupportedOperationException("not written yet");
	}

	public void setKxhp(float kxhp) {
		throw new UnsupportedOperationException("not written yet");
	}

	/** 抗乱 */
	public float getKrl() {
		throw new UnsupportedOperationException("not written yet");
	}

	public void setKrl(float krl) {
		throw new UnsupportedOperationException("not written yet");
	}

	/** 抗威(锁定) */
	public float getKwk() {
		throw new UnsupportedOperationException("not written yet");
	}

	public void setKwk(float kwk) {
		throw new UnsupportedOperationException("not written yet");
	}

	/** 抗四面楚歌 */
	public float getKfjn() {
		throw new UnsupportedOperationException("not written yet");
	}

	public void setKfjn(float kfjn) {
		throw new UnsupportedOperationException("not written yet");
	}

	/** 抗法术 */
	public float getKfs() {
		throw new UnsupportedOperationException("not written yet");
	}

	public void setKfs(float kfs) {
		throw new UnsupportedOperationException("not written yet");
	}

	public float getKyh() {
		throw new UnsupportedOperationException("not written yet");
	}

	public void setKyh(float kyh) {
		throw new UnsupportedOperationException("not written yet");
	}

	/** 抗毒 */
	public float getKd() {
		throw new UnsupportedOperationException("not written yet");
	}

	public void setKd(float kd) {
		throw new UnsupportedOperationException("not written yet");
	}

	/** 抗引爆 */
	public float getKll() {
		throw new UnsupportedOperationException("not written yet");
	}

	public void setKll(float kll) {
		throw new UnsupportedOperationException("not written yet");
	}

	public void setKwldj_skill(float kwldj_skill) {
		throw new UnsupportedOperationException("not written yet");
	}

	public void setKrl_skill(float krl_skill) {
		throw new UnsupportedOperationException("not written yet");
	}

	public void setKwk_skill(float kwk_skill) {
		throw new UnsupportedOperationException("not written yet");
	}

	public void setKfjn_skill(float kfjn_skill) {
		throw new UnsupportedOperationException("not written yet");
	}

	public void setKfs_skill(float kfs_skill) {
		throw new UnsupportedOperationException("not written yet");
	}

	public void setKyh_skill(float kyh_skill) {
		throw new UnsupportedOperationException("not written yet");
	}

	public void setKll_skill(float kll_skill) {
		throw new UnsupportedOperationException("not written yet");
	}

	public void setKd_skill(float kd_skill) {
		throw new UnsupportedOperationException("not written yet");
	}

	public void setDf_skill(int df_skill) {
		throw new UnsupportedOperationException("not written yet");
	}

	public void setGrjtskill(boolean grjtskill) {
		throw new UnsupportedOperationException("not written yet");
	}

	public void setGrjtskillBout(int grjtskillBout) {
		throw new UnsupportedOperationException("not written yet");
	}

	public void setSkillIncrSp(float skillIncrSp) {
		throw new UnsupportedOperationException("not written yet");
	}

	public void setSkillApMulLastBout(int bouts) {
		throw new UnsupportedOperationException("not written yet");
	}

	public void setUseSkill7(boolean useSkill7) {
		throw new UnsupportedOperationException("not written yet");
	}

	// ---- 指令

	/** 1 攻击, 2 技能, 3 物品, 4 逃跑, 5 休息, 6 劝降, 7 招将, 8 换将 */
	public int getAttType() {
		throw new UnsupportedOperationException("not written yet");
	}

	public void setAttType(int attType) {
		throw new UnsupportedOperationException("not written yet");
	}

	/** 0 NPC, 1 玩家, 2 副将 */
	public int getAttObjectType() {
		throw new UnsupportedOperationException("not written yet");
	}

	public void setAttObjectType(int attObjectType) {
		throw new UnsupportedOperationException("not written yet");
	}

	/** NPC 时为 getNpcs() 中的下标, 否则为 id */
	public int getAttObject() {
		throw new UnsupportedOperationException("not written yet");
	}

	public void setAttObject(int attObject) {
		throw new UnsupportedOperationException("not written yet");
	}

	/** 技能/物品/副将 id */
	public int getAttId() {
		throw new UnsupportedOperationException("not written yet");
	}

	public boolean isAlive() {
		throw new UnsupportedOperationException("not written yet");
	}

	/** NPC 还在战斗中(未被劝降/未逃) */
	public boolean isFight() {
		throw new UnsupportedOperationException("not written yet");
	}

	public boolean isFlee() {
		throw new UnsupportedOperationException("not written yet");
	}

	public void setFlee(boolean flee) {
		throw new UnsupportedOperationException("not written yet");
	}

	// ---- 状态

	public boolean isLock() {
		throw new UnsupportedOperationException("not written yet");
	}

	public void setLock(boolean lock) {
		throw new UnsupportedOperationException("not written yet");
	}

	public void setLockBout(int lockBout) {
		throw new UnsupportedOperationException("not written yet");
	}

	public void setHdwlsxjl(float hdwlsxjl) {
		throw new UnsupportedOperationException("not written yet");
	}

	public void lockInit() {
		throw new UnsupportedOperationException("not written yet");
	}

	public boolean isLuan() {
		throw new UnsupportedOperationException("not written yet");
	}

	public void setLuan(boolean luan) {
		throw new UnsupportedOperationException("not written yet");
	}

	public void setLuanBout(int luanBout) {
		throw new UnsupportedOperationException("not written yet");
	}

	public void setSxjl(float sxjl) {
		throw new UnsupportedOperationException("not written yet");
	}

	public void luanInit() {
		throw new UnsupportedOperationException("not written yet");
	}

	/** 四面楚歌: 不能行动 */
	public boolean isSmcgLock() {
		throw new UnsupportedOperationException("not written yet");
	}

	public void setSmcgLock(boolean smcgLock) {
		throw new UnsupportedOperationException("not written yet");
	}

	public void setSmcgLockBout(int smcgLockBout) {
		throw new UnsupportedOperationException("not written yet");
	}

	public void setSmcgsxjl(float smcgsxjl) {
		throw new UnsupportedOperationException("not written yet");
	}

	public void smcgInit() {
		throw new UnsupportedOperationException("not written yet");
	}

	public void setAdccskill(boolean adccskill) {
		throw new UnsupportedOperationException("not written yet");
	}

	public void setAdccskillBout(int adccskillBout) {
		throw new UnsupportedOperationException("not written yet");
	}

	/** 中毒: 每回合伤害 hurtHp, 持续 bouts 回合 */
	public void setWgjd(int hurtHp, int bouts) {
		throw new UnsupportedOperationException("not written yet");
	}

	/** 中毒时的每回合伤害, 未中毒为 0 */
	public int getWgjdHurtHp() {
		throw new UnsupportedOperationException("not written yet");
	}

	public void setAutoUnLock(boolean autoUnLock) {
		throw new UnsupportedOperationException("not written yet");
	}

	/** 毁天灭地: 记下延时引爆 */
	public void setHtmdSkillAttacker(int mainHurt, int otherHurt, int mainObjectIndex) {
		throw new UnsupportedOperationException("not written yet");
	}

	/** 到期的引爆, 未到期为 null */
	public HtmdSkillBean getHtmdSkillStart() {
		throw new UnsupportedOperationException("not written yet");
	}

	public void increateSkillUseCount(Skill skill) {
		throw new UnsupportedOperationException("not written yet");
	}

	public int getSkillUseCount(int skillId) {
		throw new UnsupportedOperationException("not written yet");
	}

	/** 技能使用次数(Counter) */
	public Enumeration getSkillList() {
		throw new UnsupportedOperationException("not written yet");
	}
}
