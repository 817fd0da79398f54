/*
 * Checks the SMS path of the chat store end to end. A short SMS reads back padded with spaces, and
 * saving it sends a broadcast with the action registered through saveEvent. Saving again under the
 * same id replaces the row rather than adding one. Int and long field updates show in later
 * queries and in local SMS_UPDATED broadcasts, and an update for an unknown id sends none.
 */
package store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static store.ChatMessageTest.ANN;
import static support.Host.value;

import android.content.Intent;

import app.constants.IntentActions;
import core.chat.constants.ServiceClassNames;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import support.Host;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SmsTest {
    @Test
    public void smsIsStoredPaddedUpdatedAndAnnounced() {
        // The broadcast check below looks for an intent with this event's action and the extra
        // smsid set to sms1, so the event is registered before the save.
        ChatDataStore.saveEvent(ServiceClassNames.SMS_EVENT, ChatMessageTest.ChatEvents.class.getName());
        // Local broadcasts queue on the main looper, so this list fills only when the looper is
        // idled further down.
        List<Intent> updates = Host.listen(IntentActions.SMS_UPDATED);
        ChatDataStore.saveSmsRecord("sms1", "hi", ANN, 1000L, 0, 0, 0, "", "+15551112222", "Ann", 0L, 0L, 0, 0, "m1");
        // "hi" comes back padded with 23 spaces to 25 characters; the longer text saved later is
        // stored as given.
        assertEquals("hi" + " ".repeat(23), value(ChatDataStore.querySmsByColumn("sms_id", "sms1"), "sms_message"));
        boolean announced = false;
        for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            announced |= ServiceClassNames.SMS_EVENT.equals(sent.getAction()) && "sms1".equals(sent.getStringExtra("smsid"));
        }
        assertTrue(announced);

        ChatDataStore.saveSmsRecord("sms1", "a longer text that needs no padding", ANN, 1000L, 0, 0, 0, "", "", "Ann", 0L, 0L, 0, 0, "m1");
        assertEquals(1, ChatDataStore.querySmsByColumn("sms_id", "sms1").getCount());
        assertEquals("a longer text that needs no padding", value(ChatDataStore.querySmsByColumn("sms_id", "sms1"), "sms_message"));
        ChatDataStore.updateSmsIntField("sms1", "sms_status", 2);
        ChatDataStore.updateSmsLongField("sms1", "sms_delivered_time", 5000L);
        assertEquals("2", value(ChatDataStore.querySmsByColumn("sms_id", "sms1"), "sms_status"));
        assertEquals("5000", value(ChatDataStore.querySmsByColumn("sms_id", "sms1"), "sms_delivered_time"));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(3, updates.size());
        // The third update carries the number from the first save, although the second save passed
        // an empty one.
        assertEquals("+15551112222", updates.get(2).getStringExtra("didnumber"));

        // An update for an id with no row sends no update, so the count stays at 3.
        ChatDataStore.updateSmsIntField("no-such-sms", "sms_status", 2);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(3, updates.size());
    }
}
