/*
 * Plays the app's start-up as a scripted phone session under Robolectric, printing each step with
 * a "[phone]" prefix instead of asserting. Local broadcasts for permission, login and network
 * errors are collected from the start and printed after the clean-up is shown. Between those
 * points the activity lifecycle, the contacts permission and the network state are changed in
 * sequence. The waits use run, which keeps the main looper turning.
 */
package example;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.ContactsContract;

import app.constants.IntentActions;
import app.core.ForegroundTest;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import store.ChatDataStore;

import java.util.ArrayList;
import java.util.List;

/**
 * The host's part, as a phone plays it: the host has created CoreApplication and the provider from
 * the manifest; this seeds a signed-up user whose server is the stand-in at 127.0.0.1:server.port,
 * a status of two days ago for the clean-up and the phone's two contacts, then starts, resumes,
 * pauses and stops an activity and changes the network, printing what the app did. Run by the
 * README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class PhoneStart {
    private static void say(String what) {
        System.out.println("[phone] " + what);
    }

    private static String login() {
        return ChatDataStore.getSettingText("setings_loginstatus");
    }

    /**
     * Keeps the main looper working for roughly millis of wall-clock time. It idles the looper,
     * sleeps 50 ms and repeats until the end time. Plain Thread.sleep would leave work posted to
     * the main thread queued.
     */
    private static void run(long millis) throws InterruptedException {
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; Thread.sleep(50)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void phone() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Port 7000 is used when the server.port property is not set.
        String port = System.getProperty("server.port", "7000");
        ChatDataStore.insertDefaultSettings(1, "+15550000001", "US", 1, "", "", "", "", "", "", "", "", "", "", 0, "",
                "", "127.0.0.1", port, "", "0");
        say("app created: " + app.getClass().getName() + ", user +15550000001, server 127.0.0.1:" + port);
        android.content.ContentValues status = new android.content.ContentValues();
        status.put("chat_id", "status-of-two-days-ago");
        status.put("chattype", 2);
        status.put("status", 3);
        status.put("message", "my status");
        status.put("chat_disappear_time", 0);
        // Stamped two days (172,800,000 ms) before now so the clean-up treats it as old, as in
        // AppStartTest.
        status.put("time", System.currentTimeMillis() - 2 * 86400000L);
        app.getContentResolver().insert(com.calbelia.db.IAmLiveDataProvider.CONVERSATION_URI, status);
        Robolectric.setupContentProvider(ForegroundTest.PhoneContacts.class, ContactsContract.AUTHORITY);
        final List<String> broadcasts = new ArrayList<String>();
        // Records each matching local broadcast as its action plus extras. They are printed only
        // at the end, so the step messages stay in order.
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(app).registerReceiver(
                new android.content.BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        broadcasts.add(intent.getAction() + " " + intent.getExtras());
                    }
                }, new android.content.IntentFilter(IntentActions.PERMISSION_NEEDED) {{
                    addAction(IntentActions.LOGIN_RESULT);
                    addAction(IntentActions.NETWORK_ERROR);
                }});

        // Started before READ_CONTACTS is granted, so this first start takes the
        // permission-request path.
        ActivityController<Activity> activity = Robolectric.buildActivity(Activity.class).create().start();
        say("activity started without READ_CONTACTS");
        activity.resume();
        run(2000);
        say("resumed: login status " + login() + ", foreground status " + ChatDataStore.getSettingText("setings_appforgroundstatus"));
        activity.pause();
        say("paused: login status " + login() + ", foreground status " + ChatDataStore.getSettingText("setings_appforgroundstatus"));
        activity.stop();

        // A fresh activity is built after the grant, because the contacts are copied on start.
        shadowOf((android.app.Application) app).grantPermissions(Manifest.permission.READ_CONTACTS);
        activity = Robolectric.buildActivity(Activity.class).create().start();
        say("activity started with READ_CONTACTS: contacts in the app " + ChatDataStore.queryContacts(false).getCount());

        app.sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
        run(2000);
        say("network connected: login status " + login());
        // A null active network info makes the next broadcast read as a lost connection.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
        run(500);
        say("network lost");

        say("waiting for the clean-up 7 s after start");
        // The earlier waits of 2 + 2 + 0.5 s, plus these 7 s, put the read well after the clean-up
        // scheduled 7 s from start.
        run(7000);
        android.database.Cursor chat = ChatDataStore.queryChatsByColumn("chat_id", "status-of-two-days-ago");
        // Moves to the row before reading. The message and status printed show whether the
        // clean-up rewrote it.
        chat.moveToNext();
        say("clean-up: the status of two days ago now reads '" + chat.getString(chat.getColumnIndexOrThrow("message"))
                + "', status " + chat.getInt(chat.getColumnIndexOrThrow("status")));
        chat.close();
        activity.stop();
        for (String broadcast : broadcasts) {
            say("broadcast: " + broadcast);
        }
    }
}
