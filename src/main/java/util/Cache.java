package util;

/**
 * A bounded key-to-value cache; when full, the oldest entry makes room.
 */
public class Cache {

	private int capacity;
	private boolean flag;

	/**
	 * Every caller passes false for flag; its meaning is unknown.
	 */
	public Cache(int capacity, boolean flag) {
		this.capacity = capacity;
		this.flag = flag;
	}

	public void add(String key, Object value) {
		throw new UnsupportedOperationException("not written yet");
	}

	/** The value, or null when absent. */
	public Object get(String key) {
		throw new UnsupportedOperationException("not written yet");
	}

	public void remove(String key) {
		throw new UnsupportedOperationException("not written yet");
	}

	public void clear() {
		throw new UnsupportedOperationException("not written yet");
	}
}
