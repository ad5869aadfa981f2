/*
 * Wraps the core plugin's binder in a Messenger, fetched through RePlugin when init runs, and
 * sends each SDK call as a Message whose what is the call code. Before init, or when init finds no
 * binder, every send is logged and dropped, so the caller never gets an answer. Calling init again
 * replaces the Messenger.
 */
package com.uu.sdk.plugin;

import android.app.Activity;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.qihoo360.replugin.RePlugin;
import com.uu.sdk.util.LogUtil;

/**
 * Sends the SDK's messages to the core plugin's "event" binder. A message's text travels in its
 * data under KEY_MSG.
 */
public class EventManager {
    public static final String KEY_MSG = "msg";

    private static EventManager instance;
    private Messenger messenger;

    public static EventManager getInstance() {
        if (instance == null)
            synchronized (EventManager.class) {
                if (instance == null)
                    instance = new EventManager();
            }
        return instance;
    }

    private EventManager() {
    }

    public void init(Activity activity) {
        IBinder binder = RePlugin.fetchBinder("com.uu.plugin", "event");
        // A missing binder leaves messenger null, which sendMessage checks before every send.
        messenger = binder == null ? null : new Messenger(binder);
        LogUtil.d("EventManager " + (messenger == null ? "found no plugin binder" : "bound") + " for " + activity);
    }

    public void sendMessage(int what) {
        sendMessage(what, null);
    }

    public void sendMessage(int what, String msg) {
        if (messenger == null) {
            LogUtil.e("EventManager not bound, message " + what + " not sent");
            return;
        }
        // The message comes from the shared pool; getData gives it a bundle, and msg may be null
        // for calls with no payload.
        Message message = Message.obtain(null, what);
        message.getData().putString(KEY_MSG, msg);
        try {
            messenger.send(message);
        } catch (RemoteException e) {
            LogUtil.e("EventManager send " + what + " failed: " + e.getMessage());
        }
    }
}
