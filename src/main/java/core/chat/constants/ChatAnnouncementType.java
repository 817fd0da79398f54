package core.chat.constants;

/** The "announcementtype" of an announcement message is the ordinal. */
public enum ChatAnnouncementType {
    /**
     * Ordinal 0 is its wire value, so add new types only after it.
     */
    E_DISAPPEAR_MESSAGES
}
