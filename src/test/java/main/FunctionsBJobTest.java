package main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import jallano.sprite.AliveBuildingSprite;
import jallano.stage.WorldStage;
import util.MidpTestRunner;

/**
 * The city's function NPCs against the stand-in (stubs/server/replies-functions-b.txt): their
 * lists and tab lists, text pages and inputs, each sending its request and showing the answer.
 */
@RunWith(MidpTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w480dp-h800dp-mdpi")
public class FunctionsBJobTest {

	/** In the city at its 里正 (FunctionsAJobTest.inCity), then a tap on the NPC there: the player
	 * walks to it and its menu opens. */
	static Driver atCityNpc(String tap) throws Exception {
		Driver d = FunctionsAJobTest.inCity();
		d.run("tap " + tap);
		d.waitFor("FunctionStage", 8000);
		return d;
	}

	/** Opens the menu's option at row (keys DOWN), lets its request be answered. */
	static void open(Driver d, int row) throws Exception {
		for (int i = 0; i < row; i++) {
			d.run("key DOWN", "wait 50");
		}
		d.run("key FIRE", "wait 1000");
	}

	@Test
	public void marketKeeperListsAndTabListsFill() throws Exception {
		Driver d = atCityNpc("360 410");
		// 跳蚤市场: the stalls of the first tab, then of the next
		open(d, 0);
		assertEquals("TabListStage", WorldMenuJobsTest.name(d));
		assertTrue(Driver.serverLog().contains("890`A6|0`A5@"));
		d.run("key RIGHT", "wait 1000");
		String t = WorldMenuJobsTest.text(d);
		assertTrue(t, t.contains("路人甲") && t.contains("赵云"));
		assertTrue(Driver.serverLog().contains("890`A6|1`A5@"));
		// 成交记录: a bought and a sold record, each item with its picture
		d.run("key SOFT_RIGHT");
		open(d, 1);
		t = WorldMenuJobsTest.text(d);
		assertTrue(t, t.contains("购入") && t.contains("售出"));
		// each item's picture is in the package
		NpcOptionsJobTest.assertNoPictureMissing();
	}

	@Test
	public void knowItAllTextPagesAndASkillRaised() throws Exception {
		Driver d = atCityNpc("440 540");
		// 官方公告: the first article, read on a text page
		open(d, 0);
		d.run("key FIRE", "wait 1000");
		NpcJobsTest.waitForRequest(d, "521`A6|11`A5@");
		assertTrue(WorldMenuJobsTest.text(d).contains("新区今日开放，欢迎各位主公。"));
		// 跑环提示: the tips the city sent
		d.run("key SOFT_RIGHT", "key SOFT_RIGHT");
		open(d, 2);
		assertEquals("跑环任务：第3环，找里正交差", d.alert());
		// 提升副将技能: 小六's skill, raised
		d.run("tap 240 400");
		open(d, 1);
		d.run("key FIRE");
		NpcJobsTest.waitForRequest(d, "674`A6|6101`B1!31`A5@");
		d.run("wait 300");
		assertEquals("奋力一击提升到2级", d.alert());
	}

	@Test
	public void reporterInputsSendTheirRequests() throws Exception {
		Driver d = atCityNpc("440 410");
		// 月份战况: this month, then its list
		open(d, 0);
		assertEquals("OpStage", WorldMenuJobsTest.name(d));
		d.run("key SOFT_LEFT", "wait 1000");
		assertTrue(Driver.serverLog().contains("2020`A6|" + java.time.Year.now()));
		assertTrue(WorldMenuJobsTest.text(d).contains("赵云[积分:90]"));
		// 指挥战斗: the command sent
		d.run("key SOFT_RIGHT");
		open(d, 5);
		d.run("text 全军进攻");
		NpcJobsTest.waitForRequest(d, "6079`A6|全军进攻`A5@");
	}

	@Test
	public void reporterTakesThePlayerToTheLegionBattleWhereTheEnemyFlagIsAttacked() throws Exception {
		Driver d = atCityNpc("440 410");
		// 前往军团战: on map 38 白虎's flag, walked to from the camp, offers 进攻军旗; it sends 6071 2 and its alert
		// shows it with the hit points the answer gives
		open(d, 9);
		d.waitFor("WorldStage", 10000);
		d.run("wait 1000");
		ActivitiesJobTest.walkTo(d, "8_q");
		d.run("key FIRE");
		NpcJobsTest.waitForRequest(d, "6071`A6|2`A5@");
		d.run("wait 500");
		assertEquals("正在进攻二级军旗中，无法移动。", d.alert());
		assertEquals(900, ((AliveBuildingSprite) WorldStage.juntuanSpriteList.get("8_q")).getHp());
	}
}
