package app.data;

import android.database.Cursor;

import store.ChatDataStore;

/**
 * Static pass-throughs to ChatDataStore, except loadPending, which needs an instance.
 */
public class DataActions {

    public static void syncContacts() {
        ChatDataStore.clearLiveChannels();
    }

    public static void removeEntry(int position) {
        ChatDataStore.deleteStreamViewerAt(position);
        ChatDataStore.queryPromotionalMessages().close();
    }

    public static Cursor loadCursor() {
        return ChatDataStore.queryUrls();
    }

    public static void saveRecord(String name, String uri, String status) {
        ChatDataStore.updatePromotionalMessage(name, uri, status);
    }

    public Cursor loadPending() {
        return ChatDataStore.queryPromotionalMessages();
    }
}
