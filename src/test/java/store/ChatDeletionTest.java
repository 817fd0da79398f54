/*
 * Covers ChatDataStore's chat deletion paths: by a column filter, by media, by number, and by type
 * and time for status media. Each test deletes twice. The first call keeps the row but replaces
 * its text or sets its status to 11. The second call, made once status is 11 or with a different
 * flag, removes the row. Filter deletion also clears the chat's edit history and group recipient
 * rows and broadcasts CHAT_DELETED, and media deletion removes the file on disk.
 */
package store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static store.ChatMessageTest.ANN;
import static store.ChatMessageTest.chat;
import static store.ChatMessageTest.text;
import static support.Host.rows;

import android.content.Intent;
import android.database.Cursor;

import app.constants.IntentActions;
import com.calbelia.db.IAmLiveDataProvider;
import com.calbelia.services.CACommonService;
import config.AppConfig;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import support.Host;

import java.io.File;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ChatDeletionTest {
    /**
     * Creates an empty file in the app's files directory; the assertion fails if a file with that
     * name already exists.
     */
    private static File media(String name) throws Exception {
        File file = new File(CACommonService.appContext.getFilesDir(), name);
        assertTrue(file.createNewFile());
        return file;
    }

    @Test
    public void deletingByFilterFirstMarksThenDeletesWithDependentRows() throws Exception {
        Host.signUp(Host.ME);
        // Listens before anything is deleted so the CHAT_DELETED broadcast cannot be missed.
        List<Intent> heard = Host.listen(IntentActions.CHAT_DELETED);
        long now = AppConfig.clock.now();
        // isSender 1 marks this as a sent message, which is why its placeholder reads "You deleted
        // this message".
        text("x1", "a message I sent to Ann, long enough", now, 1, ANN, "", "");
        ChatDataStore.saveEditHistory("x1", "first version");
        ChatDataStore.insertGroupChatRecipient("x1", ANN, 0L, 0L);

        assertTrue(ChatDataStore.deleteChatsByFilter("chat_id", "x1", false, false));
        assertEquals("You deleted this message", chat("x1", "message"));
        assertEquals(0, rows(IAmLiveDataProvider.CHAT_EDIT_HISTORY_URI, "chatedithistorychatid = 'x1'"));
        assertEquals(0, rows(IAmLiveDataProvider.GROUP_CHAT_STATUS_URI, "group_chat_chatid = 'x1'"));
        // The broadcast is awaited by polling rather than checked at once.
        Host.waitFor(() -> !heard.isEmpty());
        assertEquals("x1", heard.get(0).getStringExtra("chatid"));

        // The first delete leaves status 3. Raising it to 11 is what lets the next call remove the
        // row.
        assertEquals("3", chat("x1", "status"));
        ChatDataStore.setChatStatusIfHigher("x1", 11);
        assertTrue(ChatDataStore.deleteChatsByFilter("chat_id", "x1", false, false));
        assertNull(chat("x1", "message"));
        // A filter matching no chat still returns true.
        assertTrue(ChatDataStore.deleteChatsByFilter("chat_id", "no-such-chat", false, false));
    }

    @Test
    public void deletingMediaRemovesFilesAndKeepsStarredRows() throws Exception {
        Host.signUp(Host.ME);
        long now = AppConfig.clock.now();
        File photo = media("sent-photo.jpg");
        // A type-4 chat whose file path points at the real file created above, so the delete can
        // be seen to remove it.
        ChatDataStore.saveChatMessage("p1", "photo", now, 3, 1, 0, ANN, "", 4, photo.getAbsolutePath(), "", "", "", 0L, false, "", "", "", false);
        text("s1", "a starred message that stays around", now + 1, 0, ANN, "", "");
        ChatDataStore.updateChatInt("s1", "chat_is_stared", 1);

        // Starred chats are kept: s1 matches the same grouping id but keeps its text.
        assertTrue(ChatDataStore.deleteChatMedia("chatgroupingidentifier", ANN, false, false, true, true, false));
        assertFalse(photo.exists());
        assertEquals("You deleted this message", chat("p1", "message"));
        assertEquals("a starred message that stays around", chat("s1", "message"));

        ChatDataStore.setChatStatusIfHigher("p1", 11);
        // With status 11 and the second flag set, p1's row is removed while the starred s1 still
        // remains.
        assertTrue(ChatDataStore.deleteChatMedia("chatgroupingidentifier", ANN, false, true, true, true, false));
        assertNull(chat("p1", "message"));
        assertEquals("a starred message that stays around", chat("s1", "message"));
    }

    @Test
    public void deletingForANumberAndOldStatusMedia() throws Exception {
        Host.signUp(Host.ME);
        long now = AppConfig.clock.now();
        // isSender 0 marks a received message, so its placeholder reads "This message was
        // deleted".
        text("n1", "received from Ann, long enough too", now, 0, ANN, "", "");
        assertTrue(ChatDataStore.deleteChatsForNumber("isGroupMessage", 0, false, false));
        assertEquals("This message was deleted", chat("n1", "message"));
        // The same call with its last flag true removes the row outright, without setting status
        // 11 first.
        assertTrue(ChatDataStore.deleteChatsForNumber("isGroupMessage", 0, false, true));
        assertNull(chat("n1", "message"));

        // A group of type 2 with id st; a chat saved into it gets chattype 2, as checked below.
        ChatDataStore.insertGroup("st", "status", "", Host.ME, "", 2, now);
        File status = media("status.jpg");
        ChatDataStore.saveChatMessage("st1", "status photo", now - 1000, 3, 1, 1, Host.ME, "st", 4, status.getAbsolutePath(), "", "", "", 0L, false, "", "", "", false);
        assertEquals("2", chat("st1", "chattype"));
        // Matches chats of chattype 2 against now as the time bound, which covers st1, saved 1000
        // ms earlier. The first call deletes the file and sets status 11; the call with its last
        // flag true then removes the row.
        assertTrue(ChatDataStore.deleteChatFilesAndNotify("chattype", 2, "time", now, true, false));
        assertFalse(status.exists());
        assertEquals("11", chat("st1", "status"));
        assertTrue(ChatDataStore.deleteChatFilesAndNotify("chattype", 2, "time", now, true, true));
        assertNull(chat("st1", "status"));
    }
}
