package helper;

import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.calbelia.db.IAmLiveDataProvider;
import com.calbelia.services.CACommonService;

import config.AppConfig;
import network.ConnectionManager;
import store.ChatDataStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;

import org.webrtc.app.PeerConnectionClient;

public class AppHelper {
    /** Records the call when the setting setings_record_all_audio_calls is 1. */
    public static final int RECORD_IF_RECORD_ALL = 3;
    public static final int RECORD_STOP = 4;
    /** Records the call on request. */
    public static final int RECORD_NOW = 5;

    public static void logException(Exception ex) {
        AppConfig.logger.log(Level.WARNING, "exception", ex);
    }

    /**
     * Starts or stops a call's recording. A recording is a WAV file under the app's files folder,
     * written through the peer connection client; on stop the call-log row of callId is marked
     * recorded with the file's path. Returns true when a recording started or was saved.
     */
    public static boolean handleRecording(PeerConnectionClient client, int mode, String callId, String prefix, String number) {
        // With no client there is nothing to start or stop.
        if (client == null) {
            return false;
        }
        // Stop is checked first, so mode 4 never starts a recording.
        if (mode == RECORD_STOP) {
            File file = client.stopRecording();
            // A null file means nothing was recorded, and the call log is left untouched.
            if (file == null) {
                return false;
            }
            // Both columns are keyed by callId, the id the recording was started with.
            ChatDataStore.updateCallLogInt(callId, "is_call_recorded", 1);
            ChatDataStore.updateCallLogAndNotifyLite(callId, "recording_filepath", file.getAbsolutePath());
            return true;
        }
        // RECORD_IF_RECORD_ALL records only when the setting is exactly 1. The key is spelled
        // "setings_" and must match the stored key. Any other mode returns false.
        if (mode == RECORD_NOW || (mode == RECORD_IF_RECORD_ALL && ChatDataStore.getIntSetting("setings_record_all_audio_calls") == 1)) {
            File dir = new File(CACommonService.appContext.getFilesDir(), "recordings");
            // For example, prefix "in_", number "555" and callId "abc" give
            // recordings/in_555_abc.wav.
            return client.startRecording(new File(dir, prefix + number + "_" + callId + ".wav"));
        }
        return false;
    }

    /**
     * A call has ended. When the app is in the background with no other call or chat going on, the
     * connection that was kept for the call is dropped, as a pause would have done.
     */
    public static void onCallEnded() {
        // The guard keeps the count from going below 0 when onCallEnded runs more often than calls
        // started.
        if (AppConfig.activeCallCount > 0) {
            AppConfig.activeCallCount--;
        }
        // The connection is dropped only in the background, with no call or chat left.
        if (!AppConfig.appInForeground && AppConfig.activeCallCount <= 0 && AppConfig.activeChatCount <= 0) {
            new ConnectionManager().disconnect();
            AppConfig.foregroundStatus = false;
        }
    }

    /** Signs in to the server again. */
    public static void requestLogin() {
        new ConnectionManager().connect();
    }

    /** Clears the pending call and chat flags and signs in, so the server delivers what it holds. */
    public static void resumePending() {
        // Both flags are cleared before the sign-in.
        AppConfig.pendingCall = false;
        AppConfig.pendingChat = false;
        requestLogin();
    }

    private static NetworkInfo activeNetwork() {
        ConnectivityManager cm = (ConnectivityManager) CACommonService.appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public boolean isWifiConnected() {
        NetworkInfo info = activeNetwork();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public boolean isMobileDataConnected() {
        NetworkInfo info = activeNetwork();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    /**
     * Fetches a chat's thumbnail by key from the file server, in the background, into the app's
     * files folder; the chat then gets thumbfilepath and thumbainalstatus 1. A failed fetch leaves
     * the status 0, so the thumbnail stays pending.
     */
    public void downloadThumbnail(final String token, final String user, final String host, final String key, final String chatId) {
        // Returns without touching the chat, so its thumbnail status stays as it was.
        if (key == null || key.equals("") || host == null || host.equals("")) {
            return;
        }
        // Characters outside [A-Za-z0-9._-] become '_', so "a/b c.jpg" is stored as "a_b_c.jpg".
        final File file = new File(new File(CACommonService.appContext.getFilesDir(), "thumbnails"), key.replaceAll("[^A-Za-z0-9._-]", "_"));
        new Thread(new Runnable() {
            public void run() {
                try {
                    // Every query value is URL-encoded. A null user or token throws, and that is
                    // logged below.
                    URL url = new URL("http://" + host + "/files/" + URLEncoder.encode(key, "UTF-8")
                            + "?user=" + URLEncoder.encode(user, "UTF-8") + "&token=" + URLEncoder.encode(token, "UTF-8"));
                    HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                    // Any status other than 200 writes no file and leaves the status at 0.
                    if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                        AppConfig.logger.info("thumbnail " + key + ": HTTP " + connection.getResponseCode());
                        return;
                    }
                    // FileOutputStream fails when the folder is missing, so it is created first.
                    file.getParentFile().mkdirs();
                    try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                        byte[] buffer = new byte[8192];
                        for (int n; (n = in.read(buffer)) > 0; ) {
                            out.write(buffer, 0, n);
                        }
                    }
                    // The path is written before the status, so a chat with status 1 already has
                    // its path.
                    ChatDataStore.updateChatStringByChatId(chatId, "thumbfilepath", file.getAbsolutePath());
                    ChatDataStore.updateChatInt(chatId, "thumbainalstatus", 1);
                } catch (Exception ex) {
                    logException(ex);
                }
            }
        }, "thumbnail-download").start();
    }

    /** Removes the dependent rows (edit history, group recipients' status) of the chats in the cursor. */
    private void removeDependentRows(Cursor chats) {
        // Ids are collected and the cursor closed before any delete, so no cursor stays open over
        // rows being removed.
        List<String> chatIds = new ArrayList<String>();
        while (chats.moveToNext()) {
            chatIds.add(chats.getString(chats.getColumnIndexOrThrow("chat_id")));
        }
        chats.close();
        for (String chatId : chatIds) {
            ChatDataStore.deleteEditHistoryNotStarred("chatedithistorychatid", chatId);
            // This goes through the resolver, so GROUP_CHAT_STATUS_URI observers are told only
            // when rows were removed.
            CACommonService.appContext.getContentResolver().delete(IAmLiveDataProvider.GROUP_CHAT_STATUS_URI,
                    "group_chat_chatid = ?", new String[]{chatId});
        }
    }

    /**
     * Only the dependent rows of the matching chats are removed here; the chat rows themselves
     * stay.
     */
    public void onChatsDeletedBefore(String column, int value, String timeColumn, long time) {
        removeDependentRows(ChatDataStore.queryChatsBefore(column, value, timeColumn, time));
    }

    public void onChatsDeleted(String column, int value) {
        removeDependentRows(ChatDataStore.queryPendingChats(column, value));
    }

    public void onChatsDeletedByFilter(String column, String value) {
        removeDependentRows(ChatDataStore.queryChatsByColumn(column, value));
    }
}
