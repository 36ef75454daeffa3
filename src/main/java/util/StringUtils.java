/*
 * Static text helpers for the game client: splitting and replacing strings, formatting dates
 * through one shared GMT+8 Calendar, wrapping and cutting text by measured width, decoding bytes
 * as UTF-8, unescaping XML entities, and building color-tagged labels and role resource names.
 * initFont must run before any width-based method, because autoWrapString(String,int),
 * getFontWidth and cutString all read the static font it sets. formatDateTime mutates the single
 * static Calendar, so calls from several threads can interleave.
 */
package util;

import game.MyLayer;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;
import java.util.Vector;

import javax.microedition.lcdui.Font;

public final class StringUtils {
	/**
	 * Separator used by every wrap and cut method; it is a mutable static, so changing it changes
	 * them all.
	 */
	public static char strret='\n';
	public static final String menu_0="返回";
	public static final String menu_1="查看资料";
	public static final String menu_2="私聊";
	public static final String menu_3="加为好友";	
	public static final String menu_4="发邮包";
	public static final String menu_5="切磋";
	public static final String menu_6="PK";
	public static final String menu_7="选择";
	public static final String menu_8="详情";
	public static final String menu_9="操作";
	public static final String menu_10="寻找";
	public static final String menu_11="收他为徒";
	public static final String menu_12="解除";
	public static final String menu_13="邀请入队";
	public static final String menu_14="PK记录";
	public static final String menu_15="删除[5000两]";
	public static final String menu_16="上一页";
	public static final String menu_17="下一页";
	/**
	 * font, FH and the three widths are set only by initFont; FH adds MyLayer.getZoom() to the
	 * font height.
	 */
	public static Font font;
	public static int FH;
	public static int CFW,EFW,NFW;
	public static final String USE="使用";
	public static final String DROP="丢弃";
	public static final String AUTO="自动吃药";	
	/**
	 * iconIndex returns a position in this array when callers pass it, so the element order
	 * matters.
	 */
	public static String[] iconName = {"ah", "ak1", "ak2", "ak3", "at1", "at2", "at3", "aw1", "aw2", "aw3", "ax", "az",
			"stone1", "stone2", "stone3", "stone4", "stone5", "stone6", "stone7", "stone8", "stone9", "stone10",
			"stone11", "stone12", "iron", "silver", "gold", "hp", "mp", "hmp", "ore1", "ore2", "ore3", "jian",
			"double1", "ebook1", "ebook2", "ebook3", "jineng1", "jineng2", "jineng3", "jineng4", "jineng5", "order1",
			"order2", "key1", "key2", "key3", "hammer1", "hammer2", "hammer3", "kefu", "zero", "mask1", "mask2", "box1",
			"box2", "box3", "flower", "gamble1", "gamble2", "gbook1", "gbook2", "gbook3", "gbook4", "gohome", "bag",
			"flower10", "flower100"};
	/**
	 * Measures one CJK character, a wide Latin letter and a digit as reference widths.
	 */
	public static void initFont(){
		font=Font.getFont(Font.FACE_SYSTEM,Font.STYLE_PLAIN,14);
		CFW=font.stringWidth("我");
		EFW=font.stringWidth("W");
		NFW=font.stringWidth("9");
		FH=(font.getHeight()+1*MyLayer.getZoom());
	}

	/**
	 * Left-pads with zeros but never truncates: (7,2) gives "07", (1234,3) gives "1234".
	 */
	private static final String zeroPadding(int zeroNum, int fixLength) {
		StringBuffer sb = new StringBuffer();
		String strNum = String.valueOf(zeroNum);
		for (int i = 0; i < fixLength - strNum.length(); i++) {
			sb.append("0");
		}
		sb.append(strNum);
		return sb.toString();
	}
	// Only segments followed by a separator are returned; the text after the last separator is not.
	public static String [] split(String original,String separator) {
		// A null input gives null; a string with no separator gives an empty array.
		if (original ==null){
			return null;
		}
		java.util.Vector nodes = new java.util.Vector(4,4);
		int index = original.indexOf(separator);
		int lastIndex =0;
		while (index < original.length()) {
			if (index==-1){
				break;
			}
			nodes.addElement(original.substring(lastIndex, index));
			lastIndex = index + separator.length();
			index = original.indexOf(separator,lastIndex);
		}
		return  StringUtils.vectorToString(nodes);
	}
	public static final String formatDateTime(Date date, String format) {
		// Output uses the GMT+8 calendar, not the device time zone.
		cal.setTime(date);

		// The null default ends with milliseconds after a comma, for example "09:05:03,007" for
		// the time part.
		if (format == null) {
			format = "yyyy-MM-dd HH:mm:ss,ZZZ";
		}
		if (format.indexOf("yyyy") >= 0) {
			format = StringUtils.replaceAll(format, "yyyy", String.valueOf(cal
					.get(Calendar.YEAR)));
		}
		if (format.indexOf("MM") >= 0) {
			// Calendar.MONTH counts from zero, hence the +1.
			format = StringUtils.replaceAll(format, "MM", zeroPadding(cal
					.get(Calendar.MONTH) + 1, 2));
		}
		if (format.indexOf("dd") >= 0) {
			format = StringUtils.replaceAll(format, "dd", zeroPadding(cal
					.get(Calendar.DATE), 2));
		}
		if (format.indexOf("HH") >= 0) {
			format = StringUtils.replaceAll(format, "HH", zeroPadding(cal
					.get(Calendar.HOUR_OF_DAY), 2));
		}
		if (format.indexOf("mm") >= 0) {
			format = StringUtils.replaceAll(format, "mm", zeroPadding(cal
					.get(Calendar.MINUTE), 2));
		}
		if (format.indexOf("ss") >= 0) {
			format = StringUtils.replaceAll(format, "ss", zeroPadding(cal
					.get(Calendar.SECOND), 2));
		}
		if (format.indexOf("ZZZ") >= 0) {
			format = StringUtils.replaceAll(format, "ZZZ", zeroPadding(cal
					.get(Calendar.MILLISECOND), 3));
		}
		return format;
	}

