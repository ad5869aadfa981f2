/*
 * Stand-in for the GDT action library's entry (com.qq.gdt.action.GDTAction), an ad SDK that is not
 * served here. init keeps the context and starts the recorder; each action becomes an
 * ActionRecord in the recorder's buffer, which RecorderHandler reports in batches.
 */
package com.qq.gdt.action;

import android.content.Context;

import com.qq.gdt.action.recorder.Recorder;
import com.qq.gdt.action.recorder.model.ActionRecord;
import com.qq.gdt.action.util.Logger;

import org.json.JSONObject;

import java.util.UUID;

public class GDTAction {
    private static String sessionId;

    public static synchronized void init(Context context, String userActionSetId, String appKey, String channelId) {
        SdkContext.getInstance().init(context);
        sessionId = UUID.randomUUID().toString();
        Recorder.start();
        Logger.logFormat("GDTAction", "init setId=%s appKey=%s channel=%s", userActionSetId, appKey, channelId);
    }

    public static void logAction(String actionType) {
        logAction(actionType, new JSONObject());
    }

    public static synchronized void logAction(String actionType, JSONObject params) {
        if (sessionId == null) {
            Logger.log("GDTAction not initialised, action dropped: " + actionType);
            return;
        }
        Recorder.record(new ActionRecord(actionType, sessionId, params));
    }
}
