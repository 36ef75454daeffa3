package game.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import game.Stage;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import main.MainMidlet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import util.MidpTestRunner;
import util.StringUtils;

@RunWith(MidpTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MenuTest {

	private final Vector fired = new Vector();
	private final MenuButtonListener listener = new MenuButtonListener() {
		public void menuButtonAction(String label) {
			fired.addElement(label);
		}
	};

	@Before
	public void setUp() {
		MainMidlet.instance = Robolectric.buildActivity(MainMidlet.class).create().get();
		Stage.init(240, 320, null);
		StringUtils.initFont();
	}

	/** The main menu as GameLogic.initWorld builds it: a list row, a divider, a plain row. */
	private Menu worldMenu(MenuTree tree) {
		Menu menu = new Menu(listener);
		menu.append(tree);
		menu.append(new MenuSeparator());
		menu.append(new MenuItem("军团"));
		menu.setToLeftTopCorner();
		return menu;
	}

	@Test
	public void keysOpenTheListAndFireTheChosenEntry() {
		MenuTree tree = new MenuTree("状态", new String[] { "属性", "技能", "称号" }, false);
		Menu menu = worldMenu(tree);
		menu.activeMenu();

		// FIRE on the list row opens the list and the menu waits.
		menu.menuKeyPressedAction(0, 8);
		assertTrue(tree.beShowTree());
		assertTrue(menu.isActive());
		assertTrue(fired.isEmpty());

		// LEFT closes the list without a choice.
		menu.menuKeyPressedAction(0, 2);
		assertFalse(tree.beShowTree());
		assertTrue(menu.isActive());
		assertTrue(fired.isEmpty());

		// Down in the list, then FIRE: the entry fires and the menu closes.
		menu.menuKeyPressedAction(0, 8);
		menu.menuKeyPressedAction(0, 6);
		menu.menuKeyPressedAction(0, 8);
		assertEquals("技能", fired.lastElement());
		assertFalse(menu.isActive());

		// A digit jumps to its entry and fires it; one past the list is ignored.
		menu.activeMenu();
		menu.menuKeyPressedAction(0, 8);
		menu.menuKeyPressedAction('9', 0);
		assertTrue(tree.beShowTree());
		menu.menuKeyPressedAction('3', 0);
		assertEquals("称号", fired.lastElement());

		// Down skips the divider (and wraps); the plain row fires at once on the left soft key.
		menu.activeMenu();
		menu.menuKeyPressedAction(0, 6);
		menu.menuKeyPressedAction(Stage.getLeftKey(), 0);
		assertEquals("军团", fired.lastElement());
		assertEquals(3, fired.size());

		// The right soft key closes the menu, and an open list with it, firing nothing.
		menu.activeMenu();
		menu.menuKeyPressedAction(0, 8);
		menu.menuKeyPressedAction(0, 12);
		assertFalse(menu.isActive());
		assertFalse(tree.beShowTree());
		assertEquals(3, fired.size());
	}

	@Test
	public void tapsChooseRowsAndListEntries() {
		MenuTree tree = new MenuTree("交易", new String[] { "摆摊", "市场" }, false);
		Menu menu = worldMenu(tree);
		menu.activeMenu();
		int moreX = 8, moreY = 10; // zoom 1
		int rowH = tree.moduleHeight;

		// A tap on the list row opens its list, drawn to the right of the menu.
		menu.menuPointPressedAction(moreX / 2 + 1, moreY / 2 + 1);
		assertTrue(tree.beShowTree());
		menu.paint(new Graphics(new Canvas(Bitmap.createBitmap(240, 320, Bitmap.Config.ARGB_8888))));
		int menuW = Math.max(tree.moduleWidth, new MenuItem("军团").moduleWidth) + moreX;
		int perTreeHeight = StringUtils.FH + 1 + Stage.rowDh * 2 + 4;
		// A tap on the second entry fires it.
		menu.menuPointPressedAction(menuW + moreX, moreY / 2 + perTreeHeight + 2);
		assertEquals("市场", fired.lastElement());
		assertFalse(menu.isActive());

		// A tap on the plain row below the divider fires it.
		menu.activeMenu();
		menu.menuPointPressedAction(moreX / 2 + 1, moreY / 2 + rowH + MenuModule.SEPARATOR_HEIGHT + 1);
		assertEquals("军团", fired.lastElement());

		// The centred menu of MapStage: a tap outside closes it without firing.
		Menu center = new Menu(listener);
		center.append(new String[] { "前往此地" });
		center.setToCenter();
		center.activeMenu();
		center.menuPointPressedAction(0, 0);
		assertFalse(center.isActive());
		assertEquals(2, fired.size());
		center.activeMenu();
		center.menuPointPressedAction(120, 160);
		assertEquals("前往此地", fired.lastElement());
	}
}
