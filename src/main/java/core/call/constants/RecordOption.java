package core.call.constants;

/** The per-call choice kept in AppConfig.recordOptions; it overrides the record-all setting. */
public enum RecordOption {
    /**
     * A call with no entry in recordOptions falls back to the record-all setting.
     */
    RECORD, DONTRECORD
}
