/*
 * Declares what a channel container does for the game: initialize, log in, switch account or log
 * out, pay, submit role data, show or hide the float and game center, and exit. Each action that
 * can succeed or fail answers through its own callback type rather than a return value. The game
 * must also forward its hosting activity's lifecycle, activity-result, new-intent, back-press and
 * permission events, since the container declares methods for each. Only initialization, one
 * overload of doChannelShowFloat and the lifecycle calls receive an activity.
 */
package com.gartavia.container;

import android.app.Activity;
import android.content.Intent;

import com.gartavia.callback.OnAppExitCallBack;
import com.gartavia.callback.OnChannelLoginCallback;
import com.gartavia.callback.OnInitCallBack;
import com.gartavia.callback.OnLogoutCallBack;
import com.gartavia.callback.OnPayCallBack;
import com.gartavia.callback.OnShiMingCallBack;
import com.gartavia.utils.JuHeGameData;
import com.gartavia.utils.JuHePayInfo;

/**
 * A channel container, as the game's aggregation layer loads and drives it.
 */
public interface IContainer {
	String getChannelSdkVersion();

	void doChannelInit(Activity activity, OnInitCallBack icb);

	void doChannelLogin(OnChannelLoginCallback lcb);

	void doChannelSwitchAccount(OnLogoutCallBack logoutcb);

	void doChannelLogout(OnLogoutCallBack logoutcb);

	void doChannelShowGameCenter();

	void doChannelShowFloat(Activity activity);

	void doChannelShowFloat();

	void doChannelHideFloat();

	void doChannelPay(JuHePayInfo payinfo, OnPayCallBack pcb);

	/**
	 * datatype takes one of the JuHeConstants strings: createRole, levelUp or enterServer.
	 */
	void doChannelSubmitGameData(JuHeGameData roledata, String datatype);

	void onActivityResult(int requestCode, int resultCode, Intent data);

	void onBackPressed(Activity activity);

	void onDestroy(Activity activity);

	void onNewIntent(Intent intent);

	void onPause(Activity activity);

	void onRestart(Activity activity);

	void onResume(Activity activity);

	void onStart(Activity activity);

	void onStop(Activity activity);

	void onCreate(Activity activity);

	void doChannelAppExit(OnAppExitCallBack exit);

	void doChannelShiMing(int retCode, OnShiMingCallBack smcb);

	void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}
