/*
 * Keeps one process-wide JSON-lines socket to the chat server. connect() runs signIn on a new
 * thread. signIn claims the slot under the shared lock, connects outside it, writes a login
 * message, then blocks in read() until the stream ends. receive() handles loginRes itself and
 * turns every other message into a local broadcast, first queuing any IceCandidates it carries.
 * All static fields change only while lock is held, and closeSocket() clears them together, so
 * send() works only between a successful loginRes and the next close.
 */
package network;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.calbelia.services.CACommonService;

import app.constants.IntentActions;
import config.AppConfig;
import model.IceCandidateRecord;
import store.ChatDataStore;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The app's one connection to its server, shared by every instance. The server and port come from
 * the settings setings_server and setings_serverport, the number to sign in with from
 * setings_phoneNumber. Messages are JSON objects, one a line. Each message from the server becomes
 * a local broadcast whose action is the message's "action" and whose extras are its fields.
 */
public class ConnectionManager {
    /**
     * Upper bound for the TCP connect in signIn; a server that gives no answer within it lands in
     * the catch branch and the login status becomes "0".
     */
    private static final int CONNECT_TIMEOUT_MS = 5000;
    /** Read as doubles by the sessions; JSON writes a whole-number double such as 40.0 as 40. */
    private static final Set<String> DOUBLE_FIELDS = Set.of("location_lat", "location_lng");
    /**
     * Guards every static field below; being static, they are shared by all ConnectionManager
     * objects.
     */
    private static final Object lock = new Object();
    private static Socket socket;
    /**
     * Socket whose connect is still in flight; non-null makes a second signIn return early, and
     * closeSocket closes it to abort that connect.
     */
    private static Socket connecting;
    private static Writer writer;
    /**
     * Set only by a loginRes reply and cleared by closeSocket; send() refuses to write while
     * false, even with an open socket.
     */
    private static boolean signedIn;

    /** Opens the connection and signs in on a background thread, unless a connection is open or opening. */
    public void connect() {
        // The check for an existing or pending connection runs inside signIn on the new thread, so
        // each call starts a thread even when it returns at once.
        new Thread(this::signIn, "server-connect").start();
    }

    private void signIn() {
        Socket s = new Socket();
        String number;
        String server;
        String port;
        synchronized (lock) {
            // && binds tighter than ||, so this reads as (open socket) or (connect in flight).
            if (socket != null && !socket.isClosed() || connecting != null) {
                return;
            }
            number = ChatDataStore.getSettingText("setings_phoneNumber");
            server = ChatDataStore.getSettingText("setings_server");
            port = ChatDataStore.getSettingText("setings_serverport");
            // The port is not checked here; a null or empty value makes Integer.parseInt throw
            // inside the try below, handled like an unreachable server.
            if (number == null || number.equals("") || server == null || server.equals("")) {
                AppConfig.logger.info("connection: no number or server stored");
                return;
            }
            // Claims the slot before the lock is released, so a concurrent signIn sees connecting
            // != null and stops.
            connecting = s;
        }
        try {
            // connects without the lock, so that disconnect() need not wait; it closes s instead
            s.connect(new InetSocketAddress(server, Integer.parseInt(port)), CONNECT_TIMEOUT_MS);
            synchronized (lock) {
                // A closeSocket during the connect cleared connecting, so this socket must not
                // become live; throwing sends it to the catch, which then leaves the current state
                // untouched.
                if (connecting != s) {
                    throw new IOException("disconnected while connecting");
                }
                connecting = null;
                socket = s;
                writer = new OutputStreamWriter(s.getOutputStream(), StandardCharsets.UTF_8);
                // The login goes out while the lock is still held, so no send() can write first.
                write(new JSONObject().put("action", "login").put("number", number));
            }
        } catch (Exception ex) {
            AppConfig.logger.info("connection: cannot reach " + server + ":" + port + " " + ex);
            synchronized (lock) {
                // Only state that still belongs to this attempt is torn down, so a different
                // current socket stays open.
                if (connecting == s || socket == s) {
                    closeSocket();
                }
            }
            ChatDataStore.updateSettingsValue("setings_loginstatus", "0");
            return;
        }
        // Runs without the lock and blocks this thread for the life of the connection.
        read(s);
    }

