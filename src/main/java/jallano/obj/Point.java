package jallano.obj;

/**
 * A step of the tutorial guide: the event that completes it ("jqnpcEvent", "gnnpcEvent",
 * "selectEvent") and its target (an NPC id or a menu key). Made by util.Resources from the guide
 * scripts.
 */
public class Point {
	/** 事件名 */
	private String pointName;
	/** 目标 NPC id 或菜单键 */
	private int keyCode;

	public Point(String pointName, int keyCode) {
		this.pointName = pointName;
		this.keyCode = keyCode;
	}

	public String getPointName() {
		return pointName;
	}

	public int getKeyCode() {
		return keyCode;
	}
}
