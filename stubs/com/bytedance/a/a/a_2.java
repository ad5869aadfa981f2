/*
 * Stand-in for the TT channel-reader library (com.bytedance.a.a.a_2), an ad SDK that is not
 * served here. No channel is packed into this build, so the channel is null.
 */
package com.bytedance.a.a;

import android.content.Context;
import android.util.Log;

public class a_2 {
    public static String a(Context context) {
        Log.d("TT-stub", "channel reader: no packed channel");
        return null;
    }

    public static String a() {
        return "stub";
    }
}
