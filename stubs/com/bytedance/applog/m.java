/*
 * Stand-in for the TT AppLog SDK's init config (com.bytedance.applog.m), an ad SDK that is not
 * served here. It only logs what is set.
 */
package com.bytedance.applog;

import android.util.Log;

public class m {
    final String appId;
    final String channel;

    public m(String appId, String channel) {
        this.appId = appId;
        this.channel = channel;
    }

    public void a(int value) {
        Log.d("TT-stub", "config a(int) " + value);
    }

    public void a(boolean value) {
        Log.d("TT-stub", "config a(boolean) " + value);
    }

    public void c(boolean value) {
        Log.d("TT-stub", "config c(boolean) " + value);
    }
}
