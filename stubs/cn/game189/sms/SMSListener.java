/*
 * Stand-in for the SMS billing SDK's listener: the three answers a fee request can get.
 */
package cn.game189.sms;

public interface SMSListener {
	void smsOK(String payCode);

	void smsFail(String payCode, int errCode);

	void smsCancel(String payCode, int errCode);
}
