/*
 * Gives the game one lazily created singleton. Its calls become numbered messages for the core
 * plugin through EventManager, with any payload sent as a fastjson string. The expected order is
 * addListener, then init on a Looper thread. login, pay and the role calls reach the plugin only
 * once EventManager holds a binder; until then EventManager logs each message and drops it.
 * Answers come back through the listener that SdkManager keeps.
 */
package com.uu.sdk.open;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.uu.sdk.channel.ChannelManager;
import com.uu.sdk.core.SdkManager;
import com.uu.sdk.entity.PayParams;
import com.uu.sdk.entity.RoleInfo;
import com.uu.sdk.plugin.EventManager;

/**
 * The game's entry to the SDK. Each call goes to the core plugin as a message; the plugin answers
 * through the listener.
 */
public class UUGameApi {
    public static final int MSG_LOGIN = 1001;
    public static final int MSG_LOGOUT = 1002;
    public static final int MSG_SWITCH_ACCOUNT = 1003;
    public static final int MSG_PAY = 1005;
    public static final int MSG_CREATE_ROLE = 1006;
    public static final int MSG_UPDATE_ROLE = 1007;

    private static UUGameApi instance;

    public static UUGameApi getInstance() {
        // Checked once without the lock and again inside it, so two racing first calls still
        // create a single instance.
        if (instance == null)
            synchronized (UUGameApi.class) {
                if (instance == null)
                    instance = new UUGameApi();
            }
        return instance;
    }

    private UUGameApi() {
    }

    public void addListener(UUSdkListener listener) {
        SdkManager.getInstance().setListener(listener);
    }

    /** Must run on a Looper thread: the permission flow is posted from here. */
    public void init(Activity activity) {
        SdkManager.getInstance().setActivity(activity);
        SdkManager.getInstance().checkPlugin();
    }

    public void login() {
        EventManager.getInstance().sendMessage(MSG_LOGIN);
    }

    public void logout() {
        EventManager.getInstance().sendMessage(MSG_LOGOUT);
    }

    public void switchAccount() {
        EventManager.getInstance().sendMessage(MSG_SWITCH_ACCOUNT);
    }

    public void pay(PayParams params) {
        // The JSON text travels under EventManager.KEY_MSG.
        EventManager.getInstance().sendMessage(MSG_PAY, JSON.toJSONString(params));
    }

    public void createRole(RoleInfo roleInfo) {
        EventManager.getInstance().sendMessage(MSG_CREATE_ROLE, JSON.toJSONString(roleInfo));
    }

    public void updateRole(RoleInfo roleInfo) {
        EventManager.getInstance().sendMessage(MSG_UPDATE_ROLE, JSON.toJSONString(roleInfo));
        // The role goes to the plugin and also, separately, to the channel manager's level report.
        // createRole does only the first of these.
        ChannelManager.getInstance().reportRoleLevel(roleInfo);
    }
}
