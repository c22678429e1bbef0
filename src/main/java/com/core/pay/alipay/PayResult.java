/*
 * Parses the Alipay result string by splitting it on ';' and taking, from each piece, the text
 * between "key={" and the piece's last '}'.
 */
package com.core.pay.alipay;

import android.text.TextUtils;

/**
 * 支付宝返回的结果: resultStatus={9000};result={...};memo={...}
 */
public class PayResult {
	private String resultStatus;
	private String result;
	private String memo;

	public PayResult(String rawResult) {
		if (TextUtils.isEmpty(rawResult))
			return;
		for (String resultParam : rawResult.split(";")) {
			// resultStatus is tested before result because it also starts with "result"; swapping
			// the branches would never set resultStatus.
			if (resultParam.startsWith("resultStatus"))
				resultStatus = getValue(resultParam, "resultStatus");
			else if (resultParam.startsWith("result"))
				result = getValue(resultParam, "result");
			else if (resultParam.startsWith("memo"))
				memo = getValue(resultParam, "memo");
		}
	}

	private String getValue(String content, String key) {
		String prefix = key + "={";
		// A piece without the exact "key={" prefix yields null, e.g. "result=" with no brace.
		return content.startsWith(prefix) ? content.substring(prefix.length(), content.lastIndexOf("}")) : null;
	}

	public String getResultStatus() {
		return resultStatus;
	}

	public String getResult() {
		return result;
	}

	public String getMemo() {
		return memo;
	}
}
