package jallano.fight.bean;

/**
 * 出手队列中的一项(PVE回合). type 1 玩家, 0 NPC, 2 副将; key 为 NPC 下标、玩家 objectID 或副将 id.
 * 由 PlayerVsNpcBout 建立, 按速度 sp 排序.
 */
public class FightQueue {
	private int type;
	private int key;
	private int objectIndex;
	/** 排序用的速度 */
	private int sp;
	/** 本回合已出手 */
	private boolean done;

	public FightQueue(int type, int key, int objectIndex, int sp) {
		this.type = type;
		this.key = key;
		this.objectIndex = objectIndex;
		this.sp = sp;
	}

	public int getType() {
		return type;
	}

	public int getKey() {
		return key;
	}

	public int getObjectIndex() {
		return objectIndex;
	}

	public int getSp() {
		return sp;
	}

	public void setSp(int sp) {
		this.sp = sp;
	}

	public void setDone(boolean done) {
		this.done = done;
	}
}
