package game;

/**
 * Key and tap handler that GameLogic offers to the UI stages it manages.
 */
public interface KeyListener {

	/**
	 * gameAction: 1 up, 2 left, 5 right, 6 down, 8 fire, 9..12 the soft keys (left, left-second,
	 * middle, right).
	 */
	void keyPressed(int keyCode, int gameAction);
}
