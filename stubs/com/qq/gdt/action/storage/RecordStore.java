/*
 * Stand-in for the GDT action library's storage (com.qq.gdt.action.storage.RecordStore), an ad SDK
 * that is not served here: one in-memory buffer per name, kept for the process.
 */
package com.qq.gdt.action.storage;

import java.util.HashMap;
import java.util.Map;

public class RecordStore {
    private static final Map<String, RecordBuffer> buffers = new HashMap<String, RecordBuffer>();

    public static synchronized RecordBuffer open(String name, Class<? extends Record> type, boolean encrypted) {
        RecordBuffer buffer = buffers.get(name);
        if (buffer == null) {
            buffer = new RecordBuffer();
            buffers.put(name, buffer);
        }
        return buffer;
    }
}
