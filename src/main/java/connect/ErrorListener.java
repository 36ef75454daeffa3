package connect;

/**
 * Receives the transport's messages for the player (GameLogic implements it).
 */
public interface ErrorListener {
	/** Network failure (alert type 2). */
	void reportError(String content);

	/** Plain message (alert type 11). */
	void reportMessage(String content);

	/** Waiting box while a request is under way (alert type 0). */
	void alertWait(String text);
}
