/*
 * Stand-in for the GDT action library's reply callback (com.qq.gdt.action.net.callback), an ad SDK
 * that is not served here.
 */
package com.qq.gdt.action.net.callback;

import com.qq.gdt.action.net.Response;

public interface ResponseCallback {
    void onSuccess(int statusCode, Response data);

    void onFailure(Throwable err);
}
