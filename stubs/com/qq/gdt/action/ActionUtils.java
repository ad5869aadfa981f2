/*
 * Stand-in for the GDT action library's helpers (com.qq.gdt.action.ActionUtils), an ad SDK that is
 * not served here. Each helper logs an action through GDTAction.logAction.
 */
package com.qq.gdt.action;

import org.json.JSONException;
import org.json.JSONObject;

public class ActionUtils {
    public static void onAddPaymentChannel(String channel, boolean success) {
        logAction("ADD_PAYMENT", "payment_channel", channel, success);
    }

    public static void onLogin(String method, boolean success) {
        logAction("LOGIN", "method", method, success);
    }

    private static void logAction(String actionType, String key, String value, boolean success) {
        JSONObject params = new JSONObject();
        try {
            params.put(key, value).put("is_success", success);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        GDTAction.logAction(actionType, params);
    }
}
