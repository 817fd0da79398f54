/*
 * Exercises call signalling between the signed-in app and a far end through the Host test support.
 * Each CallApi send is checked by reading the JSON the far end receives under the expected action.
 * One message sent by the far end is checked as the local broadcast the app raises. Other tests
 * cover a send to a number that is not signed in, which comes back as a failure broadcast. They
 * also cover servers that refuse or never accept, where sign-in must fall back to status 0 and
 * disconnect must return promptly. Listeners are always registered before the action that triggers
 * them.
 */
package network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import api.CallApi;
import app.constants.IntentActions;
import com.calbelia.googleproto.IamLiveProto;
import com.calbelia.googleproto.IamliveCommonClientServerMessage;
import config.AppConfig;
import config.CallIntents;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import store.ChatDataStore;
import support.Host;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SignallingTest {
    /**
     * The far end's number, to which every call in the first test is addressed.
     */
    private static final String FAR = "+15550000009";

    @Test
    public void signedInAppAndFarEndExchangeMessages() throws Exception {
        // Listens for the sign-in result, the server's success reply to a direct call offer and an
        // incoming direct answer before signing in, so none is missed.
        List<Intent> heard = Host.listen(IntentActions.LOGIN_RESULT, "directAudioVideoCallStartRessuccess",
                "directAudioVideoCallAnswerReq");
        Host.signIn();
        Host.waitFor(() -> Host.first(heard, IntentActions.LOGIN_RESULT) != null);
        assertEquals("success", Host.first(heard, IntentActions.LOGIN_RESULT).getStringExtra("RESULT"));
        // A successful sign-in also points the file-server host at the local server and sets the
        // file-server user to the signed-in number.
        assertTrue(AppConfig.fileServerHost.startsWith("127.0.0.1:"));
        assertEquals(Host.ME, AppConfig.fileServerUser);

        // try-with-resources closes the far end even when an assertion inside fails.
        try (Host.FarEnd far = new Host.FarEnd(FAR)) {
            CallApi api = new CallApi();
            // The location argument is one comma-separated string. The far end receives it split,
            // with latitude 12.5 as a number and the street text as the address.
            assertTrue(api.sendCallOffer(FAR, 1, "d1", "offer-sdp", true, 42L, true, "hello", "12.5,77.25,Main St"));
            JSONObject offer = far.next("directAudioVideoCallStartReq");
            assertEquals("d1", offer.getString("callid"));
            assertEquals(Host.ME, offer.getString("from"));
            assertEquals("offer-sdp", offer.getString("sdp"));
            assertEquals("hello", offer.getString("callcontext"));
            assertEquals(12.5, offer.getDouble("location_lat"), 0);
            assertEquals("Main St", offer.getString("location_address"));
            // The server's reply comes back as a local broadcast whose action is the response name
            // with "success" appended, carrying the same call id d1.
            Host.waitFor(() -> Host.first(heard, "directAudioVideoCallStartRessuccess") != null);
            assertEquals("d1", Host.first(heard, "directAudioVideoCallStartRessuccess").getStringExtra("callid"));

            // Calls with the id p1 use the callStartReq family with capitalised keys such as
            // CallId, Sdp and DstMobNu. The direct audio-video family uses lower-case keys.
            api.sendCallStart(FAR, 1, "p1", "pstn-sdp", "ref", false, "acc", "", "");
            JSONObject start = far.next("callStartReq");
            assertEquals("p1", start.getString("CallId"));
            assertEquals("pstn-sdp", start.getString("Sdp"));
            assertEquals(FAR, start.getString("DstMobNu"));
            api.sendCallAnswer(FAR, "p1", "answer-sdp", 7L, false, "", "");
            assertEquals("answer-sdp", far.next("callAnswerReqsuccess").getString("Sdp"));
            api.sendCallAnswer(FAR, 1, "d1", "direct-answer", 8L, false, "", "");
            assertEquals(FAR, far.next("directAudioVideoCallAnswerReq").getString("dstnumber"));
            // The type argument picks the message. Type 1 with p1 sends the raw candidate strings
            // under the in-call action. Type 0 with d1 sends the JSON strings under the direct
            // action. The three-argument form sends an empty call id.
            api.sendIceCandidates(FAR, Arrays.asList("candidate:1 1 udp 1 1.2.3.4 5 typ srflx"), 1, "p1",
                    Arrays.asList("{\"ice\":{}}"));
            JSONObject pstnIce = far.next("sendIceCandidatesInCallReqsuccess");
            assertEquals("candidate:1 1 udp 1 1.2.3.4 5 typ srflx", pstnIce.getJSONArray("IceCandidates").getString(0));
            api.sendIceCandidates(FAR, Arrays.asList("raw"), 0, "d1", Arrays.asList("{\"ice\":{}}"));
            assertEquals("{\"ice\":{}}", far.next("sendIceCandidatesInDirectAVCallReqsuccess").getJSONArray("IceCandidates").getString(0));
            api.sendIceCandidates(FAR, Arrays.asList("raw"), 1);
            assertEquals("", far.next("sendIceCandidatesInCallReqsuccess").getString("callid"));
            // Both hold overloads arrive under the same REMOTE_HOLD action, the first with true
            // and the second with false.
            api.sendHold(FAR, "p1", true);
            assertTrue(far.next(CallIntents.REMOTE_HOLD).getBoolean("hold"));
            api.sendHoldState(FAR, IamliveCommonClientServerMessage.callType.E_VIDEOCALL, "d1", false);
            assertFalse(far.next(CallIntents.REMOTE_HOLD).getBoolean("hold"));
            api.sendMuteState(FAR, IamLiveProto.mediaType.E_MEDIA_TYPE_VOICE, "d1", true);
            assertTrue(far.next("callMuteReq").getBoolean("mute"));
            // The far end sees each end under a different action. The plain end arrives as
            // callStartReqCancelled with the call id, and the end with context as
            // incomingCallEndReqCancelled carrying that context. The direct end arrives with its
            // cause code 487.
            api.sendCallEnd(FAR, "p1", "ref");
            assertEquals("p1", far.next(CallIntents.callStartReqCancelled).getString("callid"));
            api.sendCallEndWithContext(FAR, "p1", "bye", "");
            assertEquals("bye", far.next(CallIntents.incomingCallEndReqCancelled).getString("callcontext"));
            api.sendCallEnd(FAR, 1, "d1", 9L, 487, "NoAnswer", "", "");
            assertEquals(487, far.next("directAudioVideoCallEndReq").getInt("cause"));

            // Now the far end originates a direct answer addressed to this user. The app must turn
            // it into a broadcast carrying the sdp, the sender, the location, the hold flag and
            // the ICE candidates.
            far.send(new JSONObject().put("action", "directAudioVideoCallAnswerReq").put("to", Host.ME)
                    .put("callid", "d1").put("sdp", "far-sdp").put("location_lat", 1.5).put("hold", true)
                    .put("IceCandidates", new JSONArray().put("{\"ice\":{\"candidate\":\"c\"}}")));
            Host.waitFor(() -> Host.first(heard, "directAudioVideoCallAnswerReq") != null);
            Intent answer = Host.first(heard, "directAudioVideoCallAnswerReq");
            assertEquals("far-sdp", answer.getStringExtra("sdp"));
            assertEquals(FAR, answer.getStringExtra("from"));
            assertEquals(1.5, answer.getDoubleExtra("location_lat", 0), 0);
            assertTrue(answer.getBooleanExtra("hold", false));
            assertEquals(1, answer.getStringArrayListExtra("IceCandidates").size());
            // Incoming candidates are also kept in the static AppConfig.inCallIceCandidates with
            // their call id. The list is cleared after the block so later tests start empty.
            assertEquals("d1", AppConfig.inCallIceCandidates.get(0).getCallId());
        }
        AppConfig.inCallIceCandidates.clear();
    }

    @Test
    public void sendToANumberNotSignedInIsAnsweredWithFailure() throws Exception {
        List<Intent> heard = Host.listen("directAudioVideoCallEndResfailure");
        Host.signIn();
        // No far end is connected for this number, so the end request is answered with failure. It
        // arrives under the response action with "failure" appended and keeps the original call
        // id.
        new CallApi().sendCallEnd("+15559999999", 1, "gone", 1L, 487, "NoAnswer", "", "");
        Host.waitFor(() -> Host.first(heard, "directAudioVideoCallEndResfailure") != null);
        assertEquals("gone", Host.first(heard, "directAudioVideoCallEndResfailure").getStringExtra("callid"));
    }

    @Test
    public void unreachableServerLeavesTheAppSignedOut() throws Exception {
        Host.signIn();
        // Disconnecting writes login status 0 before returning. After that, a send reports failure
        // by returning false rather than throwing.
        new ConnectionManager().disconnect();
        assertEquals("0", ChatDataStore.getSettingText("setings_loginstatus"));
        assertFalse(new CallApi().sendHold(FAR, "x", true));

        // Binding port 0 yields a free port, and closing it at once leaves a port that refuses
        // connections.
        ServerSocket closed = new ServerSocket(0);
        int port = closed.getLocalPort();
        closed.close();
        ChatDataStore.updateSettingsValue("setings_serverport", String.valueOf(port));
        // Login status is forced to 1 first, so the wait below can only end if the failed connect
        // writes 0.
        ChatDataStore.updateSettingsValue("setings_loginstatus", "1");
        new ConnectionManager().connect();
        Host.waitFor(() -> "0".equals(ChatDataStore.getSettingText("setings_loginstatus")));
        assertNotNull(ChatDataStore.getSettingText("setings_server"));

        // a server that accepts nothing: its backlog is filled until a connect waits
        List<Socket> queued = new ArrayList<Socket>();
        // A backlog of 1 on loopback only keeps the number of connections the system queues before
        // new ones stall small.
        try (ServerSocket silent = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            InetSocketAddress address = new InetSocketAddress(InetAddress.getLoopbackAddress(), silent.getLocalPort());
            // Each probe stays open in queued. The loop stops at the first connect that times out
            // after 300 ms, which shows the backlog is full and any new connect will hang.
            for (boolean waits = false; !waits; ) {
                Socket probe = new Socket();
                queued.add(probe);
                try {
                    probe.connect(address, 300);
                } catch (SocketTimeoutException ex) {
                    waits = true;
                }
            }
            ChatDataStore.updateSettingsValue("setings_serverport", String.valueOf(silent.getLocalPort()));
            new ConnectionManager().connect();
            // Gives the app's connect time to begin its stalled attempt before disconnect is
            // timed.
            Thread.sleep(300);
            long start = System.currentTimeMillis();
            new ConnectionManager().disconnect();
            // Disconnect must return within 500 ms even while a connect is stuck, so it must not
            // wait for that connect to finish.
            assertTrue(System.currentTimeMillis() - start < 500);
        } finally {
            // Probes are closed in finally so the queued sockets never outlive the test, even when
            // an assertion fails.
            for (Socket probe : queued) {
                probe.close();
            }
        }
    }
}
