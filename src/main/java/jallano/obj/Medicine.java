package jallano.obj;

/**
 * A medicine (type 1 hp, 2 mp, 3 both). A flat restore of 0 means the rate applies.
 */
public class Medicine extends ObjectSG {
	private int add_hp;
	private int add_mp;
	/** 百分比 */
	private int add_hp_rate;
	/** 百分比 */
	private int add_mp_rate;

	public Medicine(int type) {
		super(type);
	}

	public int getAdd_hp() {
		return add_hp;
	}

	public void setAdd_hp(int add_hp) {
		this.add_hp = add_hp;
	}

	public int getAdd_mp() {
		return add_mp;
	}

	public void setAdd_mp(int add_mp) {
		this.add_mp = add_mp;
	}

	public int getAdd_hp_rate() {
		return add_hp_rate;
	}

	public void setAdd_hp_rate(int add_hp_rate) {
		this.add_hp_rate = add_hp_rate;
	}

	public int getAdd_mp_rate() {
		return add_mp_rate;
	}

	public void setAdd_mp_rate(int add_mp_rate) {
		this.add_mp_rate = add_mp_rate;
	}
}
