package util;

/**
 * Standard Base64 (RFC 4648 alphabet) decoding of the binary payloads the server sends.
 */
public class Base64 {

	/**
	 * Decodes standard Base64 text. Characters outside the Base64 alphabet (line breaks, spaces)
	 * are skipped and the '=' padding may be left out; a misplaced '=' throws
	 * IllegalArgumentException.
	 */
	public static byte[] decode(String s) {
		return java.util.Base64.getMimeDecoder().decode(s);
	}
}
