/*
 * Holds a mount's stats and display kind, loads its animation resources, and draws it over a
 * shadow. The stats are plain fields that the owner sets and reads. initDefault builds resource
 * names from type and showType, so both must be set before it runs. paint then draws the shadow
 * first and the inherited sprite on top.
 */
package jallano.sprite;

import game.MySprite;

import javax.microedition.lcdui.Graphics;

import jallano.GameLogic;

import util.Resources;

public class HorseSprite extends MySprite{
	public static final int NOMAL_HORSE=1;
	public static final int MIDDLET_HORSE=2;
	public static final int ADVANCE_HORSE=3;
	protected int type;
	private float czl;
	protected int showType;//坐骑种类
	protected int lvl;//坐骑等级
	protected int zhuan;//坐骑阶数
	protected int mp;//坐骑魔法值
	protected int sp;
	protected int hp;
	protected int ap;
	protected int exp;
	protected int state;
	public HorseSprite(int horseType) {
		super(40, 40, 11);
		type=horseType;
	}
    public int getAp() {
		return ap;
	}
	public float getCzl() {
		return czl;
	}
	public int getExp() {
		return exp;
	}
	public int getHp() {
		return hp;
	}
	public int getLvl() {
		return lvl;
	}
	public int getMp() {
		return mp;
	}
	public int getShowType() {
		return showType;
	}
	public int getSp() {
		return sp;
	}
	public int getState() {
		return state;
	}
	/**
	 * Codes above 9 are reduced by integer division, so 35 gives 3 while 3 stays 3.
	 */
	public int getType() {
		if(type>9)return type/10;
		return type;
	}
	public int getZhuan() {
		return zhuan;
	}
	public void initDefault(boolean isMainHero) {
		// A type of 0 loads nothing.
		if(type!=0){
			// The frame file follows showType, so setShowType must come before this call.
			String[] resNames = new String[]{"role/h_"+showType+".hf"};
			String basicResName="role/h_1_s";
			// The ranges test the raw type, not getType. Types 2 to 5 pick h_2_s, 6 to 9 pick
			// h_3_s, and 1 or anything above 9 keeps h_1_s, so type 7 loads role/h_3_s.bin and
			// role/h_3_s_i.bin.
			if(type>1&&type<6){
				basicResName="role/h_2_s";
			}else if(type>5&&type<10){
				basicResName="role/h_3_s";
			}
			String resName = basicResName+".bin";
			String resInfoName = basicResName+"_i.bin";
			Resources.getSpriteBin(basicResName);
			super.initDefault(GameLogic.actionName[0], resNames, resName, resInfoName, isMainHero);
		}
	}
	public void paint(Graphics g, int x, int y, int effectID) {
		// The shadow is drawn first and centred on (x, y), so the horse painted next covers it.
		g.drawImage(Resources.getMapStageImage("r/shadow.hf"), x, y, Graphics.VCENTER|Graphics.HCENTER);
		super.paint(g, x, y, effectID);
	}
	public void setAp(int ap) {
		this.ap = ap;
	}
	public void setCzl(float czl) {
		this.czl = czl;
	}
	public void setExp(int exp) {
		this.exp = exp;
	}
	public void setHp(int hp) {
		this.hp = hp;
	}
	public void setLvl(int lvl) {
		this.lvl = lvl;
	}
	public void setMp(int mp) {
		this.mp = mp;
	}
	//设置显示类型
	public void setShowType(int showType) {
		this.showType = showType;
	}
	public void setSp(int sp) {
		this.sp = sp;
	}
	public void setState(int state) {
		this.state = state;
	}
	public void setType(int type) {
		this.type = type;
	}
	public void setZhuan(int zhuan) {
		this.zhuan = zhuan;
	}
	public String[] spriteHasAction() {
		return null;
	}
}
