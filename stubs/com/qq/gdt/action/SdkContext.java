/*
 * Stand-in for the GDT action library (com.qq.gdt.action), an ad SDK that is not served here:
 * the context that GDTAction.init keeps.
 */
package com.qq.gdt.action;

import android.content.Context;

public class SdkContext {
    private static final SdkContext instance = new SdkContext();
    private Context context;

    public static SdkContext getInstance() {
        return instance;
    }

    public Context getContext() {
        return context;
    }

    void init(Context context) {
        this.context = context.getApplicationContext();
    }
}
