package game.menu;

import game.MyLayer;
import game.Stage;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * A pop-up menu of MenuModule rows. The chosen row's label goes to the MenuButtonListener; the
 * menu closes itself after a choice or on the right soft key.
 */
public class Menu {

	private MenuButtonListener listener;
	private Vector modules = new Vector();
	/** Top-left corner of the frame. */
	private int x;
	private int y;
	/** Width of the widest row and the height of all rows together. */
	private int menuWidth;
	private int menuHeight;
	/** Margins around the rows inside the frame, as MenuTree's list has them. */
	private int moreX;
	private int moreY;
	private boolean active;
	/** The row under the cursor. */
	private int selectIndex;

	public Menu(MenuButtonListener listener) {
		this.listener = listener;
		this.moreX = MyLayer.getZoom() * 8;
		this.moreY = MyLayer.getZoom() * 10;
	}

	public void append(MenuModule module) {
		modules.addElement(module);
		if (module.moduleWidth > menuWidth) {
			menuWidth = module.moduleWidth;
		}
		menuHeight += module.moduleHeight;
	}

	/**
	 * One MenuItem per label.
	 */
	public void append(String[] labels) {
		for (int i = 0; i < labels.length; i++) {
			append(new MenuItem(labels[i]));
		}
	}

	/** Places the menu in the top-left corner of the screen. */
	public void setToLeftTopCorner() {
		x = 0;
		y = 0;
	}

	/** Places the menu in the middle of the screen. */
	public void setToCenter() {
		x = (Stage.getWidth() - menuWidth - moreX) / 2;
		y = (Stage.getHeight() - menuHeight - moreY) / 2;
	}

	/** Opens the menu with the cursor on the first row that can be selected. */
	public void activeMenu() {
		active = true;
		selectIndex = -1;
		for (int i = 0; i < modules.size(); i++) {
			MenuModule m = module(i);
			m.hideTree();
			if (selectIndex < 0 && m.canBeSelected()) {
				selectIndex = i;
			}
		}
	}

	public boolean isActive() {
		return active;
	}

	/**
	 * Up and down move the cursor (wrapping, skipping dividers); FIRE, the middle key or the left
	 * soft key choose the row, RIGHT opens a row's list; the right soft key closes the menu.
	 * While a row's list is open the keys go to the row, and the menu fires once a choice closes
	 * the list (LEFT closes it without a choice).
	 */
	public void menuKeyPressedAction(int keyCode, int gameAction) {
		MenuModule m = selectIndex < 0 ? null : module(selectIndex);
		if (keyCode == Stage.getRightKey() || gameAction == 12) {
			if (m != null) {
				m.hideTree();
			}
			active = false;
			return;
		}
		if (keyCode == Stage.getLeftKey() || gameAction == 9) {
			gameAction = 8;
		}
		if (m == null) {
			return;
		}
		if (m.beShowTree()) {
			boolean back = gameAction == 2 && !isJumpKey(keyCode);
			m.defaultMenuItemKeyAction(keyCode, gameAction);
			if (!back && m.doOrder()) {
				fire(m);
			}
		} else if (gameAction == 1) {
			moveCursor(-1);
		} else if (gameAction == 6) {
			moveCursor(1);
		} else if (gameAction == 5) {
			m.isShowTree();
		} else if (gameAction == 8 || gameAction == 11) {
			choose(m);
		}
	}

	/**
	 * A tap on a row chooses it; a tap outside an open list closes the list, a tap outside the
	 * menu closes the menu.
	 */
	public void menuPointPressedAction(int x, int y) {
		if (selectIndex >= 0) {
			MenuModule m = module(selectIndex);
			if (m.beShowTree()) {
				if (m.defaultMenuItemPointAction(x, y)) {
					if (m.doOrder()) {
						fire(m);
					}
					return;
				}
				m.hideTree();
			}
		}
		if (x < this.x || x >= this.x + menuWidth + moreX || y < this.y || y >= this.y + menuHeight + moreY) {
			active = false;
			return;
		}
		int rowY = this.y + moreY / 2;
		for (int i = 0; i < modules.size(); i++) {
			MenuModule m = module(i);
			if (y >= rowY && y < rowY + m.moduleHeight) {
				if (m.canBeSelected()) {
					selectIndex = i;
					choose(m);
				}
				return;
			}
			rowY += m.moduleHeight;
		}
	}

	/**
	 * The frame (filled, four outlines as MenuTree's list), the cursor bar, the rows, then the
	 * open list of the cursor row on top.
	 */
	public void paint(Graphics g) {
		int w = menuWidth + moreX;
		int h = menuHeight + moreY;
		g.setColor(10116148);
		g.fillRect(x, y, w, h);
		g.setColor(8923168);
		g.drawRect(x, y, w - 1, h - 1);
		g.setColor(16234568);
		g.drawRect(x + 1, y + 1, w - 2 - 1, h - 2 - 1);
		g.setColor(12930079);
		g.drawRect(x + 2, y + 2, w - 4 - 1, h - 4 - 1);
		g.setColor(6758169);
		g.drawRect(x + 3, y + 3, w - 6 - 1, h - 6 - 1);

		int rowX = x + moreX / 2;
		int rowY = y + moreY / 2;
		int treeY = rowY;
		for (int i = 0; i < modules.size(); i++) {
			MenuModule m = module(i);
			if (i == selectIndex) {
				treeY = rowY;
				g.setColor(12930079);
				g.fillRect(rowX, rowY, menuWidth, m.moduleHeight);
			}
			m.paint(g, rowX, rowY, menuWidth);
			rowY += m.moduleHeight;
		}
		if (selectIndex >= 0) {
			module(selectIndex).paintTree(g, rowX, treeY, menuWidth);
		}
	}

	private MenuModule module(int i) {
		return (MenuModule) modules.elementAt(i);
	}

	/** Moves the cursor to the next selectable row in direction d, wrapping around. */
	private void moveCursor(int d) {
		int n = modules.size();
		int i = selectIndex;
		for (int k = 0; k < n; k++) {
			i = (i + d + n) % n;
			if (module(i).canBeSelected()) {
				selectIndex = i;
				return;
			}
		}
	}

	/** A row with a list opens it and waits; any other row fires at once. */
	private void choose(MenuModule m) {
		if (!m.isShowTree()) {
			fire(m);
		}
	}

	/** Closes the menu, then hands the row's label to the listener. */
	private void fire(MenuModule m) {
		active = false;
		listener.menuButtonAction(m.getButtonName());
	}

	/** The keys MenuTree takes as jumps to an entry: digits and r t y f g h v b n m. */
	private static boolean isJumpKey(int keyCode) {
		return (keyCode >= 48 && keyCode <= 57) || "rtyfghvbnm".indexOf(keyCode) >= 0;
	}
}
