// Stand-in for the WebRTC sample's AppRTCClient (stubs/): the signalling here is the app's own
// server connection, so its parameters carry no data.
package org.webrtc.app;

public interface AppRTCClient {
    class SignalingParameters {
    }
}
