/*
 * Stand-in for the Alipay payment library, which can't be had here; written for this project
 * from its callers (jallano.GameLogic.userPay).
 */
package alipay;

public class Rsa {

	/**
	 * RSA signature of content with the given private key, Base64-encoded.
	 */
	public static String sign(String content, String privateKey) {
		throw new UnsupportedOperationException("not written yet");
	}
}
