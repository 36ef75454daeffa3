package util;

/**
 * A bounded key-to-value cache; when full, the oldest entry makes room.
 */
public class Cache {

	private int capacity;
	private boolean flag;
	/** Entries in the order they were added; index 0 is the oldest. */
	private HashList entries;

	/**
	 * Every caller passes false for flag; its meaning is unknown and nothing reads it.
	 */
	public Cache(int capacity, boolean flag) {
		this.capacity = capacity;
		this.flag = flag;
		this.entries = new HashList(capacity);
	}

	/**
	 * A new key evicts the oldest entry when the cache is full; a key already present has its
	 * value replaced and keeps its age.
	 */
	public synchronized void add(String key, Object value) {
		if (!entries.containsKey(key) && entries.size() >= capacity) {
			entries.removeAt(0);
		}
		entries.add(key, value);
	}

	/** The value, or null when absent. */
	public Object get(String key) {
		return entries.get(key);
	}

	public void remove(String key) {
		entries.removeByKey(key);
	}

	public void clear() {
		entries.clear();
	}
}
