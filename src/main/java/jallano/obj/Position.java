package jallano.obj;

/**
 * A place on a map: an exit, an NPC or a function place.
 */
public class Position {
	private int positionMapId;
	private String positionName;
	/** 已乘缩放 */
	private int positionX;
	/** 已乘缩放 */
	private int positionY;
	/** 0 出口, 1 NPC, 2 功能 */
	private int type;

	public Position() {
	}

	public int getPositionMapId() {
		return positionMapId;
	}

	public void setPositionMapId(int positionMapId) {
		this.positionMapId = positionMapId;
	}

	public String getPositionName() {
		return positionName;
	}

	public void setPositionName(String positionName) {
		this.positionName = positionName;
	}

	public int getPositionX() {
		return positionX;
	}

	public void setPositionX(int positionX) {
		this.positionX = positionX;
	}

	public int getPositionY() {
		return positionY;
	}

	public void setPositionY(int positionY) {
		this.positionY = positionY;
	}

	public void setType(int type) {
		this.type = type;
	}
}
