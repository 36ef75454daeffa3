/*
 * Holds the battle and display state of a human character on top of MySprite: numeric stats, skill
 * status flags, mount, portrait path and a one-shot level-up effect. Each numeric stat is kept as
 * two ints, a random part drawn from Tools.getRandomInt(10000) and the remainder; the setter
 * writes both and the getter adds them back, so callers only see the plain value. Each status has
 * an active flag and a show flag, and clearing the active flag through its setter also clears the
 * show flag, with special rules for wei and hui. The level-up effect is loaded by
 * setUpgradeMotion, advanced in nextFrame and drawn over the sprite in paint.
 */
package jallano.sprite;

import game.MySprite;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import jallano.obj.Skill;

import util.Resources;
import util.StringUtils;
import util.Tools;

/**
 * 人物精灵的基类.
 */
public abstract class HumanSprite extends MySprite {

	/**
	 * Mount id: getShowHorse combines the value 1 with sex, and getWalkSpeed gives the faster
	 * speed for values 0 to 11.
	 */
	protected int horse; // 坐骑
	protected boolean notShowHorse;

	private int sort = 0;
	private int attackEffectType;

	protected Skill[] skill;
	private boolean aiNpc;
	/** 技能显示状态,是否处于风状态 */
	private boolean feng;
	/** 技能显示状态,是否处于乱状态 */
	private boolean luan;
	/** 技能显示状态,是否处于威状态 */
	private boolean wei;
	/** 技能显示状态,是否处于蛊状态 */
	private boolean gu;
	/** 技能显示状态,是否处于毒状态 */
	private boolean du;
	/** 技能显示状态,是否处于疾状态 */
	private boolean su;
	/** 技能显示状态,是否处于暗状态 */
	private boolean an;
	/** 技能显示状态,是否处于灭状态 */
	private boolean mie;

	/** 技能显示状态,是否显示风状态 */
	private boolean s_feng;
	/** 技能显示状态,是否显示乱状态 */
	private boolean s_luan;
	/** 技能显示状态,是否显示威状态 */
	private boolean s_wei;
	/** 技能显示状态,是否显示蛊状态 */
	private boolean s_gu;
	/** 技能显示状态,是否显示毒状态 */
	private boolean s_du;
	/** 技能显示状态,是否显示疾状态 */
	private boolean s_su;
	/** 技能显示状态,是否显示暗状态 */
	private boolean s_an;
	/** 技能显示状态,是否显示灭状态 */
	private boolean s_mie;
	/** 技能显示状态,是否显示回状态 */
	private boolean s_hui;
	/** 技能显示状态,是否处于回状态 */
	private boolean hui;

	/** 诱捕状态 */
	private boolean canCatch;
	/** 威状态解除 */
	private boolean weiJc = false;
	/**
	 * setS_hui reads this: only when it equals -1 can that setter clear the hui show flag.
	 */
	private int htmdBoutCount;

	/**
	 * Each field ending in R holds the random part of a stat and its partner holds the stat minus
	 * that part; read them only through the getter, which sums the pair, since either field alone
	 * is meaningless.
	 */
	private int k_wlR;
	private int k_wl;
	private int k_xjR;
	private int k_xj;
	private int k_suoR;
	private int k_suo;
	private int k_luanR;
	private int k_luan;
	private int k_weiR;
	private int k_wei;
	private int k_shaR;
	private int k_sha;
	private int k_yaoR;
	private int k_yao;
	private int k_duR;
	private int k_du;
	private int k_llR;
	private int k_ll;
	private int r_mzR;
	private int r_mz;
	private int r_bjR;
	private int r_bj;
	private int r_fjR;
	private int r_fj;
	private int r_zmR;
	private int r_zm;
	private int r_mfR;
	private int r_mf;
	private int r_fzR;
	private int r_fz;
	private int r_hbR;
	private int r_hb;
	private int r_ljR;
	private int r_lj;
	private int lj_countR;
	private int lj_count;

