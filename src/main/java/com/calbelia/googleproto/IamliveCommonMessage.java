/*
 * Declares six enums and three immutable message types for a protocol-buffers schema, along with
 * the file descriptor that ties them together. Each message is built through its nested Builder
 * with build() or buildPartial(), written with writeTo, and read back through its static PARSER,
 * which runs a private constructor that decodes the stream tag by tag. Each message records which
 * fields are present with one bit per field in bitField0_. That bit decides what is serialized,
 * how equality and hashing work, and whether a required-field check passes. Descriptor and
 * reflection lookups for every type go through static fields of the outer class. Those fields are
 * filled by the static block at its end, which runs when the class first initializes.
 */
package com.calbelia.googleproto;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;

/**
 * Holder class with a private constructor, so it is never instantiated. It nests the enums and
 * messages and keeps the file-level descriptor state they all share.
 */
public final class IamliveCommonMessage {
  private IamliveCommonMessage() {}
  /**
   * The full ExtensionRegistry overload casts and forwards to the lite overload, so both entry
   * points share one body. That body is empty, so calling either leaves the registry exactly as it
   * was.
   */
  public static void registerAllExtensions(
      ExtensionRegistry registry) {
    registerAllExtensions(
        (ExtensionRegistryLite) registry);
  }
  public static void registerAllExtensions(
      ExtensionRegistryLite registry) {
  }
  /**
   * Protobuf enum {@code com.calbelia.googleproto.retCodes}
   */
  public enum retCodes
      implements Internal.EnumLite {
    /**
     * <code>E_UNKNOWN_RETURN_CODE = 0;</code>
     */
    E_UNKNOWN_RETURN_CODE(0),
    /**
     * <code>E_200_OK = 1;</code>
     */
    E_200_OK(1),
    /**
     * <code>E_202_OK = 2;</code>
     */
    E_202_OK(2),
    /**
     * <code>E_401_UNAUTHORIZED = 3;</code>
     */
    E_401_UNAUTHORIZED(3),
    /**
     * <code>E_409_NOTALLOWED = 4;</code>
     */
    E_409_NOTALLOWED(4),
    /**
     * <code>E_500_INTERNALERR = 5;</code>
     */
    E_500_INTERNALERR(5),
    /**
     * <code>E_204_RESENDACTIVATIONCODE = 6;</code>
     */
    E_204_RESENDACTIVATIONCODE(6),
    /**
     * <code>E_403_FORBIDDEN = 7;</code>
     */
    E_403_FORBIDDEN(7),
    /**
     * <code>E_701_INACTIVE_OPCODE = 8;</code>
     */
    E_701_INACTIVE_OPCODE(8),
    /**
     * <code>E_702_WRONG_OPCODE = 9;</code>
     */
    E_702_WRONG_OPCODE(9),
    /**
     * <code>E_703_LIMIT_EXCEEDED = 10;</code>
     */
    E_703_LIMIT_EXCEEDED(10),
    /**
     * <code>E_499_USER_ALREADY_ATTACHED = 11;</code>
     */
    E_499_USER_ALREADY_ATTACHED(11),
    /**
     * <code>E_800_INVALID_APP_ID = 12;</code>
     */
    E_800_INVALID_APP_ID(12),
    /**
     * <code>E_801_WRONG_APP_CREDENTIALS = 13;</code>
     */
    E_801_WRONG_APP_CREDENTIALS(13),
    /**
     * <code>E_802_APP_ALREADY_CREATED = 14;</code>
     */
    E_802_APP_ALREADY_CREATED(14),
    /**
     * <code>E_803_USER_DEACTIVATED = 15;</code>
     */
    E_803_USER_DEACTIVATED(15),
    /**
     * <code>E_309_ANSWERED_ELSE_WHERE = 16;</code>
     */
    E_309_ANSWERED_ELSE_WHERE(16),
    /**
     * <code>E_310_PREVIOUS_CALL_IN_PROGRESS = 17;</code>
     */
    E_310_PREVIOUS_CALL_IN_PROGRESS(17),
    /**
     * <code>E_100020_INSUFFICIENT_BALANCE = 18;</code>
     */
    E_100020_INSUFFICIENT_BALANCE(18),
    /**
     * <code>E_100021_OTP_EXPIRED = 19;</code>
     */
    E_100021_OTP_EXPIRED(19),
    /**
     * <code>E_100022_WRONG_OTP = 20;</code>
     */
    E_100022_WRONG_OTP(20),
    /**
     * <code>E_100023_INVALID_REQUIRED_FIELD = 21;</code>
     */
    E_100023_INVALID_REQUIRED_FIELD(21),
    /**
     * <code>E_100024_NEW_OTP_GENERATED = 22;</code>
     */
    E_100024_NEW_OTP_GENERATED(22),
    /**
     * <code>E_100025_SEND_SMS_FAILED = 23;</code>
     */
    E_100025_SEND_SMS_FAILED(23),
    /**
     * <code>E_100026_MDB_CONN_FAIL = 24;</code>
     */
    E_100026_MDB_CONN_FAIL(24),
    /**
     * <code>E_100027_MDB_GET_CREDIT_FAIL = 25;</code>
     */
    E_100027_MDB_GET_CREDIT_FAIL(25),
    /**
     * <code>E_100028_CDB_GET_APP_USER_CNT_FAIL = 26;</code>
     */
    E_100028_CDB_GET_APP_USER_CNT_FAIL(26),
    /**
     * <code>E_100029_GET_PRO_COST_API_FAIL = 27;</code>
     */
    E_100029_GET_PRO_COST_API_FAIL(27),
    /**
     * <code>E_100030_DEDUCT_CREDIT_API_FAIL = 28;</code>
     */
    E_100030_DEDUCT_CREDIT_API_FAIL(28),
    /**
     * <code>E_100031_MDB_UPDATE_CREDIT_FAIL = 29;</code>
     */
    E_100031_MDB_UPDATE_CREDIT_FAIL(29),
    /**
     * <code>E_100032_HISTORY_DISABLED = 30;</code>
     */
    E_100032_HISTORY_DISABLED(30),
    /**
     * <code>E_402_NOCREDIT = 31;</code>
     */
    E_402_NOCREDIT(31),
    /**
     * <code>E_100033_MDB_INSERT_FAIL = 32;</code>
     */
    E_100033_MDB_INSERT_FAIL(32),
    /**
     * The semicolon ends the constant list. Each constant's wire number is the constructor
     * argument, not its ordinal, and lookups use that number. Here the two happen to match because
     * the numbers run 0 to 32 in declaration order.
     */
    ;

    /**
     * <code>E_UNKNOWN_RETURN_CODE = 0;</code>
     */
    public static final int E_UNKNOWN_RETURN_CODE_VALUE = 0;
    /**
     * <code>E_200_OK = 1;</code>
     */
    public static final int E_200_OK_VALUE = 1;
    /**
     * <code>E_202_OK = 2;</code>
     */
    public static final int E_202_OK_VALUE = 2;
    /**
     * <code>E_401_UNAUTHORIZED = 3;</code>
     */
    public static final int E_401_UNAUTHORIZED_VALUE = 3;
    /**
     * <code>E_409_NOTALLOWED = 4;</code>
     */
    public static final int E_409_NOTALLOWED_VALUE = 4;
    /**
     * <code>E_500_INTERNALERR = 5;</code>
     */
    public static final int E_500_INTERNALERR_VALUE = 5;
    /**
     * <code>E_204_RESENDACTIVATIONCODE = 6;</code>
     */
    public static final int E_204_RESENDACTIVATIONCODE_VALUE = 6;
    /**
     * <code>E_403_FORBIDDEN = 7;</code>
     */
    public static final int E_403_FORBIDDEN_VALUE = 7;
    /**
     * <code>E_701_INACTIVE_OPCODE = 8;</code>
     */
    public static final int E_701_INACTIVE_OPCODE_VALUE = 8;
    /**
     * <code>E_702_WRONG_OPCODE = 9;</code>
     */
    public static final int E_702_WRONG_OPCODE_VALUE = 9;
    /**
     * <code>E_703_LIMIT_EXCEEDED = 10;</code>
     */
    public static final int E_703_LIMIT_EXCEEDED_VALUE = 10;
    /**
     * <code>E_499_USER_ALREADY_ATTACHED = 11;</code>
     */
    public static final int E_499_USER_ALREADY_ATTACHED_VALUE = 11;
    /**
     * <code>E_800_INVALID_APP_ID = 12;</code>
     */
    public static final int E_800_INVALID_APP_ID_VALUE = 12;
    /**
     * <code>E_801_WRONG_APP_CREDENTIALS = 13;</code>
     */
    public static final int E_801_WRONG_APP_CREDENTIALS_VALUE = 13;
    /**
     * <code>E_802_APP_ALREADY_CREATED = 14;</code>
     */
    public static final int E_802_APP_ALREADY_CREATED_VALUE = 14;
    /**
     * <code>E_803_USER_DEACTIVATED = 15;</code>
     */
    public static final int E_803_USER_DEACTIVATED_VALUE = 15;
    /**
     * <code>E_309_ANSWERED_ELSE_WHERE = 16;</code>
     */
    public static final int E_309_ANSWERED_ELSE_WHERE_VALUE = 16;
    /**
     * <code>E_310_PREVIOUS_CALL_IN_PROGRESS = 17;</code>
     */
    public static final int E_310_PREVIOUS_CALL_IN_PROGRESS_VALUE = 17;
    /**
     * <code>E_100020_INSUFFICIENT_BALANCE = 18;</code>
     */
    public static final int E_100020_INSUFFICIENT_BALANCE_VALUE = 18;
    /**
     * <code>E_100021_OTP_EXPIRED = 19;</code>
     */
    public static final int E_100021_OTP_EXPIRED_VALUE = 19;
    /**
     * <code>E_100022_WRONG_OTP = 20;</code>
     */
    public static final int E_100022_WRONG_OTP_VALUE = 20;
    /**
     * <code>E_100023_INVALID_REQUIRED_FIELD = 21;</code>
     */
    public static final int E_100023_INVALID_REQUIRED_FIELD_VALUE = 21;
    /**
     * <code>E_100024_NEW_OTP_GENERATED = 22;</code>
     */
    public static final int E_100024_NEW_OTP_GENERATED_VALUE = 22;
    /**
     * <code>E_100025_SEND_SMS_FAILED = 23;</code>
     */
    public static final int E_100025_SEND_SMS_FAILED_VALUE = 23;
    /**
     * <code>E_100026_MDB_CONN_FAIL = 24;</code>
     */
    public static final int E_100026_MDB_CONN_FAIL_VALUE = 24;
    /**
     * <code>E_100027_MDB_GET_CREDIT_FAIL = 25;</code>
     */
    public static final int E_100027_MDB_GET_CREDIT_FAIL_VALUE = 25;
    /**
     * <code>E_100028_CDB_GET_APP_USER_CNT_FAIL = 26;</code>
     */
    public static final int E_100028_CDB_GET_APP_USER_CNT_FAIL_VALUE = 26;
    /**
     * <code>E_100029_GET_PRO_COST_API_FAIL = 27;</code>
     */
    public static final int E_100029_GET_PRO_COST_API_FAIL_VALUE = 27;
    /**
     * <code>E_100030_DEDUCT_CREDIT_API_FAIL = 28;</code>
     */
    public static final int E_100030_DEDUCT_CREDIT_API_FAIL_VALUE = 28;
    /**
     * <code>E_100031_MDB_UPDATE_CREDIT_FAIL = 29;</code>
     */
    public static final int E_100031_MDB_UPDATE_CREDIT_FAIL_VALUE = 29;
    /**
     * <code>E_100032_HISTORY_DISABLED = 30;</code>
     */
    public static final int E_100032_HISTORY_DISABLED_VALUE = 30;
    /**
     * <code>E_402_NOCREDIT = 31;</code>
     */
    public static final int E_402_NOCREDIT_VALUE = 31;
    /**
     * <code>E_100033_MDB_INSERT_FAIL = 32;</code>
     */
    public static final int E_100033_MDB_INSERT_FAIL_VALUE = 32;


    /**
     * Returns the wire number given to the constructor. The number embedded in a constant's name
     * plays no part: E_401_UNAUTHORIZED returns 3 and E_100033_MDB_INSERT_FAIL returns 32.
     */
    public final int getNumber() {
      return value;
    }

    /**
     * @deprecated Use {@link #forNumber(int)} instead.
     */
    @Deprecated
    public static retCodes valueOf(int value) {
      // Plain alias for forNumber. It returns null for the same numbers and exists only for
      // callers still using the older name. userControls' parser still calls the controlOptions
      // version of it.
      return forNumber(value);
    }

    /**
     * Maps a wire number to its constant with an explicit switch, so the result does not depend on
     * where a constant sits in the declaration. Any number without a case returns null, including
     * negatives and anything above 32. For example, forNumber(31) gives E_402_NOCREDIT, while
     * forNumber(401) gives null, because 401 appears only in a name. Code that reads numbers from
     * outside must handle that null.
     */
    public static retCodes forNumber(int value) {
      switch (value) {
        case 0: return E_UNKNOWN_RETURN_CODE;
        case 1: return E_200_OK;
        case 2: return E_202_OK;
        case 3: return E_401_UNAUTHORIZED;
        case 4: return E_409_NOTALLOWED;
        case 5: return E_500_INTERNALERR;
        case 6: return E_204_RESENDACTIVATIONCODE;
        case 7: return E_403_FORBIDDEN;
        case 8: return E_701_INACTIVE_OPCODE;
        case 9: return E_702_WRONG_OPCODE;
        case 10: return E_703_LIMIT_EXCEEDED;
        case 11: return E_499_USER_ALREADY_ATTACHED;
        case 12: return E_800_INVALID_APP_ID;
        case 13: return E_801_WRONG_APP_CREDENTIALS;
        case 14: return E_802_APP_ALREADY_CREATED;
        case 15: return E_803_USER_DEACTIVATED;
        case 16: return E_309_ANSWERED_ELSE_WHERE;
        case 17: return E_310_PREVIOUS_CALL_IN_PROGRESS;
        case 18: return E_100020_INSUFFICIENT_BALANCE;
        case 19: return E_100021_OTP_EXPIRED;
        case 20: return E_100022_WRONG_OTP;
        case 21: return E_100023_INVALID_REQUIRED_FIELD;
        case 22: return E_100024_NEW_OTP_GENERATED;
        case 23: return E_100025_SEND_SMS_FAILED;
        case 24: return E_100026_MDB_CONN_FAIL;
        case 25: return E_100027_MDB_GET_CREDIT_FAIL;
        case 26: return E_100028_CDB_GET_APP_USER_CNT_FAIL;
        case 27: return E_100029_GET_PRO_COST_API_FAIL;
        case 28: return E_100030_DEDUCT_CREDIT_API_FAIL;
        case 29: return E_100031_MDB_UPDATE_CREDIT_FAIL;
        case 30: return E_100032_HISTORY_DISABLED;
        case 31: return E_402_NOCREDIT;
        case 32: return E_100033_MDB_INSERT_FAIL;
        default: return null;
      }
    }

    /**
     * Exposes the number lookup as an EnumLiteMap, which the protocol-buffers runtime uses to
     * resolve enum numbers generically without knowing the concrete enum. The same stateless
     * instance is returned every time.
     */
    public static Internal.EnumLiteMap<retCodes>
        internalGetValueMap() {
      return internalValueMap;
    }
    private static final Internal.EnumLiteMap<
        retCodes> internalValueMap =
          new Internal.EnumLiteMap<retCodes>() {
            // Delegates to forNumber, so unknown numbers give null through this map as well.
            public retCodes findValueByNumber(int number) {
              return retCodes.forNumber(number);
            }
          };

    public final Descriptors.EnumValueDescriptor
        getValueDescriptor() {
      // Picks the descriptor value by ordinal(). This is only correct while the Java constants
      // stay in the same order as the values in the enum descriptor. Reordering the constants,
      // even with their numbers unchanged, would pair them with the wrong descriptors.
      return getDescriptor().getValues().get(ordinal());
    }
    public final Descriptors.EnumDescriptor
        getDescriptorForType() {
      return getDescriptor();
    }
    public static final Descriptors.EnumDescriptor
        getDescriptor() {
      // Index 0 selects the first enum type of the file descriptor. protoType, sendDirection,
      // controlOptions, muteType and muteAction use 1 to 5, so these indices must follow the order
      // of the enums in the file. Calling this triggers initialization of the outer class, whose
      // static block assigns the file descriptor.
      return IamliveCommonMessage.getDescriptor().getEnumTypes().get(0);
    }

    /**
     * values() returns a new copy on every call, so the array is captured once for the index
     * lookup in valueOf(EnumValueDescriptor).
     */
    private static final retCodes[] VALUES = values();

    public static retCodes valueOf(
        Descriptors.EnumValueDescriptor desc) {
      // Refuses a descriptor from another enum type. Without this check its index would silently
      // select an unrelated constant of this enum.
      if (desc.getType() != getDescriptor()) {
        throw new IllegalArgumentException(
          "EnumValueDescriptor is not for this type.");
      }
      // Uses the same ordering rule as getValueDescriptor: descriptor value i must be the constant
      // with ordinal i. An index past the end throws ArrayIndexOutOfBoundsException.
      return VALUES[desc.getIndex()];
    }

    /**
     * Wire number assigned once by the private constructor and never changed; getNumber reads it.
     */
    private final int value;

    private retCodes(int value) {
      this.value = value;
    }

  }

