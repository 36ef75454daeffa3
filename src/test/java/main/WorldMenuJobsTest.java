package main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import jallano.GameLogic;
import jallano.item.InputItem;
import jallano.item.Paragraph;
import jallano.sprite.FunctionSprite;
import jallano.stage.BaseStage;
import jallano.stage.WorldStage;
import util.HashList;
import util.MidpTestRunner;

/**
 * The world's menu jobs, played from the world against the stand-in game server
 * (stubs/server/replies-world.txt).
 */
@RunWith(MidpTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w480dp-h800dp-mdpi")
public class WorldMenuJobsTest {

	/**
	 * The game in the world, without what earlier tests in this run may have left in the game's
	 * statics and a new game does not clear (a legion or team adds menu entries, queued notices
	 * take the right soft key).
	 */
	static Driver inWorld() throws Exception {
		GameLogic.mySect = null;
		GameLogic.isTeamLead = false;
		GameLogic.teamState = 0;
		WorldStage.newNoticeV = new HashList(4, 4);
		return Driver.inWorld();
	}

	/** Main menu: down to row, chosen; sub >= 0: that entry of its list (a digit key jumps to it). */
	static void menu(Driver d, int row, int sub) throws Exception {
		d.run("key SOFT_LEFT");
		for (int i = 0; i < row; i++) {
			d.run("key DOWN");
		}
		d.run("key FIRE");
		if (sub >= 0) {
			d.run("key " + (sub + 1));
		}
		d.run("wait 300");
	}

	/** Has the stand-in push that entry with its next reply. */
	static void push(Driver d, String name) throws Exception {
		d.run("push " + name);
	}

	static String name(Driver d) {
		return d.stage().getClass().getSimpleName();
	}

	/** The text of all the paragraphs the current screen lists. */
	static String text(Driver d) {
		BaseStage s = (BaseStage) d.stage();
		StringBuilder b = new StringBuilder();
		for (int i = 0;; i++) {
			Object item;
			try {
				item = s.getItem(i);
			} catch (ArrayIndexOutOfBoundsException e) {
				return b.toString();
			}
			if (item instanceof Paragraph) {
				b.append(((Paragraph) item).getContent()).append('\n');
			}
		}
	}

	@Test
	public void settingsAreSavedAndComeBackAfterARestart() throws Exception {
		Driver d = inWorld();
		// 系统 › 游戏设置: names "显示我和npc", then saved
		menu(d, 9, 4);
		assertEquals("SettingStage", name(d));
		d.run("key DOWN", "key FIRE", "key SOFT_LEFT", "wait 1000");
		assertEquals("WorldStage", name(d));
		assertTrue(Driver.serverLog().contains("1501`A6|0`A5@1502`A6|10`A5@"));
		assertEquals(1, GameLogic.config.getShowName());

		// the game again: the setting is read back
		GameLogic.config = null;
		d = inWorld();
		assertEquals(1, GameLogic.config.getShowName());
		menu(d, 9, 4);
		assertEquals("SettingStage", name(d));
	}

	@Test
	public void aChatLineIsSaidAndComesBackInTheChannel() throws Exception {
		Driver d = inWorld();
		// the chat key: the channel list (队伍 first: I lead a team), 公共; 发言 opens the line to say
		d.run("key 0", "wait 300", "key RIGHT");
		assertEquals("GroupChatListStage", name(d));
		d.run("key SOFT_LEFT", "key FIRE", "text 大家好", "key SOFT_LEFT", "wait 1000");
		assertEquals("GroupChatListStage", name(d));
		assertTrue(Driver.serverLog().contains("72`A6|0`B1!1`B1!大家好`B1!0`B1!`A5@"));
		assertTrue(text(d).contains("[c=ffff00]测试:[/c]大家好"));
		// the line's menu: it is my own line
		d.run("key FIRE", "key FIRE");
		assertEquals("无法对自己进行这个操作", d.alert());
	}

	@Test
	public void aMailIsComposedAndSent() throws Exception {
		Driver d = inWorld();
		// 交易 › 发邮包: recipient, silver, message
		menu(d, 4, 0);
		assertEquals("NewMailStage", name(d));
		d.run("key FIRE", "text 路人甲", "key DOWN", "key FIRE", "text 100", "key DOWN", "key FIRE", "text 你好");
		d.run("key SOFT_LEFT");
		assertTrue(d.alert().contains("立即发送"));
		d.run("key SOFT_LEFT", "wait 1000");
		assertTrue(Driver.serverLog().contains("800`A6|路人甲`B1!你好`B1!0`B3#0`B3#100`B3#0`B3#银两`B3#`B2@`B1!`A5@"));
		assertEquals("邮包已寄出", d.alert());
	}

	@Test
	public void thePlayerRankingIsShownAndItsRowMenuWorks() throws Exception {
		Driver d = inWorld();
		// 排行 › 玩家排行
		menu(d, 5, 0);
		d.run("wait 1000");
		assertEquals("TabListStage", name(d));
		String t = text(d);
		assertTrue(t, t.contains("按等级排列") && t.contains("路人甲 3级") && t.contains("赵云 2级"));
		// 路人甲's menu: 查看资料, 私聊, 加为好友, 邀请入团 (my legion's), 发邮包, 切磋
		d.run("key FIRE", "key DOWN", "key FIRE");
		assertEquals("PersonalChatStage", name(d));
		// a stranger: 操作 › 发送
		d.run("key FIRE", "text 你好", "key SOFT_LEFT", "key FIRE", "wait 1000");
		assertTrue(Driver.serverLog().contains("72`A6|0`B1!2002`B1!你好`B1!0`B1!`A5@"));
		// my line, and his answer
		t = text(d);
		assertTrue(t, t.contains("[c=ff0000]测试：[/c]你好") && t.contains("路人甲:[/c]你好，测试"));
		d.run("key SOFT_RIGHT");
		assertEquals("TabListStage", name(d));
		// 发邮包: the mail screen for him
		d.run("key FIRE", "key DOWN", "key DOWN", "key DOWN", "key DOWN", "key FIRE");
		assertEquals("NewMailStage", name(d));
		assertEquals("路人甲", ((InputItem) ((BaseStage) d.stage()).getItem(0)).getInputText());
		d.run("key SOFT_RIGHT");
		// 查看资料
		d.run("key FIRE", "key FIRE", "wait 300");
		assertEquals("PlayerDetailStage", name(d));
		d.run("key SOFT_RIGHT");
		// 切磋: the stake
		d.run("key FIRE", "key UP", "key FIRE", "text 50", "wait 1000");
		assertTrue(Driver.serverLog().contains("2010`A6|2002`B1!0`B1!50`A5@"));
	}

	@Test
	public void aFriendIsFoundAddedAndTalkedTo() throws Exception {
		Driver d = inWorld();
		// 好友: 密探[搜索好友] searches by name
		menu(d, 2, -1);
		assertEquals("UITabListStage", name(d));
		d.run("key FIRE");
		assertEquals("OpStage", name(d));
		d.run("key FIRE", "text 路人甲", "key SOFT_LEFT", "wait 1000");
		assertEquals("ListStage", name(d));
		// asked once
		assertEquals(2, Driver.serverLog().split("88`A6\\|路人甲`A5@", -1).length);
		// 查看资料, 私聊, 加为好友: the friend list comes back with him
		d.run("key FIRE", "key DOWN", "key DOWN", "key FIRE", "wait 1000");
		assertTrue(Driver.serverLog().contains("74`A6|2002`A5@"));
		d.run("tap 240 400", "key SOFT_RIGHT");
		assertEquals("UITabListStage", name(d));
		assertTrue(text(d), text(d).contains("路人甲[c=00ff00](在线)"));
		// his menu: 私聊, 发邮包, 查看资料, 切磋, 寻找, 解除好友关系; the last asks first, and
		// 取消 leaves him a friend
		d.run("key FIRE", "key UP", "key FIRE");
		assertEquals("确认要解除好友关系么？", d.alert());
		d.run("key SOFT_RIGHT");
		assertEquals(null, d.alert());
		assertTrue(!Driver.serverLog().contains("89`A6|"));
		// 私聊: a friend's line goes at once
		d.run("key FIRE", "key FIRE");
		assertEquals("PersonalChatStage", name(d));
		d.run("key FIRE", "text 在吗", "key SOFT_LEFT", "wait 500");
		assertTrue(Driver.serverLog().contains("72`A6|0`B1!2002`B1!在吗`B1!0`B1!`A5@"));
		// back on the list, he is a recent contact
		d.run("key SOFT_RIGHT", "key RIGHT", "key RIGHT");
		assertTrue(text(d).contains("路人甲"));
		// the friends' tab again: 解除好友关系, 确定
		d.run("key LEFT", "key LEFT", "key FIRE", "key UP", "key FIRE", "key SOFT_LEFT", "wait 1000");
		assertTrue(Driver.serverLog().contains("89`A6|4`B1!2002`A5@"));
		assertEquals("你们已不再是好友", d.alert());
		assertTrue(!text(d).contains("路人甲"));
	}

	@Test
	public void theStatusMenuShowsTheRoleAndItsLists() throws Exception {
		Driver d = inWorld();
		// 属性: the basic tab, the combat tab, a row's help
		menu(d, 0, 0);
		assertEquals("UITabListStage", name(d));
		assertTrue(text(d).contains("测试[ID:1001]"));
		d.run("key RIGHT", "key FIRE");
		assertTrue(d.alert(), d.alert().length() > 0);
		d.run("tap 240 400", "key SOFT_RIGHT");
		// 坐骑: none yet
		menu(d, 0, 5);
		assertEquals("您还没有坐骑", d.alert());
		d.run("tap 240 400");
		// 称号: the base data's, the shown one marked
		menu(d, 0, 6);
		assertEquals("ListStage", name(d));
		assertTrue(text(d).contains("新手(当前显示)"));
		d.run("key SOFT_RIGHT");
		// 性格: the server's list
		menu(d, 0, 7);
		d.run("wait 1000");
		assertTrue(Driver.serverLog().contains("83`A6|1001`A5@"));
		assertTrue(text(d).contains("豪爽[c=ffff00][3票][/c]"));
		d.run("key SOFT_RIGHT");
		// 生平: the first page
		menu(d, 0, 8);
		d.run("wait 1000");
		assertEquals("UIListStage", name(d));
		assertTrue(Driver.serverLog().contains("87`A6|1001`B1!1`A5@"));
		assertTrue(text(d).contains("遇见了村长"));
	}

	@Test
	public void theTaskTradeAndRankingListsAreShown() throws Exception {
		Driver d = inWorld();
		// 任务: my tasks, the main one first; 寻路 walks to its NPC, who talks
		menu(d, 3, -1);
		assertEquals("ListStage", name(d));
		String t = text(d);
		assertTrue(t, t.indexOf("<任>主:拜见村长") >= 0 && t.indexOf("<任>主:拜见村长") < t.indexOf("<任>清剿山贼"));
		d.run("key FIRE");
		d.waitFor("DialogStage", 8000);
		assertTrue(WorldStage.getMySprite().getX() < 384);
		d.run("key SOFT_RIGHT", "wait 300");
		// 交易 › 邮箱 (a mail opened), 市场
		menu(d, 4, 1);
		d.run("wait 1000");
		assertEquals("TabListStage", name(d));
		assertTrue(text(d).contains("路人甲"));
		d.run("key FIRE", "wait 1000");
		assertTrue(text(d), text(d).contains("送你一点银两") && text(d).contains("银两[赠送]"));
		d.run("key SOFT_RIGHT", "key SOFT_RIGHT");
		menu(d, 4, 2);
		d.run("wait 1000");
		assertTrue(text(d).contains("路人甲"));
		d.run("key SOFT_RIGHT");
		// 排行 › 军团排行, 副将排行, 抗性排行
		menu(d, 5, 1);
		d.run("wait 1000");
		assertTrue(text(d).contains("青龙.[12人]"));
		d.run("key SOFT_RIGHT");
		menu(d, 5, 2);
		d.run("wait 1000");
		assertTrue(text(d).contains("关平"));
		d.run("key SOFT_RIGHT");
		menu(d, 5, 3);
		d.run("wait 1000");
		assertTrue(text(d).contains("赵云[物抗5%]"));
		d.run("key SOFT_RIGHT");
		// 寻路 to a task's NPC in another map: the way there from the server, walked east
		menu(d, 3, -1);
		int x = WorldStage.getMySprite().getX();
		d.run("key DOWN", "wait 100", "key FIRE");
		NpcJobsTest.waitForRequest(d, "168`A6|2`B1!192`B1!168`A5@");
		for (int i = 0; i < 40 && WorldStage.getMySprite().getX() <= x; i++) {
			d.run("wait 100");
		}
		assertTrue(WorldStage.getMySprite().getX() > x);
	}

	@Test
	public void theActivityGuideAndSystemMenusDoTheirJobs() throws Exception {
		Driver d = inWorld();
		// the right soft key's menu: 常用功能, 全局地图
		d.run("key SOFT_RIGHT", "key FIRE", "wait 300");
		assertEquals("SimpleOPStage", name(d));
		d.run("key SOFT_RIGHT", "key SOFT_RIGHT", "key UP", "key FIRE", "wait 300");
		assertEquals("MapStage", name(d));
		d.run("key SOFT_RIGHT", "wait 300");
		assertEquals("WorldStage", name(d));
		// 本地寻路 › 居民: the map's NPC
		d.run("key SOFT_RIGHT", "key DOWN", "key FIRE", "wait 300");
		assertTrue(text(d), text(d).contains("村长"));
		d.run("key SOFT_RIGHT");
		push(d, "notice");
		// 活动 › 赤壁大战 and 财神: their NPCs come to me
		menu(d, 6, 0);
		menu(d, 7, -1);
		assertEquals("WorldStage", name(d));
		boolean chibi = false;
		boolean caishen = false;
		for (int i = 0; i < WorldStage.allSpriteV.size(); i++) {
			Object o = WorldStage.allSpriteV.elementAt(i);
			if (o instanceof FunctionSprite) {
				chibi |= ((FunctionSprite) o).getId() == 210;
				caishen |= ((FunctionSprite) o).getId() == 43;
			}
		}
		assertTrue(chibi && caishen);
		// 指南 › 系统信息
		menu(d, 8, 0);
		assertEquals("UIListStage", name(d));
		assertTrue(text(d).contains("今晚八点赤壁大战"));
		d.run("key SOFT_RIGHT");
		// 系统 › 重置坐标
		WorldStage.getMySprite().resetPosition(100, 100);
		menu(d, 9, 0);
		assertEquals(WorldStage.map.getResetX(), WorldStage.getMySprite().getX());
		// 龙宁子
		menu(d, 9, 3);
		assertEquals("PersonalChatStage", name(d));
		d.run("key SOFT_RIGHT");
		// 检查更新
		menu(d, 9, 6);
		assertTrue(d.alert(), d.alert().contains("您的客户端为最新版本"));
		d.run("tap 240 400");
		// a newer one: 取消 closes its notice; 检查更新 offers it, 立即更新 opens its page
		push(d, "update");
		d.run("key SOFT_RIGHT");
		assertEquals(null, d.alert());
		menu(d, 9, 6);
		assertTrue(d.alert(), d.alert().contains("当前最新版本:1.2"));
		d.run("key SOFT_LEFT");
		assertEquals(null, d.alert());
		assertEquals("http://wap.game.example/update", shadowOf(MainMidlet.instance).getNextStartedActivity().getDataString());
		// 更换角色: the server list again, then the world
		menu(d, 9, 5);
		d.waitFor("ServerSelectStage", 5000);
		d.run("wait 1000", "key FIRE");
		d.waitFor("WorldStage", 10000);
		// 退出游戏: confirmed, the game says so to the server and quits
		menu(d, 9, 7);
		assertEquals("是否需要退出游戏?", d.alert());
		d.run("key SOFT_LEFT", "wait 500");
		assertTrue(Driver.serverLog().contains("808`A6|0`A5@"));
		d.run("wait 6500");
		assertTrue(MainMidlet.instance.isFinishing());
	}
}
