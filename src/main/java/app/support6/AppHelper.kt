package app.support6

/**
 * Process-wide request to open the learner's most recent alphabet unit: the elapsedRealtime at
 * which it was made, or null. AlphabetHomeFragment2.autoOpenRecentUnit honours it for 20 seconds
 * and clears it.
 */
object AppHelper {
    @JvmField
    var pendingOpenTime: Long? = null
}
