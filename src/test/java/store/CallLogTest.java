/*
 * Exercises ChatDataStore's call log under Robolectric. The tests record calls, collapse repeats
 * of one call id, write the matching stats and chat rows, and broadcast a missed-call event. They
 * also update durations, group calls by number and trim old entries, both per number and in total.
 * The third test covers call SDP storage, its entry limit and a state lookup that returns the
 * stored SDP only once. The first test must call signUp, seed contacts and write the call-log
 * setting and event receiver before it records any call.
 */
package store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;
import static store.ChatMessageTest.ANN;
import static store.ChatMessageTest.BOB;
import static support.Host.value;

import android.content.Intent;
import android.database.Cursor;

import config.AppConfig;
import core.chat.constants.ServiceClassNames;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import support.Host;

@RunWith(RobolectricTestRunner.class)
public class CallLogTest {
    @Test
    public void callsAreLoggedWithStatsAndMissedCallsAnnounced() throws Exception {
        Host.signUp(Host.ME);
        ChatMessageTest.contacts();
        // Written before the first recordCallLog, so every call recorded below sees the value 1.
        ChatDataStore.updateAppSettingInt("setings_enable_calllog_activity_in_chat", 1);
        // Registers ChatEvents under MISSED_CALL_EVENT; the broadcast checked below is found by
        // that action.
        ChatDataStore.saveEvent(ServiceClassNames.MISSED_CALL_EVENT, ChatMessageTest.ChatEvents.class.getName());
        // Keyed by call id, so only the call recorded as c2 should carry this text.
        AppConfig.missedCallContextMessages.put("c2", "call me back");

        // Recorded under the name Unknown, the row's calllog_name holds the number instead, as the
        // next assertion expects.
        ChatDataStore.recordCallLog("Unknown", "+19990000000", "OUTGOING AUDIO CALL", 1000L, "0", "", "c1");
        assertEquals("+19990000000", value(ChatDataStore.queryCallLogByColumn("calllog_callid", "c1"), "calllog_name"));
        assertEquals("0", value(ChatDataStore.queryCallLogByColumn("calllog_callid", "c1"), "calllog_cost"));
        // The same call id is recorded twice; the count below expects one row, so a repeat must
        // not add a duplicate.
        ChatDataStore.recordCallLog("Ann", ANN, "MISSED AUDIO CALL", 2000L, "0", "", "c2");
        ChatDataStore.recordCallLog("Ann", ANN, "MISSED AUDIO CALL", 2000L, "0", "", "c2");
        assertEquals(1, ChatDataStore.queryCallLogByColumn("calllog_callid", "c2").getCount());
        assertEquals("call me back", value(ChatDataStore.queryCallLogByColumn("calllog_callid", "c2"), "callog_caller_context_message"));
        assertEquals("0", value(ChatDataStore.queryCallLogByColumn("calllog_callid", "c2"), "calllog_missedcall_notified"));
        // The stats table gets its own row keyed by the call id, holding the call type text as
        // given.
        assertEquals("MISSED AUDIO CALL", value(ChatDataStore.queryStatsByColumn("statschatorcallid", "c2"), "statschatorcalltype"));
        // A chat row with message_type 10 is also written, and its text is the call type in lower
        // case.
        assertEquals("missed audio call", value(ChatDataStore.queryChatsByColumn("message_type", "10"), "message"));

        // Keeps the last broadcast whose action is MISSED_CALL_EVENT; it stays null if none was
        // sent.
        Intent missed = null;
        for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if (ServiceClassNames.MISSED_CALL_EVENT.equals(sent.getAction())) {
                missed = sent;
            }
        }
        assertNotNull(missed);
        assertEquals("Ann", missed.getStringExtra("name"));
        assertEquals(ANN, missed.getStringExtra("number"));

