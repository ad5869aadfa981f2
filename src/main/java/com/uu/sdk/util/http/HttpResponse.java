/*
 * Holds the report server's status code and message, which default to 0 and null until set.
 */
package com.uu.sdk.util.http;

/**
 * The report server's answer: status 200 is success.
 */
public class HttpResponse {
    private int status;
    private String msg;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
