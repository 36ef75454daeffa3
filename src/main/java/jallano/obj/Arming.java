/*
 * Equipment record built on ObjectSG with a fixed type 9. It holds the base attribute, class
 * restriction, lock flag, requirements, resistances, bonuses, chance values, socketed gems, set
 * data and mystery-shop data. Each value sits in its own field with a plain getter and setter.
 * Nothing is validated or derived, so any rule between fields is kept by the code that fills them.
 */
package jallano.obj;

/**
 * A piece of equipment (item type 9).
 */
public class Arming extends ObjectSG {
	/** 物品类别 */
	private int class_id;
	/** 矿石种类 1-6 */
	private int typeId;
	/** 基础属性: 1 力量 2 气血 3 精力 4 敏捷 5 均衡 6 等级 */
	private int base_id;
	/** 职业限制, 0 无 */
	private int roleType;
	private int buildObjectId;
	/** 1 绑定 */
	private int is_lock;
	/** 需求 气血 */
	private int n_qx;
	/** 需求 精力 */
	private int n_jl;
	/** 需求 力量 */
	private int n_ll;
	/** 需求 敏捷 */
	private int n_mj;
	/** 需求 等级 */
	private int n_level;
	/** 抗性 */
	private int k_wl;
	private int k_xj;
	private int k_suo;
	private int k_luan;
	private int k_wei;
	private int k_sha;
	private int k_yao;
	private int k_du;
	private int k_ll;
	/** 加成 */
	private int ap;
	private int df;
	private int hp;
	private int mp;
	private int sp;
	private int a_qx;
	private int a_jl;
	private int a_ll;
	private int a_mj;
	/** 几率 */
	private int r_mz;
	private int r_bj;
	private int r_fj;
	private int r_zm;
	private int r_mf;
	private int r_fz;
	private int r_hb;
	private int r_lj;
	private int lj_count;
	/** 镶嵌的宝石, 下标 = 孔位 - 1 */
	private Stone[] xqStone;
	/** 已镶嵌孔数 */
	private int xqk;
	/** 套装 */
	private boolean suit;
	private String suitName;
	private String suitEffect;
	private int suitMaxLevel;
	/** 神秘商店: 1 起的操作序号, 0 无 */
	private int operationType;
	/** 神秘商店: 上一级 id */
	private int perLvlId;

	public Arming() {
		// Every equipment object passes type 9 to ObjectSG, so callers never set the type
		// themselves.
		super(9);
	}

	public int getClass_id() {
		return class_id;
	}

	public void setClass_id(int class_id) {
		this.class_id = class_id;
	}

	public int getTypeId() {
		return typeId;
	}

	/**
	 * The documented range 1-6 is not enforced; any int is stored.
	 */
	public void setTypeId(int typeId) {
		this.typeId = typeId;
	}

	public int getBase_id() {
		return base_id;
	}

	/**
	 * Codes 1-6 as listed on the field; other values are stored unchecked.
	 */
	public void setBase_id(int base_id) {
		this.base_id = base_id;
	}

	public int getRoleType() {
		return roleType;
	}

	/**
	 * 0 means no class restriction; other values are stored as given.
	 */
	public void setRoleType(int roleType) {
		this.roleType = roleType;
	}

	public void setBuildObjectId(int buildObjectId) {
		this.buildObjectId = buildObjectId;
	}

	public int getIs_lock() {
		return is_lock;
	}

	/**
	 * Only 1 is documented, as bound; any other value is stored unchecked.
	 */
	public void setIs_lock(int is_lock) {
		this.is_lock = is_lock;
	}

	public int getN_qx() {
		return n_qx;
	}

	public void setN_qx(int n_qx) {
		this.n_qx = n_qx;
	}

	public int getN_jl() {
		return n_jl;
	}

	public void setN_jl(int n_jl) {
		this.n_jl = n_jl;
	}

	public int getN_ll() {
		return n_ll;
	}

	public void setN_ll(int n_ll) {
		this.n_ll = n_ll;
	}

	public int getN_mj() {
		return n_mj;
	}

	public void setN_mj(int n_mj) {
		this.n_mj = n_mj;
	}

	public int getN_level() {
		return n_level;
	}

	public void setN_level(int n_level) {
		// Stored as given; comparing it with the player's level is left to the caller.
		this.n_level = n_level;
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

	public int getK_suo() {
		return k_suo;
	}

	public void setK_suo(int k_suo) {
		this.k_suo = k_suo;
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

	public int getAp() {
		return ap;
	}

	public void setAp(int ap) {
		this.ap = ap;
	}

	public int getDf() {
		return df;
	}

	public void setDf(int df) {
		this.df = df;
	}

	public int getHp() {
		return hp;
	}

	public void setHp(int hp) {
		this.hp = hp;
	}

	public int getMp() {
		return mp;
	}

	public void setMp(int mp) {
		this.mp = mp;
	}

	public int getSp() {
		return sp;
	}

	public void setSp(int sp) {
		this.sp = sp;
	}

	public int getA_qx() {
		return a_qx;
	}

	public void setA_qx(int a_qx) {
		this.a_qx = a_qx;
	}

	public int getA_jl() {
		return a_jl;
	}

	public void setA_jl(int a_jl) {
		this.a_jl = a_jl;
	}

	public int getA_ll() {
		return a_ll;
	}

	public void setA_ll(int a_ll) {
		this.a_ll = a_ll;
	}

	public int getA_mj() {
		return a_mj;
	}

	public void setA_mj(int a_mj) {
		this.a_mj = a_mj;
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
		// Kept separately from r_lj; neither setter changes the other field.
		this.lj_count = lj_count;
	}

	/**
	 * Returns the stored array itself; socket n is at index n - 1, so index 0 is the first socket.
	 */
	public Stone[] getXqStone() {
		return xqStone;
	}

	public void setXqStone(Stone[] xqStone) {
		// Stored without copying. The socket count in xqk is a separate field, and setting one
		// does not change the other.
		this.xqStone = xqStone;
	}

	public int getXqk() {
		return xqk;
	}

	public void setXqk(int xqk) {
		// An independent count; it is not derived from the length or contents of xqStone.
		this.xqk = xqk;
	}

	public boolean isSuit() {
		return suit;
	}

	public void setSuit(boolean suit) {
		// The flag does not clear or check suitName, suitEffect or suitMaxLevel; each is set on
		// its own.
		this.suit = suit;
	}

	public String getSuitName() {
		return suitName;
	}

	public void setSuitName(String suitName) {
		this.suitName = suitName;
	}

	public String getSuitEffect() {
		return suitEffect;
	}

	public void setSuitEffect(String suitEffect) {
		this.suitEffect = suitEffect;
	}

	public int getSuitMaxLevel() {
		return suitMaxLevel;
	}

	public void setSuitMaxLevel(int suitMaxLevel) {
		this.suitMaxLevel = suitMaxLevel;
	}

	public int getOperationType() {
		return operationType;
	}

	public void setOperationType(int operationType) {
		// 0 means no operation; other values count from 1, as noted on the field.
		this.operationType = operationType;
	}

	public int getPerLvlId() {
		return perLvlId;
	}

	public void setPerLvlId(int perLvlId) {
		// The id of the previous level, stored as given; nothing here looks it up or checks it.
		this.perLvlId = perLvlId;
	}
}
