package support;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.calbelia.services.CACommonService;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import network.ConnectionManager;
import org.json.JSONObject;
import server.StubServer;
import store.ChatDataStore;

/** What the tests need of the host: the server stand-in, a signed-up user, a far end, waiting. */
public final class Host {
    /**
     * The number that signIn signs up with.
     */
    public static final String ME = "+15550000001";
    /**
     * Created on the first call to server() and shared by every later caller; nothing here stops
     * it.
     */
    private static StubServer server;
    public static File serverFiles;

    private Host() {
    }

    /**
     * Synchronized so that two first callers cannot start two servers. Port 0 is passed in, and
     * the actual port is read back later with getPort().
     */
    public static synchronized StubServer server() throws Exception {
        if (server == null) {
            serverFiles = Files.createTempDirectory("server-files").toFile();
            server = new StubServer(0, serverFiles);
            server.start();
        }
        return server;
    }

    /** Seeds the settings row of a signed-up user whose server is the stand-in. */
    public static void signUp(String number) throws Exception {
        new ConnectionManager().disconnect();
        ChatDataStore.insertDefaultSettings(1, number, "US", 1, "", "", "", "", "", "", "", "", "", "", 0, "", "",
                "127.0.0.1", String.valueOf(server().getPort()), "", "0");
    }

    /** Signs the app in and waits for it. */
    public static void signIn() throws Exception {
        signUp(ME);
        // connect() is not waited on directly. Success shows as setings_loginstatus turning "1",
        // which needs the looper idled by waitFor.
        new ConnectionManager().connect();
        waitFor(() -> "1".equals(ChatDataStore.getSettingText("setings_loginstatus")));
    }

    /** Runs the main looper until the condition holds, for at most 10 s. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // The deadline is wall-clock time. Each pass first idles the looper so posted work can
        // change the condition, then sleeps 20 ms to give background threads time.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        // The condition is checked once more after the deadline, so a change that lands in the
        // last sleep still passes; otherwise the test fails with this message.
        assertTrue("condition not met in time", condition.getAsBoolean());
    }

    /** Local broadcasts received for the given actions. */
    public static List<Intent> listen(String... actions) {
        // The receiver is never unregistered, so this list keeps collecting until the test ends.
        final List<Intent> received = new CopyOnWriteArrayList<Intent>();
        IntentFilter filter = new IntentFilter();
        for (String action : actions) {
            filter.addAction(action);
        }
        LocalBroadcastManager.getInstance(CACommonService.appContext).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                received.add(intent);
            }
        }, filter);
        return received;
    }

    /**
     * Returns the first intent whose action equals the given one, or null if there is none.
     */
    public static Intent first(List<Intent> intents, String action) {
        for (Intent intent : intents) {
            if (intent.getAction().equals(action)) {
                return intent;
            }
        }
        return null;
    }

    /** The column of the cursor's first row as text (null without a row); the cursor is closed. */
    public static String value(android.database.Cursor cursor, String column) {
        try {
            // moveToNext from the start position lands on the first row. getColumnIndexOrThrow
            // makes a wrong column name fail at once instead of reading index -1.
            return cursor.moveToNext() ? cursor.getString(cursor.getColumnIndexOrThrow(column)) : null;
        } finally {
            cursor.close();
        }
    }

    /** The number of rows of the store's table at uri that match where. */
    public static int rows(android.net.Uri uri, String where) {
        // The query goes through the content resolver, so it counts what the provider returns for
        // uri; a null where counts every row.
        android.database.Cursor cursor = CACommonService.appContext.getContentResolver().query(uri, null, where, null, null);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    /** Another client of the server: the far end of calls and messages. */
    public static class FarEnd implements AutoCloseable {
        private final Socket socket;
        private final Writer writer;
        private final BlockingQueue<JSONObject> inbox = new LinkedBlockingQueue<JSONObject>();

        /**
         * Connects, starts the reader, logs in with the number and blocks until loginRes reports
         * success, so the far end is logged in once it is built.
         */
        public FarEnd(String number) throws Exception {
            socket = new Socket("127.0.0.1", server().getPort());
            writer = new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8);
            // The daemon reader turns each line into a JSONObject in the inbox until the stream
            // ends. Any exception, including the one thrown on close, simply ends the thread.
            Thread reader = new Thread(() -> {
                try (BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8))) {
                    for (String line; (line = in.readLine()) != null; ) {
                        inbox.add(new JSONObject(line));
                    }
                } catch (Exception ignored) {
                }
            });
            reader.setDaemon(true);
            reader.start();
            send(new JSONObject().put("action", "login").put("number", number));
            JSONObject answer = next("loginRes");
            assertTrue(answer.getString("result").equals("success"));
        }

        public void send(JSONObject message) throws Exception {
            // Messages are newline-delimited JSON; the flush sends each one at once.
            writer.write(message.toString() + "\n");
            writer.flush();
        }

        /** The next message with this action, skipping others; fails after 10 s. */
        public JSONObject next(String action) throws Exception {
            long end = System.currentTimeMillis() + 10000;
            while (System.currentTimeMillis() < end) {
                // Polls 50 ms at a time and idles the main looper between polls, so the app can
                // react while the far end waits. Messages with other actions are dropped, not kept
                // for later calls.
                JSONObject message = inbox.poll(50, TimeUnit.MILLISECONDS);
                shadowOf(Looper.getMainLooper()).idle();
                if (message != null && message.optString("action").equals(action)) {
                    return message;
                }
            }
            throw new AssertionError("no " + action + " message");
        }

        @Override
        public void close() throws Exception {
            // Closing the socket also ends the reader thread, whose read then fails.
            socket.close();
        }
    }
}
