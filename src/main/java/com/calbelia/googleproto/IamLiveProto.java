/*
 * Enums for call and chat messages; each holds one constant.
 */
package com.calbelia.googleproto;

public final class IamLiveProto {
    private IamLiveProto() {
    }

    public enum mediaType {
        E_MEDIA_TYPE_VOICE
    }

    public enum chatType {
        E_ANNOUNCEMENTS
    }
}
