package com.uu.sdk.channel;

import android.content.Context;
import android.text.TextUtils;

import com.qq.gdt.action.ActionUtils;
import com.qq.gdt.action.GDTAction;
import com.qq.gdt.action.i.k;
import com.uu.sdk.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static wrapper. Every report does nothing until init succeeds with all three IDs.
 */
public class GdtReporter {
    private static boolean opened = false;

    public static boolean isOpened() {
        return opened;
    }

    public static void init(Context context, String USID, String appKey, String channelId) {
        // Any missing argument keeps reporting closed, and also closes it if an earlier init had
        // opened it.
        if (null == context || TextUtils.isEmpty(USID) || TextUtils.isEmpty(appKey) || TextUtils.isEmpty(channelId)) {
            opened = false;
            return;
        }
        opened = true;
        LogUtil.d("GDT：" + "isOpen=" + opened);
        GDTAction.init(context, USID, appKey, channelId);
        ActionUtils.onAddPaymentChannel("wechat", true);
        ActionUtils.onAddPaymentChannel("alipay", true);
    }

    public static void onLogin() {
        if (opened) {
            ActionUtils.onLogin("", true);
        }
    }

    public static void reportRegister(String regId) {
        if (opened) {
            LogUtil.d("GDT：" + "report - register");
            JSONObject registerInfo = new JSONObject();
            try {
                registerInfo.putOpt("method", "");
                registerInfo.putOpt("is_success", true);
                registerInfo.putOpt("outer_action_id", regId);
                k.a(registerInfo.toString(), new Object[0]);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The action is logged even if filling the JSON threw. The object then holds only the
            // fields put before the failure.
            GDTAction.logAction("REGISTER", registerInfo);
        }
    }

    public static void reportAppStart() {
        if (opened) {
            GDTAction.logAction("START_APP");
        }
    }

    public static void reportPay(String orderId, String productName, String productId, String num, String payType, int amount) {
        if (!opened) return;
        // Amounts inside the configured price window are skipped, not reported.
        if (ChannelManager.isPriceInRange(amount)) return;
        LogUtil.d("GDT：" + "report - pay");
        JSONObject registerInfo = new JSONObject();
        try {
            registerInfo.putOpt("content_type", "");
            registerInfo.putOpt("content_name", productName);
            registerInfo.putOpt("content_id", productId);
            // num must be a decimal integer string. Otherwise Integer.valueOf throws
            // NumberFormatException, which this catch does not take, so it reaches the caller.
            registerInfo.putOpt("content_number", Integer.valueOf(num));
            registerInfo.putOpt("payment_channel", payType);
            registerInfo.putOpt("real_currency_type", "CNY");
            registerInfo.putOpt("is_success", true);
            // amount goes out unconverted, in the caller's unit. The KS and TT reporters divide
            // the same figure by 100.
            registerInfo.putOpt("value", amount);
            registerInfo.putOpt("outer_action_id", orderId);
            k.a(registerInfo.toString(), new Object[0]);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        GDTAction.logAction("PURCHASE", registerInfo);
    }
}
