/*
 * Holds one enemy template as plain fields, filled through setters and read back through getters.
 * No method computes, checks or links values: every setter stores its argument as given, and every
 * getter returns it unchanged. A new instance holds zeros, false and nulls until its setters run,
 * and the sex value can be written but has no getter.
 */
package jallano.sprite;

import jallano.obj.Skill;

/**
 * 敌人(NPC)模板, 服务器消息 163(任务 NPC 战斗)和 166(组队怪物表)下发;
 * PlayerVsNpcStage 按它逐项填出战斗用的 EmenySprite.
 */
public class Emeny {
	/**
	 * Zero until setId runs; nothing here checks that it is unique.
	 */
	private int id;
	private String name;
	private String[] resArray; // 资源文件名
	private int level; // 等级
	private int ap;
	private int sp;
	private int hp;
	/**
	 * Nothing ties hp to hp_max or mp to mp_max: setHp and setMp accept any int, including one
	 * above the maximum or below zero.
	 */
	private int hp_max;
	private int mp;
	private int mp_max;
	/**
	 * The _p fields, the Ini fields and czl are stored side by side; no method here derives one
	 * group from another or from level.
	 */
	private int ap_p;
	private int sp_p;
	private int hp_p;
	private int mp_p;
	/**
	 * A float, unlike every other stat field here, so it can hold fractions that the int fields
	 * cannot.
	 */
	private float czl; // 成长率
	private int hpIni;
	private int mpIni;
	private int apIni;
	private int spIni;
	private int sex; // 性别(无人读取)
	/**
	 * The r_ and k_ groups and lj_count are bare ints with no range check, and each is zero until
	 * it is set.
	 */
	private int r_mz;
	private int r_bj;
	private int r_fj;
	private int r_zm;
	private int r_mf;
	private int r_fz;
	private int r_hb;
	private int r_lj;
	private int lj_count;
	private int k_wl;
	private int k_xj;
	private int k_luan;
	private int k_wei;
	private int k_suo;
	private int k_sha;
	private int k_yao;
	private int k_du;
	private int k_ll;
	private int fightType; // 攻击效果类型(给精灵的 attackEffectType)
	private int roleType;
	private int sort;
	private boolean canCatch; // 是否可捕捉
	/**
	 * Null until setSkill runs, so getSkill can return null.
	 */
	private Skill[] skill; // NPC 技能

