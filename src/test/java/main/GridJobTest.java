package main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import game.Stage;
import jallano.GameLogic;
import jallano.stage.BaseStage;
import jallano.stage.WorldStage;
import util.HashList;
import util.MidpTestRunner;
import util.StringUtils;

/**
 * The grid screens' jobs (bag, equipment, companions, shops, smithy, warehouse, pawn, hand-in,
 * mail attachments), played from the world against the stand-in game server
 * (stubs/server/replies-grid.txt).
 */
@RunWith(MidpTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w480dp-h800dp-mdpi")
public class GridJobTest {

	/** In the world, with the base data (bag, equipment, companion, NPC). */
	static Driver start() throws Exception {
		return Driver.inWorld();
	}

	/** Main menu row (0 状态 ... 8 指南), into its list, down to sub, chosen. */
	static void menu(Driver d, int row, int sub) throws Exception {
		d.run("key SOFT_LEFT");
		for (int i = 0; i < row; i++) {
			d.run("key DOWN");
		}
		d.run("key RIGHT");
		for (int i = 0; i < sub; i++) {
			d.run("key DOWN");
		}
		d.run("key FIRE", "wait 300");
	}

	/** The NPC's function screen (the focused NPC's name at the top right), down to row, chosen. */
	static void npcRow(Driver d, int row) throws Exception {
		d.run("tap " + (Stage.getWidth() - 10) + " " + (StringUtils.FH * 2 + 2 + StringUtils.FH / 2), "wait 300");
		assertEquals("FunctionStage", name(d));
		for (int i = 0; i < row; i++) {
			d.run("key DOWN");
		}
		d.run("key FIRE", "wait 1000");
	}

	static String name(Driver d) {
		return d.stage().getClass().getSimpleName();
	}

	/** What the current grid screen shows in its cells. */
	static HashList cells(Driver d) throws Exception {
		Class<?> c = d.stage().getClass();
		while (!java.util.Arrays.stream(c.getDeclaredFields()).anyMatch(f -> f.getName().equals("grid"))) {
			c = c.getSuperclass();
		}
		Field g = c.getDeclaredField("grid");
		g.setAccessible(true);
		Object grid = g.get(d.stage());
		Field l = grid.getClass().getDeclaredField("list");
		l.setAccessible(true);
		return (HashList) l.get(grid);
	}

	static String log() {
		return Driver.serverLog();
	}

	/** Closes an alert left over and goes back to the world. */
	static void back(Driver d) throws Exception {
		while (d.alert() != null) {
			d.run("tap 240 400");
		}
		while (!name(d).equals("WorldStage")) {
			d.run("key SOFT_RIGHT", "wait 200");
		}
	}

	@Test
	public void bagListsGoodsUsesAndDropsThemAndBrowsesEmoticons() throws Exception {
		Driver d = start();
		menu(d, 0, 2);
		assertEquals("BagStage", name(d));
		assertEquals(3, cells(d).size());
		// 使用 the first (金创药): request 321, the stand-in's answer and the new count
		d.run("key FIRE", "key FIRE", "wait 1000");
		assertTrue(log().contains("321`A6|2001`A5@"));
		assertTrue(d.alert().contains("使用了金创药"));
		assertEquals(4, ((jallano.obj.ObjectSG) GameLogic.myObjectSG.get("2001")).getHasNum());
		d.run("tap 240 400");
		// 丢弃 the second (精力丸, 3): the count screen, confirmed with one
		d.run("key RIGHT", "key FIRE", "key DOWN", "key FIRE", "wait 200");
		assertEquals("OpStage", name(d));
		d.run("key SOFT_LEFT", "wait 1000");
		assertTrue(log().contains("322`A6|2002`B1!1`A5@"));
		assertEquals("BagStage", name(d));
		assertEquals(null, cells(d).get("2002"));
		back(d);
		// 指南 › 表情浏览: the emoticons
		menu(d, 8, 5);
		assertEquals("BagStage", name(d));
		assertEquals(GameLogic.biaoqingList.size(), cells(d).size());
	}

	@Test
	public void equipmentIsShownTakenOffAndPutOn() throws Exception {
		Driver d = start();
		menu(d, 0, 1);
		assertEquals("ArmingStage", name(d));
		// the weapon (铁剑) is worn; the other three, the ore and the two stones are in the grid
		assertEquals(6, cells(d).size());
		assertEquals(null, cells(d).get("9.5001"));
		d.run("key RIGHT", "key FIRE", "key FIRE", "wait 1000");
		assertTrue(log().contains("332`A6|5001`A5@"));
		assertTrue(d.alert().contains("已卸下装备"));
		assertEquals(0, GameLogic.bodyArming[1]);
		d.run("tap 240 400");
		assertEquals(7, cells(d).size());
		// into the grid (矿, 两块宝石, then the equipment): 穿上 the 铁剑 again
		d.run("key DOWN", "key RIGHT", "key RIGHT", "key RIGHT", "key FIRE", "key FIRE", "wait 1000");
		assertTrue(log().contains("331`A6|5001`A5@"));
		assertTrue(d.alert().contains("装备成功"));
	}

	@Test
	public void companionGoesToFightAndAnotherIsReleased() throws Exception {
		Driver d = start();
		menu(d, 0, 3);
		assertEquals("MyCortegeStage", name(d));
		// 阿福, 小六 and 赵虎 (the companion who has 转职)
		assertEquals(3, cells(d).size());
		assertTrue(GameLogic.isNotOnWar(6001));
		d.run("key FIRE", "key FIRE", "wait 1000");
		assertTrue(log().contains("384`A6|6001`B1!1`A5@"));
		assertTrue(!GameLogic.isNotOnWar(6001));
		// 放生 the second (小六): he goes, 阿福 stays
		d.run("key RIGHT", "key FIRE", "key DOWN", "key DOWN", "key DOWN", "key FIRE", "key SOFT_LEFT", "wait 1000");
		assertTrue(log().contains("385`A6|6101`A5@"));
		assertEquals(null, cells(d).get("6101"));
		assertTrue(cells(d).get("6001") != null);
	}

	@Test
	public void shopSellsAndBuys() throws Exception {
		Driver d = start();
		npcRow(d, 0);
		assertEquals("BusinessStage", name(d));
		assertTrue(log().contains("50612`A6|0`A5@"));
		assertEquals(3, cells(d).size());
		// buy one 金创药 (50 silver)
		d.run("key FIRE", "wait 200");
		assertEquals("OpStage", name(d));
		d.run("key SOFT_LEFT", "wait 1000");
		assertTrue(log().contains("611`A6|2001`B1!1`A5@"));
		assertTrue(d.alert().contains("购买成功"));
		d.run("tap 240 400");
		// sell: my goods, the second (精力丸)
		d.run("key SOFT_LEFT2", "key RIGHT", "key FIRE", "wait 200");
		assertEquals("OpStage", name(d));
		d.run("key SOFT_LEFT", "wait 1000");
		assertTrue(log().contains("612`A6|2002`B1!1`A5@"));
		assertTrue(d.alert().contains("出售成功"));
	}

	@Test
	public void smithyMixesStonesAndOreForgesAndRestores() throws Exception {
		Driver d = start();
		// 宝石合成: two 红宝石
		npcRow(d, 4);
		assertEquals("MixStoneStage", name(d));
		d.run("key FIRE", "key SOFT_LEFT", "wait 1000");
		assertTrue(log().contains("341`A6|4001`A5@"));
		assertTrue(d.alert().contains("2级红宝石"));
		back(d);
		// 矿石合成: three 铁矿
		npcRow(d, 5);
		assertEquals("BagStage", name(d));
		d.run("key FIRE", "key SOFT_LEFT", "wait 1000");
		assertTrue(log().contains("361`A6|3001`A5@"));
		back(d);
		// 装备还原矿石: the first not worn
		npcRow(d, 6);
		d.run("key FIRE", "key SOFT_LEFT", "wait 1000");
		assertTrue(log().contains("362`A6|5002`A5@"));
		back(d);
		// 打造头盔: list 6211 for role type 1
		npcRow(d, 7);
		assertTrue(log().contains("56211`A6|0`A5@"));
		assertEquals(2, cells(d).size());
		d.run("key FIRE", "key SOFT_LEFT", "wait 1000");
		assertTrue(log().contains("342`A6|6211`B1!8101`A5@"));
		assertTrue(d.alert().contains("打造成功"));
	}

	@Test
	public void warehousePawnAndHandIn() throws Exception {
		Driver d = start();
		// 存取物品: take one 人参 out
		npcRow(d, 8);
		assertEquals("BusinessStage", name(d));
		assertEquals(2, cells(d).size());
		d.run("key FIRE", "wait 200", "key SOFT_LEFT", "wait 1000");
		assertTrue(log().contains("642`A6|2301`B1!1`A5@"));
		assertTrue(d.alert().contains("从仓库取出"));
		d.run("tap 240 400");
		// the companion page: leave 阿福 there
		back(d);
		npcRow(d, 10);
		assertEquals(1, cells(d).size());
		d.run("key SOFT_LEFT2", "key FIRE", "key SOFT_LEFT", "wait 1000");
		assertTrue(log().contains("646`A6|6001`A5@"));
		back(d);
		// 寄售贵重品 needs the pay record's VIP bit (0x20), which the unpaid role lacks: the option
		// answers so; with the bit (set here) it opens the pawn screen
		npcRow(d, 11);
		assertTrue(d.alert().contains("无法使用当铺寄售功能"));
		d.run("tap 240 400");
		WorldStage.getMySprite().setPayRecord(0x20);
		d.run("key FIRE");
		// 金创药 for 30 gold
		assertEquals(d.alert(), "PawnStage", name(d));
		d.run("key FIRE", "text 30", "key SOFT_LEFT", "wait 1000");
		assertTrue(log().contains("6502`A6|1`B1!2001`B1!30`A5@"));
		assertTrue(d.alert().contains("寄售成功"));
		back(d);
		// 上交物品 (an option with step 1): the goods, one handed in with function 700
		npcRow(d, 12);
		assertEquals("UseGoodsStage", name(d));
		d.run("key FIRE", "key SOFT_LEFT", "wait 1000");
		assertTrue(log().contains("700`A6|2001`A5@"));
		assertEquals("FunctionStage", name(d));
	}

	@Test
	public void mailAttachmentIsPicked() throws Exception {
		Driver d = start();
		// 交易 › 发邮包, 添加附件 › 物品
		menu(d, 4, 0);
		assertEquals("NewMailStage", name(d));
		d.run("key SOFT_LEFT2", "key FIRE", "wait 200");
		assertEquals("MailApartStage", name(d));
		// 金创药 (5): two of them, for 100 silver
		d.run("key FIRE", "text 2", "text 100");
		assertEquals("NewMailStage", name(d));
		BaseStage mail = (BaseStage) d.stage();
		jallano.item.SellParagraphItem part = (jallano.item.SellParagraphItem) mail.getItem(5);
		assertEquals(1, part.getType());
		assertEquals(2001, part.getId());
		assertEquals(2, part.getNum());
		assertEquals(100, part.getPrice());
		assertEquals("金创药", part.getName());
	}
}
