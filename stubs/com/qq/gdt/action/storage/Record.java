/*
 * Stand-in for the GDT action library's stored record (com.qq.gdt.action.storage.Record), an ad
 * SDK that is not served here.
 */
package com.qq.gdt.action.storage;

public interface Record {
}