	// 角色加密数值信息
	private int expR;
	private int exp;
	private int hpR;
	private int hp;
	private int hp_maxR;
	private int hp_max;
	private int hp_iniR;
	private int hp_ini;
	private int hp_pR;
	private int hp_p;
	private int mpR;
	private int mp;
	private int mp_maxR;
	private int mp_max;
	private int mp_iniR;
	private int mp_ini;
	private int mp_pR;
	private int mp_p;
	private int apR;
	private int ap;
	private int ap_iniR;
	private int ap_ini;
	private int ap_pR;
	private int ap_p;
	private int spR;
	private int sp;
	private int sp_iniR;
	private int sp_ini;
	private int sp_pR;
	private int sp_p;
	private int tempHpR;
	private int tempHp;
	private int tempMpR;
	private int tempMp;
	private int dfR;
	private int df;
	private int lvlR;
	private int lvl;

	private boolean showFailPic;

	/**
	 * 持续效果的HP变化量
	 */
	private int inc_des_hp;
	/**
	 * Unlike inc_des_hp, this amount is stored without any clamping.
	 */
	private int inc_des_mp;
	private int fightSide;
	/**
	 * 人物在战斗中的移动的x偏移值
	 */
	private int fightMoveDx;
	/**
	 * 人物在战斗中的移动的y偏移值
	 */
	private int fightMoveDy;

	/** 人物在状态图上的索引 */
	private int objectIndex;
	/** 人物在素材文件上的索引 */
	private int spindex;
	private float czl;
	private String smallHeader;

	private boolean autoAttack;

	/** 升级特效动画 */
	private short[][] upgradeCellMatrix; // motion(sequence)-cell matrix
	/**
	 * Six ints per cell: image index, source x, source y, width, height and transform, as read in
	 * paint.
	 */
	private int[] upgradeIndexMatrix; // cell-indexed quintet matrix
	private int upgradeSequenceIndex; // current sequence
	/**
	 * Set to the number of rows of upgradeCellMatrix; nextFrame ends the effect once the index
	 * reaches the last row.
	 */
	private int upgradeNumberFrames; // number of frames for a specific
	// sequence
	private boolean showUpgrade; // show animation if true
	private Image[] upgradeMotionImage; // all sprite images for
	// upgradeMotion

	private int mulDf;

	/** 角色的资源文件 */
	protected String[] resArray;
	/** 是否为隐藏角色 */
	private boolean hidden;

	/** roletype */
	private int roletype = 1;
	/**
	 * Always roletype % 10, kept in step by setRoletype.
	 */
	private int baseRoleType = 1;

	/** AI规则 */
	private int[] aiRand;

	public HumanSprite(int t, int x, int y) {
		super(t, x, y);
	}

	/**
	 * Adds x (negative to lose HP) to tempHp and clamps the result to 0..hp_max; e.g. tempHp 90,
	 * hp_max 100, x 25 gives 115, stored as 100. Each setTempHp call draws a fresh random part, so
	 * the stored pair changes even when the value does not.
	 */
	public void desIncTempHp(int x) {
		this.setTempHp(this.getTempHp() + x);
		if (this.getTempHp() < 0)
			this.setTempHp(0);
		if (this.getTempHp() > this.getHp_max())
			this.setTempHp(this.getHp_max());
	}

	/**
	 * Same as desIncTempHp for MP: adds x, then clamps to 0..mp_max; e.g. tempMp 5 with x -8 gives
	 * -3, stored as 0.
	 */
	public void desIncTempMp(int x) {
		this.setTempMp(this.getTempMp() + x);
		if (this.getTempMp() < 0)
			this.setTempMp(0);
		if (this.getTempMp() > this.getMp_max())
			this.setTempMp(this.getMp_max());
	}

	public int[] getAiRand() {
		return aiRand;
	}

	public int getAp() {
		int x = this.ap + this.apR;

		return x;
	}

	public int getAp_ini() {
		return this.ap_ini + this.ap_iniR;
	}

	public int getAp_p() {
		return this.ap_p + this.ap_pR;
	}

	public int getAttackEffectType() {
		return attackEffectType;
	}

	public int getBaseRoletype() {
		return baseRoleType;
	}

	public float getCzl() {
		return czl;
	}

