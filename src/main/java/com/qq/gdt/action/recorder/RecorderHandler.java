/*
 * Runs on one Looper and owns two persistent record buffers, one for actions and one for events,
 * and serializes every add, report and removal through handler messages. Records are saved by
 * messages that carry a Record, reported in batches fetched from the buffer, and deleted only
 * after the server replies with code 0. Records in flight are tracked in sets so that an
 * overlapping report message does not resend them. Network callbacks never touch those sets
 * directly; they post messages back instead. A self-rescheduling message calls Recorder.poll every
 * 30 seconds, starting 30 seconds after construction.
 */
package com.qq.gdt.action.recorder;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.qq.gdt.action.SdkContext;
import com.qq.gdt.action.net.Response;
import com.qq.gdt.action.net.callback.ResponseCallback;
import com.qq.gdt.action.recorder.model.ActionRecord;
import com.qq.gdt.action.recorder.model.EventRecord;
import com.qq.gdt.action.report.Reporter;
import com.qq.gdt.action.storage.Record;
import com.qq.gdt.action.storage.RecordBuffer;
import com.qq.gdt.action.storage.RecordStore;
import com.qq.gdt.action.util.Logger;
import com.qq.gdt.action.util.NetworkUtil;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 处理器
 */
class RecorderHandler extends Handler {
    /**
     * Records sent but not yet answered. These sets are changed only inside handleMessage, so only
     * on this looper's thread.
     */
    private Set<ActionRecord> reportingActions = new HashSet<ActionRecord>();
    private Set<EventRecord> reportingEvents = new HashSet<EventRecord>();

    /**
     * Null is tolerated: every message that needs a buffer logs and does nothing when it is null.
     */
    private final RecordBuffer actionBuffer;// Action记录池
    private final RecordBuffer eventBuffer;// Event记录池

    private static final String LOG_TAG_ACTION = "RecorderHandler_Action";
    private static final String LOG_TAG_EVENT = "RecorderHandler_Event";


    /* 处理器各个msg的what */
    public static final int handlerMsg_applyForSave = 1;
    /**
     * Messages 2 and 3 carry a Record in obj, 4 and 5 carry nothing, and 6 to 9 carry the List
     * that was reported.
     */
    public static final int handlerMsg_saveAction = 2;
    public static final int handlerMsg_saveEvent = 3;
    public static final int handlerMsg_reportAction = 4;
    public static final int handlerMsg_reportEvent = 5;
    public static final int handlerMsg_removeActionFromReportingSet = 6;
    public static final int handlerMsg_removeEventFromReportingSet = 7;
    public static final int handlerMsg_removeReportedAction = 8;
    public static final int handlerMsg_removeReportedEvent = 9;


    RecorderHandler(Looper looper) {
        super(looper);
        actionBuffer = RecordStore.open("action_records", ActionRecord.class, false);
        eventBuffer = RecordStore.open("events", EventRecord.class, false);
        // Starts the polling chain; each poll queues the next one.
        sendEmptyMessageDelayed(handlerMsg_applyForSave, 30 * 1000);
    }

    /**
     * Unmarks a batch by posting a message rather than editing the set, since it is called from
     * network callbacks. A null or empty list posts nothing.
     */
    private void scheduleActionRemoval(List<ActionRecord> actions) {
        if (actions == null || actions.size() <= 0) {
            return;
        }

        Message msg1 = obtainMessage(handlerMsg_removeActionFromReportingSet);
        msg1.obj = actions;
        sendMessage(msg1);

    }

    private void scheduleEventRemoval(List<EventRecord> events) {
        if (events == null || events.size() <= 0) {
            return;
        }

        Message msg2 = obtainMessage(handlerMsg_removeEventFromReportingSet);
        msg2.obj = events;
        sendMessage(msg2);

    }

