package billing

data class UserPackageStatus(
    val isPremium: Boolean = false,
    val isPlatinum: Boolean = false,
    val premiumExpiry: Long? = null, // Timestamp
    val quasaLia: Long? = null, // Timestamp
    val isPremiumLifetime: Boolean = false,
    val isPlatinumLifetime: Boolean = false
) {
    // Helper: Pick an expiry date among the active, non-lifetime packages that have not yet expired
    fun getNextExpiry(): Long? {
        val dates = mutableListOf<Long>()
        // Lifetime, missing and already passed expiries are skipped, so dates may end up with
        // zero, one or two entries.
        if (isPremium && !isPremiumLifetime && premiumExpiry != null && premiumExpiry > System.currentTimeMillis()) {
            dates.add(premiumExpiry)
        }
        if (isPlatinum && !isPlatinumLifetime && quasaLia != null && quasaLia > System.currentTimeMillis()) {
            dates.add(quasaLia)
        }
        // The earliest remaining expiry is the next one; null when none is left.
        return dates.minOrNull()
    }

    // Helper: Check if Platinum expired
    fun isPlatinumExpired(): Boolean {
        // An expiry equal to now counts as expired, which matches the strict comparison in
        // getNextExpiry.
        return isPlatinum && !isPlatinumLifetime && quasaLia != null && quasaLia <= System.currentTimeMillis()
    }

    // Helper: Check if Premium expired
    fun isPremiumExpired(): Boolean {
        return isPremium && !isPremiumLifetime && premiumExpiry != null && premiumExpiry <= System.currentTimeMillis()
    }
}
