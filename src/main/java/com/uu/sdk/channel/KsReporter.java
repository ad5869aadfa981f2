/*
 * Reports to the KS SDK behind an opened flag that init sets when the context, app id and app name
 * are all present. Money amounts arrive as integers and are divided by 100 into two-decimal values
 * before reporting. App activation is reported either once, one second after init, or, when init
 * was asked not to, on each onResume while started.
 */
package com.uu.sdk.channel;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.uu.sdk.config.SdkConfig;
import com.uu.sdk.util.LogUtil;

import java.math.BigDecimal;

public class KsReporter {
    private static boolean opened = false;

    public static boolean isOpened() {
        return opened;
    }

    /**
     * Holds the last init's choice, and onResume reports activation only when it is false.
     */
    public static boolean activeOnInit = true;

    public static void init(Context context, String appId, String appName , String appChannel, boolean reportActiveOnInit) {
        if (null == context || TextUtils.isEmpty(appId) || TextUtils.isEmpty(appName)) {
            opened = false;
            return;
        }
        opened = true;
        LogUtil.d("KS：" + "isOpen=" + opened);
        // The OAID supplier reads SdkConfig.deviceInfo each time it is called, not once at init.
        com.b.a.f.c.a(com.b.a.f.d.a.a(context)//上下文
                .a(appId)
                .b(appName)
                .c(appChannel)
                .a(true)
                .a(new com.b.a.f.b() {
                    @Override
                    public String a() {
                        // 开发者传递OAID值
                        return SdkConfig.deviceInfo.getOaid();
                    }
                })
                .a());

        activeOnInit = reportActiveOnInit;
        if (reportActiveOnInit) {
            // The no-argument Handler uses the calling thread's Looper, so init must run on a
            // thread that has one.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    reportAppActive();
                }
            }, 1000);
        }
    }

    /**
     * Reports activation on every call once KS started with reporting on init turned off.
     */
    public static void onResume() {
        if (opened && !activeOnInit) reportAppActive();
    }

    public static void reportAppActive() {
        if (opened) {
            LogUtil.d("KS：" + "report - AppActive");
            com.b.a.f.c.b();
        }
    }

    public static void onPageStart(Activity activity) {
        if (opened) {
            com.b.a.f.c.a(activity);
        }
    }

    public static void onPageStop(Activity activity) {
        if (opened) {
            com.b.a.f.c.b(activity);
        }
    }

    public static void reportRegister() {
        if (opened) {
            LogUtil.d("KS：" + "report - register");
            com.b.a.f.c.e();
        }
    }

    public static void reportOrder(int amount) {
        // Skipped when KS is off or the amount lies in the configured price range.
        if (opened && !ChannelManager.isPriceInRange(amount)) {
            LogUtil.d("KS：" + "report - order");
            // Divides by 100 to two places, so 1999 becomes 19.99 and 5 becomes 0.05. An int
            // divided by 100 is always exact at two places, so HALF_UP never changes the value.
            BigDecimal value = new BigDecimal(amount).divide(new BigDecimal("100"), 2, BigDecimal.ROUND_HALF_UP);
            com.b.a.f.c.d(value.doubleValue());
        }
    }

    public static void reportPay(int amount) {
        if (opened && !ChannelManager.isPriceInRange(amount)) {
            LogUtil.d("KS：" + "report - pay");
            BigDecimal value = new BigDecimal(amount).divide(new BigDecimal("100"), 2, BigDecimal.ROUND_HALF_UP);
            com.b.a.f.c.e(value.doubleValue());
            com.b.a.f.c.a(value.doubleValue());
        }
    }

    public static void reportVip(int vipLevel) {
        if (opened) {
            LogUtil.d("KS：" + "report - UpgradeVIP");
            com.b.a.f.c.b(vipLevel);
        }
    }

    public static void reportPassKeyCard() {
        if (opened) {
            LogUtil.d("KS：" + "report - PassKeyGameCard");
            com.b.a.f.c.m();
        }
    }

    /**
     * roleLevel must parse as a decimal int: "12" reports 12, while "Lv12" or null throws
     * NumberFormatException, which is only logged and reports nothing.
     */
    public static void reportRoleUpgrade(String roleLevel) {
        if (opened) {
            try {
                int level = Integer.parseInt(roleLevel);
                LogUtil.d("KS：" + "report - UpgradeRole");
                com.b.a.f.c.a(level);
            } catch (NumberFormatException e) {
                LogUtil.e("KS：" + "report - UpgradeRole ---> Error：" + e.getMessage());
            }
        }
    }

}
