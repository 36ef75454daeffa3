/*
 * Pins down the text helpers in StringUtils: splitting on a separator, replacing fragments,
 * breaking text into lines, formatting times in GMT+8, finding icon names and decoding UTF-8 text.
 * Each test feeds edge input and checks the exact result, including empty text and null.
 */
package util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Calendar;
import java.util.TimeZone;
import java.util.Vector;

import org.junit.Test;

public class StringUtilsTest {

	@Test
	public void splitKeepsOnlySegmentsFollowedByASeparator() {
		// "c" has no separator after it, so only "a", "" and "b" come back.
		assertArrayEquals(new String[] { "a", "", "b" }, StringUtils.split("a,,b,c", ","));
		// A separator of several characters works, and a leading separator yields an empty first
		// segment.
		assertArrayEquals(new String[] { "", "x" }, StringUtils.split("`B1!x`B1!", "`B1!"));
		// With no separator the result is an empty array, not null.
		assertEquals(0, StringUtils.split("abc", ",").length);
		assertNull(StringUtils.split(null, ","));
	}

	@Test
	public void replaceAllReplacesEveryFragment() {
		assertEquals("a-b-c", StringUtils.replaceAll("a,b,c", ",", "-"));
		assertEquals("none", StringUtils.replaceAll("none", "x", "y"));
	}

	@Test
	public void autoWrapStringVSplitsOnNewlinesAndDropsOneTrailingNewline() {
		// Only the final newline is dropped, so the blank line before it stays as "".
		Vector v = StringUtils.autoWrapStringV("a\nb\n\n");
		assertEquals(3, v.size());
		assertEquals("a", v.elementAt(0));
		assertEquals("b", v.elementAt(1));
		assertEquals("", v.elementAt(2));
		assertArrayEquals(new String[] { "" }, StringUtils.autoWrapString(""));
		assertNull(StringUtils.autoWrapString(null));
	}

	@Test
	public void formatDateTimeUsesGmtPlus8AndPadsFields() {
		Calendar c = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
		c.clear();
		c.set(2020, Calendar.JANUARY, 2, 20, 5, 9);
		c.set(Calendar.MILLISECOND, 7);
		// 20:05 GMT is 04:05 the next day in GMT+8.
		assertEquals("2020-01-03 04:05:09,007", StringUtils.formatDateTime(c.getTime().getTime(), null));
		// The Date overload also shifts to GMT+8, giving day 03 and month 01.
		assertEquals("03/01", StringUtils.formatDateTime(c.getTime(), "dd/MM"));
	}

	@Test
	public void iconIndexAndCharsetHelpers() {
		assertEquals(0, StringUtils.iconIndex(StringUtils.iconName, "ah"));
		assertEquals(-1, StringUtils.iconIndex(StringUtils.iconName, "nothing"));
		assertEquals("三国", StringUtils.BYTEtoUTF("三国".getBytes(java.nio.charset.StandardCharsets.UTF_8)));
		assertNull(StringUtils.BYTEtoUTF(null));
		// Each UTF-8 byte becomes one Latin-1 character here; ISOtoUTF must turn them back into
		// the one Chinese character.
		String latin = new String("国".getBytes(java.nio.charset.StandardCharsets.UTF_8),
				java.nio.charset.StandardCharsets.ISO_8859_1);
		assertEquals("国", StringUtils.ISOtoUTF(latin));
	}
}
