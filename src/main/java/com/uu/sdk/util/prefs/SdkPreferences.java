/*
 * Stores two SDK values in the private shared-preferences file "uu_sdk": whether activation has
 * been reported, and the saved OAID. Each call looks the file up again through ContextHolder, so
 * ContextHolder must already hold a context. Writes use apply, which saves to disk asynchronously.
 */
package com.uu.sdk.util.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.uu.sdk.util.ContextHolder;

public class SdkPreferences {
    private static final String KEY_ACTIVE_REPORTED = "active_reported";
    private static final String KEY_OAID = "oaid";

    private static SharedPreferences prefs() {
        return ContextHolder.getContext().getSharedPreferences("uu_sdk", Context.MODE_PRIVATE);
    }

    public static boolean isActiveReported() {
        return prefs().getBoolean(KEY_ACTIVE_REPORTED, false);
    }

    public static void setActiveReported(boolean reported) {
        prefs().edit().putBoolean(KEY_ACTIVE_REPORTED, reported).apply();
    }

    public static String getOaid() {
        return prefs().getString(KEY_OAID, "");
    }

    public static void saveOaid(String oaid) {
        prefs().edit().putString(KEY_OAID, oaid).apply();
    }
}
