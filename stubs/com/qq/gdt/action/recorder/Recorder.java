/*
 * Stand-in for the GDT action library's recorder (com.qq.gdt.action.recorder.Recorder), an ad SDK
 * that is not served here. It runs RecorderHandler on its own HandlerThread and hands it the
 * actions to save and, at each poll, the two report messages.
 */
package com.qq.gdt.action.recorder;

import android.os.HandlerThread;

import com.qq.gdt.action.recorder.model.ActionRecord;

public class Recorder {
    private static RecorderHandler handler;

    public static synchronized void start() {
        if (handler == null) {
            HandlerThread thread = new HandlerThread("GDTActionRecorder");
            thread.start();
            handler = new RecorderHandler(thread.getLooper());
        }
    }

    public static synchronized void record(ActionRecord action) {
        handler.sendMessage(handler.obtainMessage(RecorderHandler.handlerMsg_saveAction, action));
    }

    static synchronized void poll() {
        handler.sendEmptyMessage(RecorderHandler.handlerMsg_reportAction);
        handler.sendEmptyMessage(RecorderHandler.handlerMsg_reportEvent);
    }
}
