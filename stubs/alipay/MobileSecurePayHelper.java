/*
 * Stand-in for the Alipay payment library, which can't be had here; written for this project
 * from its callers (jallano.GameLogic.userPay).
 */
package alipay;

import android.content.Context;

public class MobileSecurePayHelper {

	private Context context;

	public MobileSecurePayHelper(Context context) {
		this.context = context;
	}

	/**
	 * True when the secure payment service is installed and can take a payment. The stand-in
	 * service (MobileSecurePayer) is always there.
	 */
	public boolean detectMobile_sp() {
		return context != null;
	}
}
