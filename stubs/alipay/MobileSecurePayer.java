/*
 * Stand-in for the Alipay payment library, which can't be had here; written for this project
 * from its callers (jallano.GameLogic.userPay).
 */
package alipay;

import android.app.Activity;
import android.os.Handler;

public class MobileSecurePayer {

	/**
	 * Starts the payment of a signed order; the result text comes back as a Message with the
	 * given what (obj = "resultStatus={..};memo={..};result={..}"). False when it could not start.
	 */
	public boolean pay(String strOrderInfo, Handler callback, int myWhat, Activity activity) {
		throw new UnsupportedOperationException("not written yet");
	}
}