    private void read(Socket s) {
        // Reads UTF-8 to match the writer; closing the reader closes the socket's input stream and
        // so the socket when the loop ends.
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // A malformed line makes JSONObject throw, which ends the loop and with it the
                // connection.
                if (!line.trim().isEmpty()) {
                    receive(new JSONObject(line));
                }
            }
        } catch (Exception ex) {
            AppConfig.logger.info("connection: closed " + ex);
        }
        synchronized (lock) {
            // State and status are cleared only while s is still current; after disconnect() or a
            // newer connection they belong to that other path.
            if (socket == s) {
                closeSocket();
                ChatDataStore.updateSettingsValue("setings_loginstatus", "0");
            }
        }
    }

    private void receive(JSONObject message) throws Exception {
        String action = message.optString("action");
        // loginRes is never rebroadcast under its own action; listeners get LOGIN_RESULT with
        // RESULT "success" or "failure".
        if (action.equals("loginRes")) {
            boolean success = message.optString("result").equals("success");
            synchronized (lock) {
                signedIn = success;
                if (!success) {
                    closeSocket();
                }
            }
            if (success) {
                // optString gives "" for a missing field, so these become empty strings, not null.
                AppConfig.myNumber = message.optString("number");
                AppConfig.fileServerHost = message.optString("fileserver_host");
                AppConfig.fileServerUser = message.optString("fileserver_user");
                AppConfig.fileServerToken = message.optString("fileserver_token");
            }
            ChatDataStore.updateSettingsValue("setings_loginstatus", success ? "1" : "0");
            Intent intent = new Intent(IntentActions.LOGIN_RESULT);
            intent.putExtra("RESULT", success ? "success" : "failure");
            LocalBroadcastManager.getInstance(CACommonService.appContext).sendBroadcast(intent);
            return;
        }
        Intent intent = new Intent(action);
        for (Iterator<String> keys = message.keys(); keys.hasNext(); ) {
            String key = keys.next();
            Object value = message.get(key);
            if (value instanceof Boolean) {
                intent.putExtra(key, (Boolean) value);
            } else if (value instanceof Integer && !DOUBLE_FIELDS.contains(key)) {
                intent.putExtra(key, (Integer) value);
            } else if (value instanceof Long && !DOUBLE_FIELDS.contains(key)) {
                intent.putExtra(key, (Long) value);
            } else if (value instanceof Number) {
                intent.putExtra(key, ((Number) value).doubleValue());
            } else if (value instanceof JSONArray) {
                JSONArray array = (JSONArray) value;
                ArrayList<String> list = new ArrayList<String>();
                for (int i = 0; i < array.length(); i++) {
                    list.add(array.getString(i));
                }
                intent.putStringArrayListExtra(key, list);
            } else if (value != JSONObject.NULL) {
                intent.putExtra(key, String.valueOf(value));
            }
        }
        // Any message with both an IceCandidates list and a lowercase callid, whatever its action,
        // queues one record per candidate before the broadcast goes out.
        ArrayList<String> candidates = intent.getStringArrayListExtra("IceCandidates");
        String callId = intent.getStringExtra("callid");
        if (candidates != null && callId != null) {
            for (String candidate : candidates) {
                AppConfig.inCallIceCandidates.add(new IceCandidateRecord(callId, candidate));
            }
        }
        LocalBroadcastManager.getInstance(CACommonService.appContext).sendBroadcast(intent);
    }

    /** Sends one message; false when not signed in or the connection fails. */
    public boolean send(JSONObject message) {
        synchronized (lock) {
            // writer is null after any closeSocket, so this also rejects a dropped connection.
            if (!signedIn || writer == null) {
                AppConfig.logger.info("connection: not signed in, dropped " + message.optString("action"));
                return false;
            }
            try {
                write(message);
                return true;
            } catch (IOException ex) {
                // A failed write tears down the whole connection; the message is not retried.
                closeSocket();
                return false;
            }
        }
    }

    private static void write(JSONObject message) throws IOException {
        // One object per line, flushed at once; callers hold lock, so lines from different threads
        // never interleave.
        writer.write(message.toString() + "\n");
        writer.flush();
    }

    /** Closes the connection; the stored login status becomes "0". */
    public void disconnect() {
        synchronized (lock) {
            closeSocket();
        }
        ChatDataStore.updateSettingsValue("setings_loginstatus", "0");
    }

    /** Disconnects and forgets the session's file server, as when the app's data is wiped. */
    public void reset() {
        disconnect();
        AppConfig.myNumber = "";
        AppConfig.fileServerHost = "";
        AppConfig.fileServerUser = "";
        AppConfig.fileServerToken = "";
        // Drops candidates queued by receive() for every call.
        AppConfig.inCallIceCandidates.clear();
    }

    private static void closeSocket() {
        // Resets an in-flight connect and an open socket together so a later connect() can start
        // afresh; callers must hold lock.
        signedIn = false;
        writer = null;
        close(connecting);
        connecting = null;
        close(socket);
        socket = null;
    }

    /**
     * Close errors are ignored because the socket is dropped either way.
     */
    private static void close(Socket s) {
        if (s != null) {
            try {
                s.close();
            } catch (IOException ignored) {
            }
        }
    }
}
