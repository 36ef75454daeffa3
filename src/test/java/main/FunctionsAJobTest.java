package main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import game.MyLayer;
import game.MySprite;
import jallano.sprite.FunctionSprite;
import jallano.stage.WorldStage;
import util.MidpTestRunner;

/**
 * The city's function NPCs (stubs/server/replies-functions-a.txt), one job per kind of screen: a
 * list, a text page, a detail form, a choice sent as an order and a sub-menu.
 */
@RunWith(MidpTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w480dp-h800dp-mdpi")
public class FunctionsAJobTest {

	/** 常用 › 全局地图 › 新手村 › 前往此地, after a few steps east (the monster group comes only to the start point). */
	static Driver inCity() throws Exception {
		Driver d = WorldMenuJobsTest.inWorld();
		d.run("tap 300 386", "wait 2000", "key SOFT_RIGHT", "key DOWN", "key DOWN", "key DOWN", "wait 100", "key FIRE",
				"wait 100", "tap 396 112", "tap 396 112", "key FIRE");
		d.waitFor("DialogStage", 15000);
		d.run("key FIRE", "wait 500");
		return d;
	}

	/** Taps the NPC (the player walks to him and his menu opens), then chooses the row. */
	static void npcRow(Driver d, int npcId, int row) throws Exception {
		for (Object o : WorldStage.allSpriteV) {
			MySprite s = (MySprite) o;
			if (s instanceof FunctionSprite && s.getId() == npcId) {
				d.run("tap " + (s.getX() + MyLayer.getDx()) + " " + (s.getY() + MyLayer.getDy()));
			}
		}
		d.waitFor("FunctionStage", 8000);
		for (int i = 0; i < row; i++) {
			d.run("key DOWN");
		}
		d.run("key FIRE", "wait 1000");
	}

	static String name(Driver d) {
		return d.stage().getClass().getSimpleName();
	}

	@Test
	public void wantedListShowsItsRows() throws Exception {
		Driver d = inCity();
		npcRow(d, 7904, 0);
		assertEquals("ListStage", name(d));
		NpcJobsTest.waitForRequest(d, "21`A6|2`A5@");
		String t = WorldMenuJobsTest.text(d);
		assertTrue(t, t.contains("恶霸甲") && t.contains("恶霸乙"));
	}

	@Test
	public void legionHistoryShowsItsText() throws Exception {
		Driver d = inCity();
		npcRow(d, 7904, 3);
		NpcJobsTest.waitForRequest(d, "196`A6|7");
		d.run("wait 500");
		assertTrue(WorldMenuJobsTest.text(d).contains("三月初五 路人甲加入军团"));
	}

	@Test
	public void bankDepositSendsTheAmounts() throws Exception {
		Driver d = inCity();
		npcRow(d, 7901, 0);
		assertEquals("UIListStage", name(d));
		NpcJobsTest.waitForRequest(d, "559`A6|0`A5@");
		d.run("key FIRE", "text 5", "key SOFT_LEFT");
		NpcJobsTest.waitForRequest(d, "550`A6|5`B1!0`A5@");
		d.run("wait 300");
		assertEquals("存款成功", d.alert());
	}

	@Test
	public void trainingSendsTheHours() throws Exception {
		Driver d = inCity();
		npcRow(d, 7903, 0);
		assertEquals("OpStage", name(d));
		// one hour, confirmed
		d.run("key SOFT_LEFT", "wait 200", "key SOFT_LEFT");
		NpcJobsTest.waitForRequest(d, "691`A6|1`A5@");
		d.run("wait 300");
		assertTrue(d.alert().contains("训练开始"));
	}

	@Test
	public void legionResistanceIsSetAndItsBoxCloses() throws Exception {
		Driver d = inCity();
		npcRow(d, 7904, 5);
		assertEquals("OpStage", name(d));
		d.run("key SOFT_LEFT");
		NpcJobsTest.waitForRequest(d, "194`A6|");
		d.run("wait 300");
		assertEquals("军团抗性已设置", d.alert());
		// the NPC's box closes on its 返回 and his menu goes on
		d.run("key SOFT_RIGHT");
		assertNull(d.alert());
		d.run("key FIRE");
		assertEquals("OpStage", name(d));
	}

	@Test
	public void secretRoomBookSendsItsCount() throws Exception {
		Driver d = inCity();
		npcRow(d, 7903, 4);
		assertEquals("FunctionStage", name(d));
		d.run("key FIRE");
		assertEquals("OpStage", name(d));
		d.run("key SOFT_LEFT");
		NpcJobsTest.waitForRequest(d, "634`A6|1`B1!1`A5@");
		d.run("wait 300");
		assertEquals("开始修炼技能书", d.alert());
	}
}
