package main;

import static main.WorldMenuJobsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import game.Stage;
import jallano.GameLogic;
import jallano.stage.WorldStage;
import util.MidpTestRunner;
import util.StringUtils;

/**
 * The remaining screens' jobs, played from the world against the stand-in game server
 * (stubs/server/replies-screens.txt).
 */
@RunWith(MidpTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w480dp-h800dp-mdpi")
public class ScreensJobTest {

	/** Main menu: down to row, then (sub >= 0) into its list and down to sub; chosen. */
	static void menu(Driver d, int row, int sub) throws Exception {
		d.run("key SOFT_LEFT");
		for (int i = 0; i < row; i++) {
			d.run("key DOWN");
		}
		if (sub >= 0) {
			d.run("key RIGHT");
			for (int i = 0; i < sub; i++) {
				d.run("key DOWN");
			}
		}
		d.run("key FIRE", "wait 300");
	}

	/** Taps the focused NPC's name at the top right: its function screen opens. */
	static void tapNpc(Driver d) throws Exception {
		d.run("tap " + (Stage.getWidth() - 10) + " " + (StringUtils.FH * 2 + 2 + StringUtils.FH / 2), "wait 300");
	}

	/** The games envoy's function screen (tapped on the path east at first, the player walks up to
	 * him): down to the row, chosen, the reply let in. */
	static void npcRow(Driver d, int row) throws Exception {
		if (WorldStage.getMySprite().getX() < 500) {
			d.run("tap 456 466");
			d.waitFor("FunctionStage", 8000);
		} else {
			tapNpc(d);
		}
		assertEquals("FunctionStage", name(d));
		for (int i = 0; i < row; i++) {
			d.run("key DOWN");
		}
		d.run("key FIRE", "wait 1000");
	}

	static String name(Driver d) {
		return d.stage().getClass().getSimpleName();
	}

	@Test
	public void pointsAreAllocatedAndTheSkillsShowLevelsAndEffects() throws Exception {
		Driver d = Driver.inWorld();
		// 状态 › 属性, the points tab, the 体质 row: two points to it
		menu(d, 0, 0);
		d.run("key RIGHT", "key RIGHT", "key DOWN", "key FIRE");
		assertEquals("AttributeConfigStage", name(d));
		d.run("key RIGHT", "key RIGHT", "key SOFT_LEFT", "wait 1000");
		assertTrue(Driver.serverLog().contains("305`A6|2`B1!0`B1!0`B1!0`B1!`A5@"));
		assertEquals("属性点分配成功", d.alert());
		// back on the attributes page, then the world
		d.run("tap 240 400", "key SOFT_RIGHT");
		assertEquals("UITabListStage", name(d));
		d.run("key SOFT_RIGHT");

		// 状态 › 技能 (the menu keeps its place in the list)
		menu(d, 0, 4);
		assertEquals("MySkillStage", name(d));
		String t = text(d);
		assertTrue(t, t.contains("力劈华山[/c] [c=00ff00]二级"));
		assertTrue(t, t.contains("熟练度：[/c]3000/12000"));
		assertTrue(t, t.contains("效果：[/c]威力+120"));
		assertTrue(t, t.contains("凌波微步[/c] [c=00ff00]化境一级"));
	}

	@Test
	public void legionsShowTheirInfoAndMineItsMembersAndANewSlogan() throws Exception {
		Driver d = Driver.inWorld();
		// 排行 › 军团排行, then another legion's info (军团资料)
		menu(d, 5, 1);
		d.run("wait 1000", "key FIRE", "key DOWN", "key FIRE", "wait 1000");
		assertTrue(Driver.serverLog().contains("211`A6|7`A5@"));
		assertEquals("MySectStage", name(d));
		String t = text(d);
		assertTrue(t, t.contains("青龙") && t.contains("军团长：[/c]赵云") && t.contains("成员：[/c]12人"));
		d.run("key SOFT_RIGHT", "key SOFT_RIGHT");

		// my legion
		menu(d, 1, -1);
		assertEquals("MySectStage", name(d));
		t = text(d);
		assertTrue(t, t.contains("青龙") && t.contains("主抗性：[/c]抗物理 5%") && t.contains("副抗性：[/c]抗扰乱 3%"));
		// the members tab asks for them
		d.run("key RIGHT", "wait 1000");
		assertTrue(Driver.serverLog().contains("191`A6|7`A5@"));
		t = text(d);
		assertTrue(t, t.contains("路人甲") && t.contains("军团长/") && t.contains("(离线)"));
		// back on the info tab, the chairman changes the slogan: 捐献, 军团历史, 修改口号
		d.run("key LEFT", "key FIRE", "key DOWN", "key DOWN", "key FIRE");
		assertEquals("OpStage", name(d));
		d.run("key FIRE", "text 天下无敌", "key SOFT_LEFT", "wait 1000");
		assertTrue(Driver.serverLog().contains("210`A6|天下无敌`A5@"));
		assertEquals("MySectStage", name(d));
		assertTrue(text(d).contains("口号：[/c]天下无敌"));
	}

	@Test
	public void theTeamShowsItsMembersAndTheLeaderKicksOne() throws Exception {
		Driver d = Driver.inWorld();
		// 常用 › 组队频道
		d.run("key SOFT_RIGHT", "key DOWN", "key DOWN", "key FIRE", "wait 300");
		assertEquals("TeamDetailStage", name(d));
		String t = text(d);
		assertTrue(t, t.contains("测试[/c][l]1,25,[/l][c=00ff00](队长)") && t.contains("路人甲"));
		// 路人甲: 查看资料, 私聊, 踢出队伍
		d.run("key DOWN", "key FIRE", "key DOWN", "key DOWN", "key FIRE", "wait 1000");
		assertTrue(Driver.serverLog().contains("6006`A6|2002`A5@"));
		t = text(d);
		assertTrue(t, t.contains("测试") && !t.contains("路人甲"));
	}

	@Test
	public void aLocalPlayerIsListedAndTheirDetailShows() throws Exception {
		Driver d = Driver.inWorld();
		// 本地
		d.run("key SOFT_LEFT2", "wait 300");
		assertEquals("LocalPlayerStage", name(d));
		assertTrue(text(d).contains("路人甲"));
		// 查看资料
		d.run("key FIRE", "key FIRE", "wait 1000");
		assertEquals("PlayerDetailStage", name(d));
		assertTrue(Driver.serverLog().contains("16`A6|2002`B1!0`B1!`A5@"));
		String t = text(d);
		assertTrue(t, t.contains("军团：[/c]白虎") && t.contains("一线名将") && t.contains("铁剑") && t.contains("抗物理10%"));
	}

	@Test
	public void myStallShowsItsCellsAndTakesANewName() throws Exception {
		Driver d = Driver.inWorld();
		// 交易 › 摊位: refused to the unpaid role; a paid record (set here) opens it (the list
		// keeps its place)
		menu(d, 4, 3);
		assertEquals("您未使用充值卡进行充值，无法使用摊位出售物品。", d.alert());
		d.run("tap 240 400");
		WorldStage.getMySprite().setPayRecord(2);
		menu(d, 4, 0);
		d.run("wait 1000");
		assertEquals("MyMarketStage", name(d));
		assertTrue(text(d).contains("名称：[/c]金疮药"));
		d.run("key RIGHT");
		assertTrue(text(d).contains("[c=999999]<空格子>"));
		// 出摊, 修改摊名
		d.run("key FIRE", "key FIRE", "wait 1000");
		assertEquals("您的摊位已经开张", d.alert());
		d.run("tap 240 400", "key FIRE", "key DOWN", "key FIRE", "key FIRE", "text 新摊名", "key SOFT_LEFT", "wait 1000");
		assertTrue(Driver.serverLog().contains("876`A6|新摊名`A5@"));
		assertEquals("MyMarketStage", name(d));
		// 打包出售 without a price: refused
		d.run("key FIRE", "key DOWN", "key DOWN", "key FIRE", "key FIRE", "text", "key SOFT_LEFT");
		assertEquals("总价不能为空", d.alert());
		assertTrue(!Driver.serverLog().contains("877`A6|`A5@"));
	}

	@Test
	public void diceAndTheGodOfGamblersTakeAStakeAndShowTheRound() throws Exception {
		Driver d = Driver.inWorld();
		// 赌大小: 押大 100
		npcRow(d, 0);
		assertEquals("DuDaxiaoStage", name(d));
		assertTrue(text(d).contains("[n=9]500[/n]"));
		assertTrue(text(d).contains("路人甲[/c] 押大100"));
		d.run("key SOFT_LEFT", "key FIRE", "text 100", "key SOFT_LEFT", "wait 1000");
		assertTrue(Driver.serverLog().contains("881`A6|1`B1!100`A5@"));
		assertEquals("DuDaxiaoStage", name(d));
		assertTrue(text(d).contains("您已押[c=ffff00]大[/c]100筹码"));
		// 赌神: 押张飞 50
		d.run("key SOFT_RIGHT", "key SOFT_RIGHT");
		npcRow(d, 1);
		assertEquals("DuShenStage", name(d));
		d.run("key DOWN", "key FIRE", "key FIRE", "text 50", "key SOFT_LEFT", "wait 1000");
		assertTrue(Driver.serverLog().contains("903`A6|2`B1!50`A5@"));
		assertEquals("DuShenStage", name(d));
		assertTrue(text(d).contains("[n=9]250[/n]"));
	}

	@Test
	public void aChallengeAndAQuizAnswerGetTheServersReply() throws Exception {
		Driver d = Driver.inWorld();
		// 猜拳: 布, 金子 10
		npcRow(d, 2);
		assertEquals("CaiStage", name(d));
		d.run("key DOWN", "key DOWN", "key FIRE", "key DOWN", "key DOWN", "key FIRE", "key SOFT_LEFT", "key FIRE", "text 10",
				"key SOFT_LEFT", "wait 1000");
		assertTrue(Driver.serverLog().contains("921`A6|2`B1!3`B1!10`A5@"));
		assertEquals("挑战已发布，等待别人应战", d.alert());
		// 文曲星: 诸葛亮
		d.run("tap 240 400", "key SOFT_RIGHT", "key SOFT_RIGHT");
		npcRow(d, 3);
		assertEquals("WenQuXingStage", name(d));
		assertTrue(text(d).contains("卧龙"));
		d.run("key FIRE", "wait 1000");
		assertTrue(Driver.serverLog().contains("6602`A6|1`A5@"));
		assertEquals("[c=00ff00]回答正确！[/c]获得10分", d.alert());
	}

	@Test
	public void cortegesAreBrowsedAndAPorterIsHired() throws Exception {
		Driver d = Driver.inWorld();
		// 将才赏析
		npcRow(d, 4);
		assertEquals("CortegeListStage", name(d));
		assertTrue(Driver.serverLog().contains("685`A6|3`A5@"));
		assertTrue(text(d).contains("赵云"));
		d.run("key FIRE");
		assertTrue(d.alert(), d.alert().contains("成长：[/c]1.2~1.5") && d.alert().contains("一身是胆"));
		// 雇佣轿夫: the 25-level tab, 王五 hired
		d.run("key SOFT_RIGHT", "key SOFT_RIGHT", "key SOFT_RIGHT");
		npcRow(d, 5);
		assertEquals("EmployStage", name(d));
		d.run("key RIGHT", "wait 1000");
		assertTrue(Driver.serverLog().contains("8005`A6|1`A5@"));
		assertTrue(text(d).contains("王五"));
		d.run("key FIRE", "key DOWN", "key FIRE", "key SOFT_LEFT", "wait 1000");
		assertTrue(Driver.serverLog().contains("8006`A6|3001`A5@"));
		assertEquals("雇佣成功", d.alert());
		assertTrue(text(d).contains("王五[/c][l]1,15,[/l][c=00ff00](已雇佣)"));
		// his 详情 (no portrait)
		d.run("tap 240 400", "key FIRE", "key FIRE", "wait 300");
		assertTrue(d.alert(), d.alert().contains("力气大"));
	}
}