    /**
     * Builds one JSON object per record with a fixed eventId and the record's type, unique id and
     * session id, then hands the array to Reporter.
     */
    private void reportActions(final List<ActionRecord> actions) {
        if (actions == null || actions.size() <= 0) {
            return;
        }
        JSONArray actionJSONArray = new JSONArray();
        for (ActionRecord action : actions) {
            JSONObject jobj = new JSONObject();
            try {
                jobj.putOpt("eventId", 1011)
                        .putOpt("actionType", action.getActionType())
                        .putOpt("uniqActionId", action.getUniqActionId())
                        .putOpt("session_id", action.getSessionId());
                actionJSONArray.put(jobj);
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        }
        if (!Reporter.report(actionJSONArray, true, new ResponseCallback() {
            @Override
            public void onSuccess(int statusCode, Response data) {
                // Any reply frees the batch from the in-flight set. Only code 0 also deletes it
                // from the buffer, queued first so that no fetch sees it unmarked but not yet
                // deleted; other codes leave the records to be fetched and resent.
                if (data.getCode() == 0) {
                    Message msg = obtainMessage(handlerMsg_removeReportedAction);
                    msg.obj = actions;
                    sendMessage(msg);
                }

                scheduleActionRemoval(actions);
            }

            @Override
            public void onFailure(Throwable err) {
                scheduleActionRemoval(actions);
            }
        })) {
            // A false return from report means no request went out and no callback will come. The
            // batch is therefore unmarked at once, so the next report message can fetch it again.
            scheduleActionRemoval(actions);
        }
    }

    /**
     * Same flow as reportActions, except that each record serializes itself through toJson and the
     * event set and event delete message are used.
     */
    private void reportEvents(final List<EventRecord> events) {
        if (events == null || events.size() <= 0) {
            return;
        }
        JSONArray eventJSONArray = new JSONArray();
        for (EventRecord event : events) {
            eventJSONArray.put(event.toJson());
        }
        if (!Reporter.report(eventJSONArray, true, new ResponseCallback() {
            @Override
            public void onSuccess(int statusCode, Response data) {
                if (data.getCode() == 0) {
                    Message msg = obtainMessage(handlerMsg_removeReportedEvent);
                    msg.obj = events;
                    sendMessage(msg);
                }

                scheduleEventRemoval(events);
            }

            @Override
            public void onFailure(Throwable err) {
                scheduleEventRemoval(events);
            }
        })) {
            scheduleEventRemoval(events);
        }
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case handlerMsg_applyForSave: {
                Logger.logFormat("RecorderHandler", "轮询，间隔30s");
                // Recorder.poll runs on this looper thread, and then the next poll is queued 30
                // seconds out, so polling lasts as long as the looper does.
                Recorder.poll();
                sendEmptyMessageDelayed(handlerMsg_applyForSave, 30 * 1000);
                break;
            }
            case handlerMsg_saveAction:// 添加新的Action记录
                if (actionBuffer != null) {
                    // With a buffer present, the record is appended; with none, it is dropped and
                    // only a fixed message is logged.
                    Record action = (Record) msg.obj;
                    Logger.logFormat(LOG_TAG_ACTION, "记录Action : %s", action);
                    actionBuffer.add(action);
                } else {
                    Logger.log("actionRecordBuffer is null , cannot add");
                }
                break;
            case handlerMsg_saveEvent:// 添加新的Event记录
                if (eventBuffer != null) {
                    Record event = (Record) msg.obj;
                    Logger.logFormat(LOG_TAG_EVENT, "记录Event : %s", event);
                    eventBuffer.add(event);
                } else {
                    Logger.log("eventBuffer is null , cannot add");
                }
                break;
            case handlerMsg_reportAction:// 上报Action
                if (actionBuffer != null) {
                    // When offline, nothing is fetched, and records stay in the buffer for a later
                    // report message.
                    if (NetworkUtil.isNetworkAvailable(SdkContext.getInstance().getContext())) {
                        Logger.logFormat(LOG_TAG_ACTION, "上报Action，有网络");
                        List actionToReport = actionBuffer.fetch(30);
                        if (actionToReport != null) {
                            // Records already in flight are removed from the batch before marking.
                            // For example, if fetch returns A, B and C while A and B await a
                            // reply, only C is marked and sent. If every record is in flight, the
                            // list is empty and reportActions returns at once.
                            actionToReport.removeAll(reportingActions);
                            reportingActions.addAll(actionToReport);
                            reportActions(actionToReport);
                        }
                    } else {
                        Logger.logFormat(LOG_TAG_ACTION, "上报Action，无网络");
                    }
                } else {
                    Logger.log("actionRecordBuffer is null , cannot report");
                }
                break;
            case handlerMsg_reportEvent: // 上报Event
                if (eventBuffer != null) {
                    if (NetworkUtil.isNetworkAvailable(SdkContext.getInstance().getContext())) {
                        Logger.logFormat(LOG_TAG_EVENT, "上报Event，有网络");
                        // Same in-flight filtering as for actions, using the event set.
                        List eventToReport = eventBuffer.fetch(30);
                        if (eventToReport != null) {
                            eventToReport.removeAll(reportingEvents);
                            reportingEvents.addAll(eventToReport);
                            reportEvents(eventToReport);
                        }
                    } else {
                        Logger.logFormat(LOG_TAG_EVENT, "上报Event，无网络");
                    }
                } else {
                    Logger.log("eventBuffer is null , cannot report");
                }
                break;
            case handlerMsg_removeActionFromReportingSet: {// 从上报集合中移除
                // Runs after every reply or failed send, freeing the batch for a later fetch.
                List<ActionRecord> lastReportingAction = (List<ActionRecord>) msg.obj;
                reportingActions.removeAll(lastReportingAction);
                break;
            }
            case handlerMsg_removeEventFromReportingSet: {// 从上报集合中移除
                List<EventRecord> lastReportingEvent = (List<EventRecord>) msg.obj;
                reportingEvents.removeAll(lastReportingEvent);
                break;
            }
            case handlerMsg_removeReportedAction:
                if (actionBuffer != null) {
                    List reportedAction = (List) msg.obj;
                    // Reached only for a batch the server accepted with code 0. It is queued
                    // before the unmark message, so the delete happens first.
                    actionBuffer.remove(reportedAction);
                } else {
                    Logger.log("actionRecordBuffer is null , cannot remove");
                }
                break;
            case handlerMsg_removeReportedEvent:
                if (eventBuffer != null) {
                    List reportedEvent = (List) msg.obj;
                    eventBuffer.remove(reportedEvent);
                } else {
                    Logger.log("eventBuffer is null , cannot remove");
                }
                break;

            default:
                break;
        }
    }
}
