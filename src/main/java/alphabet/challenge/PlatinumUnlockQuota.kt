package alphabet.challenge

/**
 * How many unlocks are left for the alphabet challenge. The sheet picks its quota text by the
 * ordinal of kind (five texts, in this order) and formats it with amount.
 */
data class PlatinumUnlockQuota(
    val kind: Kind,
    val amount: Int,
) {
    enum class Kind { DAY, WEEK, MONTH, YEAR, TOTAL }
}
