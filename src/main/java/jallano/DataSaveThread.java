package jallano;

/**
 * Writes downloaded data to the record stores in the background.
 */
public class DataSaveThread {

	public DataSaveThread() {
	}

	/**
	 * Queues a write and returns at once.
	 * @param type 1 a portrait, 6 an item icon
	 * @param key the portrait or icon name
	 * @param data the bytes
	 */
	public void save(int type, String key, byte[] data) {
		throw new UnsupportedOperationException("not written yet");
	}
}
