package jallano.obj;

/**
 * An option in an NPC dialog.
 */
public class TaskSelect {
	private int selectId;
	private String selectName;
	private int nextNpcX;
	private int nextNpcY;
	private int nextNpcMapId;
	/** 下一个 NPC 是同一个 */
	private boolean nextIsSameNpc;

	public TaskSelect() {
	}

	public int getSelectId() {
		return selectId;
	}

	public void setSelectId(int selectId) {
		this.selectId = selectId;
	}

	public String getSelectName() {
		return selectName;
	}

	public void setSelectName(String selectName) {
		this.selectName = selectName;
	}

	public int getNextNpcX() {
		return nextNpcX;
	}

	public void setNextNpcX(int nextNpcX) {
		this.nextNpcX = nextNpcX;
	}

	public int getNextNpcY() {
		return nextNpcY;
	}

	public void setNextNpcY(int nextNpcY) {
		this.nextNpcY = nextNpcY;
	}

	public int getNextNpcMapId() {
		return nextNpcMapId;
	}

	public void setNextNpcMapId(int nextNpcMapId) {
		this.nextNpcMapId = nextNpcMapId;
	}

	public boolean getNextIsSameNpc() {
		return nextIsSameNpc;
	}

	public void setNextIsSameNpc(boolean nextIsSameNpc) {
		this.nextIsSameNpc = nextIsSameNpc;
	}

	/**
	 * Whether the option leads to an NPC the player can walk to (the next NPC's map is known).
	 */
	public boolean isIsPathFind() {
		return nextNpcMapId > 0;
	}
}