	public int getDf() {
		int x = this.df + this.dfR;
		return x;
	}

	public int getExp() {
		return this.exp + this.expR;
	}

	public int getFightMoveDx() {
		return fightMoveDx;
	}

	public int getFightMoveDy() {
		return fightMoveDy;
	}

	public int getFightSide() {
		return fightSide;
	}

	public int getHorse() {
		return horse;
	}

	public int getHp() {
		return this.hp + this.hpR;
	}

	public int getHp_ini() {
		return this.hp_ini + this.hp_iniR;
	}

	public int getHp_max() {
		return this.hp_max + this.hp_maxR;
	}

	public int getHp_p() {
		return this.hp_p + this.hp_pR;
	}

	public int getHtmdBoutCount() {
		return htmdBoutCount;
	}

	public int getInc_des_hp() {
		return inc_des_hp;
	}

	public int getInc_des_mp() {
		return inc_des_mp;
	}

	public int getK_du() {
		int x = this.k_du + this.k_duR;
		return x;
	}

	public int getK_ll() {
		return this.k_ll + this.k_llR;
	}

	public int getK_luan() {
		int x = this.k_luan + this.k_luanR;
		return x;
	}

	public int getK_sha() {
		int x = this.k_sha + this.k_shaR;
		return x;
	}

	public int getK_suo() {
		int x = this.k_suo + this.k_suoR;
		return x;
	}

	public int getK_wei() {
		int x = this.k_wei + this.k_weiR;
		return x;
	}

	public int getK_wl() {
		return this.k_wl + this.k_wlR;
	}

	public int getK_xj() {
		int x = this.k_xj + this.k_xjR;
		return x;
	}

	public int getK_yao() {

		int x = this.k_yao + this.k_yaoR;
		return x;
	}

	public int getLj_count() {
		return this.lj_count + this.lj_countR;
	}

	public int getLvl() {
		return this.lvl + this.lvlR;
	}

	public int getMp() {
		int x = this.mp + this.mpR;

		return x;
	}

	public int getMp_ini() {
		return this.mp_ini + this.mp_iniR;
	}

	public int getMp_max() {
		int x = this.mp_max + this.mp_maxR;

		return x;
	}

	public int getMp_p() {
		return this.mp_p + this.mp_pR;
	}

	public int getMulDf() {
		return mulDf;
	}

	public int getObjectIndex() {
		return objectIndex;
	}

	public int getR_bj() {
		int x = this.r_bj + this.r_bjR;
		return x;
	}

	public int getR_fj() {
		return this.r_fj + this.r_fjR;
	}

	public int getR_fz() {
		return this.r_fz + this.r_fzR;
	}

	public int getR_hb() {
		int x = this.r_hb + this.r_hbR;
		return x;
	}

	public int getR_lj() {
		int x = this.r_lj + this.r_ljR;
		return x;
	}

	public int getR_mf() {
		return this.r_mf + this.r_mfR;
	}

	public int getR_mz() {
		int x = this.r_mz + this.r_mzR;
		return x;
	}

	public int getR_zm() {
		int x = this.r_zm + this.r_zmR;
		return x;
	}

	public String[] getResArray() {
		return resArray;
	}

	public int getRoletype() {
		return roletype;
	}

	public int getSex() {
		return sex;
	}

	public int getShowHorse() {
		// Mount 1 is mapped to 10 + sex, so sex 1 gives 11; every other mount id is returned
		// unchanged.
		return this.horse == 1 ? (this.horse * 10 + this.sex) : this.horse;
	}

	/**
	 * if have header,use this header in header list
	 *
	 * @return smallHeader
	 */
	public String getSingleSmallHeader() {
		return smallHeader;
	}

	public Skill[] getSkill() {
		return skill;
	}

	/**
	 * get role small header name in smallHeader list
	 *
	 * @return smallHeader
	 */
	public String getSmallHeader() {
		// With no single header set (null or ""), the path comes from StringUtils.getPngName with
		// sex, roletype and level plus "_h.hf" when resArray is null, else from resArray[0]; a set
		// header "abc" gives "role/abc.hf".
		if (smallHeader == null || smallHeader.equals("")) {
			return resArray == null ? (StringUtils.getPngName(this.getSex(), this.getRoletype(),
							this.getLvl()) + "_h" + ".hf")
					: ("role/" + resArray[0] + ".hf");
		} else
			return "role/" + smallHeader + ".hf";
	}