  /**
   * Protobuf enum {@code com.calbelia.googleproto.protoType}
   */
  public enum protoType
      implements Internal.EnumLite {
    /**
     * <code>E_CLIENT_MESSAGES = 0;</code>
     */
    E_CLIENT_MESSAGES(0),
    /**
     * <code>E_SERVER_MESSAGES = 1;</code>
     */
    E_SERVER_MESSAGES(1),
    /**
     * <code>E_MEDICAL_EXTENSION_MESSAGES = 2;</code>
     */
    E_MEDICAL_EXTENSION_MESSAGES(2),
    /**
     * <code>E_STREAMING_EXTENSION_MESSAGES = 3;</code>
     */
    E_STREAMING_EXTENSION_MESSAGES(3),
    /**
     * <code>E_CONFERENCE_EXTENSION_MESSAGES = 4;</code>
     */
    E_CONFERENCE_EXTENSION_MESSAGES(4),
    /**
     * <code>E_CONFERENCE_SERVER_JANUS_MESSAGES = 5;</code>
     */
    E_CONFERENCE_SERVER_JANUS_MESSAGES(5),
    /**
     * Six constants numbered 0 to 5, in declaration order.
     */
    ;

    /**
     * <code>E_CLIENT_MESSAGES = 0;</code>
     */
    public static final int E_CLIENT_MESSAGES_VALUE = 0;
    /**
     * <code>E_SERVER_MESSAGES = 1;</code>
     */
    public static final int E_SERVER_MESSAGES_VALUE = 1;
    /**
     * <code>E_MEDICAL_EXTENSION_MESSAGES = 2;</code>
     */
    public static final int E_MEDICAL_EXTENSION_MESSAGES_VALUE = 2;
    /**
     * <code>E_STREAMING_EXTENSION_MESSAGES = 3;</code>
     */
    public static final int E_STREAMING_EXTENSION_MESSAGES_VALUE = 3;
    /**
     * <code>E_CONFERENCE_EXTENSION_MESSAGES = 4;</code>
     */
    public static final int E_CONFERENCE_EXTENSION_MESSAGES_VALUE = 4;
    /**
     * <code>E_CONFERENCE_SERVER_JANUS_MESSAGES = 5;</code>
     */
    public static final int E_CONFERENCE_SERVER_JANUS_MESSAGES_VALUE = 5;


    /**
     * Returns the wire number, for example 3 for E_STREAMING_EXTENSION_MESSAGES. This is the int a
     * message field of this type would carry on the wire.
     */
    public final int getNumber() {
      return value;
    }

    /**
     * @deprecated Use {@link #forNumber(int)} instead.
     */
    @Deprecated
    public static protoType valueOf(int value) {
      // Forwards to forNumber, so it returns null for any number other than 0 to 5.
      return forNumber(value);
    }

    /**
     * The switch covers only 0 to 5. forNumber(6), or any negative number, returns null, so
     * callers decoding external input must handle that case.
     */
    public static protoType forNumber(int value) {
      switch (value) {
        case 0: return E_CLIENT_MESSAGES;
        case 1: return E_SERVER_MESSAGES;
        case 2: return E_MEDICAL_EXTENSION_MESSAGES;
        case 3: return E_STREAMING_EXTENSION_MESSAGES;
        case 4: return E_CONFERENCE_EXTENSION_MESSAGES;
        case 5: return E_CONFERENCE_SERVER_JANUS_MESSAGES;
        default: return null;
      }
    }

    public static Internal.EnumLiteMap<protoType>
        internalGetValueMap() {
      return internalValueMap;
    }
    private static final Internal.EnumLiteMap<
        protoType> internalValueMap =
          new Internal.EnumLiteMap<protoType>() {
            public protoType findValueByNumber(int number) {
              return protoType.forNumber(number);
            }
          };

    public final Descriptors.EnumValueDescriptor
        getValueDescriptor() {
      // Same ordinal-based lookup as retCodes; it depends on the constants keeping their
      // declaration order.
      return getDescriptor().getValues().get(ordinal());
    }
    public final Descriptors.EnumDescriptor
        getDescriptorForType() {
      return getDescriptor();
    }
    public static final Descriptors.EnumDescriptor
        getDescriptor() {
      // Index 1: the second enum type in the file descriptor, directly after retCodes.
      return IamliveCommonMessage.getDescriptor().getEnumTypes().get(1);
    }

    private static final protoType[] VALUES = values();

    public static protoType valueOf(
        Descriptors.EnumValueDescriptor desc) {
      // Guards against descriptors from other enum types before indexing VALUES.
      if (desc.getType() != getDescriptor()) {
        throw new IllegalArgumentException(
          "EnumValueDescriptor is not for this type.");
      }
      return VALUES[desc.getIndex()];
    }

    private final int value;

    private protoType(int value) {
      this.value = value;
    }

  }

  /**
   * Protobuf enum {@code com.calbelia.googleproto.sendDirection}
   */
  public enum sendDirection
      implements Internal.EnumLite {
    /**
     * <code>E_UNKNOWN_SEND_DIRECTION = 0;</code>
     */
    E_UNKNOWN_SEND_DIRECTION(0),
    /**
     * <code>E_TO_SERVER = 1;</code>
     */
    E_TO_SERVER(1),
    /**
     * <code>E_FROM_SERVER = 2;</code>
     */
    E_FROM_SERVER(2),
    /**
     * Three constants numbered 0, 1 and 2.
     */
    ;

    /**
     * <code>E_UNKNOWN_SEND_DIRECTION = 0;</code>
     */
    public static final int E_UNKNOWN_SEND_DIRECTION_VALUE = 0;
    /**
     * <code>E_TO_SERVER = 1;</code>
     */
    public static final int E_TO_SERVER_VALUE = 1;
    /**
     * <code>E_FROM_SERVER = 2;</code>
     */
    public static final int E_FROM_SERVER_VALUE = 2;


    /**
     * Returns 0, 1 or 2: the value written to the wire for this constant.
     */
    public final int getNumber() {
      return value;
    }

    /**
     * @deprecated Use {@link #forNumber(int)} instead.
     */
    @Deprecated
    public static sendDirection valueOf(int value) {
      return forNumber(value);
    }

    /**
     * Maps 0, 1 and 2 to constants; for example, forNumber(2) gives E_FROM_SERVER. Any other
     * number returns null.
     */
    public static sendDirection forNumber(int value) {
      switch (value) {
        case 0: return E_UNKNOWN_SEND_DIRECTION;
        case 1: return E_TO_SERVER;
        case 2: return E_FROM_SERVER;
        default: return null;
      }
    }

    public static Internal.EnumLiteMap<sendDirection>
        internalGetValueMap() {
      return internalValueMap;
    }
    private static final Internal.EnumLiteMap<
        sendDirection> internalValueMap =
          new Internal.EnumLiteMap<sendDirection>() {
            public sendDirection findValueByNumber(int number) {
              return sendDirection.forNumber(number);
            }
          };

    public final Descriptors.EnumValueDescriptor
        getValueDescriptor() {
      return getDescriptor().getValues().get(ordinal());
    }
    public final Descriptors.EnumDescriptor
        getDescriptorForType() {
      return getDescriptor();
    }
    public static final Descriptors.EnumDescriptor
        getDescriptor() {
      // Index 2: the third enum type in the file descriptor.
      return IamliveCommonMessage.getDescriptor().getEnumTypes().get(2);
    }

    private static final sendDirection[] VALUES = values();

    public static sendDirection valueOf(
        Descriptors.EnumValueDescriptor desc) {
      if (desc.getType() != getDescriptor()) {
        throw new IllegalArgumentException(
          "EnumValueDescriptor is not for this type.");
      }
      // Index lookup with the same rule that descriptor index i is the constant with ordinal i.
      return VALUES[desc.getIndex()];
    }

    private final int value;

    private sendDirection(int value) {
      this.value = value;
    }

  }

  /**
   * Protobuf enum {@code com.calbelia.googleproto.controlOptions}
   */
  public enum controlOptions
      implements Internal.EnumLite {
    /**
     * <code>E_CONTROL_OPTIONS_EVERYONE = 0;</code>
     */
    E_CONTROL_OPTIONS_EVERYONE(0),
    /**
     * <code>E_CONTROL_OPTIONS_MY_CONTACTS = 1;</code>
     */
    E_CONTROL_OPTIONS_MY_CONTACTS(1),
    /**
     * <code>E_CONTROL_OPTIONS_NOBODY = 2;</code>
     */
    E_CONTROL_OPTIONS_NOBODY(2),
    /**
     * Three constants numbered 0 to 2. These numbers are what userControls stores in its three int
     * fields.
     */
    ;

    /**
     * <code>E_CONTROL_OPTIONS_EVERYONE = 0;</code>
     */
    public static final int E_CONTROL_OPTIONS_EVERYONE_VALUE = 0;
    /**
     * <code>E_CONTROL_OPTIONS_MY_CONTACTS = 1;</code>
     */
    public static final int E_CONTROL_OPTIONS_MY_CONTACTS_VALUE = 1;
    /**
     * <code>E_CONTROL_OPTIONS_NOBODY = 2;</code>
     */
    public static final int E_CONTROL_OPTIONS_NOBODY_VALUE = 2;


    /**
     * Returns the int that userControls' setters store, for example 2 for
     * E_CONTROL_OPTIONS_NOBODY.
     */
    public final int getNumber() {
      return value;
    }

    /**
     * @deprecated Use {@link #forNumber(int)} instead.
     */
    @Deprecated
    public static controlOptions valueOf(int value) {
      return forNumber(value);
    }

    /**
     * Used by userControls' parser and getters to decide whether a stored number has a constant. 0
     * maps to E_CONTROL_OPTIONS_EVERYONE, which is also the value those fields hold when unset.
     * Any number other than 0, 1 or 2 returns null, which sends the parser down its unknown-field
     * path.
     */
    public static controlOptions forNumber(int value) {
      switch (value) {
        case 0: return E_CONTROL_OPTIONS_EVERYONE;
        case 1: return E_CONTROL_OPTIONS_MY_CONTACTS;
        case 2: return E_CONTROL_OPTIONS_NOBODY;
        default: return null;
      }
    }

    public static Internal.EnumLiteMap<controlOptions>
        internalGetValueMap() {
      return internalValueMap;
    }
    private static final Internal.EnumLiteMap<
        controlOptions> internalValueMap =
          new Internal.EnumLiteMap<controlOptions>() {
            public controlOptions findValueByNumber(int number) {
              return controlOptions.forNumber(number);
            }
          };

    public final Descriptors.EnumValueDescriptor
        getValueDescriptor() {
      return getDescriptor().getValues().get(ordinal());
    }
    public final Descriptors.EnumDescriptor
        getDescriptorForType() {
      return getDescriptor();
    }
    public static final Descriptors.EnumDescriptor
        getDescriptor() {
      // Index 3: the fourth enum type in the file descriptor.
      return IamliveCommonMessage.getDescriptor().getEnumTypes().get(3);
    }

    private static final controlOptions[] VALUES = values();

    public static controlOptions valueOf(
        Descriptors.EnumValueDescriptor desc) {
      if (desc.getType() != getDescriptor()) {
        throw new IllegalArgumentException(
          "EnumValueDescriptor is not for this type.");
      }
      // Descriptor-based lookup used by reflection paths such as setField on userControls'
      // builder. It rejects a descriptor from another enum before indexing.
      return VALUES[desc.getIndex()];
    }

    private final int value;

    private controlOptions(int value) {
      this.value = value;
    }

  }

  /**
   * Protobuf enum {@code com.calbelia.googleproto.muteType}
   */
  public enum muteType
      implements Internal.EnumLite {
    /**
     * <code>E_INVALID = 0;</code>
     */
    E_INVALID(0),
    /**
     * <code>E_MUTE = 1;</code>
     */
    E_MUTE(1),
    /**
     * <code>E_UNMUTE = 2;</code>
     */
    E_UNMUTE(2),
    /**
     * Three constants numbered 0 to 2.
     */
    ;

    /**
     * <code>E_INVALID = 0;</code>
     */
    public static final int E_INVALID_VALUE = 0;
    /**
     * <code>E_MUTE = 1;</code>
     */
    public static final int E_MUTE_VALUE = 1;
    /**
     * <code>E_UNMUTE = 2;</code>
     */
    public static final int E_UNMUTE_VALUE = 2;


    public final int getNumber() {
      return value;
    }

    /**
     * @deprecated Use {@link #forNumber(int)} instead.
     */
    @Deprecated
    public static muteType valueOf(int value) {
      return forNumber(value);
    }

    /**
     * Maps 0, 1 and 2 to E_INVALID, E_MUTE and E_UNMUTE; any other number returns null. E_INVALID
     * is a real constant with number 0, so it is not the same as the null returned for an unknown
     * number.
     */
    public static muteType forNumber(int value) {
      switch (value) {
        case 0: return E_INVALID;
        case 1: return E_MUTE;
        case 2: return E_UNMUTE;
        default: return null;
      }
    }

    public static Internal.EnumLiteMap<muteType>
        internalGetValueMap() {
      return internalValueMap;
    }
    private static final Internal.EnumLiteMap<
        muteType> internalValueMap =
          new Internal.EnumLiteMap<muteType>() {
            public muteType findValueByNumber(int number) {
              return muteType.forNumber(number);
            }
          };

    public final Descriptors.EnumValueDescriptor
        getValueDescriptor() {
      return getDescriptor().getValues().get(ordinal());
    }
    public final Descriptors.EnumDescriptor
        getDescriptorForType() {
      return getDescriptor();
    }
    public static final Descriptors.EnumDescriptor
        getDescriptor() {
      // Index 4: the fifth enum type in the file descriptor.
      return IamliveCommonMessage.getDescriptor().getEnumTypes().get(4);
    }

    private static final muteType[] VALUES = values();

    public static muteType valueOf(
        Descriptors.EnumValueDescriptor desc) {
      if (desc.getType() != getDescriptor()) {
        throw new IllegalArgumentException(
          "EnumValueDescriptor is not for this type.");
      }
      return VALUES[desc.getIndex()];
    }

    private final int value;

    private muteType(int value) {
      this.value = value;
    }

  }

  /**
   * Protobuf enum {@code com.calbelia.googleproto.muteAction}
   */
  public enum muteAction
      implements Internal.EnumLite {
    /**
     * <code>E_NONE = 0;</code>
     */
    E_NONE(0),
    /**
     * <code>E_CALL = 1;</code>
     */
    E_CALL(1),
    /**
     * <code>E_CHAT = 2;</code>
     */
    E_CHAT(2),
    /**
     * <code>E_GROUP = 3;</code>
     */
    E_GROUP(3),
    /**
     * <code>E_ALL = 4;</code>
     */
    E_ALL(4),
    /**
     * Five constants numbered 0 to 4.
     */
    ;

    /**
     * <code>E_NONE = 0;</code>
     */
    public static final int E_NONE_VALUE = 0;
    /**
     * <code>E_CALL = 1;</code>
     */
    public static final int E_CALL_VALUE = 1;
    /**
     * <code>E_CHAT = 2;</code>
     */
    public static final int E_CHAT_VALUE = 2;
    /**
     * <code>E_GROUP = 3;</code>
     */
    public static final int E_GROUP_VALUE = 3;
    /**
     * <code>E_ALL = 4;</code>
     */
    public static final int E_ALL_VALUE = 4;


    public final int getNumber() {
      return value;
    }

    /**
     * @deprecated Use {@link #forNumber(int)} instead.
     */
    @Deprecated
    public static muteAction valueOf(int value) {
      return forNumber(value);
    }

    /**
     * Maps 0 to 4 to constants; for example, forNumber(3) gives E_GROUP. Numbers outside that
     * range return null.
     */
    public static muteAction forNumber(int value) {
      switch (value) {
        case 0: return E_NONE;
        case 1: return E_CALL;
        case 2: return E_CHAT;
        case 3: return E_GROUP;
        case 4: return E_ALL;
        default: return null;
      }
    }

    public static Internal.EnumLiteMap<muteAction>
        internalGetValueMap() {
      return internalValueMap;
    }
    private static final Internal.EnumLiteMap<
        muteAction> internalValueMap =
          new Internal.EnumLiteMap<muteAction>() {
            public muteAction findValueByNumber(int number) {
              return muteAction.forNumber(number);
            }
          };

    public final Descriptors.EnumValueDescriptor
        getValueDescriptor() {
      return getDescriptor().getValues().get(ordinal());
    }
    public final Descriptors.EnumDescriptor
        getDescriptorForType() {
      return getDescriptor();
    }
    public static final Descriptors.EnumDescriptor
        getDescriptor() {
      // Index 5: the sixth and last enum type in the file descriptor.
      return IamliveCommonMessage.getDescriptor().getEnumTypes().get(5);
    }

    private static final muteAction[] VALUES = values();

    public static muteAction valueOf(
        Descriptors.EnumValueDescriptor desc) {
      if (desc.getType() != getDescriptor()) {
        throw new IllegalArgumentException(
          "EnumValueDescriptor is not for this type.");
      }
      return VALUES[desc.getIndex()];
    }

    private final int value;

    private muteAction(int value) {
      this.value = value;
    }

  }

