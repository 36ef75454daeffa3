/*
 * Runs one player-versus-NPC fight on the client: the player, corteges and NPCs are registered
 * here and each gets an objectIndex from one shared counter. addSortQueue must be called before
 * any bout is computed, because computeBout and the queue helpers read fightqueue without a null
 * check. Own-side orders arrive one unit at a time, or the timeout fires. computeBout then sets
 * the NPC orders, hands this object to FightLogic.playerVsNpcBoutFightLogic, and reads back the
 * units, the queue and the attack logs. After that it ends the bout for every unit, rebuilds the
 * status string and re-sorts the speed order for the next bout.
 */
package jallano.fight;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import jallano.fight.bean.AttackLogs;
import jallano.fight.bean.Counter;
import jallano.fight.bean.FightQueue;
import jallano.obj.Skill;

import util.Tools;

/**
 * PVE 的一场战斗(在客户端计算): 单位登记, 出手队列, 指令收集, NPC AI, 超时,
 * 回合计算(FightLogic.playerVsNpcBoutFightLogic), 状态计数与结束判定.
 * 己方(玩家, 然后非 AI 的副将)逐个下达指令, 最后一个指令到了(或超时)就算整回合.
 */
public class PlayerVsNpcBout {
	/** 每回合下达指令的时限(毫秒), 与 PVP 的一样 */
	private static final long BOUT_TIME = 60000L;
	/** 作用于己方的技能(与 FightStage 选目标时的判断一致) */
	private static final int[] OWN_SIDE_SKILLS = { 6, 7, 15, 16, 18, 19 };

	/** 开战时的提示(副将不能出战等) */
	public String waringinfo;
	/**
	 * 回合结束后仍有效的状态: 每个单位一条 objectIndex`B2@风`B2@乱`B2@威`B2@蛊`B2@毒`B2@疾`B2@暗`B2@`B1!,
	 * 1 = 仍处于该状态.
	 */
	public String newSkillStatus;

	/**
	 * Always holds objectIndex 1, because the constructor numbers it before any cortege or NPC can
	 * be added.
	 */
	private FightAtt player;
	/** 0 组队怪物, 1 任务 NPC */
	private int fightMode;
	/** 副将 id(Integer) → FightAtt */
	private Hashtable corteges = new Hashtable(4);
	/** 副将按加入的次序, 轮流下指令用 */
	private Vector cortegeOrder = new Vector(4);
	/** FightAtt */
	private Vector npcs = new Vector(4);
	/** FightQueue */
	private Vector fightqueue;
	/**
	 * Positions in fightqueue sorted by ascending speed; it stays empty until addSortQueue runs,
	 * and each re-sort replaces it with a new array.
	 */
	private int[] fightqueueindex = new int[0];
	/** 本回合的 AttackLogs */
	private Vector attackLogs = new Vector(1);
	/** 物品 id → Counter */
	private Hashtable goodsUseCount = new Hashtable(2);
	/** 本回合计时的起点: 开战、每回合算完、动画播完时 */
	private long lastFightTime;
	/** 下一个单位的 objectIndex */
	private int nextObjectIndex = 1;

	/**
	 * @param fightMode 0 组队怪物, 1 任务 NPC
	 */
	public PlayerVsNpcBout(FightAtt player, int fightMode) {
		this.player = player;
		this.fightMode = fightMode;
		// Corteges and NPCs continue this numbering in the order they are added, so no two units
		// share an objectIndex.
		player.setObjectIndex(nextObjectIndex++);
		lastFightTime = System.currentTimeMillis();
	}

	// ---- 单位

	public void addCortege(FightAtt cortege) {
		cortege.setObjectIndex(nextObjectIndex++);
		corteges.put(Tools.toInteger(cortege.getObjectID()), cortege);
		cortegeOrder.addElement(cortege);
		// 战斗中招出的副将: 排进队列, 下回合起出手
		if (fightqueue != null) {
			// A cortege entry uses type 2 with the cortege id as its key, which is how
			// updateCortege finds it again later.
			fightqueue.addElement(new FightQueue(2, cortege.getObjectID(), cortege.getObjectIndex(), cortege.getSp()));
			queueReSort();
		}
	}

