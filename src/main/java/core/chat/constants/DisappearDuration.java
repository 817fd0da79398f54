package core.chat.constants;

/** Ordinals are stored in chat_disappearing_duration; 0, the default of a chat without a row, is off. */
public enum DisappearDuration {
    /**
     * The stored values are OFF 0, ONE_DAY 1 and SEVEN_DAYS 2. Append new values; never reorder.
     */
    OFF, ONE_DAY, SEVEN_DAYS
}
