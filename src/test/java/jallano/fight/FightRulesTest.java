package jallano.fight;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.Vector;

import org.junit.Test;
import org.junit.runner.RunWith;

import jallano.fight.bean.AttackLogs;
import jallano.fight.bean.FightQueue;
import jallano.sprite.EmenySprite;
import util.MidpTestRunner;
import util.StringUtils;

/**
 * The PVE rules the client computes: a hit through FightLogic and FightAtt, statuses counting
 * down, the end of a fight. The units' rates are set on their FightAtt (no crit, combo or
 * counter; a hit rate of 2 always hits, 0 never); attack and defence come from sprites that
 * answer with their own values.
 */
@RunWith(MidpTestRunner.class)
public class FightRulesTest {

	/** A fighter whose attack and defence are what the test gives it. */
	static class Unit extends EmenySprite {
		final int ap, df;

		Unit(int id, int hp, int ap, int df, int sp) {
			super(21, 38);
			setId(id);
			setName("u" + id);
			setHp_max(hp);
			setHp(hp);
			setSp(sp);
			this.ap = ap;
			this.df = df;
		}

		@Override
		public int getAp() {
			return ap;
		}

		@Override
		public int getDf() {
			return df;
		}
	}

	private FightAtt player, npc;
	private Unit p, n;

	/** The player (sure hit, speed 50) against one NPC (never hits, speed 10). */
	private PlayerVsNpcBout fight(int npcHp, float npcHitRate) {
		p = new Unit(1, 1000, 300, 100, 50);
		n = new Unit(2, npcHp, 200, 100, 10);
		player = new FightAtt(p, 1);
		player.setMzl(2f);
		npc = new FightAtt(n, 0);
		npc.setMzl(npcHitRate);
		npc.setKwldj(0.5f);
		npc.setObjectSide(FightAtt.ENEMY);
		PlayerVsNpcBout bout = new PlayerVsNpcBout(player, 0);
		player.setFightBout(bout);
		npc.setFightBout(bout);
		bout.addNpc(npc);
		bout.addSortQueue();
		return bout;
	}

	/** This bout's log by the unit at objectIndex, or null. */
	private static AttackLogs logBy(PlayerVsNpcBout bout, int type, int objectIndex) {
		Vector logs = bout.getAttackLogs();
		for (int i = 0; i < logs.size(); i++) {
			AttackLogs l = (AttackLogs) logs.elementAt(i);
			if (l.getAttackType() == type && (l.getAttacker() == null ? -1 : l.getAttacker()[0]) == objectIndex)
				return l;
		}
		return null;
	}

	/** The flags of objectIndex in newSkillStatus, parsed the way PlayerVsNpcStage does. */
	private static String[] status(PlayerVsNpcBout bout, int objectIndex) {
		String[] records = StringUtils.split(bout.newSkillStatus, "`B1!");
		for (int i = 0; i < records.length; i++) {
			String[] f = StringUtils.split(records[i], "`B2@");
			if (Integer.parseInt(f[0]) == objectIndex)
				return f;
		}
		return null;
	}

	@Test
	public void aHitIsAttackAgainstHalfTheDefenceLessResistanceAndALockLowersTheStatsUntilAHitBreaksIt() {
		PlayerVsNpcBout bout = fight(1000, 0);
		// the player is the faster one and acts first
		int[] order = bout.getFightqueueindex();
		assertEquals(1, ((FightQueue) bout.getFightqueue().elementAt(order[order.length - 1])).getType());
		assertSame(player, bout.getTurn());

		assertTrue(bout.setPlayerAttack(0, 0, 1, 0));
		// (300 - 100 / 2) * (1 - 0.5) = 125, written back to the sprite
		assertEquals(875, n.getHp());
		assertArrayEquals(new int[] { npc.getObjectIndex(), -125, 0, 0 },
				logBy(bout, 1, player.getObjectIndex()).getAttackObject(0));
		// the NPC's own attack was decided by its AI and missed
		assertArrayEquals(new int[] { player.getObjectIndex(), 0, 0, 1 },
				logBy(bout, 1, npc.getObjectIndex()).getAttackObject(0));
		assertEquals(1000, p.getHp());

		// a level-5 lock (-20 %) leaves the NPC 80 % of its attack and defence
		npc.setLock(true);
		npc.setLockBout(5);
		npc.setHdwlsxjl(-0.2f);
		assertEquals(160, npc.getAp());
		assertEquals(80, npc.getDf());
		bout.setLastFightTime();
		assertTrue(bout.setPlayerAttack(0, 0, 1, 0));
		// (300 - 80 / 2) * 0.5 = 130; the hit breaks the lock
		assertEquals(875 - 130, n.getHp());
		assertFalse(npc.isLock());
		assertEquals(100, npc.getDf());

		// the defence skill (15) adds to defence and resistance while it lasts
		npc.setDf_skill(40);
		npc.setKwldj_skill(0.25f);
		npc.setGrjtskillBout(1);
		npc.setGrjtskill(true);
		assertEquals(140, npc.getDf());
		bout.setLastFightTime();
		assertTrue(bout.setPlayerAttack(0, 0, 1, 0));
		// (300 - 70) * (1 - 0.75) = 57
		assertEquals(745 - 57, n.getHp());
		assertEquals(100, npc.getDf());
		assertEquals("0", status(bout, npc.getObjectIndex())[4]);
	}

