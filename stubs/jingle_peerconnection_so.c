/* Stand-in for WebRTC's native library: an empty shared library, so that
 * System.loadLibrary("jingle_peerconnection_so") succeeds on the JVM. The
 * peer connection itself is the Java stand-in in stubs/java/org/webrtc. */
int jingle_peerconnection_so_loaded(void) { return 1; }
