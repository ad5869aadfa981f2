/*
 * Reports a channel payment's success message, or its failure code, message and extra.
 */
package com.gartavia.callback;

public interface OnPayCallBack {
	void onPaySuccess(String msg);

	void onPayFailed(String code, String msg, String extra);
}
