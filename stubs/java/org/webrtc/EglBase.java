// Stand-in for WebRTC's EglBase (stubs/: no media engine runs on the JVM). Audio-only calls draw
// nothing, so the context is an empty handle that the peer connection client accepts.
package org.webrtc;

public class EglBase {
    public static EglBase create() {
        return new EglBase();
    }
}
