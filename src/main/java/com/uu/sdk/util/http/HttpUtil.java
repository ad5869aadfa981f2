/*
 * Sends one JSON POST per call on a new thread and delivers the outcome on the main looper.
 * request starts the thread. post builds the final URL, swapping in SdkConfig.reportServer for the
 * scheme and host when it is set, appends the encoded parameters, writes the body and reads the
 * whole reply. Any exception, a non-2xx status included, becomes a single onError call, so callers
 * get exactly one of onSuccess or onError.
 */
package com.uu.sdk.util.http;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.uu.sdk.config.SdkConfig;
import com.uu.sdk.plugin.update.OnRequestCallBack;
import com.uu.sdk.util.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

public class HttpUtil {
    /**
     * POSTs json as the body, with params in the query string, on a background thread. The
     * answer's text or the error reaches callback on the main looper.
     */
    public static void request(final String url, final String json, final Map<String, String> params,
                               final OnRequestCallBack callback) {
        // The handler is tied to the main looper, so callbacks land on the main thread whichever
        // thread calls request.
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        // A plain thread per request, not a pool, so a burst of reports starts that many threads.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final String result = post(url, json, params);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(result);
                        }
                    });
                } catch (final Exception e) {
                    LogUtil.e("request " + url + " failed: " + e);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onError(e.toString());
                        }
                    });
                }
            }
        }).start();
    }

    private static String post(String url, String json, Map<String, String> params) throws Exception {
        URL target = new URL(url);
        StringBuilder address = new StringBuilder(TextUtils.isEmpty(SdkConfig.reportServer)
                ? target.getProtocol() + "://" + target.getAuthority() : SdkConfig.reportServer);
        address.append(target.getPath());
        char separator = '?';
        // params must not be null; a null map throws here and arrives as onError.
        for (Map.Entry<String, String> param : params.entrySet()) {
            // The first parameter gets ? and the rest get &, so a=1 and b=x y end the URL with
            // ?a=1&b=x+y, since URLEncoder turns a space into a plus.
            address.append(separator).append(URLEncoder.encode(param.getKey(), "UTF-8"))
                    .append('=').append(URLEncoder.encode(param.getValue(), "UTF-8"));
            separator = '&';
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(address.toString()).openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
            OutputStream out = connection.getOutputStream();
            // json must not be null; its UTF-8 bytes form the whole body.
            out.write(json.getBytes("UTF-8"));
            out.close();
            int code = connection.getResponseCode();
            // Only 2xx passes; a 404 throws HTTP 404, which request turns into onError.
            if (code < 200 || code >= 300) {
                throw new Exception("HTTP " + code);
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // read returns -1 at end of stream, which stops the loop.
            for (int n; (n = in.read(buffer)) > 0; ) {
                body.write(buffer, 0, n);
            }
            in.close();
            return body.toString("UTF-8");
        } finally {
            // Runs on success and on failure alike, so the connection is always released.
            connection.disconnect();
        }
    }
}
