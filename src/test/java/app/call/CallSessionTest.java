/*
 * Robolectric tests for CallSession against a simulated server. Host signs in, collects local
 * broadcasts and gives a far end that reads the session's JSON messages and injects replies.
 * AppConfig.clock is replaced by a value the tests advance by hand, so logged durations are exact,
 * while idling the main looper fires the session's timers. The tests follow outgoing and incoming
 * calls through offer, answer, candidates, controls and hang-up, check the call log and stats rows
 * left behind, and probe codec rewriting and candidate filtering directly.
 */
package app.call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.AudioManager;
import android.os.Looper;

import app.constants.IntentActions;
import config.AppConfig;
import config.CallIntents;
import core.call.constants.RecordOption;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.webrtc.IceCandidate;
import store.ChatDataStore;
import support.Host;

import java.io.File;
import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CallSessionTest {
    /**
     * Far-end number used in every call log row and message.
     */
    static final String FAR = "+15550000008";
    /**
     * Answer SDP given to the session; it holds one host candidate and maps payload 111 to opus.
     */
    static final String ANSWER_SDP = "v=0\r\nm=audio 9 UDP/TLS/RTP/SAVPF 111 0\r\na=mid:0\r\n"
            + "a=candidate:7 1 udp 2122260223 10.0.0.9 40000 typ host\r\na=rtpmap:111 opus/48000/2\r\n";
    /**
     * Fake time in milliseconds, also used by DirectCallSessionTest; it is never reset, so only
     * the increments each test adds matter.
     */
    static long now = 1_700_000_000_000L;

    @After
    public void restoreClock() {
        // fakeClock changes static state, so each test ends by putting the real clock back.
        AppConfig.clock = System::currentTimeMillis;
    }

    static void fakeClock() {
        AppConfig.clock = () -> now;
    }

    /**
     * Reads one column of the first call log row for the call, or null when there is none; values
     * come back as strings, so durations compare as "60".
     */
    static String callLog(String callId, String column) {
        Cursor c = ChatDataStore.queryCallLogByColumn("calllog_callid", callId);
        String value = c.moveToNext() ? c.getString(c.getColumnIndexOrThrow(column)) : null;
        c.close();
        return value;
    }

    /**
     * Returns statschatorcalltype of the first stats row for the call, or null, the label the
     * tests check for outcome and direction.
     */
    static String stats(String callId) {
        Cursor c = ChatDataStore.queryStatsByColumn("statschatorcallid", callId);
        String value = c.moveToNext() ? c.getString(c.getColumnIndexOrThrow("statschatorcalltype")) : null;
        c.close();
        return value;
    }

    /** Starts a call this side offers, as the app's dialler does after logging it. */
    private CallSession dial(String callId) throws Exception {
        // The row starts with duration "0"; ending the call is expected to fill in duration and
        // stats under the same call id.
        ChatDataStore.recordCallLog("Far", FAR, "OUTGOING PSTN CALL", now, "0", "", callId);
        CallSession session = new CallSession();
        session.startCall(true, "", FAR, "", callId, "ref-" + callId, "acc", "ctx", "");
        return session;
    }

    /**
     * Outgoing call: the offer must carry the call id and a=ptime:60, and one candidate message
     * must follow with a single srflx candidate.
     */
    @Test
    public void dialledCallIsOfferedAnsweredConnectedAndLogged() throws Exception {
        fakeClock();
        Host.signIn();
        List<Intent> heard = Host.listen(IntentActions.CALL_IN_PROGRESS, IntentActions.ICE_CONNECTED,
                IntentActions.CALL_ANSWERED, IntentActions.CALL_LOG_UPDATED);
        try (Host.FarEnd far = new Host.FarEnd(FAR)) {
            CallSession session = dial("p1");
            JSONObject offer = far.next("callStartReq");
            assertEquals("p1", offer.getString("CallId"));
            assertTrue(offer.getString("Sdp").contains("a=ptime:60"));
            JSONArray sent = far.next("sendIceCandidatesInCallReqsuccess").getJSONArray("IceCandidates");
            assertEquals(1, sent.length());
            assertTrue(sent.getString(0).contains("typ srflx"));

            far.send(new JSONObject().put("action", "callSessionInProgressSdpReqsuccess").put("to", Host.ME)
                    .put("CallId", "p1").put("DstMobNu", FAR).put("Sdp", ANSWER_SDP));
            // The in-progress SDP alone is expected to bring ICE up and to announce the call as
            // pstn.
            Host.waitFor(() -> Host.first(heard, IntentActions.ICE_CONNECTED) != null);
            assertEquals("pstn", Host.first(heard, IntentActions.CALL_IN_PROGRESS).getStringExtra("callType"));

            // 5000 ms pass before the answer and 60000 ms after it; the logged duration is "60",
            // so the 5000 ms before the answer are not counted.
            now += 5000;
            far.send(new JSONObject().put("action", "callAnswerReqsuccess").put("to", Host.ME)
                    .put("CallId", "p1").put("DstMobNu", FAR).put("Sdp", ANSWER_SDP));
            Host.waitFor(() -> Host.first(heard, IntentActions.CALL_ANSWERED) != null);
            assertEquals("p1", Host.first(heard, IntentActions.CALL_ANSWERED).getStringExtra("callid"));

            // After muting, setMicEnabled(true, true) is still expected to leave the audio track
            // disabled.
            session.setMicEnabled(false, false);
            assertFalse(session.peerClient.isAudioEnabled());
            session.setMicEnabled(true, true);
            assertFalse(session.peerClient.isAudioEnabled());
            session.setSpeakerphone(true);
            AudioManager audio = (AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE);
            assertTrue(audio.isSpeakerphoneOn());
            // The peer client reports the digits it was asked to send, checked in order; the
            // timing arguments are not checked.
            session.sendDtmf("12#", 100, 50);
            assertEquals("12#", session.peerClient.getSentDtmf());
            // Local hold is relayed to the far end as a REMOTE_HOLD message with hold true.
            session.setOnHold(true);
            assertTrue(far.next(CallIntents.REMOTE_HOLD).getBoolean("hold"));

            now += 60000;
            // endCall returns true and sends callStartReqCancelled with the call id; stats keep
            // the plain outgoing label rather than a failed one.
            assertTrue(session.endCall(FAR, "p1"));
            assertEquals("p1", far.next(CallIntents.callStartReqCancelled).getString("callid"));
            Host.waitFor(() -> Host.first(heard, IntentActions.CALL_LOG_UPDATED) != null);
            assertEquals("60", callLog("p1", "calllog_duration"));
            assertEquals("OUTGOING PSTN CALL", stats("p1"));
        }
    }

    /**
     * Incoming call whose offer has only payloads 0 and 8 and a=ptime:60; the answer must say
     * a=ptime:20, matching the payload 0 and 8 rewrite in codecRewritePerCodec.
     */
    @Test
    public void answeredCallSendsTheAnswerAndEndsWhenTheFarEndHangsUp() throws Exception {
        fakeClock();
        Host.signIn();
        List<Intent> heard = Host.listen(IntentActions.ICE_CONNECTED, IntentActions.CALL_LOG_UPDATED);
        try (Host.FarEnd far = new Host.FarEnd(FAR)) {
            CallSession session = new CallSession();
            String offer = "v=0\r\nm=audio 9 UDP/TLS/RTP/SAVPF 0 8\r\na=setup:active\r\na=mid:0\r\na=ptime:60\r\n";
            session.startCall(false, FAR, Host.ME, offer, "p2", "ref", "acc", "", "");
            JSONObject answer = far.next("callAnswerReqsuccess");
            assertTrue(answer.getString("Sdp").contains("a=ptime:20"));
            assertTrue(answer.getString("Sdp").startsWith("v=0"));
            // Two candidate messages are expected in this order: the first with a host candidate,
            // the second with a srflx one.
            JSONObject ice = far.next("sendIceCandidatesInCallReqsuccess");
            assertEquals("p2", ice.getString("callid"));
            assertTrue(ice.getJSONArray("IceCandidates").getString(0).contains("typ host"));
            assertTrue(far.next("sendIceCandidatesInCallReqsuccess").getJSONArray("IceCandidates").getString(0).contains("typ srflx"));
            Host.waitFor(() -> "INCOMING PSTN CALL".equals(callLog("p2", "calllog_dir")));

            // The far-end candidate reaches the session through the connection's IceCandidates
            // path and is expected to bring ICE up.
            far.send(new JSONObject().put("action", "sendIceCandidatesInCallReqsuccess").put("to", Host.ME)
                    .put("callid", "p2").put("IceCandidates", new JSONArray().put("candidate:9 1 udp 1 10.0.0.9 4 typ host")));
            Host.waitFor(() -> Host.first(heard, IntentActions.ICE_CONNECTED) != null);

            // The clock moves only here, so 42000 ms give the logged duration "42" once the far
            // end's end message is handled.
            now += 42000;
            far.send(new JSONObject().put("action", CallIntents.incomingCallEndReqCancelled).put("to", Host.ME).put("callid", "p2"));
            Host.waitFor(() -> "42".equals(callLog("p2", "calllog_duration")));
            assertEquals("INCOMING PSTN CALL", stats("p2"));
        }
    }

    /**
     * After Host.signUp rather than signIn, both candidates are expected in a single message, and
     * the stored login status reads "1" by then.
     */
    @Test
    public void candidatesWaitWhileSignedOutAndGoOutOnSignIn() throws Exception {
        Host.signUp(Host.ME);
        try (Host.FarEnd far = new Host.FarEnd(FAR)) {
            CallSession session = new CallSession();
            session.startCall(false, FAR, Host.ME, "v=0\r\nm=audio 9 RTP/AVP 111\r\na=mid:0\r\n", "p3", "", "", "", "");
            JSONArray sent = far.next("sendIceCandidatesInCallReqsuccess").getJSONArray("IceCandidates");
            assertEquals(2, sent.length());
            assertEquals("1", ChatDataStore.getSettingText("setings_loginstatus"));
            session.endCall(FAR, "p3");
        }
    }

    /**
     * No fake clock: the no-answer timer runs on looper time, so nothing is heard after 49 s and
     * the 50th second cancels the call, logs duration "0" and marks stats FAILED_OUTGOING.
     */
    @Test
    public void unansweredCallEndsAfterFiftySeconds() throws Exception {
        Host.signIn();
        List<Intent> heard = Host.listen(IntentActions.CALL_NO_ANSWER);
        try (Host.FarEnd far = new Host.FarEnd(FAR)) {
            dial("p4");
            far.next("callStartReq");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(49));
            assertTrue(heard.isEmpty());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertEquals("p4", far.next(CallIntents.callStartReqCancelled).getString("callid"));
            assertNotNull(Host.first(heard, IntentActions.CALL_NO_ANSWER));
            assertEquals("0", callLog("p4", "calllog_duration"));
            assertEquals("FAILED_OUTGOING PSTN CALL", stats("p4"));
        }
    }

    /**
     * ICE loss comes from a direct onIceDisconnected call. After 30 s of looper time the call
     * drops with CALL_NO_MEDIA. Idling does not move the fake clock, so the logged duration is the
     * 20000 ms advanced before the loss, "20".
     */
    @Test
    public void mediaLostForThirtySecondsDropsTheCall() throws Exception {
        fakeClock();
        Host.signIn();
        List<Intent> heard = Host.listen(IntentActions.ICE_DISCONNECTED, IntentActions.CALL_NO_MEDIA);
        try (Host.FarEnd far = new Host.FarEnd(FAR)) {
            CallSession session = dial("p5");
            far.next("callStartReq");
            far.send(new JSONObject().put("action", "callAnswerReqsuccess").put("to", Host.ME)
                    .put("CallId", "p5").put("DstMobNu", FAR).put("Sdp", ANSWER_SDP));
            Host.waitFor(() -> session.iceConnected);
            now += 20000;
            session.onIceDisconnected();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
            assertNotNull(Host.first(heard, IntentActions.ICE_DISCONNECTED));
            assertNotNull(Host.first(heard, IntentActions.CALL_NO_MEDIA));
            assertEquals("p5", far.next(CallIntents.callStartReqCancelled).getString("callid"));
            assertEquals("20", callLog("p5", "calllog_duration"));
            assertEquals("OUTGOING PSTN CALL", stats("p5"));
        }
    }

    /**
     * The per-call RecordOption decides each way: p6 with RECORD is recorded, p7 with DONTRECORD
     * is not despite the record-all setting, and p8 with no option follows that setting.
     */
    @Test
    public void recordOptionOfTheCallDecidesRecording() throws Exception {
        Host.signIn();
        try (Host.FarEnd far = new Host.FarEnd(FAR)) {
            AppConfig.recordOptions.put("p6", RecordOption.RECORD);
            CallSession recorded = dial("p6");
            far.next("callStartReq");
            assertTrue(recorded.recordCall);
            recorded.endCall(FAR, "p6");
            assertEquals("1", callLog("p6", "is_call_recorded"));
            // The recording path comes from the call log row; the file must be named with the PSTN
            // prefix and far number and hold at least 44 bytes.
            File file = new File(callLog("p6", "recording_filepath"));
            assertTrue(file.getName().startsWith("PSTN_" + FAR));
            assertTrue(file.length() >= 44);

            Host.signIn();
            AppConfig.recordOptions.put("p7", RecordOption.DONTRECORD);
            ChatDataStore.updateAppSettingInt("setings_record_all_audio_calls", 1);
            CallSession notRecorded = dial("p7");
            far.next("callStartReq");
            assertFalse(notRecorded.recordCall);

            CallSession byTheSetting = dial("p8");
            far.next("callStartReq");
            assertTrue(byTheSetting.recordCall);
        }
    }

    @Test
    public void codecRewritePerCodec() {
        CallSession session = new CallSession();
        String opus = session.preferAudioCodec("v=0\r\nm=audio 9 RTP 111\r\na=ptime:20\r\na=fmtp:111 maxaveragebitrate=8000\r\na=extmap:1 urn:ietf:params:rtp-hdrext:x\r\n");
        assertTrue(opus.contains("a=ptime:60") && opus.contains("maxaveragebitrate=512000") && opus.contains("rtp-hdrext"));
        String pcmu = session.preferAudioCodec("v=0\r\nm=audio 9 RTP 0\r\na=ptime:60\r\na=extmap:1 urn:ietf:params:rtp-hdrext:x\r\n");
        assertTrue(pcmu.contains("a=ptime:20") && !pcmu.contains("rtp-hdrext"));
        String pcma = session.preferAudioCodec("v=0\r\nm=audio 9 RTP 8\r\n");
        assertTrue(pcma.endsWith("a=ptime:20\r\n"));
        String g729 = session.preferAudioCodec("v=0\r\nm=audio 9 RTP 18\r\na=ptime:80\r\na=extmap:2 rtp-hdrext\r\n");
        assertEquals("v=0\r\nm=audio 9 RTP 18\r\na=ptime:80\r\n", g729);
        String shortLine = "v=0\r\nm=audio 9\r\n";
        assertEquals(shortLine, session.preferAudioCodec(shortLine));
    }

    @Test
    public void candidatesParsedFromSdpAndFilteredBySide() throws Exception {
        CallSession session = new CallSession();
        List<IceCandidate> parsed = session.parseCandidates("v=0\na=mid:0\r\na=rtcp-mux\na=candidate:1 1 udp 5 1.1.1.1 9 typ host\r\na=mid:audio2\n");
        assertEquals(1, parsed.size());
        assertEquals("0", parsed.get(0).sdpMid);
        assertEquals("candidate:1 1 udp 5 1.1.1.1 9 typ host", parsed.get(0).sdp);
        assertTrue(session.parseCandidates(null).isEmpty());

        Host.signUp(Host.ME);
        // On the incoming side a host candidate is dropped and a relay one is queued, its JSON
        // holding sdpMid under ice; on the outgoing side a host candidate is queued too.
        session.incoming = true;
        session.onIceCandidate(new IceCandidate("0", 0, "candidate:1 1 udp 5 1.1.1.1 9 typ host"));
        assertTrue(session.pendingLocalCandidates.isEmpty());
        session.onIceCandidate(new IceCandidate("0", 0, "candidate:2 1 udp 5 1.1.1.1 9 typ relay"));
        assertEquals(1, session.pendingLocalCandidates.size());
        assertEquals("0", new JSONObject(session.pendingCandidateJson.get(0)).getJSONObject("ice").getString("sdpMid"));
        session.incoming = false;
        session.onIceCandidate(new IceCandidate("0", 0, "candidate:3 1 udp 5 1.1.1.1 9 typ host"));
        assertEquals(2, session.pendingLocalCandidates.size());
    }
}
