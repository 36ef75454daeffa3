/*
 * Exercises HashList, a keyed list that keeps insertion order. The tests cover adding, replacing a
 * value in place, positional insert and removal, capacity growth, and the exceptions raised on bad
 * input.
 */
package util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.NoSuchElementException;

import org.junit.Test;

public class HashListTest {

	@Test
	public void addKeepsInsertionOrderAndReplacesInPlace() {
		HashList list = new HashList(1);
		list.add("a", "1");
		list.add("b", "2");
		list.add("c", "3");
		// An existing key keeps its position and the size stays 3; only its value becomes "4".
		list.add("a", "4");
		assertEquals(3, list.size());
		assertEquals("4", list.get("a"));
		assertEquals("a", list.elementKeyAt(0));
		assertEquals("3", list.lastElement());
		assertEquals("[a,4][b,2][c,3]", list.toString());
		assertNull(list.get("z"));
	}

	@Test
	public void growsByIncrementOrDoubling() {
		// Capacity 2 fills after two adds. The third add either doubles it to 4 or adds the
		// increment to reach 2 + 5 = 7.
		HashList doubling = new HashList(2);
		HashList stepping = new HashList(2, 5);
		for (int i = 0; i < 3; i++) {
			doubling.add("k" + i, "v" + i);
			stepping.add("k" + i, "v" + i);
		}
		assertEquals(4, doubling.capacity());
		assertEquals(7, stepping.capacity());
		// A zero capacity cannot be doubled, yet one add still grows it to 1.
		HashList empty = new HashList(0);
		empty.add("x", "y");
		assertEquals(1, empty.capacity());
	}

	@Test
	public void insertAndRemoveShiftPositions() {
		HashList list = new HashList();
		list.add("a", "1");
		list.add("c", "3");
		// Inserting at 1 pushes "c" to index 2, so value "3" is found there.
		list.insertElementAt("b", "2", 1);
		assertEquals(1, list.indexOfKey("b"));
		assertEquals(2, list.indexOf("3"));
		list.removeAt(0);
		assertEquals("b", list.firstElementKey());
		assertTrue(list.remove("3"));
		assertFalse(list.remove("3"));
		list.removeByKey("b");
		assertTrue(list.isEmpty());
		// a key held twice side by side (an item sent again) goes whole
		list.add("a", "1");
		list.insertElementAt("a", "2", 0);
		list.add("b", "3");
		list.removeByKey("a");
		assertEquals(1, list.size());
		assertEquals("b", list.firstElementKey());
	}

	@Test
	public void errorPaths() {
		// Each try throws AssertionError if the call returns normally, so the test passes only
		// when every call raises the expected exception.
		HashList list = new HashList();
		try {
			list.add("k", null);
			throw new AssertionError("null value accepted");
		} catch (NullPointerException expected) {
		}
		try {
			list.insertElementAt("k", "v", 1);
			throw new AssertionError("index past the end accepted");
		} catch (ArrayIndexOutOfBoundsException expected) {
		}
		try {
			list.firstElement();
			throw new AssertionError("empty list gave an element");
		} catch (NoSuchElementException expected) {
		}
		try {
			new HashList(-1);
			throw new AssertionError("negative capacity accepted");
		} catch (IllegalArgumentException expected) {
		}
	}
}
