/*
 * Stand-in for the SMS billing SDK. No message is sent and nothing is charged: every fee request
 * is answered unpaid through the listener's smsFail.
 */
package cn.game189.sms;

import android.app.Activity;

public class SMS {

	public static void checkFee(String payCode, Activity activity, SMSListener listener, String feeCode,
			String tip, String okTip) {
		// Error code 1: not paid.
		listener.smsFail(payCode, 1);
	}
}
