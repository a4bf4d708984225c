// Stand-in for the Alipay SDK (com.alipay.sdk.app) class PayTask: pays an order with Alipay.
// No payment is ever made here: pay() answers as Alipay does when the user cancels (resultStatus 6001).
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

	public PayTask(Activity activity) {
	}

	/** Returns Alipay's result string: resultStatus={..};memo={..};result={..}. */
	public String pay(String orderInfo) {
		return "resultStatus={6001};memo={用户中途取消};result={}";
	}
}
