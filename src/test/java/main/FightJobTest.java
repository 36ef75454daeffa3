package main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import jallano.GameLogic;
import jallano.sprite.GroupSprite;
import jallano.sprite.HumanSprite;
import jallano.stage.FightStage;
import jallano.stage.WorldStage;
import util.MidpTestRunner;

/**
 * The fight jobs from the world, against the stand-in server's replies-fight.txt: a roaming
 * monster group fought to its end (rules on the client), and a duel asked of a nearby player
 * (played from the server's logs).
 */
@RunWith(MidpTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w480dp-h800dp-mdpi")
public class FightJobTest {

	private static int status(Driver d) throws Exception {
		Field f = FightStage.class.getDeclaredField("status");
		f.setAccessible(true);
		return f.getInt(d.stage());
	}

	/** Lets the fight run until it waits in status want (a choice, the result screen). */
	private static void waitStatus(Driver d, int want, long maxMs) throws Exception {
		long end = System.currentTimeMillis() + maxMs;
		while (status(d) != want) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("no fight status " + want + ", status " + status(d));
			}
			d.run("wait 100");
		}
	}

	/** The group the heartbeat of a player standing at the map's start brings, within 12 s. */
	private static GroupSprite group(Driver d) throws Exception {
		for (int t = 0; t < 120; t++) {
			for (int i = 0; i < WorldStage.allSpriteV.size(); i++) {
				if (WorldStage.allSpriteV.elementAt(i) instanceof GroupSprite) {
					return (GroupSprite) WorldStage.allSpriteV.elementAt(i);
				}
			}
			d.run("wait 100");
		}
		throw new AssertionError("no monster group");
	}

	@Test
	public void aMonsterGroupIsFoughtWithAnAttackASkillAndAnItemToItsResultAndTheMapAgain() throws Exception {
		Driver d = Driver.inWorld();
		GroupSprite group = group(d);
		// walk south-east: the group comes up and the fight starts
		d.run("tap 416 466");
		d.waitFor("PlayerVsNpcStage", 5000);
		FightStage fight = (FightStage) d.stage();
		waitStatus(d, 1, 5000);
		assertEquals(3, fight.enemySide.size());
		// 托管 is refused for the unpaid role: its notice scrolls by, the choice stays his
		d.run("key SOFT_RIGHT");
		assertTrue(!WorldStage.getMySprite().isAutoFight() && status(d) == 1);
		// 攻击 the first enemy; 技能, the first one, on the next; 物品, the medicine, on oneself
		d.run("key 1", "key FIRE");
		waitStatus(d, 1, 10000);
		d.run("key 2", "key 1", "key FIRE");
		waitStatus(d, 1, 10000);
		d.run("key 3", "key 1", "key FIRE");
		waitStatus(d, 1, 10000);
		// then attacks until the result screen: a hit takes 40 (ap 40), at most 75 (a combo), of
		// an enemy's 80, so after the skill's one three more bouts at least
		int bout = 0;
		for (; status(d) != 102; bout++) {
			assertTrue("too many bouts", bout < 10);
			d.run("key 1", "key FIRE");
			long end = System.currentTimeMillis() + 10000;
			while (status(d) != 1 && status(d) != 102 && System.currentTimeMillis() < end) {
				d.run("wait 100");
			}
		}
		assertTrue("won in " + bout + " bouts", bout >= 3);
		for (int i = 0; i < 3; i++) {
			assertEquals(0, ((HumanSprite) fight.enemySide.elementAt(i)).getHp());
		}
		String log = Driver.serverLog();
		// the medicine used once, the skill used once, a win over the three (template 9001,
		// level 2) reported with the group's place; the rewards the server answered are shown
		assertTrue(log.contains("2001`A6|2001`B2@1`B1!`A5@"));
		assertTrue(log.contains("2031`A6|1`B2@1`B1!`A5@"));
		assertTrue(log.contains("2030`A6|1`B1!9001`B3#2`B2@9001`B3#2`B2@9001`B3#2`B2@`B1!1001`B2@"));
		assertTrue(log.contains("`B1!280`B2@240`B2@`B1!`A5@"));
		// the role's attack, defence, speed and rates reported as the server sent them
		assertTrue(log.contains("`B2@40`B2@20`B2@30`B2@95`B2@10`B2@0`B2@5`B2@0`B2@0`B2@10`B2@10`B2@`B1!"));
		assertEquals("[c=ffff00]获得经验30点，银两50两[/c]", FightStage.jl_info);
		// 返回场景 (the result screen takes keys once drawn): the map again, the group waiting to
		// come back
		d.run("wait 500", "key FIRE");
		d.waitFor("WorldStage", 3000);
		assertTrue(GameLogic.deadSprite.contains(group));
		assertTrue(!WorldStage.allSpriteV.contains(group));
	}

	@Test
	public void aDuelAskedOfANearbyPlayerPlaysTheServersLogsToItsResult() throws Exception {
		Driver d = Driver.inWorld();
		group(d);
		assertNotNull(WorldStage.areaPlayerSprites.get("1003"));
		// 本地: 武痴 (after 路人甲), his menu, 切磋, a stake of 100
		d.run("key SOFT_LEFT2");
		d.waitFor("LocalPlayerStage", 2000);
		d.run("key DOWN", "key FIRE", "key DOWN", "key DOWN", "key DOWN", "key DOWN", "key FIRE");
		assertEquals("请输入切磋赌注", d.canvas.getInputTitle());
		d.run("text 100");
		d.waitFor("PlayerVsPlayerStage", 5000);
		assertTrue(Driver.serverLog().contains("2010`A6|1003`B1!0`B1!100`A5@"));
		FightStage duel = (FightStage) d.stage();
		waitStatus(d, 1, 5000);
		HumanSprite me = (HumanSprite) duel.mySide.elementAt(0);
		HumanSprite other = (HumanSprite) duel.enemySide.elementAt(0);
		assertEquals("武痴", other.getName());
		// 攻击 him: the command goes to the server, whose logs are played to the end
		d.run("key 1", "key FIRE");
		waitStatus(d, 102, 15000);
		assertTrue(Driver.serverLog().contains("2013`A6|1`B2@1`B2@1001`B2@1003`B2@1`B2@1`B2@0`B2@2`B1!`A5@"));
		// the shown hp went down by the logs' hits: 40 and 60 for him, 20 for me
		assertEquals(0, other.getTempHp());
		assertEquals(100, me.getTempHp());
		assertEquals("[c=ffff00]切磋获胜，赢得赌注100两[/c]", FightStage.jl_info);
		d.run("wait 500", "key FIRE");
		d.waitFor("WorldStage", 3000);
	}
}
