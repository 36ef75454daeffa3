/*
 * Animates a companion from one of two kinds of resources. With resArray set, each action uses two
 * images and one data set named from it; otherwise names are built from sex, role type and level,
 * like a role's layered art. initDefault and setCurrentMotion load the data before passing names
 * to the superclass. clone copies stats and companion fields, checks the resources and starts the
 * copy on action 0, and the appear countdown makes paint blink.
 */
package jallano.sprite;

import javax.microedition.lcdui.Graphics;

import jallano.GameLogic;
import jallano.obj.Arming;

import util.Resources;
import util.StringUtils;

/**
 * 副将(随从): 跟随 RoleSprite 在地图上走, 战斗中为单位类型 2.
 * 自己的副将在 GameLogic.myCortegeSpriteTable 中.
 */
public class CortegeSprite extends HumanSprite {
	/** 出现时闪烁的帧数 */
	static final int APPEAR_FRAMES = 8;

	/** 忠诚度 */
	private int zcd;
	/** 名气度 */
	private int mqd;
	/** 是否为盟将 */
	private boolean meng;
	/** 模板 id */
	private int parentId;
	/** 是否为首领 */
	private int isTop;
	private int ownerId;
	private String ownerName;
	private Arming[] armingG;
	private int armingNum;
	private int attpoint;
	/** 1 = 跟随/出战 */
	private int fightState;
	private int state;
	/** 转生次数 */
	private int zhuan;
	private String intr;
	private String kDesc;
	private String fightDesc;
	private boolean hasDetail;
	/** 列表中显示的一行 */
	private String cortegeSpriteStr;
	/** 出现动作剩余的帧数 */
	private int appearFrame;

	/**
	 * Only the size and sprite type are set here; stats arrive through setters or through clone.
	 */
	public CortegeSprite(int width, int height) {
		super(width, height, 2);
	}

	/**
	 * Like RoleSprite: every action but 6 (act).
	 */
	@Override
	public String[] spriteHasAction() {
		// Builds a new eight-name array on each call. clone passes this list to
		// Resources.checkRoleConfig when resArray is set.
		return new String[]{GameLogic.actionName[0],
				GameLogic.actionName[1],
				GameLogic.actionName[2],
				GameLogic.actionName[3],
				GameLogic.actionName[4],
				GameLogic.actionName[5],
				GameLogic.actionName[7],
				GameLogic.actionName[8]
				};
	}

	/**
	 * Image layers of an action. With resArray: role/res[0].hf and role/res[1].hf; without it
	 * the role layers (head, body, arm level 1, and the attack layer for the fight actions).
	 */
	private String[] getMotionImages(String action) {
		// Entries 0 and 1 name the image layers, and entry 2 names the data in getMotionData, so
		// resArray needs at least three elements.
		if (this.resArray != null) {
			return new String[]{
					"role/" + this.resArray[0] + ".hf",
					"role/" + this.resArray[1] + ".hf"};
		}
		String name = StringUtils.getPngName(this.getSex(), this.getRoletype(), this.getLvl());
		// Actions 0 and 1 get three layers. Any other action, for example action 2, gets a fourth
		// layer, name_att.hf.
		if (action.equals(GameLogic.actionName[0]) || action.equals(GameLogic.actionName[1])) {
			return new String[]{
					this.getSmallHeader(),
					name + "_b.hf",
					"role/" + this.getBaseRoletype() + "_1_arm.hf"};
		}
		return new String[]{
				this.getSmallHeader(),
				name + "_b.hf",
				"role/" + this.getBaseRoletype() + "_1_arm.hf",
				name + "_att.hf"};
	}

	/** Data name of an action: role/res[2]_action, or the role data name. */
	private String getMotionData(String action) {
		if (this.resArray != null) {
			// For resArray {a, b, c} and action x, this gives role/c_x, to which callers append
			// .bin and _i.bin.
			return "role/" + this.resArray[2] + "_" + action;
		}
		return StringUtils.getDataName(this.getSex(), this.getBaseRoletype(), action);
	}

	/** 无 resArray 时按角色的分层资源, 否则按 resArray */
	@Override
	public void initDefault(String action, boolean loop) {
		// The data is loaded first, and the .bin and _i.bin names come from the same base, so both
		// files match the chosen action.
		String bin = getMotionData(action);
		Resources.getSpriteBin(bin);
		super.initDefault(action, getMotionImages(action), bin + ".bin", bin + "_i.bin", loop);
	}

	@Override
	public void setCurrentMotion(String action, boolean loop) {
		String bin = getMotionData(action);
		Resources.getSpriteBin(bin);
		super.setCurrentMotion(action, getMotionImages(action), bin + ".bin", bin + "_i.bin", loop);
	}

