/*
 * Parses Alipay's raw result into resultStatus and result, skipping other parts such as memo; an
 * empty input leaves both null.
 */
package com.torvevo.huairou.ui.o2o.bean;

import android.text.TextUtils;

/**
 * 支付宝的支付结果：resultStatus={9000};memo={...};result={...}，只取 resultStatus 和 result
 */
public class PayResult {
	private String resultStatus;
	private String result;

	public PayResult(String rawResult) {
		if (TextUtils.isEmpty(rawResult)) {
			return;
		}
		for (String resultParam : rawResult.split(";")) {
			if (resultParam.startsWith("resultStatus")) {
				resultStatus = gatValue(resultParam, "resultStatus");
			} else if (resultParam.startsWith("result")) {
				result = gatValue(resultParam, "result");
			}
		}
	}

	private String gatValue(String content, String key) {
		String prefix = key + "={";
		int end = content.lastIndexOf("}");
		if (!content.startsWith(prefix) || end < prefix.length()) {
			return "";
		}
		// For "resultStatus={9000}" the prefix is 14 characters and the last brace sits at 18,
		// giving "9000"; a malformed part gives "".
		return content.substring(prefix.length(), end);
	}

	public String getResultStatus() {
		return resultStatus;
	}

	public String getResult() {
		return result;
	}
}
