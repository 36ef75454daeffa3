package jallano.sprite;

import javax.microedition.lcdui.game.Sprite;

import jallano.GameLogic;
import jallano.obj.Arming;

/**
 * 其他在线玩家: 地图上的形象(WorldStage.areaPlayerSprites)、资料查看、PVP 的对手.
 */
public class PlayerSprite extends RoleSprite {
	private int relation;
	private int friendlyPoint;
	private Arming[] arming;
	private HorseSprite horseSprite;
	private int[] sns;
	private Player[] snsPlayers;
	private String kDesc;
	/** 服务器给的行走目标 */
	private int aimX;
	private int aimY;
	/** 是否正走向目标 */
	private boolean moving;

	public PlayerSprite(int width, int height) {
		super(width, height);
	}

	/**
	 * 每帧向目标位置移动: one walk step (getWalkSpeed) on each axis not yet lined up, facing the
	 * way it goes like the own role (TRANS_MIRROR to the right). A step longer than the rest of
	 * the way lands on the target, and the stand motion comes back there.
	 */
	public void doAction() {
		if (!moving) {
			return;
		}
		int valueX = aimX - getX();
		int valueY = aimY - getY();
		if (valueX == 0 && valueY == 0) {
			moving = false;
			setDefaultMotion();
			return;
		}
		int speed = getWalkSpeed();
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

	/** A place the server gives (a refresh) is also where a walk in progress ends. */
	public void setPosition(int x, int y) {
		super.setPosition(x, y);
		aimX = x;
		aimY = y;
	}

	public void setAimPosition(int x, int y) {
		aimX = x;
		aimY = y;
		moving = true;
	}

	public int getRelation() {
		return relation;
	}

	public void setRelation(int relation) {
		this.relation = relation;
	}

	public int getFriendlyPoint() {
		return friendlyPoint;
	}

	public void setFriendlyPoint(int friendlyPoint) {
		this.friendlyPoint = friendlyPoint;
	}

	public Arming[] getArming() {
		return arming;
	}

	public void setArming(Arming[] arming) {
		this.arming = arming;
	}

	public HorseSprite getHorseSprite() {
		return horseSprite;
	}

	public void setHorseSprite(HorseSprite horseSprite) {
		this.horseSprite = horseSprite;
	}

	public void setSns(int[] sns, Player[] snsPlayers) {
		this.sns = sns;
		this.snsPlayers = snsPlayers;
	}

	public String getKDesc() {
		return kDesc;
	}

	public void setKDesc(String kDesc) {
		this.kDesc = kDesc;
	}
}
