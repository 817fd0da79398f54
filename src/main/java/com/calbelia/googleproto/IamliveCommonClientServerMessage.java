/*
 * Holds callType, whose name() CallApi sends as calltype.
 */
package com.calbelia.googleproto;

public final class IamliveCommonClientServerMessage {
    private IamliveCommonClientServerMessage() {
    }

    public enum callType {
        E_VIDEOCALL
    }
}