	public int getSort() {
		return sort;
	}

	public int getSp() {
		return this.sp + this.spR;
	}

	public int getSp_ini() {
		return this.sp_ini + this.sp_iniR;
	}

	public int getSp_p() {
		return this.sp_p + this.sp_pR;
	}

	public int getSpindex() {
		return spindex;
	}

	public int getTempHp() {
		return this.tempHp + this.tempHpR;
	}

	public int getTempMp() {
		return this.tempMp + this.tempMpR;
	}

	public int getWalkSpeed() {
		// Every listed mount range (0, 1, 2 to 5, 6 to 9, 10, 11) yields 18; only mount ids
		// outside 0..11 keep 4. The result is scaled by the inherited zoom, e.g. zoom 2 gives 36.
		int speed = 4;
		if (this.horse == 0) {
			speed = 3 * 6;
		} else if (this.horse == 1 || this.horse == 11 || this.horse == 10) { // 坐骑
			speed = 3 * 6;
		} else if (this.horse > 1 && this.horse < 6) {
			speed = 3 * 6;
		} else if (this.horse > 5 && this.horse < 10) {
			speed = 3 * 6;
		}
		return speed * this.zoom;
	}

	public void initDefault(String npcFile, boolean isLow) {

	}

	/**
	 * Goes through the setters, so their rules apply: setWei(false) on an active wei only marks
	 * weiJc and leaves wei set, and setS_hui(false) is ignored unless htmdBoutCount is -1. The hui
	 * active flag itself is not touched here.
	 */
	public void initSkillStatus() {
		this.setFeng(false);
		this.setLuan(false);
		this.setWei(false);
		this.setGu(false);
		this.setDu(false);
		this.setSu(false);
		this.setAn(false);
		this.setMie(false);
		this.setS_feng(false);
		this.setS_luan(false);
		this.setS_wei(false);
		this.setS_gu(false);
		this.setS_du(false);
		this.setS_su(false);
		this.setS_an(false);
		this.setS_mie(false);
		this.setS_hui(false);
	}

	public boolean isAiNpc() {
		return this.aiNpc;
	}

	public boolean isAn() {
		return an;
	}

	public boolean isAnShow() {
		return an && this.s_an;
	}

	public boolean isAutoAttack() {
		return autoAttack;
	}

	public boolean isCanCatch() {
		return canCatch;
	}

	public boolean isDu() {
		return this.du;
	}

	public boolean isDuShow() {
		return this.du && this.s_du;
	}

	public boolean isFeng() {
		return feng;
	}

	public boolean isFengShow() {
		return feng && this.s_feng;
	}

	public boolean isGu() {
		return gu;
	}

	public boolean isGuShow() {
		return gu && this.s_gu;
	}

	public boolean isHidden() {
		return hidden;
	}

	public boolean isHui() {
		return this.hui;
	}

	public boolean isHuiShow() {
		// Unlike the other *Show checks, this returns the show flag alone without requiring hui to
		// be active.
		return this.s_hui;
	}

	public boolean isLuan() {
		return luan;
	}

	public boolean isLuanShow() {
		return luan && this.s_luan;
	}

	public boolean isMie() {
		return mie;
	}

	public boolean isMieShow() {
		return mie && this.s_mie;
	}

	public boolean isNotShowHorse() {
		return notShowHorse;
	}

	public boolean isShowFailPic() {

		return this.showFailPic;

	}

	public boolean isSu() {
		return this.su;
	}

	public boolean isSuShow() {
		return this.su && this.s_su;
	}

	public boolean isWei() {
		return wei;
	}

	public boolean isWeiJc() {
		return weiJc;
	}

	public boolean isWeiShow() {
		return wei && this.s_wei;
	}

