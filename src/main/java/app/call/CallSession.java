/*
 * Runs one PSTN call over a WebRTC peer connection. startCall builds the connection on a
 * background thread and either creates an offer or answers a remote offer; the first local
 * description is then sent through CallApi as a call start or a call answer. Signaling replies
 * arrive as local broadcasts, which CallEventReceiver matches by call id and turns into remote
 * answers, remote ICE candidates, call-log rows or a hang-up. Local ICE candidates are queued and
 * flushed once the stored login status is "1" or a successful login result arrives. Three handlers
 * drive timers that end the call or flush candidates, and hangUp cancels them, closes the peer and
 * writes the call-log duration.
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

import com.calbelia.services.CACommonService;

import helper.AppHelper;
import api.CallApi;
import core.call.constants.AudioCodec;
import app.constants.IntentActions;
import core.call.constants.RecordOption;
import model.IceCandidateRecord;
import store.ChatDataStore;
import config.AppConfig;
import config.CallIntents;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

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

public class CallSession implements PeerConnectionClient.PeerConnectionEvents {
    /**
     * Set in the peer-setup thread from a per-call record option or from handleRecording, passed
     * with the call start or answer in onLocalDescription, and reset to false in hangUp.
     */
    public boolean recordCall=false;

    /**
     * The user's own mute choice, kept so that setMicEnabled can restore it instead of blindly
     * re-enabling the microphone.
     */
    public boolean audioEnabled=true;
    /**
     * Created in startCall and handed to PeerConnectionClient when the background thread builds
     * it.
     */
    EglBase eglBase=null;
/**
 * True between onIceDisconnected and onIceConnected; onPeerConnectionError schedules the no-media
 * hang-up only while this is set.
 */
boolean iceDisconnected=false;
    /**
     * Set once ICE connects; hangUp marks the call's stats as failed when this is still false at
     * teardown.
     */
    boolean iceConnected=false;
    /**
     * Guards AppHelper.requestLogin so a burst of candidates produced while logged out triggers
     * one login request; a successful LOGIN_RESULT sets it back to true.
     */
    boolean firstIceCandidate=true;
    /**
     * The number signaling is addressed to: startCall sets it to `from` when incoming is true and
     * to `to` otherwise, and endCall may overwrite it.
     */
    public String destinationNumber="";
/**
 * A Handler built with no Looper argument binds to the constructing thread's Looper, so
 * CallSession has to be created on a thread that has one; the same holds for the two handlers
 * below.
 */
