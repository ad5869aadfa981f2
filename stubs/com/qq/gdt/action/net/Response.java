/*
 * Stand-in for the GDT action library's server reply (com.qq.gdt.action.net.Response), an ad SDK
 * that is not served here. Code 0 means the batch was taken.
 */
package com.qq.gdt.action.net;

public class Response {
    private final int code;
    private final String msg;

    public Response(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    @Override
    public String toString() {
        return "code=" + code + " msg=" + msg;
    }
}
