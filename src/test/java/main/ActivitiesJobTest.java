package main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import game.MyLayer;
import game.MySprite;
import jallano.GameLogic;
import jallano.stage.WorldStage;
import util.MidpTestRunner;

/**
 * The activity maps against the stand-in (stubs/server/replies-activities.txt): an activity's NPC
 * takes the player onto its map, a list there opens, and its end takes him back.
 */
@RunWith(MidpTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w480dp-h800dp-mdpi")
public class ActivitiesJobTest {

	@Test
	public void duelGroundIsEnteredFromItsNpcAndLeftAtItsEnd() throws Exception {
		Driver d = WorldMenuJobsTest.inWorld();
		// 活动 › 斗将: its NPC comes; 进入斗将 fetches the map and joins
		WorldMenuJobsTest.menu(d, 6, 2);
		FunctionsAJobTest.npcRow(d, 40, 0);
		d.waitFor("WorldStage", 10000);
		NpcJobsTest.waitForRequest(d, "2016`A6|0`A5@");
		for (int i = 0; i < 50 && WorldStage.map.getId() != 29; i++) {
			d.run("wait 100");
		}
		assertEquals(29, WorldStage.map.getId());
		assertTrue(Driver.serverLog().contains("1146`A6|29`A5@"));
		// 0: the round's list
		d.run("key 0", "wait 1000");
		assertTrue(WorldMenuJobsTest.text(d), WorldMenuJobsTest.text(d).contains("赵云"));
		d.run("key SOFT_RIGHT", "wait 300");
		// the end: its page, whose 退出活动 takes the player back to map 3
		NpcJobsTest.push(d, "activity-end");
		assertEquals("UIListStage", WorldMenuJobsTest.name(d));
		d.run("key SOFT_RIGHT");
		d.waitFor("WorldStage", 10000);
		for (int i = 0; i < 50 && WorldStage.map.getId() != 3; i++) {
			d.run("wait 100");
		}
		assertEquals(3, WorldStage.map.getId());
	}

	@Test
	public void battleMapsFlagPicturesAreFetchedBeforeJoining() throws Exception {
		Driver d = WorldMenuJobsTest.inWorld();
		// 活动 › 赤壁大战, 进入赤壁大战: map 25's bytes, then its flags' pictures, then the entry
		WorldMenuJobsTest.menu(d, 6, 0);
		FunctionsAJobTest.npcRow(d, 210, 0);
		d.waitFor("WorldStage", 10000);
		NpcJobsTest.waitForRequest(d, "6170`A6|0`A5@");
		String log = Driver.serverLog();
		int pictures = log.indexOf("1147`A6|jt_qi_0,jt_qi_1,`A5@");
		assertTrue(log, pictures > log.indexOf("1146`A6|25`A5@") && pictures < log.indexOf("6170`A6|0`A5@"));
	}

	/**
	 * The legion battle's building under key (legion id and _m the gate, _q the flag): taps towards
	 * it while it is off the screen, then taps it; the player walks there and its box opens.
	 */
	static void walkTo(Driver d, String key) throws Exception {
		MySprite s = (MySprite) WorldStage.juntuanSpriteList.get(key);
		for (int i = 0; i < 12; i++) {
			int x = s.getX() + MyLayer.getDx();
			int y = s.getY() + MyLayer.getDy();
			boolean shown = x > 20 && x < 460 && y > 130 && y < 600;
			d.run("tap " + Math.max(30, Math.min(450, x)) + " " + Math.max(140, Math.min(590, y)));
			if (shown) {
				d.waitFor("FunctionStage", 8000);
				return;
			}
			d.run("wait 2500");
		}
	}

	@Test
	public void legionBattleOwnGateAndFlagThenTheEnemyGate() throws Exception {
		Driver d = WorldMenuJobsTest.inWorld();
		// 活动 › 军团决赛, 进入军团决赛 (first a few steps south, away from the NPCs near the start):
		// the player (青龙, legion 7, side 1) starts in his camp
		d.run("tap 240 650", "wait 3000");
		WorldMenuJobsTest.menu(d, 6, 4);
		FunctionsAJobTest.npcRow(d, 47, 0);
		d.waitFor("WorldStage", 10000);
		for (int i = 0; i < 50 && WorldStage.map.getId() != 38; i++) {
			d.run("wait 100");
		}
		d.run("wait 1000");
		int zoom = MyLayer.getZoom();
		// his own gate: 出城迎战 takes him out (place 0), then 回城防守 back in; each box closes
		walkTo(d, "7_m");
		d.run("key FIRE");
		NpcJobsTest.waitForRequest(d, "6065`A6|1`B1!" + 516 * zoom + "`B1!");
		d.waitFor("WorldStage", 3000);
		assertEquals(null, d.alert());
		assertEquals(0, WorldStage.getMySprite().getJtzAtPlace());
		walkTo(d, "7_m");
		d.run("key FIRE");
		NpcJobsTest.waitForRequest(d, "6065`A6|2`B1!" + 624 * zoom + "`B1!");
		d.waitFor("WorldStage", 3000);
		assertEquals(null, d.alert());
		assertEquals(1, WorldStage.getMySprite().getJtzAtPlace());
		// his own flag
		walkTo(d, "7_q");
		assertTrue(((String) GameLogic.funSpriteConfig.get("201")).contains("我军军旗耐久"));
		d.run("key SOFT_RIGHT", "wait 300");
		// the enemy gate: 出城, and once it is broken 杀进敌城 (into the enemy city, place -1)
		walkTo(d, "8_m");
		d.run("key FIRE");
		NpcJobsTest.waitForRequest(d, "6065`A6|1`B1!" + 340 * zoom + "`B1!");
		d.waitFor("WorldStage", 3000);
		assertEquals(0, WorldStage.getMySprite().getJtzAtPlace());
		NpcJobsTest.push(d, "legion-gate");
		walkTo(d, "8_m");
		d.run("key FIRE");
		NpcJobsTest.waitForRequest(d, "6065`A6|3`B1!");
		d.waitFor("WorldStage", 3000);
		assertEquals(-1, WorldStage.getMySprite().getJtzAtPlace());
		// back to camp (6078): in his own city again, behind his gate
		NpcJobsTest.push(d, "legion-camp");
		assertEquals(1, WorldStage.getMySprite().getJtzAtPlace());
		assertTrue(WorldStage.getMySprite().getX() > ((MySprite) WorldStage.juntuanSpriteList.get("7_m")).getX());
	}
}
