package game.menu;

import game.Stage;

import javax.microedition.lcdui.Graphics;

import util.StringUtils;

/**
 * One row of a Menu: a plain entry (MenuItem), a divider (MenuSeparator) or an entry that opens
 * a list of its own (MenuTree). The Menu handles every row through these methods; the defaults
 * are those of a row without a list.
 */
public abstract class MenuModule {

	/** Height of a divider row: two one-pixel lines with a pixel above and below. */
	static final int SEPARATOR_HEIGHT = 4;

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
		this.buttonName = buttonName;
		// The label is drawn CFW/2 from the left edge, so the padding is CFW/2 on either side.
		this.dw = StringUtils.CFW;
		this.menuFontColor = 0xffeebb;
		if (buttonName == null) {
			this.moduleWidth = 0;
			this.moduleHeight = SEPARATOR_HEIGHT;
		} else {
			this.moduleWidth = StringUtils.font.stringWidth(buttonName) + this.dw;
			this.moduleHeight = StringUtils.FH + 1 + Stage.rowDh * 2;
		}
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
	}

	/**
	 * Called when the row is chosen: a row with a list opens it and returns true (the menu waits
	 * for a choice in the list); other rows return false and fire at once.
	 */
	public boolean isShowTree() {
		return false;
	}

	/** True while the row's list is open (keys and taps go to the row). */
	public boolean beShowTree() {
		return false;
	}

	public void hideTree() {
	}

	/** A key while the row's list is open. */
	public void defaultMenuItemKeyAction(int keyCode, int gameAction) {
	}

	/** A tap while the row's list is open; true when the row took it. */
	public boolean defaultMenuItemPointAction(int x, int y) {
		return false;
	}

	/** True when the row is ready to fire. */
	public boolean doOrder() {
		return true;
	}

	/** The chosen flags of a row with a list; null for other rows. */
	public boolean[] getSelectedFlags() {
		return null;
	}

	/** The chosen entry of a row with a single-choice list; -1 for other rows. */
	public int getSelectedIndex() {
		return -1;
	}

	public void setSelectedFlags(boolean[] flags) {
	}

	public void setSelectedIndex(int index) {
	}
}
