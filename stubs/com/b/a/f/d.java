/*
 * Stand-in for the KS ad SDK's init config and its builder (com.b.a.f.d, d.a), an ad SDK that is
 * not served here. It keeps what the builder was given.
 */
package com.b.a.f;

import android.content.Context;

public class d {
    String appId;
    String appName;
    String appChannel;
    boolean log;
    b oaidProvider;

    public static class a {
        private final d config = new d();

        public static a a(Context context) {
            return new a();
        }

        public a a(String appId) {
            config.appId = appId;
            return this;
        }

        public a b(String appName) {
            config.appName = appName;
            return this;
        }

        public a c(String appChannel) {
            config.appChannel = appChannel;
            return this;
        }

        public a a(boolean log) {
            config.log = log;
            return this;
        }

        public a a(b oaidProvider) {
            config.oaidProvider = oaidProvider;
            return this;
        }

        public d a() {
            return config;
        }
    }
}
