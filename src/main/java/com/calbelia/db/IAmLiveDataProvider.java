package com.calbelia.db;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's store: one SQLite table per URI, content://AUTHORITY/table. The tables are created
 * from schema.sql beside this class. The open database is also kept in {@link #database} for the
 * queries that go to SQLite directly, and every call through the resolver uses it too.
 */
public class IAmLiveDataProvider extends ContentProvider {
    /**
     * tableOf rejects any URI whose authority differs from this one.
     */
    public static final String AUTHORITY = "com.calbelia.db.iamlive";
    private static final String DATABASE_NAME = "iamlive.db";
    /**
     * The version stored in the file; onUpgrade runs only when this number rises above it.
     */
    private static final int DATABASE_VERSION = 1;
    /**
     * Must stay declared above the URI fields: static initializers run in textual order, and
     * table() adds to this list, so a later declaration would leave it null when the first URI is
     * built.
     */
    private static final List<String> TABLES = new ArrayList<String>();

    /**
     * Each constant both builds its URI and, through table(), adds its table name to the names
     * that tableOf accepts.
     */
    public static final Uri CONVERSATION_URI = table("iamlive_conversation");
    public static final Uri CONTACTS_URI = table("iamlive_contacts");
    public static final Uri CONTACT_OR_GROUP_URI = table("iamlive_contact_or_group");
    public static final Uri GROUPS_URI = table("iamlive_groups");
    public static final Uri GROUP_CONTACTS_URI = table("iamlive_group_contacts");
    public static final Uri GROUP_CHAT_STATUS_URI = table("iamlive_group_chat_status");
    public static final Uri CALL_LOG_URI = table("iamlive_calllog");
    public static final Uri SMS_URI = table("iamlive_sms");
    public static final Uri SETTINGS_URI = table("iamlive_settings");
    public static final Uri USER_PROFILE_URI = table("iamlive_user_profile");
    public static final Uri ALL_PROFILES_URI = table("iamlive_all_profiles");
    public static final Uri IMAGES_URI = table("iamlive_images");
    public static final Uri STATS_URI = table("iamlive_stats");
    public static final Uri FEATURES_URI = table("iamlive_features");
    public static final Uri CALL_SDP_URI = table("iamlive_call_sdp");
    public static final Uri STREAM_VIEWERS_URI = table("iamlive_stream_viewers");
    public static final Uri VIEW_STREAM_VIEWERS_URI = table("iamlive_viewstreamviewers");
    public static final Uri STREAM_INFO_URI = table("iamlive_stream_info");
    public static final Uri SUBSCRIBED_CHANNELS_URI = table("iamlive_subscribed_channels");
    public static final Uri CHANNELS_URI = table("iamlive_channels");
    public static final Uri SUBSCRIBERS_URI = table("iamlive_subscribers");
    public static final Uri CHANNEL_ADMINS_URI = table("iamlive_channel_admins");
    public static final Uri CHANNEL_COMMENTS_URI = table("iamlive_channel_comments");
    public static final Uri URLS_URI = table("iamlive_urls");
    public static final Uri EVENTS_URI = table("iamlive_events");
    public static final Uri TURN_SERVERS_URI = table("iamlive_turn_servers");
    public static final Uri APP_DETAILS_URI = table("iamlive_app_details");
    public static final Uri BLOCKED_NUMBERS_URI = table("iamlive_blocked_numbers");
    public static final Uri MUTED_NUMBERS_URI = table("iamlive_muted_numbers");
    public static final Uri PINNED_CHATS_URI = table("iamlive_pinned_chats");
    public static final Uri ARCHIVED_CHATS_URI = table("iamlive_archived_chats");
    public static final Uri DISAPPEARING_CHATS_URI = table("iamlive_disappearing_chats");
    public static final Uri CHAT_EDIT_HISTORY_URI = table("iamlive_chat_edit_history");
    public static final Uri CHAT_FT_SETTINGS_URI = table("iamlive_chat_ft_settings");
    public static final Uri CAMERA_URI = table("iamlive_camera");
    public static final Uri MEDIA_SETTINGS_URI = table("iamlive_media_settings");
    public static final Uri UI_SETTINGS_URI = table("iamlive_ui_settings");
    public static final Uri PROMOTIONAL_MESSAGES_URI = table("iamlive_promotional_messages");
    public static final Uri MESSAGE_QUEUE_URI = table("iamlive_message_queue");
    public static final Uri CHAT_MEDIA_URI = table("iamlive_chat_media");
    public static final Uri CONTACT_STATUS_URI = table("iamlive_contact_status");
    public static final Uri CALL_STATS_URI = table("iamlive_call_stats");
    public static final Uri VIDEO_SETTINGS_URI = table("iamlive_video_settings");
    public static final Uri AUDIO_SETTINGS_URI = table("iamlive_audio_settings");
    public static final Uri BRAND_SETTINGS_URI = table("iamlive_brand_settings");
    public static final Uri CHANNEL_RATINGS_URI = table("iamlive_channel_ratings");
    public static final Uri STARRED_CHATS_URI = table("iamlive_starred_chats");
    public static final Uri STATUS_VIEWS_URI = table("iamlive_status_views");

    /**
     * Null until the provider's onCreate has run; every resolver call and direct query goes
     * through this one connection.
     */
    public static SQLiteDatabase database;

    private static Uri table(String name) {
        TABLES.add(name);
        return Uri.parse("content://" + AUTHORITY + "/" + name);
    }

    private static class DatabaseHelper extends SQLiteOpenHelper {
        DatabaseHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // Reads the whole schema.sql resource beside this class before running any statement.
            try (InputStream in = IAmLiveDataProvider.class.getResourceAsStream("schema.sql")) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                // Stops when read returns -1 at the end of the stream.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                // Removes everything from "--" to the end of each line and then splits on ";", so
                // schema.sql must not hold those characters inside string literals or trigger
                // bodies.
                for (String statement : out.toString(StandardCharsets.UTF_8.name()).replaceAll("--[^\\n]*", "").split(";")) {
                    // Skips the empty pieces, such as the whitespace after the last ";".
                    if (!statement.trim().isEmpty()) {
                        db.execSQL(statement);
                    }
                }
            } catch (IOException e) {
                // SQLiteOpenHelper runs onCreate inside a transaction, so this failure leaves the
                // version unset and the creation is tried again on the next open.
                throw new IllegalStateException("schema.sql cannot be read", e);
            }
        }

        /**
         * With DATABASE_VERSION at 1 this is never called; if the version is raised without adding
         * steps here, existing installs keep their old tables.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

    @Override
    public boolean onCreate() {
        // Opens the database, and creates the schema on first install, on the thread that creates
        // the provider.
        database = new DatabaseHelper(getContext()).getWritableDatabase();
        return true;
    }

    private static String tableOf(Uri uri) {
        List<String> segments = uri.getPathSegments();
        if (!AUTHORITY.equals(uri.getAuthority()) || segments.isEmpty() || !TABLES.contains(segments.get(0))) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        return segments.get(0);
    }

    private void notifyChange(Uri uri) {
        getContext().getContentResolver().notifyChange(uri, null);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // No GROUP BY or HAVING; the selection and its arguments go to SQLite unchanged.
        Cursor cursor = database.query(tableOf(uri), projection, selection, selectionArgs, null, null, sortOrder);
        // Lets the cursor's observers hear the notifyChange that a later insert, update or delete
        // on the same URI sends.
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        // Every table is reported as a directory type, for example
        // vnd.android.cursor.dir/vnd.com.calbelia.db.iamlive.iamlive_sms.
        return "vnd.android.cursor.dir/vnd." + AUTHORITY + "." + tableOf(uri);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long id = database.insert(tableOf(uri), null, values);
        // SQLiteDatabase.insert returns -1 on failure; the caller then gets null and no change is
        // sent.
        if (id < 0) {
            return null;
        }
        notifyChange(uri);
        // The new row id is appended, as in …/iamlive_sms/42.
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // A null selection deletes every row of the table.
        int count = database.delete(tableOf(uri), selection, selectionArgs);
        // Observers are notified only when at least one row was removed.
        if (count > 0) {
            notifyChange(uri);
        }
        return count;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int count = database.update(tableOf(uri), values, selection, selectionArgs);
        // As with delete, a change is sent only when rows matched the selection.
        if (count > 0) {
            notifyChange(uri);
        }
        return count;
    }
}
