package app.auth3

/**
 * Test-mode outcome forced on voucher redemption. RULES lets the fake voucher world decide; it is
 * stored as no value, every other scenario under its [key].
 */
enum class RedeemScenario {
    RULES,
    SUCCESS,
    RAN_OUT,
    ALREADY_USED,
    EXPIRED,
    ALREADY_OWNED,
    NETWORK_ERROR,
    TIMEOUT_SUCCESS,
    INTERNAL_ERROR,
    AUTH_UNAUTHORIZED;

    /** Stored value of this scenario. */
    val key: String get() = name

    companion object {
        /** The scenario stored under name; RULES when nothing or an unknown value is stored. */
        fun mapByName(name: String?): RedeemScenario = entries.firstOrNull { it.key == name } ?: RULES

        /** The scenario at a row index of the picker, or null when out of range. */
        fun mapByIndex(index: Int): RedeemScenario? = entries.getOrNull(index)
    }
}
