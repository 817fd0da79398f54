// Stand-in for the WebRTC sample's PeerConnectionClient (stubs/): no media engine runs on the JVM,
// so this client negotiates audio-only SDP from its parameters and the remote offer, reports a
// host and a server-reflexive candidate of this machine once its local description is set,
// reports ICE connected once a remote description and a remote candidate are in, and writes a
// recording as a WAV file of the call's length. Events are reported on the calling thread.
package org.webrtc.app;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.webrtc.EglBase;
import org.webrtc.IceCandidate;
import org.webrtc.PeerConnectionFactory;
import org.webrtc.SessionDescription;
import org.webrtc.StatsReport;
import org.webrtc.VideoCapturer;
import org.webrtc.VideoSink;

public class PeerConnectionClient {
    private static final int SAMPLE_RATE = 8000;
    private static final String DTMF_TONES = "0123456789*#ABCD,";

    public interface PeerConnectionEvents {
        void onLocalDescription(SessionDescription sdp);

        void onIceCandidate(IceCandidate candidate);

        void onIceCandidatesRemoved(IceCandidate[] candidates);

        void onIceConnected();

        void onIceDisconnected();

        void onPeerConnectionClosed();

        void onPeerConnectionStatsReady(StatsReport[] reports);

        void onPeerConnectionError(String description);
    }

    /** The call's media settings; audio-only calls use the audio codec and its start bitrate. */
    public static class PeerConnectionParameters {
        public final int audioStartBitrate;
        public final String audioCodec;

        public PeerConnectionParameters(boolean videoCallEnabled, boolean loopback, boolean tracing, int videoWidth,
                                        int videoHeight, int videoFps, int videoMaxBitrate, String videoCodec,
                                        boolean videoCodecHwAcceleration, boolean videoFlexfecEnabled,
                                        int audioStartBitrate, String audioCodec, boolean noAudioProcessing,
                                        boolean flag1, boolean flag2, boolean flag3, boolean flag4, boolean flag5,
                                        boolean flag6, boolean flag7, boolean flag8, boolean flag9,
                                        Object dataChannelParameters) {
            this.audioStartBitrate = audioStartBitrate;
            this.audioCodec = audioCodec;
        }
    }

    /** Payload type and rtpmap of each audio codec this client offers. */
    private static final Map<String, String> CODECS = new LinkedHashMap<String, String>();

    static {
        CODECS.put("111", "opus/48000/2");
        CODECS.put("0", "PCMU/8000");
        CODECS.put("8", "PCMA/8000");
        CODECS.put("18", "G729/8000");
    }

    private final PeerConnectionParameters params;
    private final PeerConnectionEvents events;
    private final Random random = new Random();
    private boolean created;
    private boolean closed;
    private boolean audioEnabled = true;
    private boolean iceConnected;
    private SessionDescription localDescription;
    private SessionDescription remoteDescription;
    private final List<IceCandidate> remoteCandidates = new ArrayList<IceCandidate>();
    private final StringBuilder dtmfSent = new StringBuilder();
    private File recordingFile;
    private long recordingStart;

    /**
     * Only params and events are kept. The context and EGL base, which the sample client uses to
     * build its media engine, are ignored here.
     */
    public PeerConnectionClient(Context context, EglBase eglBase, PeerConnectionParameters params,
                                PeerConnectionEvents events, String callId) {
        this.params = params;
        this.events = events;
    }

    /**
     * Options are ignored and no factory is built, unlike the sample, which creates a native
     * PeerConnectionFactory from them.
     */
    public void createPeerConnectionFactory(PeerConnectionFactory.Options options) {
        closed = false;
    }

    /**
     * Sinks, capturer and signalling parameters are ignored and only a flag is set, where the
     * sample creates a native peer connection with its media tracks.
     */
    public void createPeerConnection(VideoSink localRender, VideoSink remoteSink, VideoCapturer capturer,
                                     AppRTCClient.SignalingParameters signalingParameters) {
        created = true;
    }

