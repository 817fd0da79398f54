package api;

import com.calbelia.googleproto.IamLiveProto;
import com.calbelia.googleproto.IamliveCommonClientServerMessage;

import config.AppConfig;
import config.CallIntents;
import network.ConnectionManager;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Call signalling. Each send builds one message for the number "to": "action" is the broadcast the
 * far end receives, and its fields are the extras the far end's session reads; "res" names the
 * server's answer to this side, to which the server adds "success" or "failure".
 */
public class CallApi {
    /**
     * Every send of this instance goes through this one manager.
     */
    private final ConnectionManager connection = new ConnectionManager();

    private interface Message {
        JSONObject build() throws Exception;
    }

    /** Builds and sends one message; false when it cannot be built or sent. */
    private boolean send(String name, Message message) {
        // Any exception, from building the JSON or from sending, becomes a log line and false, so
        // callers never see it.
        try {
            return connection.send(message.build());
        } catch (Exception ex) {
            AppConfig.logger.info(name + ": " + ex);
            return false;
        }
    }

    /**
     * Every message carries action, res, to and callid. The server routes by "to" and answers this
     * side under res plus "success" or "failure".
     */
    private static JSONObject message(String action, String res, String to, String callId) throws Exception {
        return new JSONObject().put("action", action).put("res", res).put("to", to).put("callid", callId);
    }

    /** Adds the context message and the location, given as "lat,lng[,address]" or an address alone. */
    private static JSONObject withContext(JSONObject message, String context, String location) throws Exception {
        message.put("callcontext", context == null ? "" : context);
        message.put("location", location == null ? "" : location);
        // The whole text is the address by default, so a location that is one part or not numeric
        // keeps all of it as the address.
        String address = location == null ? "" : location;
        // The limit 3 keeps commas inside the address: "12.5,77.6,Main St, North" gives lat 12.5,
        // lng 77.6 and address "Main St, North". A null location gives "" and one part.
        String[] parts = address.split(",", 3);
        if (parts.length >= 2) {
            try {
                message.put("location_lat", Double.parseDouble(parts[0].trim()));
                message.put("location_lng", Double.parseDouble(parts[1].trim()));
                address = parts.length == 3 ? parts[2].trim() : "";
            } catch (NumberFormatException ignored) {
            }
        }
        return message.put("location_address", address);
    }

    // PSTN calls (CallSession)

    public boolean sendCallStart(String to, int callType, String callId, String sdp, String callReference, boolean record,
                                 String accountId, String context, String location) {
        // The id and number travel twice, as callid/to and as CallId/DstMobNu. JSON keys are
        // case-sensitive, so these are separate fields.
        return send("sendCallStart", () -> withContext(message("callStartReq", "callStartRes", to, callId)
                .put("CallId", callId).put("DstMobNu", to).put("Sdp", sdp).put("calltype", callType)
                .put("callreference", callReference).put("record", record).put("accountid", accountId), context, location));
    }

    public boolean sendCallAnswer(String to, String callId, String sdp, long answerTime, boolean record, String context,
                                  String location) {
        return send("sendCallAnswer", () -> withContext(message("callAnswerReqsuccess", "incomingCallAnswerRes", to, callId)
                .put("CallId", callId).put("DstMobNu", to).put("Sdp", sdp).put("answertime", answerTime)
                .put("record", record), context, location));
    }

    /** The calling side ends the call. */
    public boolean sendCallEnd(String to, String callId, String callReference) {
        // The far end receives this as CallIntents.callStartReqCancelled. Both PSTN ends name
        // "callEndRes", so the answers are CallIntents.callEndResSuccess and callEndResFailed.
        return send("sendCallEnd", () -> message(CallIntents.callStartReqCancelled, "callEndRes", to, callId)
                .put("callreference", callReference));
    }

    /** The answering side ends the call. */
    public boolean sendCallEndWithContext(String to, String callId, String context, String location) {
        // The far end receives this as CallIntents.incomingCallEndReqCancelled, which tells it the
        // answering side ended the call.
        return send("sendCallEndWithContext", () -> withContext(
                message(CallIntents.incomingCallEndReqCancelled, "callEndRes", to, callId), context, location));
    }

