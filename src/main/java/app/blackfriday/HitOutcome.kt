package app.blackfriday

/**
 * Result of applying a hit: the new session plus flags describing what the hit changed.
 */
internal data class HitOutcome(
    val session: SmashSession,
    val step: Int,
    val firstHit: Boolean,
    /** True when this hit changed the percent tier. */
    val tierChanged: Boolean,
    /** True when this hit started a new crack. */
    val crackUp: Boolean,
    val locked: Boolean,
)
