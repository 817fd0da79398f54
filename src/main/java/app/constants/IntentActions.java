/*
 * Action strings for the app's local broadcasts, such as the NETWORK_ERROR that NWMonitor sends
 * through LocalBroadcastManager. Several constant names differ from their values (ICE_CONNECTED is
 * "callConnected", CALL_LOG_UPDATED is "callEnded"), so a receiver's filter must be built from the
 * constant, or from its value, not from its name.
 */
package app.constants;

/** Local broadcast actions of the app. */
public class IntentActions {
    public static final String PERMISSION_NEEDED = "permissionNeeded";
    public static final String NETWORK_ERROR = "networkError";
    public static final String LOGIN_RESULT = "loginResponse";

    /**
     * Call-state actions; the two ICE constants carry "callConnected" and "callReconnecting".
     */
    public static final String CALL_ANSWERED = "callAnswered";
    public static final String CALL_IN_PROGRESS = "callInProgress";
    public static final String ICE_CONNECTED = "callConnected";
    public static final String ICE_DISCONNECTED = "callReconnecting";
    public static final String CALL_ENDED_BY_REMOTE = "callEndedRemotely";
    public static final String CALL_NO_ANSWER = "callNotAnswered";
    public static final String CALL_NO_MEDIA = "callDropped";
    public static final String CALL_LOG_UPDATED = "callEnded";
    public static final String HOLD_RESULT = "holdResult";
    public static final String MUTE_RESULT = "muteResult";

    /**
     * Chat, group and SMS store changes.
     */
    public static final String CHAT_UPDATED = "chatUpdated";
    public static final String CHAT_DELETED = "chatDeleted";
    public static final String CONTACT_GROUPS_UPDATED = "contactGroupsUpdated";
    public static final String SMS_UPDATED = "smsUpdated";
}
