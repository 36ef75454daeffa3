package jallano.sprite;

import jallano.obj.Arming;

/**
 * 副将(随从): 跟随 RoleSprite 在地图上走, 战斗中为单位类型 2.
 * 自己的副将在 GameLogic.myCortegeSpriteTable 中.
 */
public class CortegeSprite extends HumanSprite {
	/** 忠诚度 */
	private int zcd;
	/** 名气度 */
	private int mqd;
	/** 是否为盟将 */
	private boolean meng;
	/** 模板 id */
	private int parentId;
	/** 是否为首领 */
	private int isTop;
	private int ownerId;
	private String ownerName;
	private Arming[] armingG;
	private int armingNum;
	private int attpoint;
	/** 1 = 跟随/出战 */
	private int fightState;
	private int state;
	/** 转生次数 */
	private int zhuan;
	private String intr;
	private String kDesc;
	private String fightDesc;
	private boolean hasDetail;
	/** 列表中显示的一行 */
	private String cortegeSpriteStr;

	public CortegeSprite(int width, int height) {
		super(width, height, 2);
	}

	@Override
	public String[] spriteHasAction() {
		throw new UnsupportedOperationException("not written yet");
	}

	/** 无 resArray 时按角色的分层资源, 否则按 resArray */
	@Override
	public void initDefault(String action, boolean loop) {
		throw new UnsupportedOperationException("not written yet");
	}

	/** 供 RoleSprite.clone 使用 */
	@Override
	public CortegeSprite clone() {
		throw new UnsupportedOperationException("not written yet");
	}

	public void setAppearMotion() {
		throw new UnsupportedOperationException("not written yet");
	}

	public int getZcd() {
		throw new UnsupportedOperationException("not written yet");
	}

	public void setZcd(int zcd) {
		throw new UnsupportedOperationException("not written yet");
	}

	public int getMqd() {
		throw new UnsupportedOperationException("not written yet");
	}

	public void setMqd(int mqd) {
		throw new UnsupportedOperationException("not written yet");
	}

	public boolean isMeng() {
		throw new UnsupportedOperationException("not written yet");
	}

	public void setMeng(boolean meng) {
		throw new UnsupportedOperationException("not written yet");
	}

	public int getParentId() {
		throw new UnsupportedOperationException("not written yet");
	}

	public void setParentId(int parentId) {
		throw new UnsupportedOperationException("not written yet");
	}

	public boolean isIsTop() {
		throw new UnsupportedOperationException("not written yet");
	}

	public void setIsTop(int isTop) {
		throw new UnsupportedOperationException("not written yet");
	}

	public int getOwnerId() {
		throw new UnsupportedOperationException("not written yet");
	}

	public void setOwnerId(int ownerId) {
		throw new UnsupportedOperationException("not written yet");
	}

	public String getOwnerName() {
		throw new UnsupportedOperationException("not written yet");
	}

	public void setOwnerName(String ownerName) {
		throw new UnsupportedOperationException("not written yet");
	}

	public void setArmingG(Arming[] armingG) {
		throw new UnsupportedOperationException("not written yet");
	}

	public int getArmingNum() {
		throw new UnsupportedOperationException("not written yet");
	}

	public void setArmingNum(int armingNum) {
		throw new UnsupportedOperationException("not written yet");
	}

	public int getAttpoint() {
		throw new UnsupportedOperationException("not written yet");
	}

	public void setAttpoint(int attpoint) {
		throw new UnsupportedOperationException("not written yet");
	}

	public int getFightState() {
		throw new UnsupportedOperationException("not written yet");
	}

	public void setFightState(int fightState) {
		throw new UnsupportedOperationException("not written yet");
	}

	public void setState(int state) {
		throw new UnsupportedOperationException("not written yet");
	}

	public int getZhuan() {
		throw new UnsupportedOperationException("not written yet");
	}

	public void setZhuan(int zhuan) {
		throw new UnsupportedOperationException("not written yet");
	}

	public void setIntr(String intr) {
		throw new UnsupportedOperationException("not written yet");
	}

	public void setKDesc(String kDesc) {
		throw new UnsupportedOperationException("not written yet");
	}

	public void setFightDesc(String fightDesc) {
		throw new UnsupportedOperationException("not written yet");
	}

	public void setHasDetail(boolean hasDetail) {
		throw new UnsupportedOperationException("not written yet");
	}

	public void setCortegeSpriteStr(String cortegeSpriteStr) {
		throw new UnsupportedOperationException("not written yet");
	}
}
