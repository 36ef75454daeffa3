package jallano.obj;

/**
 * Kill progress of a task: how many of one NPC (monster) template are killed.
 */
public class KillRecord {
	/** NPC 模板 id */
	private int npcParentId;
	private String npcName;
	private int killNum;
	private int totalNum;

	public KillRecord() {
	}

	public int getNpcParentId() {
		return npcParentId;
	}

	public void setNpcParentId(int npcParentId) {
		this.npcParentId = npcParentId;
	}

	public String getNpcName() {
		return npcName;
	}

	public void setNpcName(String npcName) {
		this.npcName = npcName;
	}

	public int getKillNum() {
		return killNum;
	}

	public void setKillNum(int killNum) {
		this.killNum = killNum;
	}

	public int getTotalNum() {
		return totalNum;
	}

	public void setTotalNum(int totalNum) {
		this.totalNum = totalNum;
	}
}
