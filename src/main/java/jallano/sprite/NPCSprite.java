package jallano.sprite;

import game.MySprite;

import java.util.Vector;

/**
 * 地图 NPC(精灵类型 0 或 6): 任务状态, 对话, 奖励.
 */
public class NPCSprite extends MySprite {
	private String[] resArray;
	private int[][] taskStatus;
	private String[][] failStr;
	private String[][] talkStr;
	private String reward;
	/** TaskSelect */
	private Vector selectV;
	private boolean canDoNextMission;
	private boolean hasNextMission;
	/** 新手指引箭头(地图 1) */
	private boolean showPointMe;

	/** 第二个参数: 解析器传精灵类型(0/6), 战斗中的虚弱精灵传 38 */
	public NPCSprite(int width, int type) {
		super(width, 0, type);
		throw new UnsupportedOperationException("not written yet");
	}

	public void setResArray(String[] resArray) {
		throw new UnsupportedOperationException("not written yet");
	}

	public void initDefault(String action, boolean loop) {
		throw new UnsupportedOperationException("not written yet");
	}

	public void setAppearMotion() {
		throw new UnsupportedOperationException("not written yet");
	}

	public int[][] getTaskStatus() {
		throw new UnsupportedOperationException("not written yet");
	}

	public void setTaskStatus(int[][] taskStatus) {
		throw new UnsupportedOperationException("not written yet");
	}

	public String[][] getFailStr() {
		throw new UnsupportedOperationException("not written yet");
	}

	public void setFailStr(String[][] failStr) {
		throw new UnsupportedOperationException("not written yet");
	}

	public String[][] getTalkStr() {
		throw new UnsupportedOperationException("not written yet");
	}

	public void setTalkStr(String[][] talkStr) {
		throw new UnsupportedOperationException("not written yet");
	}

	public String getReward() {
		throw new UnsupportedOperationException("not written yet");
	}

	public void setReward(String reward) {
		throw new UnsupportedOperationException("not written yet");
	}

	public Vector getSelectV() {
		throw new UnsupportedOperationException("not written yet");
	}

	public void setSelectV(Vector selectV) {
		throw new UnsupportedOperationException("not written yet");
	}

	public boolean isCanDoNextMission() {
		throw new UnsupportedOperationException("not written yet");
	}

	public void setCanDoNextMission(boolean canDoNextMission) {
		throw new UnsupportedOperationException("not written yet");
	}

	public boolean isHasNextMission() {
		throw new UnsupportedOperationException("not written yet");
	}

	public void setHasNextMission(boolean hasNextMission) {
		throw new UnsupportedOperationException("not written yet");
	}

	public boolean isShowPointMe() {
		throw new UnsupportedOperationException("not written yet");
	}

	public void checkShowPointMe() {
		throw new UnsupportedOperationException("not written yet");
	}
}
