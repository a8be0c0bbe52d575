package com.lenovo.lsf.pay.plugin.alipay;

/**
 * The answer of an Alipay payment, "resultStatus={9000};memo={...};result={...}"; only the
 * status is read. A null answer, or one without a status, gives a null status.
 */
public class Result {
	public String resultStatus;

	public Result(String raw) {
		String key = "resultStatus={";
		if (raw == null || raw.indexOf(key) < 0) {
			return;
		}
		int start = raw.indexOf(key) + key.length();
		// The search starts after the key, so only the brace that closes the status counts. With
		// no closing brace the status stays null.
		int end = raw.indexOf("}", start);
		if (end >= 0) {
			resultStatus = raw.substring(start, end);
		}
	}
}
