package game.menu;

import javax.microedition.lcdui.Graphics;

/**
 * A pop-up menu of MenuModule rows. The chosen row's label goes to the MenuButtonListener; the
 * menu closes itself after a choice or on the right soft key.
 */
public class Menu {

	private MenuButtonListener listener;

	public Menu(MenuButtonListener listener) {
		this.listener = listener;
	}

	public void append(MenuModule module) {
		throw new UnsupportedOperationException("not written yet");
	}

	/**
	 * One MenuItem per label.
	 */
	public void append(String[] labels) {
		throw new UnsupportedOperationException("not written yet");
	}

	/** Places the menu in the top-left corner of the screen. */
	public void setToLeftTopCorner() {
		throw new UnsupportedOperationException("not written yet");
	}

	/** Places the menu in the middle of the screen. */
	public void setToCenter() {
		throw new UnsupportedOperationException("not written yet");
	}

	/** Opens the menu. */
	public void activeMenu() {
		throw new UnsupportedOperationException("not written yet");
	}

	public boolean isActive() {
		throw new UnsupportedOperationException("not written yet");
	}

	public void menuKeyPressedAction(int keyCode, int gameAction) {
		throw new UnsupportedOperationException("not written yet");
	}

	public void menuPointPressedAction(int x, int y) {
		throw new UnsupportedOperationException("not written yet");
	}

	public void paint(Graphics g) {
		throw new UnsupportedOperationException("not written yet");
	}
}
