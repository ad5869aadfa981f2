/*
 * Stand-in for the GDT action library's event record (com.qq.gdt.action.recorder.model), an ad SDK
 * that is not served here. Two records are equal when their ids are.
 */
package com.qq.gdt.action.recorder.model;

import com.qq.gdt.action.storage.Record;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

public class EventRecord implements Record {
    private final String id = UUID.randomUUID().toString();

    public JSONObject toJson() {
        try {
            return new JSONObject().put("id", id);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof EventRecord && id.equals(((EventRecord) o).id);
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }
}
