package app.gifts

/**
 * Pairs a mutable gift list with an activation time that may be null.
 */
data class ZenneRelClaim(
    val gifts: ArrayList<ZenneRelData>,
    val activatedAtMillis: Long?
)
