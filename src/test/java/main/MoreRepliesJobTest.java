package main;

import static main.WorldMenuJobsTest.menu;
import static main.WorldMenuJobsTest.name;
import static main.WorldMenuJobsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import jallano.GameLogic;
import jallano.sprite.CortegeSprite;
import jallano.sprite.HumanSprite;
import jallano.stage.FightStage;
import util.MidpTestRunner;

/**
 * Jobs whose replies the stand-in server gained in replies-more.txt: quick registration and the
 * paying account, ranking tabs, a player's detail and a duel with 路人甲, companion points and the
 * GM's answer.
 */
@RunWith(MidpTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w480dp-h800dp-mdpi")
public class MoreRepliesJobTest {

	/** The paying account's channel would stay for the next game in this JVM. */
	@After
	public void forgetThePayChannel() {
		GameLogic.payForChannel = 0;
	}

	@Test
	public void quickRegistrationThenThePayingAccountSeesItsKuCoins() throws Exception {
		Driver.startServer();
		Driver d = new Driver();
		// 快速注册 (the last row): the account the server hands out
		d.run("wait 2500", "key UP", "key FIRE", "wait 1000");
		assertEquals("注册成功，帐号guest，密码123456", d.alert());
		// the account pay (the password stays), 登录, into the world
		d.run("tap 240 400", "key DOWN", "key FIRE", "text pay", "key DOWN", "key DOWN", "key FIRE");
		d.waitFor("ServerSelectStage", 5000);
		d.run("key FIRE");
		d.waitFor("WorldStage", 10000);
		assertEquals(2, GameLogic.payForChannel);
		// 系统 › 充值卡充值 (past the first-pay notice), the 酷币 tab: the balance asked with the token
		menu(d, 9, 1);
		d.run("tap 240 400", "key RIGHT", "wait 1000");
		assertTrue(Driver.serverLog().contains("10090`A6|TK1002`A5@"));
		assertTrue(text(d), text(d).contains("您拥有 [c=ffff00]2.5[/c] 酷币"));
	}

	@Test
	public void aRankingTabADetailAndADuelWithRouRenJia() throws Exception {
		Driver d = WorldMenuJobsTest.inWorld();
		// 排行 › 玩家排行, 富豪; 赵云's 查看资料
		menu(d, 5, 0);
		d.run("wait 1000", "key RIGHT", "wait 1000");
		assertTrue(text(d), text(d).contains("赵云 8000两"));
		d.run("key FIRE", "key FIRE", "wait 1000");
		assertEquals("PlayerDetailStage", name(d));
		// back to 高手: 路人甲's 切磋, a stake of 100; the duel played to its result
		d.run("key SOFT_RIGHT", "key LEFT", "key FIRE", "key UP", "key FIRE", "text 100");
		d.waitFor("PlayerVsPlayerStage", 5000);
		assertEquals("路人甲", ((HumanSprite) ((FightStage) d.stage()).enemySide.elementAt(0)).getName());
		d.run("wait 3000", "key 1", "key FIRE");
		for (int i = 0; i < 150 && !"[c=ffff00]切磋胜了路人甲，赢得赌注100两[/c]".equals(FightStage.jl_info); i++) {
			d.run("wait 100");
		}
		assertEquals("[c=ffff00]切磋胜了路人甲，赢得赌注100两[/c]", FightStage.jl_info);
	}

	@Test
	public void aDuelAskedOfMeIsAcceptedAndOpens() throws Exception {
		Driver d = WorldMenuJobsTest.inWorld();
		// 路人甲 asks for a duel: the notice's 同意, then the server opens it
		NpcJobsTest.push(d, "duel");
		d.run("key SOFT_RIGHT", "key DOWN", "wait 100", "key FIRE");
		NpcJobsTest.waitForRequest(d, "2011`A6|0`B1!`A5@");
		d.waitFor("PlayerVsPlayerStage", 5000);
		assertEquals("路人甲", ((HumanSprite) ((FightStage) d.stage()).enemySide.elementAt(0)).getName());
	}

	@Test
	public void companionPointsAndTheGmsAnswer() throws Exception {
		Driver d = WorldMenuJobsTest.inWorld();
		// 状态 › 副将: 阿福's 加点, two points
		menu(d, 0, 3);
		d.run("key FIRE", "key DOWN", "key FIRE", "key RIGHT", "key RIGHT", "key SOFT_LEFT", "wait 1000");
		assertTrue(Driver.serverLog().contains("386`A6|6001`B1!"));
		assertEquals("副将属性点分配成功", d.alert());
		assertEquals(0, ((CortegeSprite) GameLogic.myCortegeSpriteTable.get("6001")).getAttpoint());
		d.run("tap 240 400", "key SOFT_RIGHT", "key SOFT_RIGHT");
		// 系统 › 龙宁子: a question, and the GM answers
		menu(d, 9, 3);
		d.run("key FIRE", "text 充值不到账", "key SOFT_LEFT", "key FIRE", "wait 1500");
		assertTrue(text(d), text(d).contains("作者李明:[/c]您好，您的问题已收到"));
	}
}
