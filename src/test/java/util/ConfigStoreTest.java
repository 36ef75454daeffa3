/*
 * Checks that a Config written through RmsUtils survives closing and reopening its record store,
 * including a later save that clears the login. It also checks that deserializing a short record
 * falls back to defaults instead of failing.
 */
package util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import main.MainMidlet;

@RunWith(MidpTestRunner.class)
public class ConfigStoreTest {

	/**
	 * The record store the config is kept under; its index store is the same name with the "idx"
	 * suffix.
	 */
	private static final String STORE = RmsUtils.APP_NAME + RmsUtils.CONFIG;

	@Test
	public void savedConfigIsFoundAfterTheStoreIsReopened() {
		// The stores live in the activity's files folder; emptied first in case they do not.
		MainMidlet.instance = Robolectric.buildActivity(MainMidlet.class).create().get();
		// Closing first drops any handle a previous test left open, so the stores emptied next are
		// the ones reopened below.
		RmsUtils.closeRmsDb(STORE);
		RmsDb.empty(STORE);
		RmsDb.empty(STORE + "idx");

		// First run: nothing saved yet, findConfig still gives a usable config.
		Config first = RmsUtils.findConfig();
		assertNotNull(first);
		assertNull(first.getUsername());
		assertEquals(0, first.getShowPersonSetType());

		Config c = new Config();
		c.setUsername("玩家01");
		c.setPassword("secret");
		c.setShowName(3);
		c.addFreshAlertType(4);
		assertTrue(RmsUtils.saveConfig(c) > 0);
		// Closing after each save makes the next findConfig read back what the store holds after
		// reopening.
		RmsUtils.closeRmsDb(STORE);

		Config found = RmsUtils.findConfig();
		assertEquals("玩家01", found.getUsername());
		assertEquals("secret", found.getPassword());
		assertEquals(3, found.getShowName());
		assertTrue(found.hasFreshAlertType(4));
		assertFalse(found.hasFreshAlertType(1));

		// Forgetting the login is saved the same way.
		found.clearLoginHistroy();
		RmsUtils.saveConfig(found);
		RmsUtils.closeRmsDb(STORE);
		assertNull(RmsUtils.findConfig().getUsername());
		assertEquals(3, RmsUtils.findConfig().getShowName());
	}

	@Test
	public void damagedRecordGivesDefaults() {
		Config c = Config.deserialize(new byte[] { 1, 0 });
		assertNull(c.getUsername());
		assertEquals(0, c.getMyAreaId());
	}
}