	public void addNpc(FightAtt npc) {
		npc.setObjectIndex(nextObjectIndex++);
		npcs.addElement(npc);
	}

	/** 换将: 用 newCortege 替下 id 为 oldObjectId 的副将; 新副将占旧的下标与队列位置 */
	public void updateCortege(FightAtt newCortege, int oldObjectId) {
		FightAtt old = (FightAtt) corteges.remove(Tools.toInteger(oldObjectId));
		// If the replaced cortege was not registered, the newcomer gets a fresh index instead of
		// reusing one.
		int objectIndex = old != null ? old.getObjectIndex() : nextObjectIndex++;
		newCortege.setObjectIndex(objectIndex);
		corteges.put(Tools.toInteger(newCortege.getObjectID()), newCortege);
		int i = old != null ? cortegeOrder.indexOf(old) : -1;
		if (i >= 0)
			cortegeOrder.setElementAt(newCortege, i);
		else
			cortegeOrder.addElement(newCortege);
		if (fightqueue != null) {
			FightQueue fq = new FightQueue(2, newCortege.getObjectID(), objectIndex, newCortege.getSp());
			// 队列只替换不删除: 本回合 FightLogic 还在按旧的下标数组走
			boolean replaced = false;
			for (int j = 0; j < fightqueue.size(); j++) {
				FightQueue q = (FightQueue) fightqueue.elementAt(j);
				// Matches on the old cortege id, because the key of a type 2 entry is the
				// cortege's object id.
				if (q.getType() == 2 && q.getKey() == oldObjectId) {
					fightqueue.setElementAt(fq, j);
					replaced = true;
					break;
				}
			}
			if (!replaced)
				fightqueue.addElement(fq);
			// The new cortege's speed can differ from the old one's, so the order array is
			// rebuilt.
			queueReSort();
		}
	}

	public FightAtt getPlayer() {
		return player;
	}

	/** 副将 id(Integer) → FightAtt */
	public Hashtable getCorteges() {
		return corteges;
	}

	/** FightAtt; 下标即 NPC 的 key */
	public Vector getNpcs() {
		return npcs;
	}

	public FightAtt getNpcByIndex(int index) {
		return (FightAtt) npcs.elementAt(index);
	}

	/** 0 组队怪物, 1 任务 NPC */
	public int getFightMode() {
		return fightMode;
	}

	/** masterId 名下正在出战的副将数(含佣兵) */
	public int getMyFightCortegeCount(int masterId) {
		// Counts every registered cortege of that master, dead or fled ones included, because no
		// alive check is made.
		int n = 0;
		Enumeration e = corteges.elements();
		while (e.hasMoreElements()) {
			if (((FightAtt) e.nextElement()).getMasterId() == masterId)
				n++;
		}
		return n;
	}

	public boolean isFightCortege(int cortegeId) {
		return corteges.containsKey(Tools.toInteger(cortegeId));
	}

	/** 随机一个活着的 NPC 下标, -1 = 没有 */
	public int getRandAliveNpcIndex() {
		Vector alive = new Vector(4);
		for (int i = 0; i < npcs.size(); i++) {
			FightAtt f = (FightAtt) npcs.elementAt(i);
			if (f.isAlive() && f.isFight())
				alive.addElement(Tools.toInteger(i));
		}
		if (alive.size() == 0)
			return -1;
		// The result is the NPC's position in npcs, the same key that NPC queue entries and
		// own-side NPC skills use.
		return ((Integer) alive.elementAt(Tools.getRandomInt(alive.size()))).intValue();
	}

	/** 随机一个活着的副将 id, -1 = 没有 */
	public int getRandCortegeAttObject() {
		Vector alive = aliveCorteges();
		if (alive.size() == 0)
			return -1;
		return ((FightAtt) alive.elementAt(Tools.getRandomInt(alive.size()))).getObjectID();
	}

	private Vector aliveCorteges() {
		Vector alive = new Vector(4);
		for (int i = 0; i < cortegeOrder.size(); i++) {
			FightAtt f = (FightAtt) cortegeOrder.elementAt(i);
			if (f.isAlive() && !f.isFlee())
				alive.addElement(f);
		}
		return alive;
	}