final Handler uiHandler=new Handler();
    /**
     * Lets onLocalDescription act on the first local description of a call and ignore any later
     * ones; startCall resets it.
     */
    boolean localSdpSent=false;
    String lastOfferSdp="";
    String remoteNumber="";
    String remoteCallId="";
    /**
     * Both times are milliseconds from AppConfig.clock; the start time keys the call-log row that
     * hangUp updates, and the answer time is the base for the answered duration.
     */
    long callStartTime=0;
    long callAnswerTime=0;
    /**
     * Carries answerTimeoutTask; onRemoteAnswer, the answer path in startCall and hangUp remove
     * it.
     */
    final Handler timeoutHandler=new Handler();
    /**
     * Carries disconnectTask, posted 30 s after ICE drops and removed by onIceConnected or hangUp.
     */
    final Handler disconnectHandler=new Handler();
    CallApi callApi=new CallApi();

    /**
     * Every broadcast branch in CallEventReceiver compares its call-id extra with this value, so
     * broadcasts for other calls are ignored.
     */
    public String  callId="";
    public String accountId="";
    Runnable disconnectTask;
    Runnable answerTimeoutTask;
    Runnable iceCheckTask;

         /**
          * The receiver built here is not registered; registerReceivers replaces it with a fresh
          * instance, and hangUp unregisters whichever instance the field holds then.
          */
         public CallSession() {

             eventReceiver= new CallEventReceiver();
    }
    PeerConnectionClient.PeerConnectionParameters peerParams;
    PeerConnectionClient peerClient;
    /**
     * Refilled by parseCandidates from each remote answer and cleared once its candidates have
     * been added to the peer.
     */
    List<IceCandidate> pendingIceCandidates=new ArrayList<IceCandidate>();

    /**
     * Two parallel FIFO queues filled together in onIceCandidate, one with the raw candidate line
     * and one with its JSON form; both are drained together so they stay in step.
     */
    LinkedList<String> pendingLocalCandidates = new LinkedList<String>();
    LinkedList<String> pendingCandidateJson = new LinkedList<String>();

    /**
     * Tick length for answerTimeoutTask; with its limit of 50 ticks the no-answer timeout comes to
     * about 50 seconds.
     */
    int timeoutMs=1000;
    /**
     * Set true up front when incoming is false and by onRemoteAnswer otherwise; hangUp uses it to
     * choose between a zero duration and the time since callAnswerTime.
     */
    boolean answered=false;
    /**
     * Chooses the direction of each signaling step: true sends a call start from
     * onLocalDescription and candidates to destinationNumber, false sends a call answer and
     * candidates to dialedNumber.
     */
    public boolean incoming=false;
    /**
     * The `to` argument of startCall, kept apart from destinationNumber and used as the peer
     * address when incoming is false.
     */
    public String dialedNumber="";

    /**
     * Pulls one ICE candidate per media section out of an SDP: for each "a=mid:" line it scans
     * forward to the next "a=candidate:" line. For "a=mid:0" followed by "a=candidate:1 1 udp ..."
     * it yields IceCandidate("0", 0, "candidate:1 1 udp ..."); further candidate lines in the same
     * section are skipped, and the mline index is fixed at 0.
     */
    List<IceCandidate> parseCandidates(String sdp){
        List<IceCandidate> candidates=new ArrayList<IceCandidate>();
        try{
            // Splitting on "\n" leaves a trailing "\r" on CRLF lines, which is why both the mid
            // and the candidate text are trimmed below.
            String[] lines = sdp.split("\n");
            String sdpMid="";
            String candidate="";

            AppConfig.logger.info("Total lines:"+lines.length);
            for(int i=0;i<lines.length;i++){
                AppConfig.logger.info("Line:"+lines[i]);
                if(lines[i].contains("a=mid:")){
                    String midLine=lines[i];
                    // If a mid section has no candidate line after it, this loop runs past the
                    // array end; the catch below logs the exception and the candidates collected
                    // so far are returned.
                    while(!lines[i].contains("a=candidate:")){
                        i++;
                    }
                    String candidateLine=lines[i];
                    String[] midParts=midLine.split(":");
                    // Splitting on "=" and taking element 1 keeps the text between the first and
                    // second "=", which for a candidate line is everything after "a=".
                    String[] candidateParts=candidateLine.split("=");
                    sdpMid=midParts[1];
                    candidate=candidateParts[1].trim();
                    sdpMid=sdpMid.trim();

                    IceCandidate ic=new IceCandidate(sdpMid,0,candidate);
                    candidates.add(ic);
                }
            }

        }catch(Exception ex){
            AppHelper.logException(ex);
        }

    return candidates;

    }
    /**
     * Built in startCall; setSpeakerphone and hangUp check it for null because either can run
     * before startCall has created it.
     */
    AppRTCAudioManager  audioManager=null;

    /**
     * Registers one receiver for every signaling action this session reacts to, all routed to
     * CallEventReceiver.onReceive; it must run before any request whose reply it is waiting for,
     * and any exception is dropped.
     */
    public void registerReceivers() {

        try{
            // Replacing the field here means hangUp's unregisterReceiver call targets the instance
            // registered below.
            eventReceiver= new CallEventReceiver();
            IntentFilter networkerror = new IntentFilter(IntentActions.NETWORK_ERROR);
            IntentFilter callStartResSuccess = new IntentFilter(
                    "callStartRessuccess");
            IntentFilter incomingCallAnswerReqsuccess = new IntentFilter(
                    "callAnswerReqsuccess");


            IntentFilter incomingicecandidatesreqsuccess = new IntentFilter(
                    "sendIceCandidatesInCallReqsuccess");


            IntentFilter callAnswerResSuccess = new IntentFilter(
                    "callAnswerRessuccess");
            IntentFilter callSessionProgresssdpreqsuccess = new IntentFilter(
                    "callSessionInProgressSdpReqsuccess");

            IntentFilter incomingCallEndReqcancelled=new IntentFilter(
                    CallIntents.incomingCallEndReqCancelled);

            IntentFilter callStartResFailure = new IntentFilter(
                    "callStartResfailure");

            IntentFilter loginResponse = new IntentFilter(
                    IntentActions.LOGIN_RESULT);

            IntentFilter callMsgtoRegisteredClient =new IntentFilter(
                    CallIntents.incomingCallMsgtoAnotherClientRegistered);

            IntentFilter callEndRessuccess = new IntentFilter(
                    CallIntents.callEndResSuccess);

            IntentFilter callEndResfailure = new IntentFilter(
                    CallIntents.callEndResFailed);

            IntentFilter incomingCallAnswerResSuccess = new IntentFilter(
                    CallIntents.incomingCallAnswerResSuccess);

            IntentFilter incomingCallAnswerResfailure= new IntentFilter(
                    CallIntents.callAnswerResFailed);

            IntentFilter iceCandidatesReceived = new IntentFilter(
                    CallIntents.inCallIceCandidatesReceived);

            IntentFilter incomingCallReqcancelled=new IntentFilter(
                    CallIntents.callStartReqCancelled);







            // LocalBroadcastManager delivers on the main thread, so onReceive and the timer
            // callbacks posted to the handlers above do not run concurrently with each other.
            LocalBroadcastManager.getInstance(CACommonService.appContext).registerReceiver(eventReceiver,
                    networkerror);
            LocalBroadcastManager.getInstance(CACommonService.appContext).registerReceiver(eventReceiver,
                    callStartResSuccess);
            LocalBroadcastManager.getInstance(CACommonService.appContext).registerReceiver(eventReceiver,
                    incomingCallAnswerReqsuccess);
            LocalBroadcastManager.getInstance(CACommonService.appContext).registerReceiver(eventReceiver,
                    incomingicecandidatesreqsuccess);
            LocalBroadcastManager.getInstance(CACommonService.appContext).registerReceiver(eventReceiver,
                    callSessionProgresssdpreqsuccess);
            LocalBroadcastManager.getInstance(CACommonService.appContext).registerReceiver(eventReceiver,
                    incomingCallEndReqcancelled);

            LocalBroadcastManager.getInstance(CACommonService.appContext).registerReceiver(eventReceiver,
                    callStartResFailure);

            LocalBroadcastManager.getInstance(CACommonService.appContext).registerReceiver(eventReceiver,
                    callAnswerResSuccess);


            LocalBroadcastManager.getInstance(CACommonService.appContext).registerReceiver(eventReceiver,
                    loginResponse);

            LocalBroadcastManager.getInstance(CACommonService.appContext).registerReceiver(eventReceiver,
                    callMsgtoRegisteredClient);

            LocalBroadcastManager.getInstance(CACommonService.appContext).registerReceiver(eventReceiver,
                    callEndRessuccess);

            LocalBroadcastManager.getInstance(CACommonService.appContext).registerReceiver(eventReceiver,
                    callEndResfailure);

            LocalBroadcastManager.getInstance(CACommonService.appContext).registerReceiver(eventReceiver,
                    incomingCallAnswerResSuccess);

            LocalBroadcastManager.getInstance(CACommonService.appContext).registerReceiver(eventReceiver,
                    incomingCallAnswerResfailure);

            LocalBroadcastManager.getInstance(CACommonService.appContext).registerReceiver(eventReceiver,
                    iceCandidatesReceived);

            LocalBroadcastManager.getInstance(CACommonService.appContext).registerReceiver(eventReceiver,
                    incomingCallReqcancelled);


        }catch(Exception ex){

        }
    }
    /**
     * Reference value from startCall that is passed back with call start and call end requests.
     */
    public String callReference="";
    /**
     * Forwards tones to the peer connection; before the background thread has built peerClient
     * this does nothing.
     */
    public void sendDtmf(String dtmf,int duration,int gap){
        try{
            if(peerClient!=null){
                peerClient.sendDTMF(dtmf,duration,gap);
            }
        }catch(Exception ex){
            AppHelper.logException(ex);
        }

    }
    /**
     * Applies the callee's final answer: it stops the no-answer countdown, marks the call
     * answered, stamps callAnswerTime, broadcasts CALL_ANSWERED, then installs the rewritten SDP
     * as the remote ANSWER and adds the candidates embedded in it. Any exception, such as
     * peerClient still being null, is dropped without logging.
     */
    public void onRemoteAnswer(String remoteNumber, String answerSdp,String remoteCallId){
        try{
            String remoteSdp=new String(answerSdp);
            this.remoteNumber=remoteNumber;
            this.remoteCallId=remoteCallId;
            AppConfig.logger.info("remote sdp created callAnswered\n");
            // Must be removed before the 50-tick countdown reaches its limit, or the task would
            // send a call end and hang up a call that has just been answered.
            timeoutHandler.removeCallbacks(answerTimeoutTask);
            answered=true;
            // From here on hangUp measures the duration from this moment instead of from
            // callStartTime.
            callAnswerTime=AppConfig.clock.now();
            Intent intent = new Intent(IntentActions.CALL_ANSWERED);

            intent.putExtra("callid", callId);

            LocalBroadcastManager.getInstance(CACommonService.appContext).sendBroadcast(intent);
            // The same codec and packet-time rewriting used for local descriptions is applied to
            // the remote answer before it reaches the peer.
            remoteSdp=preferAudioCodec(remoteSdp);
            AppConfig.logger.info("remote sdp created\n");

            // Only an exact "a=extmap-allow-mixed\r\n" line is removed; the same line ending in a
            // bare "\n" would stay.
            remoteSdp = remoteSdp.replace("a=extmap-allow-mixed\r\n", "");

            AppConfig.logger.info(remoteSdp);
            SessionDescription sdp = new SessionDescription(
                    SessionDescription.Type.ANSWER,remoteSdp);

            peerClient.setRemoteDescription(sdp);

            // Candidates in the answer body are fed to the peer explicitly after the remote
            // description has been set, since ICE candidates are added against an existing remote
            // description.
            pendingIceCandidates=parseCandidates(remoteSdp);
            if( !pendingIceCandidates.isEmpty()){
                for (IceCandidate candidate : pendingIceCandidates) {
                    AppConfig.logger.info("Ice candidate formed:"+candidate.toString());
                    peerClient.addRemoteIceCandidate(candidate);
                }
                pendingIceCandidates.clear();
            }
        }catch(Exception ex){
        }

    }

    CallEventReceiver eventReceiver ;
