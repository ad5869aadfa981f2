/*
 * Stand-in for the core plugin (package com.uu.plugin), the separate APK that holds the login and
 * payment screens and talks to the sign-in and billing servers; neither can be had here. It takes
 * EventManager's messages on the main looper and answers through SdkManager's listener. Sign-in
 * gives each login a new user id and token; billing answers unpaid unless a test's own call to
 * setPaying says otherwise.
 */
package com.uu.plugin;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.util.Log;

import com.qihoo360.replugin.RePlugin;
import com.uu.sdk.core.SdkManager;
import com.uu.sdk.entity.LoginCodeEnum;
import com.uu.sdk.entity.User;
import com.uu.sdk.open.UUGameApi;
import com.uu.sdk.open.UUSdkListener;
import com.uu.sdk.plugin.EventManager;

import java.util.UUID;

public class CorePlugin extends Handler {
    private static final String TAG = "UUPlugin";
    private static boolean paying = false;
    private int users = 0;

    private CorePlugin() {
        super(Looper.getMainLooper());
    }

    /** What the host does when it carries the plugin: installs it with RePlugin. */
    public static void install() {
        RePlugin.install("com.uu.plugin", 1, new Messenger(new CorePlugin()).getBinder());
    }

    /** For tests only: whether billing answers paid. */
    public static void setPaying(boolean paid) {
        paying = paid;
    }

    @Override
    public void handleMessage(Message msg) {
        String text = msg.getData().getString(EventManager.KEY_MSG);
        Log.d(TAG, "message " + msg.what + (text == null ? "" : ": " + text));
        SdkManager sdk = SdkManager.getInstance();
        UUSdkListener listener = sdk.getListener();
        switch (msg.what) {
            case 1000:
                sdk.setReady(true);
                listener.onInitSuccess();
                break;
            case UUGameApi.MSG_LOGIN:
                if (sdk.isReady()) {
                    listener.onLoginSuccess(signIn(), LoginCodeEnum.UserLogin);
                } else {
                    listener.onLoginFailed("SDK未初始化", LoginCodeEnum.UserLogin);
                }
                break;
            case UUGameApi.MSG_SWITCH_ACCOUNT:
                listener.onLoginSuccess(signIn(), LoginCodeEnum.SwitchAccount);
                break;
            case UUGameApi.MSG_LOGOUT:
                listener.onLogoutSuccess();
                break;
            case UUGameApi.MSG_PAY:
                if (paying) {
                    listener.onPaySuccess();
                } else {
                    listener.onPayFailed("未支付");
                }
                break;
            default:
                break;
        }
    }

    /** The sign-in server's stand-in: a new user with a new token. */
    private User signIn() {
        User user = new User();
        users++;
        user.setUserId(String.valueOf(100000 + users));
        user.setUserName("uu_player_" + users);
        user.setToken(UUID.randomUUID().toString().replace("-", ""));
        Log.d(TAG, "signed in " + user.getUserId());
        return user;
    }
}
