package jallano;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import main.MainMidlet;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import util.MidpTestRunner;
import util.RmsDb;
import util.RmsUtils;

@RunWith(MidpTestRunner.class)
public class DataSaveThreadTest {

	@Before
	public void setUp() {
		MainMidlet.instance = Robolectric.buildActivity(MainMidlet.class).get();
	}

	@After
	public void tearDown() {
		MainMidlet.instance = null;
	}

	@Test
	public void queuedJobsAreWrittenInOrder() throws Exception {
		// Open both stores first: RmsUtils.open is not synchronized, so a first open racing the
		// worker's could leave this test reading another instance of the store.
		RmsDb icons = RmsUtils.open(RmsUtils.APP_NAME + RmsUtils.ICON_NAME);
		RmsUtils.open(RmsUtils.APP_NAME + RmsUtils.REAL_HEAD_NAME);
		DataSaveThread t = new DataSaveThread();
		t.save(6, "i0", new byte[] { 1 });
		t.save(1, "h0", new byte[] { 2 });
		for (int i = 1; i <= 20; i++) {
			t.save(6, "i" + i, new byte[] { (byte) i });
		}
		// The same key again: the later bytes must win.
		t.save(6, "i0", new byte[] { 9, 9 });

		long until = System.currentTimeMillis() + 10000;
		while (!Arrays.equals(new byte[] { 9, 9 }, RmsUtils.findIconHeadByKey("i0"))) {
			assertTrue("jobs not written", System.currentTimeMillis() < until);
			Thread.sleep(20);
		}
		assertArrayEquals(new byte[] { 2 }, RmsUtils.findRealHeadByKey("h0"));
		// Every icon is there, each new key stored after the one queued before it.
		int last = icons.getRidByKey("i0");
		for (int i = 1; i <= 20; i++) {
			assertArrayEquals(new byte[] { (byte) i }, RmsUtils.findIconHeadByKey("i" + i));
			int rid = icons.getRidByKey("i" + i);
			assertTrue(rid > last);
			last = rid;
		}
	}
}
