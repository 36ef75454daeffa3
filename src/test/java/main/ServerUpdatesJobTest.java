package main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import game.MyLayer;
import game.MySprite;
import jallano.GameLogic;
import jallano.obj.Task;
import jallano.sprite.CortegeSprite;
import jallano.sprite.HorseSprite;
import jallano.sprite.NPCSprite;
import jallano.stage.WorldStage;
import util.MidpTestRunner;

/**
 * What the stand-in sends with its replies (stubs/server/replies-events.txt and the entries it
 * changed): the tasks moving on at the village chief, and the role, his companion and his horse
 * changed by what he does.
 */
@RunWith(MidpTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w480dp-h800dp-mdpi")
public class ServerUpdatesJobTest {

	private static String tasks() {
		StringBuilder b = new StringBuilder();
		for (int i = 0; i < GameLogic.taskList.size(); i++) {
			b.append(((Task) GameLogic.taskList.elementAt(i)).getTaskName()).append(',');
		}
		return b.toString();
	}

	private static CortegeSprite afu() {
		return (CortegeSprite) GameLogic.myCortegeSpriteTable.get("6001");
	}

	/** The chief tapped (the player walks up to him), his name tapped: his talk, option row chosen. */
	private static void chiefOption(Driver d, int row) throws Exception {
		for (Object o : WorldStage.allSpriteV) {
			if (o instanceof NPCSprite && ((MySprite) o).getId() == 5001) {
				MySprite s = (MySprite) o;
				d.run("tap " + (s.getX() + MyLayer.getDx()) + " " + (s.getY() + MyLayer.getDy()), "wait 2000");
			}
		}
		d.run("tap 440 95");
		d.waitFor("DialogStage", 1000);
		for (int i = 0; i < row; i++) {
			d.run("key DOWN");
		}
		d.run("key FIRE");
	}

	@Test
	public void theChiefEndsTheFirstTaskAndHisTaskFightMovesTheNextOn() throws Exception {
		Driver d = WorldMenuJobsTest.inWorld();
		assertEquals("找村长", WorldStage.taskTips);
		assertTrue(GameLogic.pointList.get("3") != null);
		// 拜见村长: his answer, the task done and the next one with its count at the top right
		chiefOption(d, 2);
		NpcJobsTest.waitForRequest(d, "51`A6|5001`B1!3`A5@");
		d.waitFor("DialogStage", 2000);
		assertEquals(null, d.alert());
		assertEquals("山贼之患,清剿山贼,", tasks());
		assertEquals("杀山贼头目:0/1", WorldStage.taskTips);
		// 跳过 his talk, 返回
		d.run("key SOFT_RIGHT", "key SOFT_RIGHT");
		d.waitFor("WorldStage", 1000);
		// 剿灭山贼: the fight against the bandits' chief, won; the task done and the next one
		chiefOption(d, 2);
		d.waitFor("PlayerVsNpcStage", 5000);
		for (int i = 0; i < 10 && !Driver.serverLog().contains("50`A6|5001`A5@"); i++) {
			d.run("key 1", "key FIRE", "wait 3000");
		}
		NpcJobsTest.waitForRequest(d, "50`A6|5001`A5@");
		d.run("wait 500");
		assertEquals("回报里正,清剿山贼,", tasks());
		assertEquals("杀山贼头目:1/1", WorldStage.taskTips);
		assertTrue(GameLogic.pointList.get("2") != null);
		// the fight's exp for the role (213) and the companion (391)
		assertEquals(30, WorldStage.getMySprite().getExp());
		assertEquals(1970, WorldStage.getMySprite().getLastExp());
		assertEquals(30, afu().getExp());
	}

	@Test
	public void aMedicineAndAutoEatRaiseHpAndMp() throws Exception {
		Driver d = Driver.inWorld();
		assertEquals(240, WorldStage.getMySprite().getHp());
		// 我的物品, 使用 金创药
		GridJobTest.menu(d, 0, 2);
		d.run("key FIRE", "key FIRE", "wait 1000");
		assertEquals(290, WorldStage.getMySprite().getHp());
		// 自动吃药: the role's and the companion's HP and MP full
		d.run("tap 240 400", "key FIRE", "key DOWN", "key DOWN", "key FIRE", "wait 1000");
		assertTrue(Driver.serverLog().contains("616`A6|"));
		assertEquals(300, WorldStage.getMySprite().getHp());
		assertEquals(300, WorldStage.getMySprite().getMp());
		assertEquals(80, afu().getHp());
		assertEquals(40, afu().getMp());
	}

	@Test
	public void promotionChangesTheRolesJobAndAscensionTheHorses() throws Exception {
		Driver d = FunctionsAJobTest.inCity();
		// 教头 › 转职: 职业 文人, submitted
		FunctionsAJobTest.npcRow(d, 7903, 6);
		assertEquals("OpStage", d.stage().getClass().getSimpleName());
		d.run("key DOWN", "key FIRE", "key DOWN", "key FIRE", "key SOFT_LEFT", "wait 1000");
		NpcJobsTest.waitForRequest(d, "41000`A6|1`B1!2`B1!`A5@");
		assertEquals(2, WorldStage.getMySprite().getRoletype());
		GridJobTest.back(d);
		// 教头 › 坐骑飞升: the horse not yet ascended
		FunctionsAJobTest.npcRow(d, 7903, 11);
		d.run("key FIRE", "wait 1000");
		NpcJobsTest.waitForRequest(d, "41004`A6|8101`A5@");
		assertEquals(1, ((HorseSprite) GameLogic.myHorseSpriteTable.get("8101")).getZhuan());
	}
}
