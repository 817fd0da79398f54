/*
 * Runs one direct audio call over WebRTC and keeps its signalling, timers and call-log records in
 * step. startCall registers broadcast listeners, then builds a PeerConnectionClient on a worker
 * thread. The caller creates an offer; the callee applies the remote offer and answers. The
 * rewritten local SDP is then sent through CallApi from onLocalDescription. Server replies come
 * back as local broadcasts to CallEventReceiver, which acts only when the broadcast's "callid"
 * matches this session. Outgoing srflx, relay and prflx candidates are queued and sent once logged
 * in, while incoming ones are pulled from the shared AppConfig.inCallIceCandidates list. endCall
 * cancels the no-answer, candidate and no-media timers, closes the connection, writes the duration
 * and drops the session from AppConfig.callSessions.
 */
package app.call;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.media.AudioManager;
import android.os.Handler;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.calbelia.googleproto.IamLiveProto;
import com.calbelia.googleproto.IamliveCommonClientServerMessage;
import com.calbelia.services.CACommonService;

import core.call.constants.AudioCodec;
import app.constants.IntentActions;
import core.call.constants.RecordOption;
import helper.AppHelper;
import api.CallApi;
import store.ChatDataStore;
import config.AppConfig;
import config.CallIntents;
import model.IceCandidateRecord;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import org.json.JSONObject;
import org.webrtc.EglBase;
import org.webrtc.IceCandidate;
import org.webrtc.PeerConnectionFactory;
import org.webrtc.SessionDescription;
import org.webrtc.StatsReport;
import org.webrtc.VideoCapturer;
import org.webrtc.VideoSink;
import org.webrtc.app.AppRTCAudioManager;
import org.webrtc.app.AppRTCClient;
import org.webrtc.app.PeerConnectionClient;

public class DirectCallSession implements PeerConnectionClient.PeerConnectionEvents {
    /**
     * Set on the worker thread in startCall before the offer or answer is created, so the value
     * sent by onLocalDescription reflects the recording decision; endCall resets it.
     */
    public boolean isRecording = false;
    /**
     * Peer used for mute, hold and call-end messages: the dialled number for the caller, the
     * sender's number for the callee; terminateCall may overwrite it.
     */
    public String remoteNumber = "";
    /**
     * Last microphone state the user chose through setMute, with true meaning audio enabled; the
     * hold path restores it when hold is lifted.
     */
    public boolean micEnabled = true;
    PeerConnectionClient peerConnectionClient;
    PeerConnectionClient.PeerConnectionParameters peerConnectionParams;
    EglBase eglBase = null;
    /**
     * Hold requested from this side; while remoteHold is true, changing it does not touch the
     * microphone.
     */
    public boolean localHold = false;
    public boolean remoteHold = false;
    /**
     * Set on ICE disconnect so onPeerConnectionError does not start the no-media countdown and
     * broadcast again; cleared on reconnect.
     */
    boolean iceDisconnected = false;
    /**
     * Stays false if ICE never connects, in which case endCall marks this call's stats as failed.
     */
    boolean iceConnected = false;
    /**
     * Self-reposting timer on callHandler that ends the call with CALL_NO_ANSWER if it is not
     * stopped first.
     */
    Runnable noAnswerTimer;
    /**
     * One-shot timer on mediaHandler, posted 30 s after ICE drops or the connection errors, and
     * cancelled when ICE connects again.
     */
    Runnable noMediaTimer;
    /**
     * Lets an unsent candidate trigger only one login request; a successful LOGIN_RESULT sets it
     * back to true so a later outage can request again.
     */
    boolean awaitingLogin = true;
    /**
     * On the callee, whichever comes first, the first local candidate or the second iceSendTimer
     * tick, applies the remote candidates; the other then skips it.
     */
    boolean candidatesFlushed = false;
    /**
     * The no-argument Handler constructor binds to the constructing thread's Looper, so all three
     * handlers post to the thread that created this session, and that thread needs a Looper.
     */
    final Handler iceHandler = new Handler();
    Runnable iceSendTimer;
    /**
     * Used as the key for every updateCallLogDuration call. The caller reads it from the existing
     * call-log row and the callee sets it to the current time; the answer-success broadcast resets
     * it to match the row it writes.
     */
    long callStartTime = 0;
    /**
     * Time the call counts as answered; every nonzero duration written by endCall is measured from
     * here, in whole seconds.
     */
    long callConnectTime = 0;
    final Handler callHandler = new Handler();
    final Handler mediaHandler = new Handler();
    CallApi callApi = new CallApi();

    AppRTCAudioManager audioManager = null;
    String callId = "";
    String localSdp = "";
    /**
     * Raw candidate lines and their JSON-wrapped forms, added in pairs and always drained together
     * in FIFO order, so the two lists stay parallel.
     */
    LinkedList<String> pendingCandidates = new LinkedList<String>();
    LinkedList<String> pendingCandidateMessages = new LinkedList<String>();
    /**
     * Replaced by registerReceivers; endCall unregisters whichever instance the field holds at
     * that point.
     */
    CallEventReceiver receiver = new CallEventReceiver();
    /**
     * Period of noAnswerTimer: 50 ticks at 1000 ms give about 50 s before the call is abandoned.
     */
    int pollIntervalMs = 1000;
    /**
     * True for the callee from startCall and for the caller once handleRemoteAnswer runs; endCall
     * uses it to choose between a zero and a measured duration.
     */
    boolean callAnswered = false;
    public boolean isInitiator = false;
    /**
     * The "from" number given to startCall; the callee sends its answer and candidates to it.
     */
    public String peerNumber = "";
    /**
     * Context text and location given to startCall; they travel with the offer, answer and
     * call-end messages and are copied into the call log.
     */
    String contextMessage = "";
    String callLocation = "";


