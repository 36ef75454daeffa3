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

	public void paint(Graphics g, int x, int y, int w) {
		throw new UnsupportedOperationException("not written yet");
	}
}