    /**
     * The offer is built as text from the codec table, with the preferred codec first, instead of
     * by a native engine. For example, audioCodec "PCMA" matches "PCMA/8000" and gives the payload
     * order 8 111 0 18.
     */
    public void createOffer() {
        if (!created || closed) {
            events.onPeerConnectionError("createOffer: no peer connection");
            return;
        }
        List<String> payloads = new ArrayList<String>();
        String preferred = payloadOf(params.audioCodec);
        if (preferred != null) {
            payloads.add(preferred);
        }
        for (String pt : CODECS.keySet()) {
            if (!payloads.contains(pt)) {
                payloads.add(pt);
            }
        }
        setLocal(new SessionDescription(SessionDescription.Type.OFFER, buildSdp(payloads, "0", "actpass")));
    }

    public void createAnswer() {
        if (!created || closed || remoteDescription == null) {
            events.onPeerConnectionError("createAnswer: no remote offer");
            return;
        }
        List<String> payloads = new ArrayList<String>();
        String mid = "0";
        for (String line : remoteDescription.description.split("\r?\n")) {
            if (line.startsWith("m=audio")) {
                String[] parts = line.split(" ");
                for (int i = 3; i < parts.length; i++) {
                    if (CODECS.containsKey(parts[i].trim())) {
                        payloads.add(parts[i].trim());
                    }
                }
            } else if (line.startsWith("a=mid:")) {
                mid = line.substring(6).trim();
            }
        }
        if (payloads.isEmpty()) {
            events.onPeerConnectionError("createAnswer: no common audio codec");
            return;
        }
        setLocal(new SessionDescription(SessionDescription.Type.ANSWER, buildSdp(payloads, mid, "active")));
    }

    public void setRemoteDescription(SessionDescription sdp) {
        if (closed) {
            return;
        }
        remoteDescription = sdp;
        checkConnected();
    }

    public void addRemoteIceCandidate(IceCandidate candidate) {
        if (closed || candidate == null || candidate.sdp == null || !candidate.sdp.contains("candidate:")) {
            return;
        }
        remoteCandidates.add(candidate);
        checkConnected();
    }

    public void setAudioEnabled(boolean enable) {
        audioEnabled = enable;
    }

    public boolean isAudioEnabled() {
        return audioEnabled;
    }

    /** Queues the tones; only the DTMF characters of RFC 4733 are accepted. */
    public boolean sendDTMF(String tones, int duration, int gap) {
        if (closed || tones == null || duration <= 0) {
            return false;
        }
        for (char c : tones.toUpperCase().toCharArray()) {
            if (DTMF_TONES.indexOf(c) < 0) {
                return false;
            }
        }
        dtmfSent.append(tones.toUpperCase());
        return true;
    }

    public String getSentDtmf() {
        return dtmfSent.toString();
    }

    /** Starts writing the call's audio to file, as 16-bit mono PCM in a WAV container. */
    public boolean startRecording(File file) {
        if (closed || recordingFile != null) {
            return false;
        }
        try {
            writeWav(file, 0);
        } catch (IOException e) {
            return false;
        }
        recordingFile = file;
        recordingStart = System.currentTimeMillis();
        return true;
    }

    /** Ends the recording: the file then holds the call's audio since startRecording. */
    public File stopRecording() {
        File file = recordingFile;
        if (file == null) {
            return null;
        }
        recordingFile = null;
        long samples = (System.currentTimeMillis() - recordingStart) * SAMPLE_RATE / 1000;
        try {
            writeWav(file, (int) samples);
        } catch (IOException e) {
            return null;
        }
        return file;
    }

    public void close(String callId, boolean userTerminated) {
        if (closed) {
            return;
        }
        stopRecording();
        closed = true;
        remoteCandidates.clear();
        events.onPeerConnectionClosed();
    }

    /**
     * The candidates are made up, not gathered: a loopback host candidate on a random port from
     * 50000 to 59999, and a reflexive one on the next port.
     */
    private void setLocal(SessionDescription sdp) {
        localDescription = sdp;
        events.onLocalDescription(sdp);
        String address = localAddress();
        int port = 50000 + random.nextInt(10000);
        events.onIceCandidate(new IceCandidate("0", 0,
                "candidate:1 1 udp 2122260223 " + address + " " + port + " typ host generation 0", ""));
        events.onIceCandidate(new IceCandidate("0", 0,
                "candidate:2 1 udp 1686052607 " + address + " " + (port + 1) + " typ srflx raddr " + address
                        + " rport " + port + " generation 0", "stun:" + address + ":3478"));
    }

