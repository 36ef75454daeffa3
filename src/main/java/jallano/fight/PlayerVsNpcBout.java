package jallano.fight;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import jallano.fight.bean.AttackLogs;

/**
 * PVE 的一场战斗(在客户端计算): 单位登记, 出手队列, 指令收集, NPC AI, 超时,
 * 回合计算(FightLogic.playerVsNpcBoutFightLogic), 状态计数与结束判定.
 */
public class PlayerVsNpcBout {
	/** 开战时的提示(副将不能出战等) */
	public String waringinfo;
	/**
	 * 回合结束后仍有效的状态: 每个单位一条 objectIndex`B2@风`B2@乱`B2@威`B2@蛊`B2@毒`B2@疾`B2@暗`B1!,
	 * 1 = 仍处于该状态.
	 */
	public String newSkillStatus;

	private FightAtt player;
	/** 0 组队怪物, 1 任务 NPC */
	private int fightMode;
	/** 副将 id(Integer) → FightAtt */
	private Hashtable corteges;
	/** FightAtt */
	private Vector npcs;
	/** FightQueue */
	private Vector fightqueue;
	private int[] fightqueueindex;
	/** 本回合的 AttackLogs */
	private Vector attackLogs;
	/** 物品 id → Counter */
	private Hashtable goodsUseCount;
	private long lastFightTime;

	/**
	 * @param fightMode 0 组队怪物, 1 任务 NPC
	 */
	public PlayerVsNpcBout(FightAtt player, int fightMode) {
		this.player = player;
		this.fightMode = fightMode;
	}

	// ---- 单位

	public void addCortege(FightAtt cortege) {
		throw new UnsupportedOperationException("not written yet");
	}

	public void addNpc(FightAtt npc) {
		throw new UnsupportedOperationException("not written yet");
	}

	/** 换将: 用 newCortege 替下 id 为 oldObjectId 的副将 */
	public void updateCortege(FightAtt newCortege, int oldObjectId) {
		throw new UnsupportedOperationException("not written yet");
	}

	public FightAtt getPlayer() {
		throw new UnsupportedOperationException("not written yet");
	}

	/** 副将 id(Integer) → FightAtt */
	public Hashtable getCorteges() {
		throw new UnsupportedOperationException("not written yet");
	}

	/** FightAtt; 下标即 NPC 的 key */
	public Vector getNpcs() {
		throw new UnsupportedOperationException("not written yet");
	}

	public FightAtt getNpcByIndex(int index) {
		throw new UnsupportedOperationException("not written yet");
	}

	/** 0 组队怪物, 1 任务 NPC */
	public int getFightMode() {
		throw new UnsupportedOperationException("not written yet");
	}

	public int getMyFightCortegeCount(int masterId) {
		throw new UnsupportedOperationException("not written yet");
	}

	public boolean isFightCortege(int cortegeId) {
		throw new UnsupportedOperationException("not written yet");
	}

	/** 随机一个活着的 NPC 下标, -1 = 没有 */
	public int getRandAliveNpcIndex() {
		throw new UnsupportedOperationException("not written yet");
	}

	/** 随机一个活着的副将 id, -1 = 没有 */
	public int getRandCortegeAttObject() {
		throw new UnsupportedOperationException("not written yet");
	}

	// ---- 出手队列

	/** 按速度建立出手队列 */
	public void addSortQueue() {
		throw new UnsupportedOperationException("not written yet");
	}

	/** FightQueue 列表 */
	public Vector getFightqueue() {
		throw new UnsupportedOperationException("not written yet");
	}

	/** 出手顺序(从后往前走) */
	public int[] getFightqueueindex() {
		throw new UnsupportedOperationException("not written yet");
	}

	public void changeQueueSp(int objectIndex, int sp) {
		throw new UnsupportedOperationException("not written yet");
	}

	public void queueReSort() {
		throw new UnsupportedOperationException("not written yet");
	}

	// ---- 指令与回合

	/** 等待指令的单位, 全部下达后为 null */
	public FightAtt getTurn() {
		throw new UnsupportedOperationException("not written yet");
	}

	public FightAtt getMyTurnCortege() {
		throw new UnsupportedOperationException("not written yet");
	}

	/** 返回 true 表示本回合已计算完, 可以播放 */
	public boolean setPlayerAttack(int targetKey, int targetType, int attType, int attId) {
		throw new UnsupportedOperationException("not written yet");
	}

	/** 当前副将的指令; 返回同 setPlayerAttack */
	public boolean setCortegeAttack(int targetKey, int targetType, int attType, int attId) {
		throw new UnsupportedOperationException("not written yet");
	}

	/** 指定副将(AI)的指令; 返回同 setPlayerAttack */
	public boolean setCortegeAttack(int cortegeId, int targetKey, int targetType, int attType, int attId) {
		throw new UnsupportedOperationException("not written yet");
	}

	/** 超时则计算本回合并返回 true */
	public boolean checkTimeOut() {
		throw new UnsupportedOperationException("not written yet");
	}

	/** 本回合剩余秒数 */
	public long getMarginTime() {
		throw new UnsupportedOperationException("not written yet");
	}

	/** 动画播完后重新开始计时 */
	public void setLastFightTime() {
		throw new UnsupportedOperationException("not written yet");
	}

	// ---- 日志

	public void addAttackLogs(int attackType, int attackTypeId, int[] attacker, Vector attackObject, String descr) {
		throw new UnsupportedOperationException("not written yet");
	}

	public void addAttackLogs(int attackType, int attackTypeId, int[] attacker, Vector attackObject, int[] ljRec, String descr) {
		throw new UnsupportedOperationException("not written yet");
	}

	/** log 可为 null(忽略) */
	public void addAttackLogs(AttackLogs log) {
		throw new UnsupportedOperationException("not written yet");
	}

	/** 本回合的 AttackLogs */
	public Vector getAttackLogs() {
		throw new UnsupportedOperationException("not written yet");
	}

	// ---- 结果

	public boolean isFigthboutOver() {
		throw new UnsupportedOperationException("not written yet");
	}

	public boolean isNpcFail() {
		throw new UnsupportedOperationException("not written yet");
	}

	public boolean isPlayerFlee() {
		throw new UnsupportedOperationException("not written yet");
	}

	public boolean allowCatch() {
		throw new UnsupportedOperationException("not written yet");
	}

	public int getGoodsUseCount(int itemId) {
		throw new UnsupportedOperationException("not written yet");
	}

	/** 物品使用次数(Counter) */
	public Enumeration getGoodsUseCount() {
		throw new UnsupportedOperationException("not written yet");
	}

	public void increateGoodsUseCount(int itemId) {
		throw new UnsupportedOperationException("not written yet");
	}
}
