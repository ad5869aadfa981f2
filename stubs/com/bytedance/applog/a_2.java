/*
 * Stand-in for the TT AppLog SDK's entry (com.bytedance.applog.a_2), an ad SDK that is not served
 * here. Each call is logged with its values.
 */
package com.bytedance.applog;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class a_2 {
    public static void a(Context context, m config) {
        Log.d("TT-stub", "init appId=" + config.appId + " channel=" + config.channel);
    }

    public static void b(Activity activity) {
        Log.d("TT-stub", "page start " + activity.getClass().getSimpleName());
    }

    public static void c(Activity activity) {
        Log.d("TT-stub", "page stop " + activity.getClass().getSimpleName());
    }
}