	/**
	 * 推进升级特效的帧,播放完毕后释放特效资源.
	 */
	@Override
	public void nextFrame() {
		// Ends the effect when the index has reached the last frame and drops the images and
		// matrices; with 5 frames, indices 0 to 4 are shown and the call made at 4 stops it.
		// super.nextFrame runs in every case.
		if (this.showUpgrade && this.upgradeSequenceIndex >= (this.upgradeNumberFrames - 1)) {
			this.showUpgrade = false;
			this.upgradeSequenceIndex = 0;
			this.upgradeNumberFrames = 0;
			this.upgradeMotionImage = null;
			this.upgradeIndexMatrix = null;
			this.upgradeCellMatrix = null;
		} else if (this.showUpgrade)
			this.upgradeSequenceIndex = (this.upgradeSequenceIndex + 1) % this.upgradeNumberFrames;
		super.nextFrame();
	}

	@Override
	public void paint(Graphics g) {
		// The base sprite is painted first so the upgrade cells are drawn on top of it.
		super.paint(g);

		if (this.showUpgrade) {
			// Each row of the cell matrix is a run of triples: cell index, x offset and y offset,
			// hence the step of 3.
			for (int k = 0; k < this.upgradeCellMatrix[this.upgradeSequenceIndex].length; k += 3) {
				int cellIndex = this.upgradeCellMatrix[this.upgradeSequenceIndex][k];
				int imgIndex = this.upgradeIndexMatrix[cellIndex * 6];
				int cellX = this.upgradeIndexMatrix[cellIndex * 6 + 1];
				int cellY = this.upgradeIndexMatrix[cellIndex * 6 + 2];
				int cellW = this.upgradeIndexMatrix[cellIndex * 6 + 3];
				int cellH = this.upgradeIndexMatrix[cellIndex * 6 + 4];
				int cellTrans = this.upgradeIndexMatrix[cellIndex * 6 + 5];

				// Negative source coordinates are wrapped by adding 256, e.g. -56 becomes 200.
				if (cellX < 0)
					cellX = 256 + cellX;
				if (cellY < 0)
					cellY = 256 + cellY;
				// Screen position is the sprite position plus the inherited dx/dy plus the cell
				// offset from the current row.
				int posX = this.getX() + this.getDx() + this.upgradeCellMatrix[this.upgradeSequenceIndex][k + 1];
				int posY = this.getY() + this.getDy() + this.upgradeCellMatrix[this.upgradeSequenceIndex][k + 2];

				// The anchor centres each cell on posX/posY rather than placing its top-left
				// corner there.
				g.drawRegion(this.upgradeMotionImage[imgIndex], cellX, cellY, cellW, cellH, cellTrans, posX, posY,
						Graphics.VCENTER | Graphics.HCENTER);

			}

		}
	}

	public void setAiNpc(boolean aiNpc) {
		this.aiNpc = aiNpc;
	}

	public void setAiRand(int[] aiRand) {
		this.aiRand = aiRand;
	}

	public void setAn(boolean an) {
		this.an = an;
		if (!an)
			this.s_an = false;
	}

	public void setAp(int ap) {
		// Pattern shared by every split-stat setter: a new random part is drawn, and the stored
		// field is the value minus it. Java int arithmetic wraps, so the getter's sum returns the
		// exact value for any int.
		this.apR = (int) Tools.getRandomInt(10000);
		this.ap = (int) ap - this.apR;
	}

	public void setAp_ini(int ap_ini) {
		this.ap_iniR = (int) Tools.getRandomInt(10000);
		this.ap_ini = (int) ap_ini - this.ap_iniR;
	}

	public void setAp_p(int ap_p) {
		this.ap_pR = (int) Tools.getRandomInt(10000);
		this.ap_p = (int) ap_p - this.ap_pR;
	}

	public void setArmingLevel(int armingLevel) {
	}

	public void setAttackEffectType(int attackEffectType) {
		this.attackEffectType = attackEffectType;
	}

	public void setAutoAttack(boolean isAuto) {
		this.autoAttack = isAuto;
	}

	public void setCanCatch(boolean canCatch) {
		this.canCatch = canCatch;
	}

	public void setCzl(float czl) {
		this.czl = czl;
	}