	public static final String formatDateTime(long date, String format) {
		return formatDateTime(new Date(date), format);
	}

	/**
	 * Scans left to right for non-overlapping matches, and inserted text is never rescanned:
	 * replaceAll("aaa","aa","b") gives "ba".
	 */
	public static final String replaceAll(String text, String fragString,
			String replaceString) {
		int beginIndex = 0;
		int index = text.indexOf(fragString, beginIndex);
		StringBuffer resultBuf = new StringBuffer();
		while (index > -1) {
			resultBuf.append(text.substring(beginIndex, index))
					.append(replaceString);
			beginIndex = index + fragString.length();
			index = text.indexOf(fragString, beginIndex);
		}
		resultBuf.append(text.substring(beginIndex));
		return resultBuf.toString();
	}

	/**
	 * Splits on strret after dropping one trailing separator, and unlike split keeps the final
	 * segment: "a\n\nb\n" gives "a", "", "b"; an empty string gives one empty line.
	 */
	public final static Vector autoWrapStringV(String wrappedString) {
		if (wrappedString == null) {
			return null;
		}
		if (wrappedString.endsWith(String.valueOf(strret))) {
			wrappedString = wrappedString.substring(0, wrappedString
					.length() - 1);
		}
		Vector array = new Vector(4, 4);
		int index = wrappedString.indexOf(strret);
		int lastIndex = 0;
		while (index < wrappedString.length()) {
			if (index == -1) {
				break;
			}
			array.addElement(wrappedString.substring(lastIndex, index));
			lastIndex = index + String.valueOf(strret).length();
			index = wrappedString.indexOf(strret, lastIndex);
		}
		array.addElement(wrappedString.substring(lastIndex));
		return array;
	}

	/**
	 * Each element is cast to String, so a non-String element throws ClassCastException.
	 */
	public final static String[] vectorToString(Vector vArray) {
		if (vArray == null) {
			return null;
		}
		String[] rArray = new String[vArray.size()];
		for (int i = 0; i < rArray.length; i++) {
			rArray[i] = (String) vArray.elementAt(i);
		}
		return rArray;
	}

	public final static String[] autoWrapString(String wrappedString) {
		return vectorToString(autoWrapStringV(wrappedString));
	}

	/**
	 * Returns null when decoding throws.
	 */
	public final static String BYTEtoUTF(byte[] str) {
		String rstr = null;
		try {
			rstr = new String(str, "UTF-8");
		} catch (Exception ec) {
		}
		return rstr;
	}

	/**
	 * Treats each char as one Latin-1 byte and re-decodes the bytes as UTF-8; any exception,
	 * including a null str, yields null.
	 */
	public final static String ISOtoUTF(String str) {
		String rstr = null;
		try {
			rstr = new String(str.getBytes("ISO-8859-1"), "UTF-8");
		} catch (Exception ec) {
		}
		return rstr;
	}

	/**
	 * Grows the current line one char at a time while the char is not strret and the measured
	 * width stays within lineWidth. If the width would overflow, the line ends before char i and i
	 * starts the next line. With a width that fits three letters, "abcde" gives "abc" and "de". An
	 * empty string gives an empty array.
	 */
	public final static String[] autoWrapString(String wrappedString,
			int lineWidth) {
		if (wrappedString != null) {
			if (wrappedString.endsWith(String.valueOf(strret))) { // 剔除末尾的换行符
				wrappedString = wrappedString.substring(0, wrappedString
						.length() - 1);
			}
			Vector vector = new Vector(4, 4);
			vector.removeAllElements();
			int lineBeginIndex = 0;
			int len = 0;
			for (int i = 0; i < wrappedString.length(); i++) {
				len++;
				if (i < wrappedString.length() - 1
						&& !(wrappedString.substring(i, i + 1).equals(String
								.valueOf(strret)))
						&& font.substringWidth(wrappedString,
								lineBeginIndex, len) <= lineWidth) {
					continue;
				}
				vector.addElement(wrappedString
						.substring(lineBeginIndex, i >= wrappedString
								.length() - 1 ? i + 1 : i));
				if (wrappedString.substring(i, i + 1).equals(
						String.valueOf(strret))) {
					// The separator itself is dropped, so the next line starts after it.
					lineBeginIndex = i + 1;
				} else {
					lineBeginIndex = i;
				}
				// Counts the chars already on the new line: 1 when char i was carried over, 0
				// after a separator.
				len = i + 1 - lineBeginIndex;
			}
			return vectorToString(vector);
		}
		return null;
	}

