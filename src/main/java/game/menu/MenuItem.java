package game.menu;

import game.Stage;

import javax.microedition.lcdui.Graphics;

import util.StringUtils;

/**
 * A plain menu entry: a label that fires at once.
 */
public class MenuItem extends MenuModule {

	public MenuItem(String label) {
		super(label);
	}

	public boolean canBeSelected() {
		return true;
	}

	/**
	 * The label with a black shadow one pixel lower, as MenuTree draws its own.
	 */
	public void paint(Graphics g, int x, int y, int w) {
		g.setFont(StringUtils.font);
		g.setColor(0);
		g.drawString(buttonName, x + StringUtils.CFW / 2, y + Stage.rowDh + 1 + 1, Graphics.TOP | Graphics.LEFT);
		g.setColor(menuFontColor);
		g.drawString(buttonName, x + StringUtils.CFW / 2, y + Stage.rowDh + 1, Graphics.TOP | Graphics.LEFT);
	}
}
