/*
 * Adapts one channel's UUGameApi SDK to the IContainer interface. It turns the game's init, login,
 * pay, role-data and exit calls into SDK calls and relays the SDK's results back through the
 * game's callbacks. doChannelInit registers a single UUSdkListener before init, and every later
 * result arrives through it, using whatever the lcb and pcb fields hold at that moment. So
 * doChannelLogin must run before any login or logout result, and doChannelPay before any pay
 * result, or those fields are still null. Role and server fields are filled by
 * doChannelSubmitGameData and reused by doChannelPay, so role data should be submitted before
 * paying.
 */
package com.gartavia.container;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;

import com.gartavia.callback.OnAppExitCallBack;
import com.gartavia.callback.OnChannelLoginCallback;
import com.gartavia.callback.OnInitCallBack;
import com.gartavia.callback.OnLogoutCallBack;
import com.gartavia.callback.OnPayCallBack;
import com.gartavia.callback.OnShiMingCallBack;
import com.gartavia.utils.ChannelUserInfo;
import com.gartavia.utils.JuHeConstants;
import com.gartavia.utils.JuHeGameData;
import com.gartavia.utils.JuHePayInfo;
import com.gartavia.utils.JuHeXmlTools;
import com.uu.sdk.entity.LoginCodeEnum;
import com.uu.sdk.entity.PayParams;
import com.uu.sdk.entity.RoleInfo;
import com.uu.sdk.entity.User;
import com.uu.sdk.open.UUGameApi;
import com.uu.sdk.open.UUSdkListener;

public class JuHeSdkContainer_YueYouTianXia implements IContainer {
	private String hioAppID;
	
	/**
	 * Set by both doChannelInit and onCreate; doChannelAppExit shows its dialog only when this is
	 * non-null.
	 */
	private Activity activity;
	/**
	 * Stored by doChannelPay and read by the listener's pay callbacks; each new pay replaces the
	 * previous one.
	 */
	private OnPayCallBack pcb;
	/**
	 * Stored by doChannelLogin; the listener's login, logout and login-failure callbacks all
	 * report through it, so they fail with a null reference if login was never requested.
	 */
	private OnChannelLoginCallback lcb;

	/**
	 * Latest role data from doChannelSubmitGameData, copied into the RoleInfo of each pay; these
	 * stay null until the first submit.
	 */
	private String role_id;
	private String role_level;
	private String server_id;
	private String role_name;
	private String server_name;
	private String juhe_orderId;
	private String juhe_price;

	private boolean isLandScape = false;

	/**
	 * Identity of the last SDK login, overwritten on every onLoginSuccess of either kind.
	 */
	private String accesstokenString;
	private String userid_YueYouTianXia;
	private String username_YueYouTianXia;
	private String oaid;
	private String gdt_actionSetId;

	@Override
	public String getChannelSdkVersion() {
		return "V1.1.5";
	}

