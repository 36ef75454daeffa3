package connect;

/**
 * Receives the server's replies (Parser implements it).
 */
public interface ResponseListener {
	/**
	 * One reply body: messages {@code code`A6|payload`A5@}, one after another.
	 */
	void read(String data);

	/**
	 * Called after the reply body has been read.
	 */
	void readEnd();
}
