/*
 * Static data-access layer over the app's content provider. Each method builds a selection string
 * or a ContentValues set and hands it to one shared ContentResolver, or, for grouped and existence
 * queries, to the provider's SQLite database directly. The tables cover chats, SMS, call logs,
 * contacts and groups, images, settings, live channels, streams and several lookup tables. Query
 * methods return open Cursors that the caller must close. Most save methods look up a key first
 * and then either insert or update, so the same id does not produce a second row. Writers often
 * re-read the changed row and announce it through a LocalBroadcastManager intent, while new chats,
 * SMS, missed calls and promotional messages also send a global broadcast to whatever receiver
 * class the events table names for that event.
 */
package store;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.calbelia.db.IAmLiveDataProvider;
import com.calbelia.googleproto.IamLiveProto;
import com.calbelia.services.CACommonService;

import config.AppConfig;
import common.ImageOrientation;

import network.ConnectionManager;

import core.chat.constants.ChatAnnouncementType;
import core.chat.constants.DisappearDuration;
import app.constants.IntentActions;
import core.chat.constants.NetworkPolicy;
import core.chat.constants.ServiceClassNames;
import core.chat.tasks.GroupDeleter;
import core.chat.tasks.TransferFactory;
import app.model.LabeledRange;
import core.sync.contacts.NumberList;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import helper.AppHelper;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * Has no instance state; every member is static, so all callers share the single resolver below
 * and any call can run from any component once the application context exists.
 */
public class ChatDataStore {
    /**
     * Resolved once, when the class is first loaded, from CACommonService.appContext. That context
     * must already be set at that moment, otherwise the static initializer fails and the class
     * cannot be used at all for the rest of the process.
     */
    private static ContentResolver contentResolver = CACommonService.appContext.getContentResolver();

    /**
     * Orders stream viewer rows by streamviewers_streamstatus descending, then newest _id first.
     * insertStreamViewer trims from the end of this order, so the last row is the one with the
     * lowest status sort value and, among ties, the lowest _id.
     */
    public static Cursor queryStreamViewers() {
        Cursor cursor = contentResolver.query(IAmLiveDataProvider.STREAM_VIEWERS_URI, null, null, null, "streamviewers_streamstatus DESC, _id DESC");
        return cursor;
    }

    /**
     * Stores one session description per call id. The table is trimmed first and the insert check
     * comes second. queryCallSdpSorted sorts by sdp_timestamp descending, so its last row is the
     * oldest stored entry, and that row is the one removed.
     */
    public static void saveCallSdp(String sUniqueCallId, String sInvite, long lDateTiem, String sCalleNumber) {
        Cursor cursor = queryCallSdpSorted();

        // Removes at most one row per call, and only when the count is strictly above the limit.
        // With a limit of 20, a table holding 21 rows loses its oldest entry, while a table
        // holding exactly 20 is left alone.
        if (cursor.getCount() > AppConfig.MAX_CALL_SDP_ENTRIES) {
            cursor.moveToLast();
            String stringID = cursor.getString(cursor.getColumnIndex("_id"));
            contentResolver.delete(IAmLiveDataProvider.CALL_SDP_URI, "_id = '" + stringID + "'", null);
        }

        cursor.close();
        // A second lookup, keyed by sdp_callid, makes repeated saves for one call harmless. The
        // first stored SDP stays in place and any later description for the same id is dropped
        // rather than merged or replaced.
        cursor = queryCallSdp("sdp_callid", sUniqueCallId);

        if (cursor.getCount() <= 0) {
            ContentValues values = new ContentValues();
            values.put("sdp_callid", sUniqueCallId);
            values.put("sdp_sdp", sInvite);
            values.put("sdp_timestamp", lDateTiem);
            values.put("sdp_calle", sCalleNumber);
            contentResolver.insert(IAmLiveDataProvider.CALL_SDP_URI, values);
        }

        cursor.close();
    }

    /**
     * Reads a long column from the first row of the settings table, which these helpers treat as a
     * single-row table. An empty table, an unknown column name (getColumnIndexOrThrow throws) or
     * any other error all give 0, so a caller cannot tell a stored 0 from a failure.
     */
    public static long getLongSetting(String type) {
        try {
            long lLongData = 0;
            Cursor cursor = contentResolver.query(IAmLiveDataProvider.SETTINGS_URI, null, null, null, null);

            if (cursor.getCount() > 0) {
                if (cursor.moveToNext()) {
                    lLongData = cursor.getLong(cursor.getColumnIndexOrThrow(type));
                } else {
                    return 0;
                }

                cursor.close();
                return lLongData;
            } else {
                cursor.close();
                return 0;
            }
        } catch (Exception e) {
            AppHelper.logException(e);
        }

        return 0;
    }

    /**
     * Answers whether any viewer row holds this user id. It queries the SQLite database directly
     * instead of going through the resolver, and any exception simply reports false.
     */
    public static boolean isStreamViewerStored(String sUserid) {
        boolean exists = false;

        try {
            Cursor cursor = IAmLiveDataProvider.database.rawQuery("Select 1 from iamlive_viewstreamviewers where streamviewersuserid =?", new String[]{sUserid});
            // moveToFirst is true only when at least one row matched, so the result is plain
            // existence. A user stored twice still gives true, not a count.
            exists = (cursor.moveToFirst());
            cursor.close();
        } catch (Exception e) {
            exists = false;
        }


        return exists;
    }

    /**
     * No sort order is given, so rows come back in whatever order the provider returns them.
     * saveFeatureEntry removes the first row of this order when the table is over its limit.
     */
    public static Cursor queryFeatureNotifications() {
        Cursor cursor = contentResolver.query(IAmLiveDataProvider.FEATURES_URI, null, null, null, null);
        return cursor;
    }

    /**
     * Returns chat_disappearing_time from the disappearing-chat row whose id matches the grouping
     * identifier. That identifier is a phone number for one-to-one chats and a group id for
     * groups, as setDisappearingDuration stores them. The method returns 0 when no row exists.
     */
    public static long getChatDisappearTime(String sGroupingIdentifier) {
        long lDisappearTime = 0;
        Cursor cursor = queryDisappearingById("chat_disappearing_ids", sGroupingIdentifier);

        if (cursor.getCount() > 0) {
            cursor.moveToNext();
            lDisappearTime = cursor.getLong(cursor.getColumnIndexOrThrow("chat_disappearing_time"));
        }

        cursor.close();
        return lDisappearTime;
    }

    /**
     * Deletes URL rows of one brand where the column named by sUrlName equals sUrlUrl. Unlike
     * updateUrlEntry, the second argument here is a column name, not a value compared against
     * urlname.
     */
    public static void deleteUrlEntry(String sCurrentBrand, String sUrlName, String sUrlUrl) {
        contentResolver.delete(IAmLiveDataProvider.URLS_URI, "urlbrandpin = '" + sCurrentBrand + "' and " + sUrlName + " = '" + sUrlUrl + "'", null);
    }

    /**
     * Renames every contact row that carries this number. Several rows with the same
     * contact_number all receive the new name in one update.
     */
    public static void updateContactName(String sNumber, String name) {
        ContentValues values = new ContentValues();
        values.put("contact_name", name);
        contentResolver.update(IAmLiveDataProvider.CONTACTS_URI, values, "contact_number = '" + sNumber + "'", null);
    }

    /**
     * Selects message queue rows whose named column equals the integer. The integer is written
     * into the selection unquoted, so a numeric comparison is made.
     */
    public static Cursor queryRowsByIntColumn(String column, int value) {
        Cursor cursor = contentResolver.query(IAmLiveDataProvider.MESSAGE_QUEUE_URI, null, column + " = " + value, null, null);
        return cursor;
    }

    /**
     * Overwrites urlurl for the brand and urlname pair. saveUrlEntry calls this when the pair
     * already exists. If nothing matches, the update simply changes zero rows without any error.
     */
    public static void updateUrlEntry(String sCurrentBrand, String sUrlName, String sUrlUrl) {
        ContentValues values = new ContentValues();
        values.put("urlurl", sUrlUrl);
        contentResolver.update(IAmLiveDataProvider.URLS_URI, values, "urlbrandpin = '" + sCurrentBrand + "' and urlname = '" + sUrlName + "'", null);
    }

    /**
     * Returns every stored TURN server entry in provider order. saveTurnDetails keeps each exact
     * combination of URL, credentials and transport type only once.
     */
    public static Cursor queryTurnServers() {
        Cursor cursor = contentResolver.query(IAmLiveDataProvider.TURN_SERVERS_URI, null, null, null, null);
        return cursor;
    }

    /**
     * Removes message queue rows matching a quoted text column and an unquoted integer column
     * together. Both conditions must hold for a row to go.
     */
    public static void deleteByTwoColumns(String column, String value, String intColumn, int intValue) {
        contentResolver.delete(IAmLiveDataProvider.MESSAGE_QUEUE_URI, column + " = '" + value + "' and " + intColumn + " = " + intValue, null);
    }

    /**
     * Conversation rows whose named column equals the integer, oldest time first. Unlike
     * queryChatsByColumn, this query does not hide disappearing messages whose expiry has already
     * passed.
     */
    public static Cursor queryChatsSortedByTime(String status, int chatStatus) {
        String orderby = "time COLLATE LOCALIZED ASC";
        Cursor cursor = contentResolver.query(IAmLiveDataProvider.CONVERSATION_URI, null, status + " = " + chatStatus, null, orderby);
        return cursor;
    }

    /**
     * Removes subscribed-channel rows by their sChannelID key. The separate channels table, keyed
     * by ChannelID, is untouched; deleteLiveChannelById handles that one.
     */
    public static void deleteLiveChannelByStream(String sChannelID) {
        contentResolver.delete(IAmLiveDataProvider.SUBSCRIBED_CHANNELS_URI, "sChannelID = '" + sChannelID + "'", null);
    }

    public static Cursor queryBlockedNumbers() {
        Cursor cursor = contentResolver.query(IAmLiveDataProvider.BLOCKED_NUMBERS_URI, null, null, null, null);
        return cursor;
    }

    /**
     * Group rows whose named column equals the quoted value. saveChatMessage uses it with
     * group_id, both to learn whether a group exists locally and to read its group_type.
     */
    public static Cursor queryGroupByColumn(String column, String value) {
        Cursor cursor = contentResolver.query(IAmLiveDataProvider.GROUPS_URI, null, column + " = '" + value + "'", null, null);
        return cursor;
    }

