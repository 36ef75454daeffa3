package jallano.sprite;

import game.MySprite;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import jallano.GameLogic;
import jallano.obj.Point;

import util.Resources;
import util.StringUtils;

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
	/** 出现动作剩余的帧数 */
	private int appearFrame;

	/** 第二个参数: 解析器传精灵类型(0/6), 战斗中的虚弱精灵传 38 */
	public NPCSprite(int width, int type) {
		super(width, 38, type);
	}

	public void setResArray(String[] resArray) {
		this.resArray = resArray;
	}

	/** Stand, and act (played after a won mission fight). */
	public String[] spriteHasAction() {
		return new String[]{GameLogic.actionName[0], GameLogic.actionName[6]};
	}

	/** 图片 role/res[0].hf、role/res[1].hf, 数据 role/res[2]_动作 */
	public void initDefault(String action, boolean loop) {
		String bin = "role/" + resArray[2] + "_" + action;
		Resources.getSpriteBin(bin);
		super.initDefault(action, new String[]{
				"role/" + resArray[0] + ".hf",
				"role/" + resArray[1] + ".hf"}, bin + ".bin", bin + "_i.bin", loop);
	}

	/**
	 * The sprite blinks (drawn every other frame) for its first CortegeSprite.APPEAR_FRAMES
	 * frames.
	 */
	public void setAppearMotion() {
		appearFrame = CortegeSprite.APPEAR_FRAMES;
	}

	/**
	 * Body, then the name above the head when names of NPCs are shown (setting 1 or 3), then the
	 * guide marker (GameLogic.dianjiSprite) in the band the world stage takes taps on: 22 to 52
	 * zoomed pixels above the name.
	 */
	public void paint(Graphics g) {
		if (appearFrame % 2 == 0) {
			super.paint(g);
		}
		int x = getX() + getDx();
		int y = getY() + getDy() - zoom * 34;
		if (visible && showName && (showNameType == 1 || showNameType == 3)) {
			paintName(g, getName(), x, y, 0x00FF00);
		}
		if (showPointMe && GameLogic.dianjiSprite != null) {
			if (!GameLogic.dianjiSprite.isVisible()) {
				GameLogic.dianjiSprite.setVisible(true);
				GameLogic.dianjiSprite.setDefaultMotion();
			}
			GameLogic.dianjiSprite.paint(g, x, y - StringUtils.FH - zoom * 37);
			GameLogic.dianjiSprite.nextFrame();
		}
	}

	public void nextFrame() {
		if (appearFrame > 0) {
			appearFrame--;
		}
		super.nextFrame();
	}

	/**
	 * A name in the given colour over a black outline (drawn one pixel right and one up), bottom
	 * centre at (x, y), as RoleSprite draws names.
	 */
	static void paintName(Graphics g, String name, int x, int y, int color) {
		if (name == null) {
			return;
		}
		g.setFont(StringUtils.font);
		g.setColor(0);
		g.drawString(name, x + 1, y, Graphics.BOTTOM | Graphics.HCENTER);
		g.drawString(name, x, y - 1, Graphics.BOTTOM | Graphics.HCENTER);
		g.setColor(color);
		g.drawString(name, x, y, Graphics.BOTTOM | Graphics.HCENTER);
	}

	public int[][] getTaskStatus() {
		return taskStatus;
	}

	public void setTaskStatus(int[][] taskStatus) {
		this.taskStatus = taskStatus;
	}

	public String[][] getFailStr() {
		return failStr;
	}

	public void setFailStr(String[][] failStr) {
		this.failStr = failStr;
	}

	public String[][] getTalkStr() {
		return talkStr;
	}

	public void setTalkStr(String[][] talkStr) {
		this.talkStr = talkStr;
	}

	public String getReward() {
		return reward;
	}

	public void setReward(String reward) {
		this.reward = reward;
	}

	public Vector getSelectV() {
		return selectV;
	}

	public void setSelectV(Vector selectV) {
		this.selectV = selectV;
	}

	public boolean isCanDoNextMission() {
		return canDoNextMission;
	}

	public void setCanDoNextMission(boolean canDoNextMission) {
		this.canDoNextMission = canDoNextMission;
	}

	public boolean isHasNextMission() {
		return hasNextMission;
	}

	public void setHasNextMission(boolean hasNextMission) {
		this.hasNextMission = hasNextMission;
	}

	public boolean isShowPointMe() {
		return showPointMe;
	}

	/**
	 * The marker shows while the current guide step ("jqnpcEvent", the step the world stage
	 * advances when this NPC is opened) names this NPC.
	 */
	public void checkShowPointMe() {
		Point p = Resources.getResources().getCurrentPoint();
		showPointMe = p != null && p.getPointName().equals("jqnpcEvent") && p.getKeyCode() == getId();
	}
}
