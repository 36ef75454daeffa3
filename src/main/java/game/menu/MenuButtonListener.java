package game.menu;

/**
 * Receives the label of the menu entry chosen in a Menu.
 */
public interface MenuButtonListener {

	void menuButtonAction(String label);
}
