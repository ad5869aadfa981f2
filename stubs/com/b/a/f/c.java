/*
 * Stand-in for the KS ad SDK's entry (com.b.a.f.c), an ad SDK that is not served here. Each call
 * is logged with its values.
 */
package com.b.a.f;

import android.app.Activity;
import android.util.Log;

public class c {
    private static void log(String msg) {
        Log.d("KS-stub", msg);
    }

    public static void a(d config) {
        log("init appId=" + config.appId + " appName=" + config.appName + " channel=" + config.appChannel
                + " oaid=" + config.oaidProvider.a());
    }

    public static void b() {
        log("app active");
    }

    public static void a(Activity activity) {
        log("page start " + activity.getClass().getSimpleName());
    }

    public static void b(Activity activity) {
        log("page stop " + activity.getClass().getSimpleName());
    }

    public static void e() {
        log("register");
    }

    public static void d(double value) {
        log("order " + value);
    }

    public static void e(double value) {
        log("pay " + value);
    }

    public static void a(double value) {
        log("pay event " + value);
    }

    public static void b(int vipLevel) {
        log("vip " + vipLevel);
    }

    public static void m() {
        log("pass key card");
    }

    public static void a(int roleLevel) {
        log("role level " + roleLevel);
    }
}
