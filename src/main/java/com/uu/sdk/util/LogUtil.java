/*
 * Sends debug and error lines to Logcat under one fixed tag, so they can be filtered together.
 */
package com.uu.sdk.util;

import android.util.Log;

public class LogUtil {
    private static final String TAG = "UUSDK";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
