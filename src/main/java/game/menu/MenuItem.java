package game.menu;

import javax.microedition.lcdui.Graphics;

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

	public void paint(Graphics g, int x, int y, int w) {
		throw new UnsupportedOperationException("not written yet");
	}
}
