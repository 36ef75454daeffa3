package util;

import java.util.NoSuchElementException;

/**
 * Key/value entries kept in insertion order and searched linearly, so lookups cost O(n). The
 * stored hash only skips equals calls. Positions shift on insert and remove.
 */
public class HashList {

	protected int elementCount;
	protected HashtableEntry[] elementData;
	protected int capacityIncrement;

	/**
	 * Construct a Dictionary with 10 slots.
	 */
	public HashList() {
		this(10);
	}

	/**
	 * Construct a Dictionary with the given initial capacity.
	 */
	public HashList(int initialCapacity) {
		this(initialCapacity, 0);
	}

	/**
	 * Construct a Dictionary with the given initial capacity and capacity
	 * increment.
	 */
	public HashList(int initialCapacity, int capacityIncrement) {
		if (initialCapacity < 0)
			throw new IllegalArgumentException("Illegal Capacity: "
					+ initialCapacity);
		elementData = new HashtableEntry[initialCapacity];
		this.capacityIncrement = capacityIncrement;
	}

	/**
	 * Ensures that capacity is at least equal to the specified minimum.
	 */
	private void ensureCapacityHelper(int minCapacity) {
		int oldCapacity = elementData.length;
		HashtableEntry oldData[] = elementData;
		// Grows by capacityIncrement when it is positive, otherwise doubles: 10 slots become 20,
		// or 15 with an increment of 5. If the result is still below minCapacity, minCapacity is
		// used, which also covers doubling a zero-length array.
		int newCapacity = (capacityIncrement > 0) ? (oldCapacity + capacityIncrement)
				: (oldCapacity * 2);
		elementData = new HashtableEntry[newCapacity < minCapacity ? minCapacity
				: newCapacity];
		// Only the first elementCount slots hold entries, so only they are copied.
		System.arraycopy(oldData, 0, elementData, 0, elementCount);
	}

	/**
	 * Adds a key/value pair to the Dictionary.
	 */
	public synchronized void add(Object key, Object value) {

		// Values may not be null. A null key fails at key.hashCode() below.
		if (value == null) {
			throw new NullPointerException();
		}

		// Replace the value if the key is already in the table.
		HashtableEntry tab[] = elementData;
		int hash = key.hashCode();
		// An existing equal key has its value replaced in place and keeps its position. Otherwise
		// the entry is appended at the end.
		for (int i = 0; i < elementCount; i++) {
			HashtableEntry ele = tab[i];
			if (ele == null)
				break;
			if ((ele.hash == hash) && ele.key.equals(key)) {
				ele.value = value;
				return;
			}
		}

		// Creates the new entry.
		int count = elementCount + 1;
		if (count > elementData.length) {
			ensureCapacityHelper(count);
		}
		HashtableEntry e = new HashtableEntry();
		e.hash = hash;
		e.key = key;
		e.value = value;

		// adds to table
		elementData[elementCount++] = e;
	}

	/**
	 * Returns the number of slots allocated.
	 */
	public int capacity() {
		return elementData.length;
	}

	/**
	 * Clears the hash table so that it has no more elements in it.
	 */
	public synchronized void clear() {
		// Capacity is kept; only used slots are released.
		for (int i = 0; i < elementCount; i++) {
			elementData[i] = null;
		}
		elementCount = 0;
	}

	/**
	 * Tests if there is an value in the Dictionary that maps to the given
	 * value.
	 */
	public synchronized boolean contains(Object value) {
		return indexOf(value, 0) >= 0;
	}

	/**
	 * Tests if there is a key in the Dictionary that matches the given key.
	 */
	public synchronized boolean containsKey(Object key) {
		return indexOfKey(key, 0) >= 0;
	}

	/**
	 * Returns the value at position index.
	 */
	public synchronized Object elementAt(int index) {
		// Only the upper bound is checked here. A negative index fails on the array access and is
		// rethrown with a " < 0" message.
		if (index >= elementCount) {
			throw new ArrayIndexOutOfBoundsException(index + " >= "
					+ elementCount);
		}
		try {
			return elementData[index].value;
		} catch (ArrayIndexOutOfBoundsException e) {
			throw new ArrayIndexOutOfBoundsException(index + " < 0");
		}
	}

	/**
	 * Returns the key at position index.
	 */
	public synchronized Object elementKeyAt(int index) {
		if (index >= elementCount) {
			throw new ArrayIndexOutOfBoundsException(index + " >= "
					+ elementCount);
		}
		try {
			return elementData[index].key;
		} catch (ArrayIndexOutOfBoundsException e) {
			throw new ArrayIndexOutOfBoundsException(index + " < 0");
		}
	}

	/**
	 * Returns the first value in the Dictionary.
	 */
	public synchronized Object firstElement() {
		if (elementCount == 0) {
			throw new NoSuchElementException();
		}

		return elementData[0].value;
	}

	/**
	 * Returns the first key in the Dictionary.
	 */
	public synchronized Object firstElementKey() {
		if (elementCount == 0) {
			throw new NoSuchElementException();
		}

		return elementData[0].key;
	}

	/**
	 * Returns the value to which the key is mapped in this dictionary.
	 */
	public synchronized Object get(Object key) {
		HashtableEntry tab[] = elementData;
		int hash = key.hashCode();
		for (int i = 0; i < elementCount; i++) {
			HashtableEntry ele = tab[i];
			if (ele == null)
				break;
			if ((ele.hash == hash) && ele.key.equals(key)) {
				return ele.value;
			}
		}
		return null;
	}

