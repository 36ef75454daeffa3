package main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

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

	@Test
	public void legionBattleGateTakesThePlayerOut() throws Exception {
		Driver d = WorldMenuJobsTest.inWorld();
		// 活动 › 军团决赛, 进入军团决赛, then 白虎's gate: 出城 sends the way and the place, and the
		// answer puts the player outside (place 0) and closes the waiting box (first a few steps
		// south, away from the NPCs near the start)
		d.run("tap 240 650", "wait 3000");
		WorldMenuJobsTest.menu(d, 6, 4);
		FunctionsAJobTest.npcRow(d, 47, 0);
		d.waitFor("WorldStage", 10000);
		for (int i = 0; i < 50 && WorldStage.map.getId() != 38; i++) {
			d.run("wait 100");
		}
		d.run("wait 1000");
		// (a step towards the gate, which is off the screen, then its name in the corner)
		d.run("tap 470 458", "wait 5000", "tap 430 95");
		assertEquals("FunctionStage", WorldMenuJobsTest.name(d));
		d.run("key FIRE");
		NpcJobsTest.waitForRequest(d, "6065`A6|1`B1!");
		d.waitFor("WorldStage", 3000);
		assertEquals(null, d.alert());
		assertEquals(0, WorldStage.getMySprite().getJtzAtPlace());
	}
}
