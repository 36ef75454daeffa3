package jallano.obj;

/**
 * A stone (gem), item type 6, set into equipment sockets.
 */
public class Stone extends ObjectSG {
	/**
	 * Part masks, in the order of GameLogic.part (头盔, 武器, 铠甲, 项饰, 护腕, 战靴).
	 */
	public static final int[] insertPartValue = { 1, 2, 4, 8, 16, 32 };

	/** 可镶嵌部位 (insertPartValue 之和) */
	private int insertPart;

	public Stone() {
		super(6);
	}

	public int getInsertPart() {
		return insertPart;
	}

	public void setInsertPart(int insertPart) {
		this.insertPart = insertPart;
	}
}