	// ---- 出手队列

	/** 按速度建立出手队列 */
	public void addSortQueue() {
		fightqueue = new Vector(4);
		// The player entry is keyed by its objectID, and NPC entries below are keyed by their
		// position in npcs.
		fightqueue.addElement(new FightQueue(1, player.getObjectID(), player.getObjectIndex(), player.getSp()));
		for (int i = 0; i < cortegeOrder.size(); i++) {
			FightAtt f = (FightAtt) cortegeOrder.elementAt(i);
			fightqueue.addElement(new FightQueue(2, f.getObjectID(), f.getObjectIndex(), f.getSp()));
		}
		for (int i = 0; i < npcs.size(); i++) {
			FightAtt f = (FightAtt) npcs.elementAt(i);
			fightqueue.addElement(new FightQueue(0, i, f.getObjectIndex(), f.getSp()));
		}
		queueReSort();
	}

	/** FightQueue 列表 */
	public Vector getFightqueue() {
		return fightqueue;
	}

	/** 出手顺序(从后往前走): 按速度升序, 最快的在最后; 同速先加入的先出手 */
	public int[] getFightqueueindex() {
		return fightqueueindex;
	}

	public void changeQueueSp(int objectIndex, int sp) {
		for (int i = 0; i < fightqueue.size(); i++) {
			FightQueue q = (FightQueue) fightqueue.elementAt(i);
			if (q.getObjectIndex() == objectIndex)
				q.setSp(sp);
		}
	}

	/** 重新排出手顺序; 换一个新数组, 正在走旧数组的本回合不受影响 */
	public void queueReSort() {
		// Insertion sort of queue positions using before(). Example with speeds [5, 8, 5]: i=0
		// gives [0]; i=1 is not before 0, giving [0, 1]; i=2 is before 1 (5<8) and before 0 (tie,
		// later added), giving [2, 0, 1]. Walked back to front, entry 1 acts first, then 0, then
		// 2.
		int[] index = new int[fightqueue.size()];
		for (int i = 0; i < index.length; i++) {
			int j = i;
			while (j > 0 && before(i, index[j - 1])) {
				index[j] = index[j - 1];
				j--;
			}
			index[j] = i;
		}
		fightqueueindex = index;
	}

	/** a 排在 b 前面(即后出手) */
	private boolean before(int a, int b) {
		int spa = ((FightQueue) fightqueue.elementAt(a)).getSp();
		int spb = ((FightQueue) fightqueue.elementAt(b)).getSp();
		// On equal speed, the entry added later sorts earlier in the array, so when the array is
		// walked from the back it acts later.
		return spa < spb || (spa == spb && a > b);
	}

	// ---- 指令与回合

	/** 等待指令的单位(玩家, 然后非 AI 副将), 全部下达后为 null */
	public FightAtt getTurn() {
		if (isFigthboutOver())
			return null;
		// An attType of 0 is treated as "no order yet", so the player is skipped once its order is
		// set.
		if (player.isAlive() && !player.isFlee() && player.getAttType() == 0)
			return player;
		return getMyTurnCortege();
	}

	public FightAtt getMyTurnCortege() {
		for (int i = 0; i < cortegeOrder.size(); i++) {
			FightAtt f = (FightAtt) cortegeOrder.elementAt(i);
			if (f.isAlive() && !f.isFlee() && !f.isAutoAttack() && f.getAttType() == 0)
				return f;
		}
		return null;
	}

	/** 返回 true 表示本回合已计算完, 可以播放 */
	public boolean setPlayerAttack(int targetKey, int targetType, int attType, int attId) {
		player.setOrder(targetKey, targetType, attType, attId);
		return computeIfReady();
	}

	/** 当前副将的指令; 返回同 setPlayerAttack */
	public boolean setCortegeAttack(int targetKey, int targetType, int attType, int attId) {
		FightAtt f = getMyTurnCortege();
		if (f != null)
			f.setOrder(targetKey, targetType, attType, attId);
		return computeIfReady();
	}

