package main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import util.MidpTestRunner;

/**
 * NPC options as a server configures them (stubs/server/replies-options.txt): the post keeper's
 * path, notice and jump boxes, the player search and the skills' pictures.
 */
@RunWith(MidpTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w480dp-h800dp-mdpi")
public class NpcOptionsJobTest {

	@Test
	public void pathNoticeAndJumpBoxesCloseOnTheirReturn() throws Exception {
		Driver d = Driver.inWorld();
		NpcJobsTest.openPostKeeper(d);
		// 去路口 (71), 驿站新规 (72), 驿站官网 (73): each box's 返回 closes it, the menu stays
		d.run("key UP", "key UP", "key UP", "key UP", "key UP", "key UP", "key UP", "key UP", "key UP", "key FIRE");
		assertEquals("路口就在北边，要去吗？", d.alert());
		d.run("key SOFT_RIGHT");
		assertNull(d.alert());
		d.run("key DOWN", "key DOWN", "key FIRE");
		assertEquals("驿站新规已经张贴。", d.alert());
		d.run("key SOFT_RIGHT");
		assertNull(d.alert());
		d.run("key DOWN", "key FIRE", "key SOFT_LEFT");
		assertEquals("http://example.com/post", shadowOf(MainMidlet.instance).getNextStartedActivity().getDataString());
		d.run("key SOFT_RIGHT");
		assertNull(d.alert());
		assertEquals("FunctionStage", d.stage().getClass().getSimpleName());
	}

	/** No package picture was missing so far (util.Resources logs each it can't find). */
	static void assertNoPictureMissing() {
		assertTrue(ShadowLog.getLogsForTag("Resources").stream().noneMatch(l -> l.msg.startsWith("package image missing")));
	}

	@Test
	public void playerSearchAnswersForTheNameTypedAndSkillsShowTheirPictures() throws Exception {
		Driver d = Driver.inWorld();
		NpcJobsTest.openPostKeeper(d);
		// 驿站业务 › 寻找玩家: where the named player is, or that he is not found
		d.run("key UP", "key UP", "key FIRE", "wait 1000", "key DOWN", "key DOWN", "key FIRE", "key FIRE", "text 赵云",
				"key SOFT_LEFT", "wait 1500");
		assertEquals("赵云正在新手村", d.alert());
		d.run("tap 240 400", "wait 300", "key FIRE", "key FIRE", "text 无名氏", "key SOFT_LEFT", "wait 1500");
		assertEquals("找不到玩家无名氏", d.alert());
		// 学习技能: each skill's picture is in the package
		d.run("tap 240 400", "wait 300", "key UP", "key FIRE");
		NpcJobsTest.waitForRequest(d, "670`A6|0`A5@");
		d.run("wait 1000");
		assertNoPictureMissing();
	}
}
