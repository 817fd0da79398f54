// Stand-in for WebRTC's PeerConnectionFactory (stubs/): only its Options are used.
package org.webrtc;

public class PeerConnectionFactory {
    public static class Options {
        public int networkIgnoreMask;
        public boolean disableEncryption;
    }
}