        // Keyed by call time: 2000L matches c2, the only call recorded at that time.
        ChatDataStore.updateCallLogDuration(2000L, "calllog_duration", "75");
        assertEquals("75", value(ChatDataStore.queryCallLogByColumn("calllog_callid", "c2"), "calllog_duration"));
        // Writing 0 afterwards leaves 75 in place, so a zero duration must not overwrite a stored
        // one.
        ChatDataStore.updateCallLogDuration(2000L, "calllog_duration", "0");
        assertEquals("75", value(ChatDataStore.queryCallLogByColumn("calllog_callid", "c2"), "calllog_duration"));
        ChatDataStore.recordCallLog("Bob", BOB, "INCOMING AUDIO CALL", 3000L, "0", "", "c3");
        ChatDataStore.recordCallLog("Bob", BOB, "OUTGOING AUDIO CALL", 4000L, "0", "", "c4");
        // Four calls over three numbers (+19990000000, ANN, BOB twice) give three grouped rows.
        assertEquals(3, ChatDataStore.queryCallLogsGrouped().getCount());
        // c4 has the latest time, 4000L, and the assertion expects it from the recent-calls query.
        assertEquals("c4", value(ChatDataStore.queryRecentCallLogs(), "calllog_callid"));
    }

    @Test
    public void callLogsAreTrimmedPerNumberAndInAllKeepingTheNewest() {
        int perNumber = AppConfig.MAX_CALL_LOG_ENTRIES_PER_NUMBER;
        // Runs perNumber + 1 times, one more than the per-number cap, with times rising from
        // 1000L.
        for (int i = 0; i <= perNumber; i++) {
            ChatDataStore.recordCallLog("Ann", ANN, "OUTGOING AUDIO CALL", 1000L + i, "0", "", "a" + i);
        }
        assertEquals(perNumber, ChatDataStore.queryCallLogByColumn("calllog_number", ANN).getCount());
        // The oldest call, a0, is the one dropped, so trimming removes by time and keeps the
        // newest.
        assertEquals(0, ChatDataStore.queryCallLogByColumn("calllog_callid", "a0").getCount());
        assertEquals(1, ChatDataStore.queryCallLogByColumn("calllog_callid", "a" + perNumber).getCount());

        int total = AppConfig.MAX_CALL_LOG_ENTRIES;
        // Adds total - perNumber + 1 calls with later times, spread by i % 10 over the ten numbers
        // +10 to +19. With the perNumber calls still kept for Ann, that is one more than total.
        for (int i = perNumber; i <= total; i++) {
            ChatDataStore.recordCallLog("X", "+1" + (i % 10), "OUTGOING AUDIO CALL", 100000L + i, "0", "", "t" + i);
        }
        Cursor all = ChatDataStore.queryRecentCallLogs();
        assertEquals(total, all.getCount());
        all.close();
        // a1 is now Ann's oldest call, so it is the one the total cap removes.
        assertEquals(0, ChatDataStore.queryCallLogByColumn("calllog_callid", "a1").getCount());
        assertEquals(1, ChatDataStore.queryCallLogByColumn("calllog_callid", "t" + total).getCount());

        ChatDataStore.clearCallLogs();
        assertEquals(0, ChatDataStore.queryRecentCallLogs().getCount());
    }

    @Test
    public void callSdpIsKeptUpToItsLimitAndReadOnce() {
        // Saves MAX_CALL_SDP_ENTRIES + 2 entries with rising times. The assertions expect
        // MAX_CALL_SDP_ENTRIES + 1 rows left, with s0, the oldest, gone.
        for (int i = 0; i <= AppConfig.MAX_CALL_SDP_ENTRIES + 1; i++) {
            ChatDataStore.saveCallSdp("s" + i, "sdp" + i, 1000L + i, ANN);
        }
        assertEquals(AppConfig.MAX_CALL_SDP_ENTRIES + 1, ChatDataStore.queryCallSdpSorted().getCount());
        assertEquals(0, ChatDataStore.queryCallSdp("sdp_callid", "s0").getCount());
        // Saving s5 again with different SDP must leave the stored sdp5 in place, as the read
        // below shows.
        ChatDataStore.saveCallSdp("s5", "other", 1L, ANN);
        assertEquals("sdp5", ChatDataStore.getCallSdpState("s5"));
        // A second read returns an empty string, so the first read consumes the state.
        assertEquals("", ChatDataStore.getCallSdpState("s5"));
        // After a call feature entry with id s61 is saved, the state read for s6 is CallEnded
        // rather than its stored sdp6.
        ChatDataStore.saveFeatureEntry("call", "s61", "", "", 0);
        assertEquals("CallEnded", ChatDataStore.getCallSdpState("s6"));
    }
}
