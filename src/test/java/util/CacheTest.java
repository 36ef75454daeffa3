package util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class CacheTest {

	@Test
	public void fullCacheEvictsTheOldestEntry() {
		Cache cache = new Cache(2, false);
		cache.add("a", "A");
		cache.add("b", "B");
		// Replacing a value neither grows the cache nor makes the entry younger.
		cache.add("a", "A2");
		cache.add("c", "C");
		assertNull(cache.get("a"));
		assertEquals("B", cache.get("b"));
		assertEquals("C", cache.get("c"));

		// A removed entry frees its place.
		cache.remove("b");
		cache.add("d", "D");
		assertEquals("C", cache.get("c"));
		assertEquals("D", cache.get("d"));

		cache.clear();
		assertNull(cache.get("c"));
	}
}
