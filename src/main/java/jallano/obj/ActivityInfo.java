/*
 * Plain container of one event's state, with no checks or computed values. Every field starts at
 * its default and is filled through setters, then read back through getters. Some fields hold raw
 * numbers and strings, while the ranking fields hold Paragraph rows that are built before they are
 * stored here.
 */
package jallano.obj;

import java.util.Vector;

import jallano.item.Paragraph;

/**
 * A running event (活动), kept in GameLogic.currentHuoDong under its type.
 */
public class ActivityInfo {
	/** 活动类型: 25 赤壁, 27 挖宝, 38 军团战, 74 华山论剑, 75 跨区征服战 ... */
	private int currentActivityType;
	private int activityMapId;
	/** 倒计时结束时间 (ms); 挖宝: 最新消息时间 */
	private long activityMessageId;
	/** 头部消息 */
	private Vector activityMessage;
	/** 我的排名 */
	private String activityShortMessage;
	/** 排行/积分行 */
	private Paragraph[] hdmParagraphG;
	/** 自己的积分行 */
	private Paragraph hdmSingleParagraph;
	/** 阶段或阵营 */
	private int state;
	/** 城堡/阵营名 */
	private String cbName;
	/** 剩余次数 */
	private int count;
	/** 倒计时长度 (ms) */
	private long showTime;
	/** 军团战: {军团 id, 城门等级 - 1, 位置} 两行 */
	private int[][] jtInfo;

	/**
	 * Fields start as zero, null or false until they are set.
	 */
	public ActivityInfo() {
	}

	public int getCurrentActivityType() {
		return currentActivityType;
	}

	public void setCurrentActivityType(int currentActivityType) {
		this.currentActivityType = currentActivityType;
	}

	public void setActivityMapId(int activityMapId) {
		this.activityMapId = activityMapId;
	}

	public long getActivityMessageId() {
		return activityMessageId;
	}

	/**
	 * One field with two meanings; which one applies depends on currentActivityType being set
	 * alongside it.
	 */
	public void setActivityMessageId(long activityMessageId) {
		this.activityMessageId = activityMessageId;
	}

	public Vector getActivityMessage() {
		return activityMessage;
	}

	/**
	 * The Vector is stored as given, so the caller and this object share its contents.
	 */
	public void setActivityMessage(Vector activityMessage) {
		this.activityMessage = activityMessage;
	}

	public String getActivityShortMessage() {
		return activityShortMessage;
	}

	public void setActivityShortMessage(String activityShortMessage) {
		this.activityShortMessage = activityShortMessage;
	}

	public Paragraph[] getHdmParagraphG() {
		return hdmParagraphG;
	}

	/**
	 * The array is stored without copying; the caller's later changes to its elements show through
	 * here.
	 */
	public void setHdmParagraphG(Paragraph[] hdmParagraphG) {
		this.hdmParagraphG = hdmParagraphG;
	}

	public Paragraph getHdmSingleParagraph() {
		return hdmSingleParagraph;
	}

	/**
	 * A separate row from hdmParagraphG, kept so the player's own score can be shown apart from
	 * the list.
	 */
	public void setHdmSingleParagraph(Paragraph hdmSingleParagraph) {
		this.hdmSingleParagraph = hdmSingleParagraph;
	}

	public int getState() {
		return state;
	}

	/**
	 * The meaning depends on the event type: a stage for some events, a side for others.
	 */
	public void setState(int state) {
		this.state = state;
	}

	public void setCbName(String cbName) {
		this.cbName = cbName;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public long getShowTime() {
		return showTime;
	}

	/**
	 * A length in milliseconds, unlike activityMessageId, which holds a point in time.
	 */
	public void setShowTime(long showTime) {
		this.showTime = showTime;
	}

	public int[][] getJtInfo() {
		return jtInfo;
	}

	/**
	 * Expects two rows of three values each, as noted on the field; the shape is not checked.
	 */
	public void setJtInfo(int[][] jtInfo) {
		this.jtInfo = jtInfo;
	}
}
