/*
 * Reports to the TT app log SDK behind an opened flag that init sets whenever the app id is
 * non-empty, configured with that id and the channel. Page, registration and payment events do
 * nothing while the flag is off.
 */
package com.uu.sdk.channel;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;

import com.bytedance.applog.a_2;
import com.bytedance.applog.b_2;
import com.bytedance.applog.m;
import com.uu.sdk.util.LogUtil;

import java.math.BigDecimal;

public class TtReporter {
    private static boolean opened = false;

    public static boolean isOpened() {
        return opened;
    }

    public static void init(Application application, String appId, String channel) {
        if (TextUtils.isEmpty(appId)) {
            opened = false;
            return;
        }
        opened = true;
        LogUtil.d("TT：" + "isOpen=" + opened);
        m config = new m(
                appId,
                channel);
        config.a(0);
        config.c(true);
        config.a(true);
        a_2.a(application, config);
    }

    public static void onPageStart(Activity activity) {
        if (opened) a_2.b(activity);
    }

    public static void onPageStop(Activity activity) {
        if (opened) a_2.c(activity);
    }

    public static void reportRegister() {
        if (opened) {
            LogUtil.d("TT：" + "report - register");
            // Passes the literal "wechat" and true for every registration, whatever method was
            // actually used.
            b_2.a("wechat", true);
        }
    }

    /**
     * amount is divided by 100 and then cut to an int by intValue, so 1999 becomes 19 and 50
     * becomes 0. An empty productCount counts as 1, and otherwise it must parse as an int.
     */
    public static void reportPay(String productName, String productId, String productCount, String payType, int amount) {
        if (!opened) return;
        if (ChannelManager.isPriceInRange(amount)) return;
        LogUtil.d("TT：" + "report - pay");
        BigDecimal value = new BigDecimal(amount).divide(new BigDecimal("100"), 2, BigDecimal.ROUND_HALF_UP);

        boolean isPaid = true;
        b_2.a(
                "", productName,
                productId, (TextUtils.isEmpty(productCount) ? 1 : Integer.parseInt(productCount)),
                payType, "¥", isPaid,
                value.intValue()
        );
    }

}
