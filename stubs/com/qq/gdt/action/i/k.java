/*
 * Stand-in for the GDT action library's log (com.qq.gdt.action.i.k), an ad SDK that is not served
 * here.
 */
package com.qq.gdt.action.i;

import com.qq.gdt.action.util.Logger;

public class k {
    public static void a(String msg, Object... args) {
        Logger.logFormat("GDTAction", msg, args);
    }
}
