/*
 * Drives Dialog through DialogStage key presses and reads back its paragraphs and option layout. A
 * helper builds a dialog from talk rows, each a speaker code and a line, with numbered TaskSelect
 * options and an optional reward. The tests check the current speaker, the middle soft key's
 * label, and the heights and start offset of the option paragraphs.
 */
package jallano;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import game.Stage;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;

import jallano.item.Paragraph;
import jallano.obj.TaskSelect;
import jallano.stage.DialogStage;
import main.MainMidlet;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import util.MidpTestRunner;
import util.StringUtils;

@RunWith(MidpTestRunner.class)
public class DialogTest {

	@Before
	public void setUp() {
		MainMidlet.instance = Robolectric.buildActivity(MainMidlet.class).create().get();
		Stage.init(240, 320, null);
		StringUtils.initFont();
	}

	@After
	public void tearDown() {
		// Clears the shared instance so that a later test does not reuse this test's activity.
		MainMidlet.instance = null;
	}

	private static Dialog dialog(String[][] talk, String[] options, String reward) {
		Dialog d = new Dialog();
		d.setId(7);
		d.setName("老者");
		d.setTalk(talk);
		if (options != null) {
			Vector v = new Vector();
			for (int i = 0; i < options.length; i++) {
				TaskSelect ts = new TaskSelect();
				// Option ids start at 1, one more than each option's position in the list.
				ts.setSelectId(i + 1);
				ts.setSelectName(options[i]);
				v.addElement(ts);
			}
			d.setSelectV(v);
		}
		d.setReward(reward);
		return d;
	}

	@Test
	public void dialogStageStepsThroughTheTalkToTheOptions() {
		Dialog d = dialog(new String[][] { { "0", "年轻人, 你来了" }, { "1", "是的" }, { null, "那就选吧" } },
				new String[] { "接受", "拒绝" }, null);
		DialogStage stage = new DialogStage(null, d, null);
		assertEquals(0, d.getCurrentTalkPerson());
		assertEquals("继续", stage.getMiddleKeyName());

		// FIRE advances one talk row, so the current speaker moves from 0 to 1.
		stage.keyPressed(0, Canvas.FIRE);
		assertEquals(1, d.getCurrentTalkPerson());
		assertTrue(d.hasNextTalk());

		// The last row has no speaker, so the NPC says it; the options open the player's box, which
		// holds nothing else, so both boxes show and the options start at its top.
		stage.keyPressed(0, Canvas.FIRE);
		assertFalse(d.hasNextTalk());
		// Once both boxes show with the options, getCurrentTalkPerson reports 3.
		assertEquals(3, d.getCurrentTalkPerson());
		assertEquals("选择", stage.getMiddleKeyName());
		assertEquals(0, d.getSelectY());
		Paragraph[] options = d.getSelectParagraph();
		assertEquals(2, options.length);
		for (int i = 0; i < options.length; i++) {
			// Each recorded option height equals its paragraph's own height, and none is zero.
			assertEquals(options[i].getItemHeight(), d.getSelectH()[i]);
			assertTrue(d.getSelectH()[i] > 0);
		}
	}

	@Test
	public void rewardShowsInThePlayersBoxAboveTheOptions() {
		Dialog d = dialog(new String[][] { { "0", "开头" }, { "0", "第二句" }, { "1", "我去" } },
				new String[] { "好" }, "奖励: 银两100");
		int width = 150;
		// The right soft key skips to the end.
		DialogStage stage = new DialogStage(null, d, null);
		stage.keyPressed(Stage.getRightKey(), 0);
		assertFalse(d.hasNextTalk());
		assertEquals(1, d.getCurrentTalkPerson());

		// The first slot is the NPC's box and the second the player's. A null slot means that box
		// is not shown.
		Paragraph[] p = d.getCurrentParagraph(width);
		assertNull(p[0]);
		assertNotNull(p[1]);
		// Both paragraphs drop the extra height, so their item heights compare like for like.
		p[1].setMoreHeight(false);
		Paragraph line = new Paragraph(width, "我去", Paragraph.CENTER, false);
		line.setMoreHeight(false);
		// The player's line and the reward below it.
		assertTrue(p[1].getItemHeight() > line.getItemHeight());
		// The options start right below the player's line and reward, so the select offset equals
		// that box's height.
		assertEquals(p[1].getItemHeight(), d.getSelectY());
		assertEquals(1, d.getSelectH().length);

		// Without options or reward, the NPC's last line stands alone.
		Dialog plain = dialog(new String[][] { { "0", "再会" } }, null, null);
		p = plain.getCurrentParagraph(width);
		assertNotNull(p[0]);
		assertNull(p[1]);
		assertEquals(0, plain.getCurrentTalkPerson());
		assertFalse(plain.hasNextTalk());
	}
}
