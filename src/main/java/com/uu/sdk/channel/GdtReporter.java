/*
 * Reports to the GDT action SDK. init turns reporting on only when the context and all three ids
 * are present, and the static opened flag then gates every event. Registration and purchase events
 * are built as org.json objects whose outer_action_id is the given registration id or order id,
 * then logged as REGISTER and PURCHASE.
 */
package com.uu.sdk.channel;

import android.content.Context;
import android.text.TextUtils;

import com.qq.gdt.action.ActionUtils;
import com.qq.gdt.action.GDTAction;
import com.qq.gdt.action.i.k;
import com.uu.sdk.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class GdtReporter {
    /**
     * Static, so one flag serves the whole process. Every init call resets it, and a later init
     * with a missing id turns reporting off.
     */
    private static boolean opened = false;

    public static boolean isOpened() {
        return opened;
    }

    public static void init(Context context, String userActionSetId, String appKey, String channelId) {
        if (null == context || TextUtils.isEmpty(userActionSetId) || TextUtils.isEmpty(appKey) || TextUtils.isEmpty(channelId)) {
            opened = false;
            return;
        }
        opened = true;
        LogUtil.d("GDT：" + "isOpen=" + opened);
        GDTAction.init(context, userActionSetId, appKey, channelId);
        // These payment channel names match the payType strings that
        // ChannelManager.reportPayByChannel passes in.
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
                k.a(registerInfo.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Logged even when a putOpt threw, carrying whatever fields were set before the
            // failure.
            GDTAction.logAction("REGISTER", registerInfo);
        }
    }

    public static void reportAppStart() {
        if (opened) {
            GDTAction.logAction("START_APP");
        }
    }

    /**
     * amount goes into value unchanged, without the division by 100 that the KS and TT reporters
     * apply. num must be a decimal integer string, because Integer.valueOf throws
     * NumberFormatException, and the JSONException catch does not cover that.
     */
    public static void reportPay(String orderId, String productName, String productId, String num, String payType, int amount) {
        if (!opened) return;
        // Amounts inside the configured price range are not reported.
        if (ChannelManager.isPriceInRange(amount)) return;
        LogUtil.d("GDT：" + "report - pay");
        JSONObject payInfo = new JSONObject();
        try {
            payInfo.putOpt("content_type", "");
            payInfo.putOpt("content_name", productName);
            payInfo.putOpt("content_id", productId);
            payInfo.putOpt("content_number", Integer.valueOf(num));
            payInfo.putOpt("payment_channel", payType);
            payInfo.putOpt("real_currency_type", "CNY");
            payInfo.putOpt("is_success", true);
            payInfo.putOpt("value", amount);
            payInfo.putOpt("outer_action_id", orderId);
            k.a(payInfo.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        GDTAction.logAction("PURCHASE", payInfo);
    }
}
