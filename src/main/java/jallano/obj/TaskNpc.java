/*
 * Holds where one task NPC stands: its name, coordinates, map id and map name. The map name has
 * only a setter, and the other values are returned as stored.
 */
package jallano.obj;

/**
 * An NPC a task leads to.
 */
public class TaskNpc {
	private String npcName;
	private int npcX;
	private int npcY;
	private int npcMapId;
	private String npcMapName;

	public TaskNpc() {
	}

	public String getNpcName() {
		return npcName;
	}

	public void setNpcName(String npcName) {
		this.npcName = npcName;
	}

	public int getNpcX() {
		return npcX;
	}

	public int getNpcY() {
		return npcY;
	}

	public void setNpcX(int npcX) {
		this.npcX = npcX;
	}

	public void setNpcY(int npcY) {
		this.npcY = npcY;
	}

	public int getNpcMapId() {
		return npcMapId;
	}

	public void setNpcMapId(int npcMapId) {
		this.npcMapId = npcMapId;
	}

	public void setNpcMapName(String npcMapName) {
		this.npcMapName = npcMapName;
	}
}
