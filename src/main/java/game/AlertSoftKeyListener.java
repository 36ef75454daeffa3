package game;

/**
 * Receives the answers of an Alert; alertType tells which alert answered.
 */
public interface AlertSoftKeyListener {

	/** A key on the alert: keyCode, gameAction (9 left soft key, 12 right soft key). */
	void alertSoftKeyAction(int alertType, int keyCode, int gameAction);

	/** A tap on the alert that hit none of its buttons. */
	void alertPointerPressed(int x, int y);

	/** An entry of the alert chosen. */
	void alertSelect(int alertType, int index, Object item);
}
