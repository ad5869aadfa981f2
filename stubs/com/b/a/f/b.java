/*
 * Stand-in for the KS ad SDK's OAID provider (com.b.a.f.b), an ad SDK that is not served here.
 */
package com.b.a.f;

public interface b {
    String a();
}