	public void setDf(int df) {
		this.dfR = (int) Tools.getRandomInt(10000);
		this.df = (int) df - this.dfR;
	}

	public void setDu(boolean du) {
		this.du = du;
		if (!du)
			this.s_du = false;
	}

	public void setExp(int exp) {
		this.expR = (int) Tools.getRandomInt(10000);
		this.exp = (int) exp - this.expR;
	}

	public void setFeng(boolean feng) {
		this.feng = feng;
		if (!feng)
			this.s_feng = false;
	}

	public void setFightMoveDx(int fightMoveDx) {
		this.fightMoveDx = fightMoveDx;
	}

	public void setFightMoveDy(int fightMoveDy) {
		this.fightMoveDy = fightMoveDy;
	}

	public void setFightSide(int fightSide) {
		this.fightSide = fightSide;
	}

	public void setGu(boolean gu) {
		this.gu = gu;
		if (!gu)
			this.s_gu = false;
	}

	public void setHidden(boolean hidden) {
		this.hidden = hidden;
	}

	public void setHorse(int horse) {
		this.horse = horse;
	}

	public void setHp(int hp) {

		// E.g. setHp(120) with a random part of 4321 stores hp = -4201, and getHp returns -4201 +
		// 4321 = 120.
		this.hpR = (int) Tools.getRandomInt(10000);
		this.hp = (int) hp - this.hpR;

	}

	public void setHp_ini(int hp_ini) {
		this.hp_iniR = (int) Tools.getRandomInt(10000);
		this.hp_ini = (int) hp_ini - this.hp_iniR;
	}

	public void setHp_max(int hp_max) {
		this.hp_maxR = (int) Tools.getRandomInt(10000);
		this.hp_max = (int) hp_max - this.hp_maxR;
	}

	public void setHp_p(int hp_p) {
		this.hp_pR = (int) Tools.getRandomInt(10000);
		this.hp_p = (int) hp_p - this.hp_pR;
	}

	public void setHtmdBoutCount(int htmdBoutCount) {
		this.htmdBoutCount = htmdBoutCount;
	}

	public void setHui(boolean hui) {
		this.hui = hui;
		if (!hui)
			this.s_hui = false;
	}

	/**
	 * 持续效果的HP变化量,减少量不超过当前HP,增加量不超过最大HP.
	 * 
	 * @param inc_des_hp
	 */
	public void setInc_des_hp(int inc_des_hp) {
		// A loss larger than the current tempHp (not hp) is cut to -tempHp, e.g. tempHp 30 and -50
		// gives -30; a gain is capped at hp_max.
		if (inc_des_hp < 0 && Math.abs(inc_des_hp) > this.getTempHp())
			inc_des_hp = 0 - this.getTempHp();
		else if (inc_des_hp > 0 && inc_des_hp > this.getHp_max())
			inc_des_hp = this.getHp_max();
		this.inc_des_hp = inc_des_hp;
	}

	/**
	 * 持续效果的MP变化量.
	 *
	 * @param inc_des_mp
	 */
	public void setInc_des_mp(int inc_des_mp) {
		this.inc_des_mp = inc_des_mp;
	}

	public void setK_du(int k_du) {
		this.k_duR = (int) Tools.getRandomInt(10000);
		this.k_du = (int) k_du - this.k_duR;
	}

	public void setK_ll(int k_ll) {
		this.k_llR = (int) Tools.getRandomInt(10000);
		this.k_ll = (int) k_ll - this.k_llR;
	}

	public void setK_luan(int k_luan) {
		this.k_luanR = (int) Tools.getRandomInt(10000);
		this.k_luan = (int) k_luan - this.k_luanR;
	}

	public void setK_sha(int k_sha) {
		this.k_shaR = (int) Tools.getRandomInt(10000);
		this.k_sha = (int) k_sha - this.k_shaR;
	}

	public void setK_suo(int k_suo) {
		this.k_suoR = (int) Tools.getRandomInt(10000);
		this.k_suo = (int) k_suo - this.k_suoR;
	}