	/** 指定副将(AI)的指令; 返回同 setPlayerAttack */
	public boolean setCortegeAttack(int cortegeId, int targetKey, int targetType, int attType, int attId) {
		FightAtt f = (FightAtt) corteges.get(Tools.toInteger(cortegeId));
		if (f != null)
			f.setOrder(targetKey, targetType, attType, attId);
		return computeIfReady();
	}

	private boolean computeIfReady() {
		// The bout is computed only once no own unit is still waiting; earlier orders just stay
		// stored on their units.
		if (isFigthboutOver() || getTurn() != null)
			return false;
		computeBout();
		return true;
	}

	/** 超时则计算本回合并返回 true */
	public boolean checkTimeOut() {
		if (isFigthboutOver())
			return false;
		// After the time limit, the bout is computed whether or not all orders are in.
		if (System.currentTimeMillis() - lastFightTime >= BOUT_TIME) {
			computeBout();
			return true;
		}
		return false;
	}

	/** 本回合剩余秒数 */
	public long getMarginTime() {
		// Integer division truncates; for example, 15500 ms elapsed gives (60000-15500)/1000 = 44.
		// Past the limit the value goes negative.
		return (BOUT_TIME - (System.currentTimeMillis() - lastFightTime)) / 1000;
	}

	/** 动画播完后重新开始计时 */
	public void setLastFightTime() {
		lastFightTime = System.currentTimeMillis();
	}

	/**
	 * 算一整回合: NPC 定指令, FightLogic 结算, 各单位状态减一回合, 记下仍有效的状态,
	 * 清掉己方指令, 按新的速度重排队列, 重新计时(舞台在播放动画时也查超时). 没下指令的单位本回合不出手.
	 */
	private void computeBout() {
		// A fresh Vector is used, so a reference taken from getAttackLogs for the previous bout
		// keeps that bout's logs.
		attackLogs = new Vector(4);
		// Clears every queue entry's done flag before the bout logic runs.
		for (int i = 0; i < fightqueue.size(); i++)
			((FightQueue) fightqueue.elementAt(i)).setDone(false);
		// NPC orders are decided here, before FightLogic runs, so they are in place when it reads
		// them.
		for (int i = 0; i < npcs.size(); i++)
			npcOrder((FightAtt) npcs.elementAt(i));
		FightLogic.playerVsNpcBoutFightLogic(this);

		StringBuffer status = new StringBuffer();
		// Fixed order of player, corteges in join order, then NPCs; newSkillStatus lists units in
		// this same order.
		Vector all = new Vector(8);
		all.addElement(player);
		for (int i = 0; i < cortegeOrder.size(); i++)
			all.addElement(cortegeOrder.elementAt(i));
		for (int i = 0; i < npcs.size(); i++)
			all.addElement(npcs.elementAt(i));
		for (int i = 0; i < all.size(); i++) {
			FightAtt f = (FightAtt) all.elementAt(i);
			f.boutEnd();
			status.append(f.skillStatus());
			f.clearOrder();
			// boutEnd may change a unit's speed, so the queue entry is updated before the re-sort
			// below.
			changeQueueSp(f.getObjectIndex(), f.getSp());
		}
		newSkillStatus = status.toString();
		queueReSort();
		// Restarting the clock here starts the next bout's time limit from the moment of
		// computation.
		lastFightTime = System.currentTimeMillis();
	}

