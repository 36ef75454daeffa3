/*
 * Tests RmsDb against real files: records saved under string keys must outlive closing and
 * reopening the store, and deleted keys must read back as absent. Deleting or updating a key that
 * is not there must throw IllegalArgumentException. A table of byte arrays saved under one key
 * must merge into the caller's table when read.
 */
package util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Hashtable;

import main.MainMidlet;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

@RunWith(MidpTestRunner.class)
public class RmsDbTest {

	@Before
	public void setUp() {
		// The stores live under this activity's files folder, fresh for each test.
		MainMidlet.instance = Robolectric.buildActivity(MainMidlet.class).get();
	}

	@After
	public void tearDown() {
		// Clearing the static instance keeps one test's activity from carrying over into the next.
		MainMidlet.instance = null;
	}

	@Test
	public void savedRecordsSurviveClosingAndReopening() throws Exception {
		RmsDb db = RmsDb.open("t");
		int a = db.save("a", new byte[] { 1 });
		int b = db.save("b", new byte[] { 2, 2 });
		// Saving a known key overwrites its record in place.
		assertEquals(a, db.save("a", new byte[] { 3, 3, 3 }));
		db.close();

		// Reopening reads everything back from the stored state, so the asserts below check
		// persistence.
		db = RmsDb.open("t");
		assertTrue(db.isContains("a"));
		assertArrayEquals(new byte[] { 3, 3, 3 }, db.getByKey("a"));
		assertArrayEquals(new byte[] { 2, 2 }, db.getById(b));
		assertEquals(b, db.getRidByKey("b"));
		// Two, not three: the overwrite of "a" did not add a record.
		assertEquals(2, db.getRecords());
		assertNull(db.getByKey("c"));
		// An unknown key gives -1 here and null from getByKey above.
		assertEquals(-1, db.getRidByKey("c"));
		db.close();
	}

	@Test
	public void deletedRecordsAreGoneAndTheirIdsAreNotReused() throws Exception {
		RmsDb db = RmsDb.open("t");
		int a = db.save("a", new byte[] { 1 });
		int b = db.save("b", new byte[] { 2 });
		db.delete("a");
		assertFalse(db.isContains("a"));
		assertNull(db.getById(a));
		assertEquals(1, db.getRecords());
		int c = db.save("c", new byte[] { 3 });
		// Ids only grow: the id freed by deleting "a" is not handed out again.
		assertTrue(c > b);
		// Deleting by id also drops the key, so the lookup by "b" next yields null.
		db.delete(b);
		assertNull(db.getByKey("b"));
		assertEquals(1, db.getRecords());
		try {
			db.delete("a");
			fail();
		} catch (IllegalArgumentException expected) {
		}
		try {
			db.update("a", new byte[] { 4 });
			fail();
		} catch (IllegalArgumentException expected) {
		}
		// Updating a key that exists succeeds, and the reopened store at the end shows the new
		// bytes.
		db.update("c", new byte[] { 5 });
		db.close();

		db = RmsDb.open("t");
		assertArrayEquals(new byte[] { 5 }, db.getByKey("c"));
		assertEquals(1, db.getRecords());
		db.close();
	}

	@Test
	public void saveVAndGetVCarryATableOfByteArrays() {
		RmsDb db = RmsDb.open("t");
		Hashtable in = new Hashtable();
		in.put("x", new byte[] { 1, 2 });
		in.put("y", new byte[0]);
		// The whole table, empty array included, is stored under the single key "k".
		db.saveV("k", in);
		db.close();

		db = RmsDb.open("t");
		Hashtable out = new Hashtable();
		out.put("x", new byte[] { 9 });
		out.put("z", new byte[] { 7 });
		db.getV("k", out);
		// Entries are merged into the caller's table, replacing equal keys.
		assertEquals(3, out.size());
		assertArrayEquals(new byte[] { 1, 2 }, (byte[]) out.get("x"));
		assertArrayEquals(new byte[0], (byte[]) out.get("y"));
		assertArrayEquals(new byte[] { 7 }, (byte[]) out.get("z"));
		db.close();
	}
}
