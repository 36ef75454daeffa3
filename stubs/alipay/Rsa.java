/*
 * Stand-in for the Alipay payment library, which can't be had here; written for this project
 * from its callers (jallano.GameLogic.userPay). The project holds no private key, so the
 * stand-in signs nothing: it returns the Base64 SHA-1 digest of the content in place of a
 * signature.
 */
package alipay;

import java.security.MessageDigest;

public class Rsa {

	public static String sign(String content, String privateKey) {
		try {
			return java.util.Base64.getEncoder()
					.encodeToString(MessageDigest.getInstance("SHA-1").digest(content.getBytes("UTF-8")));
		} catch (Exception e) {
			return null;
		}
	}
}