	private static Calendar cal = Calendar.getInstance(TimeZone
			.getTimeZone("GMT+8"));

	public final static String nowDate() {
		return formatDateTime(new Date(), "yyyy-MM-dd");
	}

	public final static String nowTime() {
		return formatDateTime(new Date(), "HH:mm:ss");
	}

	public final static String nowTimestamp() {
		return formatDateTime(new Date(), null);
	}

	public final static String nowTimestamp(String format) {
		return formatDateTime(new Date(), format);
	}

	public static int iconIndex(String[] names, String name) {
		for (int i = 0; i < names.length; i++) {
			if (names[i].equals(name))
				return i;
		}
		// -1 means the name is absent.
		return -1;
	}

	public static final int getFontWidth(String str) {
		return font.stringWidth(str);
	}

	/**
	 * A string that fits is returned unchanged. Otherwise it keeps the prefix up to the last char
	 * that fits, or up to and including the first separator. The ellipsis is appended without
	 * being counted against length.
	 */
	public static final String cutString(String mainString, int length,
			boolean isAddPoint) {
		if (getFontWidth(mainString) > length) {
			int j = 0;
			int rl = 0;
			for (int i = 0; i < mainString.length(); i++, rl++) {
				if (mainString.charAt(i) == StringUtils.strret) {
					j = i + 1;
					break;
				} else if (font.substringWidth(mainString, j, rl + 1) > length) {
					j = i;
					break;
				}
			}
			String ostr = mainString.substring(0, j)
					+ (isAddPoint ? "…" : "");
			return ostr;
		}
		return mainString;
	}

	public static String colorStr(String str, String color) {
		return "[c=" + color + "]" + str + "[/c]";
	}

	public static String getSortName(int sort, boolean jlj) {
		String rs="";
		switch (sort) {
		case 3:
			// jlj matters only for sort 3; any sort other than 3, 4 or 5 gives an empty string.
			rs=jlj?"[c=ff00ff]<猛将>[/c]":"[c=fd7500]<将>[/c]";
			break;
		case 4:
			rs="[c=fff02c]<英>[/c]";
			break;
		case 5:
			rs="[c=f5f5f5]<常>[/c]";
			break;
		default:
			break;
		}
		return rs;
	}

	public static String getDataName(int sort, int cid, String name) {
		// Uses only the last digit of cid: sort 2, cid 13 and name "x" give "role/23_x".
		return getPath(sort, cid)+sort+(cid%10)+"_"+name;
	}	

	public static String getPngName(int sort, int cid, int lv) {
		// Every 20 levels is one tier, capped at 4; cid 11 to 99 forces tier 5 and cid above 100
		// forces tier 6, while cid 100 keeps its level tier.
		int hl=lv/20;
		if(hl>4){
			hl=4;
		}
		if(cid>10&&cid<100){
			hl=5;
		}else if(cid>100){
			hl=6;
		}
		// sort 1, cid 5, lv 45 give tier 2 and "role/1502"; cid 105 gives "role/1506".
		return getPath(sort, cid)+sort+(cid%10)+ (hl<10?"0"+hl:""+hl);
	}
	
	public static String getPath(int sort,int cid) {
		// Both arguments are ignored.
		return "role/";
	}
	
	/**
	 * Copies text up to each '&', then replaces a known entity with its character; an unknown '&'
	 * is dropped with a message on stderr. "a&lt;b&x" gives "a<bx".
	 */
	public static String unescapeCDATA(String st) {
		String CDATAesc[] = { "&lt;", "&gt;", "&amp;", "&apos;", "&quot;" };
		StringBuffer sb = new StringBuffer();
		int idx;
		while ((idx = st.indexOf('&')) != -1) {
			sb.append(st.substring(0, idx));
			st = st.substring(idx);
			boolean found = false;
			for (idx = 0; idx < CDATAesc.length && !found; idx++) {
				// The break keeps idx on the matched entry; the loop increment would otherwise
				// move it past the match.
				if ((found = st.startsWith(CDATAesc[idx])))
					break;
			}
			if (found) {
				// The characters here line up by index with the CDATAesc entries.
				sb.append("<>&'\"".charAt(idx));
				st = st.substring(CDATAesc[idx].length());
			} else {
				System.err.println("Parsing error: wrong escape character");
				st = st.substring(1);
			}
		}
		sb.append(st);
		return sb.toString();
	}
}
