// Stand-in for WebRTC's VideoCapturer (stubs/): a camera source; calls here are audio only.
package org.webrtc;

public interface VideoCapturer {
}
