/*
 * Robolectric tests for DirectCallSession, using the same simulated server, fake clock and log
 * helpers as CallSessionTest. One test follows a direct audio call from offer and answer through
 * candidates, mute, local and remote hold, speaker and DTMF to hang-up. Others cover an incoming
 * call the far end ends, the no-answer and lost-media timers, which local candidate types are
 * sent, and the codec choice taken from a stored setting.
 */
package app.call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.constants.IntentActions;
import com.calbelia.services.CACommonService;
import config.AppConfig;
import config.CallIntents;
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

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DirectCallSessionTest {
    private static final String FAR = CallSessionTest.FAR;
    /**
     * A srflx candidate in the exchanged JSON form: an ice object holding the candidate string.
     */
    private static final String FAR_CANDIDATE = "{\"ice\":{\"candidate\":\"candidate:5 1 udp 1 10.0.0.9 4 typ srflx\"}}";

    @After
    public void restoreClock() {
        // Puts back the static clock that CallSessionTest.fakeClock replaced.
        AppConfig.clock = System::currentTimeMillis;
    }

    /**
     * Hold is requested by local broadcast rather than a direct call; idling the main looper
     * delivers it before the test checks.
     */
    private static void hold(String callId, boolean hold) {
        Intent intent = new Intent(CallIntents.HOLD_REQUEST).putExtra("callid", callId).putExtra("hold", hold);
        LocalBroadcastManager.getInstance(CACommonService.appContext).sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Logs the outgoing row first, as CallSessionTest.dial does, and passes the call context "hi"
     * that the offer must echo.
     */
    private DirectCallSession call(String callId) throws Exception {
        ChatDataStore.recordCallLog("Far", FAR, "OUTGOING AUDIO CALL", CallSessionTest.now, "0", "", callId);
        DirectCallSession session = new DirectCallSession();
        session.startCall(true, Host.ME, FAR, "", callId, "hi", "");
        return session;
    }

    /**
     * The offer SDP must be rewritten for opus, with maxaveragebitrate 512000, ptime 60 and
     * maxptime 120, and only one srflx candidate may be sent.
     */
    @Test
    public void directCallOfferAnswerMuteHoldAndHangUp() throws Exception {
        CallSessionTest.fakeClock();
        Host.signIn();
        List<Intent> heard = Host.listen(IntentActions.CALL_ANSWERED, IntentActions.ICE_CONNECTED,
                IntentActions.MUTE_RESULT, IntentActions.HOLD_RESULT);
        try (Host.FarEnd far = new Host.FarEnd(FAR)) {
            DirectCallSession session = call("d1");
            JSONObject offer = far.next("directAudioVideoCallStartReq");
            assertEquals("hi", offer.getString("callcontext"));
            String sdp = offer.getString("sdp");
            assertTrue(sdp.contains("maxaveragebitrate=512000") && sdp.contains("a=ptime:60") && sdp.contains("a=maxptime:120"));
            JSONArray candidates = far.next("sendIceCandidatesInDirectAVCallReqsuccess").getJSONArray("IceCandidates");
            assertEquals(1, candidates.length());
            assertTrue(candidates.getString(0).contains("typ srflx"));

            CallSessionTest.now += 3000;
            // location_lng 48.0 is written as the integer 48; ConnectionManager's DOUBLE_FIELDS is
            // what still lets getDoubleExtra read 48.0 below.
            far.send(new JSONObject().put("action", "directAudioVideoCallAnswerReq").put("to", Host.ME).put("callid", "d1")
                    .put("dstnumber", Host.ME).put("sdp", CallSessionTest.ANSWER_SDP).put("callcontext", "yes")
                    .put("location_lat", 12.5).put("location_lng", 48.0).put("location_address", "Main St"));
            Host.waitFor(() -> Host.first(heard, IntentActions.CALL_ANSWERED) != null);
            Intent answered = Host.first(heard, IntentActions.CALL_ANSWERED);
            assertEquals("yes", answered.getStringExtra("callcontext"));
            assertEquals(12.5, answered.getDoubleExtra("location_lat", 0), 0);
            assertEquals(48.0, answered.getDoubleExtra("location_lng", 0), 0);

            far.send(new JSONObject().put("action", "sendIceCandidatesInDirectAVCallReqsuccess").put("to", Host.ME)
                    .put("callid", "d1").put("IceCandidates", new JSONArray().put(FAR_CANDIDATE)));
            Host.waitFor(() -> Host.first(heard, IntentActions.ICE_CONNECTED) != null);
            // The far end's candidate passes through AppConfig.inCallIceCandidates, and the queue
            // is expected to be empty again once ICE is up.
            assertTrue(AppConfig.inCallIceCandidates.isEmpty());

            // setMute(false, ...) mutes: audio goes off, callMuteReq carries mute true and
            // MUTE_RESULT reports it. setMute(true, ...) then sends another callMuteReq, which is
            // only drained.
            session.setMute(false, false);
            assertFalse(session.peerConnectionClient.isAudioEnabled());
            assertTrue(far.next("callMuteReq").getBoolean("mute"));
            assertTrue(Host.first(heard, IntentActions.MUTE_RESULT).getBooleanExtra("mute", false));
            session.setMute(true, false);
            far.next("callMuteReq");

            // Audio stays off while either side holds: with the far end on hold, releasing the
            // local hold keeps audio off; only a second release after the far end lets go turns it
            // back on.
            hold("d1", true);
            assertFalse(session.peerConnectionClient.isAudioEnabled());
            assertTrue(far.next(CallIntents.REMOTE_HOLD).getBoolean("hold"));
            assertTrue(Host.first(heard, IntentActions.HOLD_RESULT).getBooleanExtra("hold", false));
            far.send(new JSONObject().put("action", CallIntents.REMOTE_HOLD).put("to", Host.ME).put("callid", "d1").put("hold", true));
            Host.waitFor(() -> session.remoteHold);
            hold("d1", false);
            assertFalse(session.peerConnectionClient.isAudioEnabled());
            far.send(new JSONObject().put("action", CallIntents.REMOTE_HOLD).put("to", Host.ME).put("callid", "d1").put("hold", false));
            Host.waitFor(() -> !session.remoteHold);
            hold("d1", false);
            assertTrue(session.peerConnectionClient.isAudioEnabled());

            session.toggleSpeaker(true);
            AudioManager audio = (AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE);
            assertTrue(audio.isSpeakerphoneOn());
            // The telephony feature is declared before switching the speaker off; with it set,
            // toggleSpeaker(false) must turn the speakerphone off.
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                    .setSystemFeature(android.content.pm.PackageManager.FEATURE_TELEPHONY, true);
            session.toggleSpeaker(false);
            assertFalse(audio.isSpeakerphoneOn());
            session.sendDtmf("5*", 100, 50);
            assertEquals("5*", session.peerConnectionClient.getSentDtmf());

            CallSessionTest.now += 30000;
            // Cause 200 and reason Bye go out in directAudioVideoCallEndReq. The 30000 ms since
            // the answer give duration "30", so the earlier 3000 ms are not counted.
            assertTrue(session.terminateCall(FAR, "d1", 200, "Bye"));
            assertEquals("Bye", far.next("directAudioVideoCallEndReq").getString("reason"));
            assertEquals("30", CallSessionTest.callLog("d1", "calllog_duration"));
            assertEquals("OUTGOING AUDIO CALL", CallSessionTest.stats("d1"));
        }
    }

    /**
     * Incoming call whose far candidate is queued in AppConfig.inCallIceCandidates before
     * startCall. ICE must connect from it and the answer must map payload 0 to PCMU. The far end's
     * end request after 15000 ms must log duration "15".
     */
    @Test
    public void answeredDirectCallIsLoggedAndEndedByTheFarEnd() throws Exception {
        CallSessionTest.fakeClock();
        Host.signIn();
        try (Host.FarEnd far = new Host.FarEnd(FAR)) {
            DirectCallSession session = new DirectCallSession();
            AppConfig.inCallIceCandidates.add(new model.IceCandidateRecord("d2", FAR_CANDIDATE));
            session.startCall(false, FAR, Host.ME, "v=0\r\nm=audio 9 RTP 0\r\na=mid:0\r\na=ptime:60\r\n", "d2", "", "");
            JSONObject answer = far.next("directAudioVideoCallAnswerReq");
            assertEquals(FAR, answer.getString("dstnumber"));
            assertTrue(answer.getString("sdp").contains("a=rtpmap:0 PCMU/8000"));
            Host.waitFor(() -> "INCOMING AUDIO CALL".equals(CallSessionTest.callLog("d2", "calllog_dir")));
            Host.waitFor(() -> session.iceConnected);

            CallSessionTest.now += 15000;
            far.send(new JSONObject().put("action", "directAudioVideoCallEndReq").put("to", Host.ME).put("callid", "d2"));
            Host.waitFor(() -> "15".equals(CallSessionTest.callLog("d2", "calllog_duration")));
            assertFalse(session.isInitiator);
        }
    }

    /**
     * 50 s of looper time with no answer sends an end request with cause 487 and fails the stats.
     * For d4, an ICE disconnect plus a peer connection error leads after 30 s to cause 415 with
     * reason NoMedia.
     */
    @Test
    public void noAnswerAndLostMediaEndTheCall() throws Exception {
        Host.signIn();
        List<Intent> heard = Host.listen(IntentActions.CALL_NO_ANSWER, IntentActions.CALL_NO_MEDIA);
        try (Host.FarEnd far = new Host.FarEnd(FAR)) {
            call("d3");
            far.next("directAudioVideoCallStartReq");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(50));
            assertEquals(487, far.next("directAudioVideoCallEndReq").getInt("cause"));
            assertNotNull(Host.first(heard, IntentActions.CALL_NO_ANSWER));
            assertEquals("FAILED_OUTGOING AUDIO CALL", CallSessionTest.stats("d3"));

            Host.signIn();
            DirectCallSession session = call("d4");
            far.next("directAudioVideoCallStartReq");
            session.onIceDisconnected();
            session.onPeerConnectionError("again");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
            JSONObject end = far.next("directAudioVideoCallEndReq");
            assertEquals(415, end.getInt("cause"));
            assertEquals("NoMedia", end.getString("reason"));
            assertNotNull(Host.first(heard, IntentActions.CALL_NO_MEDIA));
        }
    }

    /**
     * The flags are set by hand instead of starting a call; a host candidate is not queued, a
     * prflx one is, and its message keeps the candidate string under ice.
     */
    @Test
    public void onlyReflexiveAndRelayCandidatesAreSent() throws Exception {
        Host.signUp(Host.ME);
        DirectCallSession session = new DirectCallSession();
        session.isInitiator = true;
        session.awaitingLogin = false;
        session.onIceCandidate(new IceCandidate("0", 0, "candidate:1 1 udp 5 1.1.1.1 9 typ host"));
        assertTrue(session.pendingCandidates.isEmpty());
        session.onIceCandidate(new IceCandidate("0", 0, "candidate:2 1 udp 5 1.1.1.1 9 typ prflx"));
        assertEquals(1, session.pendingCandidateMessages.size());
        assertEquals("candidate:2 1 udp 5 1.1.1.1 9 typ prflx",
                new JSONObject(session.pendingCandidateMessages.get(0)).getJSONObject("ice").getString("candidate"));
    }

    /**
     * With payload 96 on the m line and G729 stored as the preferred codec, ptime 60 becomes 80
     * and header extensions are removed. stripHeaderExtensions also ends the last line with \r\n.
     */
    @Test
    public void codecPreferenceFromSettingWhenTheSdpNamesNone() throws Exception {
        Host.signUp(Host.ME);
        ChatDataStore.updateSettingsValue("setings_preferred_audio_codec", "G729");
        DirectCallSession session = new DirectCallSession();
        String g729 = session.applyCodecPreference("v=0\r\nm=audio 9 RTP 96\r\na=ptime:60\r\na=extmap:3 rtp-hdrext\r\n");
        assertEquals("v=0\r\nm=audio 9 RTP 96\r\na=ptime:80\r\n", g729);
        assertEquals("v=0\r\na=b\r\n", session.stripHeaderExtensions("v=0\r\na=rtp-hdrext\r\na=b"));
    }
}
