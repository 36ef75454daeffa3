package jallano.sprite;

import game.MySprite;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

import jallano.GameLogic;

import util.Resources;

/**
 * 地图上游荡的怪物组(精灵类型 4), 碰到玩家即开战.
 */
public class GroupSprite extends MySprite {
	/** 追赶玩家的距离(未乘 zoom) */
	private static final int CHASE_DISTANCE = 60;
	/** 每帧行走的像素(未乘 zoom) */
	private static final int SPEED = 2;

	private String[] resArray;
	private int level;
	/** 每行 {敌人 id, p1, p2} */
	private int[][] emenyConfig;
	private long deadTime;
	/** 怪物类型: 0 原地不动, 其他会追赶玩家 */
	private int type;
	/** 出生点 (setPosition 给的位置), 战斗结果里报给服务器 */
	private int fx;
	private int fy;
	/** 行走目标 */
	private int aimX;
	private int aimY;

	/** 第二个参数为服务器的怪物类型 */
	public GroupSprite(int width, int type) {
		super(width, 38, 4);
		this.type = type;
	}

	public void setResArray(String[] resArray) {
		this.resArray = resArray;
	}

	/** Stand and walk. */
	public String[] spriteHasAction() {
		return new String[]{GameLogic.actionName[0], GameLogic.actionName[1]};
	}

	/** 图片 role/res[0].hf、role/res[1].hf, 数据 role/res[2]_动作 */
	public void initDefault(String action, boolean loop) {
		String bin = "role/" + resArray[2] + "_" + action;
		Resources.getSpriteBin(bin);
		super.initDefault(action, new String[]{
				"role/" + resArray[0] + ".hf",
				"role/" + resArray[1] + ".hf"}, bin + ".bin", bin + "_i.bin", loop);
	}

	public void setCurrentMotion(String action, boolean loop) {
		String bin = "role/" + resArray[2] + "_" + action;
		Resources.getSpriteBin(bin);
		super.setCurrentMotion(action, new String[]{
				"role/" + resArray[0] + ".hf",
				"role/" + resArray[1] + ".hf"}, bin + ".bin", bin + "_i.bin", loop);
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public int[][] getEmenyConfig() {
		return emenyConfig;
	}

	public void setEmenyConfig(int[][] emenyConfig) {
		this.emenyConfig = emenyConfig;
	}

	/**
	 * The place is also the spawn point (getFx/getFy), where the group stands again once the
	 * fight starts.
	 */
	public void setPosition(int x, int y) {
		super.setPosition(x, y);
		fx = x;
		fy = y;
		aimX = x;
		aimY = y;
	}

	/** 开战时调用: back to the spawn point, standing, so it comes back there after aliveTime. */
	public void initSprite() {
		super.setPosition(fx, fy);
		aimX = fx;
		aimY = fy;
		setDefaultMotion();
	}

	/**
	 * 玩家的等级和位置. A group of a moving type heads for a player of its level or lower
	 * within CHASE_DISTANCE (zoomed); otherwise it heads back to its spawn point.
	 */
	public void setAimPosition(int playerLvl, int x, int y) {
		int d = CHASE_DISTANCE * zoom;
		int vx = x - fx;
		int vy = y - fy;
		if (type != 0 && playerLvl <= level && vx * vx + vy * vy < d * d) {
			aimX = x;
			aimY = y;
		} else {
			aimX = fx;
			aimY = fy;
		}
	}

	/**
	 * One step (SPEED zoomed) toward the aim on each axis, walking and facing the way it goes
	 * (TRANS_MIRROR to the right); standing once there.
	 */
	public void doAction() {
		int valueX = aimX - getX();
		int valueY = aimY - getY();
		if (valueX == 0 && valueY == 0) {
			if (GameLogic.actionName[1].equals(currentMotionName())) {
				setDefaultMotion();
			}
			return;
		}
		int speed = SPEED * zoom;
		int dx = Math.abs(valueX) < speed ? valueX : (valueX > 0 ? speed : -speed);
		int dy = Math.abs(valueY) < speed ? valueY : (valueY > 0 ? speed : -speed);
		if (dx > 0) {
			setTransType(Sprite.TRANS_MIRROR);
		} else if (dx < 0) {
			setTransType(Sprite.TRANS_NONE);
		}
		if (!GameLogic.actionName[1].equals(currentMotionName())) {
			setCurrentMotion(GameLogic.actionName[1], true);
		}
		move(dx, dy);
	}

	/** Body, then the name when names of NPCs are shown (setting 1 or 3). */
	public void paint(Graphics g) {
		super.paint(g);
		if (visible && showName && (showNameType == 1 || showNameType == 3)) {
			NPCSprite.paintName(g, getName(), getX() + getDx(), getY() + getDy() - zoom * 34, 0xFF6600);
		}
	}

	public long getDeadTime() {
		return deadTime;
	}

	public void setDeadTime(long deadTime) {
		this.deadTime = deadTime;
	}

	public int getFx() {
		return fx;
	}

	public int getFy() {
		return fy;
	}
}
