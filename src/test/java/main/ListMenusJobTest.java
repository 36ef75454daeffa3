package main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import util.MidpTestRunner;

/**
 * What the list menus do, played from the world against the stand-in (stubs/server/replies-lists.txt):
 * a market stall opened and its goods bought (by the piece, and a bundle), a stall found by a
 * search, a mail's attachment taken, a personality created and voted for.
 */
@RunWith(MidpTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w480dp-h800dp-mdpi")
public class ListMenusJobTest {

	@Test
	public void aStallIsOpenedFromTheMarketAndItsGoodsBought() throws Exception {
		Driver d = WorldMenuJobsTest.inWorld();
		// 交易 › 市场: 路人甲's stall, its first cell; 购买 one at 20
		WorldMenuJobsTest.menu(d, 4, 2);
		d.run("wait 1000", "key FIRE", "wait 1000");
		assertEquals("MyMarketStage", WorldMenuJobsTest.name(d));
		assertTrue(Driver.serverLog().contains("871`A6|2002`A5@"));
		d.run("key FIRE", "key SOFT_LEFT");
		NpcJobsTest.waitForRequest(d, "892`A6|2002`B1!2001`B1!20`B1!1`A5@");
		d.run("wait 300");
		assertEquals("购买成功，货品已放入包裹", d.alert());
	}

	@Test
	public void aSearchListsTheStallsAndOpensOne() throws Exception {
		Driver d = WorldMenuJobsTest.inWorld();
		// 交易 › 市场 › 搜索 金创药: 路人甲's and 赵云's stalls; 摊位详情 opens 赵云's
		WorldMenuJobsTest.menu(d, 4, 2);
		d.run("wait 1000", "key SOFT_LEFT", "key FIRE", "text 金创药", "key SOFT_LEFT");
		NpcJobsTest.waitForRequest(d, "891`A6|金创药`A5@");
		d.run("wait 300");
		String t = WorldMenuJobsTest.text(d);
		assertTrue(t, t.contains("路人甲") && t.contains("赵云"));
		d.run("key DOWN", "key FIRE", "key FIRE");
		assertEquals("MyMarketStage", WorldMenuJobsTest.name(d));
		NpcJobsTest.waitForRequest(d, "871`A6|2003`A5@");
	}

	@Test
	public void aStallSellingAsABundleIsBoughtWhole() throws Exception {
		Driver d = WorldMenuJobsTest.inWorld();
		// 交易 › 市场: 赵云's stall sells as a bundle; 购买 asks its total price, confirmed
		WorldMenuJobsTest.menu(d, 4, 2);
		d.run("wait 1000", "key DOWN", "key FIRE", "wait 1000", "key FIRE");
		assertEquals("OpStage", WorldMenuJobsTest.name(d));
		d.run("key SOFT_LEFT");
		NpcJobsTest.waitForRequest(d, "892`A6|2003`B1!2001`B1!150`B1!1`A5@");
	}

	@Test
	public void aMailsAttachmentIsTaken() throws Exception {
		Driver d = WorldMenuJobsTest.inWorld();
		// 交易 › 邮箱: 赵云's mail lists its attachment; 提取 pays the 50 asked
		WorldMenuJobsTest.menu(d, 4, 1);
		d.run("wait 1000", "key DOWN", "key FIRE", "wait 1000");
		assertTrue(WorldMenuJobsTest.text(d).contains("金创药[[c=ffff00]2[/c]个][提取需"));
		d.run("key FIRE", "key SOFT_LEFT");
		NpcJobsTest.waitForRequest(d, "805`A6|2`B1!2001`B1!50`A5@");
		d.run("wait 300");
		assertEquals("你付了50两银子，提取了金创药x2", d.alert());
		assertTrue(WorldMenuJobsTest.text(d).contains("[已提取]"));
	}

	@Test
	public void aPersonalityIsCreatedAndVotedFor() throws Exception {
		Driver d = WorldMenuJobsTest.inWorld();
		// 状态 › 性格: 新建 勇敢, then 赞同 豪爽
		WorldMenuJobsTest.menu(d, 0, 7);
		d.run("wait 1000", "key FIRE", "key FIRE", "key FIRE", "text 勇敢", "key SOFT_LEFT");
		NpcJobsTest.waitForRequest(d, "82`A6|勇敢`A5@");
		d.run("wait 300");
		assertEquals("新的性格已建立，花费10金砖", d.alert());
		assertTrue(WorldMenuJobsTest.text(d).contains("勇敢"));
		d.run("key FIRE", "key FIRE", "key DOWN", "key FIRE");
		NpcJobsTest.waitForRequest(d, "84`A6|1`A5@");
		d.run("wait 300");
		assertEquals("你赞同了这个性格", d.alert());
		assertTrue(WorldMenuJobsTest.text(d).contains("豪爽[c=ffff00][4票]"));
	}
}
