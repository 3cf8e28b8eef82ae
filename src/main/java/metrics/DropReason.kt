package metrics

/** Why events were dropped; stored as the ordinal. */
enum class DropReason {
    REASON_UNKNOWN,
    MESSAGE_TOO_OLD,
    CACHE_FULL,
    PAYLOAD_TOO_BIG,
    MAX_RETRIES_REACHED,
    INVALID_PAYLOAD,
    SERVER_ERROR,
}
