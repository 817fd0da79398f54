/*
 * Adds to the app's contacts table every phone contact number it does not yet hold. It reads names
 * and numbers through the content resolver, checks each number against ChatDataStore and inserts
 * the new ones in one batch. contactObserver reruns the same sync on the main looper each time it
 * is notified.
 */
package startup;

import android.content.ContentValues;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.provider.ContactsContract;

import config.AppConfig;
import store.ChatDataStore;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** Keeps the app's contacts table in step with the phone's contacts. */
public class AppInitializer {
    private final Context context;

    /** Runs the sync again whenever the phone's contacts change. */
    public final ContentObserver contactObserver = new ContentObserver(new Handler(Looper.getMainLooper())) {
        @Override
        public void onChange(boolean selfChange) {
            checkContactSync();
        }
    };

    public AppInitializer(Context context) {
        this.context = context;
    }

    /** Copies the phone's contacts whose numbers the app's contacts table lacks into it. */
    public void checkContactSync() {
        // Columns are read back below by index, name at 0 and number at 1, so this projection
        // order matters; a null cursor ends the sync with nothing done.
        Cursor phones = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER},
                null, null, null);
        if (phones == null) {
            return;
        }
        List<ContentValues> contacts = new ArrayList<ContentValues>();
        Set<String> seen = new HashSet<String>();
        while (phones.moveToNext()) {
            String name = phones.getString(0);
            String number = phones.getString(1);
            // seen skips repeats within one pass, so a number listed under two contacts is added
            // once, under the first name met; numbers compare as raw strings, so differently
            // formatted forms count as different.
            if (number == null || !seen.add(number)) {
                continue;
            }
            Cursor known = ChatDataStore.queryContactByNumber(number);
            // One store query per number; the cursor is closed right after counting.
            boolean stored = known.getCount() > 0;
            known.close();
            if (!stored) {
                ContentValues values = new ContentValues();
                // A contact with no display name is stored under its number.
                values.put("contact_name", name == null ? number : name);
                values.put("contact_number", number);
                values.put("isAppContact", 0);
                contacts.add(values);
            }
        }
        phones.close();
        if (!contacts.isEmpty()) {
            // All new rows go in one batch call, skipped when there are none.
            ChatDataStore.insertContactsBatch(contacts);
        }
        AppConfig.logger.info("contact sync: " + contacts.size() + " added");
    }
}
