/*
 * Stand-in for the SMS billing SDK. No message is sent and nothing is charged: every fee request
 * is answered unpaid through the listener's smsFail.
 */
package cn.game189.sms;

import android.app.Activity;

public class SMS {
	/**
	 * The error code of an unpaid answer.
	 */
	public static final int ERROR_UNPAID = 1;

	public static void checkFee(String payCode, Activity activity, SMSListener listener, String feeCode,
			String tip, String okTip) {
		listener.smsFail(payCode, ERROR_UNPAID);
	}
}
