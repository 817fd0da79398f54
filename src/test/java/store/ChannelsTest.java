/*
 * Checks ChatDataStore's live-channel tables: channel details and subscribed channels,
 * subscribers, channel admins and comments, then stream info and stream viewers. Each block
 * inserts rows, changes a field, reads it back and deletes what it added, so one block's rows do
 * not reach the next. The viewer block also checks the entry cap and the order in which
 * queryStreamViewers returns rows.
 */
package store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static support.Host.rows;
import static support.Host.value;

import com.calbelia.db.IAmLiveDataProvider;
import config.AppConfig;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChannelsTest {

    @Test
    public void channelsSubscriptionsAdminsAndComments() {
        // The rating is passed as the float 4.5f and is read back below as the text "4.5".
        ChatDataStore.insertChannelDetails("owner", "ch1", "News", "daily", "", 1, 10, "here", 2, 0, 4.5f, 7, 1000L, "stream-1");
        ChatDataStore.updateLiveChannelField("ch1", "ChannelType", "3");
        ChatDataStore.updateLiveChannelField("ch1", "ChannelName", "World news");
        assertEquals("3", value(ChatDataStore.queryLiveChannel("ch1"), "ChannelType"));
        assertEquals("World news", value(ChatDataStore.queryLiveChannel("ch1"), "ChannelName"));
        assertEquals("4.5", value(ChatDataStore.queryLiveChannel("ch1"), "AverageRating"));
        ChatDataStore.deleteLiveChannelById("ch1");
        assertEquals(0, ChatDataStore.queryLiveChannel("ch1").getCount());

        // deleteLiveChannelByStream and queryLiveChannelById both get "sub1" below, so one value
        // serves as both keys for this row.
        ChatDataStore.insertLiveChannel("viewer", "sub1", "Sports", "", "", 0, 3, "", 1, 1, 0f, 0, 1L);
        ChatDataStore.updateLiveChannelTime("sub1", "sChannelName", "Sports live");
        assertEquals("Sports live", value(ChatDataStore.queryLiveChannelById("sub1"), "sChannelName"));
        ChatDataStore.deleteLiveChannelByStream("sub1");
        assertEquals(0, ChatDataStore.queryLiveChannelById("sub1").getCount());

        // The duplicate insert must not make the checks fail. isSubscriber looks up the user id,
        // while deleteSubscriber takes the channel id ch2 and still clears u1.
        ChatDataStore.insertSubscriber("ch2", "Music", "u1", "Ann", "hi", "p");
        ChatDataStore.insertSubscriber("ch2", "Music", "u1", "Ann", "hi", "p");
        assertTrue(ChatDataStore.isSubscriber("u1"));
        assertFalse(ChatDataStore.isSubscriber("u2"));
        ChatDataStore.deleteSubscriber("ch2");
        assertFalse(ChatDataStore.isSubscriber("u1"));

        ChatDataStore.insertAdminEntry("ch2", "Music", "u9", "Bob", "", "");
        // The admin row is found by channel and user id, so the new name reaches the row inserted
        // for u9.
        ChatDataStore.updateChannelAdmin("ch2", "Music", "Bobby", "away", "");
        assertEquals("Bobby", value(ChatDataStore.queryChannelAdmin("ch2", "u9"), "adminsUserName"));
        ChatDataStore.deleteChannelAdmins("ch2");
        assertEquals(0, ChatDataStore.queryChannelAdmin("ch2", "u9").getCount());

        ChatDataStore.insertChannelComment("ch2", "Ann", "great", 5L, "u1", "", "5");
        // rows counts provider rows for a raw selection, which reaches comments that ChatDataStore
        // has no query for.
        assertEquals(1, rows(IAmLiveDataProvider.CHANNEL_COMMENTS_URI, "cChannelID = 'ch2'"));
        ChatDataStore.deleteChannelComment("ch2");
        assertEquals(0, rows(IAmLiveDataProvider.CHANNEL_COMMENTS_URI, "cChannelID = 'ch2'"));
    }

    @Test
    public void streamInfoAndViewersUpToTheirLimit() {
        ChatDataStore.insertStreamInfo("st1", "live", "Ann", "a walk", "chrome");
        assertEquals("Ann", value(ChatDataStore.queryStreamInfoByColumn("streminfo_Streamid", "st1"), "streminfo_streamcreator"));

        // Inserted twice for v1; the lookups below check only that v1 is stored and that v2 never
        // was.
        ChatDataStore.insertStreamViewerIfAbsent("st1", "v1", "Bob", "", "");
        ChatDataStore.insertStreamViewerIfAbsent("st1", "v1", "Bob", "", "");
        assertTrue(ChatDataStore.isStreamViewerStored("v1"));
        assertFalse(ChatDataStore.isStreamViewerStored("v2"));

        int max = AppConfig.MAX_STREAM_VIEWER_ENTRIES;
        // max + 1 inserts, one past MAX_STREAM_VIEWER_ENTRIES. The assertions expect max rows,
        // with s0, the first inserted, removed.
        for (int i = 0; i <= max; i++) {
            ChatDataStore.insertStreamViewer("s" + i, "", "0", "", "", "", "", "1", "", "", "", "local");
        }
        assertEquals(max, ChatDataStore.queryStreamViewers().getCount());
        assertEquals(0, rows(IAmLiveDataProvider.STREAM_VIEWERS_URI, "streamviewers_Streamid = 's0'"));
        assertEquals(1, rows(IAmLiveDataProvider.STREAM_VIEWERS_URI, "streamviewers_Streamid = 's" + max + "'"));
        // After s1's status is set to 0, s1 is expected as the last row of queryStreamViewers
        // while s + max stays first.
        ChatDataStore.updateStreamViewerStream("s1", "streamviewers_streamstatus", "0");
        android.database.Cursor viewers = ChatDataStore.queryStreamViewers();
        viewers.moveToLast();
        assertEquals("s1", viewers.getString(viewers.getColumnIndexOrThrow("streamviewers_Streamid")));
        viewers.close();
        assertEquals("s" + max, value(ChatDataStore.queryStreamViewers(), "streamviewers_Streamid"));
    }
}
