/*
 * Pairs an id with a mutable count; PlayerVsNpcBout keeps one per item id and increments it on
 * each use.
 */
package jallano.fight.bean;

/**
 * 战斗中物品或技能的使用次数(id → 次数).
 */
public class Counter {
	private int id;
	private int count;

	public Counter(int id, int count) {
		this.id = id;
		this.count = count;
	}

	public int getId() {
		return id;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}
}