    /**
     * Records an SMS once per sms_id. A new id is padded, inserted and announced to the registered
     * SMS event receiver. A repeated id only has its text replaced, and SMS_UPDATED is announced
     * locally. The cursor from the first lookup is closed at the end in both paths.
     */
    public static void saveSmsRecord(String sUniqueId, String sMessage, String sPhone, long lDate, int iStatus, int iIsSender, int iIsReply, String sReplySmsId, String sDidNumber, String sNumberName, long lDeliveredTime, long lReadTime, int iRetry, int iIsMultiDevice, String sMessageId) {
        Cursor cursor = querySmsByColumn("sms_id", sUniqueId);

        if (cursor.getCount() <= 0) {
            ContentValues values = new ContentValues();
            values.put("sms_id", sUniqueId);
            // short messages are padded with spaces to at least 25 characters
            if (sMessage.length() < 24) {
                // The loop runs from the current length up to and including 24. A 10-character
                // message gains 15 spaces and ends at 25 characters. A message of exactly 24
                // characters fails the check above and stays at 24.
                for (int i = sMessage.length(); i <= 24; i++) {
                    sMessage += " ";
                }
            }

            values.put("sms_message", sMessage);
            values.put("sms_destination_number", sPhone);
            values.put("sms_time", lDate);
            values.put("sms_status", iStatus);
            values.put("sms_issender", iIsSender);
            values.put("sms_isreply", iIsReply);
            values.put("sms_reply_id", sReplySmsId);
            values.put("sms_did_number", sDidNumber);
            values.put("sms_destination_name", sNumberName);
            values.put("sms_delivered_time", lDeliveredTime);
            values.put("sms_read_time", lReadTime);
            values.put("sms_retry_count", iRetry);
            values.put("sms_ismultidevicemessage", iIsMultiDevice);
            values.put("sms_messageid", sMessageId);
            // The insert comes before the event broadcast, so a receiver that reads the SMS table
            // on receipt already finds the new row.
            contentResolver.insert(IAmLiveDataProvider.SMS_URI, values);
            AppConfig.logger.info("sms testing: insert sms completed");
            AppConfig.logger.info("Db sms_id:" + sUniqueId);
            AppConfig.logger.info("Db sms_message:" + sMessage);

            try {
                // The receiver class is read from the events table. If none is registered, the
                // name is empty and Class.forName throws ClassNotFoundException. The catch then
                // drops only the broadcast; the row stays inserted.
                String sClassName = ChatDataStore.getEventClassName(ServiceClassNames.SMS_EVENT);
                Intent eventintent = new Intent(CACommonService.appContext, Class.forName(sClassName)).setAction(ServiceClassNames.SMS_EVENT);
                eventintent.putExtra("smsid", sUniqueId);
                eventintent.putExtra("message", sMessage);
                eventintent.putExtra("didnumber", sDidNumber);
                eventintent.putExtra("destinationnumber", sPhone);
                eventintent.putExtra("destinationname", sNumberName);
                eventintent.putExtra("issender", iIsSender);
                // This is a global, explicit broadcast to that class, unlike the in-process
                // LocalBroadcastManager notices that the update paths send.
                CACommonService.appContext.sendBroadcast(eventintent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // An existing sms_id is never inserted again. Only its text is replaced, padded the
            // same way, and updateSmsAndNotify re-reads the row and sends SMS_UPDATED with its
            // stored numbers.
            if (sMessage.length() < 24) {
                for (int i = sMessage.length(); i <= 24; i++) {
                    sMessage += " ";
                }
            }

            updateSmsAndNotify(sUniqueId, "sms_message", sMessage);
            AppConfig.logger.info("multiple sms");
        }

        cursor.close();
    }

    /**
     * Contact-or-group rows, excluding group type 2. With favourites on, the order is favourite,
     * then pinned, then the contact-or-group flag, then name. Without favourites the first key is
     * dropped and the rest keep the same order.
     */
    public static Cursor queryContactGroups(boolean bSortByFavouites) {
        String sortOrder = "";
        if (bSortByFavouites) {
            sortOrder = "contactorgroup_isfavorite COLLATE LOCALIZED DESC,contactorgroup_ispinned COLLATE LOCALIZED DESC,iscontactorgroup COLLATE LOCALIZED DESC, contactorgroup_name COLLATE LOCALIZED ASC";
        } else {
            sortOrder = "contactorgroup_ispinned COLLATE LOCALIZED DESC,iscontactorgroup COLLATE LOCALIZED DESC, contactorgroup_name COLLATE LOCALIZED ASC";
        }

        // The group type 2 filter is also used by queryContactGroupsByColumn and
        // queryContactGroupsByName, so those rows never appear in any of these contact-or-group
        // listings.
        Cursor cursor = contentResolver.query(IAmLiveDataProvider.CONTACT_OR_GROUP_URI, null, "contactorgroup_group_type != 2", null, sortOrder);
        return cursor;
    }

    /**
     * Sets one integer SMS column, then re-reads the row by sms_id so that SMS_UPDATED carries the
     * current text and both numbers. If no row has that id, nothing is broadcast.
     */
    public static void updateSmsIntField(String sUniqueId, String sParm, int iVal) {
        ContentValues values = new ContentValues();
        values.put(sParm, iVal);
        contentResolver.update(IAmLiveDataProvider.SMS_URI, values, "sms_id = '" + sUniqueId + "'", null);
        Cursor cursor = querySmsByColumn("sms_id", sUniqueId);

        if (cursor.getCount() > 0) {
            cursor.moveToNext();
            String sDestinationNumber = cursor.getString(cursor.getColumnIndexOrThrow("sms_destination_number"));
            String sDidNumber = cursor.getString(cursor.getColumnIndexOrThrow("sms_did_number"));
            String sMessage = cursor.getString(cursor.getColumnIndexOrThrow("sms_message"));
            Intent intent = new Intent(IntentActions.SMS_UPDATED);
            intent.putExtra("smsid", sUniqueId);
            intent.putExtra("message", sMessage);
            intent.putExtra("destinationnumber", sDestinationNumber);
            intent.putExtra("didnumber", sDidNumber);
            LocalBroadcastManager.getInstance(CACommonService.appContext).sendBroadcast(intent);
        }

        cursor.close();
    }

    /**
     * The value is bound as a selection argument instead of being quoted into the string. The
     * column name is still concatenated, so it must be a real column of the all-profiles table.
     */
    public static Cursor queryAllsByColumn(String column, String value) {
        Cursor cursor = contentResolver.query(IAmLiveDataProvider.ALL_PROFILES_URI, null, column + " = ?", new String[]{value}, null);
        return cursor;
    }

    /**
     * Contact-or-group rows whose contactorgroup_desc equals the argument. For contact entries
     * that column holds the phone number, as saveChatMessage and deleteContact use it. Pinned rows
     * come first, then the contact-or-group flag.
     */
    public static Cursor queryContactGroupsByDesc(String sGroupID) {
        Cursor cursor = contentResolver.query(IAmLiveDataProvider.CONTACT_OR_GROUP_URI, null, "contactorgroup_desc = '" + sGroupID + "'", null, "contactorgroup_ispinned COLLATE LOCALIZED DESC,iscontactorgroup COLLATE LOCALIZED DESC");
        return cursor;
    }

    /**
     * Adds one call log row per call id. It fills defaults for the recording and transfer columns,
     * copies any pending missed-call context, may mirror the call into chat, trims the table by
     * total and by number, and broadcasts missed calls. Stats are recorded afterward in every
     * case.
     */
    public static void recordCallLog(String sName, String sNumber, String sDirection, long lTime, String sDuration, String sCost, String sCallID) {
        // The call id lookup guards the whole insert block. A repeated call id skips straight to
        // the stats step at the end.
        Cursor c = queryCallLogByColumn("calllog_callid", sCallID);

        if (c.getCount() <= 0) {
            // getContactName returns "Unknown" for numbers missing from contacts. Such names are
            // stored as the number itself, so the log always has something to show.
            if (sName.equals("Unknown")) {
                sName = sNumber;
            }

            // An empty cost is stored as the text "0", so the column never holds an empty string
            // for a new row.
            if (sCost.equals("")) {
                sCost = "0";
            }

            ContentValues values = new ContentValues();
            values.put("calllog_name", sName);
            values.put("calllog_number", sNumber);
            values.put("calllog_dir", sDirection);
            values.put("calllog_time", lTime);
            values.put("calllog_duration", sDuration);
            values.put("calllog_cost", sCost);
            values.put("calllog_callid", sCallID);
            values.put("is_call_recorded", 0);
            values.put("recording_filepath", "");
            values.put("recording_key_for_server", "");
            values.put("is_rec_upload_pending", 0);
            values.put("recording_upload_retry_count", 0);
            values.put("recordingfiletransferid", 0);
            values.put("callog_transfer_percentage", 0);

            // Only the three missed directions start with calllog_missedcall_notified set to 0.
            // Every other direction is stored as already notified with 1.
            if (!sDirection.equals("MISSED AUDIO CALL") && !sDirection.equals("MISSED VIDEO CALL") && !sDirection.equals("MISSED PSTN CALL")) {
                values.put("calllog_missedcall_notified", 1);
            } else {
                values.put("calllog_missedcall_notified", 0);
            }

            // The grouping key uses dd/MM/yyyy in the device's default time zone. All calls of one
            // local day therefore share one calllog_grouping_identifier_date value.
            SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy");
            String sDate = formatter.format(lTime);
            values.put("calllog_grouping_identifier_date", sDate);
            values.put("callog_from_did_number", "");
            values.put("callog_calle_context_message", "");
            values.put("callog_calle_location", "");

            if (!sDirection.equals("MISSED VIDEO CALL") && !sDirection.equals("MISSED AUDIO CALL") && !sDirection.equals("MISSED PSTN CALL")) {
                values.put("callog_caller_context_message", "");
                values.put("callog_caller_location", "");
            } else {
                // Context message and location for a missed call arrive through AppConfig maps
                // keyed by call id. Each entry is removed once copied, so it is stored at most
                // once and does not build up in memory.
                if (AppConfig.missedCallContextMessages.containsKey(sCallID)) {
                    values.put("callog_caller_context_message", AppConfig.missedCallContextMessages.get(sCallID));
                    AppConfig.missedCallContextMessages.remove(sCallID);
                } else {
                    values.put("callog_caller_context_message", "");
                }

                if (AppConfig.missedCallLocations.containsKey(sCallID)) {
                    values.put("callog_caller_location", AppConfig.missedCallLocations.get(sCallID));
                    AppConfig.missedCallLocations.remove(sCallID);
                } else {
                    values.put("callog_caller_location", "");
                }
            }

            // The call row is written before any trimming. A new call can therefore push the table
            // over its limit and cause an older row to be removed in the same call.
            contentResolver.insert(IAmLiveDataProvider.CALL_LOG_URI, values);

            // When call activity in chat is enabled and the number belongs to an app contact, the
            // call also becomes a one-to-one chat row. That row has status 6, message type 10, the
            // lowercased direction as its text and a fresh UUID as its chat id.
            if (getIntSetting("setings_enable_calllog_activity_in_chat") == 1 && isAppContact(sNumber)) {
                String sGuid = UUID.randomUUID().toString();
                saveChatMessage(sGuid, sDirection.toLowerCase(), lTime, 6, 0, 0, sNumber, sNumber, 10, "", "", "", "", 0L, false, "", "", "", false);
            }

            // The list is newest first, so the last row is the oldest call. Only that single row
            // is removed, even if the table has gone further over AppConfig.MAX_CALL_LOG_ENTRIES.
            Cursor cursor = queryRecentCallLogs();
            if (cursor.getCount() > AppConfig.MAX_CALL_LOG_ENTRIES) {
                cursor.moveToLast();
                String stringID = cursor.getString(cursor.getColumnIndex("_id"));
                contentResolver.delete(IAmLiveDataProvider.CALL_LOG_URI, "_id = '" + stringID + "'", null);
            }

            cursor.close();
            // Same trimming for this number alone. queryCallLogByColumn sorts by time descending,
            // so the number's oldest call is the one dropped once
            // AppConfig.MAX_CALL_LOG_ENTRIES_PER_NUMBER is exceeded.
            cursor = queryCallLogByColumn("calllog_number", sNumber);

            if (cursor.getCount() > AppConfig.MAX_CALL_LOG_ENTRIES_PER_NUMBER) {
                cursor.moveToLast();
                String stringID = cursor.getString(cursor.getColumnIndex("_id"));
                contentResolver.delete(IAmLiveDataProvider.CALL_LOG_URI, "_id = '" + stringID + "'", null);
            }

            cursor.close();

            // A missed call's broadcast names the caller from contacts, or sends an empty string
            // when the number is not stored. This replaces the name that was written into the log
            // row.
            if (sDirection.equals("MISSED VIDEO CALL") || sDirection.equals("MISSED AUDIO CALL") || sDirection.equals("MISSED PSTN CALL")) {
                try {
                    String sClassName = ChatDataStore.getEventClassName(ServiceClassNames.MISSED_CALL_EVENT);
                    Intent eventintent = new Intent(CACommonService.appContext, Class.forName(sClassName)).setAction(ServiceClassNames.MISSED_CALL_EVENT);
                    eventintent.putExtra("callid", sCallID);
                    cursor = queryContactsByNumber("contact_number", sNumber);

                    if (cursor.getCount() > 0) {
                        cursor.moveToNext();
                        sName = cursor.getString(cursor.getColumnIndexOrThrow("contact_name"));
                    } else {
                        sName = "";
                    }

                    eventintent.putExtra("name", sName);
                    eventintent.putExtra("number", sNumber);
                    eventintent.putExtra("time", lTime);
                    cursor.close();
                    eventintent.putExtra("direction", sDirection);
                    CACommonService.appContext.sendBroadcast(eventintent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        c.close();
        // Runs even for a duplicate call id. insertStatsRecord does its own id check, so the stats
        // table still keeps one row per call.
        insertStatsRecord(sCallID, lTime, sDirection, 0);
    }

    /**
     * Removes a contact together with its profile image and its contact-or-group entries. The
     * picture id is read from the all-profiles row before anything is deleted, and
     * deleteContactGroupsByDesc sends CONTACT_GROUPS_UPDATED at the end.
     */
    public static void deleteContact(String sNumber) {
        String sPicID = getContactPicId(sNumber);
        deleteImage("imageid", sPicID);
        contentResolver.delete(IAmLiveDataProvider.CONTACTS_URI, "contact_number = '" + sNumber + "'", null);

        deleteContactGroupsByDesc(sNumber);
    }

    /**
     * Turns matching rows into plain text placeholders. message becomes sParmVal and message_type
     * becomes 1, and every attachment, reply, mention and caption field is cleared, while status
     * is left alone. retry_count is set to AppConfig.MAX_RETRY_COUNT + 1, so the retry and
     * transfer queries, which need retry_count below that limit, skip these rows.
     */
    public static void updateChatMessageText(String sParm, String sVal, String sParmVal) {
        ContentValues values = new ContentValues();
        values.put("message", sParmVal);
        values.put("message_type", 1);
        values.put("had_name_mention", 0);
        values.put("replychatid", "");
        values.put("chat_isedit", 0);
        values.put("chatisforward", 0);
        values.put("chatfilename", "");
        values.put("chatfiletransferid", 0);
        values.put("download_file_path", "");
        values.put("chatfileautosendorrecv", 0);
        values.put("retry_count", AppConfig.MAX_RETRY_COUNT + 1);
        values.put("transfer_percentage", 0);
        values.put("thumbfilepath", "");
        values.put("file_size", 0);
        values.put("name_mention_message", "");
        values.put("chatreplyname", "");
        values.put("chatreplymessage", "");
        values.put("chatreplytype", 0);
        values.put("chatcaptiontype", 0);
        values.put("chatcaption", "");
        // The chat_is_stared = 0 condition keeps starred messages untouched.
        // updateChatMessageField is the variant that also rewrites starred rows.
        contentResolver.update(IAmLiveDataProvider.CONVERSATION_URI, values, sParm + " = '" + sVal + "' and chat_is_stared = 0", null);
    }

    /**
     * Updates one column of a channels-table row by ChannelID and restamps Time with
     * AppConfig.clock. ChannelType and LiveChannel are stored as integers, so their text is parsed
     * first.
     */
    public static void updateLiveChannelField(String sChannel, String sField, String sParm) {
        ContentValues values = new ContentValues();

        if (sField.equals("ChannelType") || sField.equals("LiveChannel")) {
            // A non-numeric text throws NumberFormatException to the caller before the update
            // runs, leaving the row unchanged.
            values.put(sField, Integer.parseInt(sParm));
        } else {
            values.put(sField, sParm);
        }

        values.put("Time", AppConfig.clock.now());
        contentResolver.update(IAmLiveDataProvider.CHANNELS_URI, values, "ChannelID = '" + sChannel + "'", null);
    }

    public static Cursor queryImagesByColumn(String sField, String sVal) {
        Cursor c = contentResolver.query(IAmLiveDataProvider.IMAGES_URI, null, sField + " = '" + sVal + "'", null, null);
        return c;
    }

    /**
     * Appends a feature notification row without any duplicate check. If the table already holds
     * more than AppConfig.MAX_FEATURE_ENTRIES rows, the first row of the unsorted query is deleted
     * first. getCallSdpState later searches these rows by uniqueid1.
     */
    public static void saveFeatureEntry(String sFeature, String sUniqueID1, String sUniqueID2, String sUniqueID3, int bAppNotified) {
        Cursor c = queryFeatureNotifications();
        if (c.getCount() > AppConfig.MAX_FEATURE_ENTRIES) {
            c.moveToFirst();
            String stringID = c.getString(c.getColumnIndex("_id"));
            contentResolver.delete(IAmLiveDataProvider.FEATURES_URI, "_id = '" + stringID + "'", null);
        }

        c.close();
        ContentValues values = new ContentValues();
        values.put("feauture", sFeature);
        values.put("uniqueid1", sUniqueID1);
        values.put("uniqueid2", sUniqueID2);
        values.put("uniqueid3", sUniqueID3);
        values.put("appnotified", bAppNotified);
        contentResolver.insert(IAmLiveDataProvider.FEATURES_URI, values);
    }

    public static void deleteCallLogByColumn(String column, String value) {
        contentResolver.delete(IAmLiveDataProvider.CALL_LOG_URI, column + " = '" + value + "'", null);
    }

    /**
     * Sets one text column on every conversation row whose key column equals the quoted value. No
     * broadcast is sent.
     */
    public static void updateChatColumn(String sChatId, String sChatIdVal, String sParm, String sParmVal) {
        ContentValues values = new ContentValues();
        values.put(sParm, sParmVal);
        contentResolver.update(IAmLiveDataProvider.CONVERSATION_URI, values, sChatId + " = '" + sChatIdVal + "'", null);
    }

    /**
     * Clears every listed provider table with a null selection, one delete at a time, and then
     * resets connection state through a new ConnectionManager. Any exception stops the sequence
     * and returns false. Tables already cleared stay empty, because the deletes are separate calls
     * and not one transaction.
     */
    public static boolean resetAllData() {
        boolean bResult = false;

        try {
            AppConfig.logger.info("resetting..");
            contentResolver.delete(IAmLiveDataProvider.CONTACTS_URI, null, null);
            contentResolver.delete(IAmLiveDataProvider.CONTACT_OR_GROUP_URI, null, null);
            contentResolver.delete(IAmLiveDataProvider.GROUPS_URI, null, null);
            contentResolver.delete(IAmLiveDataProvider.GROUP_CONTACTS_URI, null, null);
            contentResolver.delete(IAmLiveDataProvider.CALL_LOG_URI, null, null);
            contentResolver.delete(IAmLiveDataProvider.SETTINGS_URI, null, null);
            contentResolver.delete(IAmLiveDataProvider.USER_PROFILE_URI, null, null);
            contentResolver.delete(IAmLiveDataProvider.IMAGES_URI, null, null);
            contentResolver.delete(IAmLiveDataProvider.ALL_PROFILES_URI, null, null);
            contentResolver.delete(IAmLiveDataProvider.CONTACT_STATUS_URI, null, null);
            contentResolver.delete(IAmLiveDataProvider.CALL_STATS_URI, null, null);
            contentResolver.delete(IAmLiveDataProvider.CAMERA_URI, null, null);
            contentResolver.delete(IAmLiveDataProvider.MEDIA_SETTINGS_URI, null, null);
            contentResolver.delete(IAmLiveDataProvider.VIDEO_SETTINGS_URI, null, null);
            contentResolver.delete(IAmLiveDataProvider.AUDIO_SETTINGS_URI, null, null);
            contentResolver.delete(IAmLiveDataProvider.CONVERSATION_URI, null, null);
            contentResolver.delete(IAmLiveDataProvider.URLS_URI, null, null);
            contentResolver.delete(IAmLiveDataProvider.BRAND_SETTINGS_URI, null, null);
            contentResolver.delete(IAmLiveDataProvider.PROMOTIONAL_MESSAGES_URI, null, null);
            contentResolver.delete(IAmLiveDataProvider.SUBSCRIBED_CHANNELS_URI, null, null);
            contentResolver.delete(IAmLiveDataProvider.CHANNELS_URI, null, null);
            contentResolver.delete(IAmLiveDataProvider.SUBSCRIBERS_URI, null, null);
            contentResolver.delete(IAmLiveDataProvider.CHANNEL_ADMINS_URI, null, null);
            contentResolver.delete(IAmLiveDataProvider.CHANNEL_RATINGS_URI, null, null);
            contentResolver.delete(IAmLiveDataProvider.STREAM_INFO_URI, null, null);
            contentResolver.delete(IAmLiveDataProvider.STREAM_VIEWERS_URI, null, null);
            contentResolver.delete(IAmLiveDataProvider.VIEW_STREAM_VIEWERS_URI, null, null);
            contentResolver.delete(IAmLiveDataProvider.UI_SETTINGS_URI, null, null);
            contentResolver.delete(IAmLiveDataProvider.FEATURES_URI, null, null);
            contentResolver.delete(IAmLiveDataProvider.CALL_SDP_URI, null, null);
            contentResolver.delete(IAmLiveDataProvider.GROUP_CHAT_STATUS_URI, null, null);
            contentResolver.delete(IAmLiveDataProvider.TURN_SERVERS_URI, null, null);
            contentResolver.delete(IAmLiveDataProvider.MESSAGE_QUEUE_URI, null, null);
            contentResolver.delete(IAmLiveDataProvider.APP_DETAILS_URI, null, null);
            contentResolver.delete(IAmLiveDataProvider.EVENTS_URI, null, null);
            contentResolver.delete(IAmLiveDataProvider.BLOCKED_NUMBERS_URI, null, null);
            contentResolver.delete(IAmLiveDataProvider.CHAT_MEDIA_URI, null, null);
            contentResolver.delete(IAmLiveDataProvider.STATS_URI, null, null);
            contentResolver.delete(IAmLiveDataProvider.CHAT_FT_SETTINGS_URI, null, null);
            contentResolver.delete(IAmLiveDataProvider.SMS_URI, null, null);
            contentResolver.delete(IAmLiveDataProvider.CHAT_EDIT_HISTORY_URI, null, null);
            contentResolver.delete(IAmLiveDataProvider.MUTED_NUMBERS_URI, null, null);
            contentResolver.delete(IAmLiveDataProvider.PINNED_CHATS_URI, null, null);
            contentResolver.delete(IAmLiveDataProvider.STARRED_CHATS_URI, null, null);
            contentResolver.delete(IAmLiveDataProvider.ARCHIVED_CHATS_URI, null, null);
            contentResolver.delete(IAmLiveDataProvider.DISAPPEARING_CHATS_URI, null, null);
            contentResolver.delete(IAmLiveDataProvider.STATUS_VIEWS_URI, null, null);
            // Reached only after every delete has returned, so connection state is reset last and
            // only once all the table data is gone.
            ConnectionManager c = new ConnectionManager();
            c.reset();
            bResult = true;
        } catch (Exception e) {
            bResult = false;
        }

        return bResult;
    }

    /**
     * Adds a contact-or-group row with group type 0, creation and edit times set to now, and all
     * flags and counters at 0. No broadcast is sent. insertContactGroupAndNotify takes the type
     * and creation time from the caller and does notify.
     */
    public static void insertContactGroup(String groupId, String groupName, String desc, String GroupPic, String isContactGroup) {
        ContentValues values = new ContentValues();
        values.put("congroupid", groupId);
        values.put("contactorgroup_name", groupName);
        values.put("contactorgroup_desc", desc);
        values.put("contactorgroup_picid", GroupPic);
        values.put("iscontactorgroup", isContactGroup);
        values.put("lasteditedtime", AppConfig.clock.now());
        values.put("contactorgroup_group_type", 0);
        values.put("contactorgroup_group_creationtime", AppConfig.clock.now());
        values.put("contactorgroup_isfavorite", 0);
        values.put("contactorgroup_ispinned", 0);
        values.put("contactorgroup_chatfrequency", 0);
        values.put("contactorgroup_chattime", 0);
        contentResolver.insert(IAmLiveDataProvider.CONTACT_OR_GROUP_URI, values);
    }

    /**
     * Long-valued twin of updateSmsIntField. It writes one column, re-reads the row by sms_id and
     * broadcasts SMS_UPDATED only when the row exists.
     */
    public static void updateSmsLongField(String sUniqueId, String sParm, long lParmVal) {
        ContentValues values = new ContentValues();
        values.put(sParm, lParmVal);
        contentResolver.update(IAmLiveDataProvider.SMS_URI, values, "sms_id = '" + sUniqueId + "'", null);
        Cursor cursor = querySmsByColumn("sms_id", sUniqueId);

        if (cursor.getCount() > 0) {
            cursor.moveToNext();
            String sDestinationNumber = cursor.getString(cursor.getColumnIndexOrThrow("sms_destination_number"));
            String sDidNumber = cursor.getString(cursor.getColumnIndexOrThrow("sms_did_number"));
            String sMessage = cursor.getString(cursor.getColumnIndexOrThrow("sms_message"));
            Intent intent = new Intent(IntentActions.SMS_UPDATED);
            intent.putExtra("smsid", sUniqueId);
            intent.putExtra("message", sMessage);
            intent.putExtra("destinationnumber", sDestinationNumber);
            intent.putExtra("didnumber", sDidNumber);
            LocalBroadcastManager.getInstance(CACommonService.appContext).sendBroadcast(intent);
        }

        cursor.close();
    }

    /**
     * True when any subscriber row has this user id, whatever its channel. insertSubscriber relies
     * on it, so a user is stored at most once across all channels.
     */
    public static boolean isSubscriber(String userid) {
        boolean exists = false;

        try {
            Cursor cursor = IAmLiveDataProvider.database.rawQuery("Select 1 from iamlive_subscribers where subscriberuserid =?", new String[]{userid});
            exists = (cursor.moveToFirst());
            cursor.close();
        } catch (Exception e) {
            exists = false;
        }


        return exists;
    }

    /**
     * Muted-number rows whose named column equals the value. saveChatMessage passes group ids as
     * well as phone numbers here to set the muted flag on new chats.
     */
    public static Cursor queryMutedNumbersByColumn(String column, String parmVal) {
        Cursor cursor = contentResolver.query(IAmLiveDataProvider.MUTED_NUMBERS_URI, null, column + " = '" + parmVal + "'", null, null);
        return cursor;
    }

    /**
     * Inserts into the subscribed-channels table, whose columns carry an s prefix, and does no
     * duplicate check. The separate channels table is filled by insertChannelDetails.
     */
    public static void insertLiveChannel(String usertype, String schannelID, String schannelName, String sChannelDescription, String sChannelPicURL, int bLiveChannel, int iNumberofSubscribers, String sLocation, int iChannelCategory, int iChannelType, float fAverageRating, int iNumberofLikes, long lTime) {
        ContentValues values = new ContentValues();
        values.put("susertype", usertype);
        values.put("sChannelID", schannelID);
        values.put("sChannelName", schannelName);
        values.put("sChannelDescription", sChannelDescription);
        values.put("sChannelPicURL", sChannelPicURL);
        values.put("sLiveChannel", bLiveChannel);
        values.put("ssubscribercount", iNumberofSubscribers);
        values.put("sLocation", sLocation);
        values.put("sChannelCategory", iChannelCategory);
        values.put("sChannelType", iChannelType);
        values.put("sAverageRating", fAverageRating);
        values.put("sNumberoflikes", iNumberofLikes);
        values.put("sTime", lTime);
        contentResolver.insert(IAmLiveDataProvider.SUBSCRIBED_CHANNELS_URI, values);
    }

    /**
     * Inserts or updates the URL for one brand and name pair. The lookup decides which path runs,
     * and the cursor is closed afterward in both cases.
     */
    public static void saveUrlEntry(String sCurrentBrand, String sUrlName, String sUrlUrl) {
        Cursor c = queryUrlByBrandAndName(sCurrentBrand, sUrlName);

        if (c.getCount() <= 0) {
            ContentValues values = new ContentValues();
            values.put("urlbrandpin", sCurrentBrand);
            values.put("urlname", sUrlName);
            values.put("urlurl", sUrlUrl);
            contentResolver.insert(IAmLiveDataProvider.URLS_URI, values);
        } else {
            updateUrlEntry(sCurrentBrand, sUrlName, sUrlUrl);
        }

        c.close();
    }

    /**
     * Incoming conversation rows (isSender 0) with status 5, oldest first. These are plain literal
     * filters with no disappearing-time check.
     */
    public static Cursor queryFailedIncomingChats() {
        Cursor cursor = contentResolver.query(IAmLiveDataProvider.CONVERSATION_URI, null, "isSender = 0 and status = 5", null, "time COLLATE LOCALIZED ASC");
        return cursor;
    }

    /**
     * Maps an event name to the receiver class that saveEvent stored. A null or empty name, or an
     * unregistered event, gives an empty string, which makes the callers' Class.forName fail so
     * they skip their broadcast.
     */
    public static String getEventClassName(String sEventName) {
        String sClassName = "";

        if (sEventName != null && !sEventName.equals("")) {
            Cursor cursor = queryEventsByColumn("events_event", sEventName);
            if (cursor.getCount() > 0) {
                cursor.moveToNext();
                sClassName = cursor.getString(cursor.getColumnIndexOrThrow("events_class"));
            }

            cursor.close();
        }

        return sClassName;
    }

    /**
     * Writes a channels-table row without a duplicate check. schannelID fills ChannelID, while the
     * last argument, sChannelID, fills channelstreamid, the key that updateLiveChannelByStreamId
     * matches on.
     */
    public static void insertChannelDetails(String usertype, String schannelID, String schannelName, String sChannelDescription, String sChannelPicURL, int bLiveChannel, int iNumberofSubscribers, String sLocation, int iChannelCategory, int iChannelType, float fAverageRating, int iNumberofLikes, long lTime, String sChannelID) {
        ContentValues values = new ContentValues();
        values.put("usertype", usertype);
        values.put("ChannelID", schannelID);
        values.put("ChannelName", schannelName);
        values.put("ChannelDescription", sChannelDescription);
        values.put("ChannelPicURL", sChannelPicURL);
        values.put("LiveChannel", bLiveChannel);
        values.put("subscribercount", iNumberofSubscribers);
        values.put("Location", sLocation);
        values.put("ChannelCategory", iChannelCategory);
        values.put("ChannelType", iChannelType);
        values.put("AverageRating", fAverageRating);
        values.put("Numberoflikes", iNumberofLikes);
        values.put("Time", lTime);
        values.put("channelstreamid", sChannelID);
        contentResolver.insert(IAmLiveDataProvider.CHANNELS_URI, values);
    }

    /**
     * Inserts one stream-info row. sBrowsertype is stored in streminfo_streamstatus and sTitle in
     * streminfo_streamdescription, as the column list shows.
     */
    public static void insertStreamInfo(String sStremID, String sStremType, String scontactname, String sTitle, String sBrowsertype) {
        ContentValues values = new ContentValues();
        values.put("streminfo_Streamid", sStremID);
        values.put("streminfo_streamtype", sStremType);
        values.put("streminfo_streamcreator", scontactname);
        values.put("streminfo_streamdescription", sTitle);
        values.put("streminfo_streamstatus", sBrowsertype);
        contentResolver.insert(IAmLiveDataProvider.STREAM_INFO_URI, values);
    }

    /**
     * Deletes SDP rows whose named column equals the value. getCallSdpState calls it with
     * sdp_callid after reading a description.
     */
    public static void deleteCallSdpByColumn(String sSdpID, String cChannelIDVal) {
        contentResolver.delete(IAmLiveDataProvider.CALL_SDP_URI, sSdpID + " = '" + cChannelIDVal + "'", null);
    }

    /**
     * Chat media rows whose named column equals the quoted value, in provider order.
     */
    public static Cursor queryChatMediaByColumn(String column, String value) {
        Cursor cursor = contentResolver.query(IAmLiveDataProvider.CHAT_MEDIA_URI, null, column + " = '" + value + "'", null, null);
        return cursor;
    }

    /**
     * Inserts a contact-or-group row with the caller's group type and creation time, then sends
     * CONTACT_GROUPS_UPDATED. insertGroup uses it with the marker "Group" in iscontactorgroup.
     */
    public static void insertContactGroupAndNotify(String groupId, String groupName, String desc, String GroupPic, String isContactGroup, int iChatGroup, long lGroupCreationTime) {
        ContentValues values = new ContentValues();
        values.put("congroupid", groupId);
        values.put("contactorgroup_name", groupName);
        values.put("contactorgroup_desc", desc);
        values.put("contactorgroup_picid", GroupPic);
        values.put("iscontactorgroup", isContactGroup);
        values.put("lasteditedtime", AppConfig.clock.now());
        values.put("contactorgroup_group_type", iChatGroup);
        values.put("contactorgroup_group_creationtime", lGroupCreationTime);
        values.put("contactorgroup_isfavorite", 0);
        values.put("contactorgroup_ispinned", 0);
        values.put("contactorgroup_chatfrequency", 0);
        values.put("contactorgroup_chattime", 0);
        contentResolver.insert(IAmLiveDataProvider.CONTACT_OR_GROUP_URI, values);
        Intent intent = new Intent(IntentActions.CONTACT_GROUPS_UPDATED);
        LocalBroadcastManager.getInstance(CACommonService.appContext).sendBroadcast(intent);
    }

    /**
     * Adds a subscriber only when isSubscriber finds no row for this user id. A user already
     * stored under any channel is not stored again under a different one.
     */
    public static void insertSubscriber(String sChannelID, String sChannelName, String cUserId, String cUserName, String cPresenceStatusMsg, String cProfilePicId) {
        if (!isSubscriber(cUserId)) {
            ContentValues values = new ContentValues();
            values.put("subscriberChannelID", sChannelID);
            values.put("subscriberChannelName", sChannelName);
            values.put("subscriberuserid", cUserId);
            values.put("subscriberUserName", cUserName);
            values.put("subscriberPresenceStatusMsg", cPresenceStatusMsg);
            values.put("subscriberProfilePicId", cProfilePicId);
            ChatDataStore.contentResolver.insert(IAmLiveDataProvider.SUBSCRIBERS_URI, values);
        }
    }

    /**
     * Writes one integer SMS column without re-reading the row and without broadcasting, unlike
     * updateSmsIntField.
     */
    public static void updateSmsIntColumn(String sUniqueId, String column, int value) {
        ContentValues values = new ContentValues();
        values.put(column, value);
        contentResolver.update(IAmLiveDataProvider.SMS_URI, values, "sms_id = '" + sUniqueId + "'", null);
    }

    // Replaces each [number,name] mention with "@" and the best known display name for the number.
    public static String parseMentions(String sMessage) {
        try {
            // The pattern is non-greedy, so in "a [1,X] b [2,Y]" the first match is "[1,X]" and
            // not the whole span up to the last bracket.
            Pattern p = Pattern.compile("\\[.*?\\]");
            Matcher m = p.matcher(sMessage);
            // count caps the loop. The check runs before the increment, so at most 101 mentions
            // are replaced, and any after that remain as raw brackets in the text.
            int count = 0;
            while (m.find()) {
                if (count > 100) {
                    break;
                }

                ++count;
                AppConfig.logger.info("Name parsing start: " + sMessage);
                // Positions come from indexOf on the current text, not from the matcher, so the
                // first "[" and the first "]" are used. If an earlier stray "]" comes before the
                // "[", substring throws and the outer catch returns the text as replaced so far.
                String sVal = sMessage.substring(sMessage.indexOf("[") + 1, sMessage.indexOf("]"));
                AppConfig.logger.info("test0 number:" + sVal);
                String sName = "";

                try {
                    // For "[5551234,Ann]" this gives "@5551234". Without a comma it is "@" plus
                    // the whole bracket content.
                    sName = "@" + sVal.split(",")[0];
                    AppConfig.logger.info("test1 name:" + sName);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    // With a comma, sVal becomes the number before it. Without one, sParts[1]
                    // throws and the empty catch keeps sVal as the whole bracket content.
                    String[] sParts = sVal.split(",");
                    sVal = sParts[0];
                    sName = "@" + sParts[1];
                    AppConfig.logger.info("test2 name:" + sName);
                    AppConfig.logger.info("test21 number:" + sVal);
                } catch (Exception ignored) {
                }

                // Lookup order is the app contact name first, then the all-profiles user name,
                // then the number itself. Each branch assigns sName, so the displayed name always
                // comes from one of these.
                Cursor cursor = queryAppContacts("contact_number", sVal);
                Cursor cursor1 = queryAllsByColumn("allsmobilenumber", sVal);
                if (cursor.getCount() > 0) {
                    cursor.moveToNext();
                    sName = "@" + cursor.getString(cursor.getColumnIndexOrThrow("contact_name"));
                    AppConfig.logger.info("test3:" + cursor.getString(cursor.getColumnIndexOrThrow("contact_name")));
                } else if (cursor1.getCount() > 0) {
                    cursor1.moveToNext();
                    sName = "@" + cursor1.getString(cursor1.getColumnIndexOrThrow("allsUserName"));
                    AppConfig.logger.info("test4:" + sName);
                } else {
                    sName = "@" + sVal;
                    // For the user's own number, the profile table's sUserName is used, falling
                    // back to "@" plus the number when that name is empty.
                    if (sVal.equals(getSettingText("setings_phoneNumber"))) {
                        Cursor cursor2 = queryAccountSettings();

                        if (cursor2.getCount() > 0) {
                            cursor2.moveToNext();
                            sName = "@" + cursor2.getString(cursor2.getColumnIndexOrThrow("sUserName"));
                        }

                        cursor2.close();

                        if (sName.equals("@")) {
                            sName = "@" + sVal;
                        }
                    }
                }

                cursor.close();
                cursor1.close();
                AppConfig.logger.info("Name as returned from contacts:" + sName);
                // Splices the name in place of the first bracket pair. "hi [5551234,Ann]!" becomes
                // "hi @Ann!" when the stored contact name for 5551234 is Ann.
                sMessage = sMessage.substring(0, sMessage.indexOf("[")) + sName + sMessage.substring(1 + sMessage.indexOf("]"), sMessage.length());
                AppConfig.logger.info("name parsing last:" + sMessage);
                // A fresh matcher is needed because the text has changed length; the old one would
                // keep scanning positions of the earlier string.
                m = p.matcher(sMessage);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return sMessage;
    }

    /**
     * Sets one time column on group chat status rows that match both the chat id column and the
     * member number column, such as the delivered and read times that insertGroupChatRecipient
     * starts at 0.
     */
    public static void updateTimestampByTwoColumns(String cChatId, String cChatIdVal, String cNumber, String cNumberVal, String sTimeParam, long lTimeVal) {
        ContentValues values = new ContentValues();
        values.put(sTimeParam, lTimeVal);
        contentResolver.update(IAmLiveDataProvider.GROUP_CHAT_STATUS_URI, values, cChatId + " = '" + cChatIdVal + "' and " + cNumber + " = '" + cNumberVal + "'", null);
    }

    /**
     * Sets the cached display name on every group membership row for this contact number, in all
     * groups at once.
     */
    public static void updateGroupContactCachedName(String scgroup_id, String sContactCachedName) {
        ContentValues values = new ContentValues();
        values.put("groupcontactcachedname", sContactCachedName);
        contentResolver.update(IAmLiveDataProvider.GROUP_CONTACTS_URI, values, "groupcontact = '" + scgroup_id + "'", null);
    }

    /**
     * Writes one text column on every contact row with this number. insertAllsProfile and
     * updateAllsField use it to mirror profile fields into contacts.
     */
    public static void updateContactColumn(String sNumber, String sParamName, String sParmVal) {
        ContentValues values = new ContentValues();
        values.put(sParamName, sParmVal);
        contentResolver.update(IAmLiveDataProvider.CONTACTS_URI, values, "contact_number = '" + sNumber + "'", null);
    }

    /**
     * SDP rows whose named column equals the quoted value. saveCallSdp uses it with sdp_callid to
     * detect an id that is already stored.
     */
    public static Cursor queryCallSdp(String column, String value) {
        Cursor cursor = contentResolver.query(IAmLiveDataProvider.CALL_SDP_URI, null, column + " = '" + value + "'", null, null);
        return cursor;
    }

    /**
     * The parameters are stored in columns whose names differ from the parameter names; for
     * example sChannel goes into streamviewers_ownerpic and sTransferType into
     * streamviewers_viewercount. The column list below is the authority. After the insert the
     * table is trimmed.
     */
    public static void insertStreamViewer(String sTransferID, String sChannel, String sTransferType, String sRemotePic1, String sRemotePic2, String sRemotePic3, String sLocalPic1, String sLocalPic2, String sLocalPic3, String sFrom, String sTo, String sRemoteOrLocalFile) {
        ContentValues values = new ContentValues();
        values.put("streamviewers_Streamid", sTransferID);
        values.put("streamviewers_ownerpic", sChannel);
        values.put("streamviewers_viewercount", sTransferType);
        values.put("streamviewers_pic1", sRemotePic1);
        values.put("streamviewers_pic2", sRemotePic2);
        values.put("streamviewers_pic3", sRemotePic3);
        values.put("streamviewers_streamdescription", sLocalPic1);
        values.put("streamviewers_streamstatus", sLocalPic2);
        values.put("streamviewers_own_num", sLocalPic3);
        values.put("streamviewers_starttime", sFrom);
        values.put("streamviewers_stoptime", sTo);
        values.put("streamorgintype", sRemoteOrLocalFile);
        contentResolver.insert(IAmLiveDataProvider.STREAM_VIEWERS_URI, values);
        Cursor c = queryStreamViewers();

        // When the table exceeds AppConfig.MAX_STREAM_VIEWER_ENTRIES, the last row in
        // queryStreamViewers order is found, and every row sharing its stream id is deleted, which
        // can be more than one row.
        if (c.getCount() > AppConfig.MAX_STREAM_VIEWER_ENTRIES) {
            c.moveToLast();
            String sStreamid = c.getString(c.getColumnIndexOrThrow("streamviewers_Streamid"));
            deleteStreamViewerByColumn("streamviewers_Streamid", sStreamid);
        }

        c.close();
    }

    /**
     * Contacts whose named column equals an unquoted integer, pinned first, with no further name
     * ordering.
     */
    public static Cursor queryContactsByIntColumn(String column, int value) {
        Cursor cursor = contentResolver.query(IAmLiveDataProvider.CONTACTS_URI, null, column + " = " + value, null, "contact_ispinned COLLATE LOCALIZED DESC");
        return cursor;
    }

    /**
     * Updates with a null selection, so every app-details row takes these four values.
     * insertOrUpdateAppDetails calls it only after finding at least one row.
     */
    public static void updateAppDetails(String sAppName, String sCustID, String sAppID, String sAppSecrete) {
        ContentValues values = new ContentValues();
        values.put("appdetailsappname", sAppName);
        values.put("appdetailscustomerid", sCustID);
        values.put("appdetailsappid", sAppID);
        values.put("appdetailsappsecrete", sAppSecrete);
        contentResolver.update(IAmLiveDataProvider.APP_DETAILS_URI, values, null, null);
    }

    /**
     * Builds a bitmap for an image id. If the image was saved to a file, the thumbnail file is
     * decoded as is, or the full file is downsampled through createThumbnail when no thumbnail
     * path exists. Otherwise the stored blob is decoded. A missing row or any exception gives
     * null.
     */
    public static Bitmap getImageBitmap(String imageid) {
        try {
            Cursor c = contentResolver.query(IAmLiveDataProvider.IMAGES_URI, null, "imageid = '" + imageid + "'", null, null);

            if (c.getCount() > 0) {
                c.moveToNext();
                int iIsImageInSdCard = c.getInt(c.getColumnIndexOrThrow("imagesavedinsdcard"));
                Bitmap bmpImage = null;

                // imagesavedinsdcard = 1 marks a file-backed image. saveImage then left imagedata
                // as an empty array, so the blob branch must not be used for these rows.
                if (iIsImageInSdCard == 1) {
                    String sImagePath = c.getString(c.getColumnIndexOrThrow("imagefilethumbnailpath"));
                    boolean isThumb = false;

                    if (sImagePath == null || sImagePath.equals("")) {
                        sImagePath = c.getString(c.getColumnIndexOrThrow("imagefilepath"));
                    } else {
                        isThumb = true;
                    }

                    if (sImagePath != null && !sImagePath.equals("")) {
                        if (isThumb) {
                            bmpImage = BitmapFactory.decodeFile(sImagePath);
                        } else {
                            // The full file is downsampled for a 96 by 96 target and rotated by
                            // its orientation. A thumbnail file, in contrast, is decoded at its
                            // own size with no rotation.
                            bmpImage = ChatDataStore.createThumbnail(sImagePath, 96, 96);
                        }
                    }

                    c.close();
                    return bmpImage;
                } else {
                    // The inline path decodes the stored bytes. A null blob makes b.length throw,
                    // and the outer catch returns null.
                    byte[] b = c.getBlob(c.getColumnIndexOrThrow("imagedata"));
                    c.close();
                    bmpImage = BitmapFactory.decodeByteArray(b, 0, b.length);
                    return bmpImage;
                }
            } else {
                c.close();
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Writes a byte array into the named image column and clears the pending-download flag, stored
     * as the text "0".
     */
    public static void updateImageData(String sImageId, String sImageField, byte[] bImage) {
        ContentValues values = new ContentValues();
        values.put(sImageField, bImage);
        values.put("imagependingdownload", "0");
        contentResolver.update(IAmLiveDataProvider.IMAGES_URI, values, "imageid = '" + sImageId + "'", null);
    }

    /**
     * Edit-history rows matching both a chat id column and a message column. saveEditHistory uses
     * it so the same text is recorded only once per chat.
     */
    public static Cursor queryEditHistory(String chatid, String chatidval, String message, String messageval) {
        Cursor cursor = contentResolver.query(IAmLiveDataProvider.CHAT_EDIT_HISTORY_URI, null, chatid + " = '" + chatidval + "' and " + message + " = '" + messageval + "'", null, null);
        return cursor;
    }

    /**
     * One row per conversation for the chat list. It leaves out expired disappearing messages,
     * archived chats and chattype 2, then lists pinned chats first and the newest activity after.
     */
    public static Cursor queryConversationList() {
        String columnTimeStamp = "time";
        String columnGroupIdentifier = "chatgroupingidentifier";
        long currentTime = AppConfig.clock.now();
        // Rows with chat_disappear_time 0 never expire. The rest show only while their expiry is
        // later than AppConfig.clock.now().
        String imageId = "(chat_disappear_time = 0 or chat_disappear_time > " + currentTime + ")";
        String condition = imageId + " and chat_is_archived != 1 and chattype != 2";
        // Because max(time) is in the select list, SQLite takes the other columns from the newest
        // row in each group, so each conversation shows its latest message.
        Cursor result = IAmLiveDataProvider.database.rawQuery("select *,max(" + columnTimeStamp + ") from iamlive_conversation where " + condition + " group by " + columnGroupIdentifier + " order by chat_is_pinned COLLATE LOCALIZED DESC," + columnTimeStamp + " desc", new String[0]);
        return result;
    }

    /**
     * Stats rows whose named column equals the quoted value. insertStatsRecord and markStatsFailed
     * use it with statschatorcallid.
     */
    public static Cursor queryStatsByColumn(String column, String value) {
        Cursor cursor = contentResolver.query(IAmLiveDataProvider.STATS_URI, null, column + " = '" + value + "'", null, null);
        return cursor;
    }

    /**
     * Enabling stores or refreshes the expiry time, the duration ordinal and the set time for a
     * grouping id. Disabling deletes the row, so getDisappearingDuration then reads 0 and new
     * messages get no expiry.
     */
    public static void setDisappearingDuration(String sGroupingIdentifier, boolean bEnabled, long lTime, int iDuration) {
        if (bEnabled) {
            String sTimeParam = "chat_disappearing_time";
            String sIdsParam = "chat_disappearing_ids";
            String sCountParam = "chat_disappearing_duration";
            String sSetTimeParam = "chat_disappearing_set_time";
            Cursor cursor = queryDisappearingById(sIdsParam, sGroupingIdentifier);
            // The same grouping id is updated in place rather than inserted twice, so each chat or
            // group keeps at most one disappearing row from this method.
            if (cursor.getCount() <= 0) {
                ContentValues values = new ContentValues();
                values.put(sIdsParam, sGroupingIdentifier);
                values.put(sTimeParam, lTime);
                values.put(sSetTimeParam, AppConfig.clock.now());
                values.put(sCountParam, iDuration);
                contentResolver.insert(IAmLiveDataProvider.DISAPPEARING_CHATS_URI, values);
            } else {
                ContentValues values = new ContentValues();
                values.put(sTimeParam, lTime);
                values.put(sSetTimeParam, AppConfig.clock.now());
                values.put(sCountParam, iDuration);
                contentResolver.update(IAmLiveDataProvider.DISAPPEARING_CHATS_URI, values, sIdsParam + " = '" + sGroupingIdentifier + "'", null);
            }

            cursor.close();
        } else {
            deleteDisappearing("chat_disappearing_ids", sGroupingIdentifier);
        }
    }

    /**
     * Deletes every UI settings row and ignores any error. insertDefaultSettings calls it just
     * before inserting the all-zero row, leaving a single fresh set.
     */
    public static void clearMuteSettings() {
        try {
            contentResolver.delete(IAmLiveDataProvider.UI_SETTINGS_URI, null, null);
        } catch (Exception ignored) {
        }
    }

    /**
     * Deletes channels-table rows by ChannelID. The ContentValues built here is never filled in
     * and plays no part in the delete.
     */
    public static void deleteLiveChannelById(String sChannelID) {
        ContentValues values = new ContentValues();
        contentResolver.delete(IAmLiveDataProvider.CHANNELS_URI, "ChannelID = '" + sChannelID + "'", null);
    }

    /**
     * Returns imagefilepath for the image id, an empty string when no row matches, or null when
     * the column itself is null. Errors are logged and give an empty string.
     */
    public static String getImageFilePath(String imageid) {
        String sFilePath = "";

        try {
            Cursor c = contentResolver.query(IAmLiveDataProvider.IMAGES_URI, null, "imageid = '" + imageid + "'", null, null);

            if (c.getCount() > 0) {
                c.moveToNext();
                sFilePath = c.getString(c.getColumnIndexOrThrow("imagefilepath"));
            }

            c.close();
        } catch (Exception e) {
            AppHelper.logException(e);
        }

        return sFilePath;
    }

    /**
     * Inserts or updates an image row by id, storing either file paths or an inline blob, never
     * both. Afterward, contacts that use this image id as their picture receive the paths.
     */
    public static void saveImage(String sImageId, byte[] bImage, boolean bInSdCard, String sFilePath, String sFileThumbPath) {
        Cursor cursor = queryImagesByColumn("imageid", sImageId);
        if (cursor.getCount() <= 0) {
            ContentValues values = new ContentValues();
            values.put("imageid", sImageId);
            values.put("imagependingdownload", "0");

            if (bInSdCard) {
                values.put("imagefilepath", sFilePath);
                values.put("imagefilethumbnailpath", sFileThumbPath);
                values.put("imagesavedinsdcard", 1);
                // File-backed images keep an empty blob. getImageBitmap picks its branch from
                // imagesavedinsdcard, so the flag and the paths must always be written together.
                values.put("imagedata", new byte[0]);
            } else {
                values.put("imagedata", bImage);
                values.put("imagesavedinsdcard", 0);
                // Inline images have both paths cleared, so the file branch of a later read finds
                // no path even if the flag were changed elsewhere.
                values.put("imagefilepath", "");
                values.put("imagefilethumbnailpath", "");
            }

            contentResolver.insert(IAmLiveDataProvider.IMAGES_URI, values);
        } else {
            ContentValues values = new ContentValues();
            values.put("imagependingdownload", "0");

            if (bInSdCard) {
                values.put("imagefilepath", sFilePath);
                values.put("imagefilethumbnailpath", sFileThumbPath);
                values.put("imagesavedinsdcard", 1);
                values.put("imagedata", new byte[0]);
            } else {
                values.put("imagedata", bImage);
                values.put("imagesavedinsdcard", 0);
                values.put("imagefilepath", "");
                values.put("imagefilethumbnailpath", "");
            }

            contentResolver.update(IAmLiveDataProvider.IMAGES_URI, values, "imageid = '" + sImageId + "'", null);
        }

        cursor.close();
        // Contacts whose contactspicid equals this image id get both paths copied. This happens in
        // the inline case too, where the caller's path arguments are written as passed.
        updateContactsPicId(sImageId, "contactsimagefilepath", sFilePath);
        updateContactsPicId(sImageId, "contactsthumbpath", sFileThumbPath);
    }

    public static void deleteUrlsByBrand(String sCurrentBrand) {
        contentResolver.delete(IAmLiveDataProvider.URLS_URI, "urlbrandpin = '" + sCurrentBrand + "'", null);
    }

    /**
     * Deletes stream viewer rows whose named column equals the value. insertStreamViewer calls it
     * with streamviewers_Streamid when trimming.
     */
    public static void deleteStreamViewerByColumn(String cTrackIDParam, String cTrackIDVal) {
        contentResolver.delete(IAmLiveDataProvider.STREAM_VIEWERS_URI, cTrackIDParam + " = '" + cTrackIDVal + "'", null);
    }

    /**
     * Stream-info rows whose named column equals the quoted value, in provider order.
     */
    public static Cursor queryStreamInfoByColumn(String colName, String colValue) {
        Cursor cursor = contentResolver.query(IAmLiveDataProvider.STREAM_INFO_URI, null, colName + " = '" + colValue + "'", null, null);
        return cursor;
    }

    /**
     * Bulk-inserts contacts straight into the contacts table in one database transaction. Each row
     * gets empty profile fields and zero favourite and pinned flags. The caller's ContentValues
     * objects are changed in place.
     */
    public static void insertContactsBatch(List<ContentValues> contacts) {
        String sTable = "iamlive_contacts";

        try {
            SQLiteDatabase sql = IAmLiveDataProvider.database;
            sql.beginTransaction();

            for (ContentValues values : contacts) {
                values.put("contactsusername", "");
                values.put("contactstatus", "");
                values.put("contactspicid", "");
                values.put("contactsuserid", "");
                values.put("contactsimagefilepath", "");
                values.put("contactsthumbpath", "");
                values.put("contact_isfavorite", 0);
                values.put("contact_ispinned", 0);
                values.put("contact_sipusername", "");
                // A null nullColumnHack is enough here, because every row already carries the
                // fields added above, so no row is ever empty.
                sql.insert(sTable, null, values);
            }

            // Marking the transaction successful before ending it commits every insert together. A
            // batch of 500 contacts becomes visible as a whole.
            sql.setTransactionSuccessful();
            sql.endTransaction();
        } catch (Exception ex) {
            AppHelper.logException(ex);
        }
    }

    /**
     * Sets one integer column on a contact-or-group row, stamps lasteditedtime with
     * AppConfig.clock and broadcasts CONTACT_GROUPS_UPDATED, even when no row matched.
     */
    public static void updateContactGroupInt(String groupId, String sParmName, int iParmVal) {
        ContentValues values = new ContentValues();
        values.put(sParmName, iParmVal);
        values.put("lasteditedtime", AppConfig.clock.now());
        contentResolver.update(IAmLiveDataProvider.CONTACT_OR_GROUP_URI, values, "congroupid = '" + groupId + "'", null);
        Intent intent = new Intent(IntentActions.CONTACT_GROUPS_UPDATED);
        LocalBroadcastManager.getInstance(CACommonService.appContext).sendBroadcast(intent);
    }

    /**
     * Updates one integer call-log field by call id and always sends CALL_LOG_UPDATED, whether or
     * not a row changed.
     */
    public static void updateCallLogIntAndNotify(String cLogID, String field, int value) {
        ContentValues values = new ContentValues();
        values.put(field, value);
        contentResolver.update(IAmLiveDataProvider.CALL_LOG_URI, values, "calllog_callid = '" + cLogID + "'", null);
        Intent intent = new Intent(IntentActions.CALL_LOG_UPDATED);
        LocalBroadcastManager.getInstance(CACommonService.appContext).sendBroadcast(intent);
    }

    /**
     * Returns imagefilethumbnailpath for the image id, an empty string when no row matches, or
     * null when the column is null.
     */
    public static String getImageThumbPath(String imageid) {
        String sFilePath = "";

        try {
            Cursor c = contentResolver.query(IAmLiveDataProvider.IMAGES_URI, null, "imageid = '" + imageid + "'", null, null);

            if (c.getCount() > 0) {
                c.moveToNext();
                sFilePath = c.getString(c.getColumnIndexOrThrow("imagefilethumbnailpath"));
            }

            c.close();
        } catch (Exception e) {
            AppHelper.logException(e);
        }

        return sFilePath;
    }

    /**
     * Deletes or blanks conversation rows where an integer column matches and a timestamp is below
     * a bound, removes the files of qualifying rows, and announces CHAT_DELETED. It returns false
     * if the AppHelper hook or any later step throws.
     */
    public static boolean deleteChatFilesAndNotify(String chatID, int status, String timestampfield, long timestamp, boolean bFromStatusView, boolean bDeleteStarred) {
        String sNumber = "";
        String message = "";
        String sGroupID = "";
        boolean bExecutedSuccessfull = true;
        String sOnlyNumber = "";

        // The AppHelper hook runs before any local change. If it throws, the method returns false
        // at once, and no rows or files are touched.
        try {
            (new AppHelper()).onChatsDeletedBefore(chatID, status, timestampfield, timestamp);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        try {
            ArrayList<String> fileslist = new ArrayList<>();
            // First pass: collect file paths only. Nothing is deleted until the database step
            // below has run.
            Cursor cursor = queryChatsBefore(chatID, status, timestampfield, timestamp);

            while (cursor.moveToNext()) {
                int isSender = cursor.getInt(cursor.getColumnIndexOrThrow("isSender"));
                int chatType = cursor.getInt(cursor.getColumnIndexOrThrow("chattype"));
                int isGroupMessage = cursor.getInt(cursor.getColumnIndexOrThrow("isGroupMessage"));
                String uploadfilepath = cursor.getString(cursor.getColumnIndexOrThrow("upload_file_path"));
                String downloadfilepath = cursor.getString(cursor.getColumnIndexOrThrow("download_file_path"));
                int chatmessagetype = cursor.getInt(cursor.getColumnIndexOrThrow("message_type"));
                AppConfig.logger.info("Status: filepath info chattype:" + chatType);
                AppConfig.logger.info("Status: filepath info isgroupmessge:" + isGroupMessage);
                AppConfig.logger.info("Status: filepath info msgtype:" + chatmessagetype);
                AppConfig.logger.info("Status: filepath info issender:" + isSender);

                // Only rows with chattype 2, isGroupMessage 1 and message_type 4 or 5 lose their
                // files. A sent row's file is at upload_file_path and a received row's at
                // download_file_path.
                if (chatType == 2 && isGroupMessage == 1 && (chatmessagetype == 4 || chatmessagetype == 5)) {
                    if (isSender == 1) {
                        fileslist.add(uploadfilepath);
                    } else {
                        fileslist.add(downloadfilepath);
                    }
                }
            }

            cursor.close();
            AppConfig.logger.info("Status: filepath info cnt:" + fileslist.size());

            // Second pass over the same rows. Its first, oldest row decides how all of them are
            // treated and supplies the broadcast details.
            cursor = queryChatsBefore(chatID, status, timestampfield, timestamp);
            if (cursor.getCount() > 0) {
                cursor.moveToNext();
                String sDestinationNumber = cursor.getString(cursor.getColumnIndexOrThrow("destination_number"));
                sGroupID = cursor.getString(cursor.getColumnIndexOrThrow("destination_groupid"));
                message = cursor.getString(cursor.getColumnIndexOrThrow("message"));
                String sNumberNew = cursor.getString(cursor.getColumnIndexOrThrow("chat_id"));
                int isSender = cursor.getInt(cursor.getColumnIndexOrThrow("isSender"));
                int statusTime = cursor.getInt(cursor.getColumnIndexOrThrow("status"));
                // When that first row's status is 10 or higher, and either bDeleteStarred is set
                // or its text is already one of the two placeholders, every matching row is
                // removed. Otherwise all of them are rewritten as placeholders.
                if (statusTime >= 10 && (bDeleteStarred || message.equals("You deleted this message") || message.equals("This message was deleted"))) {
                    AppConfig.logger.info("Delete all chat");
                    contentResolver.delete(IAmLiveDataProvider.CONVERSATION_URI, chatID + " = " + status + " and " + timestampfield + " < " + timestamp, null);
                } else {
                    String StatusText;
                    // The placeholder wording follows only the first row's isSender, so every
                    // matched row receives that same text.
                    if (isSender == 0) {
                        AppConfig.logger.info("Update all chat: This message was deleted");
                        StatusText = "This message was deleted";
                    } else {
                        AppConfig.logger.info("Update all chat: You deleted this message");
                        StatusText = "You deleted this message";
                    }

                    // markChatMessagesDeleted also sets status 11, so a second run on these rows
                    // sees a status of 10 or more plus a placeholder text and removes them.
                    markChatMessagesDeleted(chatID, status, timestampfield, timestamp, StatusText);
                }

                sOnlyNumber = sNumberNew;
                sNumber = sDestinationNumber;
            }

            cursor.close();

            // Files are deleted after the database step. A path that no longer exists is skipped
            // quietly.
            for (String sPath : fileslist) {
                AppConfig.logger.info("Status: deleteing status file path if exists:" + sPath);
                if ((new File(sPath)).exists()) {
                    (new File(sPath)).delete();
                }
            }
        } catch (Exception e) {
            AppHelper.logException(e);
            bExecutedSuccessfull = false;
        }

        try {
            if (bExecutedSuccessfull) {
                // The broadcast carries the first row's chat id, message, number and group id.
                // With no matching rows these stay empty strings, but the broadcast is still sent.
                Intent it = new Intent(IntentActions.CHAT_DELETED);
                it.putExtra("chatid", sOnlyNumber);
                it.putExtra("message", message);
                it.putExtra("destinationnumber", sNumber);
                it.putExtra("groupid", sGroupID);
                LocalBroadcastManager.getInstance(CACommonService.appContext).sendBroadcast(it);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        return bExecutedSuccessfull;
    }

    /**
     * Text-valued twin of updateContactGroupInt. It writes the column, stamps lasteditedtime and
     * sends CONTACT_GROUPS_UPDATED.
     */
    public static void updateContactGroupString(String groupId, String sParam, String sParmVal) {
        ContentValues values = new ContentValues();
        values.put(sParam, sParmVal);
        values.put("lasteditedtime", AppConfig.clock.now());
        contentResolver.update(IAmLiveDataProvider.CONTACT_OR_GROUP_URI, values, "congroupid = '" + groupId + "'", null);
        Intent intent = new Intent(IntentActions.CONTACT_GROUPS_UPDATED);
        LocalBroadcastManager.getInstance(CACommonService.appContext).sendBroadcast(intent);
    }

    /**
     * Writes sChatFieldsVal into the contacts column named by sContactFieldsVal, for every contact
     * whose contactspicid equals sOldID.
     */
    public static void updateContactsPicId(String sOldID, String sContactFieldsVal, String sChatFieldsVal) {
        ContentValues values = new ContentValues();
        values.put(sContactFieldsVal, sChatFieldsVal);
        contentResolver.update(IAmLiveDataProvider.CONTACTS_URI, values, "contactspicid = '" + sOldID + "'", null);
    }

    /**
     * URL rows for one brand and name pair. Returns null when the query throws, so callers must
     * handle a null cursor.
     */
    public static Cursor queryUrlByBrandAndName(String sCurrentBrand, String sUrlName) {
        try {
            Cursor cursor = contentResolver.query(IAmLiveDataProvider.URLS_URI, null, "urlbrandpin = '" + sCurrentBrand + "' and urlname = '" + sUrlName + "'", null, null);
            return cursor;
        } catch (Exception e) {
            AppHelper.logException(e);
            return null;
        }
    }

    /**
     * Same delete-or-placeholder rule as deleteChatFilesAndNotify, for rows whose column equals an
     * integer, with no file removal. queryPendingChats hides expired disappearing rows, so the
     * deciding row is the oldest one that has not expired.
     */
    public static boolean deleteChatsForNumber(String chatID, int status, boolean bFromStatusView, boolean bDeleteStarred) {
        // The AppHelper hook on the next line runs outside any try, so an exception from it
        // propagates before anything local changes.
        String sNumber = "";
        (new AppHelper()).onChatsDeleted(chatID, status);
        String message = "";
        String sGroupID = "";
        String sOnlyNumber = "";
        boolean bExecutedSuccessfull = true;

        try {
            Cursor cursor = queryPendingChats(chatID, status);
            if (cursor.getCount() > 0) {
                cursor.moveToNext();
                String sDestinationNumber = cursor.getString(cursor.getColumnIndexOrThrow("destination_number"));
                sGroupID = cursor.getString(cursor.getColumnIndexOrThrow("destination_groupid"));
                message = cursor.getString(cursor.getColumnIndexOrThrow("message"));
                String sNumberNew = cursor.getString(cursor.getColumnIndexOrThrow("chat_id"));
                int isSender = cursor.getInt(cursor.getColumnIndexOrThrow("isSender"));
                int statusTime = cursor.getInt(cursor.getColumnIndexOrThrow("status"));
                if (statusTime >= 10 && (bDeleteStarred || message.equals("You deleted this message") || message.equals("This message was deleted"))) {
                    AppConfig.logger.info("Delete all chat");
                    contentResolver.delete(IAmLiveDataProvider.CONVERSATION_URI, chatID + " = " + status, null);
                } else {
                    // The placeholder defaults to "This message was deleted" and switches only
                    // when the first row was sent by this user.
                    String StatusText = "This message was deleted";
                    if (isSender == 0) {
                        AppConfig.logger.info("Update all chat: This message was deleted");
                    } else {
                        AppConfig.logger.info("Update all chat: You deleted this message");
                        StatusText = "You deleted this message";
                    }

                    // updateChatMessageAsDeleted also sets status 11 on every row matching the
                    // integer, which is what lets a later call remove them outright.
                    updateChatMessageAsDeleted(chatID, status, StatusText);
                }

                sOnlyNumber = sNumberNew;
                sNumber = sDestinationNumber;
            }

            cursor.close();
        } catch (Exception e) {
            AppHelper.logException(e);
            bExecutedSuccessfull = false;
        }

        if (bExecutedSuccessfull) {
            Intent it = new Intent(IntentActions.CHAT_DELETED);
            it.putExtra("chatid", sOnlyNumber);
            it.putExtra("message", message);
            it.putExtra("destinationnumber", sNumber);
            it.putExtra("groupid", sGroupID);
            LocalBroadcastManager.getInstance(CACommonService.appContext).sendBroadcast(it);
        }

        return bExecutedSuccessfull;
    }

    /**
     * Sets one integer column on conversation rows whose key column equals the quoted text, with
     * no broadcast.
     */
    public static void updateChatIntByColumn(String sChatIdParam, String sChatIdParmVal, String sParm, int value) {
        ContentValues values = new ContentValues();
        values.put(sParm, value);
        contentResolver.update(IAmLiveDataProvider.CONVERSATION_URI, values, sChatIdParam + " = '" + sChatIdParmVal + "'", null);
    }

    /**
     * App contacts only, matched on a bound value, pinned first and then by name. isAppContact is
     * compared with the text '1', which matches the 1 that markAppContacts writes.
     */
    public static Cursor queryAppContacts(String sParamName, String sParamVal) {
        Cursor cursor = contentResolver.query(IAmLiveDataProvider.CONTACTS_URI, null, "isAppContact = '1' and " + sParamName + " = ?", new String[]{sParamVal}, "contact_ispinned COLLATE LOCALIZED DESC,contact_name COLLATE LOCALIZED ASC");
        return cursor;
    }

    /**
     * Reads from the first row of the media settings table, not the main settings table that
     * getSettingText reads. Any failure, including an unknown column, gives an empty string.
     */
    public static String getSettingString(String sField) {
        try {
            Cursor c = contentResolver.query(IAmLiveDataProvider.MEDIA_SETTINGS_URI, null, null, null, null);
            if (c.getCount() <= 0) {
                c.close();
                return "";
            } else {
                if (c.moveToNext()) {
                    String sVal = c.getString(c.getColumnIndexOrThrow(sField));
                    c.close();
                    return sVal;
                } else {
                    return "";
                }
            }
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * True when one TURN row matches all five values at once. The first four are compared as
     * quoted text, and the transport type as an unquoted integer.
     */
    public static boolean existsTurnDetails(String sTurnParam, String sTurnVal, String sTurnParam1, String sTurnVal1, String sTurnParam2, String sTurnVal2, String sTurnParam3, String sTurnVal3, String sTurnParam4, int iTurnVal4) {
        boolean bExists = false;
        Cursor cursor = contentResolver.query(IAmLiveDataProvider.TURN_SERVERS_URI, null, sTurnParam + " = '" + sTurnVal + "' and " + sTurnParam1 + " = '" + sTurnVal1 + "' and " + sTurnParam2 + " = '" + sTurnVal2 + "' and " + sTurnParam3 + " = '" + sTurnVal3 + "' and " + sTurnParam4 + " = " + iTurnVal4, null, null);
        if (cursor.getCount() > 0) {
            bExists = true;
        }

        cursor.close();
        return bExists;
    }

    /**
     * Adds a row to the view-stream-viewers table only when isStreamViewerStored finds no row for
     * this user id, whichever stream it belongs to.
     */
    public static void insertStreamViewerIfAbsent(String cChannelID, String cUserId, String cUserName, String cPresenceStatusMsg, String cProfilePicId) {
        if (!isStreamViewerStored(cUserId)) {
            ContentValues values = new ContentValues();
            values.put("streamviewers_streamid", cChannelID);
            values.put("streamviewersuserid", cUserId);
            values.put("streamviewersUserName", cUserName);
            values.put("streamviewersPresenceStatusMsg", cPresenceStatusMsg);
            values.put("streamviewersProfilePicId", cProfilePicId);
            contentResolver.insert(IAmLiveDataProvider.VIEW_STREAM_VIEWERS_URI, values);
        }
    }

    /**
     * Only ever raises a chat's status. With a stored status of 3, passing 2 changes nothing and
     * passing 4 writes 4. The read goes through queryChatsByColumn, so an expired disappearing
     * message is not found, and any error is swallowed.
     */
    public static void setChatStatusIfHigher(String cChatIdVal, int iStatus) {
        ContentValues values = new ContentValues();

        try {
            Cursor cursorchat = queryChatsByColumn("chat_id", cChatIdVal);

            if (cursorchat.getCount() > 0) {
                cursorchat.moveToNext();
                int iStatusval = cursorchat.getInt(cursorchat.getColumnIndexOrThrow("status"));

                if (iStatus > iStatusval) {
                    values.put("status", iStatus);
                    contentResolver.update(IAmLiveDataProvider.CONVERSATION_URI, values, "chat_id = '" + cChatIdVal + "'", null);
                }
            }

            cursorchat.close();
        } catch (Exception ex) {
        }
    }

    /**
     * URL rows by any single column. Like queryUrlByBrandAndName, it returns null when the query
     * throws.
     */
    public static Cursor queryUrlByColumn(String column, String value) {
        try {
            Cursor cursor = contentResolver.query(IAmLiveDataProvider.URLS_URI, null, column + " = '" + value + "'", null, null);
            return cursor;
        } catch (Exception e) {
            AppHelper.logException(e);
            return null;
        }
    }

    /**
     * Text-valued version of the delete-or-placeholder rule, with the same file removal for
     * qualifying group rows. The rows come from queryChatsByColumn, so expired disappearing rows
     * are not looked at.
     */
    public static boolean deleteChatsByFilter(String chatID, String status, boolean bFromStatusView, boolean bDeleteStarred) {
        // The AppHelper hook on the next line is not inside the try, so its exception reaches the
        // caller before any row changes.
        String sNumber = "";
        (new AppHelper()).onChatsDeletedByFilter(chatID, status);
        String message = "";
        String sGroupID = "";
        String sOnlyNumber = "";
        boolean bExecutedSuccessfull = true;

        try {
            ArrayList<String> fileslist = new ArrayList<>();
            Cursor cursor = queryChatsByColumn(chatID, status);

            while (cursor.moveToNext()) {
                int isSender = cursor.getInt(cursor.getColumnIndexOrThrow("isSender"));
                int chatType = cursor.getInt(cursor.getColumnIndexOrThrow("chattype"));
                int isGroupMessage = cursor.getInt(cursor.getColumnIndexOrThrow("isGroupMessage"));
                String uploadfilepath = cursor.getString(cursor.getColumnIndexOrThrow("upload_file_path"));
                String downloadfilepath = cursor.getString(cursor.getColumnIndexOrThrow("download_file_path"));
                int chatmessagetype = cursor.getInt(cursor.getColumnIndexOrThrow("message_type"));
                AppConfig.logger.info("Status: filepath info chattype:" + chatType);
                AppConfig.logger.info("Status: filepath info isgroupmessge:" + isGroupMessage);
                AppConfig.logger.info("Status: filepath info msgtype:" + chatmessagetype);
                AppConfig.logger.info("Status: filepath info issender:" + isSender);

                if (chatType == 2 && isGroupMessage == 1 && (chatmessagetype == 4 || chatmessagetype == 5)) {
                    if (isSender == 1) {
                        fileslist.add(uploadfilepath);
                    } else {
                        fileslist.add(downloadfilepath);
                    }
                }
            }

            cursor.close();
            AppConfig.logger.info("Status: filepath info cnt:" + fileslist.size());
            cursor = queryChatsByColumn(chatID, status);
            AppConfig.logger.info("Status: Delete all chat by filter for status cnt before:" + cursor.getCount());
            if (cursor.getCount() > 0) {
                cursor.moveToNext();
                String sDestinationNumber = cursor.getString(cursor.getColumnIndexOrThrow("destination_number"));
                sGroupID = cursor.getString(cursor.getColumnIndexOrThrow("destination_groupid"));
                message = cursor.getString(cursor.getColumnIndexOrThrow("message"));
                String sNumberNew = cursor.getString(cursor.getColumnIndexOrThrow("chat_id"));
                int isSender = cursor.getInt(cursor.getColumnIndexOrThrow("isSender"));
                int iChatStatus = cursor.getInt(cursor.getColumnIndexOrThrow("status"));
                if (iChatStatus >= 10 && (bDeleteStarred || message.equals("You deleted this message") || message.equals("This message was deleted"))) {
                    AppConfig.logger.info("Delete all chat by filter for status:" + chatID + "for value:" + status + "actual message:" + message);
                    // The deleted count is used only for logging. The method still reports success
                    // even when zero rows were removed.
                    int iDeleted = contentResolver.delete(IAmLiveDataProvider.CONVERSATION_URI, chatID + " = '" + status + "'", null);
                    AppConfig.logger.info("Delete all chat by filter for status result:" + iDeleted);
                } else {
                    String StatusText = "This message was deleted";
                    if (isSender == 0) {
                        AppConfig.logger.info("Update all chat: This message was deleted");
                    } else {
                        AppConfig.logger.info("Update all chat: You deleted this message");
                        StatusText = "You deleted this message";
                    }

                    // updateChatMessageField rewrites every matching row, starred or not, and
                    // leaves status unchanged.
                    updateChatMessageField(chatID, status, StatusText);
                }

                sOnlyNumber = sNumberNew;
                sNumber = sDestinationNumber;
            }

            cursor.close();

            for (String sPath : fileslist) {
                AppConfig.logger.info("Status: deleteing status file path if exists:" + sPath);
                if ((new File(sPath)).exists()) {
                    (new File(sPath)).delete();
                }
            }
        } catch (Exception e) {
            AppHelper.logException(e);
            bExecutedSuccessfull = false;
        }

        if (bExecutedSuccessfull) {
            Intent it = new Intent(IntentActions.CHAT_DELETED);
            it.putExtra("chatid", sOnlyNumber);
            it.putExtra("message", message);
            it.putExtra("destinationnumber", sNumber);
            it.putExtra("groupid", sGroupID);
            LocalBroadcastManager.getInstance(CACommonService.appContext).sendBroadcast(it);
        }

        return bExecutedSuccessfull;
    }

    /**
     * Channels-table rows by ChannelID, in provider order.
     */
    public static Cursor queryLiveChannel(String cLiveChannelID) {
        Cursor cursor = contentResolver.query(IAmLiveDataProvider.CHANNELS_URI, null, "ChannelID = '" + cLiveChannelID + "'", null, null);
        return cursor;
    }

    /**
     * Same effect as updateCallLogIntAndNotify. It writes one integer field by call id and always
     * broadcasts CALL_LOG_UPDATED.
     */
    public static void updateCallLogAndNotify(String cLogID, String field, int value) {
        ContentValues values = new ContentValues();
        values.put(field, value);
        contentResolver.update(IAmLiveDataProvider.CALL_LOG_URI, values, "calllog_callid = '" + cLogID + "'", null);
        Intent intent = new Intent(IntentActions.CALL_LOG_UPDATED);
        LocalBroadcastManager.getInstance(CACommonService.appContext).sendBroadcast(intent);
    }

    /**
     * First row of the user profile table. There is no catch here, so an empty table makes
     * getString throw to the caller.
     */
    public static String getDefaultSetting(String cDefaultField) {
        Cursor c = contentResolver.query(IAmLiveDataProvider.USER_PROFILE_URI, null, null, null, null);
        c.moveToNext();
        String sValue = c.getString(c.getColumnIndexOrThrow(cDefaultField));
        c.close();
        return sValue;
    }

    /**
     * Delete-or-placeholder rule with options. bDeleteMedia also removes the files of media rows,
     * bFromStatus limits every step to unstarred rows, and bInChat changes the wording used for
     * the user's own messages.
     */
    public static boolean deleteChatMedia(String chatID, String status, boolean bFromStatusView, boolean bDeleteStarred, boolean bDeleteMedia, boolean bFromStatus, boolean bInChat) {
        ArrayList<String> fileslist = new ArrayList<>();
        (new AppHelper()).onChatsDeletedByFilter(chatID, status);
        String sNumber = "";
        String message = "";
        String sGroupID = "";
        String sOnlyNumber = "";
        boolean bExecutedSuccessfull = true;

        try {
            // bFromStatus limits the lookup and the delete to chats that are not starred
            Cursor cursor;
            if (bFromStatus) {
                cursor = queryUnstarredChats(chatID, status);
            } else {
                cursor = queryChatsByColumn(chatID, status);
            }

            // The media scan runs on its own cursor over the same rows, before the main cursor is
            // read, so the collected paths do not depend on the decision that follows.
            if (bDeleteMedia) {
                Cursor mediaCursor;
                if (bFromStatus) {
                    mediaCursor = queryUnstarredChats(chatID, status);
                } else {
                    mediaCursor = queryChatsByColumn(chatID, status);
                }

                while (mediaCursor.moveToNext()) {
                    int isSender = mediaCursor.getInt(mediaCursor.getColumnIndexOrThrow("isSender"));
                    int isGroupMessage = mediaCursor.getInt(mediaCursor.getColumnIndexOrThrow("isGroupMessage"));
                    String uploadfilepath = mediaCursor.getString(mediaCursor.getColumnIndexOrThrow("upload_file_path"));
                    String downloadfilepath = mediaCursor.getString(mediaCursor.getColumnIndexOrThrow("download_file_path"));
                    int chatmessagetype = mediaCursor.getInt(mediaCursor.getColumnIndexOrThrow("message_type"));
                    AppConfig.logger.info("Status: filepath info isgroupmessge:" + isGroupMessage);
                    AppConfig.logger.info("Status: filepath info msgtype:" + chatmessagetype);
                    AppConfig.logger.info("Status: filepath info issender:" + isSender);
                    // Here any row with message_type 4, 5, 7 or 8 has its file removed, with no
                    // chattype or group check, unlike the other delete methods.
                    if (chatmessagetype == 4 || chatmessagetype == 5 || chatmessagetype == 7 || chatmessagetype == 8) {
                        if (isSender == 1) {
                            fileslist.add(uploadfilepath);
                        } else {
                            fileslist.add(downloadfilepath);
                        }
                    }
                }

                mediaCursor.close();
                AppConfig.logger.info("Chat:media local delete filepath info cnt:" + fileslist.size());
            }

            if (cursor.getCount() > 0) {
                cursor.moveToNext();
                String sDestinationNumber = cursor.getString(cursor.getColumnIndexOrThrow("destination_number"));
                sGroupID = cursor.getString(cursor.getColumnIndexOrThrow("destination_groupid"));
                message = cursor.getString(cursor.getColumnIndexOrThrow("message"));
                String sNumberNew = cursor.getString(cursor.getColumnIndexOrThrow("chat_id"));
                int isSender = cursor.getInt(cursor.getColumnIndexOrThrow("isSender"));
                int iChatStatus = cursor.getInt(cursor.getColumnIndexOrThrow("status"));
                // Starts as the text for the user's own message; the branches below override it.
                String StatusText = "You deleted this message";
                // The removal decision rests on the first row, just as in the other delete
                // methods: a status of 10 or more, together with bDeleteStarred or an existing
                // placeholder text.
                if (iChatStatus >= 10 && (bDeleteStarred || message.equals("You deleted this message") || message.equals("This message was deleted"))) {
                    AppConfig.logger.info("Delete all chat");
                    // With bFromStatus, starred rows survive the removal as well. Otherwise every
                    // row matching the column value goes.
                    if (bFromStatus) {
                        contentResolver.delete(IAmLiveDataProvider.CONVERSATION_URI, chatID + " = '" + status + "' and " + "chat_is_stared" + " = " + 0, null);
                    } else {
                        contentResolver.delete(IAmLiveDataProvider.CONVERSATION_URI, chatID + " = '" + status + "'", null);
                    }
                } else if (isSender == 0) {
                    AppConfig.logger.info("Update all chat: This message was deleted");
                    StatusText = "This message was deleted";
                    // Outside the status view the placeholder goes onto every matching row,
                    // starred or not. From the status view, updateChatMessageText skips starred
                    // ones.
                    if (!bFromStatus) {
                        updateChatMessageField(chatID, status, StatusText);
                    } else {
                        updateChatMessageText(chatID, status, StatusText);
                    }
                } else {
                    AppConfig.logger.info("Update all chat: You deleted this message");
                    // With bInChat, the user's own messages also read "This message was deleted"
                    // instead of "You deleted this message".
                    if (bInChat) {
                        StatusText = "This message was deleted";
                    }

                    if (!bFromStatus) {
                        updateChatMessageField(chatID, status, StatusText);
                    } else {
                        updateChatMessageText(chatID, status, StatusText);
                    }
                }

                sOnlyNumber = sNumberNew;
                sNumber = sDestinationNumber;
            }

            cursor.close();

            for (String sPath : fileslist) {
                if ((new File(sPath)).exists()) {
                    (new File(sPath)).delete();
                }
            }
        } catch (Exception e) {
            AppHelper.logException(e);
            bExecutedSuccessfull = false;
        }

        if (bExecutedSuccessfull) {
            Intent it = new Intent(IntentActions.CHAT_DELETED);
            it.putExtra("chatid", sOnlyNumber);
            it.putExtra("message", message);
            it.putExtra("destinationnumber", sNumber);
            it.putExtra("groupid", sGroupID);
            LocalBroadcastManager.getInstance(CACommonService.appContext).sendBroadcast(it);
        }

        return bExecutedSuccessfull;
    }

    /**
     * Sets the display name on every membership row for this contact, in all groups at once.
     */
    public static void updateGroupContactName(String gContact, String gName) {
        ContentValues values = new ContentValues();
        values.put("groupcontactname", gName);
        contentResolver.update(IAmLiveDataProvider.GROUP_CONTACTS_URI, values, "groupcontact = '" + gContact + "'", null);
    }

    /**
     * Updates one column of the groups table and mirrors four of them into the contact-or-group
     * row. For example, a group_name of "Team" sets contactorgroup_name to "Team" and broadcasts
     * CONTACT_GROUPS_UPDATED, while any other field stops after the first update.
     */
    public static void updateGroupField(String sGroupID, String sField, String sValue) {
        ContentValues values = new ContentValues();
        values.put(sField, sValue);
        contentResolver.update(IAmLiveDataProvider.GROUPS_URI, values, "group_id = '" + sGroupID + "'", null);
        String sParam = "";

        if (sField.equals("group_id")) {
            sParam = "congroupid";
        } else if (sField.equals("group_name")) {
            sParam = "contactorgroup_name";
        } else if (sField.equals("group_dec")) {
            sParam = "contactorgroup_desc";
        } else if (sField.equals("group_profile_pic")) {
            sParam = "contactorgroup_picid";
        } else {
            return;
        }

        // The mirror row is located by congroupid using the id passed in, so it receives the same
        // value as the groups row.
        updateContactGroupString(sGroupID, sParam, sValue);
    }

    /**
     * Returns a call's stored SDP and removes it, or "CallEnded" when a matching feature row
     * exists, or an empty string when neither exists. Errors are logged and return whatever value
     * was found so far.
     */
    public static String getCallSdpState(String sUniqueID) {
        String sVal = "";

        try {
            Cursor cursor2 = contentResolver.query(IAmLiveDataProvider.CALL_SDP_URI, null, "sdp_callid = '" + sUniqueID + "'", null, null);
            if (cursor2.getCount() > 0) {
                cursor2.moveToNext();
                sVal = cursor2.getString(cursor2.getColumnIndexOrThrow("sdp_sdp"));
                // Reading the SDP consumes it: the row is deleted, so a second call for the same
                // id finds no SDP.
                deleteCallSdpByColumn("sdp_callid", sUniqueID);
            }

            cursor2.close();
            // The feature lookup uses the call id with the character 1 appended, so "abc" is
            // searched as "abc1". A match overrides any SDP found earlier in this call.
            cursor2 = queryFeatureByColumn("uniqueid1", sUniqueID + "1");
            if (cursor2.getCount() > 0) {
                sVal = "CallEnded";
            }

            cursor2.close();
        } catch (Exception e) {
            AppHelper.logException(e);
        }

        return sVal;
    }

    /**
     * Integer twin of getLongSetting. It reads the first settings row, and an empty table, an
     * unknown column or an error all give 0.
     */
    public static int getIntSetting(String type) {
        try {
            Cursor c = contentResolver.query(IAmLiveDataProvider.SETTINGS_URI, null, null, null, null);
            if (c.getCount() <= 0) {
                c.close();
                return 0;
            } else {
                if (c.moveToNext()) {
                    int iVal = c.getInt(c.getColumnIndexOrThrow(type));
                    c.close();
                    return iVal;
                } else {
                    return 0;
                }
            }
        } catch (Exception e) {
            AppHelper.logException(e);
            return 0;
        }
    }

    /**
     * Deletes every admin row of one channel.
     */
    public static void deleteChannelAdmins(String cAdminsChannelID) {
        contentResolver.delete(IAmLiveDataProvider.CHANNEL_ADMINS_URI, "adminsChannelID = '" + cAdminsChannelID + "'", null);
    }

    /**
     * Null selection, so every user-profile row receives these four values.
     */
    public static void updateSettingsProfile(String sUserName, String sPresenceStatusMsg, String sProfilePicId, String sUserId) {
        ContentValues values = new ContentValues();
        values.put("sUserName", sUserName);
        values.put("sPresenceStatusMsg", sPresenceStatusMsg);
        values.put("sProfilePicId", sProfilePicId);
        values.put("sUserId", sUserId);
        contentResolver.update(IAmLiveDataProvider.USER_PROFILE_URI, values, null, null);
    }

    /**
     * URL text for a brand and name pair. Returns an empty string when the pair is absent and null
     * when the lookup throws.
     */
    public static String getUrlValue(String sCurrentBrand, String sUrlName) {
        try {
            String sVal = "";
            Cursor cursorurls = queryUrlByBrandAndName(sCurrentBrand, sUrlName);

            if (cursorurls.getCount() > 0) {
                cursorurls.moveToNext();
                sVal = cursorurls.getString(cursorurls.getColumnIndexOrThrow("urlurl"));
            }

            cursorurls.close();
            return sVal;
        } catch (Exception e) {
            AppHelper.logException(e);
            return null;
        }
    }

    /**
     * Registers or re-registers the receiver class for an event name. Null or empty arguments are
     * ignored, and an existing event has its class replaced, so each name maps to one class.
     */
    public static void saveEvent(String sEventName, String sClassName) {
        if (sEventName != null && sClassName != null && !sEventName.equals("") && !sClassName.equals("")) {
            Cursor cursor = queryEventsByColumn("events_event", sEventName);

            if (cursor.getCount() <= 0) {
                ContentValues values = new ContentValues();
                values.put("events_event", sEventName);
                values.put("events_class", sClassName);
                contentResolver.insert(IAmLiveDataProvider.EVENTS_URI, values);
            } else {
                updateEventClass(sEventName, sClassName);
            }

            cursor.close();
        }
    }

    /**
     * Deletes disappearing-chat rows whose named column equals the value. setDisappearingDuration
     * uses it to switch the feature off for a chat.
     */
    public static void deleteDisappearing(String sIdsParam, String sIdsParamVal) {
        contentResolver.delete(IAmLiveDataProvider.DISAPPEARING_CHATS_URI, sIdsParam + " = '" + sIdsParamVal + "'", null);
    }

    /**
     * Same only-upward rule as setChatStatusIfHigher, plus a CHAT_UPDATED broadcast when the
     * status actually changes. Lower or equal statuses cause neither an update nor a broadcast.
     */
    public static void updateChatStatusAndNotify(String cChatIdParamVal, int iStatus) {
        ContentValues values = new ContentValues();

        try {
            Cursor cursorchat = queryChatsByColumn("chat_id", cChatIdParamVal);
            if (cursorchat.getCount() > 0) {
                cursorchat.moveToNext();
                int iStatusval = cursorchat.getInt(cursorchat.getColumnIndexOrThrow("status"));
                String sNumber = cursorchat.getString(cursorchat.getColumnIndexOrThrow("destination_number"));
                String sGroupID = cursorchat.getString(cursorchat.getColumnIndexOrThrow("destination_groupid"));
                String message = cursorchat.getString(cursorchat.getColumnIndexOrThrow("message"));
                int isGroupMessage = cursorchat.getInt(cursorchat.getColumnIndexOrThrow("isGroupMessage"));
                String groupID = cursorchat.getString(cursorchat.getColumnIndexOrThrow("destination_groupid"));
                if (iStatus > iStatusval) {
                    values.put("status", iStatus);
                    contentResolver.update(IAmLiveDataProvider.CONVERSATION_URI, values, "chat_id = '" + cChatIdParamVal + "'", null);
                    Intent intent = new Intent(IntentActions.CHAT_UPDATED);
                    intent.putExtra("chatid", cChatIdParamVal);
                    intent.putExtra("message", message);
                    // For group messages the destinationnumber extra carries the group id,
                    // otherwise the peer's number. The same choice is made in
                    // updateChatIntAndNotify and updateChatString.
                    if (isGroupMessage == 1) {
                        intent.putExtra("destinationnumber", groupID);
                    } else {
                        intent.putExtra("destinationnumber", sNumber);
                    }

                    intent.putExtra("groupid", sGroupID);
                    LocalBroadcastManager.getInstance(CACommonService.appContext).sendBroadcast(intent);
                }
            }

            cursorchat.close();
        } catch (Exception e) {
        }
    }

    /**
     * Subscribed-channel rows by sChannelID.
     */
    public static Cursor queryLiveChannelById(String sChannelID) {
        Cursor cursor = contentResolver.query(IAmLiveDataProvider.SUBSCRIBED_CHANNELS_URI, null, "sChannelID = '" + sChannelID + "'", null, null);
        return cursor;
    }

    /**
     * Outgoing rows whose thumbainalstatus equals iHeading and whose message_type is either of the
     * two given, oldest first.
     */
    public static Cursor queryPendingThumbnails(int iHeading, int iMessageType, int iMessageType1) {
        Cursor cursor = contentResolver.query(IAmLiveDataProvider.CONVERSATION_URI, null, "isSender = 1 and thumbainalstatus = " + iHeading + " and (message_type = " + iMessageType + " or message_type = " + iMessageType1 + ")", null, "time COLLATE LOCALIZED ASC");
        return cursor;
    }

    /**
     * Writes one integer chat column and then re-reads the row to broadcast CHAT_UPDATED. If the
     * row is hidden as an expired disappearing message, the write still happens but no broadcast
     * is sent.
     */
    public static void updateChatIntAndNotify(String cChatIdParamVal, String sParm, int value) {
        ContentValues values = new ContentValues();
        values.put(sParm, value);
        contentResolver.update(IAmLiveDataProvider.CONVERSATION_URI, values, "chat_id = '" + cChatIdParamVal + "'", null);
        Cursor cursorchat = queryChatsByColumn("chat_id", cChatIdParamVal);

        if (cursorchat.getCount() > 0) {
            cursorchat.moveToNext();
            String sNumber = cursorchat.getString(cursorchat.getColumnIndexOrThrow("destination_number"));
            String sGroupID = cursorchat.getString(cursorchat.getColumnIndexOrThrow("destination_groupid"));
            String message = cursorchat.getString(cursorchat.getColumnIndexOrThrow("message"));
            int isGroupMessage = cursorchat.getInt(cursorchat.getColumnIndexOrThrow("isGroupMessage"));
            String groupID = cursorchat.getString(cursorchat.getColumnIndexOrThrow("destination_groupid"));
            Intent intent = new Intent(IntentActions.CHAT_UPDATED);
            intent.putExtra("chatid", cChatIdParamVal);
            intent.putExtra("message", message);
            if (isGroupMessage == 1) {
                intent.putExtra("destinationnumber", groupID);
            } else {
                intent.putExtra("destinationnumber", sNumber);
            }

            intent.putExtra("groupid", sGroupID);
            LocalBroadcastManager.getInstance(CACommonService.appContext).sendBroadcast(intent);
        }

        cursorchat.close();
    }

    /**
     * Updates one integer call-log field by call id without broadcasting, unlike the notify
     * variants.
     */
    public static void updateCallLogInt(String cLogID, String field, int value) {
        ContentValues values = new ContentValues();
        values.put(field, value);
        contentResolver.update(IAmLiveDataProvider.CALL_LOG_URI, values, "calllog_callid = '" + cLogID + "'", null);
    }

    /**
     * Records an edit text for a chat once. An identical text for the same chat id is skipped, and
     * new rows start unstarred.
     */
    public static void saveEditHistory(String chatidval, String messagetextnew) {
        Cursor cursor = queryEditHistory("chatedithistorychatid", chatidval, "chatedithistorymessage", messagetextnew);
        if (cursor.getCount() <= 0) {
            ContentValues values = new ContentValues();
            values.put("chatedithistorychatid", chatidval);
            values.put("chatedithistorymessage", messagetextnew);
            values.put("chatedit_is_stared", 0);
            contentResolver.insert(IAmLiveDataProvider.CHAT_EDIT_HISTORY_URI, values);
        }

        cursor.close();
    }

    /**
     * Selects rows still waiting on a file transfer: below 100 percent, auto transfer on, under
     * the retry limit, and of one of four types. The two bracketed branches differ only in the
     * sender test, so together they cover incoming, multi-device and outgoing rows alike.
     */
    public static Cursor queryPendingFileTransfers(int iMessageType, int iMessageType1, int iMessageType2, int iMessageType3) {
        Cursor cursor = contentResolver.query(IAmLiveDataProvider.CONVERSATION_URI, null, "((isSender = 0 or ismultidevicemessage = 1) and transfer_percentage < 100 and chatfileautosendorrecv = 1 and retry_count < " + AppConfig.MAX_RETRY_COUNT + " and (message_type = " + iMessageType + " or message_type = " + iMessageType1 + " or message_type = " + iMessageType2 + " or message_type = " + iMessageType3 + ")) or (isSender = 1 and transfer_percentage < 100 and chatfileautosendorrecv = 1 and retry_count < " + AppConfig.MAX_RETRY_COUNT + " and (message_type = " + iMessageType + " or message_type = " + iMessageType1 + " or message_type = " + iMessageType2 + " or message_type = " + iMessageType3 + "))", null, "time COLLATE LOCALIZED ASC");
        return cursor;
    }

    /**
     * Sets one text column on a contact-or-group row by congroupid. Unlike the updateContactGroup
     * helpers, it neither stamps lasteditedtime nor broadcasts.
     */
    public static void updateContactGroupColumn(String cgroup_id, String cParamName, String cParamVal) {
        ContentValues values = new ContentValues();
        values.put(cParamName, cParamVal);
        contentResolver.update(IAmLiveDataProvider.CONTACT_OR_GROUP_URI, values, "congroupid = '" + cgroup_id + "'", null);
    }

    /**
     * Sets one text column on a promotional message row. Despite the parameter name, the match is
     * on _id.
     */
    public static void updatePromotionalMessage(String promotionalmessageid, String cParamName, String cParamVal) {
        ContentValues values = new ContentValues();
        values.put(cParamName, cParamVal);
        contentResolver.update(IAmLiveDataProvider.PROMOTIONAL_MESSAGES_URI, values, "_id = '" + promotionalmessageid + "'", null);
    }

    /**
     * Picks a power-of-two decode scale that keeps both sides at least the requested size. For a
     * 4000 by 3000 image and a 96 by 96 target, the halves are 2000 and 1500. The scale doubles
     * through 2, 4, 8 and 16, and 1500/16 = 93 is below 96, so the result is 16, which decodes to
     * about 250 by 187. An image no larger than the target gives 1.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;
        if (height > reqHeight || width > reqWidth) {
            int halfHeight = height / 2;

            // The loop body is empty; doubling in the update clause is the whole computation, and
            // it stops as soon as either half divided by the scale would fall below its target.
            for (int halfWidth = width / 2; halfHeight / inSampleSize >= reqHeight && halfWidth / inSampleSize >= reqWidth; inSampleSize *= 2) {
            }
        }

        return inSampleSize;
    }

    /**
     * App contacts whose named column equals an unquoted integer, pinned first and then by name.
     */
    public static Cursor queryAppContactsByInt(String sParam, int iVal) {
        Cursor cursor = contentResolver.query(IAmLiveDataProvider.CONTACTS_URI, null, "isAppContact = '1' and " + sParam + " = " + iVal, null, "contact_ispinned COLLATE LOCALIZED DESC,contact_name COLLATE LOCALIZED ASC");
        return cursor;
    }

    /**
     * Sets one integer column on matching rows, skipping starred ones, so starred messages keep
     * their value.
     */
    public static void updateChatIntIfNotStarred(String cStatusParam, String cStatusParamVal, String sParam, int iParmVal) {
        ContentValues values = new ContentValues();
        values.put(sParam, iParmVal);
        contentResolver.update(IAmLiveDataProvider.CONVERSATION_URI, values, cStatusParam + " = '" + cStatusParamVal + "' and chat_is_stared = 0", null);
    }

    /**
     * Promotional messages with the highest _id first. deletePromotionalMessageAt indexes into
     * this order, and insertPromotionalMessage trims from its end.
     */
    public static Cursor queryPromotionalMessages() {
        Cursor cursor = contentResolver.query(IAmLiveDataProvider.PROMOTIONAL_MESSAGES_URI, null, null, null, "_id COLLATE LOCALIZED DESC");
        return cursor;
    }

    /**
     * All call logs, newest first. recordCallLog removes the last row of this list when over its
     * cap.
     */
    public static Cursor queryRecentCallLogs() {
        Cursor cursor = contentResolver.query(IAmLiveDataProvider.CALL_LOG_URI, null, null, null, "calllog_time COLLATE LOCALIZED DESC");
        return cursor;
    }

    /**
     * Returns 1 when the text contains any bracketed span, such as "[5551234,Ann]", otherwise 0. A
     * null text throws inside the try and gives 0.
     */
    public static int hasNameMention(String sMessage) {
        int iRet = 0;

        try {
            AppConfig.logger.info("chatdhadnamemention input:" + sMessage);
            Pattern p = Pattern.compile("\\[.*?\\]");
            Matcher m = p.matcher(sMessage);
            if (m.find()) {
                iRet = 1;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return iRet;
    }

    /**
     * Substring match on name or number, with % on both sides of the text. A null text is
     * concatenated as the literal word null, so it searches for "null".
     */
    public static Cursor searchContacts(String sText, boolean bSortByFavourites) {
        String sortOrder = "";
        if (bSortByFavourites) {
            sortOrder = "contact_isfavorite COLLATE LOCALIZED DESC,contact_ispinned COLLATE LOCALIZED DESC,contact_name COLLATE LOCALIZED ASC";
        } else {
            sortOrder = "contact_ispinned COLLATE LOCALIZED DESC,contact_name COLLATE LOCALIZED ASC";
        }

        // quotes in the search text are doubled so they stay inside the SQL literal
        String sSafeText = sText == null ? null : sText.replace("'", "''");
        Cursor cursor = contentResolver.query(IAmLiveDataProvider.CONTACTS_URI, null, "contact_name LIKE '%" + sSafeText + "%' or contact_number LIKE '%" + sSafeText + "%'", null, sortOrder);
        return cursor;
    }

    /**
     * Overwrites the name, status and picture fields of every admin row of a channel, since the
     * match is on the channel id alone.
     */
    public static void updateChannelAdmin(String cAdminsChannelID, String cAdminsChannelName, String cAdminsUserName, String cAdminsPresenceStatusMsg, String cAdminsProfilePicId) {
        ContentValues values = new ContentValues();
        values.put("adminsChannelID", cAdminsChannelID);
        values.put("adminsChannelName", cAdminsChannelName);
        values.put("adminsUserName", cAdminsUserName);
        values.put("adminsPresenceStatusMsg", cAdminsPresenceStatusMsg);
        values.put("adminsProfilePicId", cAdminsProfilePicId);
        contentResolver.update(IAmLiveDataProvider.CHANNEL_ADMINS_URI, values, "adminsChannelID = '" + cAdminsChannelID + "'", null);
    }

    /**
     * Unexpired rows of one conversation whose status is 2 or 3, oldest first.
     */
    public static Cursor queryPlayableChats(String sChatGroupingIdentifer) {
        String columnTimeStamp = "time";
        String columnGroupIdentifier = "chatgroupingidentifier";
        long currentTime = AppConfig.clock.now();
        String imageId = "(chat_disappear_time = 0 or chat_disappear_time > " + currentTime + ")";
        Cursor cursor = contentResolver.query(IAmLiveDataProvider.CONVERSATION_URI, null, imageId + " and " + columnGroupIdentifier + " = '" + sChatGroupingIdentifer + "' and (status = 2 or status = 3)", null, columnTimeStamp + " COLLATE LOCALIZED ASC");
        return cursor;
    }

    /**
     * Feature rows whose named column equals the quoted value. getCallSdpState uses it with
     * uniqueid1.
     */
    public static Cursor queryFeatureByColumn(String column, String parmVal) {
        Cursor cursor = contentResolver.query(IAmLiveDataProvider.FEATURES_URI, null, column + " = '" + parmVal + "'", null, null);
        return cursor;
    }

    /**
     * Incoming or multi-device rows under the retry limit, with the given thumbnail status and
     * either message type, oldest first.
     */
    public static Cursor queryRetryableChats(int iHeading, int iMessageType, int iMessageType1) {
        Cursor cursor = contentResolver.query(IAmLiveDataProvider.CONVERSATION_URI, null, "(isSender = 0 or ismultidevicemessage = 1) and retry_count < " + AppConfig.MAX_RETRY_COUNT + " and thumbainalstatus = " + iHeading + " and (message_type = " + iMessageType + " or message_type = " + iMessageType1 + ")", null, "time COLLATE LOCALIZED ASC");
        return cursor;
    }

    /**
     * Every contact. Favourites first when requested, then pinned, then by name.
     */
    public static Cursor queryContacts(boolean bSortByFavourites) {
        String sortOrder = "";
        if (bSortByFavourites) {
            sortOrder = "contact_isfavorite COLLATE LOCALIZED DESC,contact_ispinned COLLATE LOCALIZED DESC,contact_name COLLATE LOCALIZED ASC";
        } else {
            sortOrder = "contact_ispinned COLLATE LOCALIZED DESC,contact_name COLLATE LOCALIZED ASC";
        }

        Cursor cursor = contentResolver.query(IAmLiveDataProvider.CONTACTS_URI, null, null, null, sortOrder);
        return cursor;
    }

    /**
     * Adds a number to the block list only if that exact text is not already present, so the list
     * holds each number once.
     */
    public static void insertBlockedNumber(String sNumber) {
        Cursor cursor = queryBlockedNumber("blocked_numbers", sNumber);

        if (cursor.getCount() <= 0) {
            ContentValues values = new ContentValues();
            values.put("blocked_numbers", sNumber);
            contentResolver.insert(IAmLiveDataProvider.BLOCKED_NUMBERS_URI, values);
        }

        cursor.close();
    }

    /**
     * Lookups that go through here cannot see a disappearing message once its nonzero
     * chat_disappear_time has passed, even before deleteExpiredChats physically removes the row.
     */
    public static Cursor queryChatsByColumn(String column, String value) {
        String columnTimeStamp = "time";
        long currentTime = AppConfig.clock.now();
        String imageId = "(chat_disappear_time = 0 or chat_disappear_time > " + currentTime + ")";
        Cursor cursor = contentResolver.query(IAmLiveDataProvider.CONVERSATION_URI, null, imageId + " and " + column + " = '" + value + "'", null, columnTimeStamp + " COLLATE LOCALIZED ASC");
        return cursor;
    }

    /**
     * Matches rows by channelstreamid, which insertChannelDetails fills from its last argument,
     * and restamps Time with the current clock.
     */
    public static void updateLiveChannelByStreamId(String sStreamId, String sField, String sParm) {
        ContentValues values = new ContentValues();

        if (sField.equals("ChannelType")) {
            values.put(sField, Integer.parseInt(sParm));
        } else {
            values.put(sField, sParm);
        }

        if (sField.equals("LiveChannel")) {
            values.put(sField, Integer.parseInt(sParm));
        } else {
            values.put(sField, sParm);
        }

        values.put("Time", AppConfig.clock.now());
        contentResolver.update(IAmLiveDataProvider.CHANNELS_URI, values, "channelstreamid = '" + sStreamId + "'", null);
    }

    /**
     * Incoming or multi-device rows with auto transfer on, below 100 percent, under the retry
     * limit and of one of four types. It is the first branch of queryPendingFileTransfers on its
     * own.
     */
    public static Cursor queryPendingAutoTransfers(int iMessageType, int iMessageType1, int iMessageType2, int iMessageType3) {
        Cursor cursor = contentResolver.query(IAmLiveDataProvider.CONVERSATION_URI, null, "(isSender = 0 or ismultidevicemessage = 1) and chatfileautosendorrecv = 1 and transfer_percentage < 100 and retry_count < " + AppConfig.MAX_RETRY_COUNT + " and (message_type = " + iMessageType + " or message_type = " + iMessageType1 + " or message_type = " + iMessageType2 + " or message_type = " + iMessageType3 + ")", null, "time COLLATE LOCALIZED ASC");
        return cursor;
    }

    /**
     * Decodes an image file scaled down toward the requested size and rotated to its recorded
     * orientation. An unreadable file leaves the bitmap null, and any exception is swallowed.
     */
    public static Bitmap createThumbnail(String path, int requiredWidth, int requiredHeight) {
        Bitmap bitmap = null;

        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first decode reads only the dimensions into options without allocating pixels,
            // so calculateInSampleSize can work on outWidth and outHeight.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            options.inSampleSize = calculateInSampleSize(options, requiredWidth, requiredHeight);
            options.inJustDecodeBounds = false;
            bitmap = BitmapFactory.decodeFile(path, options);
            // Rotation is applied after scaling, so the turn happens on the smaller bitmap; an
            // orientation of 0 skips it.
            int orientation = ImageOrientation.getOrientation(path);
            AppConfig.logger.info("checkOrientation for thumb:" + orientation);
            if (orientation != 0) {
                bitmap = ImageOrientation.rotate(bitmap, orientation);
            }
        } catch (Exception ignored) {
        }

        return bitmap;
    }

    /**
     * Replaces the receiver class for an existing event name. saveEvent calls it when the event is
     * already registered.
     */
    public static void updateEventClass(String sEventName, String sClassName) {
        ContentValues values = new ContentValues();
        values.put("events_class", sClassName);
        contentResolver.update(IAmLiveDataProvider.EVENTS_URI, values, "events_event = '" + sEventName + "'", null);
    }

    /**
     * Null selection, so the column is set on every conversation row.
     */
    public static void updateAllChatsInt(String columnName, int val) {
        ContentValues values = new ContentValues();
        values.put(columnName, val);
        contentResolver.update(IAmLiveDataProvider.CONVERSATION_URI, values, null, null);
    }

    /**
     * Reads chatftsettings_auto_download from the first chat file-transfer settings row, and gives
     * 0 when the table is empty.
     */
    public static int getAutoDownloadSetting() {
        int autoDown = 0;
        Cursor result = queryChatFtSettings();
        if (result.getCount() > 0) {
            result.moveToNext();
            autoDown = result.getInt(result.getColumnIndexOrThrow("chatftsettings_auto_download"));
        }

        result.close();
        return autoDown;
    }

    /**
     * The camera id, width and height must all match. Width and height are written as quoted text
     * in the selection.
     */
    public static Cursor queryCameraPreview(String sCameraID, int iWidth, int iHeight) {
        Cursor cursor = contentResolver.query(IAmLiveDataProvider.CAMERA_URI, null, "cameraid = '" + sCameraID + "' and camerapreviewwidth = '" + iWidth + "' and camerapreviewheight = '" + iHeight + "'", null, null);
        return cursor;
    }

    /**
     * Removes rows whose nonzero expiry is already past. A chat_disappear_time of 0 means the
     * message never expires and is kept.
     */
    public static void deleteExpiredChats() {
        long currentTime = AppConfig.clock.now();
        int cnt = contentResolver.delete(IAmLiveDataProvider.CONVERSATION_URI, "chat_disappear_time < " + currentTime + " and chat_disappear_time != 0", null);
        AppConfig.logger.info("deleted chat cnt:" + cnt);
    }

    /**
     * SMS rows whose named column equals an unquoted integer, oldest first.
     */
    public static Cursor querySmsByInt(String sParm, int iParm) {
        Cursor cursor = contentResolver.query(IAmLiveDataProvider.SMS_URI, null, sParm + " = " + iParm, null, "sms_time COLLATE LOCALIZED ASC");
        return cursor;
    }

    /**
     * Writes one text column of an SMS and re-reads the row by sms_id to broadcast SMS_UPDATED
     * with its current text and numbers. Nothing is broadcast if the id is unknown.
     */
    public static void updateSmsAndNotify(String sSmsId, String sField, String sVal) {
        ContentValues values = new ContentValues();
        values.put(sField, sVal);
        contentResolver.update(IAmLiveDataProvider.SMS_URI, values, "sms_id = '" + sSmsId + "'", null);
        Cursor c = querySmsByColumn("sms_id", sSmsId);

        if (c.getCount() > 0) {
            c.moveToNext();
            String sDestinationNumber = c.getString(c.getColumnIndexOrThrow("sms_destination_number"));
            String sDidNumber = c.getString(c.getColumnIndexOrThrow("sms_did_number"));
            String sMessage = c.getString(c.getColumnIndexOrThrow("sms_message"));
            Intent intent = new Intent(IntentActions.SMS_UPDATED);
            intent.putExtra("smsid", sSmsId);
            intent.putExtra("message", sMessage);
            intent.putExtra("destinationnumber", sDestinationNumber);
            intent.putExtra("didnumber", sDidNumber);
            LocalBroadcastManager.getInstance(CACommonService.appContext).sendBroadcast(intent);
        }

        c.close();
    }

    /**
     * Blocked-number rows whose named column equals the quoted value. insertBlockedNumber uses it
     * to avoid duplicates.
     */
    public static Cursor queryBlockedNumber(String sParam, String sVal) {
        Cursor cursor = contentResolver.query(IAmLiveDataProvider.BLOCKED_NUMBERS_URI, null, sParam + " = '" + sVal + "'", null, null);
        return cursor;
    }

    /**
     * Call logs of one type whose time column is below the bound. The bound is an int, so it is
     * written into the selection as a whole number.
     */
    public static Cursor queryCallLogsBefore(String sCallTypeParam, int callType, String sCallTimeParam, int timStamp) {
        Cursor cursor = contentResolver.query(IAmLiveDataProvider.CALL_LOG_URI, null, sCallTypeParam + " = " + callType + " and " + sCallTimeParam + " < " + timStamp, null, null);
        return cursor;
    }

    /**
     * Deletes the message at a position in the highest-_id-first order, so index 0 is the newest
     * row. An index past the end makes moveToPosition false and deletes nothing.
     */
    public static void deletePromotionalMessageAt(int index) {
        Cursor cursor = queryPromotionalMessages();

        if (cursor.moveToPosition(index)) {
            String sId = cursor.getString(cursor.getColumnIndex("_id"));
            contentResolver.delete(IAmLiveDataProvider.PROMOTIONAL_MESSAGES_URI, "_id = '" + sId + "'", null);
        }

        cursor.close();
    }

    /**
     * Group chat status rows matching both a chat id and a member number.
     */
    public static Cursor queryGroupChatStatusByTwoColumns(String cChatId, String cChatIdVal, String cNumber, String cNumberVal) {
        Cursor cursor = contentResolver.query(IAmLiveDataProvider.GROUP_CHAT_STATUS_URI, null, cChatId + " = '" + cChatIdVal + "' and " + cNumber + " = '" + cNumberVal + "'", null, null);
        return cursor;
    }

    /**
     * Rows whose column equals the value and that are not starred, oldest first. There is no
     * disappearing-time filter here.
     */
    public static Cursor queryUnstarredChats(String chatID, String chatIDParmVal) {
        String timeColumnName = "time";
        Cursor cursor = contentResolver.query(IAmLiveDataProvider.CONVERSATION_URI, null, chatID + " = '" + chatIDParmVal + "' and chat_is_stared = 0", null, timeColumnName + " COLLATE LOCALIZED ASC");
        return cursor;
    }

    /**
     * Call logs matching one column, newest first. recordCallLog trims a number's oldest call from
     * the end of this list.
     */
    public static Cursor queryCallLogByColumn(String column, String value) {
        Cursor cursor = contentResolver.query(IAmLiveDataProvider.CALL_LOG_URI, null, column + " = '" + value + "'", null, "calllog_time COLLATE LOCALIZED DESC");
        return cursor;
    }

    /**
     * Rows whose integer column matches and whose timestamp column is below the bound, oldest
     * first. It is the selection that deleteChatFilesAndNotify deletes from.
     */
    public static Cursor queryChatsBefore(String statusParm, int iStatus, String timestampParm, long lTimestampVal) {
        Cursor cursor = contentResolver.query(IAmLiveDataProvider.CONVERSATION_URI, null, statusParm + " = " + iStatus + " and " + timestampParm + " < " + lTimestampVal, null, "time COLLATE LOCALIZED ASC");
        return cursor;
    }

    /**
     * Deletes the contact-or-group row of a group id and broadcasts CONTACT_GROUPS_UPDATED, even
     * if nothing matched.
     */
    public static void deleteContactGroup(String groupId) {
        contentResolver.delete(IAmLiveDataProvider.CONTACT_OR_GROUP_URI, "congroupid = '" + groupId + "'", null);
        Intent intent = new Intent(IntentActions.CONTACT_GROUPS_UPDATED);
        LocalBroadcastManager.getInstance(CACommonService.appContext).sendBroadcast(intent);
    }

    public static void deleteChannelComment(String sChannelID) {
        ContentValues values = new ContentValues();
        contentResolver.delete(IAmLiveDataProvider.CHANNEL_COMMENTS_URI, "cChannelID = '" + sChannelID + "'", null);
    }

    /**
     * Null selection, so every settings row takes the value. Errors are only logged.
     */
    public static void updateAppSettingInt(String sField, int value) {
        try {
            ContentValues values = new ContentValues();
            values.put(sField, value);
            contentResolver.update(IAmLiveDataProvider.SETTINGS_URI, values, null, null);
        } catch (Exception e) {
            AppHelper.logException(e);
        }
    }

    /**
     * Maps chatftsettings_pref_network to a policy: 1 is DATA, 2 is ALL and 3 is NONE. Any other
     * value, or an empty table, keeps WIFI.
     */
    public static NetworkPolicy getNetworkSetting() {
        NetworkPolicy type = NetworkPolicy.WIFI;
        Cursor result = queryChatFtSettings();
        if (result.getCount() > 0) {
            result.moveToNext();
            int pref = result.getInt(result.getColumnIndexOrThrow("chatftsettings_pref_network"));
            switch (pref) {
                case 1:
                    type = NetworkPolicy.DATA;
                    break;
                case 2:
                    type = NetworkPolicy.ALL;
                    break;
                case 3:
                    type = NetworkPolicy.NONE;
                    break;
                default:
                    break;
            }
        }

        result.close();
        return type;
    }

    /**
     * Status rows for one group chat id whose timestamp column differs from the given value.
     */
    public static Cursor queryGroupChatsExcept(String groupid, String groupidVal, String timestamp, long lTimeStamp) {
        Cursor cursor = contentResolver.query(IAmLiveDataProvider.GROUP_CHAT_STATUS_URI, null, groupid + " = '" + groupidVal + "' and " + timestamp + " != " + lTimeStamp, null, null);
        return cursor;
    }

    /**
     * Applies a caller-built set of values to channels-table rows by ChannelID.
     */
    public static void updateLiveChannel(String schannelID, ContentValues values) {
        contentResolver.update(IAmLiveDataProvider.CHANNELS_URI, values, "ChannelID = '" + schannelID + "'", null);
    }

    /**
     * Deletes every edit-history row for a chat, starred or not. deleteEditHistoryNotStarred keeps
     * starred ones.
     */
    public static void deleteEditHistory(String chatidParm, String chatidParmVal) {
        contentResolver.delete(IAmLiveDataProvider.CHAT_EDIT_HISTORY_URI, chatidParm + " = '" + chatidParmVal + "'", null);
    }

    /**
     * Updates a profile column by mobile number and mirrors the user name, status message, picture
     * id and user id into the matching contact column. Any other column changes only the
     * all-profiles row.
     */
    public static void updateAllsField(String sParmData, String sParam, String sParmVal) {
        ContentValues values = new ContentValues();
        values.put(sParam, sParmVal);
        contentResolver.update(IAmLiveDataProvider.ALL_PROFILES_URI, values, "allsmobilenumber = '" + sParmData + "'", null);
        String sContactParamName = "";

        if (sParam.equals("allsUserName")) {
            sContactParamName = "contactsusername";
        } else if (sParam.equals("allsPresenceStatusMsg")) {
            sContactParamName = "contactstatus";
        } else if (sParam.equals("allsProfilePicId")) {
            sContactParamName = "contactspicid";
        } else if (sParam.equals("allsUserId")) {
            sContactParamName = "contactsuserid";
        }

        if (!sContactParamName.equals("")) {
            updateContactColumn(sParmData, sContactParamName, sParmVal);
        }
    }

    /**
     * Chat file-transfer settings, treated as a single row by getAutoDownloadSetting and
     * getNetworkSetting.
     */
    public static Cursor queryChatFtSettings() {
        Cursor cursor = contentResolver.query(IAmLiveDataProvider.CHAT_FT_SETTINGS_URI, null, null, null, null);
        return cursor;
    }

    /**
     * Members of a group sorted by name. Without bIncludeAdmin, rows for AppConfig.myNumber are
     * left out, and saveChatMessage refreshes that field from settings.
     */
    public static Cursor queryGroupContacts(String cgroup_id, String cgroup_idVal, boolean bIncludeAdmin) {
        Cursor cursor;
        if (bIncludeAdmin) {
            cursor = contentResolver.query(IAmLiveDataProvider.GROUP_CONTACTS_URI, null, cgroup_id + " = '" + cgroup_idVal + "'", null, "groupcontactname COLLATE LOCALIZED ASC");
        } else {
            cursor = contentResolver.query(IAmLiveDataProvider.GROUP_CONTACTS_URI, null, cgroup_id + " = '" + cgroup_idVal + "' and " + "groupcontact" + " != '" + AppConfig.myNumber + "'", null, "groupcontactname COLLATE LOCALIZED ASC");
        }

        return cursor;
    }

    /**
     * Writes one long column on the row with this chat id, with no broadcast.
     */
    public static void updateChatLong(String chatid, String sParam, long lVal) {
        ContentValues values = new ContentValues();
        values.put(sParam, lVal);
        contentResolver.update(IAmLiveDataProvider.CONVERSATION_URI, values, "chat_id = '" + chatid + "'", null);
    }

    /**
     * Writes one integer column on the row with this chat id, with no broadcast.
     */
    public static void updateChatInt(String chatid, String sParam, int iVal) {
        ContentValues values = new ContentValues();
        values.put(sParam, iVal);
        contentResolver.update(IAmLiveDataProvider.CONVERSATION_URI, values, "chat_id = '" + chatid + "'", null);
    }

    /**
     * SMS rows with sms_issender 0 and sms_status 5, oldest first.
     */
    public static Cursor queryUnsentIncomingSms() {
        String timestamp = "sms_time";
        Cursor cursor = contentResolver.query(IAmLiveDataProvider.SMS_URI, null, "sms_issender = 0 and sms_status = 5", null, timestamp + " COLLATE LOCALIZED ASC");
        return cursor;
    }

    /**
     * Conversations whose messages contain the text, one row per conversation, newest first. The
     * max(time) column makes SQLite take each group's columns from its newest row, and the pattern
     * is bound as an argument.
     */
    public static Cursor searchConversations(String sText) {
        String columnTimeStamp = "time";
        String columnGroupIdentifier = "chatgroupingidentifier";
        String imageId = "message LIKE ?";
        String condition = imageId;
        Cursor result = IAmLiveDataProvider.database.rawQuery("select *,max(" + columnTimeStamp + ") from iamlive_conversation where " + condition + " group by " + columnGroupIdentifier + " order by " + columnTimeStamp + " desc", new String[]{"%" + sText + "%"});
        return result;
    }

    /**
     * Contact-or-group rows, excluding group type 2, whose name or description contains the text.
     * Favourites first when requested, then pinned, then by name.
     */
    public static Cursor queryContactGroupsByName(String sGroupName, boolean bSortByFavourites) {
        String sortOrder = "";
        if (bSortByFavourites) {
            sortOrder = "contactorgroup_isfavorite COLLATE LOCALIZED DESC,contactorgroup_ispinned COLLATE LOCALIZED DESC,contactorgroup_name COLLATE LOCALIZED ASC";
        } else {
            sortOrder = "contactorgroup_ispinned COLLATE LOCALIZED DESC,contactorgroup_name COLLATE LOCALIZED ASC";
        }

        String sSafeName = sGroupName == null ? null : sGroupName.replace("'", "''");
        Cursor cursor = contentResolver.query(IAmLiveDataProvider.CONTACT_OR_GROUP_URI, null, "contactorgroup_group_type != 2 and (contactorgroup_name LIKE '%" + sSafeName + "%' or contactorgroup_desc LIKE '%" + sSafeName + "%')", null, sortOrder);
        return cursor;
    }

    /**
     * Sets one long column, stamps lasteditedtime and broadcasts. sField chooses the key column,
     * and saveChatMessage passes congroupid for groups and contactorgroup_desc for one-to-one
     * chats.
     */
    public static void updateContactGroupTime(String sField, String cgroup_idVal, String cParamName, long cParamVal) {
        ContentValues values = new ContentValues();
        values.put(cParamName, cParamVal);
        values.put("lasteditedtime", AppConfig.clock.now());
        contentResolver.update(IAmLiveDataProvider.CONTACT_OR_GROUP_URI, values, sField + " = '" + cgroup_idVal + "'", null);
        Intent intent = new Intent(IntentActions.CONTACT_GROUPS_UPDATED);
        LocalBroadcastManager.getInstance(CACommonService.appContext).sendBroadcast(intent);
    }

    /**
     * Writes one text column by chat id, then re-reads the row to broadcast CHAT_UPDATED. Hidden
     * expired rows are written but not announced.
     */
    public static void updateChatString(String sChatID, String cParamName, String cParamVal) {
        ContentValues values = new ContentValues();
        values.put(cParamName, cParamVal);
        contentResolver.update(IAmLiveDataProvider.CONVERSATION_URI, values, "chat_id = '" + sChatID + "'", null);
        Cursor cursorchat = queryChatsByColumn("chat_id", sChatID);

        if (cursorchat.getCount() > 0) {
            cursorchat.moveToNext();
            String sNumber = cursorchat.getString(cursorchat.getColumnIndexOrThrow("destination_number"));
            String sGroupID = cursorchat.getString(cursorchat.getColumnIndexOrThrow("destination_groupid"));
            String message = cursorchat.getString(cursorchat.getColumnIndexOrThrow("message"));
            int isGroupMessage = cursorchat.getInt(cursorchat.getColumnIndexOrThrow("isGroupMessage"));
            String groupID = cursorchat.getString(cursorchat.getColumnIndexOrThrow("destination_groupid"));
            Intent intent = new Intent(IntentActions.CHAT_UPDATED);
            intent.putExtra("chatid", sChatID);
            intent.putExtra("message", message);
            if (isGroupMessage == 1) {
                intent.putExtra("destinationnumber", groupID);
            } else {
                intent.putExtra("destinationnumber", sNumber);
            }

            intent.putExtra("groupid", sGroupID);
            LocalBroadcastManager.getInstance(CACommonService.appContext).sendBroadcast(intent);
        }

        cursorchat.close();
    }

    /**
     * Contacts with this exact number. getContactName and getContactDisplayName read the first
     * row.
     */
    public static Cursor queryContactByNumber(String sNumber) {
        Cursor c = contentResolver.query(IAmLiveDataProvider.CONTACTS_URI, null, "contact_number = '" + sNumber + "'", null, null);
        return c;
    }

    /**
     * The first argument is matched against adminsChannelID and the second against adminsuserid.
     */
    public static Cursor queryChannelAdmin(String sValue, String cChannelId) {
        String cAdminsChannelID = "adminsChannelID";
        String cAdminsuserid = "adminsuserid";
        Cursor cursor = contentResolver.query(IAmLiveDataProvider.CHANNEL_ADMINS_URI, null, cAdminsChannelID + " = '" + sValue + "' and " + cAdminsuserid + " = '" + cChannelId + "'", null, null);
        return cursor;
    }

    /**
     * App contacts only, favourites first when requested, then pinned, then by name.
     */
    public static Cursor queryAppContactsSorted(boolean bSortByFavourites) {
        String sortOrder = "";
        if (bSortByFavourites) {
            sortOrder = "contact_isfavorite COLLATE LOCALIZED DESC,contact_ispinned COLLATE LOCALIZED DESC,contact_name COLLATE LOCALIZED ASC";
        } else {
            sortOrder = "contact_ispinned COLLATE LOCALIZED DESC,contact_name COLLATE LOCALIZED ASC";
        }

        Cursor cursor = contentResolver.query(IAmLiveDataProvider.CONTACTS_URI, null, "isAppContact = '1'", null, sortOrder);
        return cursor;
    }

    /**
     * Appends one rating comment row for a channel without a duplicate check.
     */
    public static void insertChannelComment(String cChannelID, String cUserName, String cRatingComment, long cCommentTime, String cUserid, String cuserpicid, String ccommentrating) {
        ContentValues values = new ContentValues();
        values.put("cChannelID", cChannelID);
        values.put("cUserName", cUserName);
        values.put("cRatingComment", cRatingComment);
        values.put("cCommentTime", cCommentTime);
        values.put("cUserid", cUserid);
        values.put("cuserpicid", cuserpicid);
        values.put("ccommentrating", ccommentrating);
        contentResolver.insert(IAmLiveDataProvider.CHANNEL_COMMENTS_URI, values);
    }

    /**
     * The two sign-up and contacts-read flags are stored as integers, so "1" becomes 1 and any
     * other text, including "true", becomes 0. Other fields are stored as the given text.
     */
    public static void updateSettingsValue(String cStatusParam, String cStatusParamVal) {
        try {
            ContentValues values = new ContentValues();

            if (cStatusParam.equals("setings_isalreadysignedup")) {
                values.put(cStatusParam, cStatusParamVal.equals("1") ? 1 : 0);
            } else if (cStatusParam.equals("setings_contactsread")) {
                values.put(cStatusParam, cStatusParamVal.equals("1") ? 1 : 0);
            } else {
                values.put(cStatusParam, cStatusParamVal);
            }

            contentResolver.update(IAmLiveDataProvider.SETTINGS_URI, values, null, null);
        } catch (Exception e) {
            AppHelper.logException(e);
        }
    }

    /**
     * Contacts whose named column equals the value, pinned first. recordCallLog uses it to name
     * missed-call callers.
     */
    public static Cursor queryContactsByNumber(String chatid, String number) {
        Cursor cursor = contentResolver.query(IAmLiveDataProvider.CONTACTS_URI, null, chatid + " = '" + number + "'", null, "contact_ispinned COLLATE LOCALIZED DESC");
        return cursor;
    }

    /**
     * Archived-chat rows whose named column equals the value. saveChatMessage sets
     * chat_is_archived on a new row when any match exists.
     */
    public static Cursor queryArchivedIds(String sIdsParam, String sIdsParamVal) {
        Cursor cursor = contentResolver.query(IAmLiveDataProvider.ARCHIVED_CHATS_URI, null, sIdsParam + " = '" + sIdsParamVal + "'", null, null);
        return cursor;
    }

    /**
     * Deletes every promotional message.
     */
    public static void clearPromotionalMessages() {
        contentResolver.delete(IAmLiveDataProvider.PROMOTIONAL_MESSAGES_URI, null, null);
    }

    /**
     * Stores a TURN entry only when the exact combination of stun URL, URL, user name, password
     * and transport type is not already stored. A single differing field adds a new row.
     */
    public static void saveTurnDetails(String serIceurl, String sUrlID, String sUrlName, String sUrlPass, int iTXType) {
        if (!existsTurnDetails("turn_stun_url", serIceurl, "turn_url", sUrlID, "turn_username", sUrlName, "turn_password", sUrlPass, "turn_tx_type", iTXType)) {
            AppConfig.logger.info("inserting turn details");
            ContentValues values = new ContentValues();
            values.put("turn_stun_url", serIceurl);
            values.put("turn_url", sUrlID);
            values.put("turn_username", sUrlName);
            values.put("turn_password", sUrlPass);
            values.put("turn_tx_type", iTXType);
            contentResolver.insert(IAmLiveDataProvider.TURN_SERVERS_URI, values);
        } else {
            AppConfig.logger.info("same turn details exists..ignoring...");
        }
    }

    /**
     * True when the number belongs to an app contact. Any error reports false.
     */
    public static boolean isAppContact(String sPhone) {
        boolean bIsAppContact = false;

        try {
            Cursor cur = queryAppContacts("contact_number", sPhone);
            if (cur.getCount() > 0) {
                bIsAppContact = true;
            }

            cur.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return bIsAppContact;
    }

    /**
     * Updates a profile column by transaction id, then finds that profile's mobile number to
     * mirror the same four fields into contacts. If no row has the id, the number stays empty and
     * contacts are not touched.
     */
    public static void updateAllsByTrxnId(String sTrxnParm, String sParam, String sParmVal) {
        ContentValues values = new ContentValues();
        values.put(sParam, sParmVal);
        contentResolver.update(IAmLiveDataProvider.ALL_PROFILES_URI, values, "allstrxnid = '" + sTrxnParm + "'", null);
        Cursor cursor = queryAllsByColumn("allstrxnid", sTrxnParm);
        String sMobileNumber = "";
        if (cursor.getCount() > 0) {
            cursor.moveToNext();
            sMobileNumber = cursor.getString(cursor.getColumnIndexOrThrow("allsmobilenumber"));
        }

        cursor.close();
        if (!sMobileNumber.equals("")) {
            String sContactParamName = "";

            if (sParam.equals("allsUserName")) {
                sContactParamName = "contactsusername";
            } else if (sParam.equals("allsPresenceStatusMsg")) {
                sContactParamName = "contactstatus";
            } else if (sParam.equals("allsProfilePicId")) {
                sContactParamName = "contactspicid";
            } else if (sParam.equals("allsUserId")) {
                sContactParamName = "contactsuserid";
            }

            if (!sContactParamName.equals("")) {
                updateContactColumn(sMobileNumber, sContactParamName, sParmVal);
            }
        }
    }

    /**
     * Every group membership row, in provider order.
     */
    public static Cursor queryAllGroupContacts() {
        Cursor cursor = contentResolver.query(IAmLiveDataProvider.GROUP_CONTACTS_URI, null, null, null, null);
        return cursor;
    }

    /**
     * Inserts one UI settings row holding the nine mute flags. insertDefaultSettings passes all
     * zeros.
     */
    public static void insertUiSettings(int uisetings_muteallnotifications, int uisetings_mutecallnotifications, int uisetings_mutechatnotifications, int uisetings_mutepromotionalnotifications, int uisetings_muteprofilenotifications, int uisetings_mutegroupnotifications, int uisetings_mutechannelnotifications, int uisetings_mutestreamnotifications, int uisetings_muteothernotifications) {
        ContentValues values = new ContentValues();
        values.put("uisetings_muteallnotifications", uisetings_muteallnotifications);
        values.put("uisetings_mutecallnotifications", uisetings_mutecallnotifications);
        values.put("uisetings_mutechatnotifications", uisetings_mutechatnotifications);
        values.put("uisetings_mutepromotionalnotifications", uisetings_mutepromotionalnotifications);
        values.put("uisetings_muteprofilenotifications", uisetings_muteprofilenotifications);
        values.put("uisetings_mutegroupnotifications", uisetings_mutegroupnotifications);
        values.put("uisetings_mutechannelnotifications", uisetings_mutechannelnotifications);
        values.put("uisetings_mutestreamnotifications", uisetings_mutestreamnotifications);
        values.put("uisetings_muteothernotifications", uisetings_muteothernotifications);
        contentResolver.insert(IAmLiveDataProvider.UI_SETTINGS_URI, values);
    }

    /**
     * Adds a message, then trims, then announces. If the table exceeds
     * AppConfig.MAX_PROMOTIONAL_MESSAGES, the lowest _id is removed. The event receiver is then
     * notified, and the newest row is marked as notified.
     */
    public static void insertPromotionalMessage(String promotionalmessageid, String promotionalmessageapi, String promotionalmessagetype, String promotionalmessagemessage, String promotionalmessageusernotified) {
        ContentValues values = new ContentValues();
        values.put("promotionalmessageid", promotionalmessageid);
        values.put("promotionalmessageapi", promotionalmessageapi);
        values.put("promotionalmessagetype", promotionalmessagetype);
        values.put("promotionalmessagemessage", promotionalmessagemessage);
        values.put("promotionalmessageusernotified", promotionalmessageusernotified);
        values.put("promotionalmessageread", 0);
        contentResolver.insert(IAmLiveDataProvider.PROMOTIONAL_MESSAGES_URI, values);
        Cursor cursor = queryPromotionalMessages();

        // The list is highest _id first, so the last row is the oldest. One row is removed per
        // insert.
        if (cursor.getCount() > AppConfig.MAX_PROMOTIONAL_MESSAGES) {
            cursor.moveToLast();
            String stringID = cursor.getString(cursor.getColumnIndex("_id"));
            contentResolver.delete(IAmLiveDataProvider.PROMOTIONAL_MESSAGES_URI, "_id = '" + stringID + "'", null);
        }

        cursor.close();

        try {
            String sClassName = ChatDataStore.getEventClassName(ServiceClassNames.PROMOTIONAL_MESSAGE_EVENT);
            // If no receiver class is registered, Class.forName throws, and the catch skips both
            // the broadcast and the notified mark below.
            Intent eventintent = new Intent(CACommonService.appContext, Class.forName(sClassName)).setAction(ServiceClassNames.PROMOTIONAL_MESSAGE_EVENT);
            eventintent.putExtra("promotionalmessageid", promotionalmessageid);
            eventintent.putExtra("promotionalmessageapi", promotionalmessageapi);
            eventintent.putExtra("promotionalmessagetype", promotionalmessagetype);
            eventintent.putExtra("promotionalmessagemessage", promotionalmessagemessage);
            eventintent.putExtra("promotionalmessageusernotified", promotionalmessageusernotified);
            CACommonService.appContext.sendBroadcast(eventintent);
            cursor = queryPromotionalMessages();

            // The first row in highest-_id order is the newest, normally the one just inserted,
            // and gets promotionalmessageusernotified set to "1".
            if (cursor.getCount() > 0) {
                cursor.moveToNext();
                String stringID = cursor.getString(cursor.getColumnIndex("_id"));
                updatePromotionalMessage(stringID, "promotionalmessageusernotified", "1");
            }

            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * One call-log row per number with its latest call. The max() column makes SQLite take the
     * other columns from that newest row, and numbers are listed newest call first.
     */
    public static Cursor queryCallLogsGrouped() {
        String timestampfield = "calllog_time";
        String groupField = "calllog_number";
        String tableName = "iamlive_calllog";
        Cursor cursor = IAmLiveDataProvider.database.rawQuery("select *,max(" + timestampfield + ") from " + tableName + " group by " + groupField + " order by " + timestampfield + " desc", new String[0]);
        return cursor;
    }

    /**
     * Promotional messages matching one column, highest _id first.
     */
    public static Cursor queryPromotionalMessagesByColumn(String column, String sValue) {
        Cursor cursor = contentResolver.query(IAmLiveDataProvider.PROMOTIONAL_MESSAGES_URI, null, column + " = '" + sValue + "'", null, "_id COLLATE LOCALIZED DESC");
        return cursor;
    }

    /**
     * Disappearing-chat rows whose named column equals the value. setDisappearingDuration,
     * getDisappearingDuration and getChatDisappearTime all key on chat_disappearing_ids.
     */
    public static Cursor queryDisappearingById(String sIdsParam, String sIdsParamVal) {
        Cursor cursor = contentResolver.query(IAmLiveDataProvider.DISAPPEARING_CHATS_URI, null, sIdsParam + " = '" + sIdsParamVal + "'", null, null);
        return cursor;
    }

    /**
     * Inserts the settings row from the sign-in values plus fixed defaults, such as the opus and
     * H264 codecs and an ICE transport type of 3. It then replaces the UI settings with one
     * all-zero row.
     */
    public static void insertDefaultSettings(int setings_isalreadysignedup, String setings_phoneNumber, String setings_region, int setings_contactsread, String setings_fcmid, String setings_randomid, String setings_otp, String setings_sipserverip, String setings_sipserverport, String setings_username, String setings_password, String setings_sippin, String setings_balance, String setings_sipsignstatus, int setings_appforgroundstatus, String setings_balanceurl, String setings_brandpin, String setings_server, String setings_serverport, String setings_signintype, String setings_loginstatus) {
        ContentValues values = new ContentValues();
        values.put("setings_isalreadysignedup", setings_isalreadysignedup);
        values.put("setings_phoneNumber", setings_phoneNumber);
        values.put("setings_region", setings_region);
        values.put("setings_contactsread", setings_contactsread);
        values.put("setings_fcmid", setings_fcmid);
        values.put("setings_randomid", setings_randomid);
        values.put("setings_otp", setings_otp);
        values.put("setings_sipserverip", setings_sipserverip);
        values.put("setings_sipserverport", setings_sipserverport);
        values.put("setings_username", setings_username);
        values.put("setings_password", setings_password);
        values.put("setings_sippin", setings_sippin);
        values.put("setings_balance", setings_balance);
        values.put("setings_sipsignstatus", setings_sipsignstatus);
        values.put("setings_appforgroundstatus", setings_appforgroundstatus);
        values.put("setings_balanceurl", setings_balanceurl);
        values.put("setings_brandpin", setings_brandpin);
        values.put("setings_server", setings_server);
        values.put("setings_serverport", setings_serverport);
        values.put("setings_signintype", setings_signintype);
        values.put("setings_loginstatus", setings_loginstatus);
        values.put("setings_needupdatedpassword", 2);
        values.put("setings_profile_save_in_sdcard", 1);
        values.put("setings_create_folder_structure", 1);
        values.put("native_contacts_auto_read", 0);
        values.put("setings_ice_transport_type", 3);
        values.put("setings_time_delta", 0);
        values.put("setings_preferred_audio_codec", "opus");
        values.put("setings_preferred_video_codec", "H264");
        values.put("setings_record_all_audio_calls", 0);
        values.put("setings_record_all_video_calls", 0);
        values.put("setings_record_upload_to_server", 1);
        values.put("setings_enable_pstn_calls", 0);
        values.put("setings_statsdone_till_date", "");
        values.put("setings_awschangepermission", 0);
        values.put("setings_videocalldrag_enable", 0);
        values.put("setings_g729_ptime", "80");
        values.put("setings_shouldvalidatenumber", 1);
        values.put("setings_statusprivacy", 0);
        values.put("setings_chatprivacy_presence", 0);
        values.put("setings_chatprivacy_lastseen", 0);
        values.put("setings_chatprivacy_typing", 0);
        values.put("setings_chatprivacy_readrecipts", 1);
        values.put("setings_muteallpushnotifications", 0);
        contentResolver.insert(IAmLiveDataProvider.SETTINGS_URI, values);
        // Clearing first means the following insert leaves exactly one UI settings row, even if an
        // earlier setup already stored some.
        clearMuteSettings();
        insertUiSettings(0, 0, 0, 0, 0, 0, 0, 0, 0);
    }

    /**
     * Inserts an active, unblocked group and its contact-or-group mirror with the marker "Group".
     * The mirror insert sends CONTACT_GROUPS_UPDATED.
     */
    public static void insertGroup(String groupId, String groupName, String desc, String GroupAdmin, String GroupPic, int iChatGroup, long lGroupCreationTime) {
        ContentValues values = new ContentValues();
        values.put("group_id", groupId);
        values.put("group_name", groupName);
        values.put("group_dec", desc);
        values.put("GroupAdmin", GroupAdmin);
        values.put("group_profile_pic", GroupPic);
        values.put("group_is_active", 1);
        values.put("group_is_blocked", 0);
        values.put("group_type", iChatGroup);
        values.put("group_creationtime", lGroupCreationTime);
        contentResolver.insert(IAmLiveDataProvider.GROUPS_URI, values);
        insertContactGroupAndNotify(groupId, groupName, desc, GroupPic, "Group", iChatGroup, lGroupCreationTime);
    }

    /**
     * Deletes every subscriber row of a channel.
     */
    public static void deleteSubscriber(String sChannelID) {
        contentResolver.delete(IAmLiveDataProvider.SUBSCRIBERS_URI, "subscriberChannelID = '" + sChannelID + "'", null);
    }

    /**
     * Contact name for a number, or "Unknown" when not stored. recordCallLog turns "Unknown" back
     * into the number. Errors keep "Unknown".
     */
    public static String getContactName(String sNumber) {
        String sName = "Unknown";

        try {
            Cursor cursor = queryContactByNumber(sNumber);

            if (cursor.getCount() > 0) {
                cursor.moveToNext();
                sName = cursor.getString(cursor.getColumnIndexOrThrow("contact_name"));
            }

            cursor.close();
        } catch (Exception ex) {
        }

        return sName;
    }

    /**
     * All groups sorted by name.
     */
    public static Cursor queryGroupsSorted() {
        Cursor cursor = contentResolver.query(IAmLiveDataProvider.GROUPS_URI, null, null, null, "group_name COLLATE LOCALIZED ASC");
        return cursor;
    }

    /**
     * For groups of type 2 created before the cutoff, those whose admin is the user's own number
     * are passed to GroupDeleter first. Every matching group is then removed locally, which also
     * drops its cache entry.
     */
    public static void deleteExpiredGroups(long lGroupCreationTime) {
        Cursor groups = contentResolver.query(IAmLiveDataProvider.GROUPS_URI, null, "group_type = 2 and group_creationtime < " + lGroupCreationTime, null, null);

        while (groups.moveToNext()) {
            String sGroupId = groups.getString(groups.getColumnIndexOrThrow("group_id"));
            String sAdmin = groups.getString(groups.getColumnIndexOrThrow("GroupAdmin"));
            if (sAdmin.equals(AppConfig.myNumber)) {
                (new GroupDeleter()).deleteGroup(sGroupId);
            }

            deleteGroupCompletely(sGroupId);
        }

        groups.close();
    }

    /**
     * Inserts or updates the profile for a number; sParam is the user name, sParmTime the status
     * message and sParmStatus the picture id. Those values, plus the user id, are then copied into
     * the contact row for that number.
     */
    public static void insertAllsProfile(String sTrxnParm, String sNumber, String sParam, String sParmTime, String sParmStatus, String cuserid) {
        ContentValues values = new ContentValues();
        Cursor cursor = queryAllsByColumn("allsmobilenumber", sNumber);

        if (cursor.getCount() <= 0) {
            AppConfig.logger.info("inserting all profile");
            values.put("allstrxnid", sTrxnParm);
            values.put("allsmobilenumber", sNumber);
            values.put("allsUserName", sParam);
            values.put("allsPresenceStatusMsg", sParmTime);
            values.put("allsProfilePicId", sParmStatus);
            values.put("allsUserId", cuserid);
            contentResolver.insert(IAmLiveDataProvider.ALL_PROFILES_URI, values);
        } else {
            AppConfig.logger.info("updating all profile");
            values.put("allstrxnid", sTrxnParm);
            values.put("allsUserName", sParam);
            values.put("allsPresenceStatusMsg", sParmTime);
            values.put("allsProfilePicId", sParmStatus);
            values.put("allsUserId", cuserid);
            contentResolver.update(IAmLiveDataProvider.ALL_PROFILES_URI, values, "allsmobilenumber = '" + sNumber + "'", null);
        }

        cursor.close();
        updateContactColumn(sNumber, "contactsusername", sParam);
        updateContactColumn(sNumber, "contactstatus", sParmTime);
        updateContactColumn(sNumber, "contactspicid", sParmStatus);
        updateContactColumn(sNumber, "contactsuserid", cuserid);
    }

    /**
     * Deletes a chat's edit history but keeps rows marked starred.
     */
    public static void deleteEditHistoryNotStarred(String chatidParm, String chatidParmVal) {
        contentResolver.delete(IAmLiveDataProvider.CHAT_EDIT_HISTORY_URI, chatidParm + " = '" + chatidParmVal + "' and chatedit_is_stared = 0", null);
    }

    /**
     * Text-valued update by call id that always broadcasts CALL_LOG_UPDATED.
     */
    public static void updateCallLogAndNotifyLite(String cLogID, String field, String value) {
        ContentValues values = new ContentValues();
        values.put(field, value);
        contentResolver.update(IAmLiveDataProvider.CALL_LOG_URI, values, "calllog_callid = '" + cLogID + "'", null);
        Intent intent = new Intent(IntentActions.CALL_LOG_UPDATED);
        LocalBroadcastManager.getInstance(CACommonService.appContext).sendBroadcast(intent);
    }

    /**
     * Pinned-chat rows whose named column equals the value. saveChatMessage sets chat_is_pinned on
     * a new row when any match exists.
     */
    public static Cursor queryPinnedIds(String sIdsParam, String sIdsParamVal) {
        Cursor cursor = contentResolver.query(IAmLiveDataProvider.PINNED_CHATS_URI, null, sIdsParam + " = '" + sIdsParamVal + "'", null, null);
        return cursor;
    }

    /**
     * Updates every call-log row with exactly this time and broadcasts. A duration of "0" is
     * ignored entirely, so a later zero cannot overwrite a real duration.
     */
    public static void updateCallLogDuration(long time, String field, String value) {
        if (field.equals("calllog_duration") && value.equals("0")) {
            return;
        }

        ContentValues values = new ContentValues();
        values.put(field, value);
        contentResolver.update(IAmLiveDataProvider.CALL_LOG_URI, values, "calllog_time = " + time, null);
        Intent intent = new Intent(IntentActions.CALL_LOG_UPDATED);
        LocalBroadcastManager.getInstance(CACommonService.appContext).sendBroadcast(intent);
    }

    /**
     * Text twin of getIntSetting, reading the first settings row. An empty table, an unknown
     * column or an error gives an empty string.
     */
    public static String getSettingText(String sField) {
        try {
            Cursor c = contentResolver.query(IAmLiveDataProvider.SETTINGS_URI, null, null, null, null);
            if (c.getCount() <= 0) {
                c.close();
                return "";
            } else {
                if (c.moveToNext()) {
                    String sVal = c.getString(c.getColumnIndexOrThrow(sField));
                    c.close();
                    return sVal;
                } else {
                    return "";
                }
            }
        } catch (Exception e) {
            AppHelper.logException(e);
            return "";
        }
    }

    /**
     * Writes one column on every conversation row of a group. It then announces CHAT_UPDATED once,
     * with the group id as chatid and the oldest visible row's message.
     */
    public static void updateGroupDestinationAndNotify(String sGroupId, String sParam, String sParmVal) {
        ContentValues values = new ContentValues();
        values.put(sParam, sParmVal);
        contentResolver.update(IAmLiveDataProvider.CONVERSATION_URI, values, "destination_groupid = '" + sGroupId + "'", null);
        Cursor cursorchat = queryChatsByColumn("destination_groupid", sGroupId);

        if (cursorchat.getCount() > 0) {
            cursorchat.moveToNext();
            String sNumber = cursorchat.getString(cursorchat.getColumnIndexOrThrow("destination_number"));
            String sGroupID = cursorchat.getString(cursorchat.getColumnIndexOrThrow("destination_groupid"));
            String message = cursorchat.getString(cursorchat.getColumnIndexOrThrow("message"));
            int isGroupMessage = cursorchat.getInt(cursorchat.getColumnIndexOrThrow("isGroupMessage"));
            String groupID = cursorchat.getString(cursorchat.getColumnIndexOrThrow("destination_groupid"));
            Intent intent = new Intent(IntentActions.CHAT_UPDATED);
            intent.putExtra("chatid", sGroupId);
            intent.putExtra("message", message);
            if (isGroupMessage == 1) {
                intent.putExtra("destinationnumber", groupID);
            } else {
                intent.putExtra("destinationnumber", sNumber);
            }

            intent.putExtra("groupid", sGroupID);
            LocalBroadcastManager.getInstance(CACommonService.appContext).sendBroadcast(intent);
        }

        cursorchat.close();
    }

    /**
     * Contact name for a number, falling back to the number itself when the contact is not stored
     * or the lookup fails. A stored null name is returned as null.
     */
    public static String getContactDisplayName(String sNumber) {
        try {
            Cursor cursor = queryContactByNumber(sNumber);

            if (cursor.getCount() > 0) {
                cursor.moveToNext();
                sNumber = cursor.getString(cursor.getColumnIndexOrThrow("contact_name"));
            }

            cursor.close();
        } catch (Exception ex) {
        }

        return sNumber;
    }

    /**
     * Media settings table; getSettingString reads its first row.
     */
    public static Cursor queryMediaSettings() {
        Cursor cursor = contentResolver.query(IAmLiveDataProvider.MEDIA_SETTINGS_URI, null, null, null, null);
        return cursor;
    }

    /**
     * Marks each number as an app contact with its own update. A number absent from contacts
     * changes no rows.
     */
    public static void markAppContacts(NumberList numbers) {
        for (String cluster : numbers) {
            ContentValues values = new ContentValues();
            values.put("isAppContact", 1);
            contentResolver.update(IAmLiveDataProvider.CONTACTS_URI, values, "contact_number = '" + cluster + "'", null);
        }
    }

    /**
     * Deletes image rows whose named column equals the value. deleteContact uses imageid.
     */
    public static void deleteImage(String sImageid, String value) {
        contentResolver.delete(IAmLiveDataProvider.IMAGES_URI, sImageid + " = '" + value + "'", null);
    }

    /**
     * Stores the four app-detail fields, turning nulls into empty strings. It inserts when the
     * table is empty and otherwise updates every existing row.
     */
    public static void insertOrUpdateAppDetails(String sAppName, String sCustID, String sAppID, String sAppSecrete) {
        if (sAppName == null) {
            sAppName = "";
        }

        if (sCustID == null) {
            sCustID = "";
        }

        if (sAppID == null) {
            sAppID = "";
        }

        if (sAppSecrete == null) {
            sAppSecrete = "";
        }

        Cursor cursor = queryAppDetails();

        if (cursor.getCount() <= 0) {
            ContentValues values = new ContentValues();
            values.put("appdetailsappname", sAppName);
            values.put("appdetailscustomerid", sCustID);
            values.put("appdetailsappid", sAppID);
            values.put("appdetailsappsecrete", sAppSecrete);
            contentResolver.insert(IAmLiveDataProvider.APP_DETAILS_URI, values);
        } else {
            updateAppDetails(sAppName, sCustID, sAppID, sAppSecrete);
        }

        cursor.close();
    }

    /**
     * Sets one text column on every call-log row of a number, without broadcasting.
     */
    public static void updateCallLogByNumber(String sCallNumber, String field, String value) {
        ContentValues values = new ContentValues();
        values.put(field, value);
        contentResolver.update(IAmLiveDataProvider.CALL_LOG_URI, values, "calllog_number = '" + sCallNumber + "'", null);
    }

    /**
     * Contact-or-group rows excluding group type 2 that match one column. saveChatMessage reads
     * contactorgroup_chatfrequency from the first match.
     */
    public static Cursor queryContactGroupsByColumn(String sDestGroup, String sDestGroupVal) {
        Cursor cursor = contentResolver.query(IAmLiveDataProvider.CONTACT_OR_GROUP_URI, null, "contactorgroup_group_type != 2 and " + sDestGroup + " = '" + sDestGroupVal + "'", null, "contactorgroup_ispinned COLLATE LOCALIZED DESC,iscontactorgroup COLLATE LOCALIZED DESC, contactorgroup_name COLLATE LOCALIZED ASC");
        return cursor;
    }

    /**
     * Deletes edit-history rows whose named column equals an unquoted integer.
     */
    public static void deleteEditHistoryByInt(String cChatIdParam, int cChatIdVal) {
        contentResolver.delete(IAmLiveDataProvider.CHAT_EDIT_HISTORY_URI, cChatIdParam + " = " + cChatIdVal, null);
    }

    /**
     * Unexpired conversation rows whose named column equals an unquoted integer, oldest first.
     * deleteChatsForNumber decides from its first row.
     */
    public static Cursor queryPendingChats(String column, int value) {
        String columnTimeStamp = "time";
        long currentTime = AppConfig.clock.now();
        String imageId = "(chat_disappear_time = 0 or chat_disappear_time > " + currentTime + ")";
        Cursor cursor = contentResolver.query(IAmLiveDataProvider.CONVERSATION_URI, null, imageId + " and " + column + " = " + value, null, columnTimeStamp + " COLLATE LOCALIZED ASC");
        return cursor;
    }

    /**
     * Camera rows whose named column equals an unquoted integer.
     */
    public static Cursor queryCameraById(String field, int value) {
        Cursor cursor = contentResolver.query(IAmLiveDataProvider.CAMERA_URI, null, field + " = " + value, null, null);
        return cursor;
    }

    public static Cursor queryCameras() {
        Cursor cursor = contentResolver.query(IAmLiveDataProvider.CAMERA_URI, null, null, null, null);
        return cursor;
    }

    /**
     * Profile picture id for a number from the all-profiles table, or an empty string when there
     * is no profile.
     */
    public static String getContactPicId(String cNumber) {
        String cProfileid = "allsProfilePicId";
        Cursor cursor = contentResolver.query(IAmLiveDataProvider.ALL_PROFILES_URI, null, "allsmobilenumber = '" + cNumber + "'", null, null);
        String sID = "";
        if (cursor.getCount() > 0) {
            cursor.moveToNext();
            sID = cursor.getString(cursor.getColumnIndexOrThrow(cProfileid));
        }

        cursor.close();
        AppConfig.logger.info("picid before return:" + sID);
        return sID;
    }

    /**
     * Rewrites matching rows as text placeholders with status 11, clearing attachment, reply,
     * mention and caption fields. retry_count is pushed past AppConfig.MAX_RETRY_COUNT so that no
     * retry query selects them.
     */
    public static void updateChatMessageAsDeleted(String column, int value, String sText) {
        ContentValues values = new ContentValues();
        values.put("message", sText);
        values.put("message_type", 1);
        values.put("status", 11);
        values.put("had_name_mention", 0);
        values.put("replychatid", "");
        values.put("chat_isedit", 0);
        values.put("chatisforward", 0);
        values.put("chatfilename", "");
        values.put("chatfiletransferid", 0);
        values.put("download_file_path", "");
        values.put("chatfileautosendorrecv", 0);
        values.put("retry_count", AppConfig.MAX_RETRY_COUNT + 1);
        values.put("transfer_percentage", 0);
        values.put("thumbfilepath", "");
        values.put("file_size", 0);
        values.put("name_mention_message", "");
        values.put("chatreplyname", "");
        values.put("chatreplymessage", "");
        values.put("chatreplytype", 0);
        values.put("chatcaptiontype", 0);
        values.put("chatcaption", "");
        // Applies to starred rows as well, because the selection is only the integer match.
        contentResolver.update(IAmLiveDataProvider.CONVERSATION_URI, values, column + " = " + value, null);
    }

    /**
     * Deletes every call-log row, with no broadcast.
     */
    public static void clearCallLogs() {
        contentResolver.delete(IAmLiveDataProvider.CALL_LOG_URI, null, null);
    }

    /**
     * Removes all membership rows of one group.
     */
    public static void deleteGroupContactsById(String sgroup_id) {
        contentResolver.delete(IAmLiveDataProvider.GROUP_CONTACTS_URI, "cgroup_id = '" + sgroup_id + "'", null);
    }

    /**
     * Text-valued update by call id that always broadcasts CALL_LOG_UPDATED.
     */
    public static void updateCallLogAndNotifyField(String cLogID, String field, String value) {
        ContentValues values = new ContentValues();
        values.put(field, value);
        contentResolver.update(IAmLiveDataProvider.CALL_LOG_URI, values, "calllog_callid = '" + cLogID + "'", null);
        Intent intent = new Intent(IntentActions.CALL_LOG_UPDATED);
        LocalBroadcastManager.getInstance(CACommonService.appContext).sendBroadcast(intent);
    }

    /**
     * User profile rows. parseMentions reads sUserName from the first one when a mention is the
     * user's own number.
     */
    public static Cursor queryAccountSettings() {
        Cursor cursor = contentResolver.query(IAmLiveDataProvider.USER_PROFILE_URI, null, null, null, null);
        return cursor;
    }

    /**
     * Same placeholder rewrite with status 11 as updateChatMessageAsDeleted, but limited to rows
     * whose timestamp column is below the bound.
     */
    public static void markChatMessagesDeleted(String column, int value, String timestampfield, long lTimestamp, String sText) {
        ContentValues values = new ContentValues();
        values.put("message", sText);
        values.put("message_type", 1);
        values.put("status", 11);
        values.put("had_name_mention", 0);
        values.put("replychatid", "");
        values.put("chat_isedit", 0);
        values.put("chatisforward", 0);
        values.put("chatfilename", "");
        values.put("chatfiletransferid", 0);
        values.put("download_file_path", "");
        values.put("chatfileautosendorrecv", 0);
        values.put("retry_count", AppConfig.MAX_RETRY_COUNT + 1);
        values.put("transfer_percentage", 0);
        values.put("thumbfilepath", "");
        values.put("file_size", 0);
        values.put("name_mention_message", "");
        values.put("chatreplyname", "");
        values.put("chatreplymessage", "");
        values.put("chatreplytype", 0);
        values.put("chatcaptiontype", 0);
        values.put("chatcaption", "");
        contentResolver.update(IAmLiveDataProvider.CONVERSATION_URI, values, column + " = " + value + " and " + timestampfield + " < " + lTimestamp, null);
    }

    /**
     * Deletes a TURN row by its _id. The integer is quoted in the selection.
     */
    public static void deleteTurnDetails(int itemID) {
        contentResolver.delete(IAmLiveDataProvider.TURN_SERVERS_URI, "_id = '" + itemID + "'", null);
    }

    /**
     * Writes one integer column on every contact row with this number.
     */
    public static void updateContactInt(String cNumber, String field, int value) {
        ContentValues values = new ContentValues();
        values.put(field, value);
        contentResolver.update(IAmLiveDataProvider.CONTACTS_URI, values, "contact_number = '" + cNumber + "'", null);
    }

    /**
     * Writes one text column on the image row with this id.
     */
    public static void updateImageColumn(String sImageId, String sField, String sVal) {
        ContentValues values = new ContentValues();
        values.put(sField, sVal);
        contentResolver.update(IAmLiveDataProvider.IMAGES_URI, values, "imageid = '" + sImageId + "'", null);
    }

    /**
     * Event rows whose named column equals the value. getEventClassName and saveEvent use
     * events_event.
     */
    public static Cursor queryEventsByColumn(String column, String parmVal) {
        Cursor cursor = contentResolver.query(IAmLiveDataProvider.EVENTS_URI, null, column + " = '" + parmVal + "'", null, null);
        return cursor;
    }

    /**
     * Sets one integer column on rows whose first column equals an integer and whose timestamp is
     * below the bound.
     */
    public static void updateChatIntWhere(String chatid, int iCreted, String timestamp, long lTimeStamp, String sParmChatID, int iParmStatus) {
        String sWhere = chatid + " = " + iCreted + " and " + timestamp + " < " + lTimeStamp;
        ContentValues values = new ContentValues();
        values.put(sParmChatID, iParmStatus);
        contentResolver.update(IAmLiveDataProvider.CONVERSATION_URI, values, sWhere, null);
    }

    /**
     * Deletes contact-or-group rows whose description equals the value, usually a phone number,
     * and broadcasts CONTACT_GROUPS_UPDATED.
     */
    public static void deleteContactGroupsByDesc(String sDestGroupVal) {
        contentResolver.delete(IAmLiveDataProvider.CONTACT_OR_GROUP_URI, "contactorgroup_desc = '" + sDestGroupVal + "'", null);
        Intent intent = new Intent(IntentActions.CONTACT_GROUPS_UPDATED);
        LocalBroadcastManager.getInstance(CACommonService.appContext).sendBroadcast(intent);
    }

    /**
     * Writes one text column by chat id without re-reading or broadcasting, unlike
     * updateChatString.
     */
    public static void updateChatStringByChatId(String sChatId, String sParam, String sParmVal) {
        ContentValues values = new ContentValues();
        values.put(sParam, sParmVal);
        contentResolver.update(IAmLiveDataProvider.CONVERSATION_URI, values, "chat_id = '" + sChatId + "'", null);
    }

    public static Cursor queryUrls() {
        Cursor cursor = contentResolver.query(IAmLiveDataProvider.URLS_URI, null, null, null, null);
        return cursor;
    }

    /**
     * SDP rows, newest sdp_timestamp first. saveCallSdp removes the last, oldest row when over the
     * cap.
     */
    public static Cursor queryCallSdpSorted() {
        Cursor cursor = contentResolver.query(IAmLiveDataProvider.CALL_SDP_URI, null, null, null, "sdp_timestamp DESC");
        return cursor;
    }

    /**
     * Writes one long setting on every settings row. Errors are only logged.
     */
    public static void updateSettingLong(String field, long value) {
        try {
            ContentValues values = new ContentValues();
            values.put(field, value);
            contentResolver.update(IAmLiveDataProvider.SETTINGS_URI, values, null, null);
        } catch (Exception e) {
            AppHelper.logException(e);
        }
    }

    /**
     * Adds a camera preview size without a duplicate check. queryCameraPreview can be used first
     * to look for an existing entry.
     */
    public static void insertCamera(String cameraid, int iWidth, int iHeight) {
        ContentValues values = new ContentValues();
        values.put("cameraid", cameraid);
        values.put("camerapreviewwidth", iWidth);
        values.put("camerapreviewheight", iHeight);
        contentResolver.insert(IAmLiveDataProvider.CAMERA_URI, values);
    }

    /**
     * Inserts one media settings row. getSettingString later reads from the first row of this
     * table.
     */
    public static void insertMediaSettings(String mediasettings_prefaudiocodec, String mediasettings_prefvideocodec, String mediasettings_prefvideowidth, String mediasettings_prefvideolength) {
        ContentValues values = new ContentValues();
        values.put("mediasettings_prefaudiocodec", mediasettings_prefaudiocodec);
        values.put("mediasettings_prefvideocodec", mediasettings_prefvideocodec);
        values.put("mediasettings_prefvideowidth", mediasettings_prefvideowidth);
        values.put("mediasettings_prefvideolength", mediasettings_prefvideolength);
        contentResolver.insert(IAmLiveDataProvider.MEDIA_SETTINGS_URI, values);
    }

    /**
     * Substring search on name or number, limited to app contacts, pinned first and then by name.
     * A null text is searched as the word null.
     */
    public static Cursor searchAppContacts(String sText) {
        String sSafeText = sText == null ? null : sText.replace("'", "''");
        Cursor cursor = contentResolver.query(IAmLiveDataProvider.CONTACTS_URI, null, "isAppContact= 1 and (contact_name LIKE '%" + sSafeText + "%' or contact_number LIKE '%" + sSafeText + "%')", null, "contact_ispinned COLLATE LOCALIZED DESC,contact_name COLLATE LOCALIZED ASC");
        return cursor;
    }

    /**
     * Membership row for one contact in one group.
     */
    public static Cursor queryGroupContact(String cgroup_id, String sContactNumber) {
        Cursor cursor = contentResolver.query(IAmLiveDataProvider.GROUP_CONTACTS_URI, null, "cgroup_id = '" + cgroup_id + "' and groupcontact = '" + sContactNumber + "'", null, null);
        return cursor;
    }

    /**
     * Adds one stats row per chat or call id, stamped with a dd-MM-yyyy date in the default time
     * zone. A repeated id is ignored, so the first type recorded stays.
     */
    public static void insertStatsRecord(String sID, long lTimestamp, String sVOIPType, int iSentStatus) {
        Cursor cursor = queryStatsByColumn("statschatorcallid", sID);
        if (cursor.getCount() <= 0) {
            String sInsertDate = (new SimpleDateFormat("dd-MM-yyyy")).format(Long.valueOf(lTimestamp));
            ContentValues values = new ContentValues();
            values.put("statschatorcallid", sID);
            values.put("statstimestamp", lTimestamp);
            values.put("statschatorcalltype", sVOIPType);
            values.put("statssentstatus", iSentStatus);
            values.put("statsinsertdate", sInsertDate);
            contentResolver.insert(IAmLiveDataProvider.STATS_URI, values);
        }

        cursor.close();
    }

    /**
     * Sets one integer column on every row whose first column equals an integer.
     */
    public static void updateChatIntByColumnWhere(String sParamChatId, int iStatus, String sParam, int iParmStatus) {
        ContentValues values = new ContentValues();
        values.put(sParam, iParmStatus);
        contentResolver.update(IAmLiveDataProvider.CONVERSATION_URI, values, sParamChatId + " = " + iStatus, null);
    }

    /**
     * Prefixes the stored type with FAILED_. Each call adds the prefix again, so a second call on
     * type "1" yields "FAILED_FAILED_1". An unknown id changes nothing.
     */
    public static void markStatsFailed(String sID) {
        Cursor statscursor = queryStatsByColumn("statschatorcallid", sID);

        if (statscursor.getCount() > 0) {
            statscursor.moveToNext();
            String sOldType = statscursor.getString(statscursor.getColumnIndexOrThrow("statschatorcalltype"));
            ContentValues values = new ContentValues();
            values.put("statschatorcalltype", "FAILED_" + sOldType);
            contentResolver.update(IAmLiveDataProvider.STATS_URI, values, "statschatorcallid = '" + sID + "'", null);
        }

        statscursor.close();
    }

    /**
     * SMS rows whose named column equals the quoted value, oldest first.
     */
    public static Cursor querySmsByColumn(String column, String value) {
        String sTimeParm = "sms_time";
        Cursor cursor = contentResolver.query(IAmLiveDataProvider.SMS_URI, null, column + " = '" + value + "'", null, sTimeParm + " COLLATE LOCALIZED ASC");
        return cursor;
    }

    /**
     * Settings rows; the getters above treat the first one as the settings record.
     */
    public static Cursor querySettings() {
        Cursor cursor = contentResolver.query(IAmLiveDataProvider.SETTINGS_URI, null, null, null, null);
        return cursor;
    }

    /**
     * Applies a caller-built set of values to subscribed-channel rows by sChannelID.
     */
    public static void updateLiveChannelValues(String schannelID, ContentValues values) {
        contentResolver.update(IAmLiveDataProvider.SUBSCRIBED_CHANNELS_URI, values, "sChannelID = '" + schannelID + "'", null);
    }

    /**
     * Deletes blocked-number rows whose named column equals the value.
     */
    public static void deleteBlockedNumbersByColumn(String cColumnParam, String cColumnVal) {
        contentResolver.delete(IAmLiveDataProvider.BLOCKED_NUMBERS_URI, cColumnParam + " = '" + cColumnVal + "'", null);
    }

    /**
     * Removes a group from the groups table, from the contact-or-group list (which broadcasts) and
     * from AppConfig.groupCache. Membership rows are left for deleteGroupContactsById.
     */
    public static void deleteGroupCompletely(String sgroup_id) {
        String sgroup_idPAram = "group_id";
        contentResolver.delete(IAmLiveDataProvider.GROUPS_URI, sgroup_idPAram + " = '" + sgroup_id + "'", null);
        deleteContactGroup(sgroup_id);
        AppConfig.groupCache.remove(sgroup_id);
    }

    /**
     * Writes one text column of a subscribed channel and restamps sTime with the current clock.
     */
    public static void updateLiveChannelTime(String sLiveChannelID, String cParamName, String cParamVal) {
        ContentValues values = new ContentValues();
        values.put(cParamName, cParamVal);
        values.put("sTime", AppConfig.clock.now());
        contentResolver.update(IAmLiveDataProvider.SUBSCRIBED_CHANNELS_URI, values, "sChannelID = '" + sLiveChannelID + "'", null);
    }

    /**
     * Camera rows for one camera id, whatever their preview sizes.
     */
    public static Cursor queryCameraByCameraId(String cameraid) {
        Cursor cursor = contentResolver.query(IAmLiveDataProvider.CAMERA_URI, null, "cameraid = '" + cameraid + "'", null, null);
        return cursor;
    }

    /**
     * Sets one long column on a contact-or-group row, stamps lasteditedtime and broadcasts
     * CONTACT_GROUPS_UPDATED.
     */
    public static void updateGroupLongAndNotify(String groupId, String sField, long lValue) {
        ContentValues values = new ContentValues();
        values.put(sField, lValue);
        values.put("lasteditedtime", AppConfig.clock.now());
        contentResolver.update(IAmLiveDataProvider.CONTACT_OR_GROUP_URI, values, "congroupid = '" + groupId + "'", null);
        Intent intent = new Intent(IntentActions.CONTACT_GROUPS_UPDATED);
        LocalBroadcastManager.getInstance(CACommonService.appContext).sendBroadcast(intent);
    }

    /**
     * Writes a long group column, then mirrors only group_type and group_creationtime into the
     * contact-or-group row. Other fields update the groups table alone.
     */
    public static void updateGroupTypeLong(String groupId, String sField, long lValue) {
        ContentValues values = new ContentValues();
        values.put(sField, lValue);
        contentResolver.update(IAmLiveDataProvider.GROUPS_URI, values, "group_id = '" + groupId + "'", null);
        String sLongParam = "";

        if (sField.equals("group_type")) {
            sLongParam = "contactorgroup_group_type";
        } else if (sField.equals("group_creationtime")) {
            sLongParam = "contactorgroup_group_creationtime";
        } else {
            return;
        }

        updateGroupLongAndNotify(groupId, sLongParam, lValue);
    }

    /**
     * Integer twin of updateGroupTypeLong. It mirrors the same two fields through
     * updateContactGroupInt, which also broadcasts.
     */
    public static void updateGroupTypeInt(String groupId, String sField, int iValue) {
        ContentValues values = new ContentValues();
        values.put(sField, iValue);
        contentResolver.update(IAmLiveDataProvider.GROUPS_URI, values, "group_id = '" + groupId + "'", null);
        String sLongParam = "";

        if (sField.equals("group_type")) {
            sLongParam = "contactorgroup_group_type";
        } else if (sField.equals("group_creationtime")) {
            sLongParam = "contactorgroup_group_creationtime";
        } else {
            return;
        }

        updateContactGroupInt(groupId, sLongParam, iValue);
    }

    /**
     * App-details rows; insertOrUpdateAppDetails only checks whether any exist.
     */
    public static Cursor queryAppDetails() {
        Cursor cursor = contentResolver.query(IAmLiveDataProvider.APP_DETAILS_URI, null, null, null, null);
        return cursor;
    }

    /**
     * Membership rows whose named column equals the value.
     */
    public static Cursor queryGroupContactsByColumn(String sDestGroup, String sDestGroupVal) {
        Cursor cursor = contentResolver.query(IAmLiveDataProvider.GROUP_CONTACTS_URI, null, sDestGroup + " = '" + sDestGroupVal + "'", null, null);
        return cursor;
    }

    /**
     * Stores or refreshes one chat message. Incoming announcements are rewritten first, and
     * messages for unknown groups are dropped. A new chat id gets a full row with derived flags,
     * mention parsing, a reply snapshot and an expiry, followed by thumbnail and event dispatch. A
     * known id has its text and related fields updated in place. A stats row is attempted at the
     * end.
     */
    public static void saveChatMessage(String chatid, String message, long lTimestamp, int messagetype, int issender, int isgroupmessage, String phone, String destinationgroupid, int chatmessagetype, String thumbainalkey, String sthumbainalKey, String sContenttype, String sFileNameWithHash, long lSize, boolean bIsMultiDeviceMessage, String sReplyChatId, String schatcaption, String schatcaptiontype, boolean bIsForward) {
        // Incoming announcements are stored as message type 16; disappearing-message announcements also update the chat's disappearing setting.
        if (chatmessagetype == IamLiveProto.chatType.E_ANNOUNCEMENTS.ordinal() && issender == 0) {
            // If any of the four keys is missing, getString throws, and the outer catch leaves
            // both the text and the message type unchanged.
            try {
                JSONObject jMessage = new JSONObject(message);
                String sAnnouncementtype = jMessage.getString("announcementtype");
                String sdisappearduration = jMessage.getString("disappearduration");
                String sdisappeartimeinms = jMessage.getString("disappeartimeinms");
                jMessage.getString("sender");
                String sAnnouncementText = null;

                try {
                    // Only the disappearing-messages announcement gets new text. Any other
                    // announcement keeps its JSON text, but the type is still set to 16 below.
                    if (sAnnouncementtype.equals(String.valueOf(ChatAnnouncementType.E_DISAPPEAR_MESSAGES.ordinal()))) {
                        long lDisappearDuration = Long.parseLong(sdisappeartimeinms);
                        sAnnouncementText = "turned off disappearing messages. Tap to change.";
                        int iDuration = Integer.parseInt(sdisappearduration);
                        boolean bEnabled;

                        // One day and seven days turn the feature on. Any other duration ordinal
                        // turns it off and deletes the chat's disappearing row.
                        if (iDuration == DisappearDuration.ONE_DAY.ordinal()) {
                            sAnnouncementText = "turned on disappearing messages. All new messages will disappear from this chat 24 hours after they're sent. Tap to change";
                            bEnabled = true;
                        } else if (iDuration == DisappearDuration.SEVEN_DAYS.ordinal()) {
                            sAnnouncementText = "turned on disappearing messages. All new messages will disappear from this chat 7 days after they're sent. Tap to change";
                            bEnabled = true;
                        } else {
                            sAnnouncementText = "turned off disappearing messages. Tap to change.";
                            bEnabled = false;
                        }

                        // The setting is keyed by the group id for group messages and by the
                        // sender's number otherwise, the same keys that new rows later read
                        // through getDisappearingDuration.
                        if (isgroupmessage == 1) {
                            setDisappearingDuration(destinationgroupid, bEnabled, lDisappearDuration, iDuration);
                        } else {
                            setDisappearingDuration(phone, bEnabled, lDisappearDuration, iDuration);
                        }

                        // Prefixed with the sender's stored name, or their number when not in
                        // contacts.
                        sAnnouncementText = getContactDisplayName(phone) + " " + sAnnouncementText;
                        AppConfig.logger.info("chat annoncements message:" + sAnnouncementText);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (sAnnouncementText != null) {
                    message = sAnnouncementText;
                }

                chatmessagetype = 16;
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        // Group messages are checked against the local groups table before anything is written.
        int iGroupCount = 0;
        int iGroupType = 0;
        if (isgroupmessage == 1) {
            Cursor groupcursor = queryGroupByColumn("group_id", destinationgroupid);
            iGroupCount = groupcursor.getCount();
            if (iGroupCount > 0) {
                groupcursor.moveToNext();
                iGroupType = groupcursor.getInt(groupcursor.getColumnIndexOrThrow("group_type"));
            } else {
                // A group id with no local row is treated as type 2 with a count of 0. Such
                // messages are never inserted, and type 9 returns here even before the stats
                // record.
                iGroupType = 2;
            }

            groupcursor.close();
            if (iGroupType == 2 && chatmessagetype == 9) {
                return;
            }
        }

        String destinationName = "";
        if (sReplyChatId == null) {
            sReplyChatId = "";
        }

        if (schatcaption == null) {
            schatcaption = "";
        }

        if (schatcaptiontype == null) {
            schatcaptiontype = "";
        }

        // Each incoming type 3 message gets a fresh thumbnail key, "thumbainal" followed by a
        // random UUID, replacing whatever key was passed in.
        if (chatmessagetype == 3 && issender == 0) {
            sthumbainalKey = "thumbainal" + UUID.randomUUID().toString();
        }

        // Inserts only for one-to-one messages or for groups that exist locally. Other cases fall
        // through to the stats record alone.
        if (isgroupmessage == 1 && iGroupCount > 0 || isgroupmessage == 0) {
            // A known chat id takes the update branch further down instead of inserting a second
            // row.
            Cursor cursor = queryChatsByColumn("chat_id", chatid);
            String sReplyName = "You";
            if (cursor.getCount() <= 0) {
                ContentValues values = new ContentValues();
                values.put("chat_id", chatid);
                // short text messages are padded with spaces to at least 25 characters
                if (message.length() < 24 && chatmessagetype <= 2) {
                    // A 5-character text gains 20 spaces and ends at 25 characters; only types up
                    // to 2 are padded.
                    for (int i = message.length(); i <= 24; ++i) {
                        message = message + " ";
                    }
                }

                // For text types, the raw text with its brackets goes into name_mention_message
                // and the rendered "@name" version into message, so mentions can be parsed again
                // later.
                if (chatmessagetype <= 2) {
                    values.put("had_name_mention", hasNameMention(message));
                    values.put("name_mention_message", message);
                    values.put("message", parseMentions(message));
                } else {
                    values.put("had_name_mention", 0);
                    values.put("name_mention_message", message);
                    values.put("message", message);
                }

                values.put("time", lTimestamp);
                values.put("status", messagetype);
                values.put("isSender", issender);
                values.put("isGroupMessage", isgroupmessage);
                values.put("destination_groupid", destinationgroupid);
                values.put("message_type", chatmessagetype);
                values.put("upload_file_path", thumbainalkey);
                values.put("thumbainalkey", sthumbainalKey);
                values.put("content_type", sContenttype);
                values.put("thumbainalstatus", 0);
                values.put("chatfilename", sFileNameWithHash);
                values.put("chatfiletransferid", 0);
                values.put("replychatid", sReplyChatId);
                values.put("chat_isedit", 0);
                values.put("chat_is_stared", 0);
                int iDisappearType = 0;
                // Announcements (type 16) never get an expiry, so a change to the disappearing
                // setting is not itself erased by that setting.
                if (chatmessagetype != 16) {
                    if (isgroupmessage == 1) {
                        iDisappearType = getDisappearingDuration(destinationgroupid);
                    } else {
                        iDisappearType = getDisappearingDuration(phone);
                    }
                }

                long disappear_time;
                // 86400000 ms is 24 hours. A message at time 1,000,000 under the one-day setting
                // expires at 87,400,000, under seven days at 605,800,000, and otherwise has 0,
                // meaning it never expires.
                if (iDisappearType == DisappearDuration.ONE_DAY.ordinal()) {
                    disappear_time = 86400000L + lTimestamp;
                } else {
                    disappear_time = iDisappearType == DisappearDuration.SEVEN_DAYS.ordinal() ? lTimestamp + 604800000L : 0L;
                }

                values.put("chat_disappear_time", disappear_time);
                String sDestinationCheck = phone;
                if (isgroupmessage == 1) {
                    sDestinationCheck = destinationgroupid;
                }

                // Pinned and archived state come from id tables keyed the same way, by group id or
                // by phone number.
                Cursor PinnedIdcursor = queryPinnedIds("chat_pinned_ids", sDestinationCheck);
                if (PinnedIdcursor.getCount() > 0) {
                    values.put("chat_is_pinned", 1);
                } else {
                    values.put("chat_is_pinned", 0);
                }

                PinnedIdcursor.close();
                Cursor ArchiveIdCursor = queryArchivedIds("chat_archived_ids", sDestinationCheck);
                if (ArchiveIdCursor.getCount() > 0) {
                    values.put("chat_is_archived", 1);
                } else {
                    values.put("chat_is_archived", 0);
                }

                ArchiveIdCursor.close();
                // chattype 2 marks rows of type 2 groups. The chat list and the delete helpers
                // filter on it.
                if (isgroupmessage == 1 && iGroupType == 2) {
                    values.put("chattype", 2);
                } else {
                    values.put("chattype", 0);
                }

                String cuserid;
                Cursor c;
                // Each message refreshes the chat time and bumps contactorgroup_chatfrequency by
                // one. Both updates go through updateContactGroupTime, which also broadcasts
                // CONTACT_GROUPS_UPDATED.
                if (isgroupmessage == 1) {
                    updateContactGroupTime("congroupid", destinationgroupid, "contactorgroup_chattime", AppConfig.clock.now());
                    c = queryContactGroupsByColumn("congroupid", destinationgroupid);
                    if (c.moveToNext()) {
                        updateContactGroupTime("congroupid", destinationgroupid, "contactorgroup_chatfrequency", c.getInt(c.getColumnIndexOrThrow("contactorgroup_chatfrequency")) + 1);
                    }
                } else {
                    updateContactGroupTime("contactorgroup_desc", phone, "contactorgroup_chattime", AppConfig.clock.now());
                    c = queryContactGroupsByColumn("contactorgroup_desc", phone);
                    if (c.moveToNext()) {
                        updateContactGroupTime("contactorgroup_desc", phone, "contactorgroup_chatfrequency", c.getInt(c.getColumnIndexOrThrow("contactorgroup_chatfrequency")) + 1);
                    }
                }

                c.close();
                Cursor c1;
                // A group message counts as muted when either the group or its sender is in the
                // muted list.
                if (isgroupmessage == 1) {
                    c1 = queryMutedNumbersByColumn("muted_numbers", destinationgroupid);
                    if (c1.getCount() <= 0) {
                        Cursor senderMuteCursor = queryMutedNumbersByColumn("muted_numbers", phone);
                        if (senderMuteCursor.getCount() > 0) {
                            values.put("chat_is_muted_number_or_group", 1);
                        } else {
                            values.put("chat_is_muted_number_or_group", 0);
                        }

                        senderMuteCursor.close();
                    } else {
                        values.put("chat_is_muted_number_or_group", 1);
                    }
                } else {
                    c1 = queryMutedNumbersByColumn("muted_numbers", phone);
                    if (c1.getCount() <= 0) {
                        values.put("chat_is_muted_number_or_group", 0);
                    } else {
                        values.put("chat_is_muted_number_or_group", 1);
                    }
                }

                c1.close();

                // The reply snapshot copies the quoted message's sender label, text and type so
                // the reply can be shown without reading the original row again.
                try {
                    String cNameMentionVal;
                    if (sReplyChatId.equals("")) {
                        values.put("chatreplyname", "");
                        values.put("chatreplymessage", "");
                        values.put("chatreplytype", "");
                    } else {
                        c1 = queryChatsByColumn("chat_id", sReplyChatId);
                        if (c1.getCount() <= 0) {
                            values.put("chatreplyname", "");
                            values.put("chatreplymessage", "");
                            values.put("chatreplytype", "");
                        } else {
                            c1.moveToNext();
                            // Label order: the group sender name for group messages, "You" for the
                            // user's own one-to-one messages, and otherwise the peer's
                            // destination_name.
                            if (c1.getInt(c1.getColumnIndexOrThrow("isGroupMessage")) == 1) {
                                cNameMentionVal = c1.getString(c1.getColumnIndexOrThrow("groupchatsendername"));
                            } else if (c1.getInt(c1.getColumnIndexOrThrow("isSender")) == 1) {
                                cNameMentionVal = "You";
                            } else {
                                cNameMentionVal = c1.getString(c1.getColumnIndexOrThrow("destination_name"));
                            }

                            int iReplyType = c1.getInt(c1.getColumnIndexOrThrow("message_type"));
                            String sReplyMessage = c1.getString(c1.getColumnIndexOrThrow("message"));
                            // For type 3 and above, the thumbnail path stands in for the quoted
                            // text.
                            if (iReplyType >= 3) {
                                sReplyMessage = c1.getString(c1.getColumnIndexOrThrow("thumbfilepath"));
                            }

                            values.put("chatreplyname", cNameMentionVal);
                            values.put("chatreplymessage", sReplyMessage);
                            values.put("chatreplytype", iReplyType);
                        }

                        c1.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    values.put("chatreplyname", "");
                    values.put("chatreplymessage", "");
                    values.put("chatreplytype", "");
                }

                // Captions get the same mention handling as message text: the raw form is kept and
                // the rendered form is stored separately.
                values.put("caption_had_name_mention", hasNameMention(schatcaption));
                values.put("caption_name_mention_message", schatcaption);
                values.put("chatcaption", parseMentions(schatcaption));
                values.put("chatcaptiontype", schatcaptiontype);
                if (bIsForward) {
                    values.put("chatisforward", 1);
                } else {
                    values.put("chatisforward", 0);
                }

                // received files are fetched automatically only when auto-download allows the current network
                if (issender != 1 || bIsMultiDeviceMessage) {
                    // With auto-download on and policy WIFI, a phone on mobile data only stores 0
                    // and the file is not fetched automatically. Under ALL, either connection
                    // stores 1.
                    if (getAutoDownloadSetting() == 1) {
                        NetworkPolicy policyType = getNetworkSetting();

                        if (policyType != NetworkPolicy.NONE) {
                            AppHelper h = new AppHelper();
                            if (h.isWifiConnected() && (policyType == NetworkPolicy.ALL || policyType == NetworkPolicy.WIFI) || h.isMobileDataConnected() && (policyType == NetworkPolicy.ALL || policyType == NetworkPolicy.DATA)) {
                                values.put("chatfileautosendorrecv", 1);
                            } else {
                                values.put("chatfileautosendorrecv", 0);
                            }
                        } else {
                            values.put("chatfileautosendorrecv", 0);
                        }
                    } else {
                        values.put("chatfileautosendorrecv", 0);
                    }
                } else {
                    // The user's own messages from this device always get 1, so their upload
                    // proceeds regardless of the download settings.
                    values.put("chatfileautosendorrecv", 1);
                }

                values.put("download_file_path", "");
                values.put("transfer_percentage", 0);
                values.put("file_size", lSize);
                values.put("retry_count", 0);
                values.put("thumbfilepath", "");
                if (bIsMultiDeviceMessage) {
                    values.put("ismultidevicemessage", 1);
                } else {
                    values.put("ismultidevicemessage", 0);
                }

                // Group rows use the group id as their grouping identifier and keep the sender in
                // groupchatsender. destination_number stays empty for them.
                if (isgroupmessage == 1) {
                    values.put("chatgroupingidentifier", destinationgroupid);
                    values.put("groupchatsender", phone);
                    values.put("destination_number", "");
                    if (phone.equals(getSettingText("setings_phoneNumber"))) {
                        cuserid = "You";
                    } else {
                        cuserid = getContactDisplayName(phone);
                        if (cuserid.equals("")) {
                            cuserid = phone;
                        }
                    }

                    values.put("groupchatsendername", cuserid);

                    try {
                        // AppConfig.myNumber is refreshed from settings so that queryGroupContacts
                        // and the loop below compare against the current own number.
                        AppConfig.myNumber = getSettingText("setings_phoneNumber");
                        Cursor groupContacts = queryGroupContacts("cgroup_id", destinationgroupid, true);

                        while (groupContacts.moveToNext()) {
                            String sgroupcontact = groupContacts.getString(groupContacts.getColumnIndexOrThrow("groupcontact"));
                            if (!sgroupcontact.equals(AppConfig.myNumber)) {
                                // Every member except the user gets a delivery and read status row
                                // for this chat id, both times starting at 0.
                                insertGroupChatRecipient(chatid, sgroupcontact, 0L, 0L);
                            }
                        }

                        groupContacts.close();
                    } catch (Exception ignored) {
                    }
                } else {
                    values.put("chatgroupingidentifier", phone);
                    values.put("destination_number", phone);
                    values.put("groupchatsender", "");
                    values.put("groupchatsendername", "");
                }

                // destination_name is the group name, "You" for the user's own number, or the
                // contact name with the number as fallback. Lookup errors leave it empty.
                try {
                    if (isgroupmessage == 1) {
                        c1 = queryGroupByColumn("group_id", destinationgroupid);
                        if (c1.getCount() > 0) {
                            c1.moveToNext();
                            destinationName = c1.getString(c1.getColumnIndexOrThrow("group_name"));
                        }

                        c1.close();
                    } else if (phone.equals(getSettingText("setings_phoneNumber"))) {
                        destinationName = "You";
                    } else {
                        c1 = queryContactByNumber(phone);
                        if (c1.getCount() > 0) {
                            c1.moveToNext();
                            destinationName = c1.getString(c1.getColumnIndexOrThrow("contact_name"));
                        } else {
                            destinationName = phone;
                        }

                        c1.close();
                    }
                } catch (Exception ignored) {
                }

                values.put("destination_name", destinationName);
                AppConfig.logger.info("thumbainal testing: insert chat completed");
                // The row is inserted before thumbnails and events are dispatched, so a handler
                // can read it immediately.
                contentResolver.insert(IAmLiveDataProvider.CONVERSATION_URI, values);

                try {
                    AppHelper h = new AppHelper();
                    // Thumbnails for types 4 and 5 are fetched for received and multi-device
                    // messages, using the file server settings held in AppConfig.
                    if (chatmessagetype == 4 || chatmessagetype == 5) {
                        if (issender != 1) {
                            AppConfig.logger.info("thumbainalkey downloading for receiver" + AppConfig.fileServerToken);
                            h.downloadThumbnail(AppConfig.fileServerToken, AppConfig.fileServerUser, AppConfig.fileServerHost, sthumbainalKey, chatid);
                        } else if (bIsMultiDeviceMessage) {
                            h.downloadThumbnail(AppConfig.fileServerToken, AppConfig.fileServerUser, AppConfig.fileServerHost, sthumbainalKey, chatid);
                        }
                    } else if (chatmessagetype == 3) {
                        TransferFactory transferFactory = new TransferFactory();
                        LabeledRange range = transferFactory.getRange(chatid);
                        range.getHigh();
                        range.getLabel();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                AppConfig.logger.info("TEST MESSAGE:" + message);
                AppConfig.logger.info("TEST thumbainalkey:" + sthumbainalKey);

                // Chats outside type 2 groups raise the global new-message event to the registered
                // class. Type 2 group rows only get a local CHAT_UPDATED, and their cached group
                // entry is dropped.
                try {
                    if (iGroupType != 2) {
                        String sClassName = getEventClassName(ServiceClassNames.CHAT_MESSAGE_EVENT);
                        Intent eventintent = new Intent(CACommonService.appContext, Class.forName(sClassName)).setAction(ServiceClassNames.CHAT_MESSAGE_EVENT);
                        eventintent.putExtra("chatid", chatid);
                        eventintent.putExtra("message", message);
                        eventintent.putExtra("isgroupmessage", isgroupmessage);
                        if (isgroupmessage == 1) {
                            eventintent.putExtra("destinationnumber", destinationgroupid);
                        } else {
                            eventintent.putExtra("destinationnumber", phone);
                        }

                        eventintent.putExtra("groupid", destinationgroupid);
                        eventintent.putExtra("destinationname", destinationName);
                        eventintent.putExtra("chattype", chatmessagetype);
                        eventintent.putExtra("issender", issender);
                        CACommonService.appContext.sendBroadcast(eventintent);
                    } else {
                        AppConfig.logger.info("Status not notifying new message but notifying chat update");
                        Intent bintent = new Intent(IntentActions.CHAT_UPDATED);
                        bintent.putExtra("chatid", chatid);
                        bintent.putExtra("message", message);
                        if (isgroupmessage == 1) {
                            bintent.putExtra("destinationnumber", destinationgroupid);
                        } else {
                            bintent.putExtra("destinationnumber", phone);
                        }

                        bintent.putExtra("groupid", destinationgroupid);
                        LocalBroadcastManager.getInstance(CACommonService.appContext).sendBroadcast(bintent);
                    }

                    if (isgroupmessage == 1 && iGroupType == 2) {
                        AppConfig.groupCache.remove(destinationgroupid);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // The update path pads text the same way as a new row, so the stored length stays
                // consistent for the same message.
                if (message.length() < 24 && chatmessagetype <= 2) {
                    for (int i = message.length(); i <= 24; ++i) {
                        message = message + " ";
                    }
                }

                // The raw text is stored for every type, but the mention flag is computed only for
                // types up to 2.
                updateChatInt(chatid, "had_name_mention", chatmessagetype <= 2 ? hasNameMention(message) : 0);
                updateChatStringByChatId(chatid, "name_mention_message", message);
                // messages already marked deleted (status 10 and above) keep their text
                if (cursor.moveToNext() && cursor.getInt(cursor.getColumnIndexOrThrow("status")) >= 10) {
                    AppConfig.logger.info("all chat: Skip to update message: " + cursor.getString(cursor.getColumnIndexOrThrow("message")));
                } else if (chatmessagetype != 6) {
                    // Type 6 rows keep their existing text even when not yet deleted.
                    updateChatString(chatid, "message", parseMentions(message));
                }

                try {
                    updateChatStringByChatId(chatid, "replychatid", sReplyChatId);
                    updateChatInt(chatid, "caption_had_name_mention", hasNameMention(schatcaption));
                    updateChatStringByChatId(chatid, "caption_name_mention_message", schatcaption);
                    updateChatStringByChatId(chatid, "chatcaption", parseMentions(schatcaption));
                    updateChatStringByChatId(chatid, "chatcaptiontype", schatcaptiontype);
                    // updateChatIntAndNotify re-reads the row and broadcasts CHAT_UPDATED, so the
                    // caption and forward changes are announced together.
                    updateChatIntAndNotify(chatid, "chatisforward", bIsForward ? 1 : 0);
                    if (!sReplyChatId.equals("")) {
                        Cursor c1 = queryChatsByColumn("chat_id", sReplyChatId);
                        if (c1.getCount() > 0) {
                            c1.moveToNext();
                            if (c1.getInt(c1.getColumnIndexOrThrow("isGroupMessage")) == 1) {
                                // sReplyName starts as "You" and stays that way when the quoted
                                // one-to-one message was the user's own.
                                sReplyName = c1.getString(c1.getColumnIndexOrThrow("groupchatsendername"));
                            } else if (c1.getInt(c1.getColumnIndexOrThrow("isSender")) != 1) {
                                sReplyName = c1.getString(c1.getColumnIndexOrThrow("destination_name"));
                            }

                            int iReplyType = c1.getInt(c1.getColumnIndexOrThrow("message_type"));
                            String sReplyMessage = c1.getString(c1.getColumnIndexOrThrow("message"));
                            if (iReplyType >= 3) {
                                sReplyMessage = c1.getString(c1.getColumnIndexOrThrow("thumbfilepath"));
                            }

                            updateChatStringByChatId(chatid, "chatreplyname", sReplyName);
                            updateChatStringByChatId(chatid, "chatreplymessage", sReplyMessage);
                            updateChatIntAndNotify(chatid, "chatreplytype", iReplyType);
                        } else {
                            updateChatStringByChatId(chatid, "chatreplyname", "");
                            updateChatStringByChatId(chatid, "chatreplymessage", "");
                            updateChatString(chatid, "chatreplytype", "");
                        }

                        c1.close();
                    } else {
                        updateChatStringByChatId(chatid, "chatreplyname", "");
                        updateChatStringByChatId(chatid, "chatreplymessage", "");
                        updateChatString(chatid, "chatreplytype", "");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                AppConfig.logger.info("multiple messages");
            }

            cursor.close();
        }

        // Runs for every path that did not return early, including skipped unknown groups. Group
        // messages are typed as the message type plus 9, so a group type 1 is recorded as "10" and
        // a one-to-one type 1 as "1".
        insertStatsRecord(chatid, lTimestamp, isgroupmessage == 1 ? String.valueOf(chatmessagetype + 9) : String.valueOf(chatmessagetype), 0);
    }

    /**
     * Adds a member with the given role. The name comes from contacts, or is the number when the
     * contact is unknown, and the cached name starts empty.
     */
    public static void insertGroupContact(String groupId, String groupContact, String role) {
        ContentValues values = new ContentValues();
        values.put("cgroup_id", groupId);
        values.put("groupcontact", groupContact);
        values.put("grouprole", role);
        values.put("groupcontactname", getContactDisplayName(groupContact));
        values.put("groupcontactcachedname", "");
        contentResolver.insert(IAmLiveDataProvider.GROUP_CONTACTS_URI, values);
    }

    /**
     * Placeholder rewrite by quoted value that covers starred rows too and leaves status
     * unchanged. Its retry_count beyond AppConfig.MAX_RETRY_COUNT keeps these rows out of every
     * retry query.
     */
    public static void updateChatMessageField(String column, String value, String sText) {
        ContentValues values = new ContentValues();
        values.put("message", sText);
        values.put("message_type", 1);
        values.put("had_name_mention", 0);
        values.put("replychatid", "");
        values.put("chat_isedit", 0);
        values.put("chatisforward", 0);
        values.put("chatfilename", "");
        values.put("chatfiletransferid", 0);
        values.put("download_file_path", "");
        values.put("chatfileautosendorrecv", 0);
        values.put("retry_count", AppConfig.MAX_RETRY_COUNT + 1);
        values.put("transfer_percentage", 0);
        values.put("thumbfilepath", "");
        values.put("file_size", 0);
        values.put("name_mention_message", "");
        values.put("chatreplyname", "");
        values.put("chatreplymessage", "");
        values.put("chatreplytype", 0);
        values.put("chatcaptiontype", 0);
        values.put("chatcaption", "");
        contentResolver.update(IAmLiveDataProvider.CONVERSATION_URI, values, column + " = '" + value + "'", null);
    }

    /**
     * Type 2 group rows from the last 24 hours (now minus 86400000 ms) whose named column equals
     * the id, oldest first.
     */
    public static Cursor queryChatsForLastDay(String sParm, String sGroupID) {
        long lTimestamp = AppConfig.clock.now() - 86400000L;
        AppConfig.logger.info("Status time to filter3:" + lTimestamp + " formated date:" + (new SimpleDateFormat("hh:mm:ss.SSS a")).format(lTimestamp));
        Cursor cursor = contentResolver.query(IAmLiveDataProvider.CONVERSATION_URI, null, "chattype = 2 and time >= " + lTimestamp + " and (" + sParm + " = '" + sGroupID + "')", null, "time COLLATE LOCALIZED ASC");
        return cursor;
    }

    /**
     * Stored duration ordinal for a chat or group, or 0 when no disappearing row exists.
     * saveChatMessage compares it with the one-day and seven-day ordinals.
     */
    public static int getDisappearingDuration(String destinationgroupid) {
        Cursor disappearbingcursor = queryDisappearingById("chat_disappearing_ids", destinationgroupid);
        int iVal = 0;

        if (disappearbingcursor.getCount() > 0) {
            disappearbingcursor.moveToNext();
            iVal = disappearbingcursor.getInt(disappearbingcursor.getColumnIndexOrThrow("chat_disappearing_duration"));
        }

        disappearbingcursor.close();
        return iVal;
    }

    /**
     * Adds one member's delivery and read status for a group chat. updateTimestampByTwoColumns
     * later sets the two times.
     */
    public static void insertGroupChatRecipient(String chatid, String destinationnumber, long lDeliveredTime, long lReadTime) {
        ContentValues values = new ContentValues();
        values.put("group_chat_chatid", chatid);
        values.put("group_chat_destination_number", destinationnumber);
        values.put("group_chat_delivered_time", lDeliveredTime);
        values.put("group_chat_read_time", lReadTime);
        contentResolver.insert(IAmLiveDataProvider.GROUP_CHAT_STATUS_URI, values);
    }

    /**
     * Adds a channel admin row without a duplicate check. updateChannelAdmin later rewrites every
     * admin row of that channel.
     */
    public static void insertAdminEntry(String cAdminsChannelID, String cAdminsChannelName, String cAdminsUserid, String cAdminsUserName, String cAdminsPresenceStatusMsg, String cAdminsProfilePicId) {
        ContentValues values = new ContentValues();
        values.put("adminsChannelID", cAdminsChannelID);
        values.put("adminsChannelName", cAdminsChannelName);
        values.put("adminsuserid", cAdminsUserid);
        values.put("adminsUserName", cAdminsUserName);
        values.put("adminsPresenceStatusMsg", cAdminsPresenceStatusMsg);
        values.put("adminsProfilePicId", cAdminsProfilePicId);
        contentResolver.insert(IAmLiveDataProvider.CHANNEL_ADMINS_URI, values);
    }

    /**
     * Inserts a user profile row. updateSettingsProfile later overwrites all such rows at once.
     */
    public static void insertSettingsUser(String sUserName, String sPresenceStatusMsg, String sProfilePicId, String sUserId) {
        ContentValues values = new ContentValues();
        values.put("sUserName", sUserName);
        values.put("sPresenceStatusMsg", sPresenceStatusMsg);
        values.put("sProfilePicId", sProfilePicId);
        values.put("sUserId", sUserId);
        contentResolver.insert(IAmLiveDataProvider.USER_PROFILE_URI, values);
    }

    /**
     * Sets one text column on every stream viewer row of a stream id.
     */
    public static void updateStreamViewerStream(String cchannelid, String cStatusParam, String cStatusParamVal) {
        ContentValues values = new ContentValues();
        values.put(cStatusParam, cStatusParamVal);
        contentResolver.update(IAmLiveDataProvider.STREAM_VIEWERS_URI, values, "streamviewers_Streamid = '" + cchannelid + "'", null);
    }
}
