/*
 * Starts the app's process-wide services and tracks whether any activity is on screen. onCreate
 * publishes the application context to CACommonService, loads a native library and registers the
 * connectivity receiver. It then starts a thread whose Timer, seven seconds later, runs one
 * cleanup of day-old status chats, expired groups and expired chats. The lifecycle callbacks share
 * the static activityCount and fromBackground fields: starts and stops move the count, and the
 * first start after the count hits zero refreshes contact syncing. Resume connects the
 * ConnectionManager; pause disconnects it only when no calls or chats are active.
 */
package app.core;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Looper;
import android.provider.ContactsContract;

import androidx.core.content.ContextCompat;

import com.calbelia.receivers.NWMonitor;
import com.calbelia.services.CACommonService;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import helper.AppHelper;
import network.ConnectionManager;
import app.constants.IntentActions;
import app.util.BuildInfo;
import store.ChatDataStore;
import startup.AppInitializer;
import config.AppConfig;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Extends MultiDexApplication; attachBaseContext hands this instance to MultiDex.install
 * before any other setup in this class runs.
 */
public class CoreApplication extends MultiDexApplication {

    /**
     * Counts activities that have started but not yet stopped; it is static, so getActivityCount
     * reads it without an instance. Opening a second activity over the first makes it 2, and the
     * app counts as backgrounded only when stops bring it back to 0.
     */
    private static int activityCount;

    private ConnectionManager sessionManager;
    private IntentFilter connectivityFilter;
    private NWMonitor networkMonitor;
    /**
     * Starts true so the very first activity start in the process runs the contact check; it is
     * set false there and back to true whenever the count drops to zero.
     */
    private static boolean fromBackground = true;

    /**
     * The fields are built here, but nothing is registered or connected until onCreate.
     */
    public CoreApplication() {
        super();

        this.sessionManager = new ConnectionManager();
        this.connectivityFilter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
        this.networkMonitor = new NWMonitor();
    }