	@Test
	public void statusesCountDownFromTheBoutTheyAreCastInAndEnd() {
		PlayerVsNpcBout bout = fight(5000, 0);
		// cast this bout: four-sides (no action) for 2 bouts, poison 40 a bout for 2 bouts
		npc.setSmcgLock(true);
		npc.setSmcgLockBout(2);
		npc.setWgjd(40, 2);

		assertTrue(bout.setPlayerAttack(0, 0, 5, 0));
		assertArrayEquals(new int[] { npc.getObjectIndex(), -40, 0, 0 },
				((AttackLogs) bout.getAttackLogs().elementAt(0)).getAttackObject(0));
		assertEquals(9, ((AttackLogs) bout.getAttackLogs().elementAt(0)).getAttackType());
		assertNull(logBy(bout, 1, npc.getObjectIndex()));
		String[] f = status(bout, npc.getObjectIndex());
		// feng and du are still on
		assertEquals("1", f[1]);
		assertEquals("1", f[5]);
		assertTrue(npc.isSmcgLock());

		bout.setLastFightTime();
		assertTrue(bout.setPlayerAttack(0, 0, 5, 0));
		assertEquals(5000 - 80, n.getHp());
		assertNull(logBy(bout, 1, npc.getObjectIndex()));
		f = status(bout, npc.getObjectIndex());
		assertEquals("0", f[1]);
		assertEquals("0", f[5]);
		assertFalse(npc.isSmcgLock());
		assertEquals(0, npc.getWgjdHurtHp());

		// free again: the NPC acts, nothing more ticks
		bout.setLastFightTime();
		assertTrue(bout.setPlayerAttack(0, 0, 5, 0));
		assertEquals(5000 - 80, n.getHp());
		assertEquals(1, bout.getAttackLogs().size());
		assertTrue(logBy(bout, 1, npc.getObjectIndex()) != null);
	}

	@Test
	public void theFightEndsWhenAllEnemiesOrAllOwnUnitsAreDownAndABoutRunsWhenItsTimeIsUp() throws Exception {
		// the NPC (100 hp) falls to the first hit: won
		PlayerVsNpcBout bout = fight(100, 0);
		assertTrue(bout.setPlayerAttack(0, 0, 1, 0));
		assertTrue(bout.isNpcFail());
		assertTrue(bout.isFigthboutOver());
		assertNull(bout.getTurn());
		assertFalse(bout.checkTimeOut());

		// a sure-hitting NPC against the player (already down) and a cortege: lost when both are
		bout = fight(1000, 2f);
		Unit c = new Unit(3, 100, 100, 0, 20);
		FightAtt cortege = new FightAtt(c, 2);
		cortege.setMasterId(1);
		cortege.setFightBout(bout);
		// joins the running fight: queued for the next bout
		bout.addCortege(cortege);
		player.setHpZero();
		assertFalse(bout.isFigthboutOver());
		assertSame(cortege, bout.getTurn());
		assertTrue(bout.setCortegeAttack(0, 0, 5, 0));
		assertEquals(0, c.getHp());
		assertTrue(bout.isFigthboutOver());
		assertFalse(bout.isNpcFail());
		assertFalse(bout.isPlayerFlee());

		// nobody gives an order: after 60 s the bout runs without the player's action
		bout = fight(1000, 0);
		assertTrue(bout.getMarginTime() >= 59);
		assertFalse(bout.checkTimeOut());
		Field last = PlayerVsNpcBout.class.getDeclaredField("lastFightTime");
		last.setAccessible(true);
		last.setLong(bout, System.currentTimeMillis() - 61000);
		assertTrue(bout.checkTimeOut());
		assertEquals(1, bout.getAttackLogs().size());
		assertTrue(logBy(bout, 1, npc.getObjectIndex()) != null);
		// the next bout gets a fresh minute and waits for the player again
		assertTrue(bout.getMarginTime() >= 59);
		assertFalse(bout.checkTimeOut());
		assertSame(player, bout.getTurn());
	}

	@Test
	public void aCaptureOrAFleeTakesItsRoll() {
		// a bandit (sort 0) is never won over: the failed attempt is logged and it stays
		PlayerVsNpcBout bout = fight(1000, 0);
		assertTrue(bout.setPlayerAttack(0, 0, 6, 0));
		assertEquals(1000, n.getHp());
		assertNull(logBy(bout, 6, player.getObjectIndex()));
		assertNotNull(logBy(bout, 17, player.getObjectIndex()));
		// about a third of the flights get away, the others fail
		int fled = 0;
		for (int k = 0; k < 90; k++) {
			bout = fight(1000, 0);
			assertTrue(bout.setPlayerAttack(0, 0, 4, 0));
			if (bout.isPlayerFlee())
				fled++;
		}
		assertTrue(fled > 0 && fled < 90);
	}
}
