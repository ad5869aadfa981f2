/*
 * Receives a request's body text on success, or error text otherwise.
 */
package com.uu.sdk.plugin.update;

public interface OnRequestCallBack {
    void onSuccess(String result);

    void onError(String data);
}
