/*
 * Stand-in for the GDT ad server, reached through the action library's reporter
 * (com.qq.gdt.action.report.Reporter). It logs each batch and answers on another thread, as a
 * network reply would come: code 0 (taken) unless a test's own call set another code or a failure.
 */
package com.qq.gdt.action.report;

import com.qq.gdt.action.net.Response;
import com.qq.gdt.action.net.callback.ResponseCallback;
import com.qq.gdt.action.util.Logger;

import org.json.JSONArray;

import java.io.IOException;

public class Reporter {
    private static volatile int answerCode = 0;
    private static volatile boolean failing = false;

    /** For tests: the code of later replies, or, with failing, no reply but a failure. */
    public static void answer(int code, boolean fail) {
        answerCode = code;
        failing = fail;
    }

    public static boolean report(final JSONArray batch, boolean isAction, final ResponseCallback callback) {
        Logger.logFormat("Reporter", "report %d %s: %s", batch.length(), isAction ? "actions" : "events", batch);
        final int code = answerCode;
        final boolean fail = failing;
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (fail) {
                    callback.onFailure(new IOException("ad server unreachable"));
                    Logger.logFormat("Reporter", "batch of %d failed", batch.length());
                } else {
                    Response response = new Response(code, code == 0 ? "ok" : "rejected");
                    callback.onSuccess(200, response);
                    Logger.logFormat("Reporter", "batch of %d answered %s", batch.length(), response);
                }
            }
        }).start();
        return true;
    }
}