	@Override
	public void doChannelInit(final Activity activity,
			final OnInitCallBack icb) {
		this.activity = activity;
		Log.d("kxd","do YueYouTianXia init");
		// 给UU实例，添加监听
		gdt_actionSetId = JuHeXmlTools.readXmlMsg(activity, "channel_config.xml",
				"Channel_GDT_SetId");
		// The listener is added before init() so the init result has a receiver; the same listener
		// then handles every later login, logout and pay result.
		UUGameApi.getInstance().addListener(new UUSdkListener() {
            @Override
            public void onInitSuccess() {
                icb.onInitSuccess(null);
            }
            @Override
            public void onInitFailed(String result) {
            	icb.onInitFailed(""+result,result,"");
            }
            @Override
            public void onLoginSuccess(User user, LoginCodeEnum type) {
                // Only a UserLogin code counts as a fresh login; every other code is treated as an
                // account switch and reported as a logout followed by a login with the new user.
                if (type == LoginCodeEnum.UserLogin) {
                	Log.d("kxd","do YueYouTianXia login success");
                    StringBuffer sb = new StringBuffer();
                    sb.append("\n登录状态：" + type.getName());
                    sb.append("\nUserID：" + user.getUserId());
                    sb.append("\nUserName：" + user.getUserName());
                    sb.append("\nToken：" + user.getToken());
                    userid_YueYouTianXia = user.getUserId();
        			accesstokenString = user.getToken();
        			username_YueYouTianXia = user.getUserName();
        			ChannelUserInfo info =new ChannelUserInfo();
        			info.setChannel_deviceid("YueYouTianXiasdk"); 
        			info.setChannel_token(accesstokenString);
        			info.setChannel_userid(userid_YueYouTianXia);
        			info.setChannel_username(username_YueYouTianXia);
        			//回调设置
        			lcb.onLoginSuccess(info);
                } else {
                	// The logout is sent before the new user's login success, so the game sees the
                	// old session end before the new one starts.
                	lcb.onLogoutSuccess("logout success");
                	userid_YueYouTianXia = user.getUserId();
        			accesstokenString = user.getToken();
        			username_YueYouTianXia = user.getUserName();
        			ChannelUserInfo info =new ChannelUserInfo();
        			info.setChannel_deviceid("YueYouTianXiasdk"); 
        			info.setChannel_token(accesstokenString);
        			info.setChannel_userid(userid_YueYouTianXia);
        			info.setChannel_username(username_YueYouTianXia);
        			//回调设置
        			lcb.onLoginSuccess(info);
        			Log.d("kxd","do YueYouTianXia 切换账号成功（注意：切换账号不执行退成功回调）");
                }
            }
            @Override
            public void onForceAuthentication() {}

            @Override
            public void onAuthenticationSuccess() {}

            @Override
            public void onLoginFailed(String result, LoginCodeEnum type) {
            	// Only the login code reaches the game, as text; the SDK's result string is not
            	// passed on, and the error code is always -1.
            	lcb.onLoginFailed(""+type, "YueYouTianXiasdk login failed","-1");
            }
            @Override
            public void onLogoutSuccess() {
            	lcb.onLogoutSuccess("logout success");
            }

            @Override
            public void onPaySuccess() {
            	pcb.onPaySuccess("pay success");
            }

            @Override
            public void onPayFailed(String result) {
            	pcb.onPayFailed(""+result,result,"");
            }
        });
		UUGameApi.getInstance().init(activity);
	}

	@Override
	public void doChannelLogin(OnChannelLoginCallback lcb) {
		Log.d("kxd","do YueYouTianXia login");
		// Stored before login() so the listener's callbacks have a target when the result comes
		// back.
		this.lcb = lcb;
		UUGameApi.getInstance().login();
	}

	@Override
	public void doChannelSwitchAccount(OnLogoutCallBack logoutcb) {
		UUGameApi.getInstance().switchAccount();
	}

	@Override
	public void doChannelLogout(OnLogoutCallBack logoutcb) {
		Log.d("kxd","do YueYouTianXia logout");
		UUGameApi.getInstance().logout();
	}

	@Override
	public void doChannelShowGameCenter() {}
	@Override
	public void doChannelShowFloat(Activity activity) {
		Log.d("kxd","do YueYouTianXia ShowFloat");
	}
	@Override
	public void doChannelShowFloat() {
		Log.d("kxd","do YueYouTianXia ShowFloat");
	}
	@Override
	public void doChannelHideFloat() {
		Log.d("kxd","do YueYouTianXia HideFloat");
	}

	@Override
	public void doChannelPay(JuHePayInfo payinfo, OnPayCallBack pcb) {
		Log.d("kxd","do YueYouTianXia Pay");
		// Stored before pay() so onPaySuccess and onPayFailed reach this payment's callback.
		this.pcb = pcb;
        // Role fields come from the last doChannelSubmitGameData call; the VIP level is always
        // sent as 0.
        RoleInfo roleInfo = new RoleInfo();
        roleInfo.setRole_id(role_id);
        roleInfo.setRole_name(role_name);
        roleInfo.setRole_level(role_level);
        roleInfo.setServer_id(server_id);
        roleInfo.setServer_name(server_name);
        roleInfo.setVip_level(0);

        PayParams bean = new PayParams();
        bean.setCp_order_id(payinfo.getJuHeOrderId());
        bean.setProduct_id(payinfo.getProductId());
        bean.setProduct_name(payinfo.getProductName());
        // The price string in yuan is sent multiplied by 100. For example, "6" becomes 600 and
        // "6.5" becomes 650.
        bean.setProduct_price((int) Math.round(Double.parseDouble(payinfo.getProductPrice())*100));
        // One unit per order, so the amount equals the price in hundredths: a price of 600 gives
        // an amount of 600.
        bean.setProduct_count(1);
        bean.setAmount(bean.getProduct_price() * bean.getProduct_count());

        bean.setRoleInfo(roleInfo);

        UUGameApi.getInstance().pay(bean);
	}

