package game.menu;

import javax.microedition.lcdui.Graphics;

/**
 * A thin divider line between menu entries; the cursor skips it.
 */
public class MenuSeparator extends MenuModule {

	public MenuSeparator() {
		super(null);
	}

	public boolean canBeSelected() {
		return false;
	}

	/**
	 * A two-tone line in the middle of the row, in the colours of MenuTree's list dividers.
	 */
	public void paint(Graphics g, int x, int y, int w) {
		g.setColor(4460800);
		g.drawLine(x, y + 1, x + w - 1, y + 1);
		g.setColor(15302217);
		g.drawLine(x, y + 2, x + w - 1, y + 2);
	}
}
