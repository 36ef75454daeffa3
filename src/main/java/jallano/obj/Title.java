package jallano.obj;

/**
 * A title (称号) of the player.
 */
public class Title {
	private int id;
	private String name;
	/** 2 当前显示 */
	private int state;
	/** 2 头顶自动显示 */
	private int type;
	/** 列表行 */
	private String titleStr;

	public Title() {
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setTitleStr(String titleStr) {
		this.titleStr = titleStr;
	}

	/** The list row the parser set, else the name. */
	public String toString() {
		return titleStr != null ? titleStr : name;
	}
}