    public boolean sendHold(String to, String callId, boolean hold) {
        // PSTN and direct holds share the REMOTE_HOLD action. Only the direct form adds calltype.
        return send("sendHold", () -> message(CallIntents.REMOTE_HOLD, "callHoldRes", to, callId).put("hold", hold));
    }

    /** Candidates of a call whose id the far end already knows from the SDP exchange. */
    public boolean sendIceCandidates(String to, List<String> candidates, int callKind) {
        // The callid is sent empty and no {"ice": ...} messages are passed.
        return sendIceCandidates(to, candidates, callKind, "", null);
    }

    /**
     * callKind 1 is a PSTN call, whose far end reads the candidate lines; 0 is a direct call, whose
     * far end reads the {"ice": ...} messages. Both forms travel when both are given.
     */
    public boolean sendIceCandidates(String to, List<String> candidates, int callKind, String callId, List<String> messages) {
        return send("sendIceCandidates", () -> {
            // The action and res names follow from callKind; any value other than 1 takes the
            // direct-call names.
            String name = callKind == 1 ? "sendIceCandidatesInCall" : "sendIceCandidatesInDirectAVCall";
            JSONObject m = message(name + "Reqsuccess", name + "Res", to, callId).put("sDstNumber", to)
                    .put("calltype", callKind);
            // A direct call sends only the messages, under "IceCandidates".
            if (callKind != 1) {
                return m.put("IceCandidates", new JSONArray(messages));
            }
            m.put("IceCandidates", new JSONArray(candidates));
            // IceCandidatesJson is added only when messages are given.
            return messages == null ? m : m.put("IceCandidatesJson", new JSONArray(messages));
        });
    }

    // Direct calls (DirectCallSession)

    public boolean sendCallOffer(String to, int callType, String callId, String sdp, boolean audioOnly, long time,
                                 boolean record, String context, String location) {
        return send("sendCallOffer", () -> withContext(message("directAudioVideoCallStartReq", "directAudioVideoCallStartRes", to, callId)
                .put("dstnumber", to).put("sdp", sdp).put("calltype", callType).put("audioonly", audioOnly)
                .put("calltime", time).put("record", record), context, location));
    }

    /**
     * The int callType parameter selects this direct-call overload over the PSTN one.
     */
    public boolean sendCallAnswer(String to, int callType, String callId, String sdp, long time, boolean record,
                                  String context, String location) {
        return send("sendCallAnswer", () -> withContext(message("directAudioVideoCallAnswerReq", "directAudioVideoCallAnswerRes", to, callId)
                .put("dstnumber", to).put("sdp", sdp).put("calltype", callType).put("calltime", time)
                .put("record", record), context, location));
    }

    public boolean sendCallEnd(String to, int callType, String callId, long time, int cause, String reason,
                               String context, String location) {
        return send("sendCallEnd", () -> withContext(message("directAudioVideoCallEndReq", "directAudioVideoCallEndRes", to, callId)
                .put("dstnumber", to).put("calltype", callType).put("calltime", time).put("cause", cause)
                .put("reason", reason), context, location));
    }

    public boolean sendHoldState(String to, IamliveCommonClientServerMessage.callType callType, String callId, boolean hold) {
        // The enum's name, such as "E_VIDEOCALL", is sent, not its ordinal.
        return send("sendHoldState", () -> message(CallIntents.REMOTE_HOLD, "callHoldRes", to, callId).put("hold", hold)
                .put("calltype", callType.name()));
    }

    public boolean sendMuteState(String to, IamLiveProto.mediaType mediaType, String callId, boolean mute) {
        // The ordinal is sent, so reordering IamLiveProto.mediaType changes the wire value;
        // E_MEDIA_TYPE_VOICE is 0.
        return send("sendMuteState", () -> message("callMuteReq", "callMuteRes", to, callId).put("mute", mute)
                .put("mediatype", mediaType.ordinal()));
    }
}
