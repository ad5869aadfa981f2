/*
 * Stand-in for the GDT action library's logger (com.qq.gdt.action.util.Logger), an ad SDK that is
 * not served here.
 */
package com.qq.gdt.action.util;

import android.util.Log;

public class Logger {
    private static final String TAG = "GDTAction";

    public static void log(String msg) {
        Log.d(TAG, msg);
    }

    /** With no args the text is logged as it is, so a '%' in it is safe. */
    public static void logFormat(String tag, String format, Object... args) {
        Log.d(TAG, tag + ": " + (args.length == 0 ? format : String.format(format, args)));
    }
}