	public void setK_wei(int k_wei) {
		this.k_weiR = (int) Tools.getRandomInt(10000);
		this.k_wei = (int) k_wei - this.k_weiR;
	}

	public void setK_wl(int k_wl) {
		this.k_wlR = (int) Tools.getRandomInt(10000);
		this.k_wl = (int) k_wl - this.k_wlR;
	}

	public void setK_xj(int k_xj) {
		this.k_xjR = (int) Tools.getRandomInt(10000);
		this.k_xj = (int) k_xj - this.k_xjR;
	}

	public void setK_yao(int k_yao) {
		this.k_yaoR = (int) Tools.getRandomInt(10000);
		this.k_yao = (int) k_yao - this.k_yaoR;
	}

	public void setLj_count(int lj_count) {
		this.lj_countR = (int) Tools.getRandomInt(10000);
		this.lj_count = (int) lj_count - this.lj_countR;
	}

	public void setLuan(boolean luan) {
		this.luan = luan;
		if (!luan)
			this.s_luan = false;
	}

	public void setLvl(int lvl) {
		this.lvlR = (int) Tools.getRandomInt(10000);
		this.lvl = (int) lvl - this.lvlR;
	}

	public void setMie(boolean mie) {
		this.mie = mie;
		if (!mie)
			this.s_mie = false;
	}

	public void setMp(int mp) {
		this.mpR = (int) Tools.getRandomInt(10000);
		this.mp = (int) mp - this.mpR;
	}

	public void setMp_ini(int mp_ini) {
		this.mp_iniR = (int) Tools.getRandomInt(10000);
		this.mp_ini = (int) mp_ini - this.mp_iniR;
	}

	public void setMp_max(int mp_max) {
		this.mp_maxR = (int) Tools.getRandomInt(10000);
		this.mp_max = (int) mp_max - this.mp_maxR;
	}

	public void setMp_p(int mp_p) {
		this.mp_pR = (int) Tools.getRandomInt(10000);
		this.mp_p = (int) mp_p - this.mp_pR;
	}

	public void setMulDf(int mulDf) {
		this.mulDf = mulDf;
	}

	public void setNotShowHorse(boolean notShowHorse) {
		this.notShowHorse = notShowHorse;
	}

	public void setObjectIndex(int objectIndex) {
		this.objectIndex = objectIndex;
	}

	public void setR_bj(int r_bj) {
		this.r_bjR = (int) Tools.getRandomInt(10000);
		this.r_bj = (int) r_bj - this.r_bjR;
	}

	public void setR_fj(int r_fj) {
		this.r_fjR = (int) Tools.getRandomInt(10000);
		this.r_fj = (int) r_fj - this.r_fjR;
	}

	public void setR_fz(int r_fz) {
		this.r_fzR = (int) Tools.getRandomInt(10000);
		this.r_fz = (int) r_fz - this.r_fzR;
	}

	public void setR_hb(int r_hb) {
		this.r_hbR = (int) Tools.getRandomInt(10000);
		this.r_hb = (int) r_hb - this.r_hbR;
	}

	public void setR_lj(int r_lj) {
		this.r_ljR = (int) Tools.getRandomInt(10000);
		this.r_lj = (int) r_lj - this.r_ljR;
	}

	public void setR_mf(int r_mf) {
		this.r_mfR = (int) Tools.getRandomInt(10000);
		this.r_mf = (int) r_mf - this.r_mfR;
	}

	public void setR_mz(int r_mz) {
		this.r_mzR = (int) Tools.getRandomInt(10000);
		this.r_mz = (int) r_mz - this.r_mzR;
	}

	public void setR_zm(int r_zm) {
		this.r_zmR = (int) Tools.getRandomInt(10000);
		this.r_zm = (int) r_zm - this.r_zmR;
	}

	public void setResArray(String[] resArray) {
		this.resArray = resArray;
	}

	public void setRoletype(int roletype) {
		this.roletype = roletype;
		// baseRoleType keeps only the last decimal digit, e.g. 23 gives 3; a negative roletype
		// gives a negative or zero remainder.
		this.baseRoleType = this.roletype % 10;
	}

	public void setS_an(boolean s_an) {
		this.s_an = s_an;
	}

