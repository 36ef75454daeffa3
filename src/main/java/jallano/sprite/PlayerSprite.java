package jallano.sprite;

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

	public PlayerSprite(int width, int height) {
		super(width, height);
	}

	/** 每帧向目标位置移动 */
	public void doAction() {
		throw new UnsupportedOperationException("not written yet");
	}

	public void setAimPosition(int x, int y) {
		throw new UnsupportedOperationException("not written yet");
	}

	public int getRelation() {
		throw new UnsupportedOperationException("not written yet");
	}

	public void setRelation(int relation) {
		throw new UnsupportedOperationException("not written yet");
	}

	public void setFriendlyPoint(int friendlyPoint) {
		throw new UnsupportedOperationException("not written yet");
	}

	public void setArming(Arming[] arming) {
		throw new UnsupportedOperationException("not written yet");
	}

	public void setHorseSprite(HorseSprite horseSprite) {
		throw new UnsupportedOperationException("not written yet");
	}

	public void setSns(int[] sns, Player[] snsPlayers) {
		throw new UnsupportedOperationException("not written yet");
	}

	public void setKDesc(String kDesc) {
		throw new UnsupportedOperationException("not written yet");
	}
}