    /**
     * Splits the SDP on CRLF, always keeps the first line, drops every later line containing
     * "rtp-hdrext", and ends each kept line with CRLF. Example: "v=0\r\na=extmap:3
     * …rtp-hdrext…\r\nm=audio 9 …" becomes "v=0\r\nm=audio 9 …\r\n". Any exception, such as a null
     * input, yields an empty string.
     */
    public String stripHeaderExtensions(String originalString) {
        String newString = "";
        try {
            String[] splitString = originalString.split("\r\n");
            // The first line is kept without checking it, so an extension on that line would
            // survive.
            String line = splitString[0] + "\r\n";
            for (int i = 1; i < splitString.length; i++) {
                if (splitString[i].contains("rtp-hdrext")) {
                    AppConfig.logger.info("rtp-hdrext line:" + splitString[i]);
                } else {
                    line += splitString[i] + "\r\n";
                }
            }
            newString = line;

        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return newString;
    }

    /**
     * Creates a new receiver and registers it with LocalBroadcastManager for eleven actions
     * covering network errors, call start, answer, ICE, end, hold and login results. Any exception
     * is swallowed, leaving the registrations made so far in place.
     */
    public void registerReceivers() {
        try {
            receiver = new CallEventReceiver();
            IntentFilter filter1 = new IntentFilter(IntentActions.NETWORK_ERROR);
            IntentFilter filter2 = new IntentFilter("directAudioVideoCallStartRessuccess");
            IntentFilter filter3 = new IntentFilter("directAudioVideoCallAnswerReq");
            IntentFilter filter4 = new IntentFilter("sendIceCandidatesInDirectAVCallReqsuccess");
            IntentFilter filter5 = new IntentFilter("directAudioVideoCallAnswerRessuccess");
            IntentFilter filter6 = new IntentFilter("directAudioVideoCallEndReq");
            IntentFilter filter7 = new IntentFilter("directAudioVideoCallStartResfailure");
            IntentFilter filt9 = new IntentFilter(IntentActions.LOGIN_RESULT);
            IntentFilter filt10 = new IntentFilter(CallIntents.HOLD_REQUEST);
            IntentFilter filt11 = new IntentFilter(CallIntents.REMOTE_HOLD);
            IntentFilter filt12 = new IntentFilter(
                    "directAudioVideoCallAnswerResfailure");
            LocalBroadcastManager.getInstance(CACommonService.appContext).registerReceiver(receiver, filter1);
            LocalBroadcastManager.getInstance(CACommonService.appContext).registerReceiver(receiver, filter2);
            LocalBroadcastManager.getInstance(CACommonService.appContext).registerReceiver(receiver, filter3);
            LocalBroadcastManager.getInstance(CACommonService.appContext).registerReceiver(receiver, filter4);
            LocalBroadcastManager.getInstance(CACommonService.appContext).registerReceiver(receiver, filter6);
            LocalBroadcastManager.getInstance(CACommonService.appContext).registerReceiver(receiver, filter7);
            LocalBroadcastManager.getInstance(CACommonService.appContext).registerReceiver(receiver, filter5);
            LocalBroadcastManager.getInstance(CACommonService.appContext).registerReceiver(receiver, filt9);
            LocalBroadcastManager.getInstance(CACommonService.appContext).registerReceiver(receiver,
                    filt10);
            LocalBroadcastManager.getInstance(CACommonService.appContext).registerReceiver(receiver,
                    filt11);
            LocalBroadcastManager.getInstance(CACommonService.appContext).registerReceiver(receiver,
                    filt12);
        } catch (Exception e) {
        }
    }

    /**
     * Dispatches on the intent action. Apart from the network-error and login branches, each
     * branch also requires the "callid" extra to equal this session's callId, so broadcasts for
     * other calls fall through. Any exception inside a branch is swallowed by the outer catch.
     */
    public class CallEventReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, final Intent intent) {
            try {
                AppConfig.logger.info("Yes Something receieved in RecentReceiver");
                if (intent.getAction().equals(IntentActions.NETWORK_ERROR)) {
                    onNetworkError(IntentActions.NETWORK_ERROR);
                } else if (intent.getAction()
                        .equals("directAudioVideoCallStartResfailure")
                        && intent.getStringExtra("callid").equals(callId)) {
                    // The server rejected the start of the outgoing call, so a failed-outgoing
                    // stats entry is stored with the current time and a zero value.
                    ChatDataStore.insertStatsRecord(callId,
                            AppConfig.clock.now(),
                            "FAILED_OUTGOING AUDIO CALL", 0);
                } else if (intent.getAction().equals(
                        "directAudioVideoCallAnswerReq")) {
                    // A remote answer is applied only when the callid matches and its "dstnumber"
                    // equals the phone number stored in settings; the location extras default to
                    // 0.0 when absent.
                    if (intent.getStringExtra("callid").equals(callId)) {
                        String number = ChatDataStore.getSettingText("setings_phoneNumber");
                        if (intent.getStringExtra("dstnumber").equals(number)) {
                            handleRemoteAnswer(intent.getStringExtra("sdp"), intent.getStringExtra("callcontext"), intent.getDoubleExtra("location_lat", 0.0), intent.getDoubleExtra("location_lng", 0.0), intent.getStringExtra("location_address"));
                        }
                    }
                } else if (intent.getAction()
                        .equals("directAudioVideoCallAnswerRessuccess")
                        && intent.getStringExtra("callid").equals(callId)) {
                    // The server accepted this side's answer. An incoming call-log row is created
                    // under the contact name, or "Unknown" when the number is not in contacts, and
                    // the context and location fields are then filled in.
                    String contactName = "";
                    Cursor cursor = ChatDataStore.queryContactByNumber(remoteNumber);
                    int count = cursor.getCount();
                    if (count > 0) {
                        cursor.moveToNext();
                        contactName = cursor.getString(cursor.getColumnIndexOrThrow("contact_name"));
                    }
                    cursor.close();
                    if (contactName.equals(""))
                        contactName = "Unknown";

                    // callStartTime is reset to the row's own timestamp so the later duration
                    // update in endCall finds this row by it.
                    callStartTime = AppConfig.clock.now();

                    ChatDataStore.recordCallLog(contactName, remoteNumber, "INCOMING AUDIO CALL", callStartTime, "0", "", callId);
                    ChatDataStore.updateCallLogAndNotifyLite(callId, "callog_calle_context_message", contextMessage);
                    ChatDataStore.updateCallLogAndNotifyLite(callId, "callog_calle_location", callLocation);

                    // Caller context and location stashed in AppConfig for this call are written
                    // once and then removed, so a repeated success broadcast does not write them
                    // again.
                    if (AppConfig.callerContextMessages.containsKey(callId)) {
                        ChatDataStore.updateCallLogAndNotifyLite(callId, "callog_caller_context_message", AppConfig.callerContextMessages.get(callId));
                        AppConfig.callerContextMessages.remove(callId);
                    }

                    if (AppConfig.callerLocations.containsKey(callId)) {
                        ChatDataStore.updateCallLogAndNotifyLite(callId, "callog_caller_location", AppConfig.callerLocations.get(callId));
                        AppConfig.callerLocations.remove(callId);

                    }

                } else if (intent.getAction().equals(
                        "directAudioVideoCallAnswerResfailure")
                        && intent.getStringExtra("callid").equals(callId)) {
                    ChatDataStore.insertStatsRecord(callId,
                            AppConfig.clock.now(),
                            "FAILED_INCOMING AUDIO CALL", 0);
                } else if (intent.getAction().equals("directAudioVideoCallEndReq")
                        && intent.getStringExtra("callid").equals(callId)) {
                    {
                        if (callId.equals(intent.getStringExtra("callid"))) {
                            // The remote side hung up; endCall records the duration measured from
                            // callConnectTime when the call was answered, or zero when it was not.
                            endCall(IntentActions.CALL_ENDED_BY_REMOTE, new ArrayList<String>());
                        }
                    }
                } else if (intent.getAction().equals(CallIntents.REMOTE_HOLD)
                        && intent.getStringExtra("callid").equals(callId)) {
                    // Only stored here; it decides whether a later local hold request may change
                    // the microphone.
                    remoteHold = intent.getBooleanExtra("hold", false);

                } else if (intent.getAction().equals(CallIntents.HOLD_REQUEST)
                        && intent.getStringExtra("callid").equals(callId)) {
                    {
                        // Hold passes !localHold with isRemoteInverse=true. Hold on calls
                        // setMute(false, true), which disables audio; hold off calls setMute(true,
                        // true), which restores micEnabled, so a user-muted mic stays muted.
                        localHold = intent.getBooleanExtra("hold", false);
                        if (!remoteHold) {
                            setMute(!localHold, true);
                        }
                        // The hold state is always sent to the peer and a success HOLD_RESULT is
                        // broadcast, even when remoteHold kept the microphone unchanged.
                        callApi.sendHoldState(remoteNumber, IamliveCommonClientServerMessage.callType.E_VIDEOCALL, callId, localHold);
                        Intent it = new Intent(IntentActions.HOLD_RESULT);
                        it.putExtra("RESULT", "success");
                        it.putExtra("destnumber", remoteNumber);
                        it.putExtra("callid", callId);
                        it.putExtra("hold", localHold);
                        it.putExtra("isremotehold", false);
                        LocalBroadcastManager.getInstance(CACommonService.appContext).sendBroadcast(it);
                    }
                } else if (intent.getAction().equals(
                        "sendIceCandidatesInDirectAVCallReqsuccess")
                        && intent.getStringExtra("callid").equals(callId)) {

                    // The server accepted this session's candidates, a point where remote
                    // candidates for this call may already be queued, so any that are there are
                    // applied now.
                    addRemoteCandidates();

                } else if (intent.getAction().equals(IntentActions.LOGIN_RESULT)
                        && intent.getStringExtra("RESULT").equals("success")) {

                    // Login succeeded, so both queues are drained, oldest first, and sent in one
                    // call: to remoteNumber for the caller and to peerNumber for the callee.
                    awaitingLogin = true;
                    List<String> sdps = new ArrayList<String>();

                    if (!pendingCandidates.isEmpty()) {
                        while (!pendingCandidates.isEmpty()) {
                            sdps.add(pendingCandidates.getFirst());
                            pendingCandidates.removeFirst();
                        }
                    }
                    List<String> sdpsJson = new ArrayList<String>();

                    if (!pendingCandidateMessages.isEmpty()) {
                        while (!pendingCandidateMessages.isEmpty()) {
                            sdpsJson.add(pendingCandidateMessages.getFirst());
                            pendingCandidateMessages.removeFirst();
                        }
                    }
                    // The JSON queue is emptied even when nothing is sent; a send happens only
                    // when at least one raw candidate was queued.
                    if (!sdps.isEmpty()) {
                        AppConfig.logger.info("Yes candidates sent after switching");
                        if (isInitiator) {
                            callApi.sendIceCandidates(remoteNumber, sdps, 0, callId, sdpsJson);

                        } else {
                            callApi.sendIceCandidates(peerNumber, sdps, 0, callId, sdpsJson);

                        }

                        sdps.clear();
                        sdpsJson.clear();
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Does nothing until the worker thread in startCall has created peerConnectionClient; failures
     * are logged, not thrown.
     */
    public void sendDtmf(String dtmf, int firstDigitDelay, int gap) {
        try {
            if (peerConnectionClient != null) {
                peerConnectionClient.sendDTMF(dtmf, firstDigitDelay, gap);
            }
        } catch (Exception e) {
            AppHelper.logException(e);

        }
    }

    /**
     * Caller side. The callee's SDP gets the same codec rewrite as an incoming offer and is
     * applied as the ANSWER. Then the no-answer timer stops, the call counts as answered from now,
     * and CALL_ANSWERED is broadcast with the callee's context and location. If
     * setRemoteDescription throws, the later steps are skipped silently.
     */
    public void handleRemoteAnswer(String remoteSdpString, String header, Double locationLat, Double locationLng, String locationAddr) {
        {

            try {
                AppConfig.logger.info("remote sdp created\n");
                // The codec rewrite runs first; the extmap-allow-mixed line is then removed only
                // where it appears with exactly that text and a CRLF ending.
                String sdpAfterMedia = applyCodecPreference(remoteSdpString).replace("a=extmap-allow-mixed\r\n", "");
                AppConfig.logger.info(sdpAfterMedia);
                SessionDescription sdp = new SessionDescription(
                        SessionDescription.Type.ANSWER, sdpAfterMedia);
                peerConnectionClient.setRemoteDescription(sdp);
                callHandler.removeCallbacks(noAnswerTimer);
                callAnswered = true;
                callConnectTime = AppConfig.clock.now();
                Intent it = new Intent(IntentActions.CALL_ANSWERED);
                it.putExtra("callid", callId);
                it.putExtra("callcontext", header);
                it.putExtra("location_lat", locationLat);
                it.putExtra("location_lng", locationLng);
                it.putExtra("location_address", locationAddr);
                LocalBroadcastManager.getInstance(CACommonService.appContext).sendBroadcast(it);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Runs in four separately guarded stages, so a failure in one does not skip the rest:
     * listeners and timers, then audio and recording, then the peer connection, then the call log
     * and shared state. Cancelling noAnswerTimer here also drops the repost it makes before it
     * calls this method.
     */
    public void endCall(String status, List<String> callDetails) {
        try {
            LocalBroadcastManager.getInstance(CACommonService.appContext).unregisterReceiver(receiver);
            callHandler.removeCallbacks(noAnswerTimer);
            mediaHandler.removeCallbacks(noMediaTimer);
            iceHandler.removeCallbacks(iceSendTimer);

        } catch (Exception e) {

        }

        try {
            AppConfig.incomingCallActive = false;

            // Clears the incoming-call flag and runs the app's call-ended handling before audio is
            // reset and recording is stopped.
            AppHelper.onCallEnded();

            if (audioManager != null) {
                audioManager.setAudioMode(AudioManager.MODE_NORMAL);
                audioManager.stop();
            }

            AppHelper.handleRecording(peerConnectionClient, AppHelper.RECORD_STOP, callId, "",
                    "");
        } catch (Exception e) {
            e.printStackTrace();

        }

        try {
            AppConfig.logger.info("Yes closing reason:" + status);
            if (status.equals("UserTerminated")) {

                // The second argument is true only when this side terminated the call.
                peerConnectionClient.close(callId, true);
            } else {
                peerConnectionClient.close(callId, false);

            }

        } catch (Exception ee) {
        }
        try {
            // The duration from callStartTime is only logged; every branch that stores a nonzero
            // value recomputes it from callConnectTime. Example: connect at 25 000 ms and end at
            // 84 999 ms gives 59 999 / 1000 = "59", since integer division truncates.
            long now = AppConfig.clock.now();
            long durationInMillisecond = now - callStartTime;
            String duration = String.valueOf(durationInMillisecond / 1000);
            AppConfig.logger.info("difference in sec duration:" + duration);
            AppConfig.logger.info("destinationnumbettocall:" + remoteNumber);
            if (status.equals(IntentActions.CALL_ENDED_BY_REMOTE)) {
                // A remote hang-up before the caller saw an answer stores a zero duration.
                if (!callAnswered) {
                    ChatDataStore.updateCallLogDuration(callStartTime, "calllog_duration", "0");

                } else {
                    duration = String.valueOf((now - callConnectTime) / 1000);


                    ChatDataStore.updateCallLogDuration(callStartTime, "calllog_duration", duration);

                }
            } else if (status.equals(IntentActions.CALL_NO_ANSWER)) {
                // No answer stores zero and broadcasts CALL_NO_ANSWER so listeners learn the
                // reason.
                ChatDataStore.updateCallLogDuration(callStartTime, "calllog_duration", "0");

                Intent it = new Intent(IntentActions.CALL_NO_ANSWER);
                it.putExtra("callid", callId);
                LocalBroadcastManager.getInstance(CACommonService.appContext).sendBroadcast(it);
            } else if (status.equals("UserTerminated")) {
                if (callAnswered) {
                    duration = String.valueOf((now - callConnectTime) / 1000);

                    ChatDataStore.updateCallLogDuration(callStartTime, "calllog_duration", duration);


                } else {
                    AppConfig.logger.info("test my_isinitiatior:" + isInitiator);

                    // A caller hanging up an unanswered call stores zero duration.
                    if (isInitiator) {
                        ChatDataStore.updateCallLogDuration(callStartTime, "calllog_duration", "0");
                    } else {
                        // Uses callDetails as filled by terminateCall: index 0 is the peer number
                        // and index 1 the call id. It writes an incoming-call row stamped with the
                        // current time and duration "0", and then copies the same context and
                        // location fields as the answer-success branch.
                        String contactName = "";
                        callStartTime = AppConfig.clock.now();
                        Cursor cursor = ChatDataStore.queryContactByNumber(callDetails.get(0));
                        int count = cursor.getCount();
                        if (count > 0) {
                            cursor.moveToNext();
                            contactName = cursor.getString(cursor.getColumnIndexOrThrow("contact_name"));
                        }
                        cursor.close();
                        if (contactName.equals(""))
                            contactName = "Unknown";

                        ChatDataStore.recordCallLog(contactName, callDetails.get(0), "INCOMING AUDIO CALL", callStartTime, "0", "", callDetails.get(1));

                        ChatDataStore.updateCallLogAndNotifyLite(callId, "callog_calle_context_message", contextMessage);
                        ChatDataStore.updateCallLogAndNotifyLite(callId, "callog_calle_location", callLocation);

                        if (AppConfig.callerContextMessages.containsKey(callId)) {
                            ChatDataStore.updateCallLogAndNotifyLite(callId, "callog_caller_context_message", AppConfig.callerContextMessages.get(callId));
                            AppConfig.callerContextMessages.remove(callId);
                        }

                        if (AppConfig.callerLocations.containsKey(callId)) {
                            ChatDataStore.updateCallLogAndNotifyLite(callId, "callog_caller_location", AppConfig.callerLocations.get(callId));
                            AppConfig.callerLocations.remove(callId);

                        }


                        // Tells listeners the call log changed after the new row is written.
                        Intent it = new Intent(IntentActions.CALL_LOG_UPDATED);
                        LocalBroadcastManager.getInstance(CACommonService.appContext).sendBroadcast(it);
                    }
                }
            } else if (status.equals(IntentActions.CALL_NO_MEDIA)) {
                // Lost media stores a duration measured from callConnectTime when the call was
                // answered, otherwise zero, and broadcasts CALL_NO_MEDIA.
                if (callAnswered) {
                    duration = String.valueOf((now - callConnectTime) / 1000);

                    ChatDataStore.updateCallLogDuration(callStartTime, "calllog_duration", duration);


                } else {
                    ChatDataStore.updateCallLogDuration(callStartTime,
                            "calllog_duration", "0");
                }

                Intent it = new Intent(IntentActions.CALL_NO_MEDIA);
                it.putExtra("callid", callId);
                LocalBroadcastManager.getInstance(CACommonService.appContext).sendBroadcast(it);
            }
            // Every status, including one that matches no branch above, reaches this tail:
            // recording is cleared, CALL_LOG_UPDATED is broadcast and the call id leaves both
            // shared collections.
            isRecording = false;
            Intent it = new Intent(IntentActions.CALL_LOG_UPDATED);
            LocalBroadcastManager.getInstance(CACommonService.appContext).sendBroadcast(it);
            AppConfig.callSessions.remove(callId);
            if (AppConfig.trackedCallIds.contains(callId)) {
                AppConfig.trackedCallIds.remove(callId);
            }

            // A call that never reached ICE connected has its stats marked as failed.
            if (!iceConnected)

            {
                ChatDataStore.markStatsFailed(callId);
            }

            isInitiator = false;
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Must be called once before the other methods: it sets callId, registers listeners, starts
     * the no-answer timer and launches the worker thread that creates peerConnectionClient.
     * sdpString is used only by the callee, as the remote offer.
     */
    public void startCall(boolean isInitiator, String from, String to, String sdpString, String callId, String contextHeader, String location) {
        try {

            contextMessage = contextHeader;
            callLocation = location;
            eglBase = EglBase.create();
            if (isInitiator) {
                {
                    // The caller expects a call-log row already written under this callId; if none
                    // exists, callStartTime keeps its previous value, 0 on a new session.
                    Cursor callLogCursor = ChatDataStore.queryCallLogByColumn("calllog_callid", callId);
                    int count = callLogCursor.getCount();
                    if (count > 0) {
                        callLogCursor.moveToNext();
                        callStartTime = callLogCursor.getLong(callLogCursor.getColumnIndexOrThrow("calllog_time"));
                    }
                    callLogCursor.close();
                }

            } else {
                AppConfig.incomingCallActive = true;
                callStartTime = AppConfig.clock.now();
            }

            // Provisional connect time; handleRemoteAnswer replaces it when the caller's call is
            // answered.
            callConnectTime = AppConfig.clock.now();
            this.callId = callId;
            this.isInitiator = isInitiator;
            peerNumber = from;
            registerReceivers();

            if (isInitiator) {
                remoteNumber = to;
            } else {
                remoteNumber = peerNumber;
                // The callee is the answering side, so its call counts as answered from the start.
                callAnswered = true;
            }


            // Created here; endCall sets the audio mode back to normal and stops it.
            audioManager = new AppRTCAudioManager(CACommonService.appContext);
            // Gives up with "NoAnswer" after 50 polls.
            noAnswerTimer = new Runnable() {
                int ticks = 0;

                public void run() {
                    // The run reposts itself before counting, so the timer keeps ticking; on the
                    // 50th tick endCall removes callbacks, which also cancels that last repost.
                    callHandler.postDelayed(this, pollIntervalMs);
                    ticks = ticks + 1;
                    if (ticks >= 50) {

                        callApi.sendCallEnd(remoteNumber, 1, DirectCallSession.this.callId, AppConfig.clock.now(), 487, "NoAnswer", contextMessage, callLocation);
                        endCall(IntentActions.CALL_NO_ANSWER, new ArrayList<String>());
                    }
                }
            };
            // The caller's timer is stopped by handleRemoteAnswer; the callee's is stopped at the
            // end of the worker thread.
            callHandler.postDelayed(noAnswerTimer, pollIntervalMs);
            noMediaTimer = new Runnable() {
                public void run() {
                    // Removes any other pending copy first, since both onIceDisconnected and
                    // onPeerConnectionError post this runnable.
                    mediaHandler.removeCallbacks(noMediaTimer);
                    // The end message goes to the role's peer number with cause 415 and reason
                    // "NoMedia", and the session then closes with CALL_NO_MEDIA.
                    if (DirectCallSession.this.isInitiator)
                        callApi.sendCallEnd(remoteNumber, 1, DirectCallSession.this.callId, AppConfig.clock.now(), 415, "NoMedia", contextMessage, callLocation);
                    else
                        callApi.sendCallEnd(peerNumber, 1, DirectCallSession.this.callId, AppConfig.clock.now(), 415, "NoMedia", contextMessage, callLocation);
                    endCall(IntentActions.CALL_NO_MEDIA, new ArrayList<String>());
                }
            };

            // peerConnectionClient is assigned on this thread, so until it runs the null-checked
            // methods do nothing and the others fail inside their catch blocks.
            new Thread(new Runnable() {
                public void run() {

                    peerConnectionParams =
                            new PeerConnectionClient.PeerConnectionParameters(false, false, false, 320, 240, 15,
                                    1000, "H264", true, false, 16, "opus",
                                    false,
                                    false, false, false, false,
                                    false, true, false, false, true, null);
                    // The factory and connection are built with null video sinks, null capturer
                    // and null signalling parameters; callbacks come back to this session.
                    PeerConnectionFactory.Options options = new PeerConnectionFactory.Options();

                    peerConnectionClient = new PeerConnectionClient(CACommonService.appContext, eglBase, peerConnectionParams, DirectCallSession.this, DirectCallSession.this.callId);

                    peerConnectionClient.createPeerConnectionFactory(options);
                    peerConnectionClient.createPeerConnection((VideoSink) null, (VideoSink) null, (VideoCapturer) null,
                            (AppRTCClient.SignalingParameters) null);

                    try {
                        // A record option stored for this call is used once and then removed.
                        // Without one, the handler chooses by RECORD_IF_RECORD_ALL.
                        if (AppConfig.recordOptions.containsKey(DirectCallSession.this.callId)) {
                            String recordoption = AppConfig.recordOptions.get(DirectCallSession.this.callId).toString();
                            AppConfig.recordOptions.remove(DirectCallSession.this.callId);
                            AppConfig.logger.info("directcallrecordoption:" + recordoption);

                            // RECORD sets isRecording true even if startRecording returned false.
                            // DONTRECORD sets it false, and any other stored value leaves it
                            // unchanged.
                            if ((recordoption != null) && !recordoption.equals("") && recordoption.equals(RecordOption.RECORD.toString())) {
                                isRecording = startRecording(AppHelper.RECORD_NOW);
                                isRecording = true;
                            } else if ((recordoption != null) && !recordoption.equals("") && recordoption.equals(RecordOption.DONTRECORD.toString())
                            ) {
                                isRecording = false;
                            }

                        } else {
                            isRecording = AppHelper.handleRecording(peerConnectionClient, AppHelper.RECORD_IF_RECORD_ALL, DirectCallSession.this.callId, "Audio_",
                                    remoteNumber);

                        }
                        AppConfig.logger.info("iscallrecord:" + isRecording);

                    } catch (Exception ee) {
                        ee.printStackTrace();
                    }
                    if (isInitiator) {
                        remoteNumber = to;

                        AppConfig.logger.info("conference creating offer");

                        // The offer produced here reaches onLocalDescription, which sends it to
                        // remoteNumber.
                        peerConnectionClient.createOffer();
                    }

                    else {
                        remoteNumber = from;

                        // Fires at 2 s and reposts; on the second tick, at about 4 s, it removes
                        // itself and applies remote candidates unless the first local candidate
                        // already did.
                        iceSendTimer = new Runnable() {
                            int ticks = 0;

                            public void run() {
                                iceHandler.postDelayed(this, 2000);
                                ticks = ticks + 1;

                                if (ticks >= 2) {
                                    iceHandler.removeCallbacks(iceSendTimer);

                                    if (!candidatesFlushed) {
                                        AppConfig.logger.info("being sent setting candidates from timer");
                                        candidatesFlushed = true;
                                        addRemoteCandidates();
                                    }
                                }
                            }
                        };

                        iceHandler.postDelayed(iceSendTimer, 2000);

                        AppConfig.logger.info("remote sdp created1\n");
                        // The incoming offer is rewritten like an answer and applied as an OFFER;
                        // createAnswer then leads to onLocalDescription sending the answer to
                        // peerNumber.
                        String sdpAfterMedia = applyCodecPreference(sdpString).replace("a=extmap-allow-mixed\r\n", "");
                        AppConfig.logger.info(sdpAfterMedia);
                        SessionDescription sdpDesc = new SessionDescription(
                                SessionDescription.Type.OFFER, sdpAfterMedia);
                        peerConnectionClient.setRemoteDescription(sdpDesc);
                        peerConnectionClient.createAnswer();

                        // The callee has already answered, so its no-answer timer stops here.
                        callHandler.removeCallbacks(noAnswerTimer);
                    }
                }
            }).start();

        } catch (Exception e) {
            AppHelper.logException(e);
        }

    }

    /**
     * Here mute=true means audio enabled. In the user path it is stored in micEnabled, and the
     * peer is sent !mute, so true on the wire means muted. A MUTE_RESULT is broadcast. In the hold
     * path, isRemoteInverse=true, false disables audio and true restores micEnabled without
     * sending or broadcasting anything.
     */
    public void setMute(boolean mute, boolean isRemoteInverse) {
        try {
            if (peerConnectionClient != null) {
                if (!isRemoteInverse) {
                    micEnabled = mute;
                    peerConnectionClient.setAudioEnabled(mute);
                    callApi.sendMuteState(remoteNumber, IamLiveProto.mediaType.E_MEDIA_TYPE_VOICE, callId, !mute);
                    Intent it = new Intent(IntentActions.MUTE_RESULT);
                    it.putExtra("RESULT", "success");
                    it.putExtra("destnumber", remoteNumber);
                    it.putExtra("isremotemute", false);
                    it.putExtra("callid", callId);
                    it.putExtra("mute", !mute);
                    it.putExtra("mediatype", IamLiveProto.mediaType.E_MEDIA_TYPE_VOICE.ordinal());
                    LocalBroadcastManager.getInstance(CACommonService.appContext).sendBroadcast(it);
                } else {
                    if (mute == false)
                        peerConnectionClient.setAudioEnabled(mute);
                    else
                        peerConnectionClient.setAudioEnabled(micEnabled);
                }
            }
        } catch (Exception e) {
            AppHelper.logException(e);
        }
    }

    /**
     * Returns the recording handler's result, or false when the client does not exist yet or the
     * call throws.
     */
    public boolean startRecording(int mode) {
        boolean success = false;
        try {
            if (peerConnectionClient != null) {
                success = AppHelper.handleRecording(peerConnectionClient, mode, callId, "Audio_",
                        remoteNumber);
            }

        } catch (Exception ee) {
            AppHelper.logException(ee);

        }
        return success;
    }


    /**
     * The caller sends the end to remoteNumber with the session's callId; the callee sends it to
     * "from" with the given callId and adopts "from" as remoteNumber. endCall then receives
     * [remoteNumber, callId]. The result is false only if sending or building the list throws,
     * since endCall catches its own failures.
     */
    public boolean terminateCall(String from, String callId, int cause, String reason) {
        boolean success = true;
        List<String> details = new ArrayList<String>();
        try {
            if (isInitiator)
                callApi.sendCallEnd(remoteNumber, 1, this.callId, AppConfig.clock.now(), cause, reason, contextMessage, callLocation);
            else {
                remoteNumber = from;
                callApi.sendCallEnd(from, 1, callId, AppConfig.clock.now(), cause, reason, contextMessage, callLocation);

            }
            details.add(remoteNumber);
            details.add(callId);
            endCall("UserTerminated", details);

        } catch (Exception ee) {
            success = false;

        }


        return success;
    }


    /**
     * Starts from the codec in settings. The first payload type on the first "m=audio" line
     * overrides it: 18 gives G729, 0 PCMU, 8 PCMA and 111 opus, while any other value keeps the
     * setting. ptime lines are then rewritten for the chosen codec. Example: "m=audio 9
     * UDP/TLS/RTP/SAVPF 111 103" gives field 3 = "111", so opus is chosen and ptime 20 or 80
     * becomes 60. On any exception the input is returned unchanged.
     */
    String applyCodecPreference(String sdpString) {
        try {
            String preferredAudioCodec = ChatDataStore.getSettingText("setings_preferred_audio_codec");
            AppConfig.logger.info("Preferredaudiocodec in call as per settings:" + preferredAudioCodec);

//Set preference as per incoming sdp

            String splitString[] = sdpString.split("\r\n");
            int i = 0;
            boolean notfound = true;
            while (notfound == true && i < splitString.length) {
                if (splitString[i].startsWith("m=audio")) {
                    String mline = splitString[i];
                    AppConfig.logger.info("mline:" + mline);

                    String split2String[] = mline.split(" ");

                    // The m-line is split on single spaces, so field 3 is the first payload type;
                    // a line with fewer than four fields throws and leaves the SDP unchanged.
                    if (split2String[3].equals("18")) {
                        preferredAudioCodec = AudioCodec.G729.name();
                    } else if (split2String[3].equals("0")) {
                        preferredAudioCodec = AudioCodec.PCMU.name();
                    } else if (split2String[3].equals("8")) {
                        preferredAudioCodec = AudioCodec.PCMA.name();
                    } else if (split2String[3].equals("111")) {
                        preferredAudioCodec = AudioCodec.opus.name();
                    }
                    AppConfig.logger.info("Preferredaudiocodec in call as per incoming sdp:" + preferredAudioCodec);
                    notfound = false;
                } else {
                    i = i + 1;
                }
            }
            AppConfig.logger.info("Final preferredaudiocodec in call:" + preferredAudioCodec);
            String mySdp = sdpString;

            // A null or empty codec also falls into this branch. ptime 60 and 80 become the stored
            // G729 ptime setting, and the header-extension lines are stripped.
            if ((preferredAudioCodec == null) || preferredAudioCodec.equals("") || preferredAudioCodec.equals(AudioCodec.G729.name())) {

                String g729ptime = ChatDataStore.getSettingText("setings_g729_ptime");
                AppConfig.logger.info("Setting ptime for G729 as " + g729ptime);

                mySdp = mySdp.replaceAll("a=ptime:60", "a=ptime:" + g729ptime);
                mySdp = mySdp.replaceAll("a=ptime:80", "a=ptime:" + g729ptime);


                mySdp = stripHeaderExtensions(mySdp);

            } else if (preferredAudioCodec.equals(AudioCodec.opus.name())) {
                AppConfig.logger.info("Setting ptime for opus as 60");

                // For opus the packet time becomes 60 and a maxaveragebitrate of 8000 is raised to
                // 512000.
                mySdp = mySdp.replaceAll("a=ptime:80", "a=ptime:60");

                mySdp = mySdp.replaceAll("a=ptime:20", "a=ptime:60");

                mySdp = mySdp.replaceAll("maxaveragebitrate=8000", "maxaveragebitrate=512000");


            } else if (preferredAudioCodec.equals(AudioCodec.PCMU.name())) {
                AppConfig.logger.info("Setting ptime for PCMU as 20");

                // PCMU and PCMA both normalise ptime 80 and 60 to 20.
                mySdp = mySdp.replaceAll("a=ptime:80", "a=ptime:20");


                mySdp = mySdp.replaceAll("a=ptime:60", "a=ptime:20");
            } else if (preferredAudioCodec.equals(AudioCodec.PCMA.name())) {
                AppConfig.logger.info("Setting ptime for PCMA as 20");

                mySdp = mySdp.replaceAll("a=ptime:80", "a=ptime:20");


                mySdp = mySdp.replaceAll("a=ptime:60", "a=ptime:20");
            }


            sdpString = mySdp;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return sdpString;
    }

    /**
     * Scans the shared list for records of this callId. Each record's JSON has an "ice" entry,
     * read as text and parsed again to get "candidate". That line is added with an empty sdpMid
     * and index 0. Every matching record is removed even if parsing failed, so a bad record is not
     * retried.
     */
    public void addRemoteCandidates() {

        try {
            if (!AppConfig.inCallIceCandidates.isEmpty()) {
                List<IceCandidateRecord> toRemove = new ArrayList<IceCandidateRecord>();
                AppConfig.logger.info("CoreApis.incallicecandidates.size()" + AppConfig.inCallIceCandidates.size());
                for (int i = 0; i < AppConfig.inCallIceCandidates.size(); i++) {
                    IceCandidateRecord icerecord = AppConfig.inCallIceCandidates.get(i);
                    AppConfig.logger.info("CoreApis.incallicecandidates my callid:" + callId);

                    AppConfig.logger.info("CoreApis.incallicecandidates my ice callid:" + icerecord.getCallId());

                    AppConfig.logger.info("CoreApis.incallicecandidates my ice candidate:" + icerecord.getCandidate());


                    if (icerecord.getCallId().equals(callId)) {
                        AppConfig.logger.info("adding candidate:" + icerecord.getCandidate());
                        try {
                            AppConfig.logger.info("candidate being receieved:" + icerecord.getCandidate());
                            JSONObject message = new JSONObject(icerecord.getCandidate());


                            String ice = message.getString("ice");
                            AppConfig.logger.info("finalcandidate ice:" + ice);

                            JSONObject iceJson = new JSONObject(ice);
                            String candidateSdp = iceJson.getString("candidate");
                            AppConfig.logger.info("finalcandidate:" + candidateSdp);
                            // Only the candidate line is used; any sdpMid or index in the record
                            // is ignored.
                            peerConnectionClient.addRemoteIceCandidate(new IceCandidate("", 0, candidateSdp));


                        } catch (Exception ee) {
                            ee.printStackTrace();
                        }

                        toRemove.add(AppConfig.inCallIceCandidates.get(i));

                    }
                }
                AppConfig.logger.info("removing candidate size:" + toRemove.size());

                // Records are removed after the scan, not during it, so the index-based loop does
                // not skip entries as the list shrinks.
                for (IceCandidateRecord incall : toRemove) {
                    AppConfig.inCallIceCandidates.remove(incall);
                }
                toRemove.clear();
                AppConfig.logger.info("CoreApis.incallicecandidates.size() here:" + AppConfig.inCallIceCandidates.size());

            }
        } catch (Exception e) {

        }
    }

    /**
     * true selects the speakerphone. false picks the first available of Bluetooth, wired headset
     * and earpiece, in that order, and changes nothing when none is listed. Nothing happens before
     * the client and audio manager exist.
     */
    public void toggleSpeaker(boolean toggle) {
        try {

            if ((peerConnectionClient != null) && (audioManager != null)) {
                AppConfig.logger.info("AppRTCAudioManager toggleSpeaker: toggle:" + toggle);
                if (toggle) {
                    audioManager.selectAudioDevice(AppRTCAudioManager.AudioDevice.SPEAKER_PHONE);

                } else {
                    Set<AppRTCAudioManager.AudioDevice> devices_bluetooth = audioManager.getAudioDevices();
                    if (devices_bluetooth.contains(AppRTCAudioManager.AudioDevice.BLUETOOTH)) {
                        audioManager.selectAudioDevice(AppRTCAudioManager.AudioDevice.BLUETOOTH);
                    } else {
                        Set<AppRTCAudioManager.AudioDevice> devices_wired = audioManager.getAudioDevices();
                        if (devices_wired.contains(AppRTCAudioManager.AudioDevice.WIRED_HEADSET)) {
                            audioManager.selectAudioDevice(AppRTCAudioManager.AudioDevice.WIRED_HEADSET);

                        } else {
                            Set<AppRTCAudioManager.AudioDevice> devices = audioManager.getAudioDevices();
                            if (devices.contains(AppRTCAudioManager.AudioDevice.EARPIECE)) {
                                audioManager.selectAudioDevice(AppRTCAudioManager.AudioDevice.EARPIECE);

                            }
                        }
                    }
                }

            }
        } catch (Exception e) {
            AppHelper.logException(e);

        }
    }


    /**
     * Only logs the network error; the call itself is left running.
     */
    public void onNetworkError(final String status) {
        try {
            if (status.equals(IntentActions.NETWORK_ERROR)) {
                AppConfig.logger.info("CSCLIENT_NETWORKERROR receieved");
            }
        } catch (Exception e) {

        }
    }

    /**
     * Only candidates whose text mentions srflx, relay or prflx are queued, so other candidates
     * are never sent. Each is queued twice: once as the trimmed SDP line and once as
     * {"ice":{candidate, sdpMid, sdpMLineIndex, serverUrl}}. Fields 0, 1 and 4 come from splitting
     * the candidate's text on ':', and each is "" when that part is missing.
     */
    @Override
    public void onIceCandidate(final IceCandidate candidate) {
        try {
            AppConfig.logger.info("on Ice candidate:" + candidate.toString());
            if (candidate.toString().contains("srflx") || candidate.toString().contains("relay") || candidate.toString().contains("prflx")) {
                String parts[] = candidate.toString().split(":");
                String finalcandidate = candidate.sdp.trim();

                pendingCandidates.add(finalcandidate);


                AppConfig.logger.info("candidate being sent:" + finalcandidate);


                JSONObject candidateJson = new JSONObject();
                candidateJson.put("candidate", finalcandidate);
                try {
                    candidateJson.put("sdpMid", parts[0]);
                } catch (Exception ee) {
                    candidateJson.put("sdpMid", "");
                }
                try {
                    candidateJson.put("sdpMLineIndex", parts[1]);
                } catch (Exception ee) {
                    candidateJson.put("sdpMLineIndex", "");
                }
                try {
                    candidateJson.put("serverUrl", parts[4]);
                } catch (Exception ee) {
                    candidateJson.put("serverUrl", "");
                }
                JSONObject iceJson = new JSONObject();
                iceJson.put("ice", candidateJson);
                String message = iceJson.toString();
                AppConfig.logger.info("MEssage:" + message);
                pendingCandidateMessages.add(message);

                // On the callee, the first queued candidate also applies the remote candidates
                // once; the relay check only logs.
                if (!isInitiator) {


                    if (!finalcandidate.contains("typ relay")) {
                        AppConfig.logger.info("being sent test waiting for relay candidate");

                    }
                    if (!candidatesFlushed) {
                        candidatesFlushed = true;
                        AppConfig.logger.info("being sent setting candidates from callback");
                        addRemoteCandidates();
                    }
                }

                // When the stored login status is "1", both queues are drained and sent now.
                // Otherwise they wait, and one login request is made; the LOGIN_RESULT branch
                // sends them later.
                if (ChatDataStore.getSettingText("setings_loginstatus").equals("1")) {
                    List<String> sdps = new ArrayList<String>();

                    if (!pendingCandidates.isEmpty()) {
                        while (!pendingCandidates.isEmpty()) {
                            sdps.add(pendingCandidates.getFirst());
                            pendingCandidates.removeFirst();
                        }
                    }

                    List<String> sdpsJson = new ArrayList<String>();

                    if (!pendingCandidateMessages.isEmpty()) {
                        while (!pendingCandidateMessages.isEmpty()) {
                            sdpsJson.add(pendingCandidateMessages.getFirst());
                            pendingCandidateMessages.removeFirst();
                        }
                    }
                    if (isInitiator) {
                        callApi.sendIceCandidates(remoteNumber, sdps, 0, callId, sdpsJson);

                    } else {
                        callApi.sendIceCandidates(peerNumber, sdps, 0, callId, sdpsJson);

                    }

                    sdps.clear();
                    sdpsJson.clear();


                } else {
                    if (awaitingLogin) {
                        awaitingLogin = false;
                        AppHelper.requestLogin();
                    }
                }
            }
        } catch (
                Exception e) {
            AppHelper.logException(e);
        }

    }

    @Override
    public void onIceCandidatesRemoved(final IceCandidate[] candidates) {
        AppConfig.logger.info("Ice candidate removed");
    }

    /**
     * A reconnect within the 30 s window cancels the pending no-media end.
     */
    @Override
    public void onIceConnected() {
        AppConfig.logger.info("onIceConnected");
        iceConnected = true;
        iceDisconnected = false;
        mediaHandler.removeCallbacks(noMediaTimer);
        Intent intent = new Intent(IntentActions.ICE_CONNECTED);
        intent.putExtra("callid", callId);
        LocalBroadcastManager.getInstance(CACommonService.appContext).sendBroadcast(intent);

    }

    /**
     * Starts the 30 s countdown to ending the call with NoMedia, and broadcasts ICE_DISCONNECTED
     * for this call.
     */
    @Override
    public void onIceDisconnected() {
        AppConfig.logger.info("onIceDisconnected");
        iceDisconnected = true;
        mediaHandler.postDelayed(noMediaTimer, 30000);
        Intent intent = new Intent(IntentActions.ICE_DISCONNECTED);
        intent.putExtra("callid", callId);
        LocalBroadcastManager.getInstance(CACommonService.appContext).sendBroadcast(intent);
    }


    /**
     * The opus fmtp line is replaced only when it matches this exact text. The added ptime and
     * maxptime lines use "\n", not CRLF. applyCodecPreference then sees this SDP: for G729 the new
     * ptime 60 becomes the stored G729 ptime, while for opus it stays 60.
     */
    @Override
    public void onLocalDescription(final SessionDescription desc) {
        try {

            localSdp = desc.description;
            AppConfig.logger.info("local sdp created\n");

            String changedSdp = localSdp.replace("a=fmtp:111 minptime=10;useinbandfec=1", "a=fmtp:111 maxplaybackrate=8000; sprop-maxcapturerate=8000;maxaveragebitrate=8000; " +
                    "stereo=1; sprop-stereo=1; useinbandfec=1; usedtx=1\n" +
                    "a=ptime:60\n" +
                    "a=maxptime:120");


            changedSdp = applyCodecPreference(changedSdp);

            localSdp = changedSdp;
            AppConfig.logger.info(localSdp);
            if (isInitiator) {

                AppConfig.logger.info("number to dial:" + remoteNumber);

                AppConfig.logger.info("mycallid:" + callId);

                // The caller sends the offer with the current time, the recording flag and the
                // call's context and location.
                callApi.sendCallOffer(remoteNumber, 1, callId, localSdp, true, AppConfig.clock.now(), isRecording, contextMessage, callLocation);

            } else {

                // The callee sends its answer with callConnectTime, which startCall set when the
                // call was set up.
                callApi.sendCallAnswer(peerNumber, 1, callId, localSdp, callConnectTime, isRecording, contextMessage, callLocation);
            }


        } catch (
                Exception e) {
            AppHelper.logException(e);
        }


    }

    /**
     * Closing and stats callbacks take no action; cleanup happens in endCall.
     */
    @Override
    public void onPeerConnectionClosed() {

    }

    @Override
    public void onPeerConnectionStatsReady(StatsReport[] reports) {

    }

    /**
     * An error is treated like an ICE drop, with a 30 s no-media countdown and an ICE_DISCONNECTED
     * broadcast, unless the drop was already reported.
     */
    @Override
    public void onPeerConnectionError(final String description) {
        AppConfig.logger.info("onIceConnection failure");
        if (!iceDisconnected) {
            mediaHandler.postDelayed(noMediaTimer, 30000);
            Intent intent = new Intent(IntentActions.ICE_DISCONNECTED);
            intent.putExtra("callid", callId);
            LocalBroadcastManager.getInstance(CACommonService.appContext).sendBroadcast(intent);

        }
    }
}
