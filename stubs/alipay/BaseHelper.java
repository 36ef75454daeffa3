/*
 * Stand-in for the Alipay payment library, which can't be had here; written for this project
 * from its callers (jallano.GameLogic.userPay).
 */
package alipay;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

public class BaseHelper {

	public static ProgressDialog showProgress(Context context, CharSequence title,
			CharSequence message, boolean indeterminate, boolean cancelable) {
		throw new UnsupportedOperationException("not written yet");
	}

	public static void showDialog(Activity context, String title, String message, int iconId) {
		throw new UnsupportedOperationException("not written yet");
	}
}
