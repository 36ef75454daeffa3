/*
 * Stand-in for the Alipay payment library, which can't be had here; written for this project
 * from its callers (jallano.GameLogic.userPay). No payment service is reached: every order
 * answers unpaid, unless a test sets resultStatus itself.
 */
package alipay;

import android.app.Activity;
import android.os.Handler;

public class MobileSecurePayer {

	/** The result status the stand-in answers; {6001} is "cancelled by the user" (unpaid). */
	static String resultStatus = "{6001}";

	/**
	 * Starts the payment of a signed order; the result text comes back as a Message with the
	 * given what (obj = "resultStatus={..};memo={..};result={..}"). False when it could not start.
	 */
	public boolean pay(String strOrderInfo, Handler callback, int myWhat, Activity activity) {
		if (strOrderInfo == null || callback == null) {
			return false;
		}
		String memo = "{9000}".equals(resultStatus) ? "{}" : "{未支付}";
		return callback.sendMessage(callback.obtainMessage(myWhat, "resultStatus=" + resultStatus + ";memo="
				+ memo + ";result={" + strOrderInfo + "}"));
	}
}
