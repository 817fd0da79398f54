/*
 * Checks what application start-up does under Robolectric. The runner's application must be
 * CoreApplication and must be published as CACommonService.appContext. An NWMonitor must be
 * registered for connectivity-change broadcasts. The test then seeds conversation rows and groups
 * at two ages, through the content provider and ChatDataStore. It sleeps past the delayed clean-up
 * and reads each row back by its own id to see whether it was rewritten, deleted or kept.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;

import com.calbelia.db.IAmLiveDataProvider;
import com.calbelia.receivers.NWMonitor;
import com.calbelia.services.CACommonService;

import config.AppConfig;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import store.ChatDataStore;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    /**
     * Inserts one conversation row through the content resolver and the provider's conversation
     * URI, not directly into the store. Callers vary only the chat id, type, time and disappear
     * time. Status 3 is the value the recent status row is later expected to keep. A disappear
     * time of 0 is used for rows that are not expected to vanish by expiry.
     */
    private static void chat(String chatId, int chatType, long time, long disappearTime) {
        ContentValues values = new ContentValues();
        values.put("chat_id", chatId);
        values.put("message", "hello");
        values.put("time", time);
        values.put("status", 3);
        values.put("isSender", 1);
        values.put("isGroupMessage", 1);
        values.put("chattype", chatType);
        values.put("message_type", 1);
        values.put("chat_is_stared", 0);
        values.put("chat_disappear_time", disappearTime);
        CACommonService.appContext.getContentResolver().insert(IAmLiveDataProvider.CONVERSATION_URI, values);
    }

    /**
     * Returns the cursor already moved to the first matching row, and the caller reads columns
     * from it and must close it. If no row matches, moveToNext returns false and the column reads
     * that follow would fail.
     */
    private static Cursor chatRow(String chatId) {
        Cursor c = ChatDataStore.queryChatsByColumn("chat_id", chatId);
        c.moveToNext();
        return c;
    }

    @Test
    public void startRegistersMonitorAndCleansUpAfterSevenSeconds() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof CoreApplication);
        assertEquals(app, CACommonService.appContext);
        boolean monitorRegistered = false;
        // Scans every receiver registered on the shadow application. OR-ing keeps the flag true
        // once any wrapper is an NWMonitor whose filter has the connectivity action, whatever
        // order the receivers come in.
        for (ShadowApplication.Wrapper wrapper : org.robolectric.Shadows.shadowOf(app).getRegisteredReceivers()) {
            monitorRegistered |= wrapper.broadcastReceiver instanceof NWMonitor
                    && wrapper.intentFilter.hasAction("android.net.conn.CONNECTIVITY_CHANGE");
        }
        assertTrue(monitorRegistered);

        long now = AppConfig.clock.now();
        // Two days in milliseconds is 2 × 86,400,000 = 172,800,000 ms before now. That is old
        // enough for the status clean-up, while the rows stamped now are not.
        long twoDaysAgo = now - 2 * 86400000L;
        chat("old-status", 2, twoDaysAgo, 0);
        chat("new-status", 2, now, 0);
        // Type 0 rows test disappearing messages. This one's disappear time is one second before
        // now, so the clean-up is expected to delete it. The next row's is a day after now, so it
        // must survive.
        chat("expired-disappearing", 0, twoDaysAgo, now - 1000);
        chat("live-disappearing", 0, now, now + 86400000L);
        // Groups of type 2 at the same two ages, and only the two-day-old one is expected to be
        // removed.
        ChatDataStore.insertGroup("old-status-group", "status", "", "+1999", "", 2, twoDaysAgo);
        ChatDataStore.insertGroup("new-status-group", "status", "", "+1999", "", 2, now);

        // The clean-up runs once, 7 s after onCreate (the native library loaded, or it would not).
        Thread.sleep(8000);

        // The old status row is rewritten rather than deleted: its status becomes 11 and its text
        // is replaced. The status row stamped now keeps status 3.
        Cursor old = chatRow("old-status");
        assertEquals(11, old.getInt(old.getColumnIndexOrThrow("status")));
        assertEquals("You deleted this message", old.getString(old.getColumnIndexOrThrow("message")));
        old.close();
        Cursor recent = chatRow("new-status");
        assertEquals(3, recent.getInt(recent.getColumnIndexOrThrow("status")));
        recent.close();
        assertEquals(0, ChatDataStore.queryChatsByColumn("chat_id", "expired-disappearing").getCount());
        assertEquals(1, ChatDataStore.queryChatsByColumn("chat_id", "live-disappearing").getCount());
        assertEquals(0, ChatDataStore.queryGroupByColumn("group_id", "old-status-group").getCount());
        assertEquals(1, ChatDataStore.queryGroupByColumn("group_id", "new-status-group").getCount());
    }
}