	public void setS_du(boolean s_du) {
		this.s_du = s_du;
	}

	public void setS_feng(boolean s_feng) {
		this.s_feng = s_feng;
	}

	public void setS_gu(boolean s_gu) {
		this.s_gu = s_gu;
	}

	public void setS_hui(boolean hui) {
		// Setting true always works; setting false only takes effect while htmdBoutCount is -1,
		// otherwise the flag stays as it was. setHui(false) clears it directly regardless.
		if (hui || this.htmdBoutCount == -1)
			this.s_hui = hui;
	}

	public void setS_luan(boolean s_luan) {
		this.s_luan = s_luan;
	}

	public void setS_mie(boolean s_mie) {
		this.s_mie = s_mie;
	}

	public void setS_su(boolean s_su) {
		this.s_su = s_su;
	}

	public void setS_wei(boolean s_wei) {
		this.s_wei = s_wei;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public void setShowFailPic(boolean showFailPic) {
		this.showFailPic = showFailPic;
	}

	public void setSingleSmallHeader(String smallHeader) {
		this.smallHeader = smallHeader;
	}

	public void setSkill(Skill[] skill) {
		this.skill = skill;
	}

	public void setSort(int sort) {
		this.sort = sort;
	}

	public void setSp(int sp) {
		this.spR = (int) Tools.getRandomInt(10000);
		this.sp = (int) sp - this.spR;
	}

	public void setSp_ini(int sp_ini) {
		this.sp_iniR = (int) Tools.getRandomInt(10000);
		this.sp_ini = (int) sp_ini - this.sp_iniR;
	}

	public void setSp_p(int sp_p) {
		this.sp_pR = (int) Tools.getRandomInt(10000);
		this.sp_p = (int) sp_p - this.sp_pR;
	}

	public void setSpindex(int spindex) {
		this.spindex = spindex;
	}

	public void setSu(boolean su) {
		this.su = su;
		if (!su)
			this.s_su = false;
	}

	public void setTempHp(int tempHp) {
		this.tempHpR = (int) Tools.getRandomInt(10000);
		this.tempHp = (int) tempHp - this.tempHpR;
	}

	public void setTempMp(int tempMp) {
		this.tempMpR = (int) Tools.getRandomInt(10000);
		this.tempMp = (int) tempMp - this.tempMpR;
	}

	public void setUpgradeMotion() {
		// Must run before showUpgrade is relied on by paint, since it loads the four images and
		// both matrices that paint indexes.
		this.upgradeMotionImage = new Image[] {
				Resources.getSpriteImage("m/rise_0.hf"), Resources.getSpriteImage("m/rise_1.hf"),
				Resources.getSpriteImage("m/rise_2.hf"), Resources.getSpriteImage("m/rise_3.hf") };
		// The return value of this call is not kept; only the two matrix loads below are stored.
		Resources.getSpriteBin("m/rise");
		this.upgradeCellMatrix = Resources.getSpriteCellMatrix("m/rise.bin");
		this.upgradeIndexMatrix = Resources.getSpriteIndexMatrix("m/rise_i.bin");
		// One frame per row of the cell matrix; the sequence restarts at 0 each time the effect is
		// triggered.
		this.upgradeNumberFrames = this.upgradeCellMatrix.length;
		this.upgradeSequenceIndex = 0;
		this.showUpgrade = true;
	}

	public void setWei(boolean wei) {
		// Turning off an active wei does not clear it: weiJc is raised and wei and its show flag
		// stay set until setWeiJc() is called. Any other call assigns wei and, when false, clears
		// s_wei.
		if (this.wei && !wei) {
			this.weiJc = true;
		} else {
			this.wei = wei;
			if (!wei)
				this.s_wei = false;
		}
	}

	public void setWeiJc() {
		// Completes the wei release begun in setWei: lowers weiJc and clears both the active and
		// the show flag.
		this.weiJc = false;
		this.wei = false;
		this.s_wei = false;
	}

	/**
	 * Redeclared abstract, so every concrete subclass must supply its own action list.
	 */
	@Override
	public abstract String[] spriteHasAction();

}
