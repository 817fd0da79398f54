/*
 * Round-trips messages of the common protobuf message set through toByteArray and parseFrom. The
 * first test checks that string, 64-bit, enum and boolean fields come back unchanged and that an
 * unset optional field still reports absent. The second test drops the last byte of an encoded
 * profile and expects parsing to fail. Plain JUnit is used, with no Android runner.
 */
package com.calbelia.googleproto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.protobuf.InvalidProtocolBufferException;

import org.junit.Test;

public class ProtocolMessageTest {
    @Test
    public void messagesWrittenAndParsedBackKeepTheirFields() throws Exception {
        IamliveCommonMessage.commHdrs hdrs = IamliveCommonMessage.commHdrs.newBuilder()
                .setSMobNu("+15550000001").setSClientId("client-7").setUllTransId(1234567890123L).build();
        IamliveCommonMessage.commHdrs hdrsBack = IamliveCommonMessage.commHdrs.parseFrom(hdrs.toByteArray());
        assertEquals("+15550000001", hdrsBack.getSMobNu());
        assertEquals("client-7", hdrsBack.getSClientId());
        assertEquals(1234567890123L, hdrsBack.getUllTransId());

        IamliveCommonMessage.sProfile profile = IamliveCommonMessage.sProfile.newBuilder()
                .setSUserName("Ann").setSPresenceStatusMsg("busy").setSProfilePicId("pic").setSUserId("u1").build();
        IamliveCommonMessage.sProfile profileBack = IamliveCommonMessage.sProfile.parseFrom(profile.toByteArray());
        assertEquals("Ann", profileBack.getSUserName());
        assertEquals("busy", profileBack.getSPresenceStatusMsg());
        assertEquals("pic", profileBack.getSProfilePicId());
        assertEquals("u1", profileBack.getSUserId());

        IamliveCommonMessage.userControls controls = IamliveCommonMessage.userControls.newBuilder()
                .setEPresenceControl(IamliveCommonMessage.controlOptions.E_CONTROL_OPTIONS_NOBODY)
                .setETypingControl(IamliveCommonMessage.controlOptions.E_CONTROL_OPTIONS_MY_CONTACTS)
                .setBReadReceipts(true).build();
        IamliveCommonMessage.userControls controlsBack = IamliveCommonMessage.userControls.parseFrom(controls.toByteArray());
        assertEquals(IamliveCommonMessage.controlOptions.E_CONTROL_OPTIONS_NOBODY, controlsBack.getEPresenceControl());
        assertEquals(IamliveCommonMessage.controlOptions.E_CONTROL_OPTIONS_MY_CONTACTS, controlsBack.getETypingControl());
        // Last-seen control is never set, so hasELastSeenControl must be false after parsing. The
        // round trip must keep whether a field is present, not just its value.
        assertFalse(controlsBack.hasELastSeenControl());
        assertTrue(controlsBack.getBReadReceipts());
    }

    @Test(expected = InvalidProtocolBufferException.class)
    public void truncatedBytesAreRejected() throws Exception {
        // Only the user-name field is set. Dropping the final byte leaves that length-delimited
        // string one byte shorter than its declared length, which the parser rejects.
        byte[] bytes = IamliveCommonMessage.sProfile.newBuilder().setSUserName("Ann").build().toByteArray();
        IamliveCommonMessage.sProfile.parseFrom(java.util.Arrays.copyOf(bytes, bytes.length - 1));
    }
}
