package app.auth3

/**
 * Test-mode outcome forced on voucher checks. RULES lets the fake voucher world decide; it is
 * stored as no value, every other scenario under its [key].
 */
enum class RecheckDebugInfo {
    RULES,
    FREE_FULL,
    FREE_12M,
    FREE_PLATINUM,
    RAN_OUT,
    EXPIRED,
    EARLY,
    ALREADY_USED,
    NOT_FOUND,
    NETWORK_ERROR;

    /** Stored value of this scenario. */
    val key: String get() = name

    companion object {
        /** The scenario stored under name; RULES when nothing or an unknown value is stored. */
        fun mapByName(name: String?): RecheckDebugInfo = entries.firstOrNull { it.key == name } ?: RULES

        /** The scenario at a row index of the picker, or null when out of range. */
        fun mapByIndex(index: Int): RecheckDebugInfo? = entries.getOrNull(index)
    }
}
