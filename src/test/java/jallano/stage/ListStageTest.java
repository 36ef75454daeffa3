/*
 * Drives the list stages through a Screens helper. start() returns the GameLogic that takes the
 * server events, and sent records each request as "code:content". Each test opens its lists over a
 * plain BaseStage as the world. Key presses pass MIDP game actions: 2 is LEFT, 5 is RIGHT, 6 is
 * DOWN and 8 is FIRE.
 */
package jallano.stage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import game.Stage;

import java.util.Vector;

import jallano.GameLogic;
import jallano.item.Paragraph;
import jallano.item.SellParagraphItem;
import jallano.obj.ListUnit;
import jallano.obj.Task;
import jallano.sprite.Player;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import util.MidpTestRunner;

/** The list stages the world and the NPC screens open, with replies as GameLogic forwards them. */
@RunWith(MidpTestRunner.class)
public class ListStageTest {

	private Screens screens;
	private GameLogic logic;
	/** The stage the lists are opened from. */
	private BaseStage world;

	@Before
	public void setUp() {
		screens = new Screens();
		logic = screens.start();
		// Built fresh for each test, so every list has the same stage beneath it.
		world = new BaseStage(null, null);
		screens.setCurrentStage(world);
	}

	private static Player player(int id) {
		Player p = new Player();
		p.setId(id);
		return p;
	}

	@Test
	public void aListSendsItsRequestOnceShownAndShowsTheRowsOfTheReply() {
		ListStage list = new ListStage(world, "组队频道", 6013, null, false);
		list.setLoadingStr("获取队伍列表中，请稍候");
		screens.setCurrentStage(list);
		// The first run sends the list's code with content "0" and shows alert type 1 while the
		// rows load.
		list.StageRun(0);
		assertEquals("6013:0", screens.sent.lastElement());
		assertEquals(1, screens.getShowAlertType());

		Vector rows = new Vector();
		for (int i = 0; i < 2; i++) {
			ListUnit unit = new ListUnit();
			unit.setListContent("队伍" + i);
			rows.addElement(unit);
		}
		// A reply with the list's own code hides the alert, and row i becomes item i.
		logic.doEvent(6013, rows);
		assertNull(screens.alert);
		assertEquals("队伍1", ((Paragraph) list.getItem(1)).getContent());
		// another event goes on to the stage underneath; the list stays
		logic.doEvent(70, null);
		assertEquals("队伍1", ((Paragraph) list.getItem(1)).getContent());
	}

	@Test
	public void theMiddleMenuActsOnThePlayerOfTheFocusedRow() {
		Vector players = new Vector();
		players.addElement(player(11));
		players.addElement(player(12));
		ListStage list = new ListStage(world, "供求名单", 565, players, null, null);
		list.appendMidMenu(new String[] { "查看资料", "加为好友" });
		screens.setCurrentStage(list);
		assertEquals("操作", list.getMiddleKeyName());
		// DOWN moves to the second row (player 12), and FIRE opens the menu.
		list.keyPressed(0, 6);
		list.keyPressed(0, 8);
		assertTrue(list.isShowMenu());
		// DOWN picks the second menu entry. FIRE then sends code 74 with the focused player's id,
		// 12.
		list.keyPressed(0, 6);
		list.keyPressed(0, 8);
		assertEquals("74:12", screens.sent.lastElement());
	}

	@Test
	public void aTaskWithoutNpcShowsItsDetailInsteadOfFindingTheWay() {
		Task task = new Task();
		task.setTaskName("送信");
		task.setTaskPoint("去找驿丞");
		Vector tasks = new Vector();
		tasks.addElement(task);
		ListStage list = new ListStage(world, "任务列表", -1, tasks, null, null);
		screens.setCurrentStage(list);
		assertEquals("寻路", list.getMiddleKeyName());
		// FIRE on a task without an NPC shows alert type 11 and leaves the list current.
		list.keyPressed(0, 8);
		assertEquals(11, screens.getShowAlertType());
		assertSame(list, screens.current);
	}

	@Test
	public void aTabListAsksForEachTabOnceAndKeepsWhatCame() {
		TabListStage ranks = new TabListStage(world, "玩家排行", GameLogic.menuStr21, 0, 180, true);
		screens.setCurrentStage(ranks);
		// The content of the request is the tab index, 0 here.
		ranks.StageRun(0);
		assertEquals("180:0", screens.sent.lastElement());
		Vector rows = new Vector();
		rows.addElement(player(11));
		// 1800 carries the tab's heading, shown as item 0. 1801 brings the rows, and the focus
		// goes to item 1, the first row.
		logic.doEvent(1800, "按等级排名");
		logic.doEvent(1801, rows);
		assertEquals("按等级排名", ((Paragraph) ranks.getItem(0)).getContent());
		assertEquals(1, ranks.getCurrentSelectIndex());

		// RIGHT moves to tab 1 and asks for it.
		ranks.keyPressed(0, 5);
		assertEquals("180:1", screens.sent.lastElement());
		// A null reply leaves the grey placeholder in item 0.
		logic.doEvent(1801, null);
		assertEquals("[c=999999]<暂无内容>[/c]", ((Paragraph) ranks.getItem(0)).getContent());
		int sent = screens.sent.size();
		// Going back to tab 0 sends nothing and shows the rows kept from before.
		ranks.keyPressed(0, 2);
		assertEquals(sent, screens.sent.size());
		assertEquals("按等级排名", ((Paragraph) ranks.getItem(0)).getContent());
	}

	@Test
	public void aQuickFunctionGoesBackToTheWorldAndRunsFromThere() {
		SimpleOPStage quick = new SimpleOPStage(world);
		screens.setCurrentStage(quick);
		// Four DOWNs and FIRE choose the fifth entry.
		for (int i = 0; i < 4; i++) {
			quick.keyPressed(0, 6);
		}
		quick.keyPressed(0, 8);
		// 任务: the task list, opened over the world
		assertTrue(screens.current instanceof ListStage);
		// The list opens over the world, not over the quick stage.
		assertSame(world, screens.current.getPerStage());
	}

	@Test
	public void aDeletedAttachmentIsNotMailed() {
		NewMailStage mail = new NewMailStage(world);
		for (int i = 1; i <= 2; i++) {
			SellParagraphItem part = new SellParagraphItem("附件" + i, 1);
			part.setType(1);
			part.setId(i);
			mail.appendPart(part);
		}
		// focus on the second attachment (after the three inputs, the separator and the label)
		mail.findNearestNeighborDown();
		for (int i = 0; i < 4; i++) {
			mail.keyPressed(0, 6);
		}
		assertEquals(6, mail.getCurrentSelectIndex());
		mail.menuButtonAction("删除附件");
		mail.alertSoftKeyAction(19, Stage.getLeftKey(), 9);
		String content = screens.sent.lastElement();
		assertTrue(content.startsWith("800:"));
		// Attachment 1 is written as its type then its id. The deleted one, with id 2, does not
		// appear.
		assertTrue(content.contains("1`B3#1`B3#"));
		assertTrue(!content.contains("1`B3#2`B3#"));
	}
}
