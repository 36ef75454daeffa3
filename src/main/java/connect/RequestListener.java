package connect;

/**
 * Sends requests to the game server (GameLogic.getRequestListener()).
 */
public interface RequestListener {
	/**
	 * Queues a request and sends the queue now.
	 * @param code request code
	 * @param content payload, may be null or ""
	 */
	void sendContent(int code, String content);

	/**
	 * Queues a request; it goes out with the next send.
	 */
	void insertContent(int code, String content);

	/** Drops the queued requests. */
	void clear();

	/**
	 * @param useProxy true to go through the operator's proxy
	 */
	void setRequestType(boolean useProxy);

	/** Sends the heartbeat when it is due (called every frame). */
	void doHeartBeat();

	/** Closes record stores that have not been used for a while. */
	void closeOverdueRmsDb();

	/** Aborts the pending request. */
	void cancelRequest();
}
