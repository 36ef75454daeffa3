/*
 * Checks the number helpers in Tools: text parsers that return zero instead of throwing, a
 * string-to-glyph-code mapping, float truncation and the bounds of the random helpers.
 */
package util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ToolsTest {

	@Test
	public void lenientParsersGiveZeroOnBadText() {
		// Surrounding spaces are trimmed, but trailing letters or a decimal point give 0.
		assertEquals(42, Tools.getInt(" 42 "));
		assertEquals(-7, Tools.getInt("-7"));
		assertEquals(0, Tools.getInt(null));
		assertEquals(0, Tools.getInt(""));
		assertEquals(0, Tools.getInt("12a"));
		assertEquals(0, Tools.getInt("1.5"));
		assertEquals(12345678901L, Tools.getLong("12345678901"));
		assertEquals(0L, Tools.getLong("x"));
		assertEquals(0.25F, Tools.getFloat("0.25"), 0F);
		assertEquals(0F, Tools.getFloat(null), 0F);
		assertEquals(0F, Tools.getFloat("abc"), 0F);
	}

	@Test
	public void getIntArrayGivesOneGlyphCodePerCharacter() {
		// "-30" maps the minus sign to 12 and each digit to its own value.
		assertArrayEquals(new int[] { 12, 3, 0 }, Tools.getIntArray(String.valueOf(-30)));
		assertArrayEquals(new int[] { 1, 2, 13, 9, 11 }, Tools.getIntArray("12/9+"));
		assertArrayEquals(new int[] { 5, -1 }, Tools.getIntArray("5 "));
	}

	@Test
	public void truncationAndChanceEnds() {
		// FightLogic halves combo hits with floatToint: 25 * 0.5 gives 12.
		assertEquals(12, Tools.floatToint(25 * 0.5F));
		// Truncation is toward zero, so -2.7 gives -2, not -3.
		assertEquals(-2, Tools.floatToint(-2.7F));
		// Fifty draws check the ends: a first argument of 0 never succeeds, and one equal to the
		// second always does.
		for (int i = 0; i < 50; i++) {
			int r = Tools.getRandomInt(3);
			assertTrue(r >= 0 && r < 3);
			assertFalse(Tools.randomResult(0, 5));
			assertTrue(Tools.randomResult(5, 5));
		}
	}
}
