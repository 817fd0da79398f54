package core.chat.constants;

/**
 * Event names of the events registry: ChatDataStore.saveEvent stores the receiver class for an
 * event name, and the store sends that class an explicit broadcast with the event as its action.
 */
public class ServiceClassNames {
    /**
     * These strings are stored in the registry and sent as actions, so changing one orphans stored
     * registrations.
     */
    public static final String CHAT_MESSAGE_EVENT = "chat_message_event";
    public static final String MISSED_CALL_EVENT = "missed_call_event";
    public static final String SMS_EVENT = "sms_event";
    public static final String PROMOTIONAL_MESSAGE_EVENT = "promotional_message_event";
}
