package jallano.fight.bean;

import java.util.Vector;

import jallano.sprite.HumanSprite;

/**
 * 一条战斗日志(PVE 由 FightLogic/SkillEffect 生成, PVP 由服务器 2013 下发), 供 BoutAniPro 播放.
 * attacker: {objectIndex, hp变化, mp变化, ...}; attackObject: int[] {objectIndex, hp变化, mp变化, miss(1=未命中)} 的列表;
 * ljRec: 连击中主击之后各下的 hp 变化.
 */
public class AttackLogs {
	/** 攻击类型: 1 攻击, 2 技能, 3 物品, 4 逃跑, 9 中毒, 10 引爆, 11 暴击, 12 致命, 13 反震, 21 连击 ... */
	private int attackType;
	/** 技能 id 或物品 id */
	private int attackTypeId;
	private int[] attacker;
	/** 被攻击者列表, 元素为 int[] */
	private Vector attackObject;
	private String descr;
	/** 连击后续各下的 hp 变化 */
	private int[] ljRec;
	/** 当前连击下标, -1 = 还没开始 */
	private int ljIndex = -1;
	private HumanSprite attackerSprite;
	/** 与 attackObject 一一对应的精灵(可为 null) */
	private Vector attackObjectSprite = new Vector(1);

	public AttackLogs() {
	}

	public int getAttackType() {
		return attackType;
	}

	public void setAttackType(int attackType) {
		this.attackType = attackType;
	}

	public int getAttackTypeId() {
		return attackTypeId;
	}

	public void setAttackTypeId(int attackTypeId) {
		this.attackTypeId = attackTypeId;
	}

	public int[] getAttacker() {
		return attacker;
	}

	public void setAttacker(int[] attacker) {
		this.attacker = attacker;
	}

	public Vector getAttackObject() {
		return attackObject;
	}

	/** 第 i 个被攻击者 {objectIndex, hp变化, mp变化, miss} */
	public int[] getAttackObject(int i) {
		return (int[]) attackObject.elementAt(i);
	}

	public void setAttackObject(Vector attackObject) {
		this.attackObject = attackObject;
	}

	/** objectIndex 是否为本日志的被攻击者之一 */
	public boolean isAttackObject(int objectIndex) {
		if (attackObject == null) {
			return false;
		}
		for (int i = 0; i < attackObject.size(); i++) {
			int[] obj = (int[]) attackObject.elementAt(i);
			if (obj != null && obj[0] == objectIndex) {
				return true;
			}
		}
		return false;
	}

	public String getDescr() {
		return descr;
	}

	public void setDescr(String descr) {
		this.descr = descr;
	}

	public void setLjRec(int[] ljRec) {
		this.ljRec = ljRec;
		ljIndex = -1;
	}

	/** 移到下一下连击; 没有了返回 false */
	public boolean nextLj() {
		if (ljRec != null && ljIndex + 1 < ljRec.length) {
			ljIndex++;
			return true;
		}
		return false;
	}

	/** 当前这一下连击的 hp 变化(先调用 nextLj) */
	public int getLjRec() {
		return ljRec[ljIndex];
	}

	public HumanSprite getAttackerSprite() {
		return attackerSprite;
	}

	public void setAttackerSprite(HumanSprite attackerSprite) {
		this.attackerSprite = attackerSprite;
	}

	public void addAttackObjectSprite(HumanSprite sprite) {
		attackObjectSprite.addElement(sprite);
	}

	public Vector getAttackObjectSprite() {
		return attackObjectSprite;
	}

	public HumanSprite getAttackObjectSprite(int i) {
		return (HumanSprite) attackObjectSprite.elementAt(i);
	}
}
