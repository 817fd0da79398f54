package config;

/**
 * Actions of the server's messages that the call sessions handle. A message forwarded from the far
 * end arrives under the action its sender gave it (see CallApi); the server answers a sender with
 * the response name the sender gave plus "success" or "failure".
 */
public class CallIntents {
    /** The server's answers to CallSession's sendCallStart. */
    public static final String callStartResFailed = "callStartResfailure";
    /** The server's answers to CallSession's sendCallAnswer, on the answering side. */
    public static final String incomingCallAnswerResSuccess = "incomingCallAnswerRessuccess";
    /**
     * Formed from CallApi's res "incomingCallAnswerRes" plus "failure". A change to either string
     * must be made on both sides.
     */
    public static final String callAnswerResFailed = "incomingCallAnswerResfailure";
    /** The server's answers to either end's call end. */
    public static final String callEndResSuccess = "callEndRessuccess";
    /**
     * Both PSTN end messages name "callEndRes", so this answer does not tell which end's message
     * failed.
     */
    public static final String callEndResFailed = "callEndResfailure";
    /** The answering side ended the call. */
    public static final String incomingCallEndReqCancelled = "callEndReqcancelled";
    /** The calling side ended the call. */
    public static final String callStartReqCancelled = "callStartReqcancelled";
    /** Another client signed in with this number took the call. */
    public static final String incomingCallMsgtoAnotherClientRegistered = "callMsgtoAnotherClientRegistered";
    /** Candidates for a call were queued in AppConfig.inCallIceCandidates. */
    public static final String inCallIceCandidatesReceived = "inCallIceCandidatesReqsuccess";
    /** The user asks to hold or resume a direct call (local broadcast with callid and hold). */
    public static final String HOLD_REQUEST = "holdRequest";
    /** The far end held or resumed the call. */
    public static final String REMOTE_HOLD = "callHoldReq";
}
