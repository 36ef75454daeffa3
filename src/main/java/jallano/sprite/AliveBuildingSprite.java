package jallano.sprite;

/**
 * 帮战/军团战中的城门、军旗(id 200~203), 有血量.
 */
public class AliveBuildingSprite extends FunctionSprite {
	/** 各等级城门的图片名 */
	public static String[][] menImageG;
	/** 各等级被毁城门的图片名 */
	public static String[][] menDestroyImageG;
	/** 双方军旗的图片名 */
	public static String[][] qiImageG;

	private int maxHp;
	private int hp;
	private int level;
	/** -1 / 1 / 2 */
	private int belongArea;

	public AliveBuildingSprite(int maxHp, boolean b) {
		super(0, 0);
		throw new UnsupportedOperationException("not written yet");
	}

	/** kind 3 城门(n 为等级, +10 为被毁), 1 军旗(n 为阵营 0/1) */
	public void initDefault(int kind, int n) {
		throw new UnsupportedOperationException("not written yet");
	}

	public int getMaxHp() {
		throw new UnsupportedOperationException("not written yet");
	}

	public int getHp() {
		throw new UnsupportedOperationException("not written yet");
	}

	public void setHP(int hp) {
		throw new UnsupportedOperationException("not written yet");
	}

	public int getLevel() {
		throw new UnsupportedOperationException("not written yet");
	}

	public void setLevel(int level) {
		throw new UnsupportedOperationException("not written yet");
	}

	public int getBelongArea() {
		throw new UnsupportedOperationException("not written yet");
	}

	public void setBelongArea(int belongArea) {
		throw new UnsupportedOperationException("not written yet");
	}
}