String contextMessage="";
    String callLocation="";

    /**
     * Tears a call down in separate try blocks so a failure in one stage does not skip the next:
     * timers and receiver, then audio and recording, then the peer, then the call log and the
     * shared AppConfig collections. `response` is read only for the unanswered outgoing
     * "UserTerminated" case, where index 0 must hold the number and index 1 the call id, as
     * endCall supplies.
     */
    public void hangUp(String reason,List<String> response){
        try{
            try {
                // Unregistering first stops further broadcasts from re-entering hangUp while
                // teardown runs.
                LocalBroadcastManager.getInstance(CACommonService.appContext).unregisterReceiver(
                        eventReceiver);

                // All three timers are removed because each can otherwise fire later and call
                // hangUp, sendCallEnd or addQueuedIceCandidates on a closed call.
                timeoutHandler.removeCallbacks(answerTimeoutTask);
                disconnectHandler.removeCallbacks(disconnectTask);

                uiHandler.removeCallbacks(iceCheckTask);

            } catch (Exception ex) {

            }

            try{

                  AppConfig.callInProgress = false;
                AppHelper.onCallEnded();

                // Restores the normal audio mode before the audio manager stops.
                if(audioManager!=null){
                       audioManager.setAudioMode(AudioManager.MODE_NORMAL);
                    audioManager.stop();}


                // RECORD_STOP is passed to handleRecording when the call ends. RECORD_IF_RECORD_ALL
                // and RECORD_NOW are used at start-up.
                AppHelper.handleRecording(peerClient, AppHelper.RECORD_STOP,
                        callId, "", "");
            }catch(Exception ex){
                ex.printStackTrace();
            }

            try{
               AppConfig.logger.info("Yes closing reason:"+reason);
                // Only a user hang-up passes true to close; remote ends, no-answer and no-media
                // pass false.
                if(reason.equals("UserTerminated")){
                    peerClient.close(callId,true);
                }else{
                    peerClient.close(callId,false);
                }


            }catch(Exception ex){

            }

            try{

                long currTime=AppConfig.clock.now();
                // Integer division truncates to whole seconds: a start at 10,000 ms and an end at
                // 75,500 ms gives 65 seconds; this value is only logged unless a branch below
                // replaces it.
                String sduration=String.valueOf((currTime-callStartTime)/1000);
                AppConfig.logger.info("difference in sec duration:"+sduration);
                AppConfig.logger.info("destinationnumbettocall:"+destinationNumber);
                // An unanswered call ended by the remote side is logged with duration "0"; an
                // answered one gets the seconds since callAnswerTime.
                if(reason.equals(IntentActions.CALL_ENDED_BY_REMOTE)){
                    if(!answered){
                        sduration = "0";
                        ChatDataStore
                                .updateCallLogDuration(callStartTime, "calllog_duration",
                                        sduration);
                    }else{
                        sduration = String.valueOf((currTime - callAnswerTime) / 1000);
                        ChatDataStore
                                .updateCallLogDuration(callStartTime, "calllog_duration",
                                        sduration);
                    }

                }else if(reason.equals(IntentActions.CALL_NO_ANSWER)){
                    sduration = "0";
                    ChatDataStore.updateCallLogDuration(callStartTime,"calllog_duration",sduration);
                    Intent intent = new Intent(IntentActions.CALL_NO_ANSWER);
                    intent.putExtra("callid",callId);
                    LocalBroadcastManager.getInstance(CACommonService.appContext).sendBroadcast(intent);

                }else if(reason.equals("UserTerminated")){
                    // A user hang-up after answering logs the seconds since callAnswerTime, e.g.
                    // answered at 20,000 ms and ended at 140,900 ms gives 120.
                    if(answered){
                        sduration=String.valueOf((currTime-callAnswerTime)/1000);
                        ChatDataStore.updateCallLogDuration(callStartTime,"calllog_duration",sduration);
                    }else{
                        if(incoming){
                            sduration = "0";
                            ChatDataStore
                                    .updateCallLogDuration(callStartTime, "calllog_duration",
                                            sduration);
                        }else{
                            // This branch restarts callStartTime and writes a fresh call-log row,
                            // looking up the contact name for response.get(0) and falling back to
                            // "Unknown" when no row or an empty name is found.
                            callStartTime= AppConfig.clock.now();
                            String callerName = "";
                            Cursor conr = ChatDataStore
                                    .queryContactByNumber(response.get(0));
                            if (conr.getCount() > 0) {
                                conr.moveToNext();
                                callerName = conr
                                        .getString(conr
                                                .getColumnIndexOrThrow("contact_name"));
                            }
                            conr.close();
                            if(callerName.equals("")){
                                callerName = "Unknown";
                            }

                            // The row is created with duration "0" and response.get(1) as its call
                            // id, then the context message and location for both sides are
                            // attached.
                            ChatDataStore.recordCallLog(callerName,response.get(0),"INCOMING PSTN CALL",callStartTime,"0","",response.get(1));
                            ChatDataStore.updateCallLogAndNotifyLite(callId,
                                    "callog_calle_context_message", contextMessage);
                            ChatDataStore.updateCallLogAndNotifyLite(callId,
                                    "callog_calle_location", callLocation);

                            // Caller context and location are taken from the shared AppConfig maps
                            // and removed there once written, so each is attached to a single log
                            // row.
                            if (AppConfig.callerContextMessages.containsKey(callId)) {
                                ChatDataStore
                                        .updateCallLogAndNotifyLite(callId,"callog_caller_context_message", AppConfig.callerContextMessages.get(callId));
                                AppConfig.callerContextMessages.remove(callId);
                            }

                            if (AppConfig.callerLocations.containsKey(callId)) {
                                ChatDataStore
                                        .updateCallLogAndNotifyLite(callId, "callog_caller_location", AppConfig.callerLocations.get(callId));
                                AppConfig.callerLocations.remove(callId);
                            }

                            Intent intent = new Intent(IntentActions.CALL_LOG_UPDATED);
                            LocalBroadcastManager.getInstance(CACommonService.appContext).sendBroadcast(intent);
                        }
                    }

                }else if(reason.equals(IntentActions.CALL_NO_MEDIA)){
                    if(answered){
                        sduration=String.valueOf((currTime-callAnswerTime)/1000);
                        ChatDataStore.updateCallLogDuration(callStartTime,"calllog_duration",sduration);
                    }else{
                        sduration = "0";
                        ChatDataStore
                                .updateCallLogDuration(callStartTime, "calllog_duration",
                                        sduration);
                    }
                    Intent intent = new Intent(IntentActions.CALL_NO_MEDIA);
                    intent.putExtra("callid",callId);
                    LocalBroadcastManager.getInstance(CACommonService.appContext).sendBroadcast(intent);
                }
    // Runs after every reason branch, including reasons not listed above, which leave the duration
    // untouched.
    recordCall=false;
                Intent intent = new Intent(IntentActions.CALL_LOG_UPDATED);
                LocalBroadcastManager.getInstance(CACommonService.appContext).sendBroadcast(intent);
                // The call id is dropped from all three shared registries so other code no longer
                // treats it as live.
                AppConfig.activeCalls.remove(callId);
                if(AppConfig.callDetails.containsKey(callId))AppConfig.callDetails.remove(callId);
                if(AppConfig.callIdList.contains(callId))AppConfig.callIdList.remove(callId);

                // A call whose ICE never connected is recorded as failed in the stats store.
                if(!iceConnected) {
                    ChatDataStore.markStatsFailed(callId);
                }

            }catch(Exception ex){
                ex.printStackTrace();

            }

        }catch(Exception ex){
        }
    }

    /**
     * Routes signaling broadcasts for this session by action string and ignores any whose call-id
     * extra differs from callId. The extra name varies by action ("callid" or "CallId"), and any
     * exception, such as a missing extra, is dropped by the outer catch so the receiver keeps
     * working for later broadcasts.
     */
    public class CallEventReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                if (intent
                        .getAction()
                        .equals(IntentActions.NETWORK_ERROR)) {
                    onNetworkError(IntentActions.NETWORK_ERROR);
                } else if (intent
                        .getAction()
                        .equals("callStartRessuccess")) {
                    // no action needed

                } else if (intent.getAction()
                        .equals(CallIntents.callStartResFailed)) {
                    // A failed call start is only recorded as a stats row here; the call itself is
                    // not hung up by this branch.
                    if (intent
                            .getStringExtra("callid")
                            .equals(callId)) {

                        ChatDataStore
                                .insertStatsRecord(callId, AppConfig.clock.now(),
                                        "FAILED_OUTGOING PSTN CALL", 0);
                    }
                } else if (intent
                        .getAction()
                        .equals("callSessionInProgressSdpReqsuccess")) {
                    // A provisional remote SDP is applied as PRANSWER and then CALL_IN_PROGRESS is
                    // broadcast with callType "pstn".
                    if (callId.equals(intent
                            .getStringExtra("CallId"))) {
                        onRemoteProvisionalAnswer(intent.getStringExtra("DstMobNu"),
                                intent.getStringExtra("Sdp"),intent
                                        .getStringExtra("CallId"));
                        Intent i = new Intent(IntentActions.CALL_IN_PROGRESS);
                        i.putExtra("callType", "pstn");
                        i.putExtra("callid", callId);
                        LocalBroadcastManager.getInstance(CACommonService.appContext).sendBroadcast(i);
                    }
                } else
                if (intent.getAction()
                        .equals("callAnswerReqsuccess")) {
                    // The final answer from the far end goes to onRemoteAnswer, which stops the
                    // no-answer countdown.
                    if (callId.equals(intent
                            .getStringExtra("CallId"))) {
                        onRemoteAnswer(intent.getStringExtra("DstMobNu"), intent
                                .getStringExtra("Sdp"),
                                intent.getStringExtra("CallId"));
                    }
                } else if (intent
                        .getAction()
                        .equals(CallIntents.incomingCallMsgtoAnotherClientRegistered)) {
                    // When the call is taken by another registered client, this session ends as if
                    // the remote side had hung up.
                    if (callId
                            .equals(intent
                                    .getStringExtra("CallId"))) {

                        hangUp(IntentActions.CALL_ENDED_BY_REMOTE,new ArrayList<String>());
                    }
                } else
                if (intent.getAction().equals(
                        "callAnswerRessuccess")) {
                    // Resolves the destination's contact name, falling back to "Unknown"; the
                    // cursor is closed before the branch ends.
                    if (callId.equals(intent
                            .getStringExtra("callid"))) {

                        String calleeName = "";
                        Cursor conr = ChatDataStore
                                .queryContactByNumber(destinationNumber);
                        if (conr.getCount() > 0) {
                            conr.moveToNext();
                            calleeName = conr
                                    .getString(conr
                                            .getColumnIndexOrThrow("contact_name"));
                        }
                        conr.close();
                        if(calleeName.equals("")){
                            calleeName = "Unknown";
                        }

                    }
                } else
                if (intent.getAction().equals(
                        CallIntents.incomingCallEndReqCancelled)) {
                    // Remote cancellation of the call ends it with CALL_ENDED_BY_REMOTE, which
                    // logs zero seconds unless the call had been answered.
                    if (intent.getStringExtra("callid")
                            .equals(callId)) {
                        hangUp(IntentActions.CALL_ENDED_BY_REMOTE,new ArrayList<String>());
                    }
                } else if (intent
                        .getAction()
                        .equals(CallIntents.inCallIceCandidatesReceived)) {
                    // A notice that candidates for this call have been stored in
                    // AppConfig.inCallIceCandidates triggers applying them to the peer.
                    if (intent.getStringExtra("callid")
                            .equals(callId)) {
                        addQueuedIceCandidates();
                    }
                } else if (intent
                        .getAction()
                        .equals(CallIntents.incomingCallAnswerResSuccess)) {
                    // When the answer request succeeds the call-log row is created here, starting
                    // the logged call at this moment with duration "0" and the session's context
                    // and location data.
                    if (intent.getStringExtra("callid")
                            .equals(callId)) {
                        String callerName = "";
                        Cursor conr = ChatDataStore
                                .queryContactByNumber(destinationNumber);
                        if (conr.getCount() > 0) {
                            conr.moveToNext();
                            callerName = conr
                                    .getString(conr
                                            .getColumnIndexOrThrow("contact_name"));
                        }
                        conr.close();
                        if(callerName.equals("")){
                            callerName = "Unknown";
                        }

                        // This start time is the key hangUp later uses to update the duration of
                        // the same row.
                        callStartTime = AppConfig.clock.now();
                        ChatDataStore.recordCallLog(callerName,destinationNumber,"INCOMING PSTN CALL",callStartTime,"0","",callId);
                        ChatDataStore.updateCallLogAndNotifyLite(callId,
                                "callog_calle_context_message", contextMessage);
                        ChatDataStore.updateCallLogAndNotifyLite(callId,
                                "callog_calle_location", callLocation);
                        if (AppConfig.callerContextMessages.containsKey(callId)) {
                            ChatDataStore
                                    .updateCallLogAndNotifyLite(callId,"callog_caller_context_message", AppConfig.callerContextMessages.get(callId));
                            AppConfig.callerContextMessages.remove(callId);
                        }

                        if (AppConfig.callerLocations.containsKey(callId)) {
                            ChatDataStore
                                    .updateCallLogAndNotifyLite(callId, "callog_caller_location", AppConfig.callerLocations.get(callId));
                            AppConfig.callerLocations.remove(callId);
                        }

                    }
                } else if (intent
                        .getAction()
                        .equals(CallIntents.callAnswerResFailed)) {
                    // A failed answer is recorded as a failed stats row and then the call is ended
                    // with CALL_ENDED_BY_REMOTE.
                    if (intent.getStringExtra("callid").equals(callId)) {

                        ChatDataStore
                                .insertStatsRecord(callId, AppConfig.clock.now(), "FAILED_INCOMING PSTN CALL", 0);


                        String retcode = intent
                                .getStringExtra("retcode");
                        AppConfig.logger.info("error code on incomingCallAnswerResfailure:"+retcode);
                        hangUp(IntentActions.CALL_ENDED_BY_REMOTE,new ArrayList<String>());
                    }
                } else if (intent.getAction().equals(
                        CallIntents.callEndResSuccess)) {
                    if (intent.getStringExtra("callid")
                            .equals(callId)) {
                    }
                } else if (intent
                        .getAction()
                        .equals(CallIntents.callEndResFailed)) {
                    // A failed call-end request is only logged with its return code; no retry is
                    // made here.
                    if (intent.getStringExtra("callid").equals(callId)) {
                        String retcode = intent
                                .getStringExtra("retcode");
                        AppConfig.logger.info("error code on incomingcallEndResfailure:"+retcode);

                    }
                } else
                if (intent.getAction().equals(
                        CallIntents.callStartReqCancelled)) {
                    if (intent.getStringExtra("callid")
                            .equals(callId)) {
                        hangUp(IntentActions.CALL_ENDED_BY_REMOTE,new ArrayList<String>());
                    }
                } else
                if (intent.getAction().equals(
                        "sendIceCandidatesInCallReqsuccess")) {
                    // Candidates delivered inline in the broadcast are added with an empty mid and
                    // mline index 0.
                    if (intent.getStringExtra("callid").equals(callId)) {
                        String numberintents = intent
                                .getStringExtra("sDstNumber");
                        AppConfig.logger.info("number in req::"+numberintents);
                        AppConfig.logger.info("destinationnumbettocall::"+destinationNumber);

                        ArrayList<String> sdps = intent
                                .getStringArrayListExtra("IceCandidates");

                        for (String sdp : sdps) {
                            AppConfig.logger.info("candidate being receieved:"+sdp);
                            peerClient.addRemoteIceCandidate(new IceCandidate("", 0,
                                    sdp));
                        }
                    }

                } else if (intent.getAction().equals(
                        IntentActions.LOGIN_RESULT)) {
                    // After a successful login the queued local candidates that could not be sent
                    // while logged out are flushed.
                    if (intent
                            .getStringExtra("RESULT")
                            .equals("success")) {
                        // Reset so that if the login drops again the next candidate can request
                        // another login.
                        firstIceCandidate=true;
                        List<String> sdps = new ArrayList<String>();
                        // Draining both queues in FIFO order keeps the raw and JSON queues
                        // aligned, even though this path sends only the raw lines.
                        if (!pendingLocalCandidates
                                .isEmpty()) {
                            while (!pendingLocalCandidates
                                    .isEmpty()) {
                                sdps.add(pendingLocalCandidates
                                        .getFirst());
                                pendingLocalCandidates
                                        .removeFirst();
                            }
                        }

                        List<String> sdpsjson = new ArrayList<String>();
                        if (!pendingCandidateJson
                                .isEmpty()) {
                            while (!pendingCandidateJson
                                    .isEmpty()) {
                                sdpsjson.add(pendingCandidateJson
                                        .getFirst());
                                pendingCandidateJson
                                        .removeFirst();
                            }
                        }

                        // Uses the three-argument send for both directions: to destinationNumber
                        // when incoming is true, to dialedNumber otherwise.
                        if (!sdps.isEmpty()) {
                            AppConfig.logger
                                    .info("Yes candidates sent after switching");
                            if (incoming) {
                                for (String sdp : sdps) {
                                    AppConfig.logger.info("candidate being sent:"+sdp);

                                }
                                callApi.sendIceCandidates(destinationNumber,
                                        sdps, 1);
                            } else {
                                for (String sdp : sdps) {
                                    AppConfig.logger.info("candidate being sent:"+sdp);

                                }
                                callApi.sendIceCandidates(dialedNumber, sdps,
                                        1);
                            }
                            sdps.clear();
                            sdpsjson.clear();
                        }
                    }

                }
            } catch (Exception excep) {

            }

        }
    }

    /**
     * With lasttime false the given state is applied and saved as the user's choice; with lasttime
     * true a request to enable is replaced by the saved choice, so a microphone the user muted
     * stays muted. For example, (false, false) saves false, and a later (true, true) still applies
     * false.
     */
    public void setMicEnabled(boolean enabled,boolean lasttime){
        try{
            if(peerClient!=null) {
                if(!lasttime){
                    audioEnabled=enabled;
                }else{
                    if(enabled){
                        enabled=audioEnabled;
                    }
                }

                peerClient.setAudioEnabled(enabled);
            }
        }catch(Exception ex){
            AppHelper.logException(ex);
        }

    }

    /**
     * Returns true only when peerClient exists and handleRecording reports success; files are
     * tagged with "PSTN_" and destinationNumber.
     */
    public boolean startRecording(int mode){
        try{
            if(peerClient!=null)
                   if(AppHelper.handleRecording(peerClient,mode,callId,"PSTN_",destinationNumber)){
                    return true;
                }
        }catch(Exception ex){
            AppHelper.logException(ex);
        }
        return  false;
    }
    /**
     * Sends the end request, then hangs up locally with reason "UserTerminated"; returns false
     * only when sending the request throws, since hangUp handles its own exceptions.
     */
    public boolean endCall(String to,String callid){
        try{

            // With incoming true the `to` and `callid` arguments are not used for the request,
            // which goes to destinationNumber with the session's callId and callReference.
            if(incoming){
                callApi.sendCallEnd(destinationNumber,callId,callReference);
            }else{
                destinationNumber=to;
                callApi.sendCallEndWithContext(to,callid,contextMessage,callLocation);}

            // The list order, number then call id, is what hangUp reads for the unanswered
            // outgoing case.
            List<String> details = new ArrayList<String>();
            details.add(destinationNumber);
            details.add(callid);
            hangUp("UserTerminated",details);
            return true;
        }catch(Exception ex){

        }
        return false;
    }
