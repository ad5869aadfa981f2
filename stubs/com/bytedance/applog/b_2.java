/*
 * Stand-in for the TT AppLog SDK's game events (com.bytedance.applog.b_2), an ad SDK that is not
 * served here. Each event is logged with its values.
 */
package com.bytedance.applog;

import android.util.Log;

public class b_2 {
    public static void a(String method, boolean success) {
        Log.d("TT-stub", "register method=" + method + " success=" + success);
    }

    public static void a(String type, String name, String id, int count, String channel, String currency,
                         boolean success, int amount) {
        Log.d("TT-stub", "purchase name=" + name + " id=" + id + " count=" + count + " channel=" + channel
                + " currency=" + currency + " success=" + success + " amount=" + amount);
    }
}