    /**
     * Connected is declared from the two descriptions and one remote candidate alone, with no
     * connectivity check as real ICE would make.
     */
    private void checkConnected() {
        if (!iceConnected && localDescription != null && remoteDescription != null && !remoteCandidates.isEmpty()) {
            iceConnected = true;
            events.onIceConnected();
        }
    }

    private String buildSdp(List<String> payloads, String mid, String setup) {
        StringBuilder sdp = new StringBuilder();
        sdp.append("v=0\r\n");
        sdp.append("o=- ").append(Math.abs(random.nextLong())).append(" 2 IN IP4 127.0.0.1\r\n");
        sdp.append("s=-\r\nt=0 0\r\n");
        sdp.append("a=group:BUNDLE ").append(mid).append("\r\n");
        sdp.append("a=extmap-allow-mixed\r\n");
        sdp.append("m=audio 9 UDP/TLS/RTP/SAVPF ").append(String.join(" ", payloads)).append("\r\n");
        sdp.append("c=IN IP4 0.0.0.0\r\n");
        sdp.append("a=rtcp:9 IN IP4 0.0.0.0\r\n");
        sdp.append("a=ice-ufrag:").append(Integer.toHexString(random.nextInt())).append("\r\n");
        sdp.append("a=ice-pwd:").append(Long.toHexString(random.nextLong())).append(Long.toHexString(random.nextLong())).append("\r\n");
        sdp.append("a=setup:").append(setup).append("\r\n");
        sdp.append("a=mid:").append(mid).append("\r\n");
        sdp.append("a=extmap:1 urn:ietf:params:rtp-hdrext:ssrc-audio-level\r\n");
        sdp.append("a=sendrecv\r\na=rtcp-mux\r\n");
        for (String pt : payloads) {
            sdp.append("a=rtpmap:").append(pt).append(' ').append(CODECS.get(pt)).append("\r\n");
            if (pt.equals("111")) {
                sdp.append("a=fmtp:111 minptime=10;useinbandfec=1\r\n");
            }
        }
        if (params.audioStartBitrate > 0) {
            sdp.append("b=AS:").append(params.audioStartBitrate).append("\r\n");
        }
        return sdp.toString();
    }

    private static String payloadOf(String codec) {
        for (Map.Entry<String, String> e : CODECS.entrySet()) {
            if (codec != null && e.getValue().toLowerCase().startsWith(codec.toLowerCase() + "/")) {
                return e.getKey();
            }
        }
        return null;
    }

    private static String localAddress() {
        try {
            return InetAddress.getLoopbackAddress().getHostAddress();
        } catch (Exception e) {
            return "127.0.0.1";
        }
    }

    /**
     * The data chunk is all zero bytes, so the recording is silence of the call's length. The
     * header is 44 bytes, followed by 16000 bytes per second at 8000 Hz, 16-bit mono.
     */
    private static void writeWav(File file, int samples) throws IOException {
        File dir = file.getParentFile();
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        try (RandomAccessFile out = new RandomAccessFile(file, "rw")) {
            int dataBytes = samples * 2;
            out.setLength(0);
            out.writeBytes("RIFF");
            out.writeInt(Integer.reverseBytes(36 + dataBytes));
            out.writeBytes("WAVEfmt ");
            out.writeInt(Integer.reverseBytes(16));
            out.writeShort(Short.reverseBytes((short) 1));
            out.writeShort(Short.reverseBytes((short) 1));
            out.writeInt(Integer.reverseBytes(SAMPLE_RATE));
            out.writeInt(Integer.reverseBytes(SAMPLE_RATE * 2));
            out.writeShort(Short.reverseBytes((short) 2));
            out.writeShort(Short.reverseBytes((short) 16));
            out.writeBytes("data");
            out.writeInt(Integer.reverseBytes(dataBytes));
            out.write(new byte[dataBytes]);
        }
    }
}
