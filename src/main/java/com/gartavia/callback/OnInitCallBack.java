/*
 * Reports channel initialization success with a result, or failure with code, message and extra.
 */
package com.gartavia.callback;

public interface OnInitCallBack {
	void onInitSuccess(String result);

	void onInitFailed(String code, String msg, String extra);
}