	@Override
	public void doChannelSubmitGameData(JuHeGameData roledata,
			String datatype) {
		Log.d("kxd","do YueYouTianXia SubmitGameData "+datatype);
		// Role fields are saved for every datatype, including role login, so later pays carry the
		// newest role; a null datatype makes equals throw.
		role_id = roledata.getRoleId();
		role_level = roledata.getRoleLevel();
		server_id = roledata.getServerId();
		role_name = roledata.getRoleName();
		server_name = roledata.getServerName();
		if (datatype.equals(JuHeConstants.JUHE_DATA_CREATE_ROLE)) {
            // 创建角色后，要立即调用该接口
            RoleInfo roleInfo = new RoleInfo();
            roleInfo.setRole_id(role_id);
            roleInfo.setRole_name(role_name);
            roleInfo.setRole_level(role_level);
            roleInfo.setServer_id(server_id);
            roleInfo.setServer_name(server_name);
            roleInfo.setVip_level(0);
            UUGameApi.getInstance().createRole(roleInfo);
		} else if (datatype.equals(JuHeConstants.JUHE_DATA_ROLE_LEVELUP)) {// 角色升级
            RoleInfo roleInfo = new RoleInfo();
            roleInfo.setRole_id(role_id);
            roleInfo.setRole_name(role_name);
            roleInfo.setRole_level(role_level);
            roleInfo.setServer_id(server_id);
            roleInfo.setServer_name(server_name);
            roleInfo.setVip_level(0);
            // The level sent is one above the stored one, so a submitted '9' goes out as '10'. A
            // non-numeric level makes Integer.valueOf throw NumberFormatException. The role_level
            // field keeps the submitted value.
            roleInfo.setRole_level(""+(Integer.valueOf(roleInfo.getRole_level())+1));
            UUGameApi.getInstance().updateRole(roleInfo);
		} else if (datatype.equals(JuHeConstants.JUHE_DATA_ROLE_LOGIN)) {

		} else {
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	@Override
	public void onBackPressed(Activity activity) {
	}

	@Override
	public void onDestroy(Activity activity) {
	}

	@Override
	public void onNewIntent(Intent intent) {
	}

	@Override
	public void onPause(Activity activity) {
	}

	@Override
	public void onRestart(Activity activity) {
	}

	@Override
	public void onResume(Activity activity) {
	}

	@Override
	public void onStart(Activity activity) {
	}

	@Override
	public void onStop(Activity activity) {
	}

	@Override
	public void onCreate(Activity activity) {
		// Keeps the activity for the exit dialog even if init has not run.
		this.activity = activity;
	}

	@Override
	public void doChannelAppExit(final OnAppExitCallBack exit) {
		// Without an activity no dialog can be built, so the game is told to exit on its own
		// through GameExit.
		if (activity != null) {
			AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			builder.setTitle("结束游戏");
			builder.setMessage("确认现在结束游戏吗？");
			// This button only dismisses the dialog, and the game keeps running.
			builder.setPositiveButton("再玩一会", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
				}
			});
			builder.setNegativeButton("确认结束",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							// Confirming tells the game, finishes the activity and then ends the process.
							exit.ChannelSDKExit();
							JuHeSdkContainer_YueYouTianXia.this.activity.finish();
							android.os.Process.killProcess(android.os.Process.myPid());
							System.exit(0);
						}
					});
			// The back key can dismiss the dialog the same way, without exiting.
			builder.setCancelable(true);
			builder.show();
		} else {
			exit.GameExit();
		}
	}

	@Override
	public void doChannelShiMing(int retCode,OnShiMingCallBack smcb) {
		
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults){
		Log.d("kxd","channel onRequestPermissionsResult");
	}
}
