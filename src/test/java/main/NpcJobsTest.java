package main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import jallano.GameLogic;
import jallano.sprite.CortegeSprite;
import jallano.sprite.HorseSprite;
import jallano.stage.BaseStage;
import jallano.stage.WorldStage;
import server.GameServer;
import util.MidpTestRunner;

/**
 * The NPC jobs played through the program against the stand-in (stubs/server/replies-npc.txt):
 * the village chief's talk, the post keeper's functions, the world map, walking by taps, a
 * notice dialog and the way to a point on another map.
 */
@RunWith(MidpTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w480dp-h800dp-mdpi")
public class NpcJobsTest {

	/** Has the stand-in push that entry; waits until the exchanges it brings are over. */
	static void push(Driver d, String name) throws Exception {
		d.run("push " + name);
		int n = -1;
		for (int i = 0; i < 20 && n != GameServer.log.size(); i++) {
			n = GameServer.log.size();
			d.run("wait 500");
		}
	}

	/** Lets the game run until the stand-in has received the request, or fails. */
	static void waitForRequest(Driver d, String request) throws Exception {
		for (int i = 0; i < 40 && !Driver.serverLog().contains(request); i++) {
			d.run("wait 100");
		}
		assertTrue(request, Driver.serverLog().contains(request));
	}

	/** Taps the post keeper beside the fountain: the player walks there and his menu opens. */
	static void openPostKeeper(Driver d) throws Exception {
		d.run("tap 48 466");
		d.waitFor("FunctionStage", 8000);
	}

	@Test
	public void chiefTalkNamesThePlayerAndSendsHimToThePostKeeper() throws Exception {
		Driver d = Driver.inWorld();
		// the chief tapped: the player walks up to him; his name at the top right: his talk and
		// two options
		d.run("tap 144 322", "wait 2000", "tap 440 95");
		d.waitFor("DialogStage", 1000);
		// 先取个名字: the name entry, then the name goes to the server and the option after it
		d.run("key DOWN", "key FIRE");
		assertEquals("OpStage", d.stage().getClass().getSimpleName());
		d.run("key FIRE", "text 张三", "key SOFT_LEFT");
		waitForRequest(d, "900`A6|张三`B1!1`A5@");
		waitForRequest(d, "51`A6|5001`B1!2`A5@");
		d.waitFor("WorldStage", 1000);
		// 找驿丞办事: the player walks to the post keeper, whose menu opens on arrival
		d.run("tap 440 95");
		d.waitFor("DialogStage", 1000);
		d.run("key FIRE");
		waitForRequest(d, "51`A6|5001`B1!1`A5@");
		d.waitFor("FunctionStage", 8000);
		assertTrue(Math.abs(WorldStage.getMySprite().getX() - 192) <= 12);
		assertTrue(Math.abs(WorldStage.getMySprite().getY() - 480) <= 12);
	}

	@Test
	public void postKeeperStableAndSkillsThenRidingFromTheMenu() throws Exception {
		Driver d = Driver.inWorld();
		openPostKeeper(d);
		// 马棚: adopt the first horse
		d.run("key FIRE");
		assertEquals("HorseStage", d.stage().getClass().getSimpleName());
		d.run("key SOFT_LEFT");
		waitForRequest(d, "351`A6|1`A5@");
		d.run("wait 300");
		assertEquals("领养成功", d.alert());
		assertTrue(GameLogic.myHorseSpriteTable.get("8001") != null);
		d.run("tap 240 400", "key SOFT_RIGHT");
		// 副将技能学习: the first companion learns a skill
		d.run("key DOWN", "key FIRE");
		assertEquals("SkillLearnStage", d.stage().getClass().getSimpleName());
		d.run("key SOFT_LEFT", "key SOFT_LEFT");
		CortegeSprite first = (CortegeSprite) GameLogic.myCortegeSpriteTable.elementAt(0);
		waitForRequest(d, "673`A6|" + first.getId() + "`A5@");
		d.run("wait 300");
		assertEquals("学会了新技能", d.alert());
		d.run("tap 240 400", "key SOFT_RIGHT", "key SOFT_RIGHT");
		// 菜单 › 状态 › 坐骑: ride the new horse
		d.run("key SOFT_LEFT", "key FIRE", "key DOWN", "key DOWN", "key DOWN", "key DOWN", "key DOWN", "key FIRE");
		assertEquals("HorseStage", d.stage().getClass().getSimpleName());
		d.run("key FIRE");
		waitForRequest(d, "352`A6|8001`B1!1`A5@");
		d.run("wait 300");
		assertEquals(1, ((HorseSprite) GameLogic.myHorseSpriteTable.get("8001")).getState());
		assertEquals("休息", ((BaseStage) d.stage()).getMiddleKeyName());
	}

	@Test
	public void postKeeperTradeMessageAndTransport() throws Exception {
		Driver d = Driver.inWorld();
		openPostKeeper(d);
		// 神秘套装: the six pieces, then buy the first
		d.run("key DOWN", "key DOWN", "key FIRE");
		assertEquals("MysticArmingStage", d.stage().getClass().getSimpleName());
		waitForRequest(d, "51000`A6|101`A5@");
		d.run("wait 300", "key SOFT_LEFT", "key SOFT_LEFT");
		waitForRequest(d, "51001`A6|1`B1!1`B1!6101`B1!0`A5@");
		d.run("wait 300");
		assertNull(((BaseStage) d.stage()).getLeftKeyName());
		d.run("tap 240 400", "key SOFT_RIGHT");
		// 金砖交易: the board, then an offer to buy one brick at 100
		d.run("key DOWN", "key FIRE");
		assertEquals("GoldBusinessStage", d.stage().getClass().getSimpleName());
		waitForRequest(d, "565`A6|0`A5@");
		d.run("wait 300", "key SOFT_LEFT", "key FIRE", "text 100", "key SOFT_LEFT");
		waitForRequest(d, "560`A6|1`B1!100`B1!1`A5@");
		// 50000 bricks at 50000 is far past the silver: refused, nothing sent
		d.run("wait 300", "tap 240 400", "key SOFT_LEFT", "key FIRE", "text 50000", "key DOWN", "key FIRE", "text 50000",
				"key SOFT_LEFT");
		assertEquals("您没有足够的银两", d.alert());
		assertFalse(Driver.serverLog().contains("560`A6|1`B1!50000"));
		d.run("tap 240 400", "key SOFT_RIGHT", "key SOFT_RIGHT");
		// 给驿丞留言: a text entry sent under the entry's own code
		d.run("key DOWN", "key FIRE", "key FIRE", "text 路过问好", "key SOFT_LEFT");
		waitForRequest(d, "9901`A6|路过问好`A5@");
		d.run("wait 300");
		assertEquals("驿丞收下了你的留言", d.alert());
		d.run("tap 240 400");
		// 传送回城: the map is loaded again and the player stands at its start
		d.run("key DOWN", "key FIRE");
		assertEquals("WaitStage", d.stage().getClass().getSimpleName());
		d.waitFor("WorldStage", 8000);
		assertTrue(Driver.serverLog().contains("102`A6|3`B1!192`B1!200`B1!`A5@"));
		assertEquals(384, WorldStage.getMySprite().getX());
	}

	@Test
	public void friendNoticeWorldMapTravelAndWalking() throws Exception {
		Driver d = Driver.inWorld();
		push(d, "friend");
		// the notice takes the right soft key: 同意
		d.run("key SOFT_RIGHT");
		assertEquals("NoticeOPStage", d.stage().getClass().getSimpleName());
		// (a few frames after each arrow: keys pressed at once reach the next screen's frame too)
		d.run("key DOWN", "wait 100", "key FIRE");
		waitForRequest(d, "75`A6|1`B1!2002`A5@");
		d.run("wait 300", "tap 240 400");
		// 常用 › 全局地图, 新手村 tapped twice, 前往此地: east along the path, through the exit into
		// the city, and on to its 里正, who talks
		d.run("key SOFT_RIGHT", "key DOWN", "key DOWN", "key DOWN", "wait 100", "key FIRE", "wait 100");
		assertEquals("MapStage", d.stage().getClass().getSimpleName());
		d.run("tap 396 112", "tap 396 112", "key FIRE");
		waitForRequest(d, "188`A6|2`A5@");
		d.waitFor("DialogStage", 15000);
		assertTrue(Driver.serverLog().contains("100`A6|301`A5@"));
		assertEquals("新手村", WorldStage.map.getName());
		d.run("key FIRE");
		assertEquals("WorldStage", d.stage().getClass().getSimpleName());
		// a tap on the ground below: the player walks there
		d.run("tap 240 600", "wait 3000");
		assertTrue(WorldStage.getMySprite().getY() > 500);
	}

	@Test
	public void aWayPointOnMap3IsWalkedToFromTheCity() throws Exception {
		Driver d = FunctionsAJobTest.inCity();
		// 常用 › 本地寻路, 常用 tab, 城外小径驿丞: the way (168) west through the exit to map 3, and
		// on to the post keeper, whose menu opens
		d.run("key SOFT_RIGHT", "key DOWN", "key FIRE", "wait 300", "key RIGHT", "wait 300", "key DOWN", "key DOWN",
				"wait 200", "key FIRE");
		waitForRequest(d, "168`A6|3`B1!192`B1!480`A5@");
		d.waitFor("FunctionStage", 40000);
		assertEquals("城外小径", WorldStage.map.getName());
	}
}
