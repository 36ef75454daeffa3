package jallano.sprite;

/**
 * 可招募副将的模板(消息 685): 各初值的范围.
 */
public class OpenCortegeSprite extends CortegeSprite {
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
		super(0, 0);
		throw new UnsupportedOperationException("not written yet");
	}

	public void setSmallHeadName(String smallHeadName) {
		throw new UnsupportedOperationException("not written yet");
	}

	public void setCzlMin(float czlMin) {
		throw new UnsupportedOperationException("not written yet");
	}

	public void setCzlMax(float czlMax) {
		throw new UnsupportedOperationException("not written yet");
	}

	public void setHp_iniMin(int hp_iniMin) {
		throw new UnsupportedOperationException("not written yet");
	}

	public void setHp_iniMax(int hp_iniMax) {
		throw new UnsupportedOperationException("not written yet");
	}

	public void setMp_iniMin(int mp_iniMin) {
		throw new UnsupportedOperationException("not written yet");
	}

	public void setMp_iniMax(int mp_iniMax) {
		throw new UnsupportedOperationException("not written yet");
	}

	public void setAp_iniMin(int ap_iniMin) {
		throw new UnsupportedOperationException("not written yet");
	}

	public void setAp_iniMax(int ap_iniMax) {
		throw new UnsupportedOperationException("not written yet");
	}

	public void setSp_iniMin(int sp_iniMin) {
		throw new UnsupportedOperationException("not written yet");
	}

	public void setSp_iniMax(int sp_iniMax) {
		throw new UnsupportedOperationException("not written yet");
	}
}
