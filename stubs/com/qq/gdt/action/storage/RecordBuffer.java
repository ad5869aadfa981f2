/*
 * Stand-in for the GDT action library's record pool (com.qq.gdt.action.storage.RecordBuffer), an ad
 * SDK that is not served here: records in memory, oldest first.
 */
package com.qq.gdt.action.storage;

import java.util.ArrayList;
import java.util.List;

public class RecordBuffer {
    private final List<Record> records = new ArrayList<Record>();

    public synchronized void add(Record record) {
        records.add(record);
    }

    /** Up to count of the oldest records, as a new list. */
    public synchronized List fetch(int count) {
        return new ArrayList<Record>(records.subList(0, Math.min(count, records.size())));
    }

    public synchronized void remove(List toRemove) {
        records.removeAll(toRemove);
    }
}