	public Emeny() {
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

	/**
	 * Returns the stored array itself, not a copy, so a change to one of its elements is seen by
	 * every holder of the array.
	 */
	public String[] getResArray() {
		return resArray;
	}

	/**
	 * Keeps the caller's array by reference; a null is stored as is.
	 */
	public void setResArray(String[] resArray) {
		this.resArray = resArray;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public int getAp() {
		return ap;
	}

	public void setAp(int ap) {
		this.ap = ap;
	}

	public int getSp() {
		return sp;
	}

	public void setSp(int sp) {
		this.sp = sp;
	}

	public int getHp() {
		return hp;
	}

	public void setHp(int hp) {
		this.hp = hp;
	}

	public int getHp_max() {
		return hp_max;
	}

	public void setHp_max(int hp_max) {
		this.hp_max = hp_max;
	}

	public int getMp() {
		return mp;
	}

	public void setMp(int mp) {
		this.mp = mp;
	}

	public int getMp_max() {
		return mp_max;
	}

	public void setMp_max(int mp_max) {
		this.mp_max = mp_max;
	}

	public int getAp_p() {
		return ap_p;
	}

	public void setAp_p(int ap_p) {
		this.ap_p = ap_p;
	}

	public int getSp_p() {
		return sp_p;
	}

	public void setSp_p(int sp_p) {
		this.sp_p = sp_p;
	}

	public int getHp_p() {
		return hp_p;
	}

	public void setHp_p(int hp_p) {
		this.hp_p = hp_p;
	}

	public int getMp_p() {
		return mp_p;
	}

	public void setMp_p(int mp_p) {
		this.mp_p = mp_p;
	}

	public float getCzl() {
		return czl;
	}

	public void setCzl(float czl) {
		this.czl = czl;
	}

	public int getHpIni() {
		return hpIni;
	}

	public void setHpIni(int hpIni) {
		this.hpIni = hpIni;
	}

	public int getMpIni() {
		return mpIni;
	}

	public void setMpIni(int mpIni) {
		this.mpIni = mpIni;
	}

	public int getApIni() {
		return apIni;
	}

	public void setApIni(int apIni) {
		this.apIni = apIni;
	}

	public int getSpIni() {
		return spIni;
	}

	public void setSpIni(int spIni) {
		this.spIni = spIni;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public int getR_mz() {
		return r_mz;
	}

	public void setR_mz(int r_mz) {
		this.r_mz = r_mz;
	}

	public int getR_bj() {
		return r_bj;
	}

	public void setR_bj(int r_bj) {
		this.r_bj = r_bj;
	}

	public int getR_fj() {
		return r_fj;
	}

	public void setR_fj(int r_fj) {
		this.r_fj = r_fj;
	}

	public int getR_zm() {
		return r_zm;
	}

	public void setR_zm(int r_zm) {
		this.r_zm = r_zm;
	}

	public int getR_mf() {
		return r_mf;
	}

	public void setR_mf(int r_mf) {
		this.r_mf = r_mf;
	}

	public int getR_fz() {
		return r_fz;
	}

	public void setR_fz(int r_fz) {
		this.r_fz = r_fz;
	}

	public int getR_hb() {
		return r_hb;
	}

	public void setR_hb(int r_hb) {
		this.r_hb = r_hb;
	}

	public int getR_lj() {
		return r_lj;
	}

	public void setR_lj(int r_lj) {
		this.r_lj = r_lj;
	}

	public int getLj_count() {
		return lj_count;
	}

	public void setLj_count(int lj_count) {
		this.lj_count = lj_count;
	}

	public int getK_wl() {
		return k_wl;
	}

	public void setK_wl(int k_wl) {
		this.k_wl = k_wl;
	}

	public int getK_xj() {
		return k_xj;
	}

	public void setK_xj(int k_xj) {
		this.k_xj = k_xj;
	}

	public int getK_luan() {
		return k_luan;
	}

	public void setK_luan(int k_luan) {
		this.k_luan = k_luan;
	}

	public int getK_wei() {
		return k_wei;
	}

	public void setK_wei(int k_wei) {
		this.k_wei = k_wei;
	}

	public int getK_suo() {
		return k_suo;
	}

	public void setK_suo(int k_suo) {
		this.k_suo = k_suo;
	}

	public int getK_sha() {
		return k_sha;
	}

	public void setK_sha(int k_sha) {
		this.k_sha = k_sha;
	}

	public int getK_yao() {
		return k_yao;
	}

	public void setK_yao(int k_yao) {
		this.k_yao = k_yao;
	}

	public int getK_du() {
		return k_du;
	}

	public void setK_du(int k_du) {
		this.k_du = k_du;
	}

	public int getK_ll() {
		return k_ll;
	}

	public void setK_ll(int k_ll) {
		this.k_ll = k_ll;
	}

	public int getFightType() {
		return fightType;
	}

	public void setFightType(int fightType) {
		this.fightType = fightType;
	}

	public int getRoleType() {
		return roleType;
	}

	public void setRoleType(int roleType) {
		this.roleType = roleType;
	}

	public int getSort() {
		return sort;
	}

	public void setSort(int sort) {
		this.sort = sort;
	}

	/**
	 * Returns false until setCanCatch(true) runs.
	 */
	public boolean isCanCatch() {
		return canCatch;
	}

	public void setCanCatch(boolean canCatch) {
		this.canCatch = canCatch;
	}

	public Skill[] getSkill() {
		return skill;
	}

	/**
	 * Keeps the caller's array by reference, as setResArray does.
	 */
	public void setSkill(Skill[] skill) {
		this.skill = skill;
	}
}
