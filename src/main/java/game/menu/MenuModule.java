package game.menu;

import javax.microedition.lcdui.Graphics;

/**
 * One row of a Menu: a plain entry (MenuItem), a divider (MenuSeparator) or an entry that opens
 * a list of its own (MenuTree). The Menu handles every row through these methods.
 */
public abstract class MenuModule {

	/** The label; null for a divider. */
	protected String buttonName;
	/** Size of the row; the width starts from the label width. */
	protected int moduleWidth;
	protected int moduleHeight;
	/** Horizontal padding. */
	protected int dw;
	protected int menuFontColor;

	/**
	 * A row with the given label (null: no label); sets the padding, the font colour and the
	 * width and height from the label.
	 */
	public MenuModule(String buttonName) {
		throw new UnsupportedOperationException("not written yet");
	}

	/** False for rows the cursor skips. */
	public abstract boolean canBeSelected();

	/** The label handed to MenuButtonListener.menuButtonAction when the row fires. */
	public String getButtonName() {
		return buttonName;
	}

	/** Draws the row at (x, y), w wide. */
	public abstract void paint(Graphics g, int x, int y, int w);

	/** Draws the open list of the row, if any, on top of the menu. */
	public void paintTree(Graphics g, int x, int y, int w) {
		throw new UnsupportedOperationException("not written yet");
	}

	/**
	 * Called when the row is chosen: a row with a list opens it and returns true (the menu waits
	 * for a choice in the list); other rows return false and fire at once.
	 */
	public boolean isShowTree() {
		throw new UnsupportedOperationException("not written yet");
	}

	/** True while the row's list is open (keys and taps go to the row). */
	public boolean beShowTree() {
		throw new UnsupportedOperationException("not written yet");
	}

	public void hideTree() {
		throw new UnsupportedOperationException("not written yet");
	}

	/** A key while the row's list is open. */
	public void defaultMenuItemKeyAction(int keyCode, int gameAction) {
		throw new UnsupportedOperationException("not written yet");
	}

	/** A tap while the row's list is open; true when the row took it. */
	public boolean defaultMenuItemPointAction(int x, int y) {
		throw new UnsupportedOperationException("not written yet");
	}

	/** True when the row is ready to fire. */
	public boolean doOrder() {
		throw new UnsupportedOperationException("not written yet");
	}
}
