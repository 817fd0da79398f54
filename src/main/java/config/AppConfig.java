/*
 * Static fields shared across the app: limits, sign-in and file-server details, lifecycle
 * counters, call bookkeeping keyed by strings, and the logger and clock. Nothing here guards the
 * plain fields, and their values change only by direct assignment from other classes. The
 * collections are concurrent, so they can be read and written from different threads.
 */
package config;

import core.call.constants.RecordOption;
import model.IceCandidateRecord;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Logger;

/** Process-wide limits, state shared between the app's parts, the logger and the clock. */
public class AppConfig {
    /**
     * Kept as an interface in a mutable field so that another time source can be assigned to
     * clock.
     */
    public interface Clock {
        /** Milliseconds since the epoch. */
        long now();
    }

    public static final Logger logger = Logger.getLogger("app");
    public static Clock clock = System::currentTimeMillis;

    public static final int MAX_CALL_LOG_ENTRIES = 500;
    public static final int MAX_CALL_LOG_ENTRIES_PER_NUMBER = 100;
    public static final int MAX_CALL_SDP_ENTRIES = 50;
    public static final int MAX_FEATURE_ENTRIES = 100;
    public static final int MAX_PROMOTIONAL_MESSAGES = 100;
    public static final int MAX_STREAM_VIEWER_ENTRIES = 100;
    public static final int MAX_RETRY_COUNT = 3;

    /** Set at sign-in from the stored number, and from the settings when group chats are saved. */
    public static String myNumber = "";
    /** The file server of the signed-in session, for thumbnails and files. */
    public static String fileServerHost = "";
    public static String fileServerUser = "";
    public static String fileServerToken = "";

    /**
     * AppHelper.onCallEnded reads this flag and drops the connection only while it is false and no
     * call or chat is counted.
     */
    public static boolean appInForeground = false;
    public static boolean foregroundStatus = false;
    public static int resumeCounter = 0;
    public static int stopCounter = 0;
    /**
     * onCallEnded decrements this but never below 0, so one end too many leaves it at 0.
     */
    public static int activeCallCount = 0;
    public static int activeChatCount = 0;
    /**
     * AppHelper.resumePending clears both flags before signing in again.
     */
    public static boolean pendingCall = false;
    public static boolean pendingChat = false;
    public static boolean callInProgress = false;
    public static boolean incomingCallActive = false;

    /**
     * ConcurrentHashMap rejects null keys and values, so a null call id or value put here throws
     * NullPointerException.
     */
    public static final Map<String, Object> activeCalls = new ConcurrentHashMap<String, Object>();
    public static final Map<String, Object> callSessions = new ConcurrentHashMap<String, Object>();
    public static final Map<String, String> callDetails = new ConcurrentHashMap<String, String>();
    /**
     * CopyOnWriteArrayList copies on each write; loops iterate over a snapshot and do not see
     * removals made during the loop.
     */
    public static final List<String> callIdList = new CopyOnWriteArrayList<String>();
    public static final List<String> trackedCallIds = new CopyOnWriteArrayList<String>();
    /**
     * A call with no entry here falls back to the record-all setting.
     */
    public static final Map<String, RecordOption> recordOptions = new ConcurrentHashMap<String, RecordOption>();
    public static final Map<String, String> callerContextMessages = new ConcurrentHashMap<String, String>();
    public static final Map<String, String> callerLocations = new ConcurrentHashMap<String, String>();
    public static final Map<String, String> missedCallContextMessages = new ConcurrentHashMap<String, String>();
    public static final Map<String, String> missedCallLocations = new ConcurrentHashMap<String, String>();
    public static final Map<String, Object> groupCache = new ConcurrentHashMap<String, Object>();
    /** Remote candidates that arrived for calls, applied and removed by the call's session. */
    public static final List<IceCandidateRecord> inCallIceCandidates = new CopyOnWriteArrayList<IceCandidateRecord>();
}