    public static int getActivityCount() {
        return activityCount;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Created outside the try and declared final so the lifecycle callbacks registered below
        // can still use it even if a step in the try fails.
        final AppInitializer appInitializer = new AppInitializer(getApplicationContext());

        // An exception anywhere in this block skips the steps after it and is only printed; the
        // lifecycle callbacks are registered afterwards regardless.
        try {

            // Set first so other code reading CACommonService.appContext finds a context; the
            // resume and pause callbacks set it again.
            CACommonService.appContext = getApplicationContext();

            AppConfig.logger.info("APP: APP onCreate called");

            System.loadLibrary("jingle_peerconnection_so");
            AppConfig.logger.info("APP: loadLibrary done");

            // the receiver may not be registered yet
            try {
                // Android throws IllegalArgumentException for a receiver that is not registered;
                // the empty catch absorbs it so the registration below still runs.
                unregisterReceiver(networkMonitor);
            } catch (Exception ex) {
            }

            registerReceiver(networkMonitor, connectivityFilter);
            AppConfig.logger.info("APP: NWMonitor registration done");

            AppConfig.logger.info("lib version:" + BuildInfo.getLibVersion());

            // This thread only creates the Timer and schedules the task, then finishes; the
            // cleanup itself runs on the Timer's own thread, off the main thread.
            Thread t = new Thread(new Runnable() {
                public void run() {
                    Looper.prepare(); // Initialize Looper
                    final Timer timer = new Timer();
                    // 86400000 ms is 24 hours, so the cutoff is one day before now.
                    final long ONE_DAY = 86400000;
                    // Runs once, 7000 ms (7 s) after onCreate; it does not repeat, and then ends the
                    // timer's thread.
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            // Example: with now at 100,000,000 ms the cutoff is 13,600,000, and
                            // both the status deletion and the group deletion use that same value.
                            long oneDayAgo = (AppConfig.clock.now() - ONE_DAY);
                            AppConfig.logger.info("Status deleting... ");
                            ChatDataStore.deleteChatFilesAndNotify("chattype", 2, "time", oneDayAgo, true, true);
                            ChatDataStore.deleteExpiredGroups(oneDayAgo);

                            AppConfig.logger.info("Disappearing messages deleting... ");
                            // Expired chats are removed without the time cutoff, by whatever rule
                            // ChatDataStore applies.
                            ChatDataStore.deleteExpiredChats();
                            timer.cancel();
                        }
                    }, 7000);
                }
            });
            t.start();

            AppConfig.logger.info("App timer... :");

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // Application.ActivityLifecycleCallbacks

        registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {

            // Unused events

            public void onActivityCreated(Activity activity, Bundle bundle) {
            }

            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            public void onActivityDestroyed(Activity activity) {
            }

            // Used events

            @Override
            public void onActivityStarted(Activity activity) {

                // Incremented before the check, so the first start in the process sees 1.
                activityCount++;
                AppConfig.logger.info("APP: activity count onActivityStarted:" + activityCount);

                if ((activityCount >= 1)) {

                    // App has been brought back to foreground
                    AppConfig.logger.info("APP: app is in foreground");


                    // Several activities can start in one foreground period; this flag lets only
                    // the first start after a return from background run the contact work.
                    if (fromBackground) {

                        AppConfig.logger.info("APP: app brought foreground from background");
                        fromBackground = false;

                        try {

                            // Checked at every return because the permission can be revoked while
                            // the app is in the background.
                            if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {

                                AppConfig.logger.info("APP: contact sync check");

                                appInitializer.checkContactSync();

                                try {
                                    // Unregistering first keeps a single registration of the
                                    // observer across repeated returns to foreground; a failure
                                    // here is printed and registration still proceeds.
                                    if (appInitializer.contactObserver != null) {
                                        getApplicationContext()
                                                .getContentResolver()
                                                .unregisterContentObserver(appInitializer.contactObserver);
                                    }
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }

                                // Passing true also delivers changes under descendant URIs of the
                                // contacts table to the observer.
                                getApplicationContext()
                                        .getContentResolver()
                                        .registerContentObserver(
                                                ContactsContract.Contacts.CONTENT_URI,
                                                true,
                                                appInitializer.contactObserver);

                                AppConfig.logger.info("APP: ContactsListener initiated");

                            } else {
                                AppConfig.logger.info("APP: ContactsListener permission denied");

                                String neededPermission = "READ_CONTACTS";
                                AppConfig.logger.info("Permission missing: " + neededPermission);
                                // Sent as a local broadcast with action PERMISSION_NEEDED and the
                                // extra "neededpermission". Because fromBackground is already
                                // false, it goes out once per return to foreground.
                                Intent localIntent = new Intent(IntentActions.PERMISSION_NEEDED);
                                localIntent.putExtra("neededpermission", neededPermission);
                                LocalBroadcastManager.getInstance(CACommonService.appContext).sendBroadcast(localIntent);
                            }

                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }

                }
            }

            @Override
            public void onActivityStopped(Activity activity) {

                // Paired with the increment in onActivityStarted. Android stops the old activity
                // after the new one starts, so switching activities moves the count 1, 2, 1 and is
                // never read as background.
                activityCount--;
                AppConfig.logger.info("APP: activity count onActivityStopped:" + activityCount);

                if (activityCount <= 0) {

                    // App went to background
                    AppConfig.logger.info("APP: app is in background");

                    // Re-arms the contact check for the next activity start.
                    fromBackground = true;

                    AppConfig.stopCounter = 0;
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {

                try {

                    // Runs on every resume, not only on a return from background, so the
                    // connection is requested again whenever any activity resumes.
                    AppConfig.appInForeground = true;
                    AppConfig.resumeCounter = 0;

                    AppConfig.logger.info("APP: app is in foreground calls count:" + AppConfig.activeCallCount);

                    CACommonService.appContext = getApplicationContext();

                    sessionManager.connect();

                    AppConfig.foregroundStatus = true;

                    // Persists the foreground state as "1" in the settings store; pause writes "0"
                    // when it disconnects.
                    ChatDataStore.updateSettingsValue("setings_appforgroundstatus", "1");

                    // resumePending runs only when a call or a chat is flagged as pending.
                    if (AppConfig.pendingCall || AppConfig.pendingChat) {
                        AppHelper.resumePending();
                    }
                } catch (Exception ex) {
                    AppHelper.logException(ex);
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {

                try {

                    String msg = "";

                    AppConfig.appInForeground = false;

                    // Counts the rows matched by status 0 and closes the cursor at once; only the
                    // count is kept, in activeChatCount.
                    Cursor cursor = ChatDataStore.queryChatsSortedByTime("status", 0);
                    AppConfig.activeChatCount = cursor.getCount();
                    cursor.close();

                    AppConfig.logger.info("APP: app is in background calls count:" + AppConfig.activeCallCount);
                    AppConfig.logger.info("APP: app is in background chats count:" + AppConfig.activeChatCount);

                    CACommonService.appContext = getApplicationContext();

                    // if there is no call/chat activity then disconnect
                    if ((AppConfig.activeCallCount <= 0) && (AppConfig.activeChatCount <= 0)) {
                        sessionManager.disconnect();

                        AppConfig.foregroundStatus = false;

                        ChatDataStore.updateSettingsValue("setings_appforgroundstatus", "0");

                        msg = "APP: app is in background db status:" + AppConfig.foregroundStatus;
                    } else {
                        msg = "APP: app is in background but not disconnecting";
                    }

                    AppConfig.logger.info(msg);
                } catch (Exception ex) {
                    // Failures are passed to AppHelper.logException, and the pause callback still
                    // returns normally.
                    AppHelper.logException(ex);
                }
            }
        });
    }
}
