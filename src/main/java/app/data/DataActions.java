/*
 * Gives callers one place to clear, delete by position, update and query promotional messages and
 * to query stored URLs. Each method forwards its arguments unchanged to ChatDataStore, and the
 * Cursors are returned as is, so closing them falls to the caller.
 */
package app.data;

import android.database.Cursor;

import store.ChatDataStore;

/**
 * Static pass-throughs to ChatDataStore, except loadPromotionalMessages, which needs an instance.
 */
public class DataActions {

    public static void clearPromotionalMessages() {
        ChatDataStore.clearPromotionalMessages();
    }

    public static void removeEntry(int position) {
        ChatDataStore.deletePromotionalMessageAt(position);
    }

    public static Cursor loadUrls() {
        return ChatDataStore.queryUrls();
    }

    public static void saveRecord(String id, String column, String value) {
        ChatDataStore.updatePromotionalMessage(id, column, value);
    }

    public Cursor loadPromotionalMessages() {
        return ChatDataStore.queryPromotionalMessages();
    }
}