	/**
	 * Returns the index of the first occurrence of an value or -1 on fail.
	 */
	public int indexOf(Object value) {
		return indexOf(value, 0);
	}

	/**
	 * Returns the index of the first occurrence of an value or -1 on fail.
	 */
	public synchronized int indexOf(Object value, int fromPos) {
		// Stored values are never null, so a null argument matches an empty slot rather than an
		// entry.
		if (value == null) {
			for (int i = fromPos; i < elementCount; i++) {
				if (elementData[i] == null) {
					return i;
				}
			}
		} else {
			HashtableEntry tab[] = elementData;
			for (int i = fromPos; i < elementCount; i++) {
				HashtableEntry ele = tab[i];
				// The stored hash belongs to the key, so values are compared by equals alone.
				if (ele != null && ele.value.equals(value)) {
					return i;
				}
			}
		}
		return -1;
	}

	/**
	 * Returns the index of the first occurrence of a key or -1 on fail.
	 */
	public int indexOfKey(Object key) {
		return indexOfKey(key, 0);
	}

	/**
	 * Returns the index of the first occurrence of a key or -1 on fail.
	 */
	public synchronized int indexOfKey(Object key, int fromPos) {
		if (key == null) {
			for (int i = fromPos; i < elementCount; i++) {
				if (elementData[i] == null)
					return i;
			}
		} else {
			HashtableEntry tab[] = elementData;
			for (int i = fromPos; i < elementCount; i++) {
				HashtableEntry ele = tab[i];
				if (ele != null && ele.key.equals(key))
					return i;
			}
		}
		return -1;
	}

	/**
	 * Insert an element before the element at position index
	 */
	public synchronized void insertElementAt(Object key, Object value,
			int index) {
		int newCount = elementCount + 1;
		// index may equal elementCount, which appends at the end. No duplicate-key check is made,
		// and get returns the first match.
		if (index >= newCount) {
			throw new ArrayIndexOutOfBoundsException(index + " > "
					+ elementCount);
		}
		if (value == null)
			throw new NullPointerException();
		if (newCount > elementData.length) {
			ensureCapacityHelper(newCount);
		}

		int hash = key.hashCode();
		// Capacity is ensured first so the one-place shift to the right fits.
		System.arraycopy(elementData, index, elementData, index + 1,
				elementCount - index);
		HashtableEntry e = new HashtableEntry();
		e.hash = hash;
		e.key = key;
		e.value = value;
		elementData[index] = e;
		elementCount++;
	}

	/**
	 * Tests if the Dictionary has no elements.
	 */
	public boolean isEmpty() {
		return elementCount == 0;
	}

	/**
	 * Returns the last value from the Dictionary.
	 */
	public synchronized Object lastElement() {
		if (elementCount == 0) {
			throw new NoSuchElementException();
		}

		return elementData[elementCount - 1].value;
	}

	/**
	 * Returns the last key from the Dictionary.
	 */
	public synchronized Object lastElementKey() {
		if (elementCount == 0) {
			throw new NoSuchElementException();
		}

		return elementData[elementCount - 1].key;
	}

	/**
	 * Removes an element
	 */
	public synchronized boolean remove(Object value) {
		// Matches by value and removes only the first occurrence.
		int i = indexOf(value);
		if (i >= 0) {
			removeAt(i);
			return true;
		}

		return false;
	}

	/**
	 * Removes an element at a given position.
	 */
	public synchronized void removeAt(int index) {
		if (index >= elementCount) {
			throw new ArrayIndexOutOfBoundsException(index + " >= "
					+ elementCount);
		} else if (index < 0) {
			throw new ArrayIndexOutOfBoundsException(index);
		}
		// j is the number of entries after index: with 5 entries and index 2, two entries move
		// left.
		int j = elementCount - index - 1;
		if (j > 0) {
			System.arraycopy(elementData, index + 1, elementData, index, j);
		}
		elementCount--;
		elementData[elementCount] = null; /* 解除引用 */
	}

	/**
	 * Removes an element
	 */
	public synchronized void removeByKey(Object key) {
		HashtableEntry tab[] = elementData;
		int hash = key.hashCode();
		for (int i = 0; i < elementCount; i++) {
			HashtableEntry ele = tab[i];
			if (ele == null)
				continue;
			if ((ele.hash == hash) && ele.key.equals(key)) {
				removeAt(i);
				i--;
			}
		}
	}

	/**
	 * Returns the number of elements in this Dictionary.
	 */
	public int size() {
		return elementCount;
	}

	/**
	 * Converts the Dictionary to a String.
	 */
	public synchronized String toString() {
		StringBuffer buf = new StringBuffer();

		// Output looks like "[k1,v1][k2,v2]", using each key's and value's toString.
		for (int i = 0; i < this.size(); i++) {
			buf.append("[");
			buf.append(this.elementData[i].key.toString());
			buf.append(",");
			buf.append(this.elementData[i].value.toString());
			buf.append("]");
		}
		return buf.toString();

	}

	/**
	 * Trims the vector's current capacity to be equal to its size.
	 */
	public synchronized void trimToSize() {

		// After trimming, the next add regrows the array; a zero-length array then grows to
		// exactly one slot.
		int oldCapacity = elementData.length;
		if (elementCount < oldCapacity) {
			HashtableEntry oldData[] = elementData;
			elementData = new HashtableEntry[elementCount];
			System.arraycopy(oldData, 0, elementData, 0, elementCount);
		}

	}
}
