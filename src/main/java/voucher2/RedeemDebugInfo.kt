package voucher2

/**
 * Step a test-mode voucher redeem runs to once the upgrade sheet opens with a debug code:
 * CONFIRM stops at the redeem confirm sheet, REDEEM goes on through the redeem call. It travels
 * in the sheet's arguments as [key].
 */
enum class RedeemDebugInfo {
    CONFIRM,
    REDEEM;

    /** Stored value of this step. */
    val key: String get() = name

    companion object {
        /** The step stored under name, or null when nothing or an unknown value is stored. */
        fun mapByName(name: String?): RedeemDebugInfo? = entries.firstOrNull { it.key == name }
    }
}
