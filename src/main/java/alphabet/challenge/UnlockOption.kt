package alphabet.challenge

/**
 * The unlock action the alphabet challenge sheet's footer offers: none, the free unlock, or the
 * premium upgrade.
 */
enum class UnlockOption {
    NONE,
    UNLOCK_FREE,
    UPGRADE_PREMIUM,
}
