/*
 * Tests GDT action recording: actions wait in the "action_records" RecordBuffer until a report
 * takes them out. The first test goes through GdtReporter and moves the GDTActionRecorder looper
 * on by one 30 s poll. The second drives RecorderHandler on the main looper, using Reporter.answer
 * to choose each reply, and checks that a batch leaves the buffer only on code 0 without failure,
 * and that a batch already being reported is not sent twice. Reports are counted from the
 * GDTAction log.
 */
package com.qq.gdt.action.recorder;

import static com.uu.sdk.TestSupport.await;
import static com.uu.sdk.TestSupport.logs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.qq.gdt.action.GDTAction;
import com.qq.gdt.action.recorder.model.ActionRecord;
import com.qq.gdt.action.report.Reporter;
import com.qq.gdt.action.storage.RecordBuffer;
import com.qq.gdt.action.storage.RecordStore;
import com.uu.sdk.channel.GdtReporter;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** GDT actions are buffered, polled every 30 s and reported in batches. */
@RunWith(RobolectricTestRunner.class)
public class RecorderHandlerTest {
    /**
     * Opens the same store the recorder writes to, so buffered() shows what is still waiting;
     * fetch with Integer.MAX_VALUE reads all of it.
     */
    private final RecordBuffer buffer = RecordStore.open("action_records", ActionRecord.class, false);

    @After
    public void answerTaken() {
        // Puts back the code-0, no-failure answer, so a reply chosen in one test does not reach
        // the next.
        Reporter.answer(0, false);
    }

    @Test
    public void actionsGoOutAtThe30sPollAndLeaveTheBuffer() throws Exception {
        GdtReporter.init(RuntimeEnvironment.getApplication(), "set", "key", "channel");
        GdtReporter.reportAppStart();
        // The record must be buffered before the poll runs, or the poll finds nothing to report.
        await(() -> buffered().stream().anyMatch(r -> r.getActionType().equals("START_APP")));
        for (Looper looper : ShadowLooper.getAllLoopers()) {
            if (looper.getThread().getName().equals("GDTActionRecorder")) {
                shadowOf(looper).idleFor(Duration.ofSeconds(30));
            }
        }
        // An empty buffer and exactly one report show that the single poll sent the START_APP
        // record and removed it.
        await(() -> buffered().isEmpty());
        assertEquals(1, reports());
    }

    @Test
    public void onlyCodeZeroRemovesTheBatchAndInFlightRecordsAreNotResent() throws Exception {
        GDTAction.init(RuntimeEnvironment.getApplication(), "set", "key", "channel");
        RecorderHandler handler = new RecorderHandler(Looper.getMainLooper());
        List<ActionRecord> batch = Arrays.asList(new ActionRecord("A", "s", new JSONObject()),
                new ActionRecord("B", "s", new JSONObject()));
        for (ActionRecord record : batch) {
            handler.obtainMessage(RecorderHandler.handlerMsg_saveAction, record).sendToTarget();
        }

        // Code 1: the two report messages are sent back to back, but only one report is logged,
        // because the second arrives while the batch is still out. The nonzero code leaves both
        // records in the buffer.
        Reporter.answer(1, false);
        handler.sendEmptyMessage(RecorderHandler.handlerMsg_reportAction);
        handler.sendEmptyMessage(RecorderHandler.handlerMsg_reportAction);
        awaitAnswers(1);
        assertEquals(1, reports());
        assertTrue(buffered().containsAll(batch));

        // Code 0 with the failure flag set still keeps the batch.
        Reporter.answer(0, true);
        handler.sendEmptyMessage(RecorderHandler.handlerMsg_reportAction);
        awaitAnswers(2);
        assertTrue(buffered().containsAll(batch));

        // Only code 0 without failure removes both records; this is the third report in total.
        Reporter.answer(0, false);
        handler.sendEmptyMessage(RecorderHandler.handlerMsg_reportAction);
        awaitAnswers(3);
        assertEquals(3, reports());
        assertFalse(buffered().contains(batch.get(0)));
        assertFalse(buffered().contains(batch.get(1)));
    }

    private List<ActionRecord> buffered() {
        return buffer.fetch(Integer.MAX_VALUE);
    }

    private static long reports() {
        return logs("GDTAction").stream().filter(m -> m.startsWith("Reporter: report ")).count();
    }

    /** Waits for the count-th reply (logged once it is handed on) and lets the handler take it. */
    private static void awaitAnswers(int count) throws Exception {
        // Counts both answered and failed reply lines, so either outcome moves the wait on; the
        // idle then lets the handler process the reply it was handed.
        await(() -> logs("GDTAction").stream().filter(m -> m.matches("Reporter: batch of \\d+ (answered|failed).*")).count() >= count);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