	/**
	 * NPC 的 AI: 按技能的出手区间(NpcSkillBran, NpcSkillEran] 掷 0~99, 落在哪个技能的区间就用它,
	 * 否则普通攻击; 对己方的技能打一个活着的 NPC, 其余打玩家或一个活着的副将(随机).
	 */
	private void npcOrder(FightAtt npc) {
		// Cleared first so a dead or absent NPC enters the bout with no order.
		npc.clearOrder();
		if (!npc.isAlive() || !npc.isFight())
			return;
		int attType = 1;
		int attId = 0;
		Skill[] skills = npc.getNpcSkillList();
		if (skills != null) {
			// The range is half-open below. A skill with Bran 20 and Eran 50 is used for rolls 21
			// to 50; a roll of 20 falls through. The first matching skill in the list wins.
			int rand = Tools.getRandomInt(100);
			for (int i = 0; i < skills.length; i++) {
				Skill sk = skills[i];
				if (sk != null && rand > sk.getNpcSkillBran() && rand <= sk.getNpcSkillEran()) {
					attType = 2;
					attId = sk.getId();
					break;
				}
			}
		}
		if (attType == 2 && isOwnSideSkill(attId)) {
			// Own-side skills target a random living NPC by its position in npcs, with a target
			// type of 0.
			npc.setOrder(getRandAliveNpcIndex(), 0, attType, attId);
			return;
		}
		Vector targets = aliveCorteges();
		if (player.isAlive() && !player.isFlee())
			targets.insertElementAt(player, 0);
		// With no player or cortege left, the NPC keeps its cleared order.
		if (targets.size() == 0)
			return;
		FightAtt t = (FightAtt) targets.elementAt(Tools.getRandomInt(targets.size()));
		npc.setOrder(t.getObjectID(), t.getObjectType(), attType, attId);
	}

	private static boolean isOwnSideSkill(int skillId) {
		for (int i = 0; i < OWN_SIDE_SKILLS.length; i++) {
			if (OWN_SIDE_SKILLS[i] == skillId)
				return true;
		}
		return false;
	}

	// ---- 日志

	public void addAttackLogs(int attackType, int attackTypeId, int[] attacker, Vector attackObject, String descr) {
		addAttackLogs(attackType, attackTypeId, attacker, attackObject, null, descr);
	}

	public void addAttackLogs(int attackType, int attackTypeId, int[] attacker, Vector attackObject, int[] ljRec, String descr) {
		// A log is built from the separate fields; setLjRec also resets its combo cursor.
		AttackLogs log = new AttackLogs();
		log.setAttackType(attackType);
		log.setAttackTypeId(attackTypeId);
		log.setAttacker(attacker);
		log.setAttackObject(attackObject);
		log.setLjRec(ljRec);
		log.setDescr(descr);
		attackLogs.addElement(log);
	}

	/** log 可为 null(忽略) */
	public void addAttackLogs(AttackLogs log) {
		if (log != null)
			attackLogs.addElement(log);
	}

	/** 本回合的 AttackLogs */
	public Vector getAttackLogs() {
		return attackLogs;
	}

	// ---- 结果

	/** 敌方全灭, 玩家逃走, 或己方(玩家与副将)全倒 */
	public boolean isFigthboutOver() {
		// Fled corteges count as down here, since aliveCorteges skips them.
		return isNpcFail() || isPlayerFlee() || (!player.isAlive() && aliveCorteges().size() == 0);
	}

	/** NPC 全部倒下(或不在战斗中) */
	public boolean isNpcFail() {
		for (int i = 0; i < npcs.size(); i++) {
			FightAtt f = (FightAtt) npcs.elementAt(i);
			if (f.isAlive() && f.isFight())
				return false;
		}
		return true;
	}

	public boolean isPlayerFlee() {
		return player.isFlee();
	}

	/** 有活着的、可劝降的 NPC */
	public boolean allowCatch() {
		for (int i = 0; i < npcs.size(); i++) {
			FightAtt f = (FightAtt) npcs.elementAt(i);
			if (f.isAlive() && f.isFight() && f.isCanCatch())
				return true;
		}
		return false;
	}

	public int getGoodsUseCount(int itemId) {
		// An item that has never been used reads as 0.
		Counter c = (Counter) goodsUseCount.get(Tools.toInteger(itemId));
		return c == null ? 0 : c.getCount();
	}

	/** 物品使用次数(Counter) */
	public Enumeration getGoodsUseCount() {
		return goodsUseCount.elements();
	}

	public void increateGoodsUseCount(int itemId) {
		Integer key = Tools.toInteger(itemId);
		Counter c = (Counter) goodsUseCount.get(key);
		// The first use creates the counter at 1; later uses increase it in place.
		if (c == null)
			goodsUseCount.put(key, new Counter(itemId, 1));
		else
			c.setCount(c.getCount() + 1);
	}
}
