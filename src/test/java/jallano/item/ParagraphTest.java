/*
 * Tests the item widgets on a Robolectric-run MIDP screen: a Paragraph that turns tagged text into
 * a row of items, checked by size and by the pixels it paints; a ChoiceItem in a shared selection
 * group; InputItem, which opens the canvas input box; and ClockItem's countdown text. setUp builds
 * the midlet, a 240x320 Stage and the font before any item is made. tearDown clears the static
 * state the tests write (the midlet, its canvas and the clock offset), so no value carries over
 * into the next test.
 */
package jallano.item;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import game.Stage;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

import jallano.TextBoxListener;
import main.MainCanvas;
import main.MainMidlet;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import util.MidpTestRunner;
import util.StringUtils;
import android.graphics.Bitmap;

@RunWith(MidpTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ParagraphTest {

	@Before
	public void setUp() {
		MainMidlet.instance = Robolectric.buildActivity(MainMidlet.class).create().get();
		Stage.init(240, 320, null);
		StringUtils.initFont();
	}

	@After
	public void tearDown() {
		MainMidlet.instance = null;
		MainMidlet.canvas = null;
		// clockCountsDownInServerTime sets this static offset, so it goes back to 0 here.
		ClockItem.checkTime = 0;
	}

	/** Any pixel in the rectangle that is not the cleared background. */
	private static boolean drawnIn(Bitmap b, int x, int y, int w, int h) {
		// Scans columns x..x+w-1 and rows y..y+h-1 and stops at the first pixel that is not 0. A
		// fresh ARGB_8888 bitmap is all 0 (transparent), so any other value was painted.
		for (int i = x; i < x + w; i++) {
			for (int j = y; j < y + h; j++) {
				if (b.getPixel(i, j) != 0) {
					return true;
				}
			}
		}
		// An empty rectangle (w or h of 0) also ends here as false.
		return false;
	}

	@Test
	public void taggedTextIsLaidOutInOneRowAndDrawn() {
		String text = "[c=ff0000]红[/c]金[i=2]hp[/i][n=9]12345[/n][l]1,30,[/l]";
		// 400 is wide enough for the whole tag text to fit in one row, as the width check below
		// shows.
		Paragraph p = new Paragraph(400, text, Paragraph.TOP, false);
		// The items of the row side by side: two one-character texts, the icon cell, the digits
		// and the level badge.
		StringItem red = new StringItem(0xff0000, "红");
		ImageItem icon = new ImageItem("icon/hp.hf", false);
		NumItem num = new NumItem(12345, 9, 0);
		LevelItem level = new LevelItem(1, 30);
		// 金 is counted with red's width because both are one-character texts in the same font.
		int w = red.getItemWidth() * 2 + icon.getItemWidth() + num.getItemWidth() + level.getItemWidth();
		assertEquals(w, p.getUseWidth());
		// The row is as tall as its tallest part: the font, the icon or the digits.
		int rowH = Math.max(Math.max(StringUtils.FH, icon.getItemHeight()), num.getItemHeight());
		// By default the paragraph adds Stage.rowDh above and below the row; setMoreHeight(false)
		// drops it.
		assertEquals(rowH + Stage.rowDh * 2, p.getItemHeight());
		p.setMoreHeight(false);
		assertEquals(rowH, p.getItemHeight());

		// Too narrow for one row: the icon and the rest wrap onto further rows.
		Paragraph narrow = new Paragraph(red.getItemWidth() * 2 + 1, text, Paragraph.TOP, false);
		// Two characters plus one pixel leaves no room for the icon on the first row.
		narrow.setMoreHeight(false);
		assertTrue(narrow.getItemHeight() > rowH);

		// The bitmap is exactly one row in size, so every item has to paint inside it.
		Bitmap b = Bitmap.createBitmap(w, rowH, Bitmap.Config.ARGB_8888);
		p.itemPaint(new Graphics(new android.graphics.Canvas(b)), 0, 0, false);
		// The coloured text is red, the icon cell and the digits are drawn from their images.
		boolean red0 = false;
		// Masks off alpha and stops at the first pure red pixel inside the first character's
		// columns.
		for (int i = 0; i < red.getItemWidth() && !red0; i++) {
			for (int j = 0; j < rowH && !red0; j++) {
				red0 = (b.getPixel(i, j) & 0xffffff) == 0xff0000;
			}
		}
		assertTrue(red0);
		// x walks the row left to right by each item's width, in the same order as the tags in the
		// text.
		int x = red.getItemWidth() * 2;
		assertTrue(drawnIn(b, x, 0, icon.getItemWidth(), rowH));
		x += icon.getItemWidth();
		assertTrue(drawnIn(b, x, 0, num.getItemWidth(), rowH));
		x += num.getItemWidth();
		assertTrue(drawnIn(b, x, 0, level.getItemWidth(), rowH));
	}

	@Test
	public void choiceItemSelectsOnlyItselfOnFire() {
		boolean[] group = { true, false, false };
		ChoiceItem second = new ChoiceItem("b", 1, group, 100);
		assertTrue(second.canBeSelected());
		// A key other than FIRE leaves the group unchanged.
		second.itemKeyPressed(0, Canvas.UP);
		assertTrue(group[0]);
		// FIRE sets the item's own slot (1) and clears every other slot.
		second.itemKeyPressed(0, Canvas.FIRE);
		assertFalse(group[0]);
		assertTrue(group[1]);
		assertFalse(group[2]);
	}

	@Test
	public void editableInputOpensTheInputBoxAndTakesItsText() {
		// One slot for each showLocalInput argument, in parameter order. A null listener in slot 4
		// means the box was never opened.
		final Object[] asked = new Object[6];
		// The override records the call instead of showing a box. InputItem reaches it through the
		// static MainMidlet.canvas.
		MainMidlet.canvas = new MainCanvas(MainMidlet.instance) {
			public void showLocalInput(String title, String initText, int inputType, int maxLen,
					TextBoxListener listener, boolean flag) {
				asked[0] = title;
				asked[1] = initText;
				asked[2] = Integer.valueOf(inputType);
				asked[3] = Integer.valueOf(maxLen);
				asked[4] = listener;
				asked[5] = Boolean.valueOf(flag);
			}
		};
		// The choice form (filled from a menu) opens nothing.
		InputItem choice = new InputItem("类型", "甲", 100);
		choice.itemKeyPressed(0, Canvas.FIRE);
		assertNull(asked[4]);

		// As the checks below show, 6 is the maximum length and 1 the input type.
		InputItem money = new InputItem("赠送银两:", "5", 6, 1, false, 100);
		money.itemKeyPressed(0, Canvas.DOWN);
		assertNull(asked[4]);
		money.itemKeyPressed(0, Canvas.FIRE);
		assertEquals("赠送银两:", asked[0]);
		assertEquals("5", asked[1]);
		assertEquals(Integer.valueOf(1), asked[2]);
		assertEquals(Integer.valueOf(6), asked[3]);
		assertSame(money, asked[4]);
		((TextBoxListener) asked[4]).setText("300");
		assertEquals("300", money.getInputText());

		// The chat input also opens on a digit key and asks for the chat box.
		InputItem chat = new InputItem("我说", null, 30, 0, false, 100, true);
		// The key code for digit 5, with game action 0.
		chat.itemKeyPressed(Canvas.KEY_NUM0 + 5, 0);
		assertSame(chat, asked[4]);
		assertEquals(Boolean.TRUE, asked[5]);
	}

	@Test
	public void clockCountsDownInServerTime() {
		// One hour of offset. end is one hour plus 125 s ahead, so the clock shows 2:05, or 2:04
		// if a second passes first.
		ClockItem.checkTime = 3600000L;
		long end = System.currentTimeMillis() + 3600000L + 125000L;
		String s = new ClockItem(end, "剩余", "完成").getShowText();
		assertTrue(s, s.equals("剩余02:05") || s.equals("剩余02:04"));
		// Two more hours give 2:02:05, shown with the hours first and not padded.
		s = new ClockItem(end + 7200000L, "剩余", "完成").getShowText();
		assertTrue(s, s.startsWith("剩余2:0"));
		// end minus 125 s is exactly the offset ahead, so no time is left and the done text shows.
		assertEquals("完成", new ClockItem(end - 125000L, "剩余", "完成").getShowText());
	}
}