  /**
   * Read-only view shared by commHdrs and its Builder, so code that only reads these fields can
   * accept either. Each has method reports whether the field was set, not whether its value is
   * non-empty or non-zero.
   */
  public interface commHdrsOrBuilder extends
      MessageOrBuilder {

    /**
     * <code>required string sMobNu = 1;</code>
     * @return Whether the sMobNu field is set.
     */
    boolean hasSMobNu();
    /**
     * <code>required string sMobNu = 1;</code>
     * @return The sMobNu.
     */
    String getSMobNu();
    /**
     * <code>required string sMobNu = 1;</code>
     * @return The bytes for sMobNu.
     */
    ByteString
        getSMobNuBytes();

    /**
     * <code>required string sClientId = 2;</code>
     * @return Whether the sClientId field is set.
     */
    boolean hasSClientId();
    /**
     * <code>required string sClientId = 2;</code>
     * @return The sClientId.
     */
    String getSClientId();
    /**
     * <code>required string sClientId = 2;</code>
     * @return The bytes for sClientId.
     */
    ByteString
        getSClientIdBytes();

    /**
     * <code>required uint64 ullTransId = 3;</code>
     * @return Whether the ullTransId field is set.
     */
    boolean hasUllTransId();
    /**
     * <code>required uint64 ullTransId = 3;</code>
     * @return The ullTransId.
     */
    long getUllTransId();
  }
  /**
   * Protobuf type {@code com.calbelia.googleproto.commHdrs}
   */
  public static final class commHdrs extends
      GeneratedMessageV3 implements
      commHdrsOrBuilder {
    private static final long serialVersionUID = 0L;
    // Use commHdrs.newBuilder() to construct.
    private commHdrs(GeneratedMessageV3.Builder<?> builder) {
      // Called only from Builder.buildPartial, which copies the field values and presence bits
      // into the new instance afterwards. The superclass constructor takes the builder's unknown
      // fields.
      super(builder);
    }
    /**
     * Default state, used for DEFAULT_INSTANCE and as the first step of parsing: empty strings,
     * zero, and all presence bits clear.
     */
    private commHdrs() {
      sMobNu_ = "";
      sClientId_ = "";
      ullTransId_ = 0L;
    }

    /**
     * Returns the fields the parser did not recognize, or those carried over from a builder.
     * writeTo, getSerializedSize, equals and hashCode all include them.
     */
    @Override
    public final UnknownFieldSet getUnknownFields() {
      return this.unknownFields;
    }
    private commHdrs(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      // Starts from the defaults, so any field absent from the input keeps its empty value with
      // its presence bit clear.
      this();
      // Unrecognized fields are collected here and kept, so re-serializing a parsed message writes
      // them back out rather than losing them.
      UnknownFieldSet.Builder unknownFields =
          UnknownFieldSet.newBuilder();
      try {
        boolean done = false;
        while (!done) {
          // readTag returns 0 at the end of the input, which ends the loop. Any other tag packs
          // the field number and wire type as (number << 3) | type.
          int tag = input.readTag();
          switch (tag) {
            case 0:
              done = true;
              break;
            // 10 is (1 << 3) | 2: field 1, length-delimited. The raw bytes are stored as they are
            // and decoded to a String only when a getter asks for one.
            case 10: {
              ByteString bs = input.readBytes();
              bitField0_ |= 0x00000001;
              sMobNu_ = bs;
              break;
            }
            // 18 is (2 << 3) | 2: field 2, length-delimited, handled like field 1.
            case 18: {
              ByteString bs = input.readBytes();
              bitField0_ |= 0x00000002;
              sClientId_ = bs;
              break;
            }
            // 24 is (3 << 3) | 0: field 3 as a varint. If the field appears more than once, each
            // occurrence overwrites the previous one, so the last value on the wire wins.
            case 24: {
              bitField0_ |= 0x00000004;
              ullTransId_ = input.readUInt64();
              break;
            }
            // Every other tag goes to parseUnknownField, including field numbers 1 to 3 with an
            // unexpected wire type, such as tag 8 for field 1. That call returns false on an
            // end-group tag, which stops parsing at this message's boundary.
            default: {
              if (!parseUnknownField(
                  input, unknownFields, extensionRegistry, tag)) {
                done = true; 
              }
              break;
            }
          }
        }
      } catch (InvalidProtocolBufferException e) {
        // Attaches the fields read so far to the exception, so Builder.mergeFrom can still merge
        // them before rethrowing.
        throw e.setUnfinishedMessage(this);
      } catch (IOException e) {
        // Wraps a low-level I/O failure in the protocol exception type the parser contract
        // declares, again carrying the partly read message.
        throw new InvalidProtocolBufferException(
            e).setUnfinishedMessage(this);
      } finally {
        // Runs even when parsing fails, so the unfinished message handed out with the exception
        // has its unknown fields in place.
        this.unknownFields = unknownFields.build();
        // Runtime hook run at the end of parsing to freeze extension data. This class extends
        // GeneratedMessageV3 directly and carries none.
        makeExtensionsImmutable();
      }
    }
    /**
     * The descriptor is a static field of the outer class, filled by the static block at its end.
     */
    public static final Descriptors.Descriptor
        getDescriptor() {
      return IamliveCommonMessage.internal_static_com_calbelia_googleproto_commHdrs_descriptor;
    }

    /**
     * Binds the reflection accessors to this class and its Builder on first use. The base-class
     * reflection methods, such as getField and the builder's setField, depend on this table.
     */
    @Override
    protected GeneratedMessageV3.FieldAccessorTable
        internalGetFieldAccessorTable() {
      return IamliveCommonMessage.internal_static_com_calbelia_googleproto_commHdrs_fieldAccessorTable
          .ensureFieldAccessorsInitialized(
              commHdrs.class, Builder.class);
    }

    /**
     * Presence bits: 0x1 for sMobNu, 0x2 for sClientId, 0x4 for ullTransId. For example, a message
     * parsed from bytes that contain only fields 2 and 3 holds 0x6. The bits are set while parsing
     * or copied from the builder, and never change afterwards.
     */
    private int bitField0_;
    public static final int SMOBNU_FIELD_NUMBER = 1;
    /**
     * Holds either a String or the raw ByteString read from the wire. It is volatile because the
     * getters below may swap one form for the other after the message is shared between threads.
     * Either form is a complete value, so a reader never sees a half-converted field.
     */
    private volatile Object sMobNu_;
    /**
     * <code>required string sMobNu = 1;</code>
     * @return Whether the sMobNu field is set.
     */
    @Override
    public boolean hasSMobNu() {
      // Reports presence only. An explicitly set empty string returns true, while an unset field,
      // which also reads as "", returns false.
      return ((bitField0_ & 0x00000001) != 0);
    }
    /**
     * <code>required string sMobNu = 1;</code>
     * @return The sMobNu.
     */
    @Override
    public String getSMobNu() {
      // Decodes lazily: bytes from the parser become a String on the first read. The String
      // replaces the bytes only when they are valid UTF-8, so invalid input keeps its original
      // bytes for re-serialization. In that case each call decodes again, with malformed sequences
      // replaced.
      Object ref = sMobNu_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs = 
            (ByteString) ref;
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
          sMobNu_ = s;
        }
        return s;
      }
    }
    /**
     * <code>required string sMobNu = 1;</code>
     * @return The bytes for sMobNu.
     */
    @Override
    public ByteString
        getSMobNuBytes() {
      // The reverse conversion: a stored String is encoded to UTF-8 and the ByteString is cached
      // in its place. Alternating calls to getSMobNu and getSMobNuBytes therefore switch the
      // stored form back and forth.
      Object ref = sMobNu_;
      if (ref instanceof String) {
        ByteString b = 
            ByteString.copyFromUtf8(
                (String) ref);
        sMobNu_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }

    /**
     * Field number 1 was used for sMobNu; 2 is sClientId, matching the tags 18 read by the parser
     * and written by writeTo.
     */
    public static final int SCLIENTID_FIELD_NUMBER = 2;
    private volatile Object sClientId_;
    /**
     * <code>required string sClientId = 2;</code>
     * @return Whether the sClientId field is set.
     */
    @Override
    public boolean hasSClientId() {
      // Tests bit 0x2; as with sMobNu, the value "" does not imply absence.
      return ((bitField0_ & 0x00000002) != 0);
    }
    /**
     * <code>required string sClientId = 2;</code>
     * @return The sClientId.
     */
    @Override
    public String getSClientId() {
      // Same lazy decoding and caching rule as getSMobNu, applied to sClientId_.
      Object ref = sClientId_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs = 
            (ByteString) ref;
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
          sClientId_ = s;
        }
        return s;
      }
    }
    /**
     * <code>required string sClientId = 2;</code>
     * @return The bytes for sClientId.
     */
    @Override
    public ByteString
        getSClientIdBytes() {
      // Same encode-and-cache step as getSMobNuBytes.
      Object ref = sClientId_;
      if (ref instanceof String) {
        ByteString b = 
            ByteString.copyFromUtf8(
                (String) ref);
        sClientId_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }

    public static final int ULLTRANSID_FIELD_NUMBER = 3;
    /**
     * Declared uint64 but held in a signed Java long. Values above Long.MAX_VALUE come back
     * negative; for example, 2^64 - 1 reads as -1. Long.toUnsignedString shows the unsigned value.
     */
    private long ullTransId_;
    /**
     * <code>required uint64 ullTransId = 3;</code>
     * @return Whether the ullTransId field is set.
     */
    @Override
    public boolean hasUllTransId() {
      // Presence of ullTransId, tracked by bit 0x4. Without it, an unset field and an explicit 0
      // could not be told apart.
      return ((bitField0_ & 0x00000004) != 0);
    }
    /**
     * <code>required uint64 ullTransId = 3;</code>
     * @return The ullTransId.
     */
    @Override
    public long getUllTransId() {
      return ullTransId_;
    }

    /**
     * Three-state cache: -1 means not yet checked, 0 means a required field is missing, 1 means
     * complete. Caching is valid because the message cannot change after construction.
     */
    private byte memoizedIsInitialized = -1;
    @Override
    public final boolean isInitialized() {
      byte isInitialized = memoizedIsInitialized;
      if (isInitialized == 1) return true;
      if (isInitialized == 0) return false;

      // All three fields are required, so any clear presence bit makes the message incomplete.
      // build() then throws, and the parseFrom overloads reject the input.
      if (!hasSMobNu()) {
        memoizedIsInitialized = 0;
        return false;
      }
      if (!hasSClientId()) {
        memoizedIsInitialized = 0;
        return false;
      }
      if (!hasUllTransId()) {
        memoizedIsInitialized = 0;
        return false;
      }
      memoizedIsInitialized = 1;
      return true;
    }

    /**
     * Writes only the fields whose presence bit is set, in field-number order, then the retained
     * unknown fields. The default instance therefore writes zero bytes.
     */
    @Override
    public void writeTo(CodedOutputStream output)
                        throws IOException {
      if (((bitField0_ & 0x00000001) != 0)) {
        // writeString accepts either stored form, String or ByteString, so serializing never
        // forces a conversion here.
        GeneratedMessageV3.writeString(output, 1, sMobNu_);
      }
      if (((bitField0_ & 0x00000002) != 0)) {
        GeneratedMessageV3.writeString(output, 2, sClientId_);
      }
      if (((bitField0_ & 0x00000004) != 0)) {
        // Writes tag 24 and then the value as an unsigned varint, so negative longs come out as
        // large unsigned numbers.
        output.writeUInt64(3, ullTransId_);
      }
      // Unknown fields go last, so anything parsed from an unrecognized tag moves to the end of
      // the re-serialized bytes.
      unknownFields.writeTo(output);
    }

    /**
     * A memoizedSize of -1 means the size has not been computed yet. Once computed it is cached,
     * because the content is fixed.
     */
    @Override
    public int getSerializedSize() {
      int size = memoizedSize;
      if (size != -1) return size;

      size = 0;
      if (((bitField0_ & 0x00000001) != 0)) {
        // For example, sMobNu "abc" costs 1 tag byte, 1 length byte and 3 data bytes, 5 in all.
        size += GeneratedMessageV3.computeStringSize(1, sMobNu_);
      }
      if (((bitField0_ & 0x00000002) != 0)) {
        size += GeneratedMessageV3.computeStringSize(2, sClientId_);
      }
      if (((bitField0_ & 0x00000004) != 0)) {
        // For example, ullTransId 300 takes 1 tag byte plus a 2-byte varint, 3 bytes in all. A
        // negative long, meaning an unsigned value at or above 2^63, always takes the full 10-byte
        // varint, 11 bytes in all.
        size += CodedOutputStream
          .computeUInt64Size(3, ullTransId_);
      }
      // Adds the unknown fields so the size matches exactly what writeTo emits.
      size += unknownFields.getSerializedSize();
      memoizedSize = size;
      return size;
    }

    /**
     * Two messages are equal only if the same fields are present with equal values and their
     * unknown fields match. A field unset on one side and set to "" on the other makes them
     * unequal.
     */
    @Override
    public boolean equals(final Object obj) {
      if (obj == this) {
       return true;
      }
      if (!(obj instanceof commHdrs)) {
        // Objects of another type fall back to the base-class comparison.
        return super.equals(obj);
      }
      commHdrs other = (commHdrs) obj;

      if (hasSMobNu() != other.hasSMobNu()) return false;
      if (hasSMobNu()) {
        // Compares decoded Strings, so a side still holding raw bytes decodes them here, and may
        // cache the String as a side effect.
        if (!getSMobNu()
            .equals(other.getSMobNu())) return false;
      }
      if (hasSClientId() != other.hasSClientId()) return false;
      if (hasSClientId()) {
        if (!getSClientId()
            .equals(other.getSClientId())) return false;
      }
      if (hasUllTransId() != other.hasUllTransId()) return false;
      if (hasUllTransId()) {
        if (getUllTransId()
            != other.getUllTransId()) return false;
      }
      // Unknown fields take part in equality, so two messages differing only in an unrecognized
      // field are not equal.
      if (!unknownFields.equals(other.unknownFields)) return false;
      return true;
    }

    /**
     * A memoizedHashCode of 0 means not yet computed, so a hash that happens to come out as 0 is
     * recomputed on every call.
     */
    @Override
    public int hashCode() {
      if (memoizedHashCode != 0) {
        return memoizedHashCode;
      }
      // Mixes in the descriptor and, for each present field, its number and value, so messages
      // that are equal under equals() get equal hashes. For example, with only ullTransId set, the
      // loop adds (37 * hash) + 3 and then (53 * hash) + Internal.hashLong(value).
      int hash = 41;
      hash = (19 * hash) + getDescriptorForType().hashCode();
      if (hasSMobNu()) {
        hash = (37 * hash) + 1;
        hash = (53 * hash) + getSMobNu().hashCode();
      }
      if (hasSClientId()) {
        hash = (37 * hash) + 2;
        hash = (53 * hash) + getSClientId().hashCode();
      }
      if (hasUllTransId()) {
        hash = (37 * hash) + 3;
        // hashLong folds the 64 bits into an int the same way Long.hashCode does.
        hash = (53 * hash) + Internal.hashLong(
            getUllTransId());
      }
      hash = (29 * hash) + unknownFields.hashCode();
      memoizedHashCode = hash;
      return hash;
    }

    /**
     * The PARSER.parseFrom overloads check completeness after parsing. Bytes lacking any of the
     * three required fields raise InvalidProtocolBufferException instead of returning a partial
     * message.
     */
    public static commHdrs parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static commHdrs parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static commHdrs parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static commHdrs parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    /**
     * The InputStream and CodedInputStream overloads go through parseWithIOException, which
     * rethrows a wrapped IOException as the original exception.
     */
    public static commHdrs parseFrom(InputStream input)
        throws IOException {
      return GeneratedMessageV3
          .parseWithIOException(PARSER, input);
    }
    public static commHdrs parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageV3
          .parseWithIOException(PARSER, input, extensionRegistry);
    }

    /**
     * Expects a varint length prefix before the message, as writeDelimitedTo writes. It returns
     * null when the stream is already at its end, so a reader can loop until it gets null.
     */
    public static commHdrs parseDelimitedFrom(InputStream input)
        throws IOException {
      return GeneratedMessageV3
          .parseDelimitedWithIOException(PARSER, input);
    }

    public static commHdrs parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }
    public static commHdrs parseFrom(
        CodedInputStream input)
        throws IOException {
      return GeneratedMessageV3
          .parseWithIOException(PARSER, input);
    }
    public static commHdrs parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageV3
          .parseWithIOException(PARSER, input, extensionRegistry);
    }

    /**
     * Lets reflection code get a fresh builder from any instance; the result is the same as
     * newBuilder().
     */
    @Override
    public Builder newBuilderForType() { return newBuilder(); }
    /**
     * DEFAULT_INSTANCE.toBuilder() takes the fresh-Builder branch, so this returns an empty
     * builder with no presence bits set.
     */
    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
    }
    /**
     * Starts empty and copies in every present field of the prototype; it throws
     * NullPointerException if the prototype is null.
     */
    public static Builder newBuilder(commHdrs prototype) {
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }
    /**
     * The identity check skips a pointless merge for the default instance. Any other message is
     * copied into a new builder, so later changes to the builder never affect this message.
     */
    @Override
    public Builder toBuilder() {
      return this == DEFAULT_INSTANCE
          ? new Builder() : new Builder().mergeFrom(this);
    }

    /**
     * Variant used when this message is nested inside a parent builder; the parent is told about
     * changes through onChanged.
     */
    @Override
    protected Builder newBuilderForType(
        GeneratedMessageV3.BuilderParent parent) {
      Builder builder = new Builder(parent);
      return builder;
    }
    /**
     * Protobuf type {@code com.calbelia.googleproto.commHdrs}
     */
    public static final class Builder extends
        GeneratedMessageV3.Builder<
          Builder> implements
        commHdrsOrBuilder {
      public static final Descriptors.Descriptor
          getDescriptor() {
        return IamliveCommonMessage.internal_static_com_calbelia_googleproto_commHdrs_descriptor;
      }

      @Override
      protected GeneratedMessageV3.FieldAccessorTable
          internalGetFieldAccessorTable() {
        return IamliveCommonMessage.internal_static_com_calbelia_googleproto_commHdrs_fieldAccessorTable
            .ensureFieldAccessorsInitialized(
                commHdrs.class, Builder.class);
      }

      // Construct using com.calbelia.googleproto.IamliveCommonMessage.commHdrs.newBuilder()
      private Builder() {
        maybeForceBuilderInitialization();
      }

      private Builder(
          GeneratedMessageV3.BuilderParent parent) {
        // Links the builder to its parent so edits can mark the parent as changed.
        super(parent);
        maybeForceBuilderInitialization();
      }
      private void maybeForceBuilderInitialization() {
        if (GeneratedMessageV3
                .alwaysUseFieldBuilders) {
        }
      }
      @Override
      public Builder clear() {
        // Returns the builder to the state of a new one: empty strings, zero and all presence bits
        // clear. super.clear also drops any unknown fields.
        super.clear();
        bitField0_ = 0;
        sMobNu_ = "";
        sClientId_ = "";
        ullTransId_ = 0L;
        return this;
      }

      @Override
      public Descriptors.Descriptor
          getDescriptorForType() {
        return IamliveCommonMessage.internal_static_com_calbelia_googleproto_commHdrs_descriptor;
      }

      /**
       * Reflection and merge code use this to find the shared empty message of the type.
       */
      @Override
      public commHdrs getDefaultInstanceForType() {
        return commHdrs.getDefaultInstance();
      }

      /**
       * Builds first and then checks, so the thrown exception can list the missing fields. A
       * commHdrs missing a required field is never returned from here.
       */
      @Override
      public commHdrs build() {
        commHdrs result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }

      /**
       * Does not check required fields, so it can return an incomplete message. writeTo would then
       * serialize it without the missing fields.
       */
      @Override
      public commHdrs buildPartial() {
        commHdrs result = new commHdrs(this);
        int from_bitField0_ = bitField0_;
        // Only bits set in the builder are carried over. The values are copied regardless, so an
        // unset field passes along the builder's current value, which is the default after a
        // clear.
        int to_bitField0_ = 0;
        if (((from_bitField0_ & 0x00000001) != 0)) {
          to_bitField0_ |= 0x00000001;
        }
        // The stored object is shared as it is. Both String and ByteString are immutable, so the
        // builder and the message can hold the same one.
        result.sMobNu_ = sMobNu_;
        if (((from_bitField0_ & 0x00000002) != 0)) {
          to_bitField0_ |= 0x00000002;
        }
        result.sClientId_ = sClientId_;
        if (((from_bitField0_ & 0x00000004) != 0)) {
          to_bitField0_ |= 0x00000004;
        }
        result.ullTransId_ = ullTransId_;
        result.bitField0_ = to_bitField0_;
        // Tells the base builder a message was produced, which affects how later changes are
        // reported to a parent.
        onBuilt();
        return result;
      }

      /**
       * Returns a separate builder with the same fields, so editing the clone leaves this one
       * untouched.
       */
      @Override
      public Builder clone() {
        return super.clone();
      }
      @Override
      public Builder setField(
          Descriptors.FieldDescriptor field,
          Object value) {
        return super.setField(field, value);
      }
      @Override
      public Builder clearField(
          Descriptors.FieldDescriptor field) {
        return super.clearField(field);
      }
      @Override
      public Builder clearOneof(
          Descriptors.OneofDescriptor oneof) {
        return super.clearOneof(oneof);
      }
      @Override
      public Builder setRepeatedField(
          Descriptors.FieldDescriptor field,
          int index, Object value) {
        return super.setRepeatedField(field, index, value);
      }
      @Override
      public Builder addRepeatedField(
          Descriptors.FieldDescriptor field,
          Object value) {
        return super.addRepeatedField(field, value);
      }
      /**
       * Messages of this same type take the typed field-by-field path below. Any other Message
       * goes through the base class's descriptor-based merge.
       */
      @Override
      public Builder mergeFrom(Message other) {
        if (other instanceof commHdrs) {
          return mergeFrom((commHdrs)other);
        } else {
          super.mergeFrom(other);
          return this;
        }
      }

      public Builder mergeFrom(commHdrs other) {
        // Merging the default instance changes nothing, and it is recognized by identity.
        if (other == commHdrs.getDefaultInstance()) return this;
        // A present field in other overwrites this builder's value, while absent fields leave
        // current values alone. For example, merging {sMobNu="a"} into {sMobNu="b", sClientId="c"}
        // gives {sMobNu="a", sClientId="c"}.
        if (other.hasSMobNu()) {
          // Copies the raw stored form, String or ByteString, so no decode or re-encode happens.
          sMobNu_ = other.sMobNu_;
          bitField0_ |= 0x00000001;
          onChanged();
        }
        if (other.hasSClientId()) {
          sClientId_ = other.sClientId_;
          bitField0_ |= 0x00000002;
          onChanged();
        }
        if (other.hasUllTransId()) {
          // Goes through the setter, which also sets bit 0x4 and reports the change.
          setUllTransId(other.getUllTransId());
        }
        // Unknown fields from other are combined with this builder's own, not substituted for
        // them.
        this.mergeUnknownFields(other.unknownFields);
        onChanged();
        return this;
      }

      /**
       * Unlike the message's check, this result is not cached, because builder fields keep
       * changing.
       */
      @Override
      public final boolean isInitialized() {
        if (!hasSMobNu()) {
          return false;
        }
        if (!hasSClientId()) {
          return false;
        }
        if (!hasUllTransId()) {
          return false;
        }
        return true;
      }

      @Override
      public Builder mergeFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws IOException {
        commHdrs parsedMessage = null;
        try {
          // Parses a whole message from the stream without checking required fields; the result is
          // merged in the finally block.
          parsedMessage = commHdrs.PARSER.parsePartialFrom(input, extensionRegistry);
        } catch (InvalidProtocolBufferException e) {
          // keep whatever was read before the failure
          parsedMessage = (commHdrs) e.getUnfinishedMessage();
          // unwrapIOException returns the underlying IOException when the protocol exception wraps
          // one, so I/O errors reach the caller unchanged. The finally block still merges whatever
          // was read before the failure.
          throw e.unwrapIOException();
        } finally {
          if (parsedMessage != null) {
            mergeFrom(parsedMessage);
          }
        }
        return this;
      }
      /**
       * Same bit layout as the message's bitField0_ (0x1, 0x2, 0x4); buildPartial copies it bit by
       * bit.
       */
      private int bitField0_;

      /**
       * Starts as "", so an untouched builder reads the same as the default instance.
       */
      private Object sMobNu_ = "";
      /**
       * <code>required string sMobNu = 1;</code>
       * @return Whether the sMobNu field is set.
       */
      public boolean hasSMobNu() {
        return ((bitField0_ & 0x00000001) != 0);
      }
      /**
       * <code>required string sMobNu = 1;</code>
       * @return The sMobNu.
       */
      public String getSMobNu() {
        // Same rule as the message getter: bytes are decoded, and the String is cached only when
        // the bytes are valid UTF-8.
        Object ref = sMobNu_;
        if (!(ref instanceof String)) {
          ByteString bs =
              (ByteString) ref;
          String s = bs.toStringUtf8();
          if (bs.isValidUtf8()) {
            sMobNu_ = s;
          }
          return s;
        } else {
          return (String) ref;
        }
      }
      /**
       * <code>required string sMobNu = 1;</code>
       * @return The bytes for sMobNu.
       */
      public ByteString
          getSMobNuBytes() {
        // Encodes a stored String once and keeps the ByteString in its place.
        Object ref = sMobNu_;
        if (ref instanceof String) {
          ByteString b = 
              ByteString.copyFromUtf8(
                  (String) ref);
          sMobNu_ = b;
          return b;
        } else {
          return (ByteString) ref;
        }
      }
      /**
       * <code>required string sMobNu = 1;</code>
       * @param value The sMobNu to set.
       * @return This builder for chaining.
       */
      public Builder setSMobNu(
          String value) {
        // null is rejected with NullPointerException; to unset the field, use clearSMobNu.
        if (value == null) { throw new NullPointerException(); }
        sMobNu_ = value;
        bitField0_ |= 0x00000001;
        onChanged();
        return this;
      }
      /**
       * <code>required string sMobNu = 1;</code>
       * @return This builder for chaining.
       */
      public Builder clearSMobNu() {
        // Restores "" and clears bit 0x1, so build() fails after this until the field is set
        // again.
        sMobNu_ = getDefaultInstance().getSMobNu();
        bitField0_ = (bitField0_ & ~0x00000001);
        onChanged();
        return this;
      }
      /**
       * <code>required string sMobNu = 1;</code>
       * @param value The bytes for sMobNu to set.
       * @return This builder for chaining.
       */
      public Builder setSMobNuBytes(
          ByteString value) {
        // Stores the bytes without checking UTF-8. Invalid bytes are serialized unchanged, and
        // getSMobNu will decode them with replacement characters.
        if (value == null) { throw new NullPointerException(); }
        sMobNu_ = value;
        bitField0_ |= 0x00000001;
        onChanged();
        return this;
      }

      /**
       * Second required string; it follows the same String-or-ByteString storage rule as sMobNu_.
       */
      private Object sClientId_ = "";
      /**
       * <code>required string sClientId = 2;</code>
       * @return Whether the sClientId field is set.
       */
      public boolean hasSClientId() {
        return ((bitField0_ & 0x00000002) != 0);
      }
      /**
       * <code>required string sClientId = 2;</code>
       * @return The sClientId.
       */
      public String getSClientId() {
        // Decodes and caches exactly like getSMobNu.
        Object ref = sClientId_;
        if (!(ref instanceof String)) {
          ByteString bs =
              (ByteString) ref;
          String s = bs.toStringUtf8();
          if (bs.isValidUtf8()) {
            sClientId_ = s;
          }
          return s;
        } else {
          return (String) ref;
        }
      }
      /**
       * <code>required string sClientId = 2;</code>
       * @return The bytes for sClientId.
       */
      public ByteString
          getSClientIdBytes() {
        Object ref = sClientId_;
        if (ref instanceof String) {
          ByteString b = 
              ByteString.copyFromUtf8(
                  (String) ref);
          sClientId_ = b;
          return b;
        } else {
          return (ByteString) ref;
        }
      }
      /**
       * <code>required string sClientId = 2;</code>
       * @param value The sClientId to set.
       * @return This builder for chaining.
       */
      public Builder setSClientId(
          String value) {
        // Rejects null, stores the String and sets bit 0x2.
        if (value == null) { throw new NullPointerException(); }
        sClientId_ = value;
        bitField0_ |= 0x00000002;
        onChanged();
        return this;
      }
      /**
       * <code>required string sClientId = 2;</code>
       * @return This builder for chaining.
       */
      public Builder clearSClientId() {
        // Restores "" and clears bit 0x2, which makes the builder incomplete again.
        sClientId_ = getDefaultInstance().getSClientId();
        bitField0_ = (bitField0_ & ~0x00000002);
        onChanged();
        return this;
      }
      /**
       * <code>required string sClientId = 2;</code>
       * @param value The bytes for sClientId to set.
       * @return This builder for chaining.
       */
      public Builder setSClientIdBytes(
          ByteString value) {
        // Bytes are stored unchecked, as in setSMobNuBytes.
        if (value == null) { throw new NullPointerException(); }
        sClientId_ = value;
        bitField0_ |= 0x00000002;
        onChanged();
        return this;
      }

      /**
       * Holds the raw 64-bit pattern; presence is tracked only by bit 0x4, not by the value.
       */
      private long ullTransId_ ;
      /**
       * <code>required uint64 ullTransId = 3;</code>
       * @return Whether the ullTransId field is set.
       */
      @Override
      public boolean hasUllTransId() {
        return ((bitField0_ & 0x00000004) != 0);
      }
      /**
       * <code>required uint64 ullTransId = 3;</code>
       * @return The ullTransId.
       */
      @Override
      public long getUllTransId() {
        return ullTransId_;
      }
      /**
       * <code>required uint64 ullTransId = 3;</code>
       * @param value The ullTransId to set.
       * @return This builder for chaining.
       */
      public Builder setUllTransId(long value) {

        // Accepts any long, including negatives, which serialize as unsigned values at or above
        // 2^63. Setting 0 still marks the field present.
        ullTransId_ = value;
        bitField0_ |= 0x00000004;
        onChanged();
        return this;
      }
      /**
       * <code>required uint64 ullTransId = 3;</code>
       * @return This builder for chaining.
       */
      public Builder clearUllTransId() {
        // Clears the presence bit and restores 0, so build() fails until a new value is set.
        bitField0_ = (bitField0_ & ~0x00000004);
        ullTransId_ = 0L;
        onChanged();
        return this;
      }

      /**
       * Replaces the unknown fields wholesale; mergeUnknownFields combines them instead.
       */
      @Override
      public final Builder setUnknownFields(
          final UnknownFieldSet unknownFields) {
        return super.setUnknownFields(unknownFields);
      }

      @Override
      public final Builder mergeUnknownFields(
          final UnknownFieldSet unknownFields) {
        return super.mergeUnknownFields(unknownFields);
      }


    }

    /**
     * Shared empty instance with no fields set. getDefaultInstance returns it, and toBuilder and
     * mergeFrom use it as an identity marker.
     */
    private static final commHdrs DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new commHdrs();
    }

    public static commHdrs getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    /**
     * Kept as a public field but deprecated; parser() and getParserForType() return the same
     * object.
     */
    @Deprecated public static final Parser<commHdrs>
        PARSER = new AbstractParser<commHdrs>() {
      @Override
      public commHdrs parsePartialFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws InvalidProtocolBufferException {
        // parsePartialFrom reads through the stream constructor and does not check required
        // fields. The library's parseFrom methods add that check on top.
        return new commHdrs(input, extensionRegistry);
      }
    };

    public static Parser<commHdrs> parser() {
      return PARSER;
    }

    @Override
    public Parser<commHdrs> getParserForType() {
      return PARSER;
    }

    @Override
    public commHdrs getDefaultInstanceForType() {
      return DEFAULT_INSTANCE;
    }

  }

  /**
   * Read view of four optional strings. An unset field reads as "", so only the has methods tell
   * unset from empty.
   */
  public interface sProfileOrBuilder extends
      MessageOrBuilder {

    /**
     * <code>optional string sUserName = 1;</code>
     * @return Whether the sUserName field is set.
     */
    boolean hasSUserName();
    /**
     * <code>optional string sUserName = 1;</code>
     * @return The sUserName.
     */
    String getSUserName();
    /**
     * <code>optional string sUserName = 1;</code>
     * @return The bytes for sUserName.
     */
    ByteString
        getSUserNameBytes();

    /**
     * <code>optional string sPresenceStatusMsg = 2;</code>
     * @return Whether the sPresenceStatusMsg field is set.
     */
    boolean hasSPresenceStatusMsg();
    /**
     * <code>optional string sPresenceStatusMsg = 2;</code>
     * @return The sPresenceStatusMsg.
     */
    String getSPresenceStatusMsg();
    /**
     * <code>optional string sPresenceStatusMsg = 2;</code>
     * @return The bytes for sPresenceStatusMsg.
     */
    ByteString
        getSPresenceStatusMsgBytes();

    /**
     * <code>optional string sProfilePicId = 3;</code>
     * @return Whether the sProfilePicId field is set.
     */
    boolean hasSProfilePicId();
    /**
     * <code>optional string sProfilePicId = 3;</code>
     * @return The sProfilePicId.
     */
    String getSProfilePicId();
    /**
     * <code>optional string sProfilePicId = 3;</code>
     * @return The bytes for sProfilePicId.
     */
    ByteString
        getSProfilePicIdBytes();

    /**
     * <code>optional string sUserId = 4;</code>
     * @return Whether the sUserId field is set.
     */
    boolean hasSUserId();
    /**
     * <code>optional string sUserId = 4;</code>
     * @return The sUserId.
     */
    String getSUserId();
    /**
     * <code>optional string sUserId = 4;</code>
     * @return The bytes for sUserId.
     */
    ByteString
        getSUserIdBytes();
  }
  /**
   * Protobuf type {@code com.calbelia.googleproto.sProfile}
   */
  public static final class sProfile extends
      GeneratedMessageV3 implements
      sProfileOrBuilder {
    private static final long serialVersionUID = 0L;
    // Use sProfile.newBuilder() to construct.
    private sProfile(GeneratedMessageV3.Builder<?> builder) {
      // Used only by Builder.buildPartial, which then copies all four values and the presence
      // bits.
      super(builder);
    }
    /**
     * Default state: all four strings empty and no presence bits set.
     */
    private sProfile() {
      sUserName_ = "";
      sPresenceStatusMsg_ = "";
      sProfilePicId_ = "";
      sUserId_ = "";
    }

    @Override
    public final UnknownFieldSet getUnknownFields() {
      return this.unknownFields;
    }
    private sProfile(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      // Begins from the defaults, so fields missing from the input stay unset.
      this();
      UnknownFieldSet.Builder unknownFields =
          UnknownFieldSet.newBuilder();
      try {
        boolean done = false;
        while (!done) {
          // A tag of 0 marks the end of the input.
          int tag = input.readTag();
          switch (tag) {
            case 0:
              done = true;
              break;
            // 10 is (1 << 3) | 2: field 1, length-delimited. The bytes are stored raw until read.
            case 10: {
              ByteString bs = input.readBytes();
              bitField0_ |= 0x00000001;
              sUserName_ = bs;
              break;
            }
            // 18 is (2 << 3) | 2: field 2.
            case 18: {
              ByteString bs = input.readBytes();
              bitField0_ |= 0x00000002;
              sPresenceStatusMsg_ = bs;
              break;
            }
            // 26 is (3 << 3) | 2: field 3.
            case 26: {
              ByteString bs = input.readBytes();
              bitField0_ |= 0x00000004;
              sProfilePicId_ = bs;
              break;
            }
            // 34 is (4 << 3) | 2: field 4. A repeated occurrence overwrites the earlier one.
            case 34: {
              ByteString bs = input.readBytes();
              bitField0_ |= 0x00000008;
              sUserId_ = bs;
              break;
            }
            // Unexpected tags, including a known field number with the wrong wire type, are kept
            // as unknown fields. An end-group tag stops the loop.
            default: {
              if (!parseUnknownField(
                  input, unknownFields, extensionRegistry, tag)) {
                done = true; 
              }
              break;
            }
          }
        }
      } catch (InvalidProtocolBufferException e) {
        // Carries the fields read so far to the caller through the exception.
        throw e.setUnfinishedMessage(this);
      } catch (IOException e) {
        throw new InvalidProtocolBufferException(
            e).setUnfinishedMessage(this);
      } finally {
        // Runs on success and on failure alike, so the partial message is complete apart from the
        // unread input.
        this.unknownFields = unknownFields.build();
        makeExtensionsImmutable();
      }
    }
    public static final Descriptors.Descriptor
        getDescriptor() {
      return IamliveCommonMessage.internal_static_com_calbelia_googleproto_sProfile_descriptor;
    }

    @Override
    protected GeneratedMessageV3.FieldAccessorTable
        internalGetFieldAccessorTable() {
      return IamliveCommonMessage.internal_static_com_calbelia_googleproto_sProfile_fieldAccessorTable
          .ensureFieldAccessorsInitialized(
              sProfile.class, Builder.class);
    }

    /**
     * Presence bits: 0x1 for sUserName, 0x2 for sPresenceStatusMsg, 0x4 for sProfilePicId, 0x8 for
     * sUserId. For example, a profile with only sUserId set holds 0x8.
     */
    private int bitField0_;
    public static final int SUSERNAME_FIELD_NUMBER = 1;
    /**
     * String or raw ByteString. It is volatile so the lazy swap between the two forms is visible
     * to other threads.
     */
    private volatile Object sUserName_;
    /**
     * <code>optional string sUserName = 1;</code>
     * @return Whether the sUserName field is set.
     */
    @Override
    public boolean hasSUserName() {
      // True once the field was parsed or set, even to "".
      return ((bitField0_ & 0x00000001) != 0);
    }
    /**
     * <code>optional string sUserName = 1;</code>
     * @return The sUserName.
     */
    @Override
    public String getSUserName() {
      // Bytes become a String on first read, cached only if they are valid UTF-8; invalid bytes
      // are decoded again on every call.
      Object ref = sUserName_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs = 
            (ByteString) ref;
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
          sUserName_ = s;
        }
        return s;
      }
    }
    /**
     * <code>optional string sUserName = 1;</code>
     * @return The bytes for sUserName.
     */
    @Override
    public ByteString
        getSUserNameBytes() {
      // A stored String is encoded once and replaced by the resulting ByteString.
      Object ref = sUserName_;
      if (ref instanceof String) {
        ByteString b = 
            ByteString.copyFromUtf8(
                (String) ref);
        sUserName_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }

    public static final int SPRESENCESTATUSMSG_FIELD_NUMBER = 2;
    private volatile Object sPresenceStatusMsg_;
    /**
     * <code>optional string sPresenceStatusMsg = 2;</code>
     * @return Whether the sPresenceStatusMsg field is set.
     */
    @Override
    public boolean hasSPresenceStatusMsg() {
      // Tests bit 0x2 for field 2.
      return ((bitField0_ & 0x00000002) != 0);
    }
    /**
     * <code>optional string sPresenceStatusMsg = 2;</code>
     * @return The sPresenceStatusMsg.
     */
    @Override
    public String getSPresenceStatusMsg() {
      Object ref = sPresenceStatusMsg_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs = 
            (ByteString) ref;
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
          sPresenceStatusMsg_ = s;
        }
        return s;
      }
    }
    /**
     * <code>optional string sPresenceStatusMsg = 2;</code>
     * @return The bytes for sPresenceStatusMsg.
     */
    @Override
    public ByteString
        getSPresenceStatusMsgBytes() {
      Object ref = sPresenceStatusMsg_;
      if (ref instanceof String) {
        ByteString b = 
            ByteString.copyFromUtf8(
                (String) ref);
        sPresenceStatusMsg_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }

    public static final int SPROFILEPICID_FIELD_NUMBER = 3;
    private volatile Object sProfilePicId_;
    /**
     * <code>optional string sProfilePicId = 3;</code>
     * @return Whether the sProfilePicId field is set.
     */
    @Override
    public boolean hasSProfilePicId() {
      return ((bitField0_ & 0x00000004) != 0);
    }
    /**
     * <code>optional string sProfilePicId = 3;</code>
     * @return The sProfilePicId.
     */
    @Override
    public String getSProfilePicId() {
      Object ref = sProfilePicId_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs = 
            (ByteString) ref;
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
          sProfilePicId_ = s;
        }
        return s;
      }
    }
    /**
     * <code>optional string sProfilePicId = 3;</code>
     * @return The bytes for sProfilePicId.
     */
    @Override
    public ByteString
        getSProfilePicIdBytes() {
      Object ref = sProfilePicId_;
      if (ref instanceof String) {
        ByteString b = 
            ByteString.copyFromUtf8(
                (String) ref);
        sProfilePicId_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }

    public static final int SUSERID_FIELD_NUMBER = 4;
    private volatile Object sUserId_;
    /**
     * <code>optional string sUserId = 4;</code>
     * @return Whether the sUserId field is set.
     */
    @Override
    public boolean hasSUserId() {
      // Tests bit 0x8, the highest bit used by this message.
      return ((bitField0_ & 0x00000008) != 0);
    }
    /**
     * <code>optional string sUserId = 4;</code>
     * @return The sUserId.
     */
    @Override
    public String getSUserId() {
      Object ref = sUserId_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs = 
            (ByteString) ref;
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
          sUserId_ = s;
        }
        return s;
      }
    }
    /**
     * <code>optional string sUserId = 4;</code>
     * @return The bytes for sUserId.
     */
    @Override
    public ByteString
        getSUserIdBytes() {
      Object ref = sUserId_;
      if (ref instanceof String) {
        ByteString b = 
            ByteString.copyFromUtf8(
                (String) ref);
        sUserId_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }

    /**
     * With no required fields, the computed answer is always true, so build() and the parseFrom
     * overloads never fail for missing fields here.
     */
    private byte memoizedIsInitialized = -1;
    @Override
    public final boolean isInitialized() {
      byte isInitialized = memoizedIsInitialized;
      if (isInitialized == 1) return true;
      if (isInitialized == 0) return false;

      memoizedIsInitialized = 1;
      return true;
    }

    @Override
    public void writeTo(CodedOutputStream output)
                        throws IOException {
      // Writes only present fields, in field-number order, followed by the unknown fields; an
      // empty profile writes zero bytes.
      if (((bitField0_ & 0x00000001) != 0)) {
        GeneratedMessageV3.writeString(output, 1, sUserName_);
      }
      if (((bitField0_ & 0x00000002) != 0)) {
        GeneratedMessageV3.writeString(output, 2, sPresenceStatusMsg_);
      }
      if (((bitField0_ & 0x00000004) != 0)) {
        GeneratedMessageV3.writeString(output, 3, sProfilePicId_);
      }
      if (((bitField0_ & 0x00000008) != 0)) {
        GeneratedMessageV3.writeString(output, 4, sUserId_);
      }
      unknownFields.writeTo(output);
    }

    @Override
    public int getSerializedSize() {
      int size = memoizedSize;
      if (size != -1) return size;

      size = 0;
      if (((bitField0_ & 0x00000001) != 0)) {
        // For example, sUserName "bob" adds 1 tag byte, 1 length byte and 3 data bytes, 5 in all.
        size += GeneratedMessageV3.computeStringSize(1, sUserName_);
      }
      if (((bitField0_ & 0x00000002) != 0)) {
        size += GeneratedMessageV3.computeStringSize(2, sPresenceStatusMsg_);
      }
      if (((bitField0_ & 0x00000004) != 0)) {
        size += GeneratedMessageV3.computeStringSize(3, sProfilePicId_);
      }
      if (((bitField0_ & 0x00000008) != 0)) {
        size += GeneratedMessageV3.computeStringSize(4, sUserId_);
      }
      size += unknownFields.getSerializedSize();
      memoizedSize = size;
      return size;
    }

    /**
     * Same presence-and-value rule as commHdrs.equals, over four string fields plus the unknown
     * fields.
     */
    @Override
    public boolean equals(final Object obj) {
      if (obj == this) {
       return true;
      }
      // A non-sProfile argument goes to the base-class comparison.
      if (!(obj instanceof sProfile)) {
        return super.equals(obj);
      }
      sProfile other = (sProfile) obj;

      if (hasSUserName() != other.hasSUserName()) return false;
      if (hasSUserName()) {
        if (!getSUserName()
            .equals(other.getSUserName())) return false;
      }
      if (hasSPresenceStatusMsg() != other.hasSPresenceStatusMsg()) return false;
      if (hasSPresenceStatusMsg()) {
        if (!getSPresenceStatusMsg()
            .equals(other.getSPresenceStatusMsg())) return false;
      }
      if (hasSProfilePicId() != other.hasSProfilePicId()) return false;
      if (hasSProfilePicId()) {
        if (!getSProfilePicId()
            .equals(other.getSProfilePicId())) return false;
      }
      if (hasSUserId() != other.hasSUserId()) return false;
      if (hasSUserId()) {
        if (!getSUserId()
            .equals(other.getSUserId())) return false;
      }
      // Two profiles that differ only in an unrecognized field are unequal.
      if (!unknownFields.equals(other.unknownFields)) return false;
      return true;
    }

    /**
     * A cached value of 0 counts as not computed, so a hash of exactly 0 is recomputed each time.
     */
    @Override
    public int hashCode() {
      if (memoizedHashCode != 0) {
        return memoizedHashCode;
      }
      // Field numbers 1 to 4 are mixed in ahead of each present value, so the same text in
      // different fields gives different hashes.
      int hash = 41;
      hash = (19 * hash) + getDescriptorForType().hashCode();
      if (hasSUserName()) {
        hash = (37 * hash) + 1;
        hash = (53 * hash) + getSUserName().hashCode();
      }
      if (hasSPresenceStatusMsg()) {
        hash = (37 * hash) + 2;
        hash = (53 * hash) + getSPresenceStatusMsg().hashCode();
      }
      if (hasSProfilePicId()) {
        hash = (37 * hash) + 3;
        hash = (53 * hash) + getSProfilePicId().hashCode();
      }
      if (hasSUserId()) {
        hash = (37 * hash) + 4;
        hash = (53 * hash) + getSUserId().hashCode();
      }
      hash = (29 * hash) + unknownFields.hashCode();
      memoizedHashCode = hash;
      return hash;
    }

    /**
     * Because isInitialized is always true for this type, these overloads fail only on malformed
     * bytes, never on absent fields.
     */
    public static sProfile parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static sProfile parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static sProfile parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static sProfile parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    /**
     * IOException from the stream reaches the caller unwrapped.
     */
    public static sProfile parseFrom(InputStream input)
        throws IOException {
      return GeneratedMessageV3
          .parseWithIOException(PARSER, input);
    }
    public static sProfile parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageV3
          .parseWithIOException(PARSER, input, extensionRegistry);
    }

    /**
     * Reads one length-prefixed message; it returns null if the stream is already at its end.
     */
    public static sProfile parseDelimitedFrom(InputStream input)
        throws IOException {
      return GeneratedMessageV3
          .parseDelimitedWithIOException(PARSER, input);
    }

    public static sProfile parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }
    public static sProfile parseFrom(
        CodedInputStream input)
        throws IOException {
      return GeneratedMessageV3
          .parseWithIOException(PARSER, input);
    }
    public static sProfile parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageV3
          .parseWithIOException(PARSER, input, extensionRegistry);
    }

    @Override
    public Builder newBuilderForType() { return newBuilder(); }
    /**
     * Returns an empty builder, because DEFAULT_INSTANCE.toBuilder() skips the merge.
     */
    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(sProfile prototype) {
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }
    @Override
    public Builder toBuilder() {
      // The default instance gets a blank builder; any other instance is copied in, so the builder
      // never shares mutable state with it.
      return this == DEFAULT_INSTANCE
          ? new Builder() : new Builder().mergeFrom(this);
    }

    @Override
    protected Builder newBuilderForType(
        GeneratedMessageV3.BuilderParent parent) {
      Builder builder = new Builder(parent);
      return builder;
    }
    /**
     * Protobuf type {@code com.calbelia.googleproto.sProfile}
     */
    public static final class Builder extends
        GeneratedMessageV3.Builder<
          Builder> implements
        sProfileOrBuilder {
      public static final Descriptors.Descriptor
          getDescriptor() {
        return IamliveCommonMessage.internal_static_com_calbelia_googleproto_sProfile_descriptor;
      }

      @Override
      protected GeneratedMessageV3.FieldAccessorTable
          internalGetFieldAccessorTable() {
        return IamliveCommonMessage.internal_static_com_calbelia_googleproto_sProfile_fieldAccessorTable
            .ensureFieldAccessorsInitialized(
                sProfile.class, Builder.class);
      }

      // Construct using com.calbelia.googleproto.IamliveCommonMessage.sProfile.newBuilder()
      private Builder() {
        maybeForceBuilderInitialization();
      }

      private Builder(
          GeneratedMessageV3.BuilderParent parent) {
        super(parent);
        maybeForceBuilderInitialization();
      }
      private void maybeForceBuilderInitialization() {
        if (GeneratedMessageV3
                .alwaysUseFieldBuilders) {
        }
      }
      @Override
      public Builder clear() {
        super.clear();
        // Clears all four presence bits along with the values.
        bitField0_ = 0;
        sUserName_ = "";
        sPresenceStatusMsg_ = "";
        sProfilePicId_ = "";
        sUserId_ = "";
        return this;
      }

      @Override
      public Descriptors.Descriptor
          getDescriptorForType() {
        return IamliveCommonMessage.internal_static_com_calbelia_googleproto_sProfile_descriptor;
      }

      @Override
      public sProfile getDefaultInstanceForType() {
        return sProfile.getDefaultInstance();
      }

      /**
       * isInitialized is always true for sProfile, so build() returns the same result as
       * buildPartial().
       */
      @Override
      public sProfile build() {
        sProfile result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }

      /**
       * Copies each set bit and every value into the new message; see
       * commHdrs.Builder.buildPartial for the rule on unset values.
       */
      @Override
      public sProfile buildPartial() {
        sProfile result = new sProfile(this);
        int from_bitField0_ = bitField0_;
        int to_bitField0_ = 0;
        if (((from_bitField0_ & 0x00000001) != 0)) {
          to_bitField0_ |= 0x00000001;
        }
        result.sUserName_ = sUserName_;
        if (((from_bitField0_ & 0x00000002) != 0)) {
          to_bitField0_ |= 0x00000002;
        }
        result.sPresenceStatusMsg_ = sPresenceStatusMsg_;
        if (((from_bitField0_ & 0x00000004) != 0)) {
          to_bitField0_ |= 0x00000004;
        }
        result.sProfilePicId_ = sProfilePicId_;
        if (((from_bitField0_ & 0x00000008) != 0)) {
          to_bitField0_ |= 0x00000008;
        }
        result.sUserId_ = sUserId_;
        // The message receives only the bits the builder had set.
        result.bitField0_ = to_bitField0_;
        onBuilt();
        return result;
      }

      @Override
      public Builder clone() {
        return super.clone();
      }
      @Override
      public Builder setField(
          Descriptors.FieldDescriptor field,
          Object value) {
        return super.setField(field, value);
      }
      @Override
      public Builder clearField(
          Descriptors.FieldDescriptor field) {
        return super.clearField(field);
      }
      @Override
      public Builder clearOneof(
          Descriptors.OneofDescriptor oneof) {
        return super.clearOneof(oneof);
      }
      @Override
      public Builder setRepeatedField(
          Descriptors.FieldDescriptor field,
          int index, Object value) {
        return super.setRepeatedField(field, index, value);
      }
      @Override
      public Builder addRepeatedField(
          Descriptors.FieldDescriptor field,
          Object value) {
        return super.addRepeatedField(field, value);
      }
      /**
       * Typed merge for sProfile; anything else goes through descriptor-based merging.
       */
      @Override
      public Builder mergeFrom(Message other) {
        if (other instanceof sProfile) {
          return mergeFrom((sProfile)other);
        } else {
          super.mergeFrom(other);
          return this;
        }
      }

      /**
       * Merging the shared default instance is a no-op.
       */
      public Builder mergeFrom(sProfile other) {
        if (other == sProfile.getDefaultInstance()) return this;
        // Present fields in other win; absent ones leave this builder's values untouched.
        if (other.hasSUserName()) {
          sUserName_ = other.sUserName_;
          bitField0_ |= 0x00000001;
          onChanged();
        }
        if (other.hasSPresenceStatusMsg()) {
          sPresenceStatusMsg_ = other.sPresenceStatusMsg_;
          bitField0_ |= 0x00000002;
          onChanged();
        }
        if (other.hasSProfilePicId()) {
          sProfilePicId_ = other.sProfilePicId_;
          bitField0_ |= 0x00000004;
          onChanged();
        }
        if (other.hasSUserId()) {
          sUserId_ = other.sUserId_;
          bitField0_ |= 0x00000008;
          onChanged();
        }
        // Unknown fields are combined, not replaced.
        this.mergeUnknownFields(other.unknownFields);
        onChanged();
        return this;
      }

      /**
       * No required fields, so a builder for this type is always complete.
       */
      @Override
      public final boolean isInitialized() {
        return true;
      }

      @Override
      public Builder mergeFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws IOException {
        sProfile parsedMessage = null;
        try {
          parsedMessage = sProfile.PARSER.parsePartialFrom(input, extensionRegistry);
        } catch (InvalidProtocolBufferException e) {
          // keep whatever was read before the failure
          parsedMessage = (sProfile) e.getUnfinishedMessage();
          // The finally block below merges the fields read before the failure, then this exception
          // propagates.
          throw e.unwrapIOException();
        } finally {
          if (parsedMessage != null) {
            mergeFrom(parsedMessage);
          }
        }
        return this;
      }
      /**
       * Bits 0x1 to 0x8 mirror the message's layout.
       */
      private int bitField0_;

      /**
       * Starts as "" to match the default instance.
       */
      private Object sUserName_ = "";
      /**
       * <code>optional string sUserName = 1;</code>
       * @return Whether the sUserName field is set.
       */
      public boolean hasSUserName() {
        return ((bitField0_ & 0x00000001) != 0);
      }
      /**
       * <code>optional string sUserName = 1;</code>
       * @return The sUserName.
       */
      public String getSUserName() {
        // Same decode-and-cache rule as the message getter.
        Object ref = sUserName_;
        if (!(ref instanceof String)) {
          ByteString bs =
              (ByteString) ref;
          String s = bs.toStringUtf8();
          if (bs.isValidUtf8()) {
            sUserName_ = s;
          }
          return s;
        } else {
          return (String) ref;
        }
      }
      /**
       * <code>optional string sUserName = 1;</code>
       * @return The bytes for sUserName.
       */
      public ByteString
          getSUserNameBytes() {
        // Encodes a stored String once and keeps the bytes.
        Object ref = sUserName_;
        if (ref instanceof String) {
          ByteString b = 
              ByteString.copyFromUtf8(
                  (String) ref);
          sUserName_ = b;
          return b;
        } else {
          return (ByteString) ref;
        }
      }
      /**
       * <code>optional string sUserName = 1;</code>
       * @param value The sUserName to set.
       * @return This builder for chaining.
       */
      public Builder setSUserName(
          String value) {
        // null is refused; clearSUserName unsets the field.
        if (value == null) { throw new NullPointerException(); }
        sUserName_ = value;
        bitField0_ |= 0x00000001;
        onChanged();
        return this;
      }
      /**
       * <code>optional string sUserName = 1;</code>
       * @return This builder for chaining.
       */
      public Builder clearSUserName() {
        // Restores "" and clears bit 0x1.
        sUserName_ = getDefaultInstance().getSUserName();
        bitField0_ = (bitField0_ & ~0x00000001);
        onChanged();
        return this;
      }
      /**
       * <code>optional string sUserName = 1;</code>
       * @param value The bytes for sUserName to set.
       * @return This builder for chaining.
       */
      public Builder setSUserNameBytes(
          ByteString value) {
        // Bytes are stored without a UTF-8 check.
        if (value == null) { throw new NullPointerException(); }
        sUserName_ = value;
        bitField0_ |= 0x00000001;
        onChanged();
        return this;
      }

      private Object sPresenceStatusMsg_ = "";
      /**
       * <code>optional string sPresenceStatusMsg = 2;</code>
       * @return Whether the sPresenceStatusMsg field is set.
       */
      public boolean hasSPresenceStatusMsg() {
        return ((bitField0_ & 0x00000002) != 0);
      }
      /**
       * <code>optional string sPresenceStatusMsg = 2;</code>
       * @return The sPresenceStatusMsg.
       */
      public String getSPresenceStatusMsg() {
        Object ref = sPresenceStatusMsg_;
        if (!(ref instanceof String)) {
          ByteString bs =
              (ByteString) ref;
          String s = bs.toStringUtf8();
          if (bs.isValidUtf8()) {
            sPresenceStatusMsg_ = s;
          }
          return s;
        } else {
          return (String) ref;
        }
      }
      /**
       * <code>optional string sPresenceStatusMsg = 2;</code>
       * @return The bytes for sPresenceStatusMsg.
       */
      public ByteString
          getSPresenceStatusMsgBytes() {
        Object ref = sPresenceStatusMsg_;
        if (ref instanceof String) {
          ByteString b = 
              ByteString.copyFromUtf8(
                  (String) ref);
          sPresenceStatusMsg_ = b;
          return b;
        } else {
          return (ByteString) ref;
        }
      }
      /**
       * <code>optional string sPresenceStatusMsg = 2;</code>
       * @param value The sPresenceStatusMsg to set.
       * @return This builder for chaining.
       */
      public Builder setSPresenceStatusMsg(
          String value) {
        // Rejects null and sets bit 0x2.
        if (value == null) { throw new NullPointerException(); }
        sPresenceStatusMsg_ = value;
        bitField0_ |= 0x00000002;
        onChanged();
        return this;
      }
      /**
       * <code>optional string sPresenceStatusMsg = 2;</code>
       * @return This builder for chaining.
       */
      public Builder clearSPresenceStatusMsg() {
        // Restores "" and clears bit 0x2.
        sPresenceStatusMsg_ = getDefaultInstance().getSPresenceStatusMsg();
        bitField0_ = (bitField0_ & ~0x00000002);
        onChanged();
        return this;
      }
      /**
       * <code>optional string sPresenceStatusMsg = 2;</code>
       * @param value The bytes for sPresenceStatusMsg to set.
       * @return This builder for chaining.
       */
      public Builder setSPresenceStatusMsgBytes(
          ByteString value) {
        if (value == null) { throw new NullPointerException(); }
        sPresenceStatusMsg_ = value;
        bitField0_ |= 0x00000002;
        onChanged();
        return this;
      }

      private Object sProfilePicId_ = "";
      /**
       * <code>optional string sProfilePicId = 3;</code>
       * @return Whether the sProfilePicId field is set.
       */
      public boolean hasSProfilePicId() {
        return ((bitField0_ & 0x00000004) != 0);
      }
      /**
       * <code>optional string sProfilePicId = 3;</code>
       * @return The sProfilePicId.
       */
      public String getSProfilePicId() {
        Object ref = sProfilePicId_;
        if (!(ref instanceof String)) {
          ByteString bs =
              (ByteString) ref;
          String s = bs.toStringUtf8();
          if (bs.isValidUtf8()) {
            sProfilePicId_ = s;
          }
          return s;
        } else {
          return (String) ref;
        }
      }
      /**
       * <code>optional string sProfilePicId = 3;</code>
       * @return The bytes for sProfilePicId.
       */
      public ByteString
          getSProfilePicIdBytes() {
        Object ref = sProfilePicId_;
        if (ref instanceof String) {
          ByteString b = 
              ByteString.copyFromUtf8(
                  (String) ref);
          sProfilePicId_ = b;
          return b;
        } else {
          return (ByteString) ref;
        }
      }
      /**
       * <code>optional string sProfilePicId = 3;</code>
       * @param value The sProfilePicId to set.
       * @return This builder for chaining.
       */
      public Builder setSProfilePicId(
          String value) {
        // Rejects null and sets bit 0x4.
        if (value == null) { throw new NullPointerException(); }
        sProfilePicId_ = value;
        bitField0_ |= 0x00000004;
        onChanged();
        return this;
      }
      /**
       * <code>optional string sProfilePicId = 3;</code>
       * @return This builder for chaining.
       */
      public Builder clearSProfilePicId() {
        // Restores "" and clears bit 0x4.
        sProfilePicId_ = getDefaultInstance().getSProfilePicId();
        bitField0_ = (bitField0_ & ~0x00000004);
        onChanged();
        return this;
      }
      /**
       * <code>optional string sProfilePicId = 3;</code>
       * @param value The bytes for sProfilePicId to set.
       * @return This builder for chaining.
       */
      public Builder setSProfilePicIdBytes(
          ByteString value) {
        if (value == null) { throw new NullPointerException(); }
        sProfilePicId_ = value;
        bitField0_ |= 0x00000004;
        onChanged();
        return this;
      }

      private Object sUserId_ = "";
      /**
       * <code>optional string sUserId = 4;</code>
       * @return Whether the sUserId field is set.
       */
      public boolean hasSUserId() {
        return ((bitField0_ & 0x00000008) != 0);
      }
      /**
       * <code>optional string sUserId = 4;</code>
       * @return The sUserId.
       */
      public String getSUserId() {
        Object ref = sUserId_;
        if (!(ref instanceof String)) {
          ByteString bs =
              (ByteString) ref;
          String s = bs.toStringUtf8();
          if (bs.isValidUtf8()) {
            sUserId_ = s;
          }
          return s;
        } else {
          return (String) ref;
        }
      }
      /**
       * <code>optional string sUserId = 4;</code>
       * @return The bytes for sUserId.
       */
      public ByteString
          getSUserIdBytes() {
        Object ref = sUserId_;
        if (ref instanceof String) {
          ByteString b = 
              ByteString.copyFromUtf8(
                  (String) ref);
          sUserId_ = b;
          return b;
        } else {
          return (ByteString) ref;
        }
      }
      /**
       * <code>optional string sUserId = 4;</code>
       * @param value The sUserId to set.
       * @return This builder for chaining.
       */
      public Builder setSUserId(
          String value) {
        // Rejects null and sets bit 0x8.
        if (value == null) { throw new NullPointerException(); }
        sUserId_ = value;
        bitField0_ |= 0x00000008;
        onChanged();
        return this;
      }
      /**
       * <code>optional string sUserId = 4;</code>
       * @return This builder for chaining.
       */
      public Builder clearSUserId() {
        // Restores "" and clears bit 0x8.
        sUserId_ = getDefaultInstance().getSUserId();
        bitField0_ = (bitField0_ & ~0x00000008);
        onChanged();
        return this;
      }
      /**
       * <code>optional string sUserId = 4;</code>
       * @param value The bytes for sUserId to set.
       * @return This builder for chaining.
       */
      public Builder setSUserIdBytes(
          ByteString value) {
        // Stores the raw bytes for sUserId without checking them.
        if (value == null) { throw new NullPointerException(); }
        sUserId_ = value;
        bitField0_ |= 0x00000008;
        onChanged();
        return this;
      }

      @Override
      public final Builder setUnknownFields(
          final UnknownFieldSet unknownFields) {
        return super.setUnknownFields(unknownFields);
      }

      @Override
      public final Builder mergeUnknownFields(
          final UnknownFieldSet unknownFields) {
        return super.mergeUnknownFields(unknownFields);
      }


    }

    /**
     * Shared empty profile, returned by getDefaultInstance and used by toBuilder and mergeFrom as
     * an identity marker.
     */
    private static final sProfile DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new sProfile();
    }

    public static sProfile getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    /**
     * Public but deprecated; parser() returns the same object. It does no completeness check,
     * which this type does not need anyway.
     */
    @Deprecated public static final Parser<sProfile>
        PARSER = new AbstractParser<sProfile>() {
      @Override
      public sProfile parsePartialFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws InvalidProtocolBufferException {
        return new sProfile(input, extensionRegistry);
      }
    };

    public static Parser<sProfile> parser() {
      return PARSER;
    }

    @Override
    public Parser<sProfile> getParserForType() {
      return PARSER;
    }

    @Override
    public sProfile getDefaultInstanceForType() {
      return DEFAULT_INSTANCE;
    }

  }

  /**
   * Read view of three controlOptions fields and a flag. Each getter returns a constant even when
   * the field is unset, so the has methods are the only way to see presence.
   */
  public interface userControlsOrBuilder extends
      MessageOrBuilder {

    /**
     * <code>optional .com.calbelia.googleproto.controlOptions EPresenceControl = 1;</code>
     * @return Whether the ePresenceControl field is set.
     */
    boolean hasEPresenceControl();
    /**
     * <code>optional .com.calbelia.googleproto.controlOptions EPresenceControl = 1;</code>
     * @return The ePresenceControl.
     */
    controlOptions getEPresenceControl();

    /**
     * <code>optional .com.calbelia.googleproto.controlOptions ELastSeenControl = 2;</code>
     * @return Whether the eLastSeenControl field is set.
     */
    boolean hasELastSeenControl();
    /**
     * <code>optional .com.calbelia.googleproto.controlOptions ELastSeenControl = 2;</code>
     * @return The eLastSeenControl.
     */
    controlOptions getELastSeenControl();

    /**
     * <code>optional .com.calbelia.googleproto.controlOptions ETypingControl = 3;</code>
     * @return Whether the eTypingControl field is set.
     */
    boolean hasETypingControl();
    /**
     * <code>optional .com.calbelia.googleproto.controlOptions ETypingControl = 3;</code>
     * @return The eTypingControl.
     */
    controlOptions getETypingControl();

    /**
     * <code>optional bool BReadReceipts = 4;</code>
     * @return Whether the bReadReceipts field is set.
     */
    boolean hasBReadReceipts();
    /**
     * <code>optional bool BReadReceipts = 4;</code>
     * @return The bReadReceipts.
     */
    boolean getBReadReceipts();
  }
  /**
   * Protobuf type {@code com.calbelia.googleproto.userControls}
   */
  public static final class userControls extends
      GeneratedMessageV3 implements
      userControlsOrBuilder {
    private static final long serialVersionUID = 0L;
    // Use userControls.newBuilder() to construct.
    private userControls(GeneratedMessageV3.Builder<?> builder) {
      super(builder);
    }
    /**
     * The enum fields hold raw wire numbers. 0 is the number of E_CONTROL_OPTIONS_EVERYONE, so an
     * unset field already reads as that constant.
     */
    private userControls() {
      ePresenceControl_ = 0;
      eLastSeenControl_ = 0;
      eTypingControl_ = 0;
      bReadReceipts_ = false;
    }

    @Override
    public final UnknownFieldSet getUnknownFields() {
      return this.unknownFields;
    }
    private userControls(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      // Starts from the defaults so that absent fields stay unset.
      this();
      UnknownFieldSet.Builder unknownFields =
          UnknownFieldSet.newBuilder();
      try {
        boolean done = false;
        while (!done) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              done = true;
              break;
            // 8 is (1 << 3) | 0: field 1 as a varint. The number is checked against controlOptions
            // before it is stored.
            case 8: {
              int rawValue = input.readEnum();
                  // valueOf(int) forwards to forNumber, so null here means the number has no
                  // constant.
                  controlOptions value = controlOptions.valueOf(rawValue);
              if (value == null) {
                // An unrecognized number, for example 7, is kept as an unknown varint under field
                // 1 and not stored. The presence bit stays clear, so hasEPresenceControl() is
                // false, yet writeTo still emits the 7 with the unknown fields.
                unknownFields.mergeVarintField(1, rawValue);
              } else {
                // Only numbers with a constant reach the field, so a set bit always pairs with a
                // known value.
                bitField0_ |= 0x00000001;
                ePresenceControl_ = rawValue;
              }
              break;
            }
            // 16 is (2 << 3) | 0: field 2, checked the same way.
            case 16: {
              int rawValue = input.readEnum();
                  controlOptions value = controlOptions.valueOf(rawValue);
              if (value == null) {
                unknownFields.mergeVarintField(2, rawValue);
              } else {
                bitField0_ |= 0x00000002;
                eLastSeenControl_ = rawValue;
              }
              break;
            }
            // 24 is (3 << 3) | 0: field 3, checked the same way.
            case 24: {
              int rawValue = input.readEnum();
                  controlOptions value = controlOptions.valueOf(rawValue);
              if (value == null) {
                unknownFields.mergeVarintField(3, rawValue);
              } else {
                bitField0_ |= 0x00000004;
                eTypingControl_ = rawValue;
              }
              break;
            }
            // 32 is (4 << 3) | 0: field 4. readBool treats any nonzero varint as true.
            case 32: {
              bitField0_ |= 0x00000008;
              bReadReceipts_ = input.readBool();
              break;
            }
            // Any other tag is kept as an unknown field; an end-group tag ends the loop.
            default: {
              if (!parseUnknownField(
                  input, unknownFields, extensionRegistry, tag)) {
                done = true; 
              }
              break;
            }
          }
        }
      } catch (InvalidProtocolBufferException e) {
        // The partial message travels with the exception to callers such as Builder.mergeFrom.
        throw e.setUnfinishedMessage(this);
      } catch (IOException e) {
        throw new InvalidProtocolBufferException(
            e).setUnfinishedMessage(this);
      } finally {
        // Freezes the collected unknown fields, including any enum numbers diverted there.
        this.unknownFields = unknownFields.build();
        makeExtensionsImmutable();
      }
    }
    public static final Descriptors.Descriptor
        getDescriptor() {
      return IamliveCommonMessage.internal_static_com_calbelia_googleproto_userControls_descriptor;
    }

    @Override
    protected GeneratedMessageV3.FieldAccessorTable
        internalGetFieldAccessorTable() {
      return IamliveCommonMessage.internal_static_com_calbelia_googleproto_userControls_fieldAccessorTable
          .ensureFieldAccessorsInitialized(
              userControls.class, Builder.class);
    }

    /**
     * Presence bits: 0x1 for EPresenceControl, 0x2 for ELastSeenControl, 0x4 for ETypingControl,
     * 0x8 for BReadReceipts.
     */
    private int bitField0_;
    public static final int EPRESENCECONTROL_FIELD_NUMBER = 1;
    /**
     * Stored as the int wire number rather than the enum constant. writeTo, equals and hashCode
     * all work on this int directly.
     */
    private int ePresenceControl_;
    /**
     * <code>optional .com.calbelia.googleproto.controlOptions EPresenceControl = 1;</code>
     * @return Whether the ePresenceControl field is set.
     */
    @Override
    public boolean hasEPresenceControl() {
      return ((bitField0_ & 0x00000001) != 0);
    }
    /**
     * <code>optional .com.calbelia.googleproto.controlOptions EPresenceControl = 1;</code>
     * @return The ePresenceControl.
     */
    @Override
    public controlOptions getEPresenceControl() {
      // Maps the stored number back to a constant, falling back to E_CONTROL_OPTIONS_EVERYONE if
      // the number has none. An unset field holds 0, which maps to that same constant, so unset
      // and explicit EVERYONE read alike; only hasEPresenceControl tells them apart.
      controlOptions result = controlOptions.valueOf(ePresenceControl_);
      return result == null ? controlOptions.E_CONTROL_OPTIONS_EVERYONE : result;
    }

    public static final int ELASTSEENCONTROL_FIELD_NUMBER = 2;
    private int eLastSeenControl_;
    /**
     * <code>optional .com.calbelia.googleproto.controlOptions ELastSeenControl = 2;</code>
     * @return Whether the eLastSeenControl field is set.
     */
    @Override
    public boolean hasELastSeenControl() {
      return ((bitField0_ & 0x00000002) != 0);
    }
    /**
     * <code>optional .com.calbelia.googleproto.controlOptions ELastSeenControl = 2;</code>
     * @return The eLastSeenControl.
     */
    @Override
    public controlOptions getELastSeenControl() {
      // Same mapping and fallback as getEPresenceControl.
      controlOptions result = controlOptions.valueOf(eLastSeenControl_);
      return result == null ? controlOptions.E_CONTROL_OPTIONS_EVERYONE : result;
    }

    public static final int ETYPINGCONTROL_FIELD_NUMBER = 3;
    private int eTypingControl_;
    /**
     * <code>optional .com.calbelia.googleproto.controlOptions ETypingControl = 3;</code>
     * @return Whether the eTypingControl field is set.
     */
    @Override
    public boolean hasETypingControl() {
      return ((bitField0_ & 0x00000004) != 0);
    }
    /**
     * <code>optional .com.calbelia.googleproto.controlOptions ETypingControl = 3;</code>
     * @return The eTypingControl.
     */
    @Override
    public controlOptions getETypingControl() {
      // Same mapping and fallback as getEPresenceControl.
      controlOptions result = controlOptions.valueOf(eTypingControl_);
      return result == null ? controlOptions.E_CONTROL_OPTIONS_EVERYONE : result;
    }

    public static final int BREADRECEIPTS_FIELD_NUMBER = 4;
    /**
     * Defaults to false; bit 0x8 separates an explicit false from an unset field.
     */
    private boolean bReadReceipts_;
    /**
     * <code>optional bool BReadReceipts = 4;</code>
     * @return Whether the bReadReceipts field is set.
     */
    @Override
    public boolean hasBReadReceipts() {
      return ((bitField0_ & 0x00000008) != 0);
    }
    /**
     * <code>optional bool BReadReceipts = 4;</code>
     * @return The bReadReceipts.
     */
    @Override
    public boolean getBReadReceipts() {
      return bReadReceipts_;
    }

    /**
     * No required fields, so the cached result becomes 1 and build() never throws for this type.
     */
    private byte memoizedIsInitialized = -1;
    @Override
    public final boolean isInitialized() {
      byte isInitialized = memoizedIsInitialized;
      if (isInitialized == 1) return true;
      if (isInitialized == 0) return false;

      memoizedIsInitialized = 1;
      return true;
    }

    @Override
    public void writeTo(CodedOutputStream output)
                        throws IOException {
      if (((bitField0_ & 0x00000001) != 0)) {
        // writeEnum writes the raw int as a varint. For example, E_CONTROL_OPTIONS_NOBODY under
        // field 1 produces tag byte 8 and then value byte 2.
        output.writeEnum(1, ePresenceControl_);
      }
      if (((bitField0_ & 0x00000002) != 0)) {
        output.writeEnum(2, eLastSeenControl_);
      }
      if (((bitField0_ & 0x00000004) != 0)) {
        output.writeEnum(3, eTypingControl_);
      }
      if (((bitField0_ & 0x00000008) != 0)) {
        // A present false is still written, as tag 32 followed by 0.
        output.writeBool(4, bReadReceipts_);
      }
      // Enum numbers diverted during parsing are written here, after the known fields.
      unknownFields.writeTo(output);
    }

    /**
     * Cached after the first computation; -1 means not yet computed.
     */
    @Override
    public int getSerializedSize() {
      int size = memoizedSize;
      if (size != -1) return size;

      size = 0;
      if (((bitField0_ & 0x00000001) != 0)) {
        // Each enum field costs 2 bytes: a 1-byte tag and a 1-byte varint for 0 to 2. The bool
        // also costs 2, so a fully set message is 8 bytes plus its unknown fields.
        size += CodedOutputStream
          .computeEnumSize(1, ePresenceControl_);
      }
      if (((bitField0_ & 0x00000002) != 0)) {
        size += CodedOutputStream
          .computeEnumSize(2, eLastSeenControl_);
      }
      if (((bitField0_ & 0x00000004) != 0)) {
        size += CodedOutputStream
          .computeEnumSize(3, eTypingControl_);
      }
      if (((bitField0_ & 0x00000008) != 0)) {
        size += CodedOutputStream
          .computeBoolSize(4, bReadReceipts_);
      }
      size += unknownFields.getSerializedSize();
      memoizedSize = size;
      return size;
    }

    /**
     * Same presence-and-value rule as the other messages, comparing the raw enum numbers.
     */
    @Override
    public boolean equals(final Object obj) {
      if (obj == this) {
       return true;
      }
      if (!(obj instanceof userControls)) {
        return super.equals(obj);
      }
      userControls other = (userControls) obj;

      if (hasEPresenceControl() != other.hasEPresenceControl()) return false;
      if (hasEPresenceControl()) {
        // Compares the raw ints directly, without going through the enum lookup.
        if (ePresenceControl_ != other.ePresenceControl_) return false;
      }
      if (hasELastSeenControl() != other.hasELastSeenControl()) return false;
      if (hasELastSeenControl()) {
        if (eLastSeenControl_ != other.eLastSeenControl_) return false;
      }
      if (hasETypingControl() != other.hasETypingControl()) return false;
      if (hasETypingControl()) {
        if (eTypingControl_ != other.eTypingControl_) return false;
      }
      if (hasBReadReceipts() != other.hasBReadReceipts()) return false;
      if (hasBReadReceipts()) {
        // A false that was set explicitly is unequal to an unset flag, because the has check above
        // already differs.
        if (getBReadReceipts()
            != other.getBReadReceipts()) return false;
      }
      if (!unknownFields.equals(other.unknownFields)) return false;
      return true;
    }

    /**
     * A cached 0 means not yet computed.
     */
    @Override
    public int hashCode() {
      if (memoizedHashCode != 0) {
        return memoizedHashCode;
      }
      int hash = 41;
      hash = (19 * hash) + getDescriptorForType().hashCode();
      if (hasEPresenceControl()) {
        hash = (37 * hash) + 1;
        // The raw enum number is mixed in directly.
        hash = (53 * hash) + ePresenceControl_;
      }
      if (hasELastSeenControl()) {
        hash = (37 * hash) + 2;
        hash = (53 * hash) + eLastSeenControl_;
      }
      if (hasETypingControl()) {
        hash = (37 * hash) + 3;
        hash = (53 * hash) + eTypingControl_;
      }
      if (hasBReadReceipts()) {
        hash = (37 * hash) + 4;
        // hashBoolean gives 1231 for true and 1237 for false, as Boolean.hashCode does.
        hash = (53 * hash) + Internal.hashBoolean(
            getBReadReceipts());
      }
      // Unknown fields, including diverted enum numbers, affect the hash as they do equality.
      hash = (29 * hash) + unknownFields.hashCode();
      memoizedHashCode = hash;
      return hash;
    }

    /**
     * isInitialized is always true here, so these overloads fail only on malformed input.
     */
    public static userControls parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static userControls parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static userControls parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static userControls parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static userControls parseFrom(InputStream input)
        throws IOException {
      return GeneratedMessageV3
          .parseWithIOException(PARSER, input);
    }
    public static userControls parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageV3
          .parseWithIOException(PARSER, input, extensionRegistry);
    }

    /**
     * Reads one length-prefixed message, or returns null at the end of the stream.
     */
    public static userControls parseDelimitedFrom(InputStream input)
        throws IOException {
      return GeneratedMessageV3
          .parseDelimitedWithIOException(PARSER, input);
    }

    public static userControls parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }
    public static userControls parseFrom(
        CodedInputStream input)
        throws IOException {
      return GeneratedMessageV3
          .parseWithIOException(PARSER, input);
    }
    public static userControls parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageV3
          .parseWithIOException(PARSER, input, extensionRegistry);
    }

    @Override
    public Builder newBuilderForType() { return newBuilder(); }
    /**
     * Returns an empty builder: all enum fields 0, the flag false, no bits set.
     */
    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(userControls prototype) {
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }
    /**
     * The default instance gets a blank builder; any other instance is merged into a new one.
     */
    @Override
    public Builder toBuilder() {
      return this == DEFAULT_INSTANCE
          ? new Builder() : new Builder().mergeFrom(this);
    }

    @Override
    protected Builder newBuilderForType(
        GeneratedMessageV3.BuilderParent parent) {
      Builder builder = new Builder(parent);
      return builder;
    }
    /**
     * Protobuf type {@code com.calbelia.googleproto.userControls}
     */
    public static final class Builder extends
        GeneratedMessageV3.Builder<
          Builder> implements
        userControlsOrBuilder {
      public static final Descriptors.Descriptor
          getDescriptor() {
        return IamliveCommonMessage.internal_static_com_calbelia_googleproto_userControls_descriptor;
      }

      @Override
      protected GeneratedMessageV3.FieldAccessorTable
          internalGetFieldAccessorTable() {
        return IamliveCommonMessage.internal_static_com_calbelia_googleproto_userControls_fieldAccessorTable
            .ensureFieldAccessorsInitialized(
                userControls.class, Builder.class);
      }

      // Construct using com.calbelia.googleproto.IamliveCommonMessage.userControls.newBuilder()
      private Builder() {
        maybeForceBuilderInitialization();
      }

      private Builder(
          GeneratedMessageV3.BuilderParent parent) {
        super(parent);
        maybeForceBuilderInitialization();
      }
      private void maybeForceBuilderInitialization() {
        if (GeneratedMessageV3
                .alwaysUseFieldBuilders) {
        }
      }
      /**
       * Clears all four bits and restores 0 and false.
       */
      @Override
      public Builder clear() {
        super.clear();
        bitField0_ = 0;
        ePresenceControl_ = 0;
        eLastSeenControl_ = 0;
        eTypingControl_ = 0;
        bReadReceipts_ = false;
        return this;
      }

      @Override
      public Descriptors.Descriptor
          getDescriptorForType() {
        return IamliveCommonMessage.internal_static_com_calbelia_googleproto_userControls_descriptor;
      }

      @Override
      public userControls getDefaultInstanceForType() {
        return userControls.getDefaultInstance();
      }

      /**
       * Never throws for missing fields, since isInitialized is always true for this type.
       */
      @Override
      public userControls build() {
        userControls result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }

      /**
       * Copies set bits and all four values; the enums travel as raw ints.
       */
      @Override
      public userControls buildPartial() {
        userControls result = new userControls(this);
        int from_bitField0_ = bitField0_;
        int to_bitField0_ = 0;
        if (((from_bitField0_ & 0x00000001) != 0)) {
          to_bitField0_ |= 0x00000001;
        }
        result.ePresenceControl_ = ePresenceControl_;
        if (((from_bitField0_ & 0x00000002) != 0)) {
          to_bitField0_ |= 0x00000002;
        }
        result.eLastSeenControl_ = eLastSeenControl_;
        if (((from_bitField0_ & 0x00000004) != 0)) {
          to_bitField0_ |= 0x00000004;
        }
        result.eTypingControl_ = eTypingControl_;
        if (((from_bitField0_ & 0x00000008) != 0)) {
          to_bitField0_ |= 0x00000008;
        }
        // The flag value is copied even when bit 0x8 is clear, where it is the builder's current
        // value.
        result.bReadReceipts_ = bReadReceipts_;
        result.bitField0_ = to_bitField0_;
        onBuilt();
        return result;
      }

      @Override
      public Builder clone() {
        return super.clone();
      }
      @Override
      public Builder setField(
          Descriptors.FieldDescriptor field,
          Object value) {
        return super.setField(field, value);
      }
      @Override
      public Builder clearField(
          Descriptors.FieldDescriptor field) {
        return super.clearField(field);
      }
      @Override
      public Builder clearOneof(
          Descriptors.OneofDescriptor oneof) {
        return super.clearOneof(oneof);
      }
      @Override
      public Builder setRepeatedField(
          Descriptors.FieldDescriptor field,
          int index, Object value) {
        return super.setRepeatedField(field, index, value);
      }
      @Override
      public Builder addRepeatedField(
          Descriptors.FieldDescriptor field,
          Object value) {
        return super.addRepeatedField(field, value);
      }
      /**
       * Typed merge for userControls; other message types use the descriptor-based merge.
       */
      @Override
      public Builder mergeFrom(Message other) {
        if (other instanceof userControls) {
          return mergeFrom((userControls)other);
        } else {
          super.mergeFrom(other);
          return this;
        }
      }

      /**
       * The identity check makes merging the default instance a no-op.
       */
      public Builder mergeFrom(userControls other) {
        if (other == userControls.getDefaultInstance()) return this;
        if (other.hasEPresenceControl()) {
          // Goes through the typed getter and setter, so the number is turned into a constant and
          // back. Values stored under a set bit come only from parsing or the setters, which both
          // admit only numbers with a constant, so the number arrives unchanged.
          setEPresenceControl(other.getEPresenceControl());
        }
        if (other.hasELastSeenControl()) {
          setELastSeenControl(other.getELastSeenControl());
        }
        if (other.hasETypingControl()) {
          setETypingControl(other.getETypingControl());
        }
        if (other.hasBReadReceipts()) {
          // The setter also sets bit 0x8, so a present false in other overwrites a true here.
          setBReadReceipts(other.getBReadReceipts());
        }
        // Unknown fields, including enum numbers the parser diverted, are combined into this
        // builder's set.
        this.mergeUnknownFields(other.unknownFields);
        onChanged();
        return this;
      }

      /**
       * No required fields, so the builder is always complete.
       */
      @Override
      public final boolean isInitialized() {
        return true;
      }

      @Override
      public Builder mergeFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws IOException {
        userControls parsedMessage = null;
        try {
          parsedMessage = userControls.PARSER.parsePartialFrom(input, extensionRegistry);
        } catch (InvalidProtocolBufferException e) {
          // keep whatever was read before the failure
          parsedMessage = (userControls) e.getUnfinishedMessage();
          // Fields read before the failure are still merged by the finally block, then the
          // exception propagates.
          throw e.unwrapIOException();
        } finally {
          if (parsedMessage != null) {
            mergeFrom(parsedMessage);
          }
        }
        return this;
      }
      /**
       * Same four-bit layout as the message.
       */
      private int bitField0_;

      /**
       * 0 matches the message default, which reads as E_CONTROL_OPTIONS_EVERYONE.
       */
      private int ePresenceControl_ = 0;
      /**
       * <code>optional .com.calbelia.googleproto.controlOptions EPresenceControl = 1;</code>
       * @return Whether the ePresenceControl field is set.
       */
      @Override public boolean hasEPresenceControl() {
        return ((bitField0_ & 0x00000001) != 0);
      }
      /**
       * <code>optional .com.calbelia.googleproto.controlOptions EPresenceControl = 1;</code>
       * @return The ePresenceControl.
       */
      @Override
      public controlOptions getEPresenceControl() {
        // Same fallback to E_CONTROL_OPTIONS_EVERYONE as the message getter.
        controlOptions result = controlOptions.valueOf(ePresenceControl_);
        return result == null ? controlOptions.E_CONTROL_OPTIONS_EVERYONE : result;
      }
      /**
       * <code>optional .com.calbelia.googleproto.controlOptions EPresenceControl = 1;</code>
       * @param value The ePresenceControl to set.
       * @return This builder for chaining.
       */
      public Builder setEPresenceControl(controlOptions value) {
        // null is rejected; clearEPresenceControl is the way to unset the field.
        if (value == null) {
          throw new NullPointerException();
        }
        bitField0_ |= 0x00000001;
        // Stores getNumber(), for example 1 for E_CONTROL_OPTIONS_MY_CONTACTS, and sets bit 0x1
        // just before it.
        ePresenceControl_ = value.getNumber();
        onChanged();
        return this;
      }
      /**
       * <code>optional .com.calbelia.googleproto.controlOptions EPresenceControl = 1;</code>
       * @return This builder for chaining.
       */
      public Builder clearEPresenceControl() {
        // Clears bit 0x1 and restores 0, so the getter falls back to E_CONTROL_OPTIONS_EVERYONE.
        bitField0_ = (bitField0_ & ~0x00000001);
        ePresenceControl_ = 0;
        onChanged();
        return this;
      }

      /**
       * Raw number for field 2, starting at 0.
       */
      private int eLastSeenControl_ = 0;
      /**
       * <code>optional .com.calbelia.googleproto.controlOptions ELastSeenControl = 2;</code>
       * @return Whether the eLastSeenControl field is set.
       */
      @Override public boolean hasELastSeenControl() {
        return ((bitField0_ & 0x00000002) != 0);
      }
      /**
       * <code>optional .com.calbelia.googleproto.controlOptions ELastSeenControl = 2;</code>
       * @return The eLastSeenControl.
       */
      @Override
      public controlOptions getELastSeenControl() {
        // Falls back to E_CONTROL_OPTIONS_EVERYONE when the number has no constant.
        controlOptions result = controlOptions.valueOf(eLastSeenControl_);
        return result == null ? controlOptions.E_CONTROL_OPTIONS_EVERYONE : result;
      }
      /**
       * <code>optional .com.calbelia.googleproto.controlOptions ELastSeenControl = 2;</code>
       * @param value The eLastSeenControl to set.
       * @return This builder for chaining.
       */
      public Builder setELastSeenControl(controlOptions value) {
        if (value == null) {
          throw new NullPointerException();
        }
        bitField0_ |= 0x00000002;
        // Stores the constant's wire number; the null check above guarantees it is one of 0, 1 or
        // 2.
        eLastSeenControl_ = value.getNumber();
        onChanged();
        return this;
      }
      /**
       * <code>optional .com.calbelia.googleproto.controlOptions ELastSeenControl = 2;</code>
       * @return This builder for chaining.
       */
      public Builder clearELastSeenControl() {
        // Clears bit 0x2 and restores 0.
        bitField0_ = (bitField0_ & ~0x00000002);
        eLastSeenControl_ = 0;
        onChanged();
        return this;
      }

      /**
       * Raw number for field 3, starting at 0.
       */
      private int eTypingControl_ = 0;
      /**
       * <code>optional .com.calbelia.googleproto.controlOptions ETypingControl = 3;</code>
       * @return Whether the eTypingControl field is set.
       */
      @Override public boolean hasETypingControl() {
        return ((bitField0_ & 0x00000004) != 0);
      }
      /**
       * <code>optional .com.calbelia.googleproto.controlOptions ETypingControl = 3;</code>
       * @return The eTypingControl.
       */
      @Override
      public controlOptions getETypingControl() {
        // Same fallback rule as the other two enum getters.
        controlOptions result = controlOptions.valueOf(eTypingControl_);
        return result == null ? controlOptions.E_CONTROL_OPTIONS_EVERYONE : result;
      }
      /**
       * <code>optional .com.calbelia.googleproto.controlOptions ETypingControl = 3;</code>
       * @param value The eTypingControl to set.
       * @return This builder for chaining.
       */
      public Builder setETypingControl(controlOptions value) {
        if (value == null) {
          throw new NullPointerException();
        }
        bitField0_ |= 0x00000004;
        // Stores the number of the given constant, having set bit 0x4 first.
        eTypingControl_ = value.getNumber();
        onChanged();
        return this;
      }
      /**
       * <code>optional .com.calbelia.googleproto.controlOptions ETypingControl = 3;</code>
       * @return This builder for chaining.
       */
      public Builder clearETypingControl() {
        // Clears bit 0x4 and restores 0.
        bitField0_ = (bitField0_ & ~0x00000004);
        eTypingControl_ = 0;
        onChanged();
        return this;
      }

      /**
       * Defaults to false; presence lives in bit 0x8.
       */
      private boolean bReadReceipts_ ;
      /**
       * <code>optional bool BReadReceipts = 4;</code>
       * @return Whether the bReadReceipts field is set.
       */
      @Override
      public boolean hasBReadReceipts() {
        return ((bitField0_ & 0x00000008) != 0);
      }
      /**
       * <code>optional bool BReadReceipts = 4;</code>
       * @return The bReadReceipts.
       */
      @Override
      public boolean getBReadReceipts() {
        return bReadReceipts_;
      }
      /**
       * <code>optional bool BReadReceipts = 4;</code>
       * @param value The bReadReceipts to set.
       * @return This builder for chaining.
       */
      public Builder setBReadReceipts(boolean value) {

        // An explicit false still marks the field present, and writeTo will emit it.
        bReadReceipts_ = value;
        bitField0_ |= 0x00000008;
        onChanged();
        return this;
      }
      /**
       * <code>optional bool BReadReceipts = 4;</code>
       * @return This builder for chaining.
       */
      public Builder clearBReadReceipts() {
        // Clears bit 0x8 and restores false, so the field is left out of serialization.
        bitField0_ = (bitField0_ & ~0x00000008);
        bReadReceipts_ = false;
        onChanged();
        return this;
      }

      /**
       * Replaces the unknown fields wholesale; mergeUnknownFields combines them instead.
       */
      @Override
      public final Builder setUnknownFields(
          final UnknownFieldSet unknownFields) {
        return super.setUnknownFields(unknownFields);
      }

      @Override
      public final Builder mergeUnknownFields(
          final UnknownFieldSet unknownFields) {
        return super.mergeUnknownFields(unknownFields);
      }


    }

    /**
     * Shared empty instance with every bit clear, used as an identity marker by toBuilder and
     * mergeFrom.
     */
    private static final userControls DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new userControls();
    }

    public static userControls getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    /**
     * Deprecated public field; parser() and getParserForType() return this same parser.
     */
    @Deprecated public static final Parser<userControls>
        PARSER = new AbstractParser<userControls>() {
      @Override
      public userControls parsePartialFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws InvalidProtocolBufferException {
        // Every parse of this type runs through the stream constructor above.
        return new userControls(input, extensionRegistry);
      }
    };

    public static Parser<userControls> parser() {
      return PARSER;
    }

    @Override
    public Parser<userControls> getParserForType() {
      return PARSER;
    }

    @Override
    public userControls getDefaultInstanceForType() {
      return DEFAULT_INSTANCE;
    }

  }

  /**
   * Per-message descriptors and reflection tables, assigned once in the static block below. Each
   * message's getDescriptor and internalGetFieldAccessorTable read them.
   */
  private static final Descriptors.Descriptor
    internal_static_com_calbelia_googleproto_commHdrs_descriptor;
  private static final 
    GeneratedMessageV3.FieldAccessorTable internal_static_com_calbelia_googleproto_commHdrs_fieldAccessorTable;
  private static final Descriptors.Descriptor
    internal_static_com_calbelia_googleproto_sProfile_descriptor;
  private static final 
    GeneratedMessageV3.FieldAccessorTable internal_static_com_calbelia_googleproto_sProfile_fieldAccessorTable;
  private static final Descriptors.Descriptor
    internal_static_com_calbelia_googleproto_userControls_descriptor;
  private static final 
    GeneratedMessageV3.FieldAccessorTable internal_static_com_calbelia_googleproto_userControls_fieldAccessorTable;

  /**
   * Reading this triggers the outer class's static initialization, so every nested getDescriptor
   * call gets a built descriptor.
   */
  public static Descriptors.FileDescriptor
      getDescriptor() {
    return descriptor;
  }
  /**
   * Not final, because it is assigned from inside the assigner callback rather than directly by
   * the initializer.
   */
  private static  Descriptors.FileDescriptor
      descriptor;
  static {
    String[] descriptorData = {
      "",
      "",
      "",
      "",
      "",
    };
    // The callback receives the root FileDescriptor once the library has built it and stores it in
    // descriptor. Returning null hands no extension registry back to the builder.
    Descriptors.FileDescriptor.InternalDescriptorAssigner assigner =
        new Descriptors.FileDescriptor.InternalDescriptorAssigner() {
          public ExtensionRegistry assignDescriptors(
              Descriptors.FileDescriptor root) {
            descriptor = root;
            return null;
          }
        };
    // Builds the file descriptor with an empty dependency array. Every statement after this reads
    // descriptor through getDescriptor(), so each relies on the callback having run during this
    // call.
    Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(descriptorData, new Descriptors.FileDescriptor[] {
   }, assigner);
    // get(0), get(1) and get(2) take the message types in file order, so commHdrs, sProfile and
    // userControls must stay first, second and third.
    internal_static_com_calbelia_googleproto_commHdrs_descriptor =
      getDescriptor().getMessageTypes().get(0);
    String[] comgoogleprotoCommHdrsMusicDescriptorData = {
        "", "", "",
      };
    // Pairs the descriptor with its field-name array. The table is bound to concrete classes only
    // later, in ensureFieldAccessorsInitialized.
    internal_static_com_calbelia_googleproto_commHdrs_fieldAccessorTable = new
      GeneratedMessageV3.FieldAccessorTable(
        internal_static_com_calbelia_googleproto_commHdrs_descriptor,
        comgoogleprotoCommHdrsMusicDescriptorData);
    // Second message type in the file descriptor.
    internal_static_com_calbelia_googleproto_sProfile_descriptor =
      getDescriptor().getMessageTypes().get(1);
    String[] comgoogleprotoSProfileDrmKeysDescriptorData = {
        "", "", "", "",
      };
    // Reflection table for sProfile, bound lazily like the commHdrs table.
    internal_static_com_calbelia_googleproto_sProfile_fieldAccessorTable = new
      GeneratedMessageV3.FieldAccessorTable(
        internal_static_com_calbelia_googleproto_sProfile_descriptor,
        comgoogleprotoSProfileDrmKeysDescriptorData);
    // Third message type in the file descriptor.
    internal_static_com_calbelia_googleproto_userControls_descriptor =
      getDescriptor().getMessageTypes().get(2);
    // FieldAccessorTable takes one capitalized name per field, in field-number order, and uses it
    // to find the accessor methods. EPresenceControl, for example, pairs with getEPresenceControl,
    // hasEPresenceControl, setEPresenceControl and clearEPresenceControl.
    String[] comgoogleprotoUserControlsDescriptorData = {
        "EPresenceControl", "ELastSeenControl", "ETypingControl", "BReadReceipts",
      };
    // Completes the reflection set-up for userControls; it is the last assignment of the static
    // block.
    internal_static_com_calbelia_googleproto_userControls_fieldAccessorTable = new
      GeneratedMessageV3.FieldAccessorTable(
        internal_static_com_calbelia_googleproto_userControls_descriptor,
        comgoogleprotoUserControlsDescriptorData);
  }

}
