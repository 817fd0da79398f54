// Stand-in for WebRTC's VideoSink (stubs/): where video frames would be drawn; calls here are audio only.
package org.webrtc;

public interface VideoSink {
}
