/*
 * Reports a channel login's outcome, with the user's details on success, and reports logout.
 */
package com.gartavia.callback;

import com.gartavia.utils.ChannelUserInfo;

public interface OnChannelLoginCallback {
	void onLoginSuccess(ChannelUserInfo info);

	void onLoginFailed(String code, String msg, String extra);

	void onLogoutSuccess(String msg);
}
