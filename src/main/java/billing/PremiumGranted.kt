/*
 * A PremiumState with premium and platinum flags, an optional expiry in milliseconds, and an
 * unverified flag.
 */
package billing

data class PremiumGranted(
    val isPremium: Boolean,
    val isPlatinum: Boolean,
    val expiresInMs: Long?,
    val hasUnverified: Boolean
) : PremiumState {
    /**
     * Labels itself Granted(...) instead of PremiumGranted(...).
     */
    override fun toString(): String =
        "Granted(isPremium=$isPremium, isPlatinum=$isPlatinum, expiresInMs=$expiresInMs, hasUnverified=$hasUnverified)"
}
