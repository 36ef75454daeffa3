package connect;

/**
 * Talks to the game server: queues requests, sends them and hands the replies to the
 * ResponseListener.
 */
public class CommunicationManager implements RequestListener {
	/** Heartbeat interval (ms), set by GameLogic: 6000 in a fight, else 8000. */
	public static int waitBeatTime;

	private ResponseListener responseListener;
	private ErrorListener errorListener;

	public CommunicationManager(ResponseListener responseListener, ErrorListener errorListener) {
		this.responseListener = responseListener;
		this.errorListener = errorListener;
	}

	/**
	 * @param sid the session id the server gave at login
	 */
	public static void setSid(String sid) {
		throw new UnsupportedOperationException("not written yet");
	}

	/**
	 * @param host the server's host (and port)
	 * @param path the service path, query included
	 */
	public static void setServer(String host, String path) {
		throw new UnsupportedOperationException("not written yet");
	}

	@Override
	public void sendContent(int code, String content) {
		throw new UnsupportedOperationException("not written yet");
	}

	@Override
	public void insertContent(int code, String content) {
		throw new UnsupportedOperationException("not written yet");
	}

	@Override
	public void clear() {
		throw new UnsupportedOperationException("not written yet");
	}

	@Override
	public void setRequestType(boolean useProxy) {
		throw new UnsupportedOperationException("not written yet");
	}

	@Override
	public void doHeartBeat() {
		throw new UnsupportedOperationException("not written yet");
	}

	@Override
	public void closeOverdueRmsDb() {
		throw new UnsupportedOperationException("not written yet");
	}

	@Override
	public void cancelRequest() {
		throw new UnsupportedOperationException("not written yet");
	}
}
