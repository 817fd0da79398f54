/*
 * Tests how ChatDataStore.saveChatMessage stores chats. Mention markup is replaced by contact
 * names, reply fields are copied from the replied-to chat, and a repeat save updates the row in
 * place. The tests also cover group recipients, disappearing-message announcements and the expiry
 * they set, thumbnail fetch from the test file server, and the auto-download flag under each
 * network policy. The static helpers contacts, text and chat, with the ANN and BOB numbers, are
 * shared with the other store tests. Tests that check names, mentions or broadcasts call
 * Host.signUp and contacts before saving anything.
 */
package store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static support.Host.value;

import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.calbelia.db.IAmLiveDataProvider;
import com.calbelia.googleproto.IamLiveProto;
import com.calbelia.services.CACommonService;
import config.AppConfig;
import core.chat.constants.NetworkPolicy;
import core.chat.constants.ServiceClassNames;
import core.sync.contacts.NumberList;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import support.Host;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ChatMessageTest {
    /**
     * Phone numbers shared with the other store tests; contacts maps them to the names Ann and
     * Bob.
     */
    static final String ANN = "+15550000002";
    static final String BOB = "+15550000003";

    /**
     * Its onReceive does nothing. It gives saveEvent a real receiver class, whose name is then
     * checked on the broadcast's component.
     */
    public static class ChatEvents extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
        }
    }

    static void contacts() {
        // Robolectric creates the provider on its first use, a phone before the app starts: the
        // raw insert below needs its database open.
        ChatDataStore.queryContacts(false).close();
        // Only name and number are set. markAppContacts then flags both numbers as app users.
        List<ContentValues> batch = new ArrayList<ContentValues>();
        for (String[] c : new String[][]{{"Ann", ANN}, {"Bob", BOB}}) {
            ContentValues values = new ContentValues();
            values.put("contact_name", c[0]);
            values.put("contact_number", c[1]);
            batch.add(values);
        }
        ChatDataStore.insertContactsBatch(batch);
        NumberList appUsers = new NumberList();
        appUsers.addAll(Arrays.asList(ANN, BOB));
        ChatDataStore.markAppContacts(appUsers);
    }

    /**
     * The group flag is 1 only when group is non-empty, so "" makes a one-to-one chat. The other
     * arguments are fixed so callers vary only id, text, time, direction, phone, group and reply
     * id.
     */
    static void text(String chatId, String message, long time, int isSender, String phone, String group, String replyTo) {
        ChatDataStore.saveChatMessage(chatId, message, time, 3, isSender, group.isEmpty() ? 0 : 1, phone, group, 1, "", "", "",
                "", 0L, false, replyTo, "", "", false);
    }

    /**
     * Reads one column of the chat with this id through queryChatsByColumn.
     */
    static String chat(String chatId, String column) {
        return value(ChatDataStore.queryChatsByColumn("chat_id", chatId), column);
    }

    @Test
    public void messagesAreStoredWithNamesMentionsRepliesAndAnUpdateOnRepeat() throws Exception {
        Host.signUp(Host.ME);
        contacts();
        ChatDataStore.saveEvent(ServiceClassNames.CHAT_MESSAGE_EVENT, ChatEvents.class.getName());
        // "[number]" becomes "@Bob" followed by trailing spaces, and the equality is exact, so the
        // padding is part of the expected text. The raw form goes to name_mention_message,
        // expected at 25 characters.
        text("m1", "hi [" + BOB + "]", 1000L, 0, ANN, "", "");
        assertEquals("hi @Bob        ", chat("m1", "message"));
        assertEquals(25, chat("m1", "name_mention_message").length());
        assertEquals("1", chat("m1", "had_name_mention"));
        // A bracketed name that is not a number, here with an apostrophe, still becomes an @
        // mention and does not stop the save.
        text("m3", "hi [O'Brien] and [" + BOB + "]", 1500L, 0, ANN, "", "");
        assertTrue(chat("m3", "message").startsWith("hi @O'Brien and @Bob"));
        assertEquals("Ann", chat("m1", "destination_name"));
        assertEquals(ANN, chat("m1", "chatgroupingidentifier"));

        // The reply copies the replied-to chat's sender name and its stored text, padding
        // included, not the raw markup.
        text("m2", "a reply that is long enough to stay as it is", 2000L, 1, ANN, "", "m1");
        assertEquals("Ann", chat("m2", "chatreplyname"));
        assertEquals("hi @Bob        ", chat("m2", "chatreplymessage"));

        // Saving m1 again updates its text in place, and the count below expects a single m1 row.
        text("m1", "edited text that is long enough", 1000L, 0, ANN, "", "");
        assertEquals("edited text that is long enough", chat("m1", "message"));
        assertEquals(1, ChatDataStore.queryChatsByColumn("chat_id", "m1").getCount());

        // The last CHAT_MESSAGE_EVENT carries m2, not m1, so the repeat save of m1 sent no such
        // broadcast.
        Intent event = null;
        for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if (ServiceClassNames.CHAT_MESSAGE_EVENT.equals(sent.getAction())) {
                event = sent;
            }
        }
        assertNotNull(event);
        // The broadcast is addressed to the registered receiver class, not only sent by action.
        assertEquals(ChatEvents.class.getName(), event.getComponent().getClassName());
        assertEquals("m2", event.getStringExtra("chatid"));
    }

    @Test
    public void groupMessageListsEachRecipientButMe() throws Exception {
        Host.signUp(Host.ME);
        contacts();
        // Me as admin plus Ann and Bob as members; the recipient rows below leave out my own
        // number, so they count 2.
        ChatDataStore.insertGroup("g1", "Friends", "", Host.ME, "", 0, 1000L);
        ChatDataStore.insertGroupContact("g1", Host.ME, "admin");
        ChatDataStore.insertGroupContact("g1", ANN, "member");
        ChatDataStore.insertGroupContact("g1", BOB, "member");
        text("gm1", "hello group, all of you here", 3000L, 1, Host.ME, "g1", "");
        assertEquals("Friends", chat("gm1", "destination_name"));
        assertEquals("You", chat("gm1", "groupchatsendername"));
        android.database.Cursor recipients = CACommonService.appContext.getContentResolver()
                .query(IAmLiveDataProvider.GROUP_CHAT_STATUS_URI, null, "group_chat_chatid = 'gm1'", null, null);
        assertEquals(2, recipients.getCount());
        recipients.close();

        // Saved into a group id that was never inserted, so no chat row is stored.
        text("gm2", "to a group this phone does not know", 3000L, 0, ANN, "unknown-group", "");
        assertNull(chat("gm2", "message"));
    }

    @Test
    public void disappearingAnnouncementSetsTheChatsExpiry() throws Exception {
        Host.signUp(Host.ME);
        contacts();
        // 86400000 ms is 24 hours, matching the announcement text checked below.
        JSONObject announcement = new JSONObject().put("announcementtype", "0").put("disappearduration", "1")
                .put("disappeartimeinms", "86400000").put("sender", ANN);
        ChatDataStore.saveChatMessage("a1", announcement.toString(), 5000L, 3, 0, 0, ANN, "", IamLiveProto.chatType.E_ANNOUNCEMENTS.ordinal(),
                "", "", "", "", 0L, false, "", "", "", false);
        assertEquals("16", chat("a1", "message_type"));
        assertTrue(chat("a1", "message").startsWith("Ann turned on disappearing messages. All new messages will disappear from this chat 24 hours"));
        // The announcement stores its disappear time against Ann's chat.
        assertEquals(86400000L, ChatDataStore.getChatDisappearTime(ANN));

        long now = AppConfig.clock.now();
        text("m3", "this one will disappear in a day", now, 0, ANN, "", "");
        // Ann's new chat expires at its own time plus 86400000, so the expiry is its save time
        // plus the duration.
        assertEquals(String.valueOf(now + 86400000L), chat("m3", "chat_disappear_time"));
        text("m4", "but not this one, from Bob, forever", now, 0, BOB, "", "");
        // Bob's chat is untouched, so the setting applies per chat, not globally.
        assertEquals("0", chat("m4", "chat_disappear_time"));

        // A copy of the same announcement with the duration set to 0, which turns the setting off.
        JSONObject off = new JSONObject(announcement.toString()).put("disappearduration", "0");
        ChatDataStore.saveChatMessage("a2", off.toString(), 7000L, 3, 0, 0, ANN, "", 0, "", "", "", "", 0L, false, "", "", "", false);
        assertTrue(chat("a2", "message").contains("turned off disappearing messages"));
        assertEquals(0, ChatDataStore.getDisappearingDuration(ANN));
    }

    @Test
    public void receivedImageThumbnailIsFetchedFromTheFileServer() throws Exception {
        Host.signIn();
        // Places the bytes the fetch should return in the test server's file folder, under the
        // thumbnail key.
        Files.write(new File(Host.serverFiles, "thumb-key-1").toPath(), new byte[]{1, 2, 3});
        ChatDataStore.saveChatMessage("i1", "photo.jpg", 8000L, 3, 0, 0, ANN, "", 4, "upload-key", "thumb-key-1", "image/jpeg",
                "photo.jpg", 3L, false, "", "a caption", "1", false);
        assertEquals("a caption", chat("i1", "chatcaption"));
        // The thumbnail is fetched in the background, so the test polls until the status turns to
        // 1.
        Host.waitFor(() -> "1".equals(chat("i1", "thumbainalstatus")));
        assertTrue(Arrays.equals(new byte[]{1, 2, 3}, Files.readAllBytes(new File(chat("i1", "thumbfilepath")).toPath())));

        // No file exists for this key. After a 300 ms wait the status is expected to still be 0.
        ChatDataStore.saveChatMessage("i2", "video.mp4", 8000L, 3, 0, 0, ANN, "", 5, "", "no-such-key", "", "", 0L, false, "", "", "", false);
        Thread.sleep(300);
        assertEquals("0", chat("i2", "thumbainalstatus"));
    }

    @Test
    public void autoDownloadFollowsTheNetworkPolicy() throws Exception {
        Host.signUp(Host.ME);
        // Defaults right after signUp: WIFI policy, auto-download 0.
        assertEquals(NetworkPolicy.WIFI, ChatDataStore.getNetworkSetting());
        assertEquals(0, ChatDataStore.getAutoDownloadSetting());
        // Written straight through the provider, and read by the settings getters below.
        ContentValues ft = new ContentValues();
        ft.put("chatftsettings_auto_download", 1);
        ft.put("chatftsettings_pref_network", 1);
        CACommonService.appContext.getContentResolver().insert(IAmLiveDataProvider.CHAT_FT_SETTINGS_URI, ft);
        // Makes mobile data the active network, which under pref_network 1 yields the DATA policy.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        assertEquals(NetworkPolicy.DATA, ChatDataStore.getNetworkSetting());
        text("f1", "file on mobile data, downloaded", 1L, 0, ANN, "", "");
        assertEquals("1", chat("f1", "chatfileautosendorrecv"));

        // With pref_network 0 on mobile data, a received file is not marked for auto-download.
        ft.put("chatftsettings_pref_network", 0);
        CACommonService.appContext.getContentResolver().update(IAmLiveDataProvider.CHAT_FT_SETTINGS_URI, ft, null, null);
        text("f2", "file on mobile data, wifi only", 1L, 0, ANN, "", "");
        assertEquals("0", chat("f2", "chatfileautosendorrecv"));
        // pref_network 3 gives NONE.
        ft.put("chatftsettings_pref_network", 3);
        CACommonService.appContext.getContentResolver().update(IAmLiveDataProvider.CHAT_FT_SETTINGS_URI, ft, null, null);
        assertEquals(NetworkPolicy.NONE, ChatDataStore.getNetworkSetting());
        text("f3", "file with downloads off entirely", 1L, 0, ANN, "", "");
        assertEquals("0", chat("f3", "chatfileautosendorrecv"));
        // isSender 1: a sent message is flagged 1 even under NONE.
        text("f4", "what I send is always sent automatically", 1L, 1, ANN, "", "");
        assertEquals("1", chat("f4", "chatfileautosendorrecv"));
        AppConfig.logger.info("auto-download checked");
    }
}