	/** 供 RoleSprite.clone 使用 */
	@Override
	public CortegeSprite clone() {
		CortegeSprite c = new CortegeSprite(this.getWidth(), this.getHeight());
		c.initSkillStatus();
		c.setId(this.getId());
		c.setName(this.getName());
		c.setRoletype(this.getRoletype());
		c.setSex(this.getSex());
		c.setExp(this.getExp());
		c.setLvl(this.getLvl());

		c.setHp(this.getHp());
		// The temporary hp and mp start equal to the copied current hp and mp.
		c.setTempHp(c.getHp());
		c.setHp_max(this.getHp_max());
		c.setHp_ini(this.getHp_ini());
		c.setHp_p(this.getHp_p());
		c.setMp(this.getMp());
		c.setTempMp(c.getMp());
		c.setMp_max(this.getMp_max());
		c.setMp_ini(this.getMp_ini());
		c.setMp_p(this.getMp_p());
		c.setSp(this.getSp());
		c.setSp_ini(this.getSp_ini());
		c.setSp_p(this.getSp_p());
		c.setAp(this.getAp());
		c.setAp_ini(this.getAp_ini());
		c.setAp_p(this.getAp_p());
		c.setDf(this.getDf());
		c.setMulDf(this.getMulDf());
		c.setCzl(this.getCzl());
		c.setSort(this.getSort());
		c.setLj_count(this.getLj_count());
		c.setAutoAttack(this.isAutoAttack());
		c.setAttackEffectType(this.getAttackEffectType());
		c.setResArray(this.getResArray());
		c.setSingleSmallHeader(this.getSingleSmallHeader());
		c.setRealHeadId(this.getRealHeadId());
		c.setSkill(this.getSkill());

		c.setR_mz(getR_mz());
		c.setR_bj(getR_bj());
		c.setR_lj(getR_lj());
		c.setR_fj(getR_fj());
		c.setR_zm(getR_zm());
		c.setR_mf(getR_mf());
		c.setR_fz(getR_fz());
		c.setR_hb(getR_hb());

		c.setK_wl(getK_wl());
		c.setK_xj(getK_xj());
		c.setK_luan(getK_luan());
		c.setK_wei(getK_wei());
		c.setK_suo(getK_suo());
		c.setK_sha(getK_sha());
		c.setK_yao(getK_yao());
		c.setK_du(getK_du());
		c.setK_ll(getK_ll());

		// Every companion field except appearFrame is carried over, so the copy starts without
		// blinking.
		c.zcd = zcd;
		c.mqd = mqd;
		c.meng = meng;
		c.parentId = parentId;
		c.isTop = isTop;
		c.ownerId = ownerId;
		c.ownerName = ownerName;
		// The armour array reference is shared, so changes to its elements show in both sprites.
		c.armingG = armingG;
		c.armingNum = armingNum;
		c.attpoint = attpoint;
		c.fightState = fightState;
		c.state = state;
		c.zhuan = zhuan;
		c.intr = intr;
		c.kDesc = kDesc;
		c.fightDesc = fightDesc;
		c.hasDetail = hasDetail;
		c.cortegeSpriteStr = cortegeSpriteStr;

		if (resArray != null) {
			Resources.checkRoleConfig(resArray, spriteHasAction(), true, 2);
		} else {
			Resources.checkCortegeSpriteLikeRoleSpriteRes(this, true, 2);
		}
		// Runs after the resource check and starts the copy on action 0, looping.
		c.initDefault(GameLogic.actionName[0], true);
		return c;
	}

	/**
	 * The sprite blinks (drawn every other frame) for its first APPEAR_FRAMES frames.
	 */
	public void setAppearMotion() {
		// Paint skips odd counts. Starting from 8, the sprite is drawn at 8, hidden at 7, drawn at
		// 6, and so on; it is hidden four times and stays visible from 0 on.
		appearFrame = APPEAR_FRAMES;
	}

	@Override
	public void paint(Graphics g) {
		if (appearFrame % 2 == 1) {
			return;
		}
		super.paint(g);
	}

	@Override
	public void nextFrame() {
		// The guard keeps the count at 0 once the blink is over, and the count always drops before
		// the animation advances.
		if (appearFrame > 0) {
			appearFrame--;
		}
		super.nextFrame();
	}

	public int getZcd() {
		return zcd;
	}

	public void setZcd(int zcd) {
		this.zcd = zcd;
	}

	public int getMqd() {
		return mqd;
	}

	public void setMqd(int mqd) {
		this.mqd = mqd;
	}

	public boolean isMeng() {
		return meng;
	}

	public void setMeng(boolean meng) {
		this.meng = meng;
	}

	public int getParentId() {
		return parentId;
	}

	public void setParentId(int parentId) {
		this.parentId = parentId;
	}

	/** The server sends 1 for the leader. */
	public boolean isIsTop() {
		// Any value other than 1, such as 0 or 2, gives false.
		return isTop == 1;
	}

	public void setIsTop(int isTop) {
		this.isTop = isTop;
	}

	public int getOwnerId() {
		return ownerId;
	}

	public void setOwnerId(int ownerId) {
		this.ownerId = ownerId;
	}

	public String getOwnerName() {
		return ownerName;
	}

	public void setOwnerName(String ownerName) {
		this.ownerName = ownerName;
	}

	public void setArmingG(Arming[] armingG) {
		this.armingG = armingG;
	}

	public int getArmingNum() {
		return armingNum;
	}

	public void setArmingNum(int armingNum) {
		this.armingNum = armingNum;
	}

	public int getAttpoint() {
		return attpoint;
	}

	public void setAttpoint(int attpoint) {
		this.attpoint = attpoint;
	}

	public int getFightState() {
		return fightState;
	}

	public void setFightState(int fightState) {
		this.fightState = fightState;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public int getZhuan() {
		return zhuan;
	}

	public void setZhuan(int zhuan) {
		this.zhuan = zhuan;
	}

	public String getIntr() {
		return intr;
	}

	public void setIntr(String intr) {
		this.intr = intr;
	}

	public void setKDesc(String kDesc) {
		this.kDesc = kDesc;
	}

	public void setFightDesc(String fightDesc) {
		this.fightDesc = fightDesc;
	}

	public void setHasDetail(boolean hasDetail) {
		this.hasDetail = hasDetail;
	}

	public void setCortegeSpriteStr(String cortegeSpriteStr) {
		this.cortegeSpriteStr = cortegeSpriteStr;
	}

	/** The list row the parser set, else the name. */
	public String toString() {
		// A non-null row text is used even when it is empty; otherwise the sprite's name is used.
		return cortegeSpriteStr != null ? cortegeSpriteStr : getName();
	}
}
