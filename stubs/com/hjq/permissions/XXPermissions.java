/*
 * Stand-in for the XXPermissions library (com.hjq.permissions.XXPermissions), which Maven Central
 * does not serve. It shows no prompt: it answers from the grants that the app holds
 * (checkSelfPermission), as the library does once the user has chosen.
 */
package com.hjq.permissions;

import android.content.Context;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class XXPermissions {
    private final Context context;
    private final List<String> permissions = new ArrayList<String>();

    private XXPermissions(Context context) {
        this.context = context;
    }

    public static XXPermissions with(Context context) {
        return new XXPermissions(context);
    }

    public XXPermissions permission(String... permissions) {
        this.permissions.addAll(Arrays.asList(permissions));
        return this;
    }

    public static boolean hasPermission(Context context, String... permissions) {
        for (String permission : permissions) {
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) return false;
        }
        return true;
    }

    /** All granted: hasPermission(granted, true). Else hasPermission(granted, false) when some are, then noPermission. */
    public void request(OnPermission callback) {
        List<String> granted = new ArrayList<String>();
        List<String> denied = new ArrayList<String>();
        for (String permission : permissions) {
            (hasPermission(context, permission) ? granted : denied).add(permission);
        }
        if (denied.isEmpty()) {
            callback.hasPermission(granted, true);
            return;
        }
        if (!granted.isEmpty()) callback.hasPermission(granted, false);
        // Here quick is always false, whereas the library sets it when a permission has been
        // denied for good.
        callback.noPermission(denied, false);
    }
}
