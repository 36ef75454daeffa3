package jallano.stage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import game.Stage;

import javax.microedition.lcdui.Graphics;

import jallano.GameLogic;
import jallano.item.InputItem;
import jallano.item.Paragraph;
import jallano.item.SeparatorItem;
import jallano.obj.Position;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import util.HashList;
import util.MidpTestRunner;

/** The stages GameLogic builds and drives (changeStage, its key and tap routing, its menus). */
@RunWith(MidpTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UIStageTest {

	private Screens screens;
	private GameLogic logic;

	@Before
	public void setUp() {
		screens = new Screens();
		logic = screens.start();
	}

	private static Position place(String name) {
		Position p = new Position();
		p.setPositionName(name);
		return p;
	}

	@Test
	public void keysMoveTheFocusAndScrollAndATabChangeRebuildsTheList() {
		// 本地寻路: 30 residents on tab 0; on tab 1 one favourite, a separator, one place
		GameLogic.positionList = new HashList[] { new HashList(4, 4), new HashList(4, 4) };
		for (int i = 0; i < 30; i++) {
			GameLogic.positionList[0].add(String.valueOf(i), place("居民" + i));
		}
		GameLogic.positionList[1].add("0", place("常用"));
		GameLogic.placePositionList = new HashList(4, 4);
		GameLogic.placePositionList.add("0", place("地点"));
		logic.changeStage(16);
		BaseStage stage = (BaseStage) screens.current;
		assertTrue(stage instanceof UITabListStage);
		assertEquals(0, stage.getCurrentSelectIndex());

		// keys reach the stage through GameLogic; DOWN and UP move the focus one row
		stage.keyPressed(0, 6);
		stage.keyPressed(0, 6);
		stage.keyPressed(0, 1);
		assertEquals(1, stage.getCurrentSelectIndex());
		// to the last row: the list has scrolled, so a tap just under the tabs hits a later row
		for (int i = 0; i < 40; i++) {
			stage.keyPressed(0, 6);
		}
		assertEquals(29, stage.getCurrentSelectIndex());
		int firstRowY = stage.getTabY() + stage.getTabHeight() + Stage.rowDh + 2;
		stage.pointerPressed(20, firstRowY);
		int shown = stage.getCurrentSelectIndex();
		assertTrue(shown > 0 && shown < 29);

		// RIGHT: tab 1, rebuilt by GameLogic (favourite, separator, place)
		stage.keyPressed(0, 5);
		assertEquals(1, stage.getTabIndex());
		assertEquals(0, stage.getCurrentSelectIndex());
		assertTrue(stage.getItem(1) instanceof SeparatorItem);
		assertTrue(stage.getItem(2) instanceof Paragraph);
		// a tap on tab 0 returns 2; through GameLogic the list is rebuilt for it
		assertEquals(2, stage.stagePointerPressed(10, stage.getTabY() + 2));
		stage.setTabIndex(1);
		stage.pointerPressed(10, stage.getTabY() + 2);
		assertEquals(0, stage.getTabIndex());
		assertTrue(stage.getItem(1) instanceof Paragraph);

		// the focused row is drawn highlighted; DOWN moves the highlight one row down
		int top = focusTop(stage);
		stage.keyPressed(0, 6);
		assertTrue(focusTop(stage) > top);
	}

	/** The first screen row whose left margin shows the focus colour. */
	private static int focusTop(Stage stage) {
		Bitmap screen = Bitmap.createBitmap(240, 320, Bitmap.Config.ARGB_8888);
		stage.StagePaint(new Graphics(new Canvas(screen)));
		for (int y = 0; y < 320; y++) {
			if ((screen.getPixel(5, y) & 0xffffff) == 0x004f82) {
				return y;
			}
		}
		return -1;
	}

	@Test
	public void fireOnAnItemReachesGameLogicWhichOpensTheMiddleMenuAndGetsTheChoice() {
		logic.changeStage(13);
		BaseStage stage = (BaseStage) screens.current;
		// the first row is text; the focus starts on the card type
		assertEquals(1, stage.getCurrentSelectIndex());
		stage.keyPressed(0, 8);
		assertTrue(stage.isShowMenu());
		stage.keyPressed(0, 6);
		stage.keyPressed(0, 8);
		assertFalse(stage.isShowMenu());
		assertEquals("联通充值卡", ((InputItem) stage.getItem(1)).getInputText());
	}
}
