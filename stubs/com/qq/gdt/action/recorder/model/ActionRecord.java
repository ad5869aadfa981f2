/*
 * Stand-in for the GDT action library's action record (com.qq.gdt.action.recorder.model), an ad SDK
 * that is not served here. Two records are equal when their ids are.
 */
package com.qq.gdt.action.recorder.model;

import com.qq.gdt.action.storage.Record;

import org.json.JSONObject;

import java.util.UUID;

public class ActionRecord implements Record {
    private final String uniqActionId = UUID.randomUUID().toString();
    private final String actionType;
    private final String sessionId;
    private final JSONObject params;

    public ActionRecord(String actionType, String sessionId, JSONObject params) {
        this.actionType = actionType;
        this.sessionId = sessionId;
        this.params = params;
    }

    public String getActionType() {
        return actionType;
    }

    public String getUniqActionId() {
        return uniqActionId;
    }

    public String getSessionId() {
        return sessionId;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ActionRecord && uniqActionId.equals(((ActionRecord) o).uniqActionId);
    }

    @Override
    public int hashCode() {
        return uniqActionId.hashCode();
    }

    @Override
    public String toString() {
        return actionType + " " + params;
    }
}
