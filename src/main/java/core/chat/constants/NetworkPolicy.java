package core.chat.constants;

/** Networks on which received chat files are downloaded without asking. */
public enum NetworkPolicy {
    /**
     * NONE downloads on no network without asking; ALL downloads on any network.
     */
    WIFI, DATA, ALL, NONE
}
