package main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import util.MidpTestRunner;

/**
 * NPC options as a server configures them (stubs/server/replies-options.txt): the post keeper's
 * path, notice and jump boxes.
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
}
