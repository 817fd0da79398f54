package model;

/** A remote ICE candidate that arrived for a call, kept in AppConfig.inCallIceCandidates until applied. */
public class IceCandidateRecord {
    /**
     * The call these candidate lines belong to, taken from the message's "callid".
     */
    private final String callId;
    private final String candidate;

    public IceCandidateRecord(String callId, String candidate) {
        this.callId = callId;
        this.candidate = candidate;
    }

    public String getCallId() {
        return callId;
    }

    public String getCandidate() {
        return candidate;
    }
}
