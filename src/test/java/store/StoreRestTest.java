/*
 * Exercises the chat store's smaller tables through its own calls and through the content
 * provider. It covers size caps on promotional messages and features, and replacement of
 * duplicates for URLs, events, TURN servers and blocked numbers. It also covers chat flags taken
 * from the pinned, archived and muted lists, edit history, disappearing-message settings,
 * EXIF-aware thumbnails and images, and a full reset. Counts come from the store's query methods
 * or straight from provider URIs through Host.rows. Single values come through Host.value, which
 * closes each cursor.
 */
package store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static support.Host.rows;
import static store.ChatMessageTest.ANN;
import static support.Host.value;

import android.content.ContentValues;
import android.graphics.Bitmap;
import android.media.ExifInterface;

import com.calbelia.db.IAmLiveDataProvider;
import com.calbelia.services.CACommonService;
import common.ImageOrientation;
import config.AppConfig;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import support.Host;

import java.awt.image.BufferedImage;
import java.io.File;
import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class StoreRestTest {
    @Test
    public void promotionalMessagesFeaturesAndUrlsKeepTheNewestWithinTheirLimits() {
        // The loop runs from 0 to MAX inclusive, so it inserts MAX + 1 messages, one over the cap.
        for (int i = 0; i <= AppConfig.MAX_PROMOTIONAL_MESSAGES; i++) {
            ChatDataStore.insertPromotionalMessage("p" + i, "api", "t", "message " + i, "0");
        }
        // The oldest message, p0, is the one dropped, and the first row read holds the newest,
        // "message MAX".
        assertEquals(AppConfig.MAX_PROMOTIONAL_MESSAGES, ChatDataStore.queryPromotionalMessages().getCount());
        assertEquals("message " + AppConfig.MAX_PROMOTIONAL_MESSAGES, value(ChatDataStore.queryPromotionalMessages(), "promotionalmessagemessage"));
        assertEquals(0, rows(IAmLiveDataProvider.PROMOTIONAL_MESSAGES_URI, "promotionalmessageid = 'p0'"));

        // MAX_FEATURE_ENTRIES + 2 entries go in (id0 to idMAX+1), yet MAX + 1 remain. With MAX at
        // 5, for example, 7 are saved, 6 are kept and id0 is the one removed.
        for (int i = 0; i <= AppConfig.MAX_FEATURE_ENTRIES + 1; i++) {
            ChatDataStore.saveFeatureEntry("f", "id" + i, "", "", 0);
        }
        assertEquals(AppConfig.MAX_FEATURE_ENTRIES + 1, ChatDataStore.queryFeatureNotifications().getCount());
        assertEquals(0, ChatDataStore.queryFeatureByColumn("uniqueid1", "id0").getCount());
        assertEquals(1, ChatDataStore.queryFeatureByColumn("uniqueid1", "id" + (AppConfig.MAX_FEATURE_ENTRIES + 1)).getCount());

        // The same brand and name saved twice: the second URL replaces the first, and a name never
        // saved reads as an empty string, not null.
        ChatDataStore.saveUrlEntry("b1", "help", "http://127.0.0.1/help");
        ChatDataStore.saveUrlEntry("b1", "help", "http://127.0.0.1/help2");
        assertEquals("http://127.0.0.1/help2", ChatDataStore.getUrlValue("b1", "help"));
        assertEquals("", ChatDataStore.getUrlValue("b1", "missing"));
        // Deleting by brand empties the whole table here, because b1 is its only brand.
        ChatDataStore.deleteUrlsByBrand("b1");
        assertEquals(0, ChatDataStore.queryUrls().getCount());
    }

    @Test
    public void eventsTurnServersCamerasAndNumberLists() {
        // A second save under "e" replaces a.B with a.C; an event name never saved reads as an
        // empty string.
        ChatDataStore.saveEvent("e", "a.B");
        ChatDataStore.saveEvent("e", "a.C");
        ChatDataStore.saveEvent("", "a.D");
        assertEquals("a.C", ChatDataStore.getEventClassName("e"));
        assertEquals("", ChatDataStore.getEventClassName("unknown"));

        // Identical TURN details saved twice leave one row, whose _id is read back to delete it.
        ChatDataStore.saveTurnDetails("stun:127.0.0.1", "turn:127.0.0.1", "u", "p", 1);
        ChatDataStore.saveTurnDetails("stun:127.0.0.1", "turn:127.0.0.1", "u", "p", 1);
        assertEquals(1, ChatDataStore.queryTurnServers().getCount());
        ChatDataStore.deleteTurnDetails(Integer.parseInt(value(ChatDataStore.queryTurnServers(), "_id")));
        assertEquals(0, ChatDataStore.queryTurnServers().getCount());

        // Camera previews match on id, width and height together, so 320x240 finds nothing for
        // camera 0 saved at 640x480.
        ChatDataStore.insertCamera("0", 640, 480);
        assertEquals(1, ChatDataStore.queryCameraPreview("0", 640, 480).getCount());
        assertEquals(0, ChatDataStore.queryCameraPreview("0", 320, 240).getCount());

        // Blocking the same number twice keeps one row; the delete takes the column name and the
        // value to match.
        ChatDataStore.insertBlockedNumber(ANN);
        ChatDataStore.insertBlockedNumber(ANN);
        assertEquals(1, ChatDataStore.queryBlockedNumbers().getCount());
        ChatDataStore.deleteBlockedNumbersByColumn("blocked_numbers", ANN);
        assertEquals(0, ChatDataStore.queryBlockedNumbers().getCount());
    }

    @Test
    public void pinnedArchivedAndMutedChatsEditHistoryAndDisappearing() throws Exception {
        // signUp seeds the settings row before the three lists are written straight through the
        // provider.
        Host.signUp(Host.ME);
        // Each pair names a URI field of IAmLiveDataProvider, read by reflection, and the column
        // that holds the number, so ANN goes into all three lists.
        for (String[] row : new String[][]{{"PINNED_CHATS_URI", "chat_pinned_ids"}, {"ARCHIVED_CHATS_URI", "chat_archived_ids"},
                {"MUTED_NUMBERS_URI", "muted_numbers"}}) {
            ContentValues values = new ContentValues();
            values.put(row[1], ANN);
            CACommonService.appContext.getContentResolver().insert(
                    (android.net.Uri) IAmLiveDataProvider.class.getField(row[0]).get(null), values);
        }
        // A message from ANN then carries all three chat flags, and with them set the chat is left
        // out of queryConversationList.
        ChatMessageTest.text("pa1", "pinned, archived and muted at once", AppConfig.clock.now(), 0, ANN, "", "");
        assertEquals("1", ChatMessageTest.chat("pa1", "chat_is_pinned"));
        assertEquals("1", ChatMessageTest.chat("pa1", "chat_is_archived"));
        assertEquals("1", ChatMessageTest.chat("pa1", "chat_is_muted_number_or_group"));
        assertEquals(0, ChatDataStore.queryConversationList().getCount());

        // After v1 twice and then v2, one row matches v2 for this chat; deleting by chat id then
        // empties the table.
        ChatDataStore.saveEditHistory("pa1", "v1");
        ChatDataStore.saveEditHistory("pa1", "v1");
        ChatDataStore.saveEditHistory("pa1", "v2");
        assertEquals(1, ChatDataStore.queryEditHistory("chatedithistorychatid", "pa1", "chatedithistorymessage", "v2").getCount());
        ChatDataStore.deleteEditHistory("chatedithistorychatid", "pa1");
        assertEquals(0, rows(IAmLiveDataProvider.CHAT_EDIT_HISTORY_URI, null));

        // The duration index and the time are read back separately: index 2 after the first call,
        // 86400000 ms (one day) after the second, and 0 once disabled with time 0.
        ChatDataStore.setDisappearingDuration(ANN, true, 604800000L, 2);
        assertEquals(2, ChatDataStore.getDisappearingDuration(ANN));
        ChatDataStore.setDisappearingDuration(ANN, true, 86400000L, 1);
        assertEquals(86400000L, ChatDataStore.getChatDisappearTime(ANN));
        ChatDataStore.setDisappearingDuration(ANN, false, 0L, 0);
        assertEquals(0L, ChatDataStore.getChatDisappearTime(ANN));
        // "archived" occurs in the text of message pa1, and a phrase that occurs nowhere finds
        // nothing.
        assertEquals(1, ChatDataStore.searchConversations("archived").getCount());
        assertEquals(0, ChatDataStore.searchConversations("nothing like it").getCount());
    }

    @Test
    public void imagesAndThumbnailsTurnedByTheirExifOrientation() throws Exception {
        File photo = new File(CACommonService.appContext.getFilesDir(), "photo.jpg");
        // A blank 40x20 JPEG written by ImageIO has no orientation tag, which reads as 0.
        ImageIO.write(new BufferedImage(40, 20, BufferedImage.TYPE_INT_RGB), "jpg", photo);
        assertEquals(0, ImageOrientation.getOrientation(photo.getAbsolutePath()));
        ExifInterface exif = new ExifInterface(photo.getAbsolutePath());
        // With ROTATE_90 written into its EXIF, the orientation reads 90. The 40x20 image's
        // thumbnail comes out taller than wide, which shows it was turned.
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();
        assertEquals(90, ImageOrientation.getOrientation(photo.getAbsolutePath()));
        Bitmap thumb = ChatDataStore.createThumbnail(photo.getAbsolutePath(), 10, 10);
        assertNotNull(thumb);
        assertTrue(thumb.getHeight() > thumb.getWidth());

        // Saved with a path and no bytes, the image reads back by that path. Saved again with
        // bytes and an empty path, its path reads as an empty string, as it does after the delete.
        ChatDataStore.saveImage("img1", null, true, photo.getAbsolutePath(), "");
        assertEquals(photo.getAbsolutePath(), ChatDataStore.getImageFilePath("img1"));
        assertNotNull(ChatDataStore.getImageBitmap("img1"));
        ChatDataStore.saveImage("img1", new byte[]{1}, false, "", "");
        assertEquals("", ChatDataStore.getImageFilePath("img1"));
        ChatDataStore.deleteImage("imageid", "img1");
        assertEquals("", ChatDataStore.getImageFilePath("img1"));
    }

    @Test
    public void resetEmptiesEveryTableAndDropsTheConnection() throws Exception {
        Host.signIn();
        ChatMessageTest.contacts();
        ChatMessageTest.text("r1", "to be wiped", 1L, 1, ANN, "", "");
        // sendHold returning false after the reset shows the connection is gone, and the file
        // server token is cleared as well.
        assertTrue(ChatDataStore.resetAllData());
        assertFalse(new api.CallApi().sendHold(ANN, "c", true));
        assertEquals("", AppConfig.fileServerToken);
        // Every public field whose name ends in _URI is taken as a table URI and must hold zero
        // rows; the field name serves as the failure message.
        for (java.lang.reflect.Field field : IAmLiveDataProvider.class.getFields()) {
            if (field.getName().endsWith("_URI")) {
                assertEquals(field.getName(), 0, rows((android.net.Uri) field.get(null), null));
            }
        }
        // The settings row is emptied too, so the phone number setting reads as an empty string.
        assertEquals("", ChatDataStore.getSettingText("setings_phoneNumber"));
    }
}
