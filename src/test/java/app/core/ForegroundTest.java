/*
 * Drives a plain activity through its lifecycle under Robolectric and reads the effects from
 * ChatDataStore settings. It checks the first start, resume and pause. A content provider
 * registered under the contacts authority supplies the phone's contacts, so the copy into the
 * app's store can be counted. The tests expect contacts to be copied and an observer registered
 * only when READ_CONTACTS is granted. Resume should sign in and set the foreground flag, and pause
 * should disconnect unless chats exist.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;

import app.constants.IntentActions;
import config.AppConfig;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import store.ChatDataStore;
import support.Host;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ForegroundTest {
    /** The phone's contacts: two numbers, one of them twice. */
    public static class PhoneContacts extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // Ignores the URI, selection and sort and builds the cursor on the caller's
            // projection, so each two-value row must match that projection's order. A projection
            // of any other length makes addRow throw.
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{"Ann", "+15550000002"});
            cursor.addRow(new Object[]{"Bob", "+15550000003"});
            // The repeated row is what the count of 2 in the first test relies on: three rows go
            // in, two contacts are stored, so the copy must drop the repeated number.
            cursor.addRow(new Object[]{"Bob", "+15550000003"});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // Read-only: no MIME type is given, and every write reports that nothing changed.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void firstStartCopiesContactsAndResumeSignsInPauseDisconnects() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The permission and the provider must be in place before the activity starts, because the
        // contact copy happens on start.
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
        Robolectric.setupContentProvider(PhoneContacts.class, ContactsContract.AUTHORITY);
        Host.signUp(Host.ME);

        ActivityController<Activity> activity = Robolectric.buildActivity(Activity.class).create().start();
        assertEquals(2, ChatDataStore.queryContacts(false).getCount());
        // Exactly one observer on the contacts URI shows that the start registered for contact
        // changes once.
        assertEquals(1, shadowOf(app.getContentResolver()).getContentObservers(ContactsContract.Contacts.CONTENT_URI).size());

        // Set before resume, so the check after sign-in can show that resume consumed the
        // pending-chat flag.
        AppConfig.pendingChat = true;
        activity.resume();
        // Sign-in finishes asynchronously, so the test waits until the login status reads "1"
        // before checking the foreground flag.
        Host.waitFor(() -> "1".equals(ChatDataStore.getSettingText("setings_loginstatus")));
        assertEquals(1, ChatDataStore.getIntSetting("setings_appforgroundstatus"));
        assertFalse(AppConfig.pendingChat);

        // With no chats stored, pause is expected to sign out at once and clear the foreground
        // flag. Both are read right after pause without waiting.
        activity.pause();
        assertEquals("0", ChatDataStore.getSettingText("setings_loginstatus"));
        assertEquals(0, ChatDataStore.getIntSetting("setings_appforgroundstatus"));
        activity.stop();
    }

    @Test
    public void pauseWithActiveChatsStaysConnected() throws Exception {
        Host.signUp(Host.ME);
        // One saved chat message is what makes the later pause keep the connection: both login and
        // foreground status stay 1.
        ChatDataStore.saveChatMessage("c1", "hi", 1000L, 0, 1, 0, "+15550000002", "", 1, "", "", "", "", 0L, false, "", "", "", false);
        ActivityController<Activity> activity = Robolectric.buildActivity(Activity.class).create().start().resume();
        Host.waitFor(() -> "1".equals(ChatDataStore.getSettingText("setings_loginstatus")));
        activity.pause();
        assertEquals("1", ChatDataStore.getSettingText("setings_loginstatus"));
        assertEquals(1, ChatDataStore.getIntSetting("setings_appforgroundstatus"));
        activity.stop();
    }

    @Test
    public void startWithoutContactsPermissionAsksForIt() {
        // The listener is registered before the activity starts, so the permission broadcast
        // raised during start is not missed.
        List<Intent> asked = Host.listen(IntentActions.PERMISSION_NEEDED);
        ActivityController<Activity> activity = Robolectric.buildActivity(Activity.class).create().start();
        // Runs the pending main-looper tasks so a broadcast posted during start is delivered
        // before the captured list is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent intent = Host.first(asked, IntentActions.PERMISSION_NEEDED);
        assertNotNull(intent);
        assertEquals("READ_CONTACTS", intent.getStringExtra("neededpermission"));
        // Without the permission, no observer may be registered on the contacts URI.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .getContentObservers(ContactsContract.Contacts.CONTENT_URI).isEmpty());
        activity.stop();
    }
}
