package game;

/**
 * Receiver of the events the parser raises (implemented by GameLogic, which forwards them to the
 * current stage and the open alert).
 */
public interface CanvasEvent {

	/**
	 * id is the event code (mostly the response code); data its payload, possibly null.
	 */
	void doEvent(int id, Object data);
}
