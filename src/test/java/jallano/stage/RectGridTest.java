package jallano.stage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import game.MyLayer;
import game.Stage;
import main.MainMidlet;
import util.HashList;
import util.MidpTestRunner;
import util.StringUtils;

/** The grid screens' cursor: moves, scrolling of the first row, taps. */
@RunWith(MidpTestRunner.class)
@Config(qualifiers = "w240dp-h320dp-mdpi")
public class RectGridTest {

	@Test
	public void cursorStaysOnCellsAndScrollsItsRow() {
		MainMidlet.instance = Robolectric.buildActivity(MainMidlet.class).create().get();
		Stage.init(240, 320, null);
		StringUtils.initFont();
		MyLayer.setOffsetPosition(0, 0);
		RectBaseStage stage = new RectBaseStage(null, null, 20, 20, 0, 0);
		HashList list = new HashList();
		for (int i = 0; i < 7; i++) {
			list.add(String.valueOf(i), "x" + i);
		}
		RectGrid grid = new RectGrid(stage, list, RectBaseStage.GOODS_RECT);
		// 3 columns of 20 in 65 pixels, 2 rows shown: 7 cells are rows 0-2, the last one short
		grid.layout(10, 10, 65, 2);
		assertEquals(3, grid.cols);
		// nothing above the first row or left of the first cell
		assertFalse(grid.keyPressed(1));
		assertFalse(grid.keyPressed(2));
		// from cell 5 down: row 2 has only cell 6, so the cursor stops there; the rows scroll by one
		grid.selected = 5;
		assertTrue(grid.keyPressed(6));
		assertEquals(6, grid.selected);
		assertEquals(1, grid.beginLine);
		assertFalse(grid.keyPressed(6));
		assertFalse(grid.keyPressed(5));
		// a tap in the first row shown (row 1): cell 4; again on it: the same cell; past the list: none
		assertEquals(1, grid.pointerPressed(10 + 25, 10 + 5));
		assertEquals(4, grid.selected);
		assertEquals(2, grid.pointerPressed(10 + 25, 10 + 5));
		assertEquals(0, grid.pointerPressed(10 + 45, 10 + 25));
		// a shorter list keeps the cursor on its last cell
		list.removeByKey("6");
		list.removeByKey("5");
		list.removeByKey("4");
		grid.setList(list);
		assertEquals(3, grid.selected);
		assertEquals("x3", grid.current());
	}
}
