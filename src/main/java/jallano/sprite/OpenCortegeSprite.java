/*
 * Carries a recruitable companion's ranges as min and max pairs for czl and the four Ini values,
 * plus a small-head name. Every accessor stores or returns its field as given; nothing checks that
 * a min stays at or below its max, and nothing draws a value from a range.
 */
package jallano.sprite;

/**
 * 可招募副将的模板(消息 685): 各初值的范围.
 */
public class OpenCortegeSprite extends CortegeSprite {
	/**
	 * Stored as given; unlike Player.getSmallHeader, nothing here builds a fallback path when it
	 * is null or empty.
	 */
	private String smallHeadName;
	private float czlMin;
	private float czlMax;
	private int hp_iniMin;
	private int hp_iniMax;
	private int mp_iniMin;
	private int mp_iniMax;
	private int ap_iniMin;
	private int ap_iniMax;
	private int sp_iniMin;
	private int sp_iniMax;

	public OpenCortegeSprite() {
		// Width and height are 0, and nothing in this class sets a size.
		super(0, 0);
	}

	public String getSmallHeadName() {
		return smallHeadName;
	}

	public void setSmallHeadName(String smallHeadName) {
		this.smallHeadName = smallHeadName;
	}

	public float getCzlMin() {
		return czlMin;
	}

	public void setCzlMin(float czlMin) {
		this.czlMin = czlMin;
	}

	public float getCzlMax() {
		return czlMax;
	}

	public void setCzlMax(float czlMax) {
		this.czlMax = czlMax;
	}

	public int getHp_iniMin() {
		return hp_iniMin;
	}

	public void setHp_iniMin(int hp_iniMin) {
		this.hp_iniMin = hp_iniMin;
	}

	public int getHp_iniMax() {
		return hp_iniMax;
	}

	public void setHp_iniMax(int hp_iniMax) {
		this.hp_iniMax = hp_iniMax;
	}

	public int getMp_iniMin() {
		return mp_iniMin;
	}

	public void setMp_iniMin(int mp_iniMin) {
		this.mp_iniMin = mp_iniMin;
	}

	public int getMp_iniMax() {
		return mp_iniMax;
	}

	public void setMp_iniMax(int mp_iniMax) {
		this.mp_iniMax = mp_iniMax;
	}

	public int getAp_iniMin() {
		return ap_iniMin;
	}

	public void setAp_iniMin(int ap_iniMin) {
		this.ap_iniMin = ap_iniMin;
	}

	public int getAp_iniMax() {
		return ap_iniMax;
	}

	public void setAp_iniMax(int ap_iniMax) {
		this.ap_iniMax = ap_iniMax;
	}

	public int getSp_iniMin() {
		return sp_iniMin;
	}

	public void setSp_iniMin(int sp_iniMin) {
		this.sp_iniMin = sp_iniMin;
	}

	public int getSp_iniMax() {
		return sp_iniMax;
	}

	public void setSp_iniMax(int sp_iniMax) {
		this.sp_iniMax = sp_iniMax;
	}
}