/**
 * Chooses a codec from the stored setting, overridden by the first payload type of the first
 * "m=audio" line, then adjusts packet time: opus gets ptime 60 and a raised maxaveragebitrate,
 * PCMU and PCMA get ptime 20. Opus and unrecognized codec names return without header-extension
 * stripping; PCMU, PCMA, G729 and an empty setting go through stripHeaderExtensions. On an
 * exception the SDP as rewritten so far is returned.
 */
String preferAudioCodec(String localSdp){
        try{
            String prefaudiocodec=ChatDataStore.getSettingText("setings_preferred_audio_codec");
            AppConfig.logger.info("Preferredaudiocodec in call as per settings:"+prefaudiocodec);
            // Lines are split on "\r\n"; an SDP using bare "\n" endings yields one line, so no
            // m-line is found and only the stored setting decides.
            String[] lines = localSdp.split("\r\n");
            for(int i=0;i<lines.length;i++){
                if(!lines[i].startsWith("m=audio")){
                    continue;
                }
                String mline=lines[i];
                AppConfig.logger.info("mline:"+mline);
                String parts[]=mline.split(" ");

                // parts[3] is the first payload type after "m=audio <port> <proto>": for "m=audio
                // 9 UDP/TLS/RTP/SAVPF 111 0 8" it is "111", so opus is chosen; types other than
                // 18, 0, 8 and 111 keep the stored setting.
                if(parts[3].equals("18")){
                    prefaudiocodec= AudioCodec.G729.name();
                }else if(parts[3].equals("0")){
                    prefaudiocodec=AudioCodec.PCMU.name();
                }else if(parts[3].equals("8")){
                    prefaudiocodec=AudioCodec.PCMA.name();
                }else if(parts[3].equals("111")){
                    prefaudiocodec=AudioCodec.opus.name();
                }
                AppConfig.logger.info("Preferredaudiocodec in call as per incoming sdp:"+prefaudiocodec);
                break;
            }
            AppConfig.logger.info("Final preferredaudiocodec in call:"+prefaudiocodec);
            // Comparisons use the enum constant names exactly, so the stored setting must match a
            // name such as "opus" character for character.
            if(prefaudiocodec!=null && !prefaudiocodec.equals("") && !prefaudiocodec.equals(AudioCodec.G729.name())){
                if(prefaudiocodec.equals(AudioCodec.opus.name())){
                    AppConfig.logger.info("Setting ptime for opus as 60");
                    // Both existing packet times are rewritten to 60; when no ptime line exists
                    // one is appended at the very end, which places it in the last media section.
                    localSdp=localSdp.replaceAll("a=ptime:80","a=ptime:60");
                    localSdp=localSdp.replaceAll("a=ptime:20","a=ptime:60");
                    if(!localSdp.contains("a=ptime")){
                        AppConfig.logger.info("Adding ptime from app:60");
                        localSdp=localSdp+"a=ptime:60\r\n";
                    }
                    // Raises an advertised average bitrate of exactly "maxaveragebitrate=8000" to
                    // 512000.
                    localSdp=localSdp.replaceAll("maxaveragebitrate=8000","maxaveragebitrate=512000");
                    return localSdp;
                }else if(prefaudiocodec.equals(AudioCodec.PCMU.name())){
                    AppConfig.logger.info("Setting ptime for PCMU as 20");
                    localSdp=localSdp.replaceAll("a=ptime:80","a=ptime:20");
                    localSdp=localSdp.replaceAll("a=ptime:60","a=ptime:20");
                    if(!localSdp.contains("a=ptime")){
                        AppConfig.logger.info("Adding ptime from app:20");
                        localSdp=localSdp+"a=ptime:20\r\n";}
                }else if(prefaudiocodec.equals(AudioCodec.PCMA.name())){
                    AppConfig.logger.info("Setting ptime for PCMA as 20");
                    localSdp=localSdp.replaceAll("a=ptime:80","a=ptime:20");
                    localSdp=localSdp.replaceAll("a=ptime:60","a=ptime:20");
                    if(!localSdp.contains("a=ptime")){
                        AppConfig.logger.info("Adding ptime from app:20");
                        localSdp=localSdp+"a=ptime:20\r\n";}
                }else{
                    return localSdp;
                }
            }
            // Header-extension lines are removed for PCMU, PCMA, G729 and an empty or null codec
            // choice.
            localSdp=stripHeaderExtensions(localSdp);
            return localSdp;
        }catch(Exception ex){
            ex.printStackTrace();
        }
        return localSdp;
}
    /**
     * true selects the speakerphone; false picks the first available of Bluetooth, wired headset
     * and earpiece, in that order, and leaves the route unchanged if none is present. Nothing
     * happens until both peerClient and audioManager exist.
     */
    public void setSpeakerphone(boolean bspeaker){
        try{
            if(peerClient!=null && audioManager!=null) {

                if (bspeaker) {
                    audioManager.selectAudioDevice(AppRTCAudioManager.AudioDevice.SPEAKER_PHONE);
                }else{
                    if(audioManager.getAudioDevices().contains(AppRTCAudioManager.AudioDevice.BLUETOOTH)){
                        audioManager.selectAudioDevice(AppRTCAudioManager.AudioDevice.BLUETOOTH);
                    }else if(audioManager.getAudioDevices().contains(AppRTCAudioManager.AudioDevice.WIRED_HEADSET )){
                        audioManager.selectAudioDevice(AppRTCAudioManager.AudioDevice.WIRED_HEADSET);
                    }else if(audioManager.getAudioDevices().contains(AppRTCAudioManager.AudioDevice.EARPIECE)){
                        audioManager.selectAudioDevice(AppRTCAudioManager.AudioDevice.EARPIECE);
                    }
                }
            }
        }catch(Exception ex){
            AppHelper.logException(ex);
        }
    }
    /**
     * This sets up a call session. When incoming is true this side creates and sends the offer;
     * otherwise remoteSdp is the remote offer and this side answers it. The peer connection is built on
     * a background thread, so peerClient stays null until that thread reaches it.
     */
    public void startCall(final boolean incoming,String to,String from,final String remoteSdp,String callid,String callreference,String accountId,String contextMessage,String calllocation){
        try{
            this.contextMessage=contextMessage;
            callLocation=calllocation;
            eglBase= EglBase.create();

            this.accountId=accountId;

            // Reuses the start time of the existing call-log row for this call id, so hangUp
            // updates that same row; with no row the previous value is kept.
            if(incoming){
                Cursor cv = ChatDataStore
                        .queryCallLogByColumn(
                                "calllog_callid",
                                callid);

                if (cv.getCount() > 0) {
                    cv.moveToNext();
                    callStartTime = cv
                            .getLong(cv
                                    .getColumnIndexOrThrow("calllog_time"));
                }
                cv.close();

            }else{
                AppConfig.callInProgress = true;
                callStartTime= AppConfig.clock.now();
            }

            // Preset to now so that, where answered is set up front, the duration is measured from
            // call setup; onRemoteAnswer overwrites it.
            callAnswerTime= AppConfig.clock.now();

            // Reset so the first local description produced for this call is sent.
            localSdpSent=false;
            callId=callid;
            this.incoming=incoming;
            dialedNumber=to;
            callReference=callreference;
            // Receivers are registered before any signaling request goes out so that no reply is
            // missed.
            registerReceivers();
            if(incoming){
                destinationNumber=from;
            }
            else{
                destinationNumber=to;
                answered=true;
            }
            audioManager = new AppRTCAudioManager(CACommonService.appContext);
            // Each run re-posts itself before counting, so at the 50th run, about 50 s after the
            // first post, hangUp's removeCallbacks also cancels the copy it just queued.
            answerTimeoutTask=new Runnable() {
                int counter=0;
                public void run() {

                    timeoutHandler.postDelayed(this,timeoutMs);
                    counter++;
                    if(counter >= 5*10){
                        callApi.sendCallEnd(destinationNumber,callId,callreference);

                        hangUp(IntentActions.CALL_NO_ANSWER,new ArrayList<String>());
                    }
                }
            };
                    // Posted in both directions; the answer branch of the background thread
                    // removes it right after createAnswer.
                    timeoutHandler.postDelayed(answerTimeoutTask, timeoutMs);
            // Posted by onIceDisconnected and onPeerConnectionError, cancelled by onIceConnected;
            // it first removes any other pending copies, then sends the end request and hangs up
            // with CALL_NO_MEDIA.
            disconnectTask=new Runnable() {
                public void run() {
                    disconnectHandler.removeCallbacks(disconnectTask);
                    if(CallSession.this.incoming){
                        callApi.sendCallEnd(destinationNumber,callId,callreference);
                    }else{
                        callApi.sendCallEndWithContext(destinationNumber,callId,contextMessage,callLocation);
                    }
                    hangUp(IntentActions.CALL_NO_MEDIA,new ArrayList<String>());
                }
            };
            // Peer setup runs off the calling thread, so peerClient is null until this thread
            // assigns it, and the methods that use it either check for null or catch the failure.
            new Thread(new Runnable() {

                    public void run() {



                        peerParams = new PeerConnectionClient.PeerConnectionParameters
                                (false, false, false, 320, 240, 15, 1000

                                        , "H264", true, false, 16, "opus", false, false, false, false, false, false, true, false, false, true, null);



                        PeerConnectionFactory.Options options = new PeerConnectionFactory.Options();






                        peerClient = new PeerConnectionClient(
                                CACommonService.appContext, eglBase, peerParams, CallSession.this, callId);

                        // The factory must exist before createPeerConnection; no video sinks,
                        // capturer or signaling parameters are passed.
                        peerClient.createPeerConnectionFactory(options);
                        peerClient.createPeerConnection((VideoSink) null, (VideoSink) null, (VideoCapturer) null, (AppRTCClient.SignalingParameters) null);

                        try{
                            // A per-call record option is consumed once. RECORD forces recordCall
                            // to true even if startRecording fails, DONTRECORD forces it to false,
                            // and without an option the decision is left to handleRecording's
                            // RECORD_IF_RECORD_ALL.
                            if(AppConfig.recordOptions.containsKey(callId)){
                                String stringrecord= AppConfig.recordOptions.get(callId).toString();
                                AppConfig.recordOptions.remove(callId);
                                AppConfig.logger.info("directcallrecordoption:"+stringrecord);
                                if(stringrecord!=null && !stringrecord.equals("") && stringrecord.equals(RecordOption.RECORD.toString())){
                                    recordCall=startRecording(AppHelper.RECORD_NOW);
                                    recordCall=true;
                                }else if(stringrecord!=null && !stringrecord.equals("") && stringrecord.equals(RecordOption.DONTRECORD.toString())){
                                    recordCall=false;
                                }

                            }else{
                                recordCall=AppHelper.handleRecording(peerClient, AppHelper.RECORD_IF_RECORD_ALL,callId, "PSTN_",destinationNumber);
                            }
                            AppConfig.logger.info("iscallrecord:"+recordCall);

                        }catch(Exception ex){
                            ex.printStackTrace();
                        }

                        // With incoming true an offer is created; its description comes back
                        // through onLocalDescription, which sends the call start.
                        if(incoming){
                            destinationNumber=from;
                            peerClient.createOffer();

                        }else{
                            destinationNumber=to;

                           // A one-shot fallback: the first run at 2 s only re-posts, the second
                           // at 4 s cancels the task and applies queued candidates unless
                           // candidatesSet is already true.
                           iceCheckTask=new Runnable() {
                                int counter=0;
                                public void run() {
                                    uiHandler.postDelayed(this,2000);
                                    counter++;
                                    if(counter >= 2){
                                        uiHandler.removeCallbacks(iceCheckTask);
                                        if(!candidatesSet){
                                            AppConfig.logger.info("setting candidates from timer");
                                            candidatesSet=true;
                                            addQueuedIceCandidates();
                                        }

                                    }
                                }
                            };
                            uiHandler.postDelayed(iceCheckTask, 2000);

                            AppConfig.logger.info("remote sdp created1\n");
                            // Both active and passive DTLS setup values are rewritten to actpass,
                            // the value an offer carries, before the text is used as the remote
                            // offer.
                            String offerSdp=remoteSdp.replace("a=setup:passive", "a=setup:actpass");
                            offerSdp=offerSdp.replace("a=setup:active", "a=setup:actpass");

                            offerSdp=preferAudioCodec(offerSdp);

                            offerSdp = offerSdp.replace("a=extmap-allow-mixed\r\n", "");
                            AppConfig.logger.info(offerSdp);
                            SessionDescription sdp = new SessionDescription(
                                    SessionDescription.Type.OFFER,offerSdp);

                            // The remote offer has to be set before createAnswer; the resulting
                            // answer reaches onLocalDescription and is sent as the call answer.
                            peerClient.setRemoteDescription(sdp);
                            peerClient.createAnswer();

                            timeoutHandler.removeCallbacks(answerTimeoutTask);
                            lastOfferSdp=offerSdp;
                        }
                    }
            }).start();

        }catch(Exception ex){
            AppHelper.logException(ex);
        }
    }

    /**
     * Holds the last sent local SDP after preferAudioCodec has rewritten it.
     */
    String localSdp="";

    /**
     * Set by the 4-second fallback timer so queued candidates are applied by it once.
     */
    boolean candidatesSet=false;

    /**
     * Only signals hold or resume to the far end; local media is not changed here.
     */
    public void setOnHold(boolean bHold){
        try{
            callApi.sendHold(destinationNumber,callId,bHold);
        }catch(Exception ex){
            AppHelper.logException(ex);
        }
    }
    /**
     * Rebuilds the SDP line by line, keeping the first line unconditionally and dropping later
     * lines containing "rtp-hdrext", with every kept line ending in "\r\n". "v=0\r\na=extmap:1
     * urn:ietf:params:rtp-hdrext:ssrc-audio-level\r\n" becomes "v=0\r\n", and an empty input
     * becomes "\r\n". On an exception the part built so far is returned.
     */
    public String stripHeaderExtensions(String locsdp) {
        String sdp = "";
        try {

            String[] lines = locsdp.split("\r\n");

            for (int i = 0; i < lines.length; i++) {
                if (i == 0) {
                    sdp = lines[i] + "\r\n";
                } else {
                    if (lines[i].contains("rtp-hdrext")) {
                        AppConfig.logger
                                .info("rtp-hdrext line:"+lines[i]);
                    } else {
                        sdp = sdp + lines[i] + "\r\n";
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return sdp;
    }

    /**
     * Scans the shared AppConfig.inCallIceCandidates list, adds each record with this call id to
     * the peer with an empty mid and index 0, then removes those records and leaves other calls'
     * records in place.
     */
    public void addQueuedIceCandidates(){
        try{
            if( !AppConfig.inCallIceCandidates.isEmpty()) {
                List<IceCandidateRecord> toRemove=new ArrayList<IceCandidateRecord>();

                AppConfig.logger .info(
                        "CoreApis.incallicecandidates.size()"+AppConfig.inCallIceCandidates.size());
                for (int i = 0; i < AppConfig.inCallIceCandidates.size(); i++) {

                    IceCandidateRecord ir = AppConfig.inCallIceCandidates.get(i);
                    AppConfig.logger.info(
                            "CoreApis.incallicecandidates my callid:"+callId);
                    AppConfig.logger.info(
                            "CoreApis.incallicecandidates my ice callid:"+ir.getCallId());
                    AppConfig.logger.info(
                            "CoreApis.incallicecandidates my ice candidate:"+ir.getCandidate());


                    // A failure to add one candidate is printed and the record is still queued for
                    // removal, so it is not retried.
                    if (ir.getCallId().equals(callId)) {
                        AppConfig.logger.info("adding candidate:"+ir.getCandidate());
                        try{
                            AppConfig.logger.info("candidate being receieved:"+ir.getCandidate());
                            AppConfig.logger.info("finalcandidate:"+ir.getCandidate());

                            peerClient.addRemoteIceCandidate(new IceCandidate("", 0,
                                    ir.getCandidate()));
                        }catch(Exception ex){
                            ex.printStackTrace();
                        }

                        toRemove.add(AppConfig.inCallIceCandidates.get(i));
                    }
                }

                AppConfig.logger .info(
                        "removing candidate size:"+toRemove.size());

                // Removal happens after the indexed loop so that removing entries does not shift
                // indices during the scan.
                for(IceCandidateRecord rr:toRemove){
                    AppConfig.inCallIceCandidates.remove(rr);
                }

                toRemove.clear();
                AppConfig.logger .info(
                        "CoreApis.incallicecandidates.size() here:"+AppConfig.inCallIceCandidates.size());
            }
        }catch(Exception ex){

        }
    }

    /**
     * Like onRemoteAnswer but installs the SDP as PRANSWER and leaves the no-answer countdown,
     * answered and callAnswerTime untouched, so the final answer still has to arrive through
     * onRemoteAnswer.
     */
    public void onRemoteProvisionalAnswer(String remoteNumber, String answerSdp, String remoteCallId) {
        try{

            String remoteSdp=new String(answerSdp);
            this.remoteNumber=remoteNumber;
            this.remoteCallId=remoteCallId;

            AppConfig.logger.info("remote sdp created\n");

            remoteSdp=preferAudioCodec(remoteSdp);

            AppConfig.logger.info("remote sdp created\n");

            remoteSdp = remoteSdp.replace("a=extmap-allow-mixed\r\n", "");

            AppConfig.logger.info(remoteSdp);

            SessionDescription sdp = new SessionDescription(
                    SessionDescription.Type.PRANSWER,remoteSdp);

            peerClient.setRemoteDescription(sdp);

            pendingIceCandidates=parseCandidates(remoteSdp);
            if( !pendingIceCandidates.isEmpty()){
                for (IceCandidate candidate : pendingIceCandidates) {
                    AppConfig.logger.info("Ice candidate formed:"+candidate.toString());
                    peerClient.addRemoteIceCandidate(candidate);
                }
                pendingIceCandidates.clear();
            }

        }catch(Exception ex){
        }
    }

    @Override
    public void onIceCandidatesRemoved(IceCandidate[] iceCandidates) {
        AppConfig.logger.info("Ice candidate removed");
    }

    /**
     * Cancels a pending no-media hang-up and broadcasts ICE_CONNECTED; once set, iceConnected
     * keeps hangUp from marking the stats as failed.
     */
    @Override
    public void onIceConnected() {
        AppConfig.logger.info("onIceConnected");

        iceDisconnected=false;
        iceConnected=true;
        disconnectHandler.removeCallbacks(disconnectTask);
        Intent intent = new Intent(IntentActions.ICE_CONNECTED);
        intent.putExtra("callid",callId);
        LocalBroadcastManager.getInstance(CACommonService.appContext).sendBroadcast(intent);
    }

    /**
     * Gives the connection 30 s to recover: if onIceConnected does not arrive first,
     * disconnectTask sends the end request and hangs up with CALL_NO_MEDIA.
     */
    @Override
    public void onIceDisconnected() {
        iceDisconnected=true;
        disconnectHandler.postDelayed(disconnectTask,30000);
        Intent intent = new Intent(IntentActions.ICE_DISCONNECTED);
        intent.putExtra("callid",callId);
        LocalBroadcastManager.getInstance(CACommonService.appContext).sendBroadcast(intent);
    }
    @Override
    public void onPeerConnectionStatsReady(StatsReport[] reports) {

    }
    /**
     * An error only schedules the no-media hang-up when ICE is already disconnected; errors while
     * connected are logged only.
     */
    @Override
    public void onPeerConnectionError(String description) {
        AppConfig.logger.info("onIceConnection failure:"+iceDisconnected);
        if(iceDisconnected){
            disconnectHandler.postDelayed(disconnectTask,30000);
            Intent intent = new Intent(IntentActions.ICE_DISCONNECTED);
            intent.putExtra("callid",callId);
            LocalBroadcastManager.getInstance(CACommonService.appContext).sendBroadcast(intent);
        }
    }

    @Override
    public void onPeerConnectionClosed() {

    }

    /**
     * Only logs the network-error action; it does not end the call.
     */
    public void onNetworkError(String error){
        try{
            if(error.equals(IntentActions.NETWORK_ERROR)){
                AppConfig.logger.info("CSCLIENT_NETWORKERROR receieved");
            }
        }catch(Exception ex){

        }
    }

    /**
     * Uses the first local description of the call: after codec rewriting it goes out as a call
     * start to destinationNumber when incoming is true, or as a call answer to dialedNumber with
     * callAnswerTime otherwise. The rewritten text is handed only to callApi here.
     */
    @Override
    public void onLocalDescription(SessionDescription sdpc) {
        try{
            AppConfig.logger.info("local sdp created\n");
            if(!localSdpSent){
                localSdpSent=true;
                localSdp=sdpc.description;
                AppConfig.logger.info("local sdp created1\n");
                localSdp =preferAudioCodec(localSdp);
                AppConfig.logger.info(localSdp);
                if(incoming){
                    AppConfig.logger.info("number to dial:"+destinationNumber);
                    AppConfig.logger.info("mycallid:"+callId);
                    callApi.sendCallStart(destinationNumber,1,callId,localSdp,callReference,recordCall,accountId,contextMessage,callLocation);
                }else{
                    callApi.sendCallAnswer(dialedNumber,callId,localSdp,callAnswerTime,recordCall,contextMessage,callLocation);
                }

            }
        }catch(Exception ex){
            AppHelper.logException(ex);
        }

    }
    /**
     * Queues qualifying local candidates in raw and JSON form and sends both queues when the
     * stored login status is "1"; otherwise it asks for a login once and leaves them for the
     * LOGIN_RESULT branch to flush.
     */
    @Override
    public void onIceCandidate(final IceCandidate candidateobj) {


        try{
            AppConfig.logger.info("on Ice candidate:"+candidateobj.toString());

            // when incoming is set, only server-reflexive, peer-reflexive and relay candidates are sent
            boolean proceed=false;
            if(candidateobj.toString().contains("srflx") || candidateobj.toString().contains("relay")|| candidateobj.toString().contains("prflx")){
                proceed=true;

            }
            if(!incoming){
                proceed=true;
            }
            if(proceed) {
                // The candidate's string form is split on colons to fill sdpMid, sdpMLineIndex and
                // serverUrl; any missing index falls back to an empty string.
                String[] parts=candidateobj.toString().split(":");
                String realCandidate = candidateobj.sdp.trim();
                pendingLocalCandidates.add(realCandidate);
                JSONObject candidate = new JSONObject();
                candidate.put("candidate", realCandidate);
                try {
                    candidate.put("sdpMid",parts[0]);
                }catch(Exception ex){
                    candidate.put("sdpMid", "");
                }
                try {
                    candidate.put("sdpMLineIndex", parts[1]);
                }catch(Exception ex){
                    candidate.put("sdpMLineIndex", "");
                }
                try {
                    candidate.put("serverUrl",parts[4]);
                }catch(Exception ex){
                    candidate.put("serverUrl", "");
                }

                JSONObject icejson = new JSONObject();
                icejson.put("ice", candidate);

                String message = icejson.toString();
                AppConfig.logger.info("MEssage:"+message);
                pendingCandidateJson.add(message);

                // Both queues are drained only when the stored login status is exactly "1".
                // Otherwise the candidates stay queued, and requestLogin runs at most once per
                // login cycle, guarded by firstIceCandidate.
                if(ChatDataStore.getSettingText("setings_loginstatus").equals("1")){

                    List<String> sdps = new ArrayList<String>();
                    if (!pendingLocalCandidates
                            .isEmpty()) {
                        while (!pendingLocalCandidates
                                .isEmpty()) {
                            sdps.add(pendingLocalCandidates
                                    .getFirst());
                            pendingLocalCandidates
                                    .removeFirst();
                        }
                    }

                    List<String> sdpsjson = new ArrayList<String>();
                    if (!pendingCandidateJson
                            .isEmpty()) {
                        while (!pendingCandidateJson
                                .isEmpty()) {
                            sdpsjson.add(pendingCandidateJson
                                    .getFirst());
                            pendingCandidateJson
                                    .removeFirst();
                        }
                    }
                    // With incoming true only the raw lines are sent to destinationNumber;
                    // otherwise the call id and JSON forms are sent too, to dialedNumber.
                    if(incoming){
                        for(String sdp: sdps){
                            AppConfig.logger.info("candidate being sent:"+sdp);

                        }
                        callApi.sendIceCandidates(destinationNumber, sdps, 1);
                    }else{
                        for(String sdp: sdps){
                            AppConfig.logger.info("candidate being sent:"+sdp);

                        }
                        callApi.sendIceCandidates(dialedNumber, sdps, 1, callId, sdpsjson);

                    }

                    sdps.clear();
                    sdpsjson.clear();
                }else{
                    if(firstIceCandidate){
                        firstIceCandidate=false;
                        AppHelper.requestLogin();
                    }

                }

            }
        }catch(Exception ex){
            ex.printStackTrace();
        }
    }


}
